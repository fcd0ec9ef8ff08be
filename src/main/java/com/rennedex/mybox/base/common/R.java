package com.rennedex.mybox.base.common;

public final class R {
    private R() {
    }
}
