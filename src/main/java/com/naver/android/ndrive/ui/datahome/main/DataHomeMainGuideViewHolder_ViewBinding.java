/*
 * Fills the guide holder's banner field with the required R.id.banner_image view, checked as an
 * ImageView, and clears that field on unbind.
 */
package com.naver.android.ndrive.ui.datahome.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeMainGuideViewHolder_ViewBinding implements Unbinder {
    private DataHomeMainGuideViewHolder target;

    @UiThread
    public DataHomeMainGuideViewHolder_ViewBinding(DataHomeMainGuideViewHolder target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'banner'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeMainGuideViewHolder target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}
