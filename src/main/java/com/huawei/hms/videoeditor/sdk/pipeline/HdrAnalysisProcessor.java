/*
 * Measures an input texture on the GPU and writes level statistics into a caller-supplied
 * HdrStats. analyze shrinks the frame into an RGBA16F work texture with FramePass. It then runs
 * the tone curve, gamma, saturation and contrast passes, plus the exposure pass for mode 1 or
 * above, over one shared GlRenderState. Finally it maps five ints out of the shader storage buffer
 * and normalises them. setOutput must run before analyze, and setFrameInfo fills the frame size
 * and colour mode that the passes read. release frees the GL objects and the next analyze
 * re-creates them, so every call needs a current GL context on the calling thread.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class HdrAnalysisProcessor {
    private FramePass framePass;
    private ToneCurvePass toneCurvePass;
    private GammaPass gammaPass;
    private SaturationPass saturationPass;
    private ContrastPass contrastPass;
    private ExposurePass exposurePass;
    private GlRenderState renderState;

    /**
     * While this is null, analyze returns before touching any GL state.
     */
    private HdrStats stats;

    private boolean initialized = false;

    private int outputTexture = 0;
    private int outputWidth = 0;
    private int outputHeight = 0;

    /**
     * It is copied into renderState on each analyze; 0 skips the exposure render.
     */
    private int mode = 0;
    /**
     * maxSize caps the longer side of the work texture. sampleCount is also the base of the
     * divisor used to normalise the read-back values.
     */
    private int maxSize = 512;
    private int sampleCount = 128;
    private int lutSize = 128;

    public HdrAnalysisProcessor() {
        initResources();
    }

    private void initResources() {
        this.framePass = new FramePass();
        this.toneCurvePass = new ToneCurvePass();
        this.gammaPass = new GammaPass();
        this.saturationPass = new SaturationPass();
        this.contrastPass = new ContrastPass();
        this.exposurePass = new ExposurePass();

        this.renderState = new GlRenderState();
        // Sized as (sampleCount + 32) * 4 bytes, which is (128 + 32) * 4 = 640 bytes.
        this.renderState.bufferId = GlUtil.createBuffer((sampleCount + 32) * 4, GLES30.GL_DYNAMIC_COPY);
        this.renderState.sampleCount = sampleCount;
        this.renderState.lutSize = lutSize;
        this.renderState.lutTexture = GlUtil.createTexture(lutSize, lutSize, GLES30.GL_RGBA16F);

        initialized = true;
    }

    /**
     * Only non-zero handles are deleted and the passes are nulled, so a second release skips them.
     * renderState is kept here, but initResources replaces it, so setFrameInfo must be called
     * again after re-initialisation.
     */
    public void release() {
        if (this.renderState.bufferId != 0) {
            GlUtil.deleteBuffer(this.renderState.bufferId);
            this.renderState.bufferId = 0;
        }

        if (this.renderState.lutTexture > 0) {
            GlUtil.deleteTexture(this.renderState.lutTexture);
            this.renderState.lutTexture = 0;
        }

        if (outputTexture > 0) {
            GlUtil.deleteTexture(outputTexture);
            outputTexture = 0;
        }

        if (toneCurvePass != null) {
            toneCurvePass.release();
            toneCurvePass = null;
        }

        if (gammaPass != null) {
            gammaPass.release();
            gammaPass = null;
        }

        if (saturationPass != null) {
            saturationPass.release();
            saturationPass = null;
        }

        if (contrastPass != null) {
            contrastPass.release();
            contrastPass = null;
        }

        if (exposurePass != null) {
            exposurePass.release();
            exposurePass = null;
        }

        if (framePass != null) {
            framePass.release();
            framePass = null;
        }

        initialized = false;
    }

    public void analyze(int textureId, int inputWidth, int inputHeight) {
        if (stats == null) {
            return;
        }

        if (!initialized) {
            initResources();
        }

        // 计算尺寸
        if (inputHeight >= inputWidth) {
            // The longer side is scaled to maxSize, keeping the aspect ratio with truncation.
            // Portrait 1080x1920 gives 288x512, landscape 1920x1080 gives 512x288 (else branch),
            // and inputs of 512 or less keep their size.
            if (inputHeight > maxSize) {
                renderState.width = (int) ((float) maxSize / (float) inputHeight * (float) inputWidth);
                renderState.height = maxSize;
            } else {
                renderState.width = inputWidth;
                renderState.height = inputHeight;
            }
        } else {
            if (inputWidth > maxSize) {
                renderState.width = maxSize;
                renderState.height = (int) ((float) maxSize / (float) inputWidth * (float) inputHeight);
            } else {
                renderState.width = inputWidth;
                renderState.height = inputHeight;
            }
        }

        // Truncation can reach 0 for extreme ratios: 5000x1 gives 512/5000*1 ≈ 0.1, which becomes
        // 0. Clamping to 1 keeps the texture size valid.
        renderState.width = renderState.width > 1 ? renderState.width : 1;
        renderState.height = renderState.height > 1 ? renderState.height : 1;

        // The output texture only grows, each side becoming the largest seen so far. For example,
        // 512x288 followed by 288x512 re-creates it at 512x512, while smaller frames reuse the
        // existing texture.
        if (outputTexture == 0 || outputWidth < renderState.width || outputHeight < renderState.height) {
            if (outputTexture > 0) {
                GlUtil.deleteTexture(outputTexture);
            }
            outputWidth = outputWidth < renderState.width ? renderState.width : outputWidth;
            outputHeight = outputHeight < renderState.height ? renderState.height : outputHeight;
            outputTexture = GlUtil.createTexture(outputWidth, outputHeight, GLES30.GL_RGBA16F);
            renderState.textureId = outputTexture;
        }

        renderState.mode = mode;

        // Order matters: FramePass fills renderState.textureId, which every later pass reads.
        framePass.begin();
        framePass.render(textureId, inputWidth, inputHeight, renderState.textureId, renderState.width, renderState.height);
        framePass.end();

        toneCurvePass.begin();
        toneCurvePass.render(renderState);
        toneCurvePass.end();

        gammaPass.begin();
        gammaPass.render(renderState);
        gammaPass.end();

        saturationPass.begin();
        saturationPass.render(renderState);
        saturationPass.end();

        contrastPass.begin();
        contrastPass.render(renderState);
        contrastPass.end();

        // begin and end always run; only render is skipped when mode is below 1.
        exposurePass.begin();
        if (renderState.mode >= 1) {
            exposurePass.render(renderState);
        }
        exposurePass.end();

        GLES20.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, this.renderState.bufferId);
        // Maps 20 bytes starting at byte offset 4, which is five native-order ints after the
        // buffer's first int. If the mapping is null, stats keep their previous values.
        final ByteBuffer byteBuffer = (ByteBuffer) GLES30.glMapBufferRange(GLES31.GL_SHADER_STORAGE_BUFFER, 4, 20, GLES30.GL_MAP_READ_BIT);
        GlUtil.checkGlError("glMapBufferRange");
        if (byteBuffer != null) {
            byteBuffer.order(ByteOrder.nativeOrder());
            // Each int is divided by sampleCount - 1 = 127, so 127 becomes 1.0 and 64 about 0.504.
            // levelSpread is (v3 - v4) / 127.
            final IntBuffer renderRecordBuffer = byteBuffer.asIntBuffer();

            // 处理数据
            stats.lowLevel = (float) renderRecordBuffer.get(0) / (renderState.sampleCount - 1);
            stats.highLevel = (float) renderRecordBuffer.get(1) / (renderState.sampleCount - 1);
            stats.midLevel = (float) renderRecordBuffer.get(2) / (renderState.sampleCount - 1);
            stats.levelSpread = (float) renderRecordBuffer.get(3) / (renderState.sampleCount - 1) - (float) renderRecordBuffer.get(4) / (renderState.sampleCount - 1);
        }
        // Unmap and unbind run even when the mapping failed, so no storage buffer stays bound
        // afterwards.
        GLES30.glUnmapBuffer(GLES31.GL_SHADER_STORAGE_BUFFER);
        GLES20.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);
    }

    public void setOutput(HdrStats stats, int mode) {
        this.stats = stats;
        this.mode = mode;
    }

    public void setFrameInfo(FrameFormat format) {
        renderState.frameWidth = (int) format.getWidth();
        renderState.frameHeight = (int) format.getHeight();
        // colorMode is 1 or 2 for the two colour-space values tested, otherwise 0; the second line
        // overrides only when its value matches. hdrEnabled is 1 here, while the tone-map
        // processor sets 0.
        renderState.colorMode = format.getColorSpace() == 7 ? 1 : 0;
        renderState.colorMode = format.getColorSpace() == 100 ? 2 : renderState.colorMode;
        renderState.hdrEnabled = 1;
        renderState.toneMapEnabled = 0;
    }
}
