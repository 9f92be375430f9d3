/*
 * Holds int identifiers for dimension resources with dp_ and sp_ names. Each constant is a key for
 * a Resources lookup such as getDimensionPixelSize, not a size. Passing it straight to a layout
 * parameter would use the identifier itself as a pixel count.
 */
package com.sollalia.watermark.app;

public final class R$dimen {
  /**
   * Values rise in the string order of the names, not in numeric order, so dp_100 comes before
   * dp_11. The values also have gaps: dp_100 is 2131165377 and dp_11 is 2131165385. No identifier
   * can be worked out by adding to another.
   */
  public static final int dp_0 = 2131165374;

  public static final int dp_1 = 2131165375;

  public static final int dp_10 = 2131165376;

  public static final int dp_100 = 2131165377;

  public static final int dp_11 = 2131165385;

  public static final int dp_110 = 2131165386;

  public static final int dp_12 = 2131165393;

  public static final int dp_120 = 2131165394;

  public static final int dp_128 = 2131165398;

  public static final int dp_13 = 2131165399;

  public static final int dp_14 = 2131165408;

  public static final int dp_15 = 2131165415;

  public static final int dp_16 = 2131165423;

  public static final int dp_160 = 2131165424;

  public static final int dp_18 = 2131165436;

  public static final int dp_180 = 2131165437;

  public static final int dp_197 = 2131165445;

  public static final int dp_20 = 2131165448;

  public static final int dp_205 = 2131165452;

  public static final int dp_21 = 2131165455;

  public static final int dp_218 = 2131165461;

  public static final int dp_22 = 2131165463;

  public static final int dp_25 = 2131165477;

  public static final int dp_28 = 2131165487;

  public static final int dp_3 = 2131165495;

  public static final int dp_30 = 2131165496;

  public static final int dp_32 = 2131165502;

  public static final int dp_34 = 2131165508;

  public static final int dp_36 = 2131165515;

  public static final int dp_4 = 2131165521;

  public static final int dp_40 = 2131165522;

  public static final int dp_46 = 2131165531;

  public static final int dp_5 = 2131165537;

  public static final int dp_6 = 2131165551;

  public static final int dp_62 = 2131165555;

  public static final int dp_65 = 2131165559;

  public static final int dp_7 = 2131165564;

  public static final int dp_8 = 2131165577;

  public static final int dp_80 = 2131165578;

  /**
   * The sp_ entries form their own run after the dp_ entries, starting at 2131166163 for sp_10.
   */
  public static final int sp_10 = 2131166163;

  public static final int sp_11 = 2131166165;

  public static final int sp_12 = 2131166166;

  public static final int sp_13 = 2131166168;

  public static final int sp_14 = 2131166170;

  public static final int sp_15 = 2131166172;

  public static final int sp_16 = 2131166174;

  public static final int sp_18 = 2131166177;

  public static final int sp_20 = 2131166179;

  /**
   * These fields are static final ints set from literals, so each class that reads one copies the
   * number when it compiles.
   */
  private R$dimen() {}
}
