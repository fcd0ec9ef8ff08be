/*
 * Looks up each row's name text and check button in the item view and stores them on the view
 * holder. unbind nulls both fields and throws if it is called again.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.nametag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

public class AllNameTagFilterListAdapter$AllNameTagViewHolder_ViewBinding implements Unbinder {
    private AllNameTagFilterListAdapter.AllNameTagViewHolder target;

    @UiThread
    public AllNameTagFilterListAdapter$AllNameTagViewHolder_ViewBinding(AllNameTagFilterListAdapter.AllNameTagViewHolder target,
            View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws, naming the field.
        target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
        target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button, "field 'checkButton'", CheckableImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllNameTagFilterListAdapter.AllNameTagViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here is what makes a second unbind hit the exception above.
        this.target = null;

        target.tagName = null;
        target.checkButton = null;
    }
}
