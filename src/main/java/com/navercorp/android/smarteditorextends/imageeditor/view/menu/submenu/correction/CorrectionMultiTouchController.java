/*
 * Tracks the positions of the first two pointers and feeds every event to a ScaleGestureDetector.
 * Each scale step multiplies a cumulative zoom and clamps it. When a vignette-type filter is
 * applied, the zoom and both pointer positions go to the correction presenter. The zoom carries
 * over between gestures until release resets it to 1.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

public class CorrectionMultiTouchController implements CorrectionTouchController {
    @NonNull
    private CorrectionSubMenuFragment mFragment;
    private ScaleGestureDetector scaleDetector;

    private float scale = 1f;

    /**
     * -1 marks that no two-pointer positions are being tracked; the values are cleared on pointer
     * up and on release.
     */
    private float firstX = -1;
    private float firstY = -1;
    private float secondX = -1;
    private float secondY = -1;

    public CorrectionMultiTouchController(@NonNull CorrectionSubMenuFragment fragment) {
        this.mFragment = fragment;
        this.scaleDetector = new ScaleGestureDetector(fragment.getActivity(), new ScaleListener());
    }

    public void handleTouch(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                firstX = event.getX(0);
                firstY = event.getY(0);
                secondX = event.getX(1);
                secondY = event.getY(1);
                break;
            case MotionEvent.ACTION_MOVE:
                firstX = event.getX(0);
                firstY = event.getY(0);
                secondX = event.getX(1);
                secondY = event.getY(1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                firstX = -1;
                firstY = -1;
                secondX = -1;
                secondY = -1;
                break;
        }

        // The positions are stored before the detector sees the event, so onScale reads the
        // current pointer coordinates.
        scaleDetector.onTouchEvent(event);
    }

    @Override
    public void release() {
        // After release the fragment reference is null, so no further events may reach this
        // controller.
        mFragment = null;
        firstX = -1;
        firstY = -1;
        secondX = -1;
        secondY = -1;
        scale = 1f;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            // Clamped to the range 0.1 to 5.0. Example: 4.0 with a factor of 1.5 gives 6.0, which
            // is stored as 5.0.
            scale = Math.max(0.1f, Math.min(scale, 5.0f));

            CorrectionSubMenuContract.Presenter presenter = mFragment.getPresenter();
            if (presenter.isVignetteTypeFilterApplied()) {
                presenter.scaleUpVignette(scale, firstX, firstY, secondX, secondY);
            }

            return true;
        }
    }
}
