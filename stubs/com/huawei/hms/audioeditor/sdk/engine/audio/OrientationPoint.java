// Stand-in of the audio SDK's engine: the position of a sound source for spatial sound (stored on
// the clip; the spatial renderer is not rebuilt).
package com.huawei.hms.audioeditor.sdk.engine.audio;

public class OrientationPoint {
    private float x;
    private float y;
    private float z;

    public OrientationPoint(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public OrientationPoint copy() {
        return new OrientationPoint(x, y, z);
    }
}
