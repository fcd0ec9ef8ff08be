/*
 * Holds direct references to the views of the group image layout. The FrameLayout root contains a
 * GroupImageView, a horizontal scroll view, a vertical ScrollView and two FrameLayout wrappers.
 * inflate creates the layout and passes its root to bind, which finds each required child by id
 * and builds the binding. Nothing is observed or rebound; the fields stay fixed for the life of
 * the object.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditor.commons.view.EvenThumbHorizontalScrollView;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.GroupImageView;

public final class SeGroupImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GroupImageView groupImage;

  @NonNull
  public final EvenThumbHorizontalScrollView horizontalScroll;

  @NonNull
  public final FrameLayout horizontalTouchWrapper;

  @NonNull
  public final ScrollView verticalScroll;

  @NonNull
  public final FrameLayout verticalScrollWrapper;

  private SeGroupImageBinding(@NonNull FrameLayout rootView, @NonNull GroupImageView groupImage,
      @NonNull EvenThumbHorizontalScrollView horizontalScroll,
      @NonNull FrameLayout horizontalTouchWrapper, @NonNull ScrollView verticalScroll,
      @NonNull FrameLayout verticalScrollWrapper) {
    this.rootView = rootView;
    this.groupImage = groupImage;
    this.horizontalScroll = horizontalScroll;
    this.horizontalTouchWrapper = horizontalTouchWrapper;
    this.verticalScroll = verticalScroll;
    this.verticalScrollWrapper = verticalScrollWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeGroupImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeGroupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent only supplies layout parameters, then adds
    // the view by hand. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.se_group_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeGroupImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id before searching. If a view is missing, control breaks out of the
    // labeled block and id still names the lookup that failed.
    int id;
    missingId: {
      id = R.id.group_image;
      GroupImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll;
      EvenThumbHorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.horizontal_touch_wrapper;
      FrameLayout horizontalTouchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (horizontalTouchWrapper == null) {
        break missingId;
      }

      id = R.id.vertical_scroll;
      ScrollView verticalScroll = ViewBindings.findChildViewById(rootView, id);
      if (verticalScroll == null) {
        break missingId;
      }

      id = R.id.vertical_scroll_wrapper;
      FrameLayout verticalScrollWrapper = ViewBindings.findChildViewById(rootView, id);
      if (verticalScrollWrapper == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; otherwise the cast throws a ClassCastException.
      return new SeGroupImageBinding((FrameLayout) rootView, groupImage, horizontalScroll,
          horizontalTouchWrapper, verticalScroll, verticalScrollWrapper);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
