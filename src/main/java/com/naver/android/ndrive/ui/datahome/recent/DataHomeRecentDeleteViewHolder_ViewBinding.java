/*
 * Connects a delete card holder to its four views by id. unbind clears them and throws if it is
 * called a second time.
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

public class DataHomeRecentDeleteViewHolder_ViewBinding implements Unbinder {
    private DataHomeRecentDeleteViewHolder target;

    @UiThread
    public DataHomeRecentDeleteViewHolder_ViewBinding(DataHomeRecentDeleteViewHolder target, View source) {
        this.target = target;

        // Each lookup is required and type-checked, so a layout without one of these ids fails
        // here and names the field in the error.
        target.userProfile = Utils.findRequiredViewAsType(source, R.id.user_profile, "field 'userProfile'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.updateDate = Utils.findRequiredViewAsType(source, R.id.update_date, "field 'updateDate'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing the target first makes a repeated unbind throw "Bindings already cleared."
        DataHomeRecentDeleteViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userProfile = null;
        target.userName = null;
        target.updateDate = null;
        target.detail = null;
    }
}
