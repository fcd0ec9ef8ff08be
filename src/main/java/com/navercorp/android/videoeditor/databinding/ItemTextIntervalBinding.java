/*
 * Wraps the item_text_interval layout, whose only referenced view is its root ConstraintLayout.
 * The inflate overloads inflate the layout and pass the result to bind, which checks the root for
 * null and casts it.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.videoeditor.R;

public final class ItemTextIntervalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemTextIntervalBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added manually, so a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_text_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextIntervalBinding bind(@NonNull View rootView) {
    // This null check is the only validation. A root that is not a ConstraintLayout fails at the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTextIntervalBinding((ConstraintLayout) rootView);
  }
}
