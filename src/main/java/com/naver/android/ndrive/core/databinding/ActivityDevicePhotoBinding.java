/*
 * Binds the activity_device_photo layout, whose LinearLayout root holds a FrameLayout exposed as
 * devicePhotoFragmentContainer. Both inflate overloads end in bind, which finds that one child or
 * throws an exception naming its id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ActivityDevicePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout devicePhotoFragmentContainer;

  private ActivityDevicePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout devicePhotoFragmentContainer) {
    this.rootView = rootView;
    this.devicePhotoFragmentContainer = devicePhotoFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout root rather than
    // parent. Attaching happens on the next lines, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_device_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.device_photo_fragment_container;
      FrameLayout devicePhotoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (devicePhotoFragmentContainer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityDevicePhotoBinding((LinearLayout) rootView, devicePhotoFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
