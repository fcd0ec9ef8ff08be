/*
 * Connects a conserve card holder to its item view. The constructor looks up each of the holder's
 * ten annotated views by id in the source view and assigns it to the matching field. unbind
 * releases them afterwards. It must run after construction and only once.
 */
package com.naver.android.ndrive.ui.datahome.recent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeRecentConserveViewHolder_ViewBinding implements Unbinder {
    private DataHomeRecentConserveViewHolder target;

    @UiThread
    public DataHomeRecentConserveViewHolder_ViewBinding(DataHomeRecentConserveViewHolder target, View source) {
        this.target = target;

        target.userProfile = Utils.findRequiredViewAsType(source, R.id.user_profile, "field 'userProfile'", ImageView.class);
        target.uploadOwnerName = Utils.findRequiredViewAsType(source, R.id.upload_owner_name, "field 'uploadOwnerName'", TextView.class);
        target.uploadOwnerDate = Utils.findRequiredViewAsType(source, R.id.upload_date, "field 'uploadOwnerDate'", TextView.class);
        target.uploadDetailComment = Utils.findRequiredViewAsType(source, R.id.upload_detail_comment, "field 'uploadDetailComment'", TextView.class);
        target.thumbnailLayout = Utils.findRequiredViewAsType(source, R.id.thumbnail_layout, "field 'thumbnailLayout'", LinearLayout.class);
        target.thumbnail1 = Utils.findRequiredView(source, R.id.thumbnail1, "field 'thumbnail1'");
        target.thumbnail2 = Utils.findRequiredView(source, R.id.thumbnail2, "field 'thumbnail2'");
        target.thumbnail3 = Utils.findRequiredView(source, R.id.thumbnail3, "field 'thumbnail3'");
        target.selectedView = Utils.findRequiredView(source, R.id.select_layout, "field 'selectedView'");
        target.editModeSelectView = Utils.findRequiredView(source, R.id.select_layout_enable, "field 'editModeSelectView'");
    }

    /**
     * The target reference is cleared first, so a second call finds null and throws instead of
     * silently doing nothing. Nulling every field drops the holder's references to the item views.
     */
    @CallSuper
    @Override
    public void unbind() {
        DataHomeRecentConserveViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userProfile = null;
        target.uploadOwnerName = null;
        target.uploadOwnerDate = null;
        target.uploadDetailComment = null;
        target.thumbnailLayout = null;
        target.thumbnail1 = null;
        target.thumbnail2 = null;
        target.thumbnail3 = null;
        target.selectedView = null;
        target.editModeSelectView = null;
    }
}
