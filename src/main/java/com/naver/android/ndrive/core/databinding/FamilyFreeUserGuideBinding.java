/*
 * Binds the family_free_user_guide layout, a LinearLayout root with one required child, the
 * upgrade button text view. inflate creates the tree and passes it to bind, which throws a
 * NullPointerException naming family_guide_upgrade_button if that view is missing.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FamilyFreeUserGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView familyGuideUpgradeButton;

  /**
   * Private so the only way in is bind, which has already checked that the button exists.
   */
  private FamilyFreeUserGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView familyGuideUpgradeButton) {
    this.rootView = rootView;
    this.familyGuideUpgradeButton = familyGuideUpgradeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyFreeUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyFreeUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added on request, so bind always receives the guide's own root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.family_free_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyFreeUserGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.family_guide_upgrade_button;
      TextView familyGuideUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideUpgradeButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException here.
      return new FamilyFreeUserGuideBinding((LinearLayout) rootView, familyGuideUpgradeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
