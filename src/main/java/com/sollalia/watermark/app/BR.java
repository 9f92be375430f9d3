package com.sollalia.watermark.app;

/**
 * Ids of the bindable variables of this module's layouts, as listed in the mapper's InnerBrLookup:
 * 0 is "_all", the names follow in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int descColor = 1;

  public static final int detail = 2;

  public static final int goneImage = 3;

  public static final int goneRight = 4;

  public static final int icon = 5;

  public static final int isGone = 6;

  public static final int lineColor = 7;

  public static final int loadMoreState = 8;

  public static final int onClickCloseListener = 9;

  public static final int onClickDoublingReceiveListener = 10;

  public static final int onClickOpenVipListener = 11;

  public static final int onClickReceiveListener = 12;

  public static final int onItemClickListener = 13;

  public static final int page = 14;

  public static final int rightIcon = 15;

  public static final int rightImg = 16;

  public static final int rightText = 17;

  public static final int rightTitle = 18;

  public static final int title = 19;

  public static final int titleColor = 20;

  public static final int viewModel = 21;
}
