/*
 * Assigns the six views of a place list row to the holder's fields by layout id and nulls them on
 * unbind. unbind may run once; a second call throws IllegalStateException. No click listeners are
 * attached here, because the holder attaches its own row click listener in its constructor.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place.all;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

public final class ListItemViewHolder_ViewBinding implements Unbinder {
    private ListItemViewHolder target;

    @UiThread
    public ListItemViewHolder_ViewBinding(ListItemViewHolder target, View source) {
        this.target = target;

        // rootLayout and lastLine stay plain Views, so only their presence is checked. The other
        // four are also cast to their declared types and throw on a type mismatch.
        target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.placeCover = Utils.findRequiredViewAsType(source, R.id.place_cover, "field 'placeCover'", ImageView.class);
        target.placeName = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", TextView.class);
        target.placeCount = Utils.findRequiredViewAsType(source, R.id.place_count, "field 'placeCount'", TextView.class);
        target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button, "field 'checkButton'", CheckableImageView.class);
        target.lastLine = Utils.findRequiredView(source, R.id.last_line, "field 'lastLine'");
    }

    @Override
    public void unbind() {
        ListItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.placeCover = null;
        target.placeName = null;
        target.placeCount = null;
        target.checkButton = null;
        target.lastLine = null;
    }
}
