/*
 * Binds a CollageViewHolder's collage field to the CollageView found by id under the given root,
 * throwing if it is missing or of another class. unbind clears that field and throws if called a
 * second time.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.collage.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;
import com.nhn.android.ndrive.R;

public class CollageViewHolder_ViewBinding implements Unbinder {
    private CollageViewHolder target;

    @UiThread
    public CollageViewHolder_ViewBinding(CollageViewHolder target, View source) {
        this.target = target;

        target.collage = Utils.findRequiredViewAsType(source, R.id.collage, "field 'collage'", CollageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference first is what marks this binding as cleared for the check above.
        this.target = null;

        target.collage = null;
    }
}
