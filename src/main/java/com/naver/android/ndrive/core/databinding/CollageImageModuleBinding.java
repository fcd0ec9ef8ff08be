/*
 * Gives typed access to the views of the collage_image_module layout: a thumbnail, a video view, a
 * check button and several text and type markers. Callers either inflate the layout through one of
 * the two inflate methods or hand an already inflated view to bind. Both routes end in bind, which
 * looks up all ten child views by ID in a fixed order and only then calls the private constructor.
 * A binding is therefore never built with a missing view, and its fields never change afterward.
 * CollageNineModule1Binding calls bind on each of its nine thumbnail modules.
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

import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;

public final class CollageImageModuleBinding implements ViewBinding {
  /**
   * The layout's top view. It is kept private and exposed only through getRoot, so the cast done
   * in bind decides its type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bundleCountTextView;

  @NonNull
  public final CheckableImageView checkButton;

  @NonNull
  public final ImageView favoriteTypeView;

  @NonNull
  public final TextView gifTypeView;

  @NonNull
  public final TextView runningTimeText;

  @NonNull
  public final TextView seeAllView;

  @NonNull
  public final TextView testVideoInfo;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final View thumbnailFrame;

  @NonNull
  public final CroppedExoVideoView thumbnailVideoView;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view. The
   * constructor itself stores the references without checking them.
   */
  private CollageImageModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bundleCountTextView, @NonNull CheckableImageView checkButton,
      @NonNull ImageView favoriteTypeView, @NonNull TextView gifTypeView,
      @NonNull TextView runningTimeText, @NonNull TextView seeAllView,
      @NonNull TextView testVideoInfo, @NonNull ImageView thumbnail, @NonNull View thumbnailFrame,
      @NonNull CroppedExoVideoView thumbnailVideoView) {
    this.rootView = rootView;
    this.bundleCountTextView = bundleCountTextView;
    this.checkButton = checkButton;
    this.favoriteTypeView = favoriteTypeView;
    this.gifTypeView = gifTypeView;
    this.runningTimeText = runningTimeText;
    this.seeAllView = seeAllView;
    this.testVideoInfo = testVideoInfo;
    this.thumbnail = thumbnail;
    this.thumbnailFrame = thumbnailFrame;
    this.thumbnailVideoView = thumbnailVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageImageModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageImageModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets LayoutInflater build layout params suited
    // to that parent without attaching the view. The view is added explicitly below when
    // requested.
    View root = inflater.inflate(R.layout.collage_image_module, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageImageModuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that fails breaks out of this block, which skips the return and falls through to
    // the throw below. The search stops at the first missing view, so a layout lacking several
    // views reports only the earliest one in this order.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that was not
      // found.
      id = R.id.bundle_count_text_view;
      TextView bundleCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bundleCountTextView == null) {
        break missingId;
      }

      id = R.id.check_button;
      CheckableImageView checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.favorite_type_view;
      ImageView favoriteTypeView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTypeView == null) {
        break missingId;
      }

      id = R.id.gif_type_view;
      TextView gifTypeView = ViewBindings.findChildViewById(rootView, id);
      if (gifTypeView == null) {
        break missingId;
      }

      id = R.id.running_time_text;
      TextView runningTimeText = ViewBindings.findChildViewById(rootView, id);
      if (runningTimeText == null) {
        break missingId;
      }

      id = R.id.see_all_view;
      TextView seeAllView = ViewBindings.findChildViewById(rootView, id);
      if (seeAllView == null) {
        break missingId;
      }

      id = R.id.testVideoInfo;
      TextView testVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (testVideoInfo == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_frame;
      View thumbnailFrame = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailFrame == null) {
        break missingId;
      }

      id = R.id.thumbnailVideoView;
      CroppedExoVideoView thumbnailVideoView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideoView == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException even when every
      // child view was found.
      return new CollageImageModuleBinding((ConstraintLayout) rootView, bundleCountTextView,
          checkButton, favoriteTypeView, gifTypeView, runningTimeText, seeAllView, testVideoInfo,
          thumbnail, thumbnailFrame, thumbnailVideoView);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message reads, for
    // example, "Missing required view with ID: <package>:id/check_button" instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
