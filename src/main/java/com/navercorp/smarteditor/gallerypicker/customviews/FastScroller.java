/*
 * Draws a draggable fast-scroll handle beside a RecyclerView grid and keeps the two in sync in
 * both directions: scroll events move the handle in proportion to the scroll offset, and dragging
 * the handle turns the finger position into a scroll. setListener must be called before any scroll
 * or touch, because every path uses the stored recycler view. Visibility changes go through
 * setState, while one shared ValueAnimator fades the view's alpha. A delayed hideRunnable posted
 * on the recycler view starts the fade-out, and a fade-out that reaches zero alpha sets the state
 * to HIDDEN.
 */
package com.navercorp.smarteditor.gallerypicker.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem;
import com.navercorp.smarteditor.gallerypicker.ui.gallery.GridGalleryAdapter;

public class FastScroller extends FrameLayout {

    private static final int FADE_IN_DURATION = 500;
    private static final int FADE_OUT_DURATION = 500;
    private static final int HIDE_DELAY = 1000;
    private static final int TOUCH_HIDE_DELAY = 1000;
    private static final int EDGE_MARGIN = 10;

    /**
     * Shared by show and hide. Each restarts it from the current animated value, so a reversed
     * fade continues from the alpha it had reached.
     */
    private final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    private VisibilityState state = VisibilityState.HIDDEN;
    private FadeState fadeState = FadeState.OUT;
    private RecyclerView recyclerView;
    private View handler;
    private View extendHandler;
    private boolean extendHandlerEnabled;
    /**
     * Kept as one instance so that removeCallbacks can cancel a hide that is already posted.
     */
    private final Runnable hideRunnable = this::hide;
    /**
     * The global visible rect of this view, captured on the first touch and reused afterwards; raw
     * touch y values are compared against it.
     */
    private Rect bounds = null;
    /**
     * The drag ratio last turned into a scroll. New ratios that move against it or differ from it
     * by very little are skipped.
     */
    private float lastRatio;

    public FastScroller(@NonNull Context context) {
        this(context, null);
    }

