package com.navercorp.android.videosdklib;

public final class R {

  private R() {}
}
