/*
 * Holds integer ids for the names of bindable properties used by this module's data-binding
 * layouts. Each id is a public static final int, so it can be used in switch cases and as a map
 * key. Nothing in the class changes at runtime.
 */
package com.navercorp.smarteditor.gallerypicker.ui;

public class BR {
  /**
   * _all holds 0. Each named property after it has its own id from 1 to 33 with no gaps or
   * repeats, so two names never share an id.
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

  public static final int viewModel = 28;

  public static final int bucket = 29;

  public static final int clickHandler = 30;

  public static final int externalPicker = 31;

  public static final int format = 32;

  public static final int param = 33;
}
