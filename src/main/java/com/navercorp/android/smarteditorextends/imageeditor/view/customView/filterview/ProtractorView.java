/*
 * Draws a dotted dial as a large circle whose center sits above the view, so only its lower arc
 * shows, with a fixed pointer tick at the bottom and the current angle as text. Horizontal drags
 * turn into a rotation of the dial, snapped to zero within one degree and kept within ±45 degrees.
 * Each change is reported to an OnAngleChangeListener. baseDegree holds the angle where the last
 * gesture ended and currentDegree holds the live angle; setRotateDegree sets both. The view starts
 * hidden and measures to a fixed size regardless of its parent.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.utils.NClicks;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;

public class ProtractorView extends View {

    /**
     * Dial radius in pixels; the center, the view size and the drag-to-angle mapping all derive
     * from it.
     */
    private static final int RADIUS = 450;

    /**
     * Half-angle in degrees of the visible arc: the view's width and the center's offset both come
     * from 36°.
     */
    private static final int ANGLE_STEP = 36;
    private static final int SMALL_DOT_RADIUS = 3;
    private static final int BIG_DOT_RADIUS = 6;

    /**
     * With 36 big dots around the circle they sit 10° apart; small dots use a fifth of this
     * spacing, one every 2°.
     */
    private static final float BIG_DOT_SPACING = 78.53982f; // circumference / 36
    private static final double MAX_ROTATE_DEGREE = 45;
    /**
     * -450·cos36° ≈ -364.06, so the center lies above the top edge and the circle's lowest point
     * is at y ≈ 85.94.
     */
    private final float centerY = - (float) (RADIUS * Math.cos(Math.toRadians(ANGLE_STEP)));
    private float centerX;
    private static final int TEXT_SIZE = ScreenUtils.dpToPixel(12);
    private static final int TICK_SIZE = ScreenUtils.dpToPixel(9);

    /**
     * (450·sin36° + 6)·2 ≈ (264.50 + 6)·2 ≈ 541 px: the chord between the points 36° either side
     * of the bottom, plus one big dot radius on each side.
     */
    private static final double MEASURED_WIDTH = (RADIUS * Math.sin(Math.toRadians(ANGLE_STEP)) + BIG_DOT_RADIUS) * 2;

    private Paint smallDotPaint;
    private Paint bigDotPaint;

    private float baseDegree;
    private float currentDegree;
    /**
     * X of the current gesture's down event; every move is measured from it, not from the previous
     * move.
     */
    private double touchDownX;

    private TextPaint textPaint;
    private Paint tickPaint;

    private OnAngleChangeListener angleChangeListener;

    public ProtractorView(Context context) {
        this(context, null);
    }

    public ProtractorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtractorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Draws an upward-pointing triangle centered on (cx, cy) that spans size/2 each way; integer
     * division drops a pixel for odd sizes.
     */
    private void drawTick(Canvas canvas, Paint paint, int cx, int cy, int size) {
        int half = size / 2;
        Path path = new Path();
        path.moveTo(cx, cy - half);
        path.lineTo(cx - half, cy + half);
        path.lineTo(cx + half, cy + half);
        path.lineTo(cx, cy - half);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Stays hidden until a caller makes it visible.
        setVisibility(GONE);

        textPaint = new TextPaint();
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        tickPaint = new Paint();

        Path circle = new Path();
        circle.addCircle(0f, 0f, SMALL_DOT_RADIUS, Path.Direction.CCW);
        // ROTATE turns each dot stamp along the circle; a spacing of 78.54/5 ≈ 15.71 px places one
        // small dot every 2°.
        PathDashPathEffect smallDotPathEffect = new PathDashPathEffect(circle, BIG_DOT_SPACING / 5, -1f, PathDashPathEffect.Style.ROTATE);

        smallDotPaint = new Paint();
        smallDotPaint.setColor(ContextCompat.getColor(context, R.color.se_imageeditor_protractor_small_dot));
        smallDotPaint.setPathEffect(smallDotPathEffect);
        smallDotPaint.setStrokeWidth( 2 * SMALL_DOT_RADIUS);
        smallDotPaint.setStyle(Paint.Style.STROKE);

        circle = new Path();
        circle.addCircle(0f, 0f, BIG_DOT_RADIUS, Path.Direction.CCW);
        PathDashPathEffect bigDotPathEffect = new PathDashPathEffect(circle, BIG_DOT_SPACING, -1f, PathDashPathEffect.Style.ROTATE);

        bigDotPaint = new Paint();
        bigDotPaint.setColor(ContextCompat.getColor(context, R.color.se_imageeditor_protractor_big_dot));
        bigDotPaint.setPathEffect(bigDotPathEffect);
        bigDotPaint.setStrokeWidth(2 * BIG_DOT_RADIUS);
        bigDotPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text and tick are drawn before the rotation, so they stay fixed while the dots turn. The
        // value is truncated toward zero, so 12.7 shows as 12.
        canvas.drawText(String.valueOf((int) currentDegree), centerX, centerY + RADIUS - (TEXT_SIZE + 3 * 2) / 2, textPaint);
        drawTick(canvas, tickPaint, (int) centerX, getMeasuredHeight() - TICK_SIZE, TICK_SIZE);
        // Rotating around the circle's own center slides the dots along the arc; 10° shifts the
        // pattern by one big dot.
        canvas.rotate(currentDegree, centerX, centerY);
        canvas.drawCircle(centerX, centerY, RADIUS, smallDotPaint);
        canvas.drawCircle(centerX, centerY, RADIUS, bigDotPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Set only while still zero, so later layouts keep the first center.
        if (centerX == 0) centerX = getMeasuredWidth() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the height is ceil(85.94 + 6 + 2·TICK_SIZE), reaching from
        // the arc's lowest dot down past the tick.
        setMeasuredDimension((int) MEASURED_WIDTH, (int) Math.ceil(centerY + RADIUS + BIG_DOT_RADIUS + TICK_SIZE * 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                NClicks.broadcastNclicks(getContext(), "3cr.rotate45");
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag distance is treated as arc length on the 450 px circle: dragging left by
                // 225 px adds asin(0.5) = 30° to baseDegree. Beyond 450 px, asin returns NaN.
                float degree = baseDegree + (float) Math.toDegrees(Math.asin((touchDownX - event.getX()) / RADIUS));
                // Angles within one degree of zero snap to exactly zero.
                if (Math.abs(degree) < 1) degree = 0;

                // NaN fails this test and falls to the clamping branch. For example, a base of 20
                // plus a 30° drag gives 50, which is clamped to 45.
                if (Math.abs(degree) < MAX_ROTATE_DEGREE) {
                    currentDegree = degree;
                } else {
                    // Clamps at ±45, keeping the sign of the new angle (or of the drag when the
                    // new angle is NaN).
                    currentDegree = (degree < 0 || (Float.isNaN(degree) && touchDownX < event.getX())) ? - (float) MAX_ROTATE_DEGREE : (float) MAX_ROTATE_DEGREE;
                }
                if (angleChangeListener != null) {
                    // Reported on every move event, even when the clamped value has not changed.
                    angleChangeListener.onAngleChanged(currentDegree);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drag offsets are relative, so the next gesture continues from where this one
                // ended; a cancelled gesture also updates baseDegree.
                baseDegree = currentDegree;
                break;
        }
        // Consuming every event, including the down, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    public void setOnAngleChangedListener(OnAngleChangeListener listener) {
        this.angleChangeListener = listener;
    }

    public void setPrimaryTintColor(@ColorInt int color) {
        textPaint.setColor(color);
        tickPaint.setColor(color);
        invalidate();
    }

    public void setRotateDegree(float degree) {
        // Setting both makes the next drag start from this angle rather than the earlier one.
        this.baseDegree = degree;
        this.currentDegree = degree;
        invalidate();
    }

    public interface OnAngleChangeListener{
        void onAngleChanged(float degree);
    }
}
