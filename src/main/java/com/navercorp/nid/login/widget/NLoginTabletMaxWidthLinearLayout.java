/*
 * Limits a LinearLayout's measured width to a pixel cap read from a styled attribute, by shrinking
 * the width spec before normal measuring.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.navercorp.nid.login.LoginResourceIds.StyleableIds;

public class NLoginTabletMaxWidthLinearLayout extends LinearLayout {
    private final int maxWidth;

    public NLoginTabletMaxWidthLinearLayout(Context context) {
        super(context);
        // Zero disables the cap, since onMeasure only acts on a positive limit.
        maxWidth = 0;
    }

    public NLoginTabletMaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.NLoginResourceMaxWidthLinearLayout);
        maxWidth = a.getDimensionPixelSize(StyleableIds.NLoginResourceMaxWidthLinearLayout_nloginattr_max_width, Integer.MAX_VALUE);
        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a spec of 1200 px with a limit of 800 becomes an 800 px spec of the same mode;
        // the unset default Integer.MAX_VALUE never triggers this.
        if (maxWidth > 0 && maxWidth < width) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
