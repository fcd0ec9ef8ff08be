/*
 * Binds the poi_tag layout, a ConstraintLayout root with a background View and a poi_tag_name
 * TextView, to a holder that exposes both. inflate builds the tree and delegates to bind. bind
 * resolves each child id in turn and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PoiTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView poiTagName;

  private PoiTagBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull TextView poiTagName) {
    this.rootView = rootView;
    this.background = background;
    this.poiTagName = poiTagName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.poi_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported by the exception below.
    int id;
    missingId: {
      // background is typed as a plain View, so any view class carrying this id satisfies the
      // lookup; no narrower type is required.
      View background = ViewBindings.findChildViewById(rootView, R.id.background);
      if (background == null) {
        id = R.id.background;
        break missingId;
      }

      TextView poiTagName = ViewBindings.findChildViewById(rootView, R.id.poi_tag_name);
      if (poiTagName == null) {
        id = R.id.poi_tag_name;
        break missingId;
      }

      // The cast needs a ConstraintLayout root. A root of another type fails here with a
      // ClassCastException rather than the missing-view message.
      return new PoiTagBinding((ConstraintLayout) rootView, background, poiTagName);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view by its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
