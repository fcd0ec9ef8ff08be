package com.navercorp.android.vfx.lib.listener;

/**
 * Told by a transition filter when its transition has run to the end.
 */
public interface VfxTransitionListener {
    void onTransitionDone();
}
