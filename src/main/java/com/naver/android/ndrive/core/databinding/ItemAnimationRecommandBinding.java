/*
 * Holds typed references to the views of the item_animation_recommand layout so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and hand it to bind,
 * which finds each required child by id and stops at the first one that is missing. Every field is
 * set once in the private constructor, and getRoot returns the same top-level ConstraintLayout
 * that itemLayout also refers to.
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

import com.naver.android.ndrive.common.support.ui.image.AnimateImageView;
import com.naver.android.ndrive.core.R;

public final class ItemAnimationRecommandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final View gradientView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final ImageView menuView;

  @NonNull
  public final View thumbnailBackground;

  @NonNull
  public final AnimateImageView thumbnailView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * by the time it is stored.
   */
  private ItemAnimationRecommandBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateView, @NonNull View gradientView,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView locationView,
      @NonNull ImageView menuView, @NonNull View thumbnailBackground,
      @NonNull AnimateImageView thumbnailView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.gradientView = gradientView;
    this.itemLayout = itemLayout;
    this.locationView = locationView;
    this.menuView = menuView;
    this.thumbnailBackground = thumbnailBackground;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnimationRecommandBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnimationRecommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it afterward, so passing attachToParent as
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_animation_recommand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnimationRecommandBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this labeled block lets the code after
    // it name the view that was not found.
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

      // No lookup is done for the item layout because it is the root itself; the cast throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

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

      id = R.id.thumbnail_background;
      View thumbnailBackground = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBackground == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      AnimateImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      return new ItemAnimationRecommandBinding((ConstraintLayout) rootView, dateView,
          gradientView, itemLayout, locationView, menuView, thumbnailBackground, thumbnailView);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
