package com.sollalia.watermark.app;

public final class R$font {
  public static final int dinb = 2131296256;

  public static final int font_def = 2131296257;

  private R$font() {}
}
