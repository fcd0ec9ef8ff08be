/*
 * Draws the seek bar as usual, then writes getProgressDisplayValue() centred above the thumb. The
 * horizontal position comes from the raw progress, while the text comes from the display value, so
 * a subclass can change the number shown without moving it.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;

/**
 * SeekBar that writes its displayed value above the thumb while the text is visible.
 */
public class TextThumbSeekBar extends AppCompatSeekBar {
    private static final float TEXT_SIZE_DP = 12f;
    private static final float TEXT_GAP_DP = 4f;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw to measure the text, instead of allocating a new Rect each frame.
     */
    private final Rect textBounds = new Rect();
    private boolean textVisible = true;

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ScreenUtils.dpToPixel(TEXT_SIZE_DP));
    }

    /**
     * The value written on the thumb; subclasses map the raw progress to their own range.
     */
    public int getProgressDisplayValue() {
        return getProgress();
    }

    /**
     * The track's width, without the side paddings.
     */
    public int getSeekbarWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void setTextVisible(boolean visible) {
        textVisible = visible;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of zero or less would divide by zero in the thumb position below, so nothing is
        // written.
        if (!textVisible || getMax() <= 0) {
            return;
        }
        // The display value, not getProgress(), so a subclass's mapped value is what appears.
        String text = String.valueOf(getProgressDisplayValue());
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The text's centre follows the thumb along the track.
        float x = getPaddingLeft() + getSeekbarWidth() * (getProgress() / (float) getMax());
        // The thumb is centred vertically, so its top lies half the spare height down; e.g. a
        // height of 60 and a thumb of 30 give 15. With no thumb, its height counts as 0.
        float thumbTop = (getHeight() - (getThumb() != null ? getThumb().getIntrinsicHeight() : 0)) / 2f;
        // y is the text's baseline: the gap above the thumb, but never less than the text's
        // height, so the text is not cut off at the top. E.g. thumbTop 15 and a gap of 8 px give
        // 7, and a text 20 px high lifts y to 20.
        float y = Math.max(textBounds.height(), thumbTop - ScreenUtils.dpToPixel(TEXT_GAP_DP));
        canvas.drawText(text, x, y, textPaint);
    }
}
