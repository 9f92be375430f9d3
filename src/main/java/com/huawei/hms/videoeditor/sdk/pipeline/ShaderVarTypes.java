/*
 * Shared names for the ScriptableVariable.Type values used when registering shader uniforms. Each
 * alias points to the same enum constant, so == between an alias and its original is true.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableVariable;

public class ShaderVarTypes {
    public static final ScriptableVariable.Type oesTextureType = ScriptableVariable.Type.TEXTUREOES;
    public static final ScriptableVariable.Type textureType = ScriptableVariable.Type.TEXTURE;
    /**
     * Static finals are set in the order they are written, so each alias must come after the field
     * it copies.
     */
    public static final ScriptableVariable.Type textureTypeAlias = textureType;
    public static final ScriptableVariable.Type floatType = ScriptableVariable.Type.FLOAT;
    public static final ScriptableVariable.Type floatTypeAlias = floatType;
    /**
     * This chain resolves to FLOAT, the same constant as floatType.
     */
    public static final ScriptableVariable.Type floatTypeAlias2 = floatTypeAlias;
}
