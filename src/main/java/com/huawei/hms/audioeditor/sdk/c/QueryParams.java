/*
 * Collects HTTP query parameters keyed by name and renders them as name=value pairs joined by '&',
 * URL-encoding values with the charset name normalized in the constructor. A later parameter with
 * the same name replaces the earlier one, and because the maps are HashMaps the output order
 * follows hashing, not insertion order.
 */
package com.huawei.hms.audioeditor.sdk.c;

import com.huawei.hms.audioeditor.common.utils.CharsetUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存 HTTP 请求的查询参数的类
 */
public final class QueryParams {
    private final Map<String, Param> params;
    private final Map<String, Param> encodeParams;
    private final String charset;

    public QueryParams(String charsetName) {
        this.charset = CharsetUtils.getFormatedCharsetName(charsetName);
        this.params = new HashMap();
        this.encodeParams = new HashMap();
    }

    private boolean isBlank(String string) {
        return string == null || "".equals(string.trim());
    }

    /**
     * A Param is stored as given, with no blank check or trimming; a null param is ignored.
     */
    public QueryParams addParam(Param param, boolean encode) {
        if (param != null) {
            this.params.put(param.getName(), param);
            if (encode) {
                this.encodeParams.put(param.getName(), param);
            }
        }
        return this;
    }

    /**
     * Null or blank names and values are dropped silently; kept ones are trimmed, so ' a ' and 'a'
     * share one entry.
     */
    public QueryParams addParam(String name, String value, boolean encode) {
        if (!isBlank(name) && !isBlank(value)) {
            Param param = new Param(name.trim(), value.trim());
            this.params.put(param.getName(), param);
            if (encode) {
                this.encodeParams.put(param.getName(), param);
            }
        }
        return this;
    }

    public boolean hasParams() {
        return !this.params.isEmpty();
    }

    @Override
    public String toString() {
        String sb;
        if (this.params.isEmpty()) {
            sb = "";
        } else {
            int size = params.size() * 20;
            StringBuilder sb1 = new StringBuilder(size);
            for (Param param1 : this.params.values()) {
                String trim = param1.getName().trim();
                String trim2 = param1.getValue().trim();
                // A value is encoded unless its Param is an EncodableParam whose shouldEncode
                // returns false; with a UTF-8 charset, 'a b' becomes 'a+b'.
                if (!(param1 instanceof EncodableParam) || ((EncodableParam) param1).shouldEncode()) {
                    try {
                        trim2 = URLEncoder.encode(trim2, this.charset);
                    } catch (UnsupportedEncodingException unused) {
                        // the value is appended unencoded
                    }
                }
                // The '&' goes in only once the buffer already has text, so two params give
                // 'a=1&b=2' with no leading separator.
                sb1.append(sb1.length() > 0 ? "&" : "");
                sb1.append(trim).append('=').append(trim2);
            }
            sb = sb1.toString();
        }
        return sb;
    }
}
