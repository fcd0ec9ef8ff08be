/*
 * Extends the base holder binding. The super constructor fills rootLayout, and this class then
 * fills PlaceViewHolder's cover image, name and check group. ButterKnife.bind in the base holder's
 * constructor receives a PlaceViewHolder instance, so this binding is the one created for it. One
 * unbind call releases both levels.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class PlaceViewHolder_ViewBinding extends PlaceBaseViewHolder_ViewBinding {
    private PlaceViewHolder target;

    @UiThread
    public PlaceViewHolder_ViewBinding(PlaceViewHolder target, View source) {
        // The base binding runs first, so rootLayout is set before the subclass fields.
        super(target, source);
        this.target = target;

        target.coverImage = Utils.findRequiredViewAsType(source, R.id.place_cover, "field 'coverImage'", ImageView.class);
        target.placeName = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", TextView.class);
        target.checkGroup = Utils.findRequiredViewAsType(source, R.id.check_group, "field 'checkGroup'", Group.class);
    }

    @Override
    public void unbind() {
        PlaceViewHolder target = this.target;
        // Each level keeps its own target reference, so a repeated unbind throws here before it
        // reaches the base class.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverImage = null;
        target.placeName = null;
        target.checkGroup = null;

        // The base unbind runs last and clears rootLayout and the base target.
        super.unbind();
    }
}
