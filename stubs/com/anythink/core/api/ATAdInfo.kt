// Stand-in for the TopOn (AnyThink) ad SDK's ATAdInfo, the description of an ad that was shown.
// The SDK is not rebuilt here: no ad is ever loaded, so no instance is made by the stand-ins; the
// type exists only for AhzxSplashActivity.onSplashAdShow(adInfo: ATAdInfo?).
package com.anythink.core.api

class ATAdInfo
