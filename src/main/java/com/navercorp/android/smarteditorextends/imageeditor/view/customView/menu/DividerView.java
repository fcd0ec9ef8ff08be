/*
 * Draws a vertical bar split at its midpoint: the right half is always filled with one color, and
 * the left half is filled with a second color only when the shadow flag is on. Both colors and
 * both flags are read once from the DividerView XML attributes in the constructor. When shadowLeft
 * is false, the two color fields are swapped at that point, so later draws and setters work on the
 * swapped fields.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public class DividerView extends View {
    private static final int STROKE_WIDTH = 1;
    private static final int DEFAULT_DIVIDER_COLOR = Color.parseColor("#0cffffff");
    private static final int DEFAULT_SHADOW_COLOR = 0x0cffffff;
    /**
     * One Paint instance is reused for every rectangle; preparePaint recolors it right before each
     * drawRect call, so each draw must go through preparePaint.
     */
    private Paint paint = new Paint();
    private int dividerColor;

    private boolean drawShadow;
    private int shadowColor;
    private boolean shadowLeft;

    public DividerView(@NonNull Context context) {
        this(context, null);
    }

    public DividerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to its default when not set in XML; the array is recycled
        // right after the last read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DividerView);
        dividerColor = array.getColor(R.styleable.DividerView_dividerColor, DEFAULT_DIVIDER_COLOR);
        drawShadow = array.getBoolean(R.styleable.DividerView_drawShadow, false);
        shadowColor = array.getColor(R.styleable.DividerView_shadowColor, DEFAULT_SHADOW_COLOR);
        shadowLeft = array.getBoolean(R.styleable.DividerView_shadowLeft, true);
        array.recycle();

        // Example: divider red, shadow blue, shadowLeft false gives a blue right half and, with
        // drawShadow on, a red left half. After this swap, setColor still writes the right-half
        // field.
        if(!shadowLeft){
            int temp = dividerColor;
            dividerColor = shadowColor;
            shadowColor = temp;
        }
    }

    private void drawDividers(Canvas canvas) {
        // Integer halving: a width of 3 gives x = 1, so the left half spans 0..1 and the right
        // half spans 1..3, and an odd pixel goes to the right.
        int x = this.getMeasuredWidth() / 2;

        if(drawShadow) {
            canvas.drawRect(0, 0, x, this.getMeasuredHeight(), preparePaint(shadowColor));
        }

        // The right half is drawn whether or not drawShadow is set; the two rectangles meet at x
        // and do not overlap.
        canvas.drawRect(x, 0, this.getMeasuredWidth(), this.getMeasuredHeight(), preparePaint(dividerColor));
    }

    private Paint preparePaint(int color){
        paint.setStrokeWidth(1);
        paint.setColor(color);

        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawDividers(canvas);
    }

    /**
     * Changes only the right-half color; invalidate schedules a redraw with the new value.
     */
    public void setColor(int color){
        this.dividerColor = color;
        invalidate();
    }

    /**
     * The left half shows this color only when drawShadow was enabled in XML.
     */
    public void setShadowColor(int color){
        this.shadowColor = color;
        invalidate();
    }
}
