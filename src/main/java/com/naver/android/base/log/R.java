package com.naver.android.base.log;

public final class R {
    private R() {
    }
}
