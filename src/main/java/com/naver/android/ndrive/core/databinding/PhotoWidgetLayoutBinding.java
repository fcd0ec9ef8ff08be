/*
 * Holds typed references to the views of the photo_widget_layout layout: one image, a progress
 * bar, next and previous arrow images and three text views under a RelativeLayout root. Both
 * inflate methods end in bind, and bind can also take a root inflated elsewhere. bind looks up
 * each child by id once, so callers read the public final fields instead of searching the tree,
 * and it throws with the resource name of the first view it cannot find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoWidgetLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; private so the typed getter is the only way to
   * reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView showNext;

  @NonNull
  public final ImageView showPrevious;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtStoryDate;

  @NonNull
  public final TextView txtStoryYear;

  /**
   * Private so that instances come only from bind, which has already found every view; the
   * constructor itself checks nothing.
   */
  private PhotoWidgetLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull ImageView showNext,
      @NonNull ImageView showPrevious, @NonNull TextView txtDate, @NonNull TextView txtStoryDate,
      @NonNull TextView txtStoryYear) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.showNext = showNext;
    this.showPrevious = showPrevious;
    this.txtDate = txtDate;
    this.txtStoryDate = txtStoryDate;
    this.txtStoryYear = txtStoryYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a non-null parent only supplies the layout params for the
    // root, and attaching is done by the explicit addView below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.photo_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Any failed lookup leaves the block through break with id still set to the id that failed;
    // reaching the return inside means all seven views were found.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.show_next;
      ImageView showNext = ViewBindings.findChildViewById(rootView, id);
      if (showNext == null) {
        break missingId;
      }

      id = R.id.show_previous;
      ImageView showPrevious = ViewBindings.findChildViewById(rootView, id);
      if (showPrevious == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_story_date;
      TextView txtStoryDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStoryDate == null) {
        break missingId;
      }

      id = R.id.txt_story_year;
      TextView txtStoryYear = ViewBindings.findChildViewById(rootView, id);
      if (txtStoryYear == null) {
        break missingId;
      }

      // The passed view must itself be a RelativeLayout; any other root type throws
      // ClassCastException here, even after every lookup succeeded.
      return new PhotoWidgetLayoutBinding((RelativeLayout) rootView, imageView, progressBar,
          showNext, showPrevious, txtDate, txtStoryDate, txtStoryYear);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // txt_date view is reported by that name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
