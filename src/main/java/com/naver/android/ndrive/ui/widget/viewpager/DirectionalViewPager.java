package com.naver.android.ndrive.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the moment guides. It pages horizontally, the direction its screens use; they call
 * only the ViewPager members (adapter, current item).
 */
public class DirectionalViewPager extends ViewPager {

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
