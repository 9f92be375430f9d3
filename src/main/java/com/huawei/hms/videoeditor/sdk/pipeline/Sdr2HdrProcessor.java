/*
 * Derives a 256x1 RGBA16F LUT texture from an SDR frame. process shrinks the input into a work
 * texture with FramePass, then runs ScalePass, MixPass and ApplyPass in that order over a shared
 * LutState. That state also carries a 16-byte shader storage buffer, zeroed at init. getTexture
 * returns the LUT and getSize its width, while setFrameInfo only warns and changes nothing.
 * release frees the GL objects, and the next process rebuilds them with a new LutState.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.nio.ByteBuffer;

public class Sdr2HdrProcessor implements FrameProcessor {
    private FramePass framePass;
    private ScalePass scalePass;
    private MixPass mixPass;
    private ApplyPass applyPass;
    private LutState lutState;

    private int outputTexture = 0;
    private int outputWidth = 0;
    private int outputHeight = 0;

    private boolean initialized = false;
    private int bufferSize;

    private int maxSize = 512;
    private int lutWidth = 256;

    public Sdr2HdrProcessor() {
        initResources();
    }

    private void initResources() {
        // 4 * 4 = 16 bytes.
        this.bufferSize = 4 * 4;
        this.framePass = new FramePass();
        this.scalePass = new ScalePass();
        this.mixPass = new MixPass();
        this.applyPass = new ApplyPass();

        this.lutState = new LutState();
        this.lutState.bufferId = GlUtil.createBuffer(this.bufferSize, GLES30.GL_DYNAMIC_COPY);

        int bufferId = this.lutState.bufferId;
        // ByteBuffer.allocate returns zeros, so this upload starts the storage buffer at zero
        // instead of undefined contents.
        ByteBuffer byteBuffer = ByteBuffer.allocate(this.bufferSize);
        GLES20.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, bufferId);
        GLES20.glBufferSubData(GLES31.GL_SHADER_STORAGE_BUFFER, 0, this.bufferSize, byteBuffer);
        GlUtil.checkGlError("glBufferSubData");
        GLES20.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);

        // The LUT is one row, lutWidth texels wide.
        this.lutState.lutTexture = GlUtil.createTexture(lutWidth, 1, GLES30.GL_RGBA16F);
        this.lutState.lutWidth = lutWidth;
        this.initialized = true;
    }

    @Override
    public int getTexture() {
        return lutState.lutTexture;
    }

    @Override
    public void process(int textureId, int inputWidth, int inputHeight) {
        if (!this.initialized) {
            initResources();
        }

        // 计算尺寸
        if (inputHeight >= inputWidth) {
            // The longer side is scaled to 512 keeping the aspect ratio: 1080x1920 becomes 288x512
            // and 1920x1080 becomes 512x288. Smaller inputs are kept as they are.
            if (inputHeight > maxSize) {
                lutState.width = (int) ((float) maxSize / (float) inputHeight * (float) inputWidth);
                lutState.height = maxSize;
            } else {
                lutState.width = inputWidth;
                lutState.height = inputHeight;
            }
        } else {
            if (inputWidth > maxSize) {
                lutState.width = maxSize;
                lutState.height = (int) ((float) maxSize / (float) inputWidth * (float) inputHeight);
            } else {
                lutState.width = inputWidth;
                lutState.height = inputHeight;
            }
        }

        // Guards against truncation to 0, for example 5000x1, which would otherwise give height 0.
        lutState.width = lutState.width > 1 ? lutState.width : 1;
        lutState.height = lutState.height > 1 ? lutState.height : 1;

        // The work texture only grows; each side keeps the largest value seen so far.
        if (outputTexture == 0 || outputWidth < lutState.width || outputHeight < lutState.height) {
            if (outputTexture > 0) {
                GlUtil.deleteTexture(outputTexture);
            }
            outputWidth = outputWidth < lutState.width ? lutState.width : outputWidth;
            outputHeight = outputHeight < lutState.height ? lutState.height : outputHeight;
            outputTexture = GlUtil.createTexture(outputWidth, outputHeight, GLES30.GL_RGBA16F);
            lutState.texture = outputTexture;
        }

        // FramePass writes lutState.texture, which the three following passes read, so it must run
        // first.
        framePass.begin();
        framePass.render(textureId, inputWidth, inputHeight, lutState.texture, lutState.width, lutState.height);
        framePass.end();

        scalePass.begin();
        scalePass.render(lutState);
        scalePass.end();

        mixPass.begin();
        mixPass.render(lutState);
        mixPass.end();

        applyPass.begin();
        applyPass.render(lutState);
        applyPass.end();
    }


    @Override
    public void setFrameInfo(FrameFormat format) {
        // Only logs; the frame is still processed as given.
        if (format.getColorSpace() != 3) {
            SmartLog.w("Sdr2HdrLutProcessor", "Sdr2Hdr input is not Bt709!");
        }
    }

    @Override
    public int getSize() {
        return lutWidth;
    }

    @Override
    public void release() {
        // Zero checks and nulling make a second release harmless. lutState stays until
        // initResources replaces it.
        if (this.lutState.bufferId != 0) {
            GlUtil.deleteBuffer(this.lutState.bufferId);
            this.lutState.bufferId = 0;
        }
        if (this.lutState.lutTexture > 0) {
            GlUtil.deleteTexture(this.lutState.lutTexture);
            this.lutState.lutTexture = 0;
        }
        if (outputTexture > 0) {
            GlUtil.deleteTexture(outputTexture);
            outputTexture = 0;
        }
        if (framePass != null) {
            framePass.release();
            framePass = null;
        }
        if (scalePass != null) {
            scalePass.release();
            scalePass = null;
        }
        if (mixPass != null) {
            mixPass.release();
            mixPass = null;
        }
        if (applyPass != null) {
            applyPass.release();
            applyPass = null;
        }
        initialized = false;
    }
}
