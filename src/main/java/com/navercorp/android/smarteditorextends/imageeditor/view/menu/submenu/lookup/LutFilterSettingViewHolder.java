/*
 * Holder for the settings row; the adapter attaches its click listener at bind time.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LutFilterSettingViewHolder extends RecyclerView.ViewHolder {
    public LutFilterSettingViewHolder(View itemView) {
        super(itemView);
    }
}
