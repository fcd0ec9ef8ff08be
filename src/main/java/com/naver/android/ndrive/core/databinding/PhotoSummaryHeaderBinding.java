/*
 * Binds the photo summary header layout: a LinearLayout root holding one date text view. Both
 * inflate overloads go through bind, which looks up that text view and either returns the binding
 * or throws a NullPointerException naming the missing id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoSummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photoMyHeaderDateText;

  @NonNull
  public static PhotoSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it throws a NullPointerException
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.photo_summary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private PhotoSummaryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoMyHeaderDateText) {
    this.rootView = rootView;
    this.photoMyHeaderDateText = photoMyHeaderDateText;
  }

  @NonNull
  public static PhotoSummaryHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.photo_my_header_date_text;
      TextView photoMyHeaderDateText = ViewBindings.findChildViewById(rootView, id);
      if (photoMyHeaderDateText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new PhotoSummaryHeaderBinding((LinearLayout) rootView, photoMyHeaderDateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
