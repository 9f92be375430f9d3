/*
 * Pairs an optional audio editor dubbing speaker with a selection flag that defaults to false.
 */
package com.sollalia.watermark.app.data.bean

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker

data class TextToSpeechStyleBean constructor(
    var speaker: HAEAiDubbingSpeaker? = null,
    var isSelect: Boolean? = false
)
