/*
 * Builds a new OkHttp client and Retrofit instance on each call. Every reply body is parsed once
 * into a JSON tree by the envelope converter, which throws on a failing code and decodes the rest
 * with the same Gson.
 */
package com.galtalin.lib.net

import com.galtalin.lib.module.base.AhzxHttpException
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit clients. Subclasses add their interceptors (and TLS settings) in
 * [addInterceptors]. Replies in the server envelope {"code", "msg", "data"} are unwrapped: a
 * successful code yields "data", any other code throws AhzxHttpException carrying the envelope.
 */
abstract class BaseServiceProvider {

    /**
     * Runs on the builder before build(). The default adds nothing, so a provider that does not
     * override it keeps OkHttp's defaults.
     */
    open fun addInterceptors(builder: OkHttpClient.Builder) {
    }

    fun genRetrofitClient(baseUrl: String, connectTimeout: Long, readTimeout: Long, writeTimeout: Long): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .also { addInterceptors(it) }
            .build()
        val gson = Gson()
        // Order matters here. The envelope factory returns a converter for every response type, so
        // the Gson factory only supplies request body converters, such as the one for @Body maps.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(EnvelopeConverterFactory(gson))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    private class EnvelopeConverterFactory(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
            val text = body.use { it.string() }
            // An empty body parses to null, takes the else branch and yields null.
            val json = gson.fromJson(text, JsonElement::class.java)
            if (json is JsonObject && json.has("code") && (json.has("data") || json.has("msg"))) {
                val envelope = AhzxCommonResponse(json.get("code").asInt,
                    json.get("msg")?.takeUnless { it.isJsonNull }?.asString)
                if (!envelope.isSuccess()) {
                    // Response.error accepts only codes of 400 or more, so an envelope code such
                    // as 1001 is reported as 400. The envelope passed along keeps the real code.
                    val status = if (envelope.code in 400..599) envelope.code else 400
                    throw AhzxHttpException(Response.error<Any>(status, text.toResponseBody()), envelope)
                }
                val data = json.get("data")
                // A successful envelope whose data is missing or JSON null gives null.
                if (data == null || data.isJsonNull) null else gson.fromJson<Any?>(data, type)
            } else {
                gson.fromJson<Any?>(json, type)
            }
        }
    }
}
