package com.navercorp.android.vfx.lib.listener;

/**
 * Called by the renderer around each drawn frame, on the GL thread.
 */
public interface VfxDrawFrameListener {
    void preDrawFrame();

    /**
     * @param fps frames per second, from the time between the last two frames
     */
    void postDrawFrame(double fps);
}
