/*
 * Builds a drag shadow that shows the dragged view shrunk to 150 dp wide, keeps its aspect ratio
 * and adds an outline. The constructor works out the scale, the shadow height and a border
 * rectangle in the view's own coordinates. onProvideShadowMetrics reports the scaled size with the
 * touch point at its center. onDrawShadow applies the scale to the canvas and draws a fresh bitmap
 * of the view with the border on top.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smarteditor.commons.ui.ScreenUtils;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.utils.ImageUtilsKt;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class CustomDragShadowBuilder extends View.DragShadowBuilder {
    public static final int $stable = 8;

    @NotNull
    private final Paint paint;
    @NotNull
    private final Rect bitmapRect;
    @NotNull
    private final Rect borderRect;

    private final float scale;
    private final int scaledHeight;
    private final int targetSizePx;

    /**
     * The view must already be laid out, because its width and height are read here once and fixed
     * for the life of the shadow.
     */
    public CustomDragShadowBuilder(@NotNull View view) {
        super(view);
        this.targetSizePx = ScreenUtils.INSTANCE.dpToPx(150);
        this.paint = new Paint();
        this.bitmapRect = new Rect();
        this.borderRect = new Rect();

        bitmapRect.set(0, 0, view.getWidth(), view.getHeight());
        // Set border color and style
        paint.setColor(ContextCompat.getColor(view.getContext(), R.color.se_gp_group_image_bird_view_outline));
        paint.setStyle(Paint.Style.STROKE);
        // Example: targetSizePx 450 and a 600 px wide view give scale 0.75, so an 800 px tall view
        // becomes a scaledHeight of 600.
        this.scale = (float) this.targetSizePx / (float) view.getWidth();
        this.scaledHeight = (int) (view.getHeight() * this.scale);
        // The stroke width is divided by scale because the canvas is scaled later; the border then
        // appears dpToPx(3) wide on screen.
        paint.setStrokeWidth(ScreenUtils.INSTANCE.dpToPx(3) / scale);
        // The rectangle is inset by half the stroke so the whole stroke, which is centered on the
        // edge, stays inside the view bounds.
        int borderOffset = (int) (paint.getStrokeWidth() * 0.5f);
        borderRect.set(borderOffset, borderOffset, view.getWidth() - borderOffset, view.getHeight() - borderOffset);
    }

    @Override
    public void onProvideShadowMetrics(@Nullable Point shadowSize, @Nullable Point shadowTouchPoint) {
        if (shadowSize != null) {
            // Both values pass through clampToPositive, so the shadow is never smaller than 1 x 1
            // px, even for a zero-sized view.
            shadowSize.set(clampToPositive(this.targetSizePx), clampToPositive(this.scaledHeight));
        }
        if (shadowTouchPoint != null) {
            shadowTouchPoint.set(clampToPositive(this.targetSizePx / 2), clampToPositive(this.scaledHeight / 2));
        }
    }

    @Override
    public void onDrawShadow(@NotNull Canvas canvas) {
        Matrix matrix = new Matrix();
        matrix.setScale(this.scale, this.scale);
        // bitmapRect and borderRect are in unscaled view pixels; this matrix maps them onto the
        // smaller shadow area.
        canvas.setMatrix(matrix);

        // Draw the bitmap with scaled size
        canvas.drawBitmap(ImageUtilsKt.drawToBitmap(getView()), null, bitmapRect, null);

        // Draw the border inside the resized bitmap bounds
        canvas.drawRect(borderRect, paint);
    }

    private int clampToPositive(int value) {
        return RangesKt.coerceIn(value, new IntRange(1, Integer.MAX_VALUE));
    }
}
