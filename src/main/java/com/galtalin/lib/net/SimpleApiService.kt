/*
 * Sends Retrofit calls to full URLs given through @Url, which replaces the base URL. Because the
 * return type is Response<ResponseBody>, Retrofit's built-in converter hands back the raw body and
 * status, so envelope unwrapping does not apply. A non-2xx reply is returned, not thrown.
 */
package com.galtalin.lib.net

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** Plain HTTP calls to any URL (SimpleHttpUtil requests); the raw reply is returned. */
interface SimpleApiService {

    @GET
    suspend fun get(
        @Url url: String,
        @QueryMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST
    suspend fun postForm(
        @Url url: String,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>

    @POST
    suspend fun postJson(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): Response<ResponseBody>
}
