/*
 * A shader snippet that samples an external OES texture named oesTex into rgba. Its uniform is
 * registered with the OES texture type, which matches the samplerExternalOES declaration.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableVariable;

import java.util.HashMap;

public class OesTextureEffect extends ShaderSnippet {
    @Override
    public HashMap<String, ScriptableVariable.Type> getUniforms() {
        // This writes to the inherited map, so repeated calls just overwrite the same key.
        uniforms.put("oesTex", ShaderVarTypes.oesTextureType);
        return uniforms;
    }

    @Override
    public String getDeclaration() {
        return "uniform samplerExternalOES oesTex;\n";
    }
    @Override
    public String getMainCode() {
        // rgba and vTextureCoord must be declared by the shader this code is inserted into.
        return "rgba = texture(oesTex, vTextureCoord);\n";
    }

    @Override
    public String getName() {
        return "SampleOesTexture";
    }
}
