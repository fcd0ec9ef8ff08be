/*
 * Binds the shared_property_view layout: a LinearLayout root holding three TextViews, for an owner
 * name, its description and an ownership value. inflate creates the layout and passes its root to
 * bind. bind looks up the three views in order and throws with the first missing id's name;
 * otherwise it builds a holder in which every field is non-null.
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

public final class SharedPropertyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ownerName;

  @NonNull
  public final TextView ownerNameDescription;

  @NonNull
  public final TextView ownershipValue;

  /**
   * Private, so instances come only from bind, once all three views are found.
   */
  private SharedPropertyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView ownerName,
      @NonNull TextView ownerNameDescription, @NonNull TextView ownershipValue) {
    this.rootView = rootView;
    this.ownerName = ownerName;
    this.ownerNameDescription = ownerNameDescription;
    this.ownershipValue = ownershipValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedPropertyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedPropertyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout rather than parent; when
    // requested, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.shared_property_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedPropertyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Worked case: if ownerNameDescription is absent, ownerName was already found, id equals
    // R.id.ownerNameDescription when the block is left, and ownershipValue is never looked up.
    missingId: {
      id = R.id.ownerName;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.ownerNameDescription;
      TextView ownerNameDescription = ViewBindings.findChildViewById(rootView, id);
      if (ownerNameDescription == null) {
        break missingId;
      }

      id = R.id.ownershipValue;
      TextView ownershipValue = ViewBindings.findChildViewById(rootView, id);
      if (ownershipValue == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new SharedPropertyViewBinding((LinearLayout) rootView, ownerName,
          ownerNameDescription, ownershipValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names only the first id that was not found, using the resource name rather
    // than the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
