/*
 * Binds the item_laboratory_options_header layout, a LinearLayout root holding the single TextView
 * headText. inflate builds the tree and passes it to bind, which fails with a NullPointerException
 * naming the ID if headText is missing.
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

public final class ItemLaboratoryOptionsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headText;

  private ItemLaboratoryOptionsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headText) {
    this.rootView = rootView;
    this.headText = headText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaboratoryOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout params until a container
    // assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaboratoryOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, which bind
    // then casts.
    View root = inflater.inflate(R.layout.item_laboratory_options_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaboratoryOptionsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so the failure path below can name the resource.
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // Only reached when headText was found. The root must be a LinearLayout for this cast.
      return new ItemLaboratoryOptionsHeaderBinding((LinearLayout) rootView, headText);
    }
    // Here id can only be R.id.head_text, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
