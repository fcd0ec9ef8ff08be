/*
 * Assigns the join card holder's four views by resource ID from the item's root view. unbind()
 * nulls them again and throws if called a second time.
 */
package com.naver.android.ndrive.ui.datahome.recent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeRecentJoinViewHolder_ViewBinding implements Unbinder {
    private DataHomeRecentJoinViewHolder target;

    @UiThread
    public DataHomeRecentJoinViewHolder_ViewBinding(DataHomeRecentJoinViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if the ID is missing or the view is not of the given class.
        target.userProfile = Utils.findRequiredViewAsType(source, R.id.user_profile, "field 'userProfile'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.updateTime = Utils.findRequiredViewAsType(source, R.id.update_date, "field 'updateTime'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeRecentJoinViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes a repeated unbind() fail at the null check.
        this.target = null;

        target.userProfile = null;
        target.userName = null;
        target.updateTime = null;
        target.detail = null;
    }
}
