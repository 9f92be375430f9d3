// Stand-in for the maker's TopOn wrapper PageState (ad SDK not rebuilt): whether the page that
// asked for an ad is in the foreground or the background.
package com.galtalin.topon.module.common

enum class PageState { FOREGROUND, BACKGROUND }
