package com.rennedex.mybox.base.network;

public final class R {
    private R() {
    }
}
