package com.galtalin.lib.net

import okhttp3.Interceptor
import okhttp3.Response

/** Adds NetParams' headers to each request; a header the request already has is replaced. */
class ParamsInterceptor(private val netParams: NetParams) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        netParams.headers.forEach { (name, value) -> if (value != null) builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
