package com.navercorp.ntracker.ntrackersdk;

public final class R {
    // Disables instantiation.
    private R() {
    }
}
