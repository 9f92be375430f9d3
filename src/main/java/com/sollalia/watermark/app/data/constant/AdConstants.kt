/*
 * Groups string keys naming ad placements and one countdown flag, so callers share one spelling
 * instead of repeating literals.
 */
package com.sollalia.watermark.app.data.constant

object AdConstants {

    const val AD_LOAD_DIALOG = "ad_load_dialog"
    /**
     * Differs from INTERS_AD_HOME only by the bg_ prefix, which keeps the two keys distinct.
     */
    const val BG_INTERS_AD_HOME  = "bg_inters_ad_home"

    //激励视频解锁广告
    const val REWARD_AD_UNLOCK = "reward_ad_unlock"

    // 首页
    const val INTERS_AD_HOME  = "inters_ad_home"
    // 首页->菜单
    const val INTERS_AD_HOME_MENU  = "inters_ad_home_menu"

    // 作品
    const val INTERS_AD_WORKS  = "inters_ad_works"
    // 作品->作品详情
    const val INTERS_AD_WORKS_DETAIL  = "inters_ad_works_detail"

    // 个人中心
    const val INTERS_AD_MINE  = "inters_ad_mine"

    const val SECOND_SPLASH_AD = "second_splash_ad"

    const val MEMBER_COUNT_DOWN_FLAG = "member_count_down_flag"


}
