/*
 * An image view that sets its width to the display width and derives its height from an aspect
 * ratio, either an estimated one from the caller or the drawable's own. setEstimatedSize caps the
 * width with a dimension resource and writes the width and height straight into the layout params.
 * onMeasure applies the same ratio formula. Construction and sizing read display metrics by
 * casting the context to Activity, so the view must be created with an Activity context.
 */
package com.naver.android.ndrive.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.nhn.android.ndrive.R;

import timber.log.Timber;

/**
 * 이미지 가로사이즈 row를 디바이스 화면 크기에 맞춘다
 * 세로사이즈는 추정사이즈값으로 조정
 */
public class StretchImageView extends AppCompatImageView {

    public enum MODE {
        STRETCH_HEIGHT,                  // 기본 모드
        STRETCH_HEIGHT_FIT_ON_LARGE_IMAGE,  // FIT_CENTER 로 표시
    }

    /**
     * The initial -1 values are replaced in every constructor by the screen width, giving a square
     * default.
     */
    private int estimatedHeight = -1;
    private int estimatedWidth = -1;

    private int viewWidth;
    private MODE stretchMode = MODE.STRETCH_HEIGHT;

    public StretchImageView(Context context) {
        super(context);
        initDisplayDefaults();
    }

    /**
     * Zero or negative values are ignored and leave the previous size unchanged. The view must
     * already have layout params, since they are written directly.
     */
    public void setEstimatedSize(int estimatedWidth, int estimatedHeight) {
        if ((estimatedWidth > 0) && (estimatedHeight > 0)) {
            this.estimatedHeight = estimatedHeight;
            this.estimatedWidth = estimatedWidth;
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Example: a 1440-pixel screen with a smaller maximum dimension uses that maximum as
            // the width.
            this.viewWidth = Math.min(metrics.widthPixels, getResources().getDimensionPixelSize(R.dimen.reactive_fix_max_width));

            if (stretchMode == MODE.STRETCH_HEIGHT_FIT_ON_LARGE_IMAGE) {
                setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            requestLayout();

            Timber.d("estimateWidth : " + estimatedWidth + ", estimateHeight : " + estimatedHeight + " < "
                    + "displayWidth : " + this.viewWidth + " " + ">");

            int actualWidth = this.viewWidth;
            // Integer division truncates. Example: 4000×3000 at width 1080 gives 3000×1080/4000 =
            // 810.
            int actualHeight = (this.estimatedHeight * this.viewWidth) / this.estimatedWidth;

            getLayoutParams().width = actualWidth;
            getLayoutParams().height = actualHeight;

        }
    }

    public StretchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplayDefaults();
    }

    public StretchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDisplayDefaults();
    }

    /**
     * The mode is stored before sizing, so the FIT_CENTER check sees the new mode.
     */
    public void setEstimatedSize(int estimatedWidth, int estimatedHeight, MODE stretchMode) {
        this.stretchMode = stretchMode;
        setEstimatedSize(estimatedWidth, estimatedHeight);
    }

    private void initDisplayDefaults() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.viewWidth = metrics.widthPixels;
        // Both estimates equal the width, so the default ratio is 1:1.
        this.estimatedHeight = this.estimatedWidth = metrics.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Positive estimates keep the measurement from super; the ratio branches below run only
        // when an estimate is not positive.
        if ((this.estimatedWidth > 0) && (this.estimatedHeight > 0)) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        if (stretchMode == MODE.STRETCH_HEIGHT) {
            if ((estimatedHeight > 0) && !(drawable instanceof BitmapDrawable)) {
                setMeasuredDimension(this.viewWidth,
                        (this.estimatedHeight * this.viewWidth) / this.estimatedWidth);
                return;
            }
        }
        // Uses the drawable's own aspect ratio, scaled to viewWidth.
        setMeasuredDimension(this.viewWidth, (drawable.getIntrinsicHeight() * this.viewWidth)
                / drawable.getIntrinsicWidth());
    }
}
