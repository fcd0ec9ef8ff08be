/*
 * Binds the nine child views of one member list row to the fields of
 * DataHomeMemberListAdapter.ViewHolder, and later releases them. The constructor looks up each
 * view by id under the row's root view and stores it in the holder. unbind then nulls those fields
 * so the holder no longer points at the row's views. Each binding may be unbound only once.
 */
package com.naver.android.ndrive.ui.datahome.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.RoundRectImageView;
import com.nhn.android.ndrive.R;

public class DataHomeMemberListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private DataHomeMemberListAdapter.ViewHolder target;

    @UiThread
    public DataHomeMemberListAdapter$ViewHolder_ViewBinding(DataHomeMemberListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class. The quoted text names the field in that error message.
        target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.member_item_thumbnail_image, "field 'thumbnailImage'", RoundRectImageView.class);
        target.nicknameText = Utils.findRequiredViewAsType(source, R.id.member_item_nickname_text, "field 'nicknameText'", TextView.class);
        target.newImage = Utils.findRequiredViewAsType(source, R.id.member_list_item_new_image, "field 'newImage'", ImageView.class);
        target.masterNotice = Utils.findRequiredViewAsType(source, R.id.member_item_master_notice, "field 'masterNotice'", ViewGroup.class);
        target.subMasterNotice = Utils.findRequiredViewAsType(source, R.id.member_item_sub_master_notice, "field 'subMasterNotice'", ViewGroup.class);
        target.meNotice = Utils.findRequiredViewAsType(source, R.id.member_item_me_notice, "field 'meNotice'", ViewGroup.class);
        target.memberId = Utils.findRequiredViewAsType(source, R.id.member_item_id_text, "field 'memberId'", TextView.class);
        target.fileCount = Utils.findRequiredViewAsType(source, R.id.member_item_file_count, "field 'fileCount'", TextView.class);
        target.settingButton = Utils.findRequiredViewAsType(source, R.id.member_item_setting_button, "field 'settingButton'", CheckableImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeMemberListAdapter.ViewHolder target = this.target;
        // A repeated unbind fails loudly here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the holder fields, so even a partly finished unbind counts as done.
        this.target = null;

        // Nulling every bound field lets the row's views be released while the holder object may
        // still be referenced.
        target.thumbnailImage = null;
        target.nicknameText = null;
        target.newImage = null;
        target.masterNotice = null;
        target.subMasterNotice = null;
        target.meNotice = null;
        target.memberId = null;
        target.fileCount = null;
        target.settingButton = null;
    }
}
