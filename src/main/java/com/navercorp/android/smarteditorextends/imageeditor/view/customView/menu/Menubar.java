/*
 * Horizontal menu container whose children carry the ids of their NormalMenu entries, so callers
 * can look up an item's view by its menu entry instead of a raw id.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class Menubar extends LinearLayout {

    public Menubar(Context context) {
        super(context);
    }

    public Menubar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Menubar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Matches the view whose id equals getId(). The factory sets that id on each item, so this
     * returns null for an entry the bar does not hold.
     */
    public View findViewByMenuType(NormalMenu normalMenu){
        return super.findViewById(normalMenu.getId());
    }
}
