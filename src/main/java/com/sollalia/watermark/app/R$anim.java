/*
 * Holds int identifiers for three animation resources, passed where an animation ID is expected.
 */
package com.sollalia.watermark.app;

public final class R$anim {
  public static final int anim_open_vip = 2130771980;

  public static final int sheet_dialog_in = 2130772055;

  public static final int sheet_dialog_out = 2130772056;

  private R$anim() {}
}
