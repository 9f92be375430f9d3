/*
 * A full-screen quad is drawn with a colour temperature program into the framebuffer that the
 * RenderContext supplies. setTemperature maps a signed adjustment value to a temperature figure,
 * and render passes that value, with fixed green and blue gains of 1.0, to the program. Each call
 * to render gets a texture from createTexture, draws, resets the GL bindings and deletes that
 * texture, so no texture is kept from one frame to the next.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import android.opengl.GLES20;

import com.huawei.hms.videoeditor.sdk.RenderContext;

public class ColorTemperatureFilter extends GlProcessor {
    /**
     * 6500 is the neutral value, used until setTemperature is called.
     */
    private float temperature = 6500.0f;
    private float greenGain = 1.0f;
    private float blueGain = 1.0f;
    private ColorTemperatureProgram program;
    private int fboId;
    private int outputTexId;

    /**
     * The FBO id given here is replaced on every render by the one from the RenderContext.
     */
    public ColorTemperatureFilter(int fboId) {
        this.fboId = fboId;
        program = new ColorTemperatureProgram();
    }

    /**
     * After release, program is null, so render must not be called again.
     */
    public void release() {
        program.release();
        program = null;
    }

    public void setTemperature(float v) {
        // Positive values lower the temperature by 1600 per unit and negative values raise it by
        // 12000 per unit. For example, v = 0.5 gives 5700 and v = -0.1 gives 7700.
        if (v > 0) {
            temperature = 6500.0f - v * 1600.0f;
        } else {
            temperature = 6500.0f - v * 12000.0f;
        }
    }

    public void render(int width, int height, RenderContext renderContext) {
        boolean isConditionError = !isSizeValid(width, height);
        if (isConditionError) {
            LogHelper.logPair("width and height should not null, but width is :", width, "\t height is: ", height,
                    "renderXxx_ColorTempe");
        } else {
            // An FBO id of 0 means the default framebuffer, so the frame is skipped rather than
            // drawn there.
            fboId = renderContext.getFboId();
            if (fboId == 0) {
                return;
            }
            // 获取到的纹理ID绑定到FBO中，绑定到FBO的纹理，可以进行离屏渲染(保存到内存)
            LogHelper.logBuilder(LogHelper.newBuilder("onDrawFrame@@@@111 mTexId:").append(outputTexId)
                    .append(" mFboId: "), fboId, "renderXxx_ColorTempe");
            // The texture is created anew on every frame and deleted at the end of this same call.
            outputTexId = createTexture(fboId, width, height);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
            GLES20.glViewport(0, 0, width, height);
            program.useProgram();
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexId);
            // The vertex count, stride and buffers come from the GlProcessor base class, and the
            // quad is drawn as a triangle strip.
            GLES20.glVertexAttribPointer(program.getPositionLocation(), coordsPerVertex, GLES20.GL_FLOAT, false,
                    vertexStride, vertexBuffer);
            GLES20.glEnableVertexAttribArray(program.getPositionLocation());
            GLES20.glVertexAttribPointer(program.getTextureCoordLocation(), coordsPerVertex, GLES20.GL_FLOAT, false,
                    vertexStride, textureBuffer);
            GLES20.glEnableVertexAttribArray(program.getTextureCoordLocation());
            // set custom param
            program.setParams(temperature, greenGain, blueGain);
            // render
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
            // 清理
            GLES20.glDisableVertexAttribArray(program.getPositionLocation());
            // Each attribute, texture, program and framebuffer binding is reset to 0, so later
            // passes do not inherit this pass's state.
            GLES20.glDisableVertexAttribArray(program.getTextureCoordLocation());
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteTextures(1, new int[] {outputTexId}, 0);
        }
    }
}
