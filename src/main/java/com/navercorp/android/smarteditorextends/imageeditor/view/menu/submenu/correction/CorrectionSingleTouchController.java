/*
 * Turns single-finger drags into calls on the correction presenter. Each move computes the offset
 * from the previous position and, when a vignette-type filter is applied, passes both the position
 * and the offset on. Lifting a finger may fade out the white blur.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class CorrectionSingleTouchController implements CorrectionTouchController {
    @NonNull
    private CorrectionSubMenuFragment fragment;

    /**
     * -1 means no position has been recorded yet; release restores these values.
     */
    private float lastX = -1;
    private float lastY = -1;
    private float deltaX = -1;
    private float deltaY = -1;

    public CorrectionSingleTouchController(@NonNull CorrectionSubMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void release() {
        this.fragment = null;
        lastX = -1;
        lastY = -1;
        deltaX = -1;
        deltaY = -1;
    }

    public void handleTouch(@NonNull MotionEvent event) {
        final int action = event.getActionMasked();
        final float x = event.getX();
        final float y = event.getY();

        switch(action) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Example: a last position of (100, 50) and a current one of (110, 45) give a
                // delta of (10, -5).
                deltaX = x - lastX;
                deltaY = y - lastY;
                lastX = x;
                lastY = y;

                if (fragment.getPresenter().isVignetteTypeFilterApplied()) {
                    fragment.getPresenter().onRadialFilterPointMoved(x, y, deltaX, deltaY);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            {
                if (fragment.getPresenter().isVignetteTypeFilterApplied()) {
                    fragment.getPresenter().maybeFadeoutWhiteBlur();
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Picks the pointer that stays down: if index 0 lifted, index 1 remains, otherwise
                // index 0 does. Moving the last position to that pointer keeps the next move's
                // delta from jumping.
                final int pointerIndex = (event.getActionIndex() == 0) ? 1 : 0;
                // remember moved point
                lastX = event.getX(pointerIndex);
                lastY = event.getY(pointerIndex);

                if (fragment.getPresenter().isVignetteTypeFilterApplied()) {
                    fragment.getPresenter().maybeFadeoutWhiteBlur();
                }
                break;
            }
        }
    }
}
