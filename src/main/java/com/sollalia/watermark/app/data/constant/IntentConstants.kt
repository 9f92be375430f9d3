/*
 * Intent extra keys for a file model, list type and video title and path, plus list-type codes.
 */
package com.sollalia.watermark.app.data.constant

object IntentConstants {
    const val INTENT_WMFILE_MODEL = "intent_wmfile_model"
    const val INTENT_WMFILE_LIST_TYPE = "intent_wmfile_list_type"

    /**
     * The codes 0 to 2 must stay distinct, so a new type needs an unused value.
     */
    const val WMFILE_LIST_VIDEO = 0
    const val WMFILE_LIST_AUDIO = 1
    const val WMFILE_LIST_PHOTO = 2


    const val INTENT_PLAY_VIDEO_TITLE = "intent_play_video_title"
    const val INTENT_PLAY_VIDEO_PATH = "intent_play_video_path"

}
