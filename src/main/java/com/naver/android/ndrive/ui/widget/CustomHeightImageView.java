package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose height follows its width in the proportion of the image it shows
 * (setImageSize), so a picture of any shape fills the width without being cropped.
 */
public class CustomHeightImageView extends AppCompatImageView {

    private int imageHeight;
    private int imageWidth;

    public CustomHeightImageView(Context context) {
        super(context);
    }

    public CustomHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The size of the image to show; the view's height becomes width × height / width. */
    public void setImageSize(int height, int width) {
        if (imageHeight != height || imageWidth != width) {
            imageHeight = height;
            imageWidth = width;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imageHeight > 0 && imageWidth > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) ((long) width * imageHeight / imageWidth));
        }
    }
}
