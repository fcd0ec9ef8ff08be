/*
 * Binds a header row whose ConstraintLayout root holds four ImageViews and a TextView, including
 * separate select and unselect image views. Callers get an instance either by inflating the header
 * layout through inflate or by passing an existing view to bind. Both paths run the same five id
 * lookups, and an object exists only if all of them succeed. Fields are final and public, so
 * holders read the views directly and never query again.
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

public final class PhotoMyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moveUploadList;

  @NonNull
  public final ImageView photoMyHeaderCheckButtonSelect;

  @NonNull
  public final ImageView photoMyHeaderCheckButtonUnselect;

  @NonNull
  public final TextView photoMyHeaderDateText;

  @NonNull
  public final ImageView playSlideshow;

  private PhotoMyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moveUploadList, @NonNull ImageView photoMyHeaderCheckButtonSelect,
      @NonNull ImageView photoMyHeaderCheckButtonUnselect,
      @NonNull TextView photoMyHeaderDateText, @NonNull ImageView playSlideshow) {
    this.rootView = rootView;
    this.moveUploadList = moveUploadList;
    this.photoMyHeaderCheckButtonSelect = photoMyHeaderCheckButtonSelect;
    this.photoMyHeaderCheckButtonUnselect = photoMyHeaderCheckButtonUnselect;
    this.photoMyHeaderDateText = photoMyHeaderDateText;
    this.playSlideshow = playSlideshow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoMyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoMyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.photo_my_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoMyHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which id gets reported: move_upload_list is tried first and
    // play_slideshow last.
    missingId: {
      id = R.id.move_upload_list;
      ImageView moveUploadList = ViewBindings.findChildViewById(rootView, id);
      if (moveUploadList == null) {
        break missingId;
      }

      id = R.id.photo_my_header_check_button_select;
      ImageView photoMyHeaderCheckButtonSelect = ViewBindings.findChildViewById(rootView, id);
      if (photoMyHeaderCheckButtonSelect == null) {
        break missingId;
      }

      id = R.id.photo_my_header_check_button_unselect;
      ImageView photoMyHeaderCheckButtonUnselect = ViewBindings.findChildViewById(rootView, id);
      if (photoMyHeaderCheckButtonUnselect == null) {
        break missingId;
      }

      id = R.id.photo_my_header_date_text;
      TextView photoMyHeaderDateText = ViewBindings.findChildViewById(rootView, id);
      if (photoMyHeaderDateText == null) {
        break missingId;
      }

      id = R.id.play_slideshow;
      ImageView playSlideshow = ViewBindings.findChildViewById(rootView, id);
      if (playSlideshow == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new PhotoMyHeaderBinding((ConstraintLayout) rootView, moveUploadList,
          photoMyHeaderCheckButtonSelect, photoMyHeaderCheckButtonUnselect, photoMyHeaderDateText,
          playSlideshow);
    }
    // Reached only by a break, so id always names a lookup that returned null; getResourceName
    // gives the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
