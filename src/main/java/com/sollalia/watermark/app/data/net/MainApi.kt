package com.sollalia.watermark.app.data.net

import com.galtalin.lib.data.bean.LoginResp
import com.sollalia.watermark.app.data.bean.AnalysisDataResult
import com.sollalia.watermark.app.data.bean.AnalysisReq
import com.sollalia.watermark.app.data.bean.SignTaskReq

import o8.a
import o8.o_2

interface MainApi {

    /**
     * Both calls suspend and return nullable results, so callers must handle null.
     */
    @o_2("/app/waterMark")
    suspend fun analysisVideo(@a analysisReq: AnalysisReq): AnalysisDataResult?

    /**
     * 签到
     */
    @o_2("/app/userExtra/obtainScore")
    suspend fun userSign(@a signTaskReq: SignTaskReq): LoginResp?


}
