/*
 * A shader snippet that samples a 2D texture named tex into rgba. Its uniform is registered with
 * the plain texture type, which matches the sampler2D declaration.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableVariable;

import java.util.HashMap;

public class RgbaTextureEffect extends ShaderSnippet {
    @Override
    public HashMap<String, ScriptableVariable.Type> getUniforms() {
        // This writes to the inherited map, so repeated calls just overwrite the same key.
        uniforms.put("tex", ShaderVarTypes.textureType);
        return uniforms;
    }

    @Override
    public String getDeclaration() {
        return "uniform sampler2D tex;\n";
    }
    @Override
    public String getMainCode() {
        // rgba and vTextureCoord must be declared by the shader this code is inserted into.
        return "rgba = texture(tex, vTextureCoord);\n";
    }

    @Override
    public String getName() {
        return "SampleRgbaTexture";
    }
}
