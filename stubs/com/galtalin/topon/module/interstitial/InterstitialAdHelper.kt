// Stand-in for the maker's TopOn wrapper InterstitialAdHelper (ad SDK not rebuilt). MainActivity
// only creates it with itself as activity and lifecycle owner; no interstitial is ever shown.
package com.galtalin.topon.module.interstitial

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

class InterstitialAdHelper(val activity: Activity, val owner: LifecycleOwner)
