/*
 * Looks up the four child views of the filter item layout, a border image, a thumbnail image and
 * two text views, and keeps them with the root ConstraintLayout. inflate never lets the inflater
 * attach; it adds the root to the parent itself when asked, then hands off to bind. bind finds
 * each view by id in turn and either builds the binding or throws naming the first id not found.
 */
package com.navercorp.android.videoeditor.databinding;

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

import com.navercorp.android.videoeditor.R;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView border;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final ImageView filterThumb;

  @NonNull
  public final TextView intensityText;

  private ItemFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView border,
      @NonNull TextView filterText, @NonNull ImageView filterThumb,
      @NonNull TextView intensityText) {
    this.rootView = rootView;
    this.border = border;
    this.filterText = filterText;
    this.filterThumb = filterThumb;
    this.intensityText = intensityText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it without
    // attaching, so addView below keeps those params; attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below.
    missingId: {
      id = R.id.border;
      ImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.filterText;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.filterThumb;
      ImageView filterThumb = ViewBindings.findChildViewById(rootView, id);
      if (filterThumb == null) {
        break missingId;
      }

      id = R.id.intensityText;
      TextView intensityText = ViewBindings.findChildViewById(rootView, id);
      if (intensityText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemFilterBinding((ConstraintLayout) rootView, border, filterText, filterThumb,
          intensityText);
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
