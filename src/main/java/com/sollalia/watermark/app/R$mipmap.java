/*
 * Holds int identifiers for mipmap resources: launcher icons, home and function icons, dialog and
 * countdown images, speaker faces and file-type icons. Each is resolved through Resources at run
 * time, for example by setImageResource, so the constant itself is only a key.
 */
package com.sollalia.watermark.app;

public final class R$mipmap {
  public static final int add_upload_video = 2131623936;

  /**
   * This app_logo_01 is a different identifier from R$drawable.app_logo_01 (2131230940). Passing
   * one where the other is meant loads a different resource.
   */
  public static final int app_logo_01 = 2131623937;

  public static final int btn_open_member = 2131623938;

  public static final int dialog_common_close = 2131623939;

  public static final int home_banner = 2131623940;

  public static final int ic_delete = 2131623941;

  public static final int ic_launcher = 2131623942;

  public static final int ic_launcher_round = 2131623943;

  public static final int ic_sound_special_sel = 2131623944;

  public static final int ic_title_share = 2131623945;

  public static final int ic_vip = 2131623946;

  public static final int icon_audio_pause = 2131623947;

  public static final int icon_audio_play = 2131623948;

  /**
   * icon_clip1 to icon_clip9 run consecutively from 2131623949 to 2131623957. They match
   * R$drawable.icon_v2_clip1 to icon_v2_clip9 by name only, not by value.
   */
  public static final int icon_clip1 = 2131623949;

  public static final int icon_clip2 = 2131623950;

  public static final int icon_clip3 = 2131623951;

  public static final int icon_clip4 = 2131623952;

  public static final int icon_clip5 = 2131623953;

  public static final int icon_clip6 = 2131623954;

  public static final int icon_clip7 = 2131623955;

  public static final int icon_clip8 = 2131623956;

  public static final int icon_clip9 = 2131623957;

  public static final int icon_countdown_close = 2131623958;

  /**
   * The icon_face_speaker suffixes here are 1, 2, 5 to 8 and 10 to 17. Code that maps a number to
   * one of these icons has to use this exact set.
   */
  public static final int icon_face_speaker_1 = 2131623960;

  public static final int icon_face_speaker_10 = 2131623961;

  public static final int icon_face_speaker_11 = 2131623962;

  public static final int icon_face_speaker_12 = 2131623963;

  public static final int icon_face_speaker_13 = 2131623964;

  public static final int icon_face_speaker_14 = 2131623965;

  public static final int icon_face_speaker_15 = 2131623966;

  public static final int icon_face_speaker_16 = 2131623967;

  public static final int icon_face_speaker_17 = 2131623968;

  public static final int icon_face_speaker_2 = 2131623969;

  public static final int icon_face_speaker_5 = 2131623970;

  public static final int icon_face_speaker_6 = 2131623971;

  public static final int icon_face_speaker_7 = 2131623972;

  public static final int icon_face_speaker_8 = 2131623973;

  public static final int icon_home_fun_01 = 2131623974;

  public static final int icon_home_fun_02 = 2131623975;

  public static final int icon_home_fun_03 = 2131623976;

  public static final int icon_home_fun_04 = 2131623977;

  public static final int icon_item_works_more = 2131623978;

  public static final int icon_left_gray_arrow = 2131623979;

  public static final int icon_left_white_arrow = 2131623980;

  public static final int img_countdown_bg = 2131623981;

  public static final int img_countdown_bottom_bg = 2131623982;

  public static final int img_countdown_top_bg = 2131623983;

  public static final int img_works_empty = 2131623984;

  public static final int leo_ta_ic_dialog_ad_free_1 = 2131623985;

  public static final int leo_ta_ic_dialog_ad_free_2 = 2131623986;

  public static final int leo_ta_ic_dialog_ad_free_3 = 2131623987;

  public static final int leo_ta_ic_dialog_ad_free_4 = 2131623988;

  public static final int view_action_back = 2131623991;

  public static final int view_setting_more = 2131623992;

  /**
   * wm_file_type_audio and wm_file_type_video are the last two fields, 2131623993 and 2131623994,
   * each a distinct image id.
   */
  public static final int wm_file_type_audio = 2131623993;

  public static final int wm_file_type_video = 2131623994;

  private R$mipmap() {}
}
