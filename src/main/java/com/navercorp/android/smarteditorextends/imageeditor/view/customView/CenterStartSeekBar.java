package com.navercorp.android.smarteditorextends.imageeditor.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;

/**
 * Intensity bar whose zero lies in the middle of the track: the progress 0..max shows as
 * -max/2..max/2, and the part of the track between the centre and the thumb is drawn highlighted.
 */
public class CenterStartSeekBar extends TextThumbSeekBar {
    private static final int DEFAULT_HALF_RANGE = 100;
    private static final float TRACK_HEIGHT_DP = 2f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CenterStartSeekBar(Context context) {
        this(context, null);
    }

    public CenterStartSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public CenterStartSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStrokeWidth(ScreenUtils.dpToPixel(TRACK_HEIGHT_DP));
        setMax(DEFAULT_HALF_RANGE * 2);
        setProgress(DEFAULT_HALF_RANGE);
    }

    /**
     * The shown value, negative left of the centre: e.g. max 200 and progress 150 give 50.
     */
    @Override
    public int getProgressDisplayValue() {
        return getProgress() - getMax() / 2;
    }

    /**
     * Sets the bar from a centred value (-max/2..max/2).
     */
    public void setCenteredProgress(int value) {
        setProgress(value + getMax() / 2);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMax() <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getSeekbarWidth();
        float center = left + width / 2f;
        float thumb = left + width * (getProgress() / (float) getMax());
        float y = getHeight() / 2f;
        canvas.drawLine(center, y, thumb, y, trackPaint);
    }
}
