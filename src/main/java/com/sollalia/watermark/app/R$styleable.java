/*
 * HeaderLayout holds the seven R$attr ids in order, and each HeaderLayout_ constant is an index
 * into it. obtainStyledAttributes results are therefore read at matching positions 0 to 6.
 */
package com.sollalia.watermark.app;

public final class R$styleable {
  public static final int[] HeaderLayout = {2130968764, 2130968765, 2130969088, 2130969360, 2130970014, 2130970015, 2130970016 };

  public static final int HeaderLayout_center_text = 0;

  public static final int HeaderLayout_center_textcolor = 1;

  public static final int HeaderLayout_head_back = 2;

  public static final int HeaderLayout_left_image = 3;

  public static final int HeaderLayout_right_image = 4;

  public static final int HeaderLayout_right_text = 5;

  public static final int HeaderLayout_right_text_color = 6;

  private R$styleable() {}
}
