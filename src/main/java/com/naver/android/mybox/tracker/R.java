package com.naver.android.mybox.tracker;

public final class R {
  private R() {}
}
