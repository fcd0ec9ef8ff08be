/*
 * Shows progress as a row of equal-width segment views that fill with a fixed color one at a time.
 * setMaxProgress builds one segment per step, but only once a measured width exists, so onMeasure
 * calls it again while the bar has no children. runProgress advances a counter and repaints the
 * first N segments, and initProgress resets the counter and repaints all segments in the
 * background color. The marginNeeded and bgColor XML attributes control segment spacing and the
 * base color.
 */
package com.navercorp.smarteditor.gallerypicker.gif;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.navercorp.smarteditor.gallerypicker.R;

public class SEGifProgressBar extends LinearLayout {
    private Context context;
    private final int progressColor = Color.parseColor("#00c73c");
    /**
     * The constructor overwrites this with the XML value, which defaults to false.
     */
    private boolean marginNeeded = true;
    private int maxProgress = 0;
    private int currentProgress = 0;
    private int backgroundColor = Color.WHITE;

    public SEGifProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SEGifProgressBar, 0, 0);

        try {
            marginNeeded = typedArray.getBoolean(R.styleable.SEGifProgressBar_marginNeeded, false);
            backgroundColor = typedArray.getColor(R.styleable.SEGifProgressBar_bgColor, backgroundColor);
        } finally {
            typedArray.recycle();
        }
        setBackgroundColor(backgroundColor);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void initProgress() {
        currentProgress = 0;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            child.setBackgroundColor(backgroundColor);
        }
    }

    public void runProgress() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        currentProgress++;
        // The counter keeps rising past the segment count, but nothing is repainted beyond the
        // last segment; each call repaints from the first one.
        if (maxProgress > 0 && currentProgress <= getChildCount()) {
            for (int i = 0; i < currentProgress; i++) {
                View child = (View) getChildAt(i);
                child.setBackgroundColor(progressColor);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The segment views need a measured width, so build them once it is known
        if(getChildCount() == 0){
            setMaxProgress(maxProgress);
        }
    }


    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        // maxProgress is stored before this check, so onMeasure can build the segments later using
        // the saved count.
        if (getMeasuredWidth() == 0 || this.maxProgress == 0) return;
        // Integer division: 1000px over 10 steps gives 100px, and with a 4px spacing each segment
        // becomes 92px plus 4px of margin on each side.
        int progressWidth = getMeasuredWidth() / this.maxProgress;


        int spacing = context.getResources().getDimensionPixelSize(R.dimen.gp_gif_snapshot_padding);
        if (marginNeeded) progressWidth = progressWidth - (2 * spacing);

        if (getChildCount() != 0) removeAllViews();

        for (int i = 0; i < this.maxProgress; i++) {
            View child = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progressWidth, LayoutParams.MATCH_PARENT);
            if (marginNeeded) {
                params.setMargins(spacing, 0, spacing, 0);
            }
            child.setLayoutParams(params);
            addView(child);
        }
    }
}
