package com.rennedex.mybox.base.login;

public final class R {
    private R() {
    }
}
