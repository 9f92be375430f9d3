/*
 * Holds int identifiers for style and theme resources, used where a style ID is expected, such as
 * setTheme or a Dialog theme argument.
 */
package com.sollalia.watermark.app;

public final class R$style {
  public static final int MyDialogStyle = 2131951946;

  public static final int QMUITopBar = 2131952021;

  public static final int SheetDialogAnimation = 2131952063;

  public static final int Theme_Androidmvvmframework = 2131952169;

  public static final int common_bottom_btn_layout = 2131952524;

  public static final int common_words_to_audio_btn = 2131952526;

  public static final int home_item_layout = 2131952528;

  public static final int worksCustomTabText = 2131952563;

  private R$style() {}
}
