/*
 * Builds a sticker as a FrameLayout that holds one inflated content view and four small round dot
 * views. FrameLayout margins set every position. The content sits half a dot in from the top-left
 * corner, and placeControls works out each dot's margins from the content's margins and laid-out
 * size. A layout listener runs placeControls again after every size change. The content's touches
 * go to StickerViewOnTouchListener, which is given all four dots.
 */
package com.naver.mei.sdk.view.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

/**
 * A movable sticker: the content view inflated from the given layout, framed by four corner
 * controls. Dragging the content moves it with its controls (StickerViewOnTouchListener); the
 * controls show while the sticker is being edited.
 */
public class StickerView extends FrameLayout {

    private static final int CONTROL_SIZE_DP = 16;

    protected View contentView;
    protected float maxEditTextWidthRatio = 0.8f;

    private final int controlSize;
    private final View topLeftControl;
    private final View topRightControl;
    private final View bottomLeftControl;
    private final View bottomRightControl;

    public StickerView(Context context, @LayoutRes int contentLayout) {
        super(context);
        // Scaled by density and truncated, so 16 dp at density 2.75 gives 44 px.
        controlSize = (int) (CONTROL_SIZE_DP * context.getResources().getDisplayMetrics().density);

        contentView = LayoutInflater.from(context).inflate(contentLayout, this, false);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With half a dot of margin, the top-left dot's computed margins come to 0,0 instead of a
        // negative offset.
        contentParams.leftMargin = controlSize / 2;
        contentParams.topMargin = controlSize / 2;
        addView(contentView, contentParams);

        // The dots are added after the content, so they draw on top of it.
        topLeftControl = addControl();
        topRightControl = addControl();
        bottomLeftControl = addControl();
        bottomRightControl = addControl();

        contentView.setOnTouchListener(new StickerViewOnTouchListener(
                context, topLeftControl, topRightControl, bottomLeftControl, bottomRightControl));
        // Only a change in width or height matters here, because the dot positions depend only on
        // the content's margins and size.
        contentView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                // Posted, so the dots' layout params change after the current layout pass instead
                // of during it.
                post(this::placeControls);
            }
        });
    }

    private View addControl() {
        View control = new View(getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        dot.setStroke(Math.max(1, controlSize / 8), Color.DKGRAY);
        control.setBackground(dot);
        addView(control, new LayoutParams(controlSize, controlSize));
        return control;
    }

    /**
     * Caps a text content's width at the parent's width times maxEditTextWidthRatio, then puts the
     * controls back on the content's corners.
     */
    protected void applyLayout() {
        if (contentView instanceof TextView && getParent() instanceof ViewGroup) {
            int parentWidth = ((ViewGroup) getParent()).getWidth();
            // The parent's width is 0 before the parent is laid out, and then no cap is set. For
            // example, a 1000 px parent with ratio 0.8 caps the text at 800 px.
            if (parentWidth > 0) {
                ((TextView) contentView).setMaxWidth((int) (parentWidth * maxEditTextWidthRatio));
            }
        }
        placeControls();
    }

    /** Centres each corner control on the matching corner of the content view. */
    void placeControls() {
        LayoutParams content = (LayoutParams) contentView.getLayoutParams();
        // Example: with a 44 px dot, content margins of 22,22 and a 200x100 content, the dots'
        // top-left corners land at 0,0, 200,0, 0,100 and 200,100. Each dot's centre then falls on
        // a content corner.
        int left = content.leftMargin - controlSize / 2;
        int top = content.topMargin - controlSize / 2;
        // Before the first layout the content's size is 0, so all four dots start together at the
        // top-left.
        int right = left + contentView.getWidth();
        int bottom = top + contentView.getHeight();
        moveControl(topLeftControl, left, top);
        moveControl(topRightControl, right, top);
        moveControl(bottomLeftControl, left, bottom);
        moveControl(bottomRightControl, right, bottom);
    }

    private void moveControl(View control, int leftMargin, int topMargin) {
        LayoutParams params = (LayoutParams) control.getLayoutParams();
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        control.setLayoutParams(params);
    }

    /** Hides the corner controls, leaving the content alone. */
    public void showOnlySticker() {
        // The dots are set to GONE rather than INVISIBLE, so they no longer count toward the
        // sticker's own measured size.
        setControlsVisibility(View.GONE);
    }

    /** Shows the content with its corner controls. */
    public void showWholeSticker() {
        setControlsVisibility(View.VISIBLE);
        placeControls();
    }

    private void setControlsVisibility(int visibility) {
        topLeftControl.setVisibility(visibility);
        topRightControl.setVisibility(visibility);
        bottomLeftControl.setVisibility(visibility);
        bottomRightControl.setVisibility(visibility);
    }
}
