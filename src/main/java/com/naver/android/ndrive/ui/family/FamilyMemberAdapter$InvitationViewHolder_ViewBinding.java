/*
 * Binds the invitation row's count text and its clickable layout into an InvitationViewHolder, and
 * routes debounced taps on the layout to onInvitationClick. unbind clears both holder fields and
 * the listener, and throws if it is called a second time.
 */
package com.naver.android.ndrive.ui.family;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class FamilyMemberAdapter$InvitationViewHolder_ViewBinding implements Unbinder {
  private FamilyMemberAdapter.InvitationViewHolder target;

  /**
   * The same view as target.invitationLayout, held here so its listener can still be removed after
   * the holder field is nulled.
   */
  private View invitationView;

  @UiThread
  public FamilyMemberAdapter$InvitationViewHolder_ViewBinding(
      final FamilyMemberAdapter.InvitationViewHolder target, View source) {
    this.target = target;

    View view;
    target.invitationCount = Utils.findRequiredViewAsType(source, R.id.family_invitation_count, "field 'invitationCount'", TextView.class);
    // A required lookup: a missing id throws here instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.invitation_view, "field 'invitationLayout' and method 'onInvitationClick'");
    target.invitationLayout = Utils.castView(view, R.id.invitation_view, "field 'invitationLayout'", ConstraintLayout.class);
    invitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvitationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMemberAdapter.InvitationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationCount = null;
    target.invitationLayout = null;

    invitationView.setOnClickListener(null);
    invitationView = null;
  }
}
