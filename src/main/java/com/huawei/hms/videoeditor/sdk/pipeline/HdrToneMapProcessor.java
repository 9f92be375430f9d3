/*
 * Builds a square LUT texture from a frame. process shrinks the input into an RGBA16F work
 * texture. It then runs tone curve, gamma, saturation, contrast, exposure and clamp passes over
 * one shared GlRenderState, whose 128x128 lutTexture is what getTexture hands out. Unlike the
 * analysis processor, exposure always renders, a clamp pass ends the chain, and nothing is read
 * back to the CPU. release frees every GL object and installs an empty state, after which process
 * rebuilds the resources.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import android.opengl.GLES30;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

/**
 * LUT管线
 */
public class HdrToneMapProcessor implements FrameProcessor {
    private FramePass framePass;
    private ToneCurvePass toneCurvePass;
    private GammaPass gammaPass;
    private SaturationPass saturationPass;
    private ContrastPass contrastPass;
    private ExposurePass exposurePass;
    private ClampPass clampPass;
    private GlRenderState renderState;

    private boolean initialized = false;

    private int outputTexture = 0;
    private int outputWidth = 0;
    private int outputHeight = 0;

    private int maxSize = 512;
    private int sampleCount = 128;
    private int lutSize = 128;

    public HdrToneMapProcessor() {
        initResources();
    }

    /**
     * Creates all passes and, when missing, a render state; release starts a fresh one, so any
     * frame info set before release is lost.
     */
    private void initResources() {
        this.framePass = new FramePass();
        this.toneCurvePass = new ToneCurvePass();
        this.gammaPass = new GammaPass();
        this.saturationPass = new SaturationPass();
        this.contrastPass = new ContrastPass();
        this.exposurePass = new ExposurePass();
        this.clampPass = new ClampPass();

        // Reusing an existing state means frame info set through setFrameInfo after release
        // survives into the re-initialisation.
        this.renderState = this.renderState != null ? this.renderState : new GlRenderState();
        this.renderState.bufferId = GlUtil.createBuffer((sampleCount + 32) * 4, GLES30.GL_DYNAMIC_COPY);
        this.renderState.sampleCount = sampleCount;
        this.renderState.lutSize = lutSize;
        this.renderState.lutTexture = GlUtil.createTexture(lutSize, lutSize, GLES30.GL_RGBA16F);

        initialized = true;
    }

    @Override
    public int getTexture() {
        return renderState.lutTexture;
    }

    @Override
    public void process(int textureId, int inputWidth, int inputHeight) {
        if (!initialized) {
            initResources();
        }

        // 计算尺寸
        if (inputHeight >= inputWidth) {
            // Same sizing as elsewhere: 1920x1080 becomes 512x288, 1080x1920 becomes 288x512, and
            // sides of 512 or less are kept.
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

        // Guards against truncation to 0 on extreme aspect ratios, such as 5000x1.
        renderState.width = renderState.width > 1 ? renderState.width : 1;
        renderState.height = renderState.height > 1 ? renderState.height : 1;

        // The work texture only grows; each side keeps the largest value seen, and smaller frames
        // reuse it.
        if (outputTexture == 0 || outputWidth < renderState.width || outputHeight < renderState.height) {
            if (outputTexture > 0) {
                GlUtil.deleteTexture(outputTexture);
            }
            outputWidth = outputWidth < renderState.width ? renderState.width : outputWidth;
            outputHeight = outputHeight < renderState.height ? renderState.height : outputHeight;
            outputTexture = GlUtil.createTexture(outputWidth, outputHeight, GLES30.GL_RGBA16F);
            renderState.textureId = outputTexture;
        }

        // FramePass must run first, because the later passes read its result through
        // renderState.textureId.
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

        exposurePass.begin();
        exposurePass.render(renderState);
        exposurePass.end();

        // Clamp runs last, so it sees the output of every earlier pass.
        clampPass.begin();
        clampPass.render(renderState);
        clampPass.end();
    }

    @Override
    public void setFrameInfo(FrameFormat format) {
        renderState.frameWidth = (int) format.getWidth();
        renderState.frameHeight = (int) format.getHeight();
        // colorMode becomes 1 or 2 for the two colour-space values tested, else 0. Both hdrEnabled
        // and toneMapEnabled are 0 for this chain.
        renderState.colorMode = format.getColorSpace() == 7 ? 1 : 0;
        renderState.colorMode = format.getColorSpace() == 100 ? 2 : renderState.colorMode;
        renderState.hdrEnabled = 0;
        renderState.toneMapEnabled = 0;
    }

    @Override
    public int getSize() {
        return lutSize;
    }

    @Override
    public void release() {
        // Null and zero checks make a repeated release harmless. The new GlRenderState drops the
        // frame size and colour mode, so setFrameInfo has to be called again.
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

        if (clampPass != null) {
            clampPass.release();
            clampPass = null;
        }

        if (framePass != null) {
            framePass.release();
            framePass = null;
        }

        this.renderState = new GlRenderState();
        initialized = false;
    }
}
