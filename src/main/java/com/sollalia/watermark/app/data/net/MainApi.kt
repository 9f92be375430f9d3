/*
 * Retrofit service with two suspending POST calls, whose request bodies and nullable results are
 * the bean classes.
 */
package com.sollalia.watermark.app.data.net

import com.galtalin.lib.data.bean.LoginResp
import com.sollalia.watermark.app.data.bean.AnalysisDataResult
import com.sollalia.watermark.app.data.bean.AnalysisReq
import com.sollalia.watermark.app.data.bean.SignTaskReq

import retrofit2.http.Body
import retrofit2.http.POST

interface MainApi {

    /**
     * The leading slash makes the path absolute, so it resolves against the host root and drops
     * any path in the base URL.
     */
    @POST("/app/waterMark")
    suspend fun analysisVideo(@Body analysisReq: AnalysisReq): AnalysisDataResult?

    /**
     * 签到
     */
    @POST("/app/userExtra/obtainScore")
    suspend fun userSign(@Body signTaskReq: SignTaskReq): LoginResp?


}
