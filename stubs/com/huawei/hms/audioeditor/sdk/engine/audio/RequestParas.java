// Stand-in of the audio SDK's engine: a clip's effect parameters (equalizer, heavy bass,
// environment, surround). They are stored on the clip and saved in drafts; their DSP is not rebuilt.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.AudioParameters;

public class RequestParas {
    private int eqModule;
    private int[] sEQLGain = AudioParameters.EQUALIZER_DEFAULT_VALUE.clone();
    private int[] sEQRGain = AudioParameters.EQUALIZER_DEFAULT_VALUE.clone();
    private int lbaModule;
    private int sLBAgain;
    private int etModule;
    private int environmentType = -1;
    private int surroundModule;
    private int surroundType = -1;

    public RequestParas copy() {
        RequestParas p = new RequestParas();
        p.eqModule = eqModule;
        p.sEQLGain = sEQLGain.clone();
        p.sEQRGain = sEQRGain.clone();
        p.lbaModule = lbaModule;
        p.sLBAgain = sLBAgain;
        p.etModule = etModule;
        p.environmentType = environmentType;
        p.surroundModule = surroundModule;
        p.surroundType = surroundType;
        return p;
    }

    public int getEqModule() {
        return eqModule;
    }

    public void setEqModule(int eqModule) {
        this.eqModule = eqModule;
    }

    public int[] getsEQLGain() {
        return sEQLGain;
    }

    public void setsEQLGain(int[] gain) {
        this.sEQLGain = gain.clone();
    }

    public int[] getsEQRGain() {
        return sEQRGain;
    }

    public void setsEQRGain(int[] gain) {
        this.sEQRGain = gain.clone();
    }

    public int getLbaModule() {
        return lbaModule;
    }

    public void setLbaModule(int lbaModule) {
        this.lbaModule = lbaModule;
    }

    public int getsLBAgain() {
        return sLBAgain;
    }

    public void setsLBAgain(int gain) {
        this.sLBAgain = gain;
    }

    public int getEtModule() {
        return etModule;
    }

    public void setEtModule(int etModule) {
        this.etModule = etModule;
    }

    public int getEnvironmentType() {
        return environmentType;
    }

    public void setEnvironmentType(int environmentType) {
        this.environmentType = environmentType;
    }

    public int getSurroundModule() {
        return surroundModule;
    }

    public void setSurroundModule(int surroundModule) {
        this.surroundModule = surroundModule;
    }

    public int getSurroundType() {
        return surroundType;
    }

    public void setSurroundType(int surroundType) {
        this.surroundType = surroundType;
    }
}
