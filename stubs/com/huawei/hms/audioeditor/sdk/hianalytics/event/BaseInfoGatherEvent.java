// Stand-in of the audio SDK's engine: the base of an analytics event (fields only; nothing is sent).
package com.huawei.hms.audioeditor.sdk.hianalytics.event;

import java.util.LinkedHashMap;

public abstract class BaseInfoGatherEvent {
    protected long startTime;
    protected long endTime;
    private int type;
    private String apiName;
    private String module;
    private String interfaceType;
    private String result;
    private int statusCode;

    public void setType(int type) {
        this.type = type;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public abstract LinkedHashMap<String, String> getCustomizedData();

    @Override
    public String toString() {
        return apiName + "/" + module + "/" + interfaceType + " type=" + type + " result=" + result
            + " status=" + statusCode + " " + getCustomizedData();
    }
}
