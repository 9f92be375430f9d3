// Stand-in for the maker's TopOn wrapper SplashAdHelper (ad SDK not rebuilt). loadAd fetches
// nothing; show reports at once through onNoAd that there is no splash ad, so the splash screen
// goes on to the next page.
package com.galtalin.topon.module.splash

import android.app.Activity
import android.app.Application
import android.view.ViewGroup

object SplashAdHelper {

    /** Would preload the splash placement within timeoutMs; no ad is loaded here. */
    @JvmStatic
    fun loadAd(app: Application, placementId: String, timeoutMs: Int) {
    }

    /** Would show the splash ad in container; there never is one, so onNoAd runs. */
    @JvmStatic
    fun show(activity: Activity, container: ViewGroup?, placementId: String, onNoAd: () -> Unit) {
        onNoAd()
    }
}
