package com.navercorp.android.vfx.lib.listener;

import java.io.File;

/**
 * Told when a capture is written: the image file, or null when it failed.
 */
public interface VfxCaptureListener {
    void onCaptured(File imageFile);
}
