package com.galtalin.base.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

object ViewBindingUtil {

    /**
     * Inflates the ViewBinding named by a type argument of [owner]'s class or one of its
     * superclasses (the first argument that is a ViewBinding class, searched from the owner's own
     * class upwards), through the binding's static inflate(LayoutInflater, ViewGroup, boolean).
     * The view is not attached to [container].
     */
    @JvmStatic
    fun <VB : ViewBinding> inflateBinding(owner: Any, inflater: LayoutInflater, container: ViewGroup?): VB {
        val bindingClass = findBindingClass(owner.javaClass)
            ?: throw IllegalArgumentException("${owner.javaClass.name} names no ViewBinding type argument")
        val inflate = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        @Suppress("UNCHECKED_CAST")
        return inflate.invoke(null, inflater, container, false) as VB
    }

    private fun findBindingClass(start: Class<*>): Class<*>? {
        var cls: Class<*>? = start
        while (cls != null && cls != Any::class.java) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                type.actualTypeArguments.forEach { arg ->
                    if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) return arg
                }
            }
            cls = cls.superclass
        }
        return null
    }
}
