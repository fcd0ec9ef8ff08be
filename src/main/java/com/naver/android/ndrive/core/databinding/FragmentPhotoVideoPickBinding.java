/*
 * Binds the photo and video picker screen: an app bar, a scroll-coordinating container, a frame
 * for a child fragment, and a sub-toolbar showing sort text and a sort-state image. inflate loads
 * fragment_photo_video_pick detached, optionally adds it to the parent, then calls bind. bind
 * looks up six children by id in a fixed order and builds an immutable instance from them. The
 * first missing child stops binding with a NullPointerException naming its resource.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;

public final class FragmentPhotoVideoPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as the project's own AppBarScrollCoordinatorLayout, so the child with id coordinator
   * must be of that class.
   */
  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  /**
   * A FrameLayout found under fragment_container.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView sortStateImg;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final LinearLayout subToolbar;

  private FragmentPhotoVideoPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarScrollCoordinatorLayout coordinator,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView sortStateImg,
      @NonNull TextView sortText, @NonNull LinearLayout subToolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.fragmentContainer = fragmentContainer;
    this.sortStateImg = sortStateImg;
    this.sortText = sortText;
    this.subToolbar = subToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoVideoPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoVideoPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is always the layout root, which bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_photo_video_pick, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoVideoPickBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // These ids mix camelCase and snake_case names; each lookup uses exactly the name the layout
      // declares, so renaming one side alone makes this lookup fail.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      // findChildViewById returns the found view cast to the declared type, so a view of another
      // class under this id fails with ClassCastException rather than a null.
      AppBarScrollCoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // id is updated before each lookup so that a break leaves the failing id for the message
      // below.
      id = R.id.sortStateImg;
      ImageView sortStateImg = ViewBindings.findChildViewById(rootView, id);
      if (sortStateImg == null) {
        break missingId;
      }

      id = R.id.sortText;
      TextView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = R.id.subToolbar;
      LinearLayout subToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subToolbar == null) {
        break missingId;
      }

      // All six children were found; casting the root throws ClassCastException unless it is a
      // ConstraintLayout.
      return new FragmentPhotoVideoPickBinding((ConstraintLayout) rootView, appBarLayout,
          coordinator, fragmentContainer, sortStateImg, sortText, subToolbar);
    }
    // Reached only by a break; getResourceName gives a name like package:id/sortText, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
