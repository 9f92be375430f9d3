package com.sollalia.watermark.app.data.bean

/**
 * One TTS speaker as the speaker grid shows it. The state fields sit outside the constructor, so
 * equals and copy() compare only the speaker itself.
 */
data class CustomSpeakerBean(
    var language: String? = null,
    var name: String = "",
    var speakerDesc: String = "",
    var languageDesc: String? = null
) {
    var selected: Boolean = false
    var vip: Boolean = false
    var iconName: String = ""
}
