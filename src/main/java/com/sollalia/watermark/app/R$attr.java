/*
 * Holds int identifiers for seven custom attributes; R$styleable.HeaderLayout lists these same
 * values in this order, so the two classes must agree.
 */
package com.sollalia.watermark.app;

public final class R$attr {
  public static final int center_text = 2130968764;

  public static final int center_textcolor = 2130968765;

  public static final int head_back = 2130969088;

  public static final int left_image = 2130969360;

  public static final int right_image = 2130970014;

  public static final int right_text = 2130970015;

  public static final int right_text_color = 2130970016;

  private R$attr() {}
}
