/*
 * Draws a thumbnail like a plain image view and, when setDrawBorder turns the flag on, strokes a
 * faint translucent black rectangle over the image's edges after the image is drawn. Every
 * constructor calls init, which sets up the paint once. The setter redraws only when the flag
 * changes.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for file thumbnails that can draw a thin border around the image, so that light
 * pictures stand apart from the list background.
 */
public class ThumbnailImageView extends AppCompatImageView {
    private static final int BORDER_COLOR = Color.argb(0x1A, 0, 0, 0);

    private final Paint borderPaint = new Paint();
    private boolean drawBorder = false;

    public ThumbnailImageView(Context context) {
        super(context);
        init();
    }

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThumbnailImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(BORDER_COLOR);
        // The stroke is one dp in pixels, but never under 1px: density 0.75 gives 1px, and density
        // 3 gives 3px.
        borderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setDrawBorder(boolean drawBorder) {
        if (this.drawBorder != drawBorder) {
            this.drawBorder = drawBorder;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBorder) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole line
            // inside the view. A 3px stroke draws from 1.5 to width − 1.5.
            float half = borderPaint.getStrokeWidth() / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
