/*
 * ButterKnife binding for one member row: it copies the profile image, name, ban button and 'me'
 * label views from the row into the ViewHolder fields, and unbind nulls them again.
 */
package com.naver.android.ndrive.ui.together.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;

public class GroupMembersInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupMembersInfoAdapter.ViewHolder target;

  @UiThread
  public GroupMembersInfoAdapter$ViewHolder_ViewBinding(GroupMembersInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the row layout lacks that id or the view has another type, so the
    // layout and these types must stay in step.
    target.memberProfileImage = Utils.findRequiredViewAsType(source, R.id.member_profile_image, "field 'memberProfileImage'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
    target.memberOutBtn = Utils.findRequiredViewAsType(source, R.id.member_out_btn, "field 'memberOutBtn'", ImageView.class);
    target.memberMe = Utils.findRequiredViewAsType(source, R.id.group_member_me, "field 'memberMe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Calling unbind twice throws because target is cleared on the first call.
    this.target = null;

    target.memberProfileImage = null;
    target.memberName = null;
    target.memberOutBtn = null;
    target.memberMe = null;
  }
}
