// Stand-in for the maker's lib loader TopOnRewardLoader (TopOn reward video; ad SDK not rebuilt).
// No ad is ever shown, so no reward is earned: loadReward runs start and finish (the callers'
// loading dialog), then reports start(false), then finallyAction.
// Test hook: TopOnRewardLoader.grantNextReward() makes the next loadReward report start(true), as
// if the user had watched the whole ad; the hook is used up by that one call. Nothing in the app
// calls it.
package com.galtalin.lib.topon

import android.app.Activity

class TopOnRewardLoader(
    val activity: Activity,
    val placementId: String,
    val actionSwitcher: String,
    private val start: () -> Unit,
    private val finish: () -> Unit
) {
    fun loadReward(start: (verified: Boolean) -> Unit, finallyAction: () -> Unit) {
        try {
            this.start()
            finish()
            start(takeReward())
        } finally {
            finallyAction()
        }
    }

    companion object {
        @Volatile
        private var rewardGranted = false

        /** For tests only: the next loadReward reports the reward as earned. */
        @JvmStatic
        fun grantNextReward() {
            rewardGranted = true
        }

        @Synchronized
        private fun takeReward(): Boolean = rewardGranted.also { rewardGranted = false }
    }
}
