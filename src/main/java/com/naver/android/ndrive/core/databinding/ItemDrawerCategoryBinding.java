/*
 * Binds the views of the item_drawer_category layout to typed, final fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up fourteen children by id in
 * order and builds the binding only once all of them are found. Unlike the other fields, category
 * is the root itself cast to ConstraintLayout, so rootView and category refer to the same view. A
 * missing child makes bind throw a NullPointerException carrying that child's resource name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ItemDrawerCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoUploadDisable;

  @NonNull
  public final TextView badgeCount;

  /**
   * Holds the same object as rootView, because bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout category;

  @NonNull
  public final TextView categoryDescription;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final View itemLine;

  @NonNull
  public final ImageView myboxPlusLogo;

  @NonNull
  public final ImageView newBadge;

  @NonNull
  public final LinearLayout transferStatusContainer;

  @NonNull
  public final ImageView transferStatusIcon;

  @NonNull
  public final ProgressBar transferStatusProgress;

  @NonNull
  public final TextView transferStatusText;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of these fields
   * is null once an instance exists.
   */
  private ItemDrawerCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoUploadDisable, @NonNull TextView badgeCount,
      @NonNull ConstraintLayout category, @NonNull TextView categoryDescription,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryName,
      @NonNull FrameLayout iconLayout, @NonNull ConstraintLayout itemContainer,
      @NonNull View itemLine, @NonNull ImageView myboxPlusLogo, @NonNull ImageView newBadge,
      @NonNull LinearLayout transferStatusContainer, @NonNull ImageView transferStatusIcon,
      @NonNull ProgressBar transferStatusProgress, @NonNull TextView transferStatusText) {
    this.rootView = rootView;
    this.autoUploadDisable = autoUploadDisable;
    this.badgeCount = badgeCount;
    this.category = category;
    this.categoryDescription = categoryDescription;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.iconLayout = iconLayout;
    this.itemContainer = itemContainer;
    this.itemLine = itemLine;
    this.myboxPlusLogo = myboxPlusLogo;
    this.newBadge = newBadge;
    this.transferStatusContainer = transferStatusContainer;
    this.transferStatusIcon = transferStatusIcon;
    this.transferStatusProgress = transferStatusProgress;
    this.transferStatusText = transferStatusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached: no parent supplies layout params and nothing is added to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params. Attaching
    // happens through addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_drawer_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerCategoryBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Assigning id before each lookup means that after a break, id holds the first view that
      // came back null, and every id earlier in the sequence is known to be present.
      id = R.id.autoUploadDisable;
      TextView autoUploadDisable = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadDisable == null) {
        break missingId;
      }

      id = R.id.badgeCount;
      TextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, so no id is checked for it, and
      // the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout category = (ConstraintLayout) rootView;

      id = R.id.category_description;
      TextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.itemLine;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.mybox_plus_logo;
      ImageView myboxPlusLogo = ViewBindings.findChildViewById(rootView, id);
      if (myboxPlusLogo == null) {
        break missingId;
      }

      id = R.id.newBadge;
      ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.transferStatusContainer;
      LinearLayout transferStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (transferStatusContainer == null) {
        break missingId;
      }

      id = R.id.transferStatusIcon;
      ImageView transferStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (transferStatusIcon == null) {
        break missingId;
      }

      id = R.id.transferStatusProgress;
      ProgressBar transferStatusProgress = ViewBindings.findChildViewById(rootView, id);
      if (transferStatusProgress == null) {
        break missingId;
      }

      id = R.id.transferStatusText;
      TextView transferStatusText = ViewBindings.findChildViewById(rootView, id);
      if (transferStatusText == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the cast above has passed.
      return new ItemDrawerCategoryBinding((ConstraintLayout) rootView, autoUploadDisable,
          badgeCount, category, categoryDescription, categoryIcon, categoryName, iconLayout,
          itemContainer, itemLine, myboxPlusLogo, newBadge, transferStatusContainer,
          transferStatusIcon, transferStatusProgress, transferStatusText);
    }
    // For example, if the layout lacks newBadge, the nine lookups before it succeed, id still
    // holds R.id.newBadge, and the exception message names it as package:id/newBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
