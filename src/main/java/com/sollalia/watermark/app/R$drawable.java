/*
 * Holds int identifiers for drawable resources: icons, shapes, selectors, tab images and avatars.
 * Each is passed to calls such as setImageResource or setBackgroundResource, which resolve it at
 * run time. Every field is a static final int set from a literal, so Java treats it as a
 * compile-time constant and copies the number into each class that reads it. A changed value
 * therefore reaches callers only after they are recompiled.
 */
package com.sollalia.watermark.app;

public final class R$drawable {
  /**
   * app_logo_01 also exists in R$mipmap with a different value, 2131623937, so the two names point
   * to separate resources and the identifiers are not interchangeable.
   */
  public static final int app_logo_01 = 2131230940;

  public static final int drawable_seek_bar = 2131231230;

  public static final int drawable_seek_bar_thumb = 2131231231;

  public static final int dw_buy_select = 2131231232;

  public static final int ic_btn_left_video = 2131231498;

  public static final int ic_dialog_receive_close = 2131231513;

  public static final int ic_head_def = 2131231529;

  public static final int ic_loading = 2131231548;

  public static final int ic_open_vip_right_arrow = 2131231558;

  public static final int ic_square_more = 2131231573;

  /**
   * The _nor and _sel pairs here and in the tab_ entries are separate identifiers. Choosing
   * between them for a checked or selected state happens in the code that reads them, not in this
   * class.
   */
  public static final int ic_works_checked_nor = 2131231639;

  public static final int ic_works_checked_sel = 2131231640;

  public static final int ic_xing_left = 2131231641;

  public static final int ic_xing_right = 2131231642;

  /**
   * icon_v2_clip1 to icon_v2_clip9 have consecutive values from 2131231823 to 2131231831. R$mipmap
   * has a parallel icon_clip1 to icon_clip9 run with other values.
   */
  public static final int icon_v2_clip1 = 2131231823;

  public static final int icon_v2_clip2 = 2131231824;

  public static final int icon_v2_clip3 = 2131231825;

  public static final int icon_v2_clip4 = 2131231826;

  public static final int icon_v2_clip5 = 2131231827;

  public static final int icon_v2_clip6 = 2131231828;

  public static final int icon_v2_clip7 = 2131231829;

  public static final int icon_v2_clip8 = 2131231830;

  public static final int icon_v2_clip9 = 2131231831;

  public static final int icon_vip_status = 2131231833;

  public static final int progress_style = 2131232184;

  public static final int selector_common_corners_13_gray_bg = 2131232251;

  public static final int shape_best_tag_bg = 2131232253;

  public static final int shape_btn_home_clean_bg = 2131232257;

  public static final int shape_btn_home_paster_bg = 2131232258;

  public static final int shape_common_btn_bg = 2131232262;

  public static final int shape_common_corners_04_bg = 2131232263;

  public static final int shape_common_corners_04_line_bg = 2131232264;

  public static final int shape_dialog_btn_left_bg = 2131232266;

  public static final int shape_dialog_btn_look_bg = 2131232267;

  public static final int shape_dialog_btn_right_bg = 2131232268;

  public static final int shape_dialog_editname_bg = 2131232269;

  public static final int shape_dialog_left_line = 2131232270;

  public static final int shape_dialog_right_line = 2131232271;

  public static final int shape_item_informant_bg_nor = 2131232276;

  public static final int shape_item_informant_bg_sel = 2131232277;

  public static final int shape_receive_look_video_bg = 2131232283;

  public static final int shape_receive_number_bg = 2131232284;

  public static final int shape_tab = 2131232289;

  public static final int tab_home_nor = 2131232312;

  public static final int tab_home_sel = 2131232313;

  public static final int tab_mine_nor = 2131232314;

  public static final int tab_mine_sel = 2131232315;

  public static final int tab_work_nor = 2131232316;

  public static final int tab_work_sel = 2131232317;

  public static final int tab_works_indicator_bg = 2131232318;

  /**
   * The vip_avatar suffixes are 1 to 12, 14, 16 and 18, and string order puts vip_avatar10 right
   * after vip_avatar1. Code that builds these names from a counter has to stay inside that suffix
   * set.
   */
  public static final int vip_avatar1 = 2131232392;

  public static final int vip_avatar10 = 2131232393;

  public static final int vip_avatar11 = 2131232394;

  public static final int vip_avatar12 = 2131232395;

  public static final int vip_avatar14 = 2131232396;

  public static final int vip_avatar16 = 2131232397;

  public static final int vip_avatar18 = 2131232398;

  public static final int vip_avatar2 = 2131232399;

  public static final int vip_avatar3 = 2131232400;

  public static final int vip_avatar4 = 2131232401;

  public static final int vip_avatar5 = 2131232402;

  public static final int vip_avatar6 = 2131232403;

  public static final int vip_avatar7 = 2131232404;

  public static final int vip_avatar8 = 2131232405;

  public static final int vip_avatar9 = 2131232406;

  public static final int vip_head_line_left = 2131232407;

  public static final int vip_head_line_right = 2131232408;

  public static final int vip_top_bg = 2131232409;

  private R$drawable() {}
}
