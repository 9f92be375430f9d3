// Stand-in for the audio SDK's separation bean (one instrument of a separation: its type, name,
// state and result file), which no registry serves.
package com.huawei.hms.audioeditor.sdk.bean;

public class SeparationBean {
    private String instrument;
    private String desc;
    /**
     * 0 not started, 1 separating, 2 done, 3 failed.
     */
    private int status;
    private boolean checked;
    private String outAudioPath;

    public String getInstrument() {
        return instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getOutAudioPath() {
        return outAudioPath;
    }

    public void setOutAudioPath(String outAudioPath) {
        this.outAudioPath = outAudioPath;
    }

    @Override
    public String toString() {
        return "SeparationBean{" + instrument + ", status " + status + ", " + outAudioPath + "}";
    }
}