    public FastScroller(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScroller(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout must contain the handler and extend_handler ids, because both views
        // are looked up right after inflation.
        LayoutInflater.from(context).inflate(R.layout.gp_gallery_handler, this);
        handler = findViewById(R.id.handler);
        extendHandler = findViewById(R.id.extend_handler);
        fadeAnimator.addListener(new FadeEndListener());
        fadeAnimator.addUpdateListener(new FadeUpdateListener());
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateHandlerPosition(recyclerView.computeVerticalScrollOffset());
            }
        });

        // Only touches on the handle drive dragging.
        handler.setOnTouchListener((v, e) -> handleTouch(v, e));
    }

    private boolean handleTouch(View ignoredV, MotionEvent e) {
        if (bounds == null) {
            bounds = new Rect();
            getGlobalVisibleRect(bounds);
        }
        // Pressing the handle enters DRAGGING, which cancels any pending hide and shows the extend
        // handler when it is enabled.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            setState(VisibilityState.DRAGGING);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            show();
            final float y = e.getRawY();
            // Within EDGE_MARGIN (10 px) of the top, the list jumps to the first item. The bottom
            // check also subtracts the handle height, because the handle's top can go no lower
            // than that.
            if (y <= bounds.top + EDGE_MARGIN) {
                recyclerView.scrollToPosition(0);
            } else if (y >= bounds.bottom - handler.getHeight() - EDGE_MARGIN) {
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            } else {
                // Ratio of the finger's position along the handle's track. With y 450 px below the
                // top, a 1000 px view and a 100 px handle, p = 450 / 900 = 0.5.
                final float p = (y - bounds.top) / (getHeight() - handler.getHeight());
                final float fd = (lastRatio - p);
                final double delta = fd;
                // Ignore very small drag movements
                if (delta < 0.0005 && delta > -0.0005) {
                    return true;
                }
                // Pixels from the current scroll offset to the offset that matches p. With a range
                // of 10000, a list height of 1000 and p 0.5, the target is 4500, so from offset
                // 4000 the result is 500.
                final int offset =
                    (int) ((recyclerView.computeVerticalScrollRange() - recyclerView.getHeight()) * p
                        - recyclerView.computeVerticalScrollOffset());
                if (offset == 0) {
                    return true;
                }
                // Ignore a scroll offset that points against the drag direction
                if (fd * offset > 0) {
                    return true;
                }
                // Updated only after a move is accepted, so rejected moves are compared against
                // the last applied ratio.
                lastRatio = p;
                // Jumps longer than one list height go by adapter position; for example, 200 items
                // at p 0.5 scroll to item 100. Shorter moves scroll by pixels. Either kind of
                // scroll fires onScrolled, which repositions the handle.
                if (Math.abs(offset) > recyclerView.getHeight()) {
                    final int pos = (int) (recyclerView.getAdapter().getItemCount() * p);
                    recyclerView.scrollToPosition(pos);
                } else {
                    recyclerView.scrollBy(0, offset);
                }
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger moves from DRAGGING to VISIBLE, which schedules the hide after
            // HIDE_DELAY.
            setState(VisibilityState.VISIBLE);
        }
        // Every event on the handle is consumed, including those skipped above.
        return true;
    }

    private void updateHandlerPosition(int progress) {
        // The scrollable extent in pixels. Zero or less means the content fits on screen, so no
        // handle is needed.
        final int offset = recyclerView.computeVerticalScrollRange() - recyclerView.getHeight();
        if (offset <= 0) {
            if (state != VisibilityState.HIDDEN) {
                setState(VisibilityState.HIDDEN);
            }
            return;
        }

        // Clamped to 1 so the handle cannot pass the bottom of its track. Offset 4500 of 9000
        // gives 0.5, and with a 900 px track the handle moves down 450 px.
        final float p = Math.min(1, (float) progress / offset);
        final int pos = (int) ((getHeight() - handler.getHeight()) * p);
        handler.setPivotY(handler.getHeight() / 2f);
        handler.setTranslationY(pos);

        // In the upper half the label uses the first fully visible item; in the lower half it uses
        // the last.
        setExtendHandlerText(p < 0.5);

        // A DRAGGING state is left alone, so scrolling caused by the drag does not end it.
        // Otherwise, setting VISIBLE also restarts the hide timer.
        if (state == VisibilityState.HIDDEN || state == VisibilityState.VISIBLE) {
            setState(VisibilityState.VISIBLE);
        }
    }

    private void setExtendHandlerText(boolean isUpper) {
        // The casts below assume a GridLayoutManager and a GridGalleryAdapter on the recycler
        // view.
        if (extendHandlerEnabled && extendHandler instanceof TextView) {
            int itemPistion = isUpper
                ? ((GridLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()
                :((GridLayoutManager)recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

            GalleryViewItem item = ((GridGalleryAdapter) recyclerView.getAdapter()).getItemAt(itemPistion);
            // A null item leaves the previous label text in place.
            if (item != null) {
                ((TextView) extendHandler).setText(item.getCurrentHeaderStringForFastScroller());
            }
        }
    }

    /**
     * The side effects below depend on the old this.state, so it is overwritten only at the end.
     */
    private void setState(final VisibilityState state) {
        if (state == VisibilityState.DRAGGING && this.state != VisibilityState.DRAGGING) {
            // When dragging starts, make extend handler visible
            if (extendHandlerEnabled) {
                extendHandler.setVisibility(View.VISIBLE);
            }
            // Stop hiding when dragging start
            recyclerView.removeCallbacks(hideRunnable);
        }

        // HIDDEN removes the view from layout with GONE; any other state makes it visible and
        // fades it in.
        if (state == VisibilityState.HIDDEN) {
            if (extendHandlerEnabled) {
                extendHandler.setVisibility(View.GONE);
            }
            setVisibility(View.GONE);
            invalidate();
        } else {
            // Make view visible
            setVisibility(View.VISIBLE);
            // Fade in
            show();
        }

        // Leaving DRAGGING schedules a hide after HIDE_DELAY, and becoming VISIBLE any other way
        // uses TOUCH_HIDE_DELAY; both are 1000 ms. Entering DRAGGING posts nothing, so the handle
        // stays while it is held.
        if (this.state == VisibilityState.DRAGGING && state != VisibilityState.DRAGGING) {
            // Delay hiding when dragging ends
            recyclerView.removeCallbacks(hideRunnable);
            recyclerView.postDelayed(hideRunnable, HIDE_DELAY);
        } else if (state == VisibilityState.VISIBLE) {
            // Delay hiding, even without dragging. ie) click recycler view
            recyclerView.removeCallbacks(hideRunnable);
            recyclerView.postDelayed(hideRunnable, TOUCH_HIDE_DELAY);
        }

        this.state = state;
    }

    private class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The alpha of the whole view follows the animated value.
            setAlpha((float) animation.getAnimatedValue());
        }
    }

    private class FadeEndListener extends AnimatorListenerAdapter {
        /**
         * ValueAnimator also calls onAnimationEnd after a cancel. This flag turns that end call
         * into a no-op and leaves fadeState to the method that cancelled.
         */
        private boolean canceled = false;

        @Override
        public void onAnimationCancel(Animator animation) {
            canceled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (canceled) {
                canceled = false;
                return;
            }

            // A fade that finished at zero alpha marks the fade OUT and hides the view; any other
            // end value means a fade-in finished.
            if ((float) fadeAnimator.getAnimatedValue() == 0f) {
                fadeState = FadeState.OUT;
                setState(VisibilityState.HIDDEN);
            } else {
                fadeState = FadeState.IN;
            }
        }
    }

    public void show() {
        switch (fadeState) {
            case OUT:
            case FADING_OUT:
                // A running fade-out is cancelled first, and its end callback is then ignored
                // through the cancel flag.
                if (fadeState == FadeState.FADING_OUT) {
                    fadeAnimator.cancel();
                }
                fadeState = FadeState.FADING_IN;
                // Starts from the current alpha, so a partly faded view brightens without a jump
                // over FADE_IN_DURATION (500 ms).
                fadeAnimator.setFloatValues((float) fadeAnimator.getAnimatedValue(), 1f);
                fadeAnimator.setDuration(FADE_IN_DURATION);
                fadeAnimator.start();
                break;
            // IN or FADING_IN
            default:
                break;
        }
    }

    public void hide() {
        switch (fadeState) {
            case IN:
            case FADING_IN:
                // Mirrors show: a running fade-in is cancelled, and the fade-out starts from the
                // current alpha and moves toward zero.
                if (fadeState == FadeState.FADING_IN) {
                    fadeAnimator.cancel();
                }
                fadeState = FadeState.FADING_OUT;
                fadeAnimator.setFloatValues((float) fadeAnimator.getAnimatedValue(), 0f);
                fadeAnimator.setDuration(FADE_OUT_DURATION);
                fadeAnimator.start();
                break;
            // OUT or FADING_OUT
            default:
                break;
        }
    }

    public void setExtendHandlerVisibility(boolean isVisible) {
        // The label is hidden at once whatever the flag says. When enabled, it appears only once a
        // drag begins.
        extendHandlerEnabled = isVisible;
        if (fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        extendHandler.setVisibility(View.GONE);
    }

    /**
     * Tracks the progress of the alpha animation, separately from VisibilityState.
     */
    enum FadeState {
        OUT,
        FADING_OUT,
        FADING_IN,
        IN
    }

    /**
     * HIDDEN means GONE, VISIBLE waits for the hide timer, and DRAGGING keeps the handle shown
     * while it is held.
     */
    enum VisibilityState {
        HIDDEN,
        VISIBLE,
        DRAGGING
    }
}
