package com.naver.android.ndrive.ui.widget.smoothprogressbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * A line of the given stroke width across the shape's width, split into equal parts, one a color.
 */
public class ColorsShape extends Shape {

    private final float strokeWidth;
    private final int[] colors;

    public ColorsShape(float strokeWidth, int[] colors) {
        this.strokeWidth = strokeWidth;
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        final float ratio = 1f / colors.length;
        final float y = getHeight() / 2f;
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawLine(i * ratio * getWidth(), y, (i + 1) * ratio * getWidth(), y, paint);
        }
    }
}
