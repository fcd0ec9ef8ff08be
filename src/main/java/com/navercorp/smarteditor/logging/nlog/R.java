package com.navercorp.smarteditor.logging.nlog;

public final class R {
    private R() {
    }
}
