/*
 * Holds int identifiers for layout resources. Each is the value passed to setContentView,
 * LayoutInflater.inflate or a data-binding inflate call to build a screen, dialog, fragment or
 * list item view. Values are unique but not consecutive, so none can be computed from another.
 */
package com.sollalia.watermark.app;

public final class R$layout {
  public static final int activity_base_list_with_header = 2131558430;

  public static final int activity_look_video = 2131558441;

  public static final int activity_main = 2131558442;

  public static final int activity_splash = 2131558449;

  public static final int activity_video_change_md5 = 2131558453;

  public static final int common_header_layout = 2131558671;

  /**
   * The dialog_ entries are separate layouts from the activity_ and fragment_ ones. A dialog must
   * inflate the id of the layout whose views it then looks up by R$id; otherwise those lookups
   * return null.
   */
  public static final int dialog_ad_free_use = 2131558692;

  public static final int dialog_clip_board = 2131558694;

  public static final int dialog_feedback = 2131558702;

  public static final int dialog_loading = 2131558705;

  public static final int dialog_member_countdown = 2131558706;

  public static final int dialog_permission_layout = 2131558707;

  public static final int dialog_progress_layout = 2131558709;

  public static final int dialog_receive_number = 2131558710;

  public static final int dialog_reset_name = 2131558711;

  public static final int dialog_two_btn = 2131558716;

  public static final int fragment_about = 2131558732;

  public static final int fragment_analysis_num = 2131558739;

  public static final int fragment_home = 2131558802;

  public static final int fragment_image_rmmark = 2131558803;

  public static final int fragment_look_audio = 2131558806;

  public static final int fragment_look_images = 2131558807;

  public static final int fragment_mine = 2131558814;

  public static final int fragment_tab_home = 2131558827;

  public static final int fragment_text_to_audio = 2131558830;

  public static final int fragment_video_album = 2131558832;

  public static final int fragment_video_to_audio = 2131558842;

  public static final int fragment_vip = 2131558843;

  public static final int fragment_works = 2131558846;

  public static final int fragment_works_listview = 2131558847;

  /**
   * item_informant and item_informant_gridview are two different layouts with adjacent values,
   * 2131558855 and 2131558856. An adapter that inflates one gets only that layout's views.
   */
  public static final int item_informant = 2131558855;

  public static final int item_informant_gridview = 2131558856;

  public static final int item_price = 2131558858;

  public static final int item_video_album = 2131558860;

  public static final int item_video_fun = 2131558861;

  public static final int item_vip_user_avatar = 2131558863;

  public static final int item_vip_user_record = 2131558864;

  public static final int item_works_layout = 2131558865;

  /**
   * layout_empty and layout_loading are distinct layouts with values 2131559052 and 2131559058.
   */
  public static final int layout_empty = 2131559052;

  public static final int layout_loading = 2131559058;

  public static final int layout_tab_item = 2131559067;

  public static final int view_action_bar = 2131559192;

  public static final int view_setting_item = 2131559196;

  /**
   * As in the other resource classes here, the private constructor leaves only static access.
   */
  private R$layout() {}
}
