/*
 * Gson-style data bean that carries an i18n string and a package name, readable through the public
 * fields or the accessors. toString puts both in quotes, for example AppInfo{i18n='en',
 * packageName='a.b'}, and a null field shows as 'null'.
 */
package com.huawei.hms.videoeditor.ai.http.base;

import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

@KeepOriginal
public class AppInfo extends JsonBean {
    public String i18n;
    public String packageName;

    /**
     * Leaves both fields null until setters or direct field writes fill them.
     */
    public AppInfo() {
    }

    public AppInfo(String i18n, String packageName) {
        this.i18n = i18n;
        this.packageName = packageName;
    }

    public String getI18n() {
        return i18n;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppInfo{i18n='");
        sb.append(this.i18n);
        sb.append('\'');
        sb.append(", packageName='");
        sb.append(this.packageName);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
