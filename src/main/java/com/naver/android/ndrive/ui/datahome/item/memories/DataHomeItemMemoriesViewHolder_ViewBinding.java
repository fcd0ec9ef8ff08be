/*
 * Connects the memories view holder's fields to their views. The constructor looks up each id in
 * the given view and writes the result straight into the holder's package-visible fields, and
 * unbind clears them again. findRequiredView and findRequiredViewAsType fail, quoting the field
 * description, when a view is missing or has the wrong type.
 */
package com.naver.android.ndrive.ui.datahome.item.memories;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeItemMemoriesViewHolder_ViewBinding implements Unbinder {
    private DataHomeItemMemoriesViewHolder viewHolder;

    @UiThread
    public DataHomeItemMemoriesViewHolder_ViewBinding(DataHomeItemMemoriesViewHolder viewHolder, View view) {
        // The holder is kept so that unbind can reach it later.
        this.viewHolder = viewHolder;
        viewHolder.holeView = Utils.findRequiredView(view, R.id.memory_cardview, "field 'holeView'");
        viewHolder.selectedView = Utils.findRequiredView(view, R.id.cluster_editmode_select_layout, "field 'selectedView'");
        viewHolder.titleInfo = Utils.findRequiredViewAsType(view, R.id.title_info, "field 'titleInfo'", TextView.class);
        viewHolder.unSelectedView = Utils.findRequiredViewAsType(view, R.id.cluster_editmode_unselect, "field 'unSelectedView'", ImageView.class);
        viewHolder.thumbnailGridView = Utils.findRequiredViewAsType(view, R.id.thumbnails, "field 'thumbnailGridView'", GridView.class);
        viewHolder.countTextView = Utils.findRequiredViewAsType(view, R.id.count_text_view, "field 'countTextView'", TextView.class);
        viewHolder.countTextMargin = Utils.findRequiredView(view, R.id.count_text_margin, "field 'countTextMargin'");
        viewHolder.dateInfo = Utils.findRequiredViewAsType(view, R.id.memories_date_info, "field 'dateInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeItemMemoriesViewHolder viewHolder = this.viewHolder;
        // A second unbind finds the reference already nulled and throws, so each binding can be
        // released only once.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first marks the binding as released before the fields are reset.
        this.viewHolder = null;
        
        // After this the holder no longer refers to the layout, and any later use of these fields
        // in it would meet null.
        viewHolder.holeView = null;
        viewHolder.selectedView = null;
        viewHolder.titleInfo = null;
        viewHolder.unSelectedView = null;
        viewHolder.thumbnailGridView = null;
        viewHolder.countTextView = null;
        viewHolder.countTextMargin = null;
        viewHolder.dateInfo = null;
    }
}
