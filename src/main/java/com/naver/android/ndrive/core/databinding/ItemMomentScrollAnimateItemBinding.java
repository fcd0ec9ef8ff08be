/*
 * Holds typed references to the views of the item_moment_scroll_animate_item layout: a
 * LinearLayout root with a header LinearLayout, a title TextView and a horizontal RecyclerView.
 * inflate creates the layout and hands its root to bind. bind checks the three children in order
 * and throws a NullPointerException naming the first one it cannot find.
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

public final class ItemMomentScrollAnimateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerView;

  /**
   * Only the RecyclerView view itself is bound here; any adapter or layout manager has to be set
   * on it after binding.
   */
  @NonNull
  public final RecyclerView horizontalRecyclerView;

  @NonNull
  public final TextView titleView;

  private ItemMomentScrollAnimateItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerView, @NonNull RecyclerView horizontalRecyclerView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.horizontalRecyclerView = horizontalRecyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentScrollAnimateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentScrollAnimateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; false makes inflate return the inflated root. A true
    // attachToParent with a null parent fails when addView is called.
    View root = inflater.inflate(R.layout.item_moment_scroll_animate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentScrollAnimateItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. A break skips the constructor and lands on the error path
    // with id still set to the child that failed, for example horizontal_recycler_view when the
    // header was found but the list was not.
    missingId: {
      id = R.id.header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.horizontal_recycler_view;
      RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All three children were found; the cast requires the layout root to be a LinearLayout.
      return new ItemMomentScrollAnimateItemBinding((LinearLayout) rootView, headerView,
          horizontalRecyclerView, titleView);
    }
    // The absent id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
