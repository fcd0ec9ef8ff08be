package com.navercorp.smarteditor.gallerypicker;

/**
 * Binding property ids of this module, numbered as its DataBinderMapperImpl names them: _all is 0,
 * the others follow in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int bigIcon = 1;

  public static final int clickHandler = 2;

  public static final int closeIcon = 3;

  public static final int flashControllable = 4;

  public static final int flashIcon = 5;

  public static final int icon = 6;

  public static final int item = 7;

  public static final int lensIcon = 8;

  public static final int nextIcon = 9;

  public static final int option = 10;

  public static final int ratioControllable = 11;

  public static final int ratioIcon = 12;

  public static final int text = 13;

  public static final int viewModel = 14;
}
