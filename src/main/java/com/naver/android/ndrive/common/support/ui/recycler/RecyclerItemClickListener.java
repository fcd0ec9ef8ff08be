/*
 * Callback pair for a tap and a long press on a list item, each given the item's view and its
 * position.
 */
package com.naver.android.ndrive.common.support.ui.recycler;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface RecyclerItemClickListener {
    void onItemClick(@NotNull View view, int position);
    boolean onItemLongClick(@NotNull View view, int position);
}
