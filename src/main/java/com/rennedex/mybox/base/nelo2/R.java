package com.rennedex.mybox.base.nelo2;

public final class R {
    private R() {
    }
}
