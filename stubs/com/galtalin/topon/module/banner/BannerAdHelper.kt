// Stand-in for the maker's TopOn wrapper BannerAdHelper (ad SDK not rebuilt). Pages only create
// it for their activity; no banner ad is ever loaded or shown.
package com.galtalin.topon.module.banner

import android.app.Activity

class BannerAdHelper(val activity: Activity)
