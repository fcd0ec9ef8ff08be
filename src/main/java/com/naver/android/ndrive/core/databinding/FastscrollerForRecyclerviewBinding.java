/*
 * Binds the fastscroller_for_recyclerview layout to typed fields. Either inflate overload builds
 * the tree and passes its root to bind, which looks up two child views and throws if either is
 * missing. Unlike the other fields, scrollThumbLayout is not looked up; it is the root itself, so
 * it and getRoot() refer to the same object.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FastscrollerForRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fastScrollPreviewDate;

  @NonNull
  public final ImageView fastScrollerBubble;

  /**
   * The same object as rootView, exposed as a public field so callers can reach the root under
   * this name.
   */
  @NonNull
  public final ConstraintLayout scrollThumbLayout;

  private FastscrollerForRecyclerviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fastScrollPreviewDate, @NonNull ImageView fastScrollerBubble,
      @NonNull ConstraintLayout scrollThumbLayout) {
    this.rootView = rootView;
    this.fastScrollPreviewDate = fastScrollPreviewDate;
    this.fastScrollerBubble = fastScrollerBubble;
    this.scrollThumbLayout = scrollThumbLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastscrollerForRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastscrollerForRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's top view. Attaching, when requested, happens on the
    // next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fastscroller_for_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastscrollerForRecyclerviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fast_scroll_preview_date;
      TextView fastScrollPreviewDate = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollPreviewDate == null) {
        break missingId;
      }

      id = R.id.fast_scroller_bubble;
      ImageView fastScrollerBubble = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerBubble == null) {
        break missingId;
      }

      // Taken straight from the root, so it needs no null check and can never be the id reported
      // as missing; the cast throws if the layout's top element is not a ConstraintLayout.
      ConstraintLayout scrollThumbLayout = (ConstraintLayout) rootView;

      return new FastscrollerForRecyclerviewBinding((ConstraintLayout) rootView,
          fastScrollPreviewDate, fastScrollerBubble, scrollThumbLayout);
    }
    // If fast_scroll_preview_date is absent, fast_scroller_bubble is never looked up, and the
    // message names only the first id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
