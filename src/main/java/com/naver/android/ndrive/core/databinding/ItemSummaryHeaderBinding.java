/*
 * Gives typed access to the four child views of the item_summary_header layout, whose root is a
 * LinearLayout. Callers either inflate that layout, optionally attaching it to a parent, or hand
 * an already inflated root to bind. Both routes end in bind, which resolves every child by id
 * before any binding object exists.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ItemSummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerArrow;

  @NonNull
  public final ImageView headerCheckButton;

  @NonNull
  public final TextView headerDateView;

  @NonNull
  public final ImageView headerSlideshow;

  private ItemSummaryHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerArrow,
      @NonNull ImageView headerCheckButton, @NonNull TextView headerDateView,
      @NonNull ImageView headerSlideshow) {
    this.rootView = rootView;
    this.headerArrow = headerArrow;
    this.headerCheckButton = headerCheckButton;
    this.headerDateView = headerDateView;
    this.headerSlideshow = headerSlideshow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout parameters from, and the
   * returned root is left unattached.
   */
  @NonNull
  public static ItemSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by addView below so that bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_summary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    // Ids are resolved as header_arrow, headerCheckButton, headerDateView, header_slideshow; if
    // only header_slideshow is missing, the first three lookups succeed and the exception names
    // header_slideshow.
    missingId: {
      id = R.id.header_arrow;
      ImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
      if (headerArrow == null) {
        break missingId;
      }

      id = R.id.headerCheckButton;
      ImageView headerCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (headerCheckButton == null) {
        break missingId;
      }

      id = R.id.headerDateView;
      TextView headerDateView = ViewBindings.findChildViewById(rootView, id);
      if (headerDateView == null) {
        break missingId;
      }

      id = R.id.header_slideshow;
      ImageView headerSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (headerSlideshow == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root other than a LinearLayout fails here with
      // ClassCastException after all four children were found.
      return new ItemSummaryHeaderBinding((LinearLayout) rootView, headerArrow, headerCheckButton,
          headerDateView, headerSlideshow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
