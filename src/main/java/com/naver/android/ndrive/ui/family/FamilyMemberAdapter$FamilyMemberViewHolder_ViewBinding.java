/*
 * Binds the member row's views into a FamilyMemberViewHolder's fields by id and routes taps on the
 * more button to the holder's onMoreButtonClick. unbind undoes both steps. The constructor looks
 * up each view in the source row and fails if an id is missing or has the wrong type. It keeps the
 * more button so unbind can still detach its listener after clearing the holder's fields. unbind
 * may run once per binding.
 */
package com.naver.android.ndrive.ui.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class FamilyMemberAdapter$FamilyMemberViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that is how a second unbind call is detected.
   */
  private FamilyMemberAdapter.FamilyMemberViewHolder target;

  /**
   * Kept apart from target.moreButton because unbind clears the holder field before it removes
   * this listener.
   */
  private View moreButtonView;

  @UiThread
  public FamilyMemberAdapter$FamilyMemberViewHolder_ViewBinding(
      final FamilyMemberAdapter.FamilyMemberViewHolder target, View source) {
    this.target = target;

    View view;
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.family_member_profile_image, "field 'profileImageView'", ImageView.class);
    target.profileImageViewBorder = Utils.findRequiredView(source, R.id.family_member_profile_image_border, "field 'profileImageViewBorder'");
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.family_member_profile_name, "field 'nameTextView'", TextView.class);
    target.nicknameTextView = Utils.findRequiredViewAsType(source, R.id.family_member_profile_nickname, "field 'nicknameTextView'", TextView.class);
    target.masterLabel = Utils.findRequiredViewAsType(source, R.id.family_member_master_label, "field 'masterLabel'", TextView.class);
    target.useSapceTextView = Utils.findRequiredViewAsType(source, R.id.family_member_use_space, "field 'useSapceTextView'", TextView.class);
    // One view backs both the field and the click handler, so it is looked up once as a plain View
    // and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.family_member_more_button, "field 'moreButton' and method 'onMoreButtonClick'");
    target.moreButton = Utils.castView(view, R.id.family_member_more_button, "field 'moreButton'", ImageView.class);
    moreButtonView = view;
    // A debounced listener drops a second tap that arrives before the first click has been
    // handled, so a quick double tap does not fire onMoreButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMemberAdapter.FamilyMemberViewHolder target = this.target;
    // A second call throws instead of clearing twice. target is nulled right after this check, so
    // every later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.profileImageViewBorder = null;
    target.nameTextView = null;
    target.nicknameTextView = null;
    target.masterLabel = null;
    target.useSapceTextView = null;
    target.moreButton = null;

    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
  }
}
