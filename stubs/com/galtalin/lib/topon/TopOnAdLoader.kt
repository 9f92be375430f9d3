// Stand-in for the maker's lib loader TopOnAdLoader (TopOn interstitial; ad SDK not rebuilt).
// No ad is ever loaded or shown. load() goes through the same steps as a load that found no ad:
// start (callers show their loading dialog), finish (they close it), then the after-ad action
// onCancelledCount, which callers pass as "go on", and last finallyAction.
package com.galtalin.lib.topon

import android.app.Activity

open class TopOnAdLoader(
    val activity: Activity,
    val placementId: String,
    val actionSwitcher: String,
    private val start: () -> Unit,
    private val finish: () -> Unit
) {
    /** autoShow would show the ad as soon as it is loaded; there is none to show. */
    fun load(onCancelledCount: () -> Unit, autoShow: Boolean, finallyAction: () -> Unit) {
        try {
            start()
            finish()
            onCancelledCount()
        } finally {
            finallyAction()
        }
    }
}
