/*
 * Wraps the nid_modal_handle_view layout so callers reach its ConstraintLayout root and its handle
 * and outside children as typed fields, without looking them up themselves. Both inflate overloads
 * end in bind. bind finds each child by id in a fixed order and either builds the holder or
 * throws, naming the first absent id. The fields are final, so a holder never changes once built.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidModalHandleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout handle;

  @NonNull
  public final LinearLayout outside;

  private NidModalHandleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout handle, @NonNull LinearLayout outside) {
    this.rootView = rootView;
    this.handle = handle;
    this.outside = outside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidModalHandleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, and the view is added afterward by addView. A non-null
   * parent therefore still supplies layout params. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static NidModalHandleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_modal_handle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidModalHandleViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups run in field order. If both children are absent, the error names handle, because the
    // block is left before outside is tried.
    missingId: {
      id = R.id.handle;
      RelativeLayout handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.outside;
      LinearLayout outside = ViewBindings.findChildViewById(rootView, id);
      if (outside == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new NidModalHandleViewBinding((ConstraintLayout) rootView, handle, outside);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
