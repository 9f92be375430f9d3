/*
 * Captures the generic argument T at runtime from a subclass's declared superclass and
 * canonicalizes it with Moshi's type utility.
 */
package com.galtalin.base.net.convert

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import com.squareup.moshi.internal.Util as TypeCanonicalizer

/**
 * 引用类型
 */
abstract class TypeReference<T> {

    private val lazyType = lazy {
        // Requires a direct subclass with a concrete type argument, such as object :
        // TypeReference<List<String>>() {}.
        val superClass: ParameterizedType = javaClass.genericSuperclass as ParameterizedType
        val type = superClass.actualTypeArguments[0]
        TypeCanonicalizer.canonicalize(type)
    }

    val type: Type by lazyType
}
