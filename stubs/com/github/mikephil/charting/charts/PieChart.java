// Stand-in for MPAndroidChart's PieChart (v3), which no registry here serves: a view that draws its
// data set as pie slices from the top, clockwise, in the data set's colours, with a hole and a
// translucent ring around it. It draws no labels, values, description or legend, and does not turn
// by touch. Holds only what the project calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private PieData data;
    // Percentages of the pie's radius.
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    // How much of the full turn is drawn; animateY grows it from 0 to 1.
    private float phase = 1f;
    private ValueAnimator animator;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    /** Slice labels are never drawn here. */
    public void setDrawSliceText(boolean enabled) {
    }

    /** No description is drawn here. */
    public void setDescription(String description) {
    }

    /** The pie does not turn by touch here. */
    public void setRotationEnabled(boolean enabled) {
    }

    public Legend getLegend() {
        return legend;
    }

    /** Sweeps the slices in from nothing over the given time. */
    public void animateY(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phase = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet dataSet = data != null ? data.getDataSet() : null;
        if (dataSet == null) {
            return;
        }
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.max(0f, entry.getValue());
        }
        if (total <= 0f) {
            return;
        }

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        paint.setStyle(Paint.Style.FILL);
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.max(0f, entries.get(i).getValue()) / total * phase;
            if (sweep > 0f) {
                paint.setColor(dataSet.getColor(i));
                canvas.drawArc(oval, start, sweep, true, paint);
            }
            start += sweep;
        }

        paint.setColor(Color.WHITE);
        paint.setAlpha(100);
        canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
        paint.setAlpha(255);
        canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
    }
}
