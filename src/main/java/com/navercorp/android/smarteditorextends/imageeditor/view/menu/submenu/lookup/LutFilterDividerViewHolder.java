/*
 * Holder for the favourites divider row; it has no bound data or click handling.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LutFilterDividerViewHolder extends RecyclerView.ViewHolder {

    public LutFilterDividerViewHolder(View itemView) {
        super(itemView);
    }
}
