/*
 * Resolves the five child views of the item_upload_selected layout, a ConstraintLayout holding two
 * text views and three image views, into public final fields. inflate and bind share one path:
 * inflate produces the root and bind performs all lookups. Any view passed to bind must therefore
 * contain every listed id.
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

public final class ItemUploadSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView selectArrow;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView thumbnailOutline;

  @NonNull
  public final TextView title;

  /**
   * Receives only non-null views from bind; the root is kept private and exposed through getRoot.
   */
  private ItemUploadSelectedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull ImageView selectArrow, @NonNull ImageView thumbnail,
      @NonNull ImageView thumbnailOutline, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.selectArrow = selectArrow;
    this.thumbnail = thumbnail;
    this.thumbnailOutline = thumbnailOutline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent, so no layout parameters from a
   * container and no attachment.
   */
  @NonNull
  public static ItemUploadSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_upload_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadSelectedBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    // Five lookups in field order count, select_arrow, thumbnail, thumbnail_outline, title; the
    // first null leaves id pointing at that view, and later lookups are skipped.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.select_arrow;
      ImageView selectArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectArrow == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_outline;
      ImageView thumbnailOutline = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOutline == null) {
        break missingId;
      }

      // The search is limited to rootView's subtree, so a view with id title elsewhere in the
      // hierarchy is not matched.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemUploadSelectedBinding((ConstraintLayout) rootView, count, selectArrow,
          thumbnail, thumbnailOutline, title);
    }
    // Example message when thumbnail_outline is absent: "Missing required view with ID:
    // <package>:id/thumbnail_outline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
