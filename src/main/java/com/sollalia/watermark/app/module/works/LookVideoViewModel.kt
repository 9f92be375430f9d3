/*
 * Reads the video title and path from the launch bundle, using empty strings when a key is absent.
 */
package com.sollalia.watermark.app.module.works

import android.app.Application
import android.os.Bundle
import com.sollalia.watermark.app.module.base.MYBaseViewModel

class LookVideoViewModel(app: Application, bundle: Bundle) : MYBaseViewModel(app) {
    val title = bundle.getString("intent_play_video_title", "")

    val path = bundle.getString("intent_play_video_path", "")
}
