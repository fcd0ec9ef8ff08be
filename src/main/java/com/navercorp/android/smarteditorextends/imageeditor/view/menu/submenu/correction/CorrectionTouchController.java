/*
 * Declares a touch handler that receives each MotionEvent, plus a release method that takes no
 * arguments.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public interface CorrectionTouchController {
    void handleTouch(@NonNull final MotionEvent event);
    void release();
}
