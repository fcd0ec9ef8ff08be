/*
 * ButterKnife binding for the members screen: it finds the list, the invite button and the section
 * title, sends list item taps to OnItemClick and debounced invite clicks to onInviteClick, and
 * unbind clears the fields and both listeners. The item listener set here is later replaced by the
 * one initData installs, which calls OnItemClick itself.
 */
package com.naver.android.ndrive.ui.together.group;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;

public class GroupMembersInfoActivity_ViewBinding implements Unbinder {
  private GroupMembersInfoActivity target;

  private View viewListView;

  private View viewMemberInviteBtn;

  @UiThread
  public GroupMembersInfoActivity_ViewBinding(GroupMembersInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMembersInfoActivity_ViewBinding(final GroupMembersInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw with the field and method names in the message.
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'OnItemClick'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The tapped position is ignored; OnItemClick only resets the popup and check state.
        target.OnItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.member_invite_btn, "field 'memberInviteBtn' and method 'onInviteClick'");
    target.memberInviteBtn = view;
    viewMemberInviteBtn = view;
    // Repeat taps within the debounce window are dropped, so invite is started once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick(p0);
      }
    });
    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.sectionTitle, "field 'sectionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersInfoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.memberInviteBtn = null;
    target.sectionTitle = null;

    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    viewListView = null;
    // Both stored views lose their listeners so they no longer call into the activity.
    viewMemberInviteBtn.setOnClickListener(null);
    viewMemberInviteBtn = null;
  }
}
