package com.naver.android.ndrive.ui.widget.AsymmetricGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A grid laid out by rows: an {@link AsymmetricGridViewAdapter} puts the items of its adapter
 * into rows of getRequestedColumnCount() cells, getRequestedHorizontalSpacing() apart. The item
 * listeners hear the item's own position in that adapter.
 */
public class AsymmetricGridView extends ListView {

    private int requestedColumnCount = 2;
    private int requestedHorizontalSpacing;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public AsymmetricGridView(Context context) {
        super(context);
    }

    public AsymmetricGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsymmetricGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRequestedColumnCount(int count) {
        requestedColumnCount = Math.max(1, count);
        if (getAdapter() instanceof AsymmetricGridViewAdapter) {
            ((AsymmetricGridViewAdapter) getAdapter()).recalculateRows();
        }
    }

    public int getRequestedColumnCount() {
        return requestedColumnCount;
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        requestedHorizontalSpacing = spacing;
        requestLayout();
    }

    public int getRequestedHorizontalSpacing() {
        return requestedHorizontalSpacing;
    }

    /** Hears a click on a cell, with the item's position in the wrapped adapter. */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Hears a long click on a cell, with the item's position in the wrapped adapter. */
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    void onCellClick(android.view.View cell, int index, long id) {
        if (itemClickListener != null) {
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
            itemClickListener.onItemClick(this, cell, index, id);
        }
    }

    boolean onCellLongClick(android.view.View cell, int index, long id) {
        return itemLongClickListener != null && itemLongClickListener.onItemLongClick(this, cell, index, id);
    }
}
