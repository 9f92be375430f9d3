// Stand-in of the audio SDK's engine: the base of an analytics event's info.
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

public class EventBaseInfo {
    protected long startTime = System.currentTimeMillis();
    protected long endTime = startTime;
    protected String resultDetail;
    protected String interfaceType;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getResultDetail() {
        return resultDetail;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
        this.endTime = System.currentTimeMillis();
    }
}
