/*
 * Binds a list header whose RelativeLayout root holds two ImageViews and a TextView. bind checks
 * the three children in field order and returns a holder only when all exist. The inflate
 * overloads are thin wrappers that inflate the header layout first.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoImageListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerChangeViewButton;

  @NonNull
  public final ImageView headerNumberingImage;

  @NonNull
  public final TextView headerNumberingText;

  private PhotoImageListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headerChangeViewButton, @NonNull ImageView headerNumberingImage,
      @NonNull TextView headerNumberingText) {
    this.rootView = rootView;
    this.headerChangeViewButton = headerChangeViewButton;
    this.headerNumberingImage = headerNumberingImage;
    this.headerNumberingText = headerNumberingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoImageListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoImageListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a null parent is accepted when attachToParent is false.
    View root = inflater.inflate(R.layout.photo_image_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoImageListHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // After a break, id is the one lookup that came back null; for example, a missing
    // header_numbering_text leaves id at R.id.header_numbering_text even though the two earlier
    // lookups succeeded.
    missingId: {
      id = R.id.header_change_view_button;
      ImageView headerChangeViewButton = ViewBindings.findChildViewById(rootView, id);
      if (headerChangeViewButton == null) {
        break missingId;
      }

      id = R.id.header_numbering_image;
      ImageView headerNumberingImage = ViewBindings.findChildViewById(rootView, id);
      if (headerNumberingImage == null) {
        break missingId;
      }

      id = R.id.header_numbering_text;
      TextView headerNumberingText = ViewBindings.findChildViewById(rootView, id);
      if (headerNumberingText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new PhotoImageListHeaderBinding((RelativeLayout) rootView, headerChangeViewButton,
          headerNumberingImage, headerNumberingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
