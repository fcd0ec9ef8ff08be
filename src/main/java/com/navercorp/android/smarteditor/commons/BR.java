/*
 * Assigns a fixed integer id to each bindable property name, counting up from 0 in alphabetical
 * order after _all, so binding code can refer to properties by number.
 */
package com.navercorp.android.smarteditor.commons;

public class BR {
  /**
   * DataBinderMapperImpl maps only this id and viewModel back to a name.
   */
  public static final int _all = 0;

  public static final int bgColor = 1;

  public static final int bigIcon = 2;

  public static final int clipMimeType = 3;

  public static final int clipPath = 4;

  public static final int coverPreview = 5;

  public static final int filterType = 6;

  public static final int flashControllable = 7;

  public static final int flashIcon = 8;

  public static final int globalViewModel = 9;

  public static final int icon = 10;

  public static final int isAttached = 11;

  public static final int item = 12;

  public static final int lensIcon = 13;

  public static final int mainText = 14;

  public static final int mainTextColor = 15;

  public static final int menuType = 16;

  public static final int option = 17;

  public static final int primaryText = 18;

  public static final int ratioControllable = 19;

  public static final int ratioIcon = 20;

  public static final int secondaryText = 21;

  public static final int selectableCount = 22;

  public static final int selectedNumber = 23;

  public static final int style = 24;

  public static final int subText = 25;

  public static final int subTextColor = 26;

  public static final int text = 27;

  /**
   * Id 28 must match the entry in DataBinderMapperImpl's name table, or convertBrIdToString
   * returns the wrong name for it.
   */
  public static final int viewModel = 28;
}
