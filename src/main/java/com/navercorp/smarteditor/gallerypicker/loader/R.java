package com.navercorp.smarteditor.gallerypicker.loader;

public final class R {
    // Disables instantiation.
    private R() {
    }
}
