/*
 * Finds the flashback pager in the item view and stores it in MomentFlashbackViewHolder's field,
 * then sets that field back to null on unbind. The lookup fails at once if the id is missing or
 * the view is not an NDriveViewPager, and a second unbind throws because target is already null.
 */
package com.naver.android.ndrive.ui.photo.moment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.viewpager.NDriveViewPager;
import com.nhn.android.ndrive.R;

public class MomentFlashbackViewHolder_ViewBinding implements Unbinder {
    private MomentFlashbackViewHolder target;

    @UiThread
    public MomentFlashbackViewHolder_ViewBinding(MomentFlashbackViewHolder target, View source) {
        this.target = target;

        target.flashbackPager = Utils.findRequiredViewAsType(source, R.id.flashback_pager, "field 'flashbackPager'", NDriveViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentFlashbackViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flashbackPager = null;
    }
}
