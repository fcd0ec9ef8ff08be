/*
 * Binds the recent_views layout, a LinearLayout root with an uploadedList RecyclerView and an
 * uploadedListLabel TextView, to a holder. inflate creates the tree and routes it to bind. bind
 * resolves the list first and the label second, and constructs the holder only after both are
 * found.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class RecentViewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView uploadedList;

  @NonNull
  public final TextView uploadedListLabel;

  private RecentViewsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView uploadedList,
      @NonNull TextView uploadedListLabel) {
    this.rootView = rootView;
    this.uploadedList = uploadedList;
    this.uploadedListLabel = uploadedListLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; it uses the parent for layout params only. attachToParent set
    // to true hands the view to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recent_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentViewsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported by the exception below.
    int id;
    missingId: {
      RecyclerView uploadedList = ViewBindings.findChildViewById(rootView, R.id.uploadedList);
      if (uploadedList == null) {
        id = R.id.uploadedList;
        break missingId;
      }

      // This runs only when the list was found. If both views are absent, the exception names
      // uploadedList, not the label.
      TextView uploadedListLabel = ViewBindings.findChildViewById(rootView, R.id.uploadedListLabel);
      if (uploadedListLabel == null) {
        id = R.id.uploadedListLabel;
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new RecentViewsBinding((LinearLayout) rootView, uploadedList, uploadedListLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
