/*
 * Paints a translucent frame over the whole view around one rectangle, which the caller sets in
 * this view's coordinates; until a rectangle is set, nothing is drawn.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Dims everything outside a rectangle (the cropped image area), so only the part that can be
 * edited stays bright.
 */
public class OutsideView extends View {
    /**
     * An ARGB colour for Paint.setColor; its top byte sets how much of what lies beneath still
     * shows through the dim.
     */
    private static final int DIM_COLOR = 0x99000000;

    private final Paint dimPaint = new Paint();
    @Nullable
    private Rect insideRect;

    public OutsideView(Context context) {
        this(context, null);
    }

    public OutsideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutsideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(DIM_COLOR);
    }

    /**
     * The area left undimmed, in this view's coordinates; null dims nothing.
     */
    public void setInsideRect(@Nullable Rect rect) {
        // The rectangle is copied, so later changes to the caller's Rect do not move the undimmed
        // area until this method is called again.
        insideRect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (insideRect == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Four bands: top and bottom span the full width, while the left and right bands cover
        // only the rows between top and bottom, so no corner is painted twice and darkened more.
        canvas.drawRect(0, 0, width, insideRect.top, dimPaint);
        canvas.drawRect(0, insideRect.bottom, width, height, dimPaint);
        canvas.drawRect(0, insideRect.top, insideRect.left, insideRect.bottom, dimPaint);
        canvas.drawRect(insideRect.right, insideRect.top, width, insideRect.bottom, dimPaint);
    }
}
