// Stand-in for the maker's lib loader InterstitialAdLoader (TopOn interstitial; ad SDK not
// rebuilt). show(afterAd, autoShow, finallyAction) runs like TopOnAdLoader.load: no ad shows,
// start and finish run, then afterAd, then finallyAction.
package com.galtalin.lib.topon

import android.app.Activity

class InterstitialAdLoader(
    activity: Activity,
    placementId: String,
    actionSwitcher: String,
    start: () -> Unit,
    finish: () -> Unit
) : TopOnAdLoader(activity, placementId, actionSwitcher, start, finish) {

    fun show(afterAd: () -> Unit, autoShow: Boolean, finallyAction: () -> Unit) =
        load(afterAd, autoShow, finallyAction)
}
