// Stand-in for the maker's TopOn wrapper class TopOnGlobalCallBack (ad mediation SDK not rebuilt).
// Only its AdType enum is used: the kind of ad a placement or an on/off switch refers to.
// SPLASH is the first splash (for the lib's splash screen), SPLASH_2 the second one.
package com.galtalin.topon

object TopOnGlobalCallBack {
    enum class AdType { SPLASH, SPLASH_2, INTERSTITIAL, REWARD }
}
