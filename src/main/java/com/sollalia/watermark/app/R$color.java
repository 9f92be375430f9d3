/*
 * Holds int identifiers for color resources. Each constant is a lookup key, not an ARGB value, so
 * it must go through the app's Resources or a ContextCompat call before anything can be drawn with
 * it.
 */
package com.sollalia.watermark.app;

public final class R$color {
  public static final int app_bg = 2131099711;

  public static final int background = 2131099723;

  public static final int black = 2131099737;

  public static final int colorPrimary = 2131099784;

  public static final int color_333 = 2131099792;

  public static final int color_666 = 2131099794;

  public static final int color_999 = 2131099797;

  public static final int color_primary = 2131099821;

  public static final int common_lump_bg = 2131099832;

  public static final int purple_200 = 2131100086;

  public static final int purple_500 = 2131100088;

  public static final int purple_700 = 2131100089;

  public static final int setting_item_bg_color = 2131100147;

  public static final int setting_item_desc_color = 2131100148;

  public static final int setting_item_line_color = 2131100149;

  public static final int setting_item_title_color = 2131100150;

  public static final int tab_select = 2131100166;

  public static final int tab_text_color = 2131100167;

  public static final int teal_200 = 2131100171;

  public static final int teal_700 = 2131100172;

  public static final int white = 2131100232;

  /**
   * The private constructor stops other classes from creating an instance, so the constants are
   * reached only statically.
   */
  private R$color() {}
}
