/*
 * Inflates the unnecessary_photo_item layout and binds its views, two thumbnail slots with their
 * frames, title and size texts, a remove image, a selection container and a divider, to typed
 * fields. inflate creates the tree and hands its root to bind, and bind may also be called on a
 * view inflated elsewhere. bind looks up each id in a fixed order and builds the instance only
 * when all nine views are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

public final class UnnecessaryPhotoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View here, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout firstImageView;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final FrameLayout secondImageView;

  @NonNull
  public final CheckableLinearLayout selectedView;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView thumbnailFirst;

  @NonNull
  public final ImageView thumbnailSecond;

  /**
   * Private, so the only way to get an instance is through bind, after every id has been found.
   */
  private UnnecessaryPhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FrameLayout firstImageView, @NonNull ImageView remove,
      @NonNull FrameLayout secondImageView, @NonNull CheckableLinearLayout selectedView,
      @NonNull TextView textSize, @NonNull TextView textTitle, @NonNull ImageView thumbnailFirst,
      @NonNull ImageView thumbnailSecond) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstImageView = firstImageView;
    this.remove = remove;
    this.secondImageView = secondImageView;
    this.selectedView = selectedView;
    this.textSize = textSize;
    this.textTitle = textTitle;
    this.thumbnailFirst = thumbnailFirst;
    this.thumbnailSecond = thumbnailSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnnecessaryPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnnecessaryPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false lets that parent shape the layout parameters
    // while leaving the root unattached, for a container that adds the view itself. With true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.unnecessary_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnnecessaryPhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. If only thumbnailSecond were absent,
      // every earlier lookup would succeed and the message would name thumbnailSecond.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.first_image_view;
      FrameLayout firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      FrameLayout secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.selected_view;
      CheckableLinearLayout selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.thumbnailFirst;
      ImageView thumbnailFirst = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailFirst == null) {
        break missingId;
      }

      id = R.id.thumbnailSecond;
      ImageView thumbnailSecond = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailSecond == null) {
        break missingId;
      }

      // Expects the item layout's root to be a ConstraintLayout; any other class throws
      // ClassCastException here.
      return new UnnecessaryPhotoItemBinding((ConstraintLayout) rootView, divider, firstImageView,
          remove, secondImageView, selectedView, textSize, textTitle, thumbnailFirst,
          thumbnailSecond);
    }
    // Converts the failing id into its full package:type/entry name so the message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
