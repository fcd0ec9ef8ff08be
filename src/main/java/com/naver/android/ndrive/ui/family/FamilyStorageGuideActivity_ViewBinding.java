/*
 * Attaches debounced click handlers to the family storage guide screen. The invite and upgrade
 * buttons may be missing from the layout. The more-info text and icon are required, and both call
 * onMoreInfoClick. The stored view references let unbind detach each listener that was set and
 * then drop the reference.
 */
package com.naver.android.ndrive.ui.family;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class FamilyStorageGuideActivity_ViewBinding implements Unbinder {
  private FamilyStorageGuideActivity target;

  private View inviteButton;

  private View upgradeButton;

  private View moreInfoView;

  private View moreInfoIconView;

  @UiThread
  public FamilyStorageGuideActivity_ViewBinding(FamilyStorageGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyStorageGuideActivity_ViewBinding(final FamilyStorageGuideActivity target,
      View source) {
    this.target = target;

    View view;
    // A plain findViewById: when the layout lacks this button, the field stays null, no handler is
    // set, and no error is raised.
    view = source.findViewById(R.id.family_guide_invite_button);
    if (view != null) {
      inviteButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onInviteButtonClick();
        }
      });
    }
    view = source.findViewById(R.id.family_guide_upgrade_button);
    if (view != null) {
      upgradeButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUpgradeButtonClick();
        }
      });
    }
    // A required lookup that throws if the view is missing.
    view = Utils.findRequiredView(source, R.id.family_guide_more_info, "method 'onMoreInfoClick'");
    moreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreInfoClick();
      }
    });
    // A second view for the same handler, so tapping the text or the icon has the same effect.
    // Each view has its own debounced listener.
    view = Utils.findRequiredView(source, R.id.family_guide_more_info_icon, "method 'onMoreInfoClick'");
    moreInfoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreInfoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyStorageGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These null checks match the optional lookups in the constructor. After the constructor
    // completes, the two required views are always set.
    if (inviteButton != null) {
      inviteButton.setOnClickListener(null);
      inviteButton = null;
    }
    if (upgradeButton != null) {
      upgradeButton.setOnClickListener(null);
      upgradeButton = null;
    }
    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
    moreInfoIconView.setOnClickListener(null);
    moreInfoIconView = null;
  }
}
