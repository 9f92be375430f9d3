package event

import retrofit2.HttpException

/** Posted on EventBus when a server request failed (only on the "test" channel). */
class NetErrorEvent(val code: Int, val url: String?, val message: String?) {
    companion object {
        @JvmStatic
        fun create(exception: HttpException): NetErrorEvent = NetErrorEvent(
            exception.code(),
            exception.response()?.raw()?.request?.url?.toString(),
            exception.message()
        )
    }
}
