/*
 * Holds typed references to the views of the item_moment_scroll_flashback layout: a LinearLayout
 * root with a plain spacer View and a horizontal RecyclerView. Both inflate overloads end in bind.
 * bind looks up the two children in order and throws, naming the id, if either is absent.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ItemMomentScrollFlashbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only its presence is checked in bind; it is typed as a plain View, so nothing narrower is
   * assumed about it.
   */
  @NonNull
  public final View bottomMarginView;

  @NonNull
  public final RecyclerView horizontalRecyclerView;

  private ItemMomentScrollFlashbackBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomMarginView, @NonNull RecyclerView horizontalRecyclerView) {
    this.rootView = rootView;
    this.bottomMarginView = bottomMarginView;
    this.horizontalRecyclerView = horizontalRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentScrollFlashbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentScrollFlashbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root while parent still supplies layout params. If
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_moment_scroll_flashback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentScrollFlashbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it holds the first child not found. For
    // example, if bottom_margin_view is absent, horizontal_recycler_view is never searched.
    missingId: {
      id = R.id.bottom_margin_view;
      View bottomMarginView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMarginView == null) {
        break missingId;
      }

      id = R.id.horizontal_recycler_view;
      RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRecyclerView == null) {
        break missingId;
      }

      // Both children exist at this point; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemMomentScrollFlashbackBinding((LinearLayout) rootView, bottomMarginView,
          horizontalRecyclerView);
    }
    // Reached only after a break; the resource name of id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
