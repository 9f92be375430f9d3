/*
 * Holds int identifiers for views declared in layouts, the keys passed to findViewById to reach
 * one widget under an inflated view. findViewById returns null when no view under the searched
 * root carries the id. A constant compiling here therefore says nothing about whether the layout
 * actually shown contains that view.
 */
package com.sollalia.watermark.app;

public final class R$id {
  /**
   * Identifiers are unique within this class but not consecutive: action_bar is 2131361870 and
   * adContainer is 2131361895. No id can be derived from another by arithmetic.
   */
  public static final int action_bar = 2131361870;

  public static final int adContainer = 2131361895;

  /**
   * Every field is a static final int set from a literal, so these ids are constant expressions.
   * They can serve as case labels in a switch on View.getId(), and each caller compiles in its own
   * copy of the number.
   */
  public static final int appBarLayout = 2131362190;

  public static final int appPageStateContainer = 2131362193;

  public static final int banner = 2131362245;

  public static final int btn_right_text = 2131362285;

  public static final int cl = 2131362342;

  public static final int cv_video_pic = 2131362414;

  public static final int edit_cont = 2131362465;

  public static final int edit_name = 2131362468;

  public static final int edit_video_url = 2131362472;

  public static final int header_layout_right = 2131362629;

  public static final int img = 2131362678;

  /**
   * img_back and view_action_bar_img_back (2131364517) are two different ids. Looking up the one
   * the inflated layout does not declare returns null, so a header must be searched with the id
   * its own layout uses.
   */
  public static final int img_back = 2131362680;

  public static final int img_handle_play = 2131362685;

  public static final int img_head = 2131362686;

  public static final int img_logo = 2131362688;

  public static final int iv = 2131362777;

  /**
   * iv_close and iv_dialog_close are likewise separate values, 2131362794 and 2131362800.
   */
  public static final int iv_close = 2131362794;

  public static final int iv_delete = 2131362798;

  public static final int iv_dialog_close = 2131362800;

  public static final int iv_handle_more = 2131362807;

  public static final int iv_icon = 2131362809;

  public static final int iv_left_image = 2131362811;

  public static final int iv_logo = 2131362813;

  public static final int iv_open_vip = 2131362823;

  public static final int iv_progress = 2131362831;

  public static final int layout_bottom_handle = 2131363522;

  public static final int layout_bottom_menu = 2131363523;

  public static final int layout_cont = 2131363530;

  public static final int layout_edit_video = 2131363532;

  public static final int layout_item = 2131363534;

  public static final int layout_item_informant = 2131363535;

  public static final int layout_menu = 2131363537;

  public static final int layout_user = 2131363545;

  public static final int layout_video_change_md5 = 2131363547;

  public static final int layout_video_to_audio = 2131363548;

  public static final int layout_words_to_audio = 2131363549;

  public static final int linearRightView = 2131363565;

  public static final int ll_btn_save = 2131363577;

  public static final int ll_loading = 2131363588;

  public static final int ll_md5_message = 2131363589;

  public static final int ll_speed = 2131363598;

  public static final int ll_vip = 2131363602;

  /**
   * ll_vomule keeps this exact spelling. textView_volume, tv_volume_tit and volumeSeek are
   * separate ids from it and from one another.
   */
  public static final int ll_vomule = 2131363604;

  public static final int parent = 2131363776;

  public static final int progress_bar = 2131363807;

  public static final int recyclerView = 2131363855;

  public static final int recycler_price = 2131363859;

  public static final int refreshLayoutView = 2131363870;

  public static final int relative_root = 2131363872;

  public static final int speedSeek = 2131364047;

  public static final int tab_content = 2131364097;

  public static final int tab_top_layout = 2131364101;

  public static final int tabhost = 2131364102;

  public static final int textView_speed = 2131364133;

  public static final int textView_volume = 2131364134;

  public static final int titleCenterView = 2131364182;

  public static final int titleLeftView = 2131364184;

  public static final int titleRightView = 2131364185;

