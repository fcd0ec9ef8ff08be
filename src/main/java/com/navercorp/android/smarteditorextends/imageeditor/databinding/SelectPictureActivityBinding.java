/*
 * Binds the select_picture_activity layout, a LinearLayout holding an app bar, an apply text, a
 * close image and a RecyclerView with id pictures. Here the app bar is kept as a plain
 * RelativeLayout, not as a nested binding, so callers get only that container view. bind finds the
 * four children in a fixed order and throws on the first one missing. The inflate overloads create
 * the tree and call bind.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class SelectPictureActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout appbarLayout;

  @NonNull
  public final TextView apply;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView pictures;

  private SelectPictureActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout appbarLayout, @NonNull TextView apply, @NonNull ImageView close,
      @NonNull RecyclerView pictures) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.apply = apply;
    this.close = close;
    this.pictures = pictures;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPictureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, and the layout attributes on it in the XML have no parent to
    // produce params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPictureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_picture_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because the inflater was told not to attach and attaching is
      // done here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPictureActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      // The lookup searches the descendants of rootView, not only its direct children. That is how
      // apply and close are found wherever they sit under the root.
      RelativeLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.apply;
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.pictures;
      RecyclerView pictures = ViewBindings.findChildViewById(rootView, id);
      if (pictures == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new SelectPictureActivityBinding((LinearLayout) rootView, appbarLayout, apply, close,
          pictures);
    }
    // id still holds the first id whose lookup failed. getResourceName converts it into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
