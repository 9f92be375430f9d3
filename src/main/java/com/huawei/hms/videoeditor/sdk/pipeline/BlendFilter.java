/*
 * Uniform locations are cached once and then fed to a GL program that blends an input texture with
 * a second blend texture. The setters only store values in fields, and nothing reaches GL until
 * applyUniforms runs. So initLocations must run after programId is valid, and the binding and
 * uniform calls must run while this program is the current one. The input texture always goes to
 * texture unit 0 and the blend texture to unit 1.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import android.opengl.GLES20;

public class BlendFilter extends GlProgram {
    private int baseTextureSizeHandle;
    private float baseTextureSizeX;
    private float baseTextureSizeY;

    private int fullBlendTexSizeHandle;
    private float fullBlendTexSizeX;
    private float fullBlendTexSizeY;

    private int fullBlendAnchorHandle;
    /**
     * The anchor is a fraction of the base texture size, and 0.5 means the centre. No setter
     * changes it, so the anchor stays at the centre.
     */
    private float anchorX = 0.5f;
    private float anchorY = 0.5f;

    private int blendTextureHandle;
    private int inputTextureHandle;

    private int blendScaleHandle;
    private float blendScale = 1.0f;

    public BlendFilter(String vertexShader, String fragShader) {
        super(vertexShader, fragShader);
    }

    @Override
    public void initLocations() {
        // A name the shader does not declare, or that the compiler drops, gives -1. GL silently
        // ignores glUniform calls made with location -1.
        baseTextureSizeHandle = GLES20.glGetUniformLocation(programId, "baseTextureSize");
        fullBlendTexSizeHandle = GLES20.glGetUniformLocation(programId, "fullBlendTexSize");
        fullBlendAnchorHandle = GLES20.glGetUniformLocation(programId, "fullBlendAnchor");
        blendTextureHandle = GLES20.glGetUniformLocation(programId, "blendTexture");
        inputTextureHandle = GLES20.glGetUniformLocation(programId, "inputTexture");
        blendScaleHandle = GLES20.glGetUniformLocation(programId, "blendScale");
    }

    public void setBaseTextureSize(float x, float y) {
        baseTextureSizeX = x;
        baseTextureSizeY = y;
    }

    public void setFullBlendTexSize(float x, float y) {
        fullBlendTexSizeX = x;
        fullBlendTexSizeY = y;
    }

    public void setBlendScale(float blendScale) {
        this.blendScale = blendScale;
    }

    public void bindInputTexture(int textureId) {
        // The sampler value 0 must match GL_TEXTURE0 here. glUniform1i writes to the program that
        // is current, so this program must already be in use.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // 用户设置的纹理值绑定到指定采样器
        GLES20.glUniform1i(inputTextureHandle, 0);
    }

    public void bindBlendTexture(int textureId) {
        // Using unit 1 keeps the blend texture from replacing the input texture's binding on unit
        // 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(blendTextureHandle, 1);
    }

    public void applyUniforms() {
        GLES20.glUniform2f(baseTextureSizeHandle, baseTextureSizeX, baseTextureSizeY);
        GLES20.glUniform2f(fullBlendTexSizeHandle, fullBlendTexSizeX, fullBlendTexSizeY);
        // The anchor is turned from a fraction into pixels. For example, a base size of 1920x1080
        // with anchor 0.5 gives (960, 540).
        float fullBlendAnchorX = baseTextureSizeX * anchorX;
        float fullBlendAnchorY = baseTextureSizeY * anchorY;
        GLES20.glUniform2f(fullBlendAnchorHandle, fullBlendAnchorX, fullBlendAnchorY);
        GLES20.glUniform1f(blendScaleHandle, blendScale);
    }
}
