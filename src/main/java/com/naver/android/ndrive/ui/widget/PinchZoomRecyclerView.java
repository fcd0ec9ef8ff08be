/*
 * A RecyclerView that recognises a two-finger pinch and reports its direction to a listener
 * without scaling any content. Each touch goes first to a ScaleGestureDetector and then to normal
 * RecyclerView handling. The detector's callback compares the scale factor at the start and the
 * end of a gesture. It calls onPinch when the factor shrank and onZoom when it grew; an unchanged
 * factor calls neither.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

/**
 * Pinch Zoom Detect는 지원하지만 Zoom 동작은 지원하지 않는 PinchZoomRecyclerView.
 */
public class PinchZoomRecyclerView extends RecyclerView {

    public interface OnPinchZoomActionListener {
        void onPinch();

        void onZoom();
    }

    public OnPinchZoomActionListener pinchZoomActionListener;

    private ScaleGestureDetector scaleGestureDetector;

    /**
     * True from construction. While true, onScale returns false, so the detector keeps measuring
     * from the gesture's starting span and the end factor is the whole gesture's change.
     */
    public boolean detectScaleGesture;

    public PinchZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PinchZoomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchZoomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            scaleGestureDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.OnScaleGestureListener() {
                    float initialScaleFactor = 0;
                    float lastScaleFactor = 0;

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Returning true instead makes the detector rebase on every event, so the
                        // end factor covers only the last step.
                        return !detectScaleGesture;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // Example: a begin factor of 1.0 and an end factor of 0.6 lead to onPinch;
                        // an end factor of 1.4 leads to onZoom.
                        initialScaleFactor = detector.getScaleFactor();
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        lastScaleFactor = detector.getScaleFactor();
                        if (pinchZoomActionListener != null) {
                            if (initialScaleFactor > lastScaleFactor)
                                pinchZoomActionListener.onPinch();
                            else if (initialScaleFactor < lastScaleFactor)
                                pinchZoomActionListener.onZoom();
                        }
                    }
                });
        }

        detectScaleGesture = true;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        // The detector always sees the event first, even if the list's own handling below throws.
        scaleGestureDetector.onTouchEvent(motionEvent);
        // Any throwable from the list's own handling is logged and swallowed, and the event is
        // reported as consumed.
        try {
            return super.onTouchEvent(motionEvent);
        } catch (Throwable e) {
            Timber.tag("UserCS").i(e, e.toString());
        }
        return true;
    }

    public void setDetectScaleGesture(boolean detectScaleGesture) {
        this.detectScaleGesture = detectScaleGesture;
    }

    public void setPinchZoomActionListener(OnPinchZoomActionListener pinchZoomActionListener) {
        this.pinchZoomActionListener = pinchZoomActionListener;
    }

}
