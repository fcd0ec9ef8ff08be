/*
 * Binds the item_moment_travels layout to typed references: date, item count and location text
 * views, a gradient overlay, menu and red-dot images, a thumbnail image and its container. inflate
 * creates the tree from the layout and passes it to bind, which resolves children in a fixed
 * order, stops at the first one absent and throws with that resource's name. The thumbnail
 * container field is not looked up as a child: it is the root view itself, so both fields point at
 * one ConstraintLayout.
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

public final class ItemMomentTravelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final View gradientView;

  @NonNull
  public final TextView itemCountView;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final ImageView menuView;

  @NonNull
  public final ImageView newRedDot;

  /**
   * Same object as rootView, so changing its layout params or visibility affects the whole item.
   */
  @NonNull
  public final ConstraintLayout thumbnailContainer;

  @NonNull
  public final ImageView thumbnailView;

  private ItemMomentTravelsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateView,
      @NonNull View gradientView, @NonNull TextView itemCountView, @NonNull TextView locationView,
      @NonNull ImageView menuView, @NonNull ImageView newRedDot,
      @NonNull ConstraintLayout thumbnailContainer, @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.gradientView = gradientView;
    this.itemCountView = itemCountView;
    this.locationView = locationView;
    this.menuView = menuView;
    this.newRedDot = newRedDot;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentTravelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentTravelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only supplies layout params. If attachToParent
    // is true and parent is null, addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.item_moment_travels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentTravelsBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.item_count_view;
      TextView itemCountView = ViewBindings.findChildViewById(rootView, id);
      if (itemCountView == null) {
        break missingId;
      }

      id = R.id.location_view;
      TextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.menu_view;
      ImageView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.new_red_dot;
      ImageView newRedDot = ViewBindings.findChildViewById(rootView, id);
      if (newRedDot == null) {
        break missingId;
      }

      // No id lookup happens here, so this step can never trigger the missing-view exception. A
      // root that is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout thumbnailContainer = (ConstraintLayout) rootView;

      id = R.id.thumbnail_view;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      return new ItemMomentTravelsBinding((ConstraintLayout) rootView, dateView, gradientView,
          itemCountView, locationView, menuView, newRedDot, thumbnailContainer, thumbnailView);
    }
    // Example: if the six lookups before the thumbnail succeed and thumbnail_view is absent, id
    // equals R.id.thumbnail_view when the block is left. getResourceName then turns it into the
    // package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
