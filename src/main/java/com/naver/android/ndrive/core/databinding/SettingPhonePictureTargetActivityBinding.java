/*
 * Binds the setting_phone_picture_target_activity layout, whose root must be a LinearLayout, to
 * two CheckBox fields and two CheckableRelativeLayout fields. inflate creates the view tree and
 * passes its root to bind. bind resolves all four ids in order, movie checkbox first, and either
 * returns a fully populated instance or throws a NullPointerException naming the first id that was
 * absent.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;

public final class SettingPhonePictureTargetActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox settingCheckboxMovie;

  @NonNull
  public final CheckBox settingCheckboxPicture;

  @NonNull
  public final CheckableRelativeLayout settingMovieLayout;

  @NonNull
  public final CheckableRelativeLayout settingPictureLayout;

  /**
   * Only bind calls this, after all four lookups succeeded, so none of the fields can be null.
   */
  private SettingPhonePictureTargetActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox settingCheckboxMovie, @NonNull CheckBox settingCheckboxPicture,
      @NonNull CheckableRelativeLayout settingMovieLayout,
      @NonNull CheckableRelativeLayout settingPictureLayout) {
    this.rootView = rootView;
    this.settingCheckboxMovie = settingCheckboxMovie;
    this.settingCheckboxPicture = settingCheckboxPicture;
    this.settingMovieLayout = settingMovieLayout;
    this.settingPictureLayout = settingPictureLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPhonePictureTargetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and never attaches, so placing getRoot() in a hierarchy is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPhonePictureTargetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.setting_phone_picture_target_activity, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPhonePictureTargetActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the constructor call straight to the error code
    // below, with id still holding the failing id.
    missingId: {
      id = R.id.setting_checkbox_movie;
      CheckBox settingCheckboxMovie = ViewBindings.findChildViewById(rootView, id);
      if (settingCheckboxMovie == null) {
        break missingId;
      }

      id = R.id.setting_checkbox_picture;
      CheckBox settingCheckboxPicture = ViewBindings.findChildViewById(rootView, id);
      if (settingCheckboxPicture == null) {
        break missingId;
      }

      id = R.id.setting_movie_layout;
      // CheckableRelativeLayout is a project view type, so the element with this id must be that
      // class or a subclass for the assignment to succeed.
      CheckableRelativeLayout settingMovieLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingMovieLayout == null) {
        break missingId;
      }

      id = R.id.setting_picture_layout;
      CheckableRelativeLayout settingPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingPictureLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after the children are resolved, so a root of
      // another type fails with ClassCastException rather than NullPointerException.
      return new SettingPhonePictureTargetActivityBinding((LinearLayout) rootView,
          settingCheckboxMovie, settingCheckboxPicture, settingMovieLayout, settingPictureLayout);
    }
    // Converts the failing id to its "package:type/entry" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
