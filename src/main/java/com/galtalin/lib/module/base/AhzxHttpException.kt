/*
 * Wraps a Retrofit HTTP failure together with the common response body that came with it.
 */
package com.galtalin.lib.module.base

import com.galtalin.lib.net.AhzxCommonResponse
import retrofit2.HttpException
import retrofit2.Response

class AhzxHttpException(
    response: Response<*>,
    val caldedexCommonResponse: AhzxCommonResponse
) : HttpException(response) {

    companion object

}
