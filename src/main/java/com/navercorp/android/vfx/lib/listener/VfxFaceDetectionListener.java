package com.navercorp.android.vfx.lib.listener;

import com.navercorp.android.vfx.lib.Utils.VfxFaceDetector;

import java.util.List;

/**
 * Gets the faces found in the image, in image pixels; an empty list when none was found.
 */
public interface VfxFaceDetectionListener {
    void onFacesDetected(List<VfxFaceDetector.VfxFace> faces);
}