  public static final int toolbarLayout = 2131364199;

  public static final int tv_analysis_desc = 2131364243;

  public static final int tv_app_name = 2131364246;

  public static final int tv_best_tag = 2131364264;

  /**
   * Eleven tv_btn_ ids follow. tv_btn_paste and tv_btn_paster differ only in the last letter yet
   * hold different values, 2131364275 and 2131364276. Mixing them up still compiles and binds the
   * neighbouring view, or null.
   */
  public static final int tv_btn_analysis = 2131364268;

  public static final int tv_btn_cancel = 2131364269;

  public static final int tv_btn_clean = 2131364270;

  public static final int tv_btn_complaint = 2131364271;

  public static final int tv_btn_empty = 2131364272;

  public static final int tv_btn_generate = 2131364273;

  public static final int tv_btn_name = 2131364274;

  public static final int tv_btn_paste = 2131364275;

  public static final int tv_btn_paster = 2131364276;

  public static final int tv_btn_report = 2131364277;

  public static final int tv_btn_sure = 2131364278;

  /**
   * tv_center_title, tv_right_title, tv_title, titleCenterView and titleRightView are all distinct
   * ids. Each finds only the view declared with that exact id.
   */
  public static final int tv_center_title = 2131364280;

  public static final int tv_copy_info = 2131364288;

  public static final int tv_count_time = 2131364290;

  public static final int tv_current_time = 2131364292;

  public static final int tv_dialog_privacy_agree = 2131364296;

  public static final int tv_dialog_privacy_info = 2131364297;

  public static final int tv_dialog_privacy_title = 2131364298;

  public static final int tv_duration = 2131364303;

  public static final int tv_file_name = 2131364318;

  public static final int tv_handle_resetname = 2131364324;

  public static final int tv_handle_savephoto = 2131364325;

  public static final int tv_info = 2131364332;

  public static final int tv_informant_name = 2131364333;

  public static final int tv_loading_msg = 2131364337;

  public static final int tv_look_video = 2131364338;

  public static final int tv_name = 2131364344;

  public static final int tv_old = 2131364349;

  public static final int tv_pay_vip = 2131364354;

  public static final int tv_price = 2131364361;

  public static final int tv_privacy = 2131364362;

  public static final int tv_right_title = 2131364378;

  public static final int tv_save_photo = 2131364381;

  public static final int tv_show_audio_name = 2131364388;

  public static final int tv_show_audio_time = 2131364389;

  public static final int tv_show_changemd5 = 2131364390;

  public static final int tv_show_duration = 2131364391;

  public static final int tv_show_md5 = 2131364392;

  public static final int tv_show_msg = 2131364394;

  /**
   * tv_show_oprice and tv_show_rprice are separate ids whose values are two apart: 2131364395 and
   * 2131364397.
   */
  public static final int tv_show_oprice = 2131364395;

  public static final int tv_show_rprice = 2131364397;

  public static final int tv_show_size = 2131364398;

  public static final int tv_show_time = 2131364399;

  public static final int tv_speed_tit = 2131364409;

  public static final int tv_symbol = 2131364417;

  public static final int tv_title = 2131364428;

  public static final int tv_user_desc = 2131364444;

  public static final int tv_vip_desc = 2131364447;

  public static final int tv_volume_tit = 2131364448;

  public static final int tv_words_size = 2131364449;

  public static final int video_player = 2131364501;

  public static final int viewPager = 2131364516;

  public static final int view_action_bar_img_back = 2131364517;

  public static final int view_action_bar_right = 2131364518;

  public static final int view_action_bar_right_img = 2131364519;

  public static final int view_action_bar_right_text = 2131364520;

  public static final int view_img = 2131364525;

  public static final int view_line = 2131364526;

  /**
   * vipUserAvatarRecyclerView, recycler_price and recyclerView are three distinct ids, so each
   * list in a layout is reached through its own constant.
   */
  public static final int vipUserAvatarRecyclerView = 2131364560;

  public static final int volumeSeek = 2131364563;

  private R$id() {}
}
