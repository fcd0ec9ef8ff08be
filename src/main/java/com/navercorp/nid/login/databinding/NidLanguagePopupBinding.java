/*
 * Binds the nid_language_popup layout, a LinearLayout root with four TextViews under the ids cn,
 * en, ko and tw. bind looks them up in that order and builds the holder once all four are found.
 * The first null lookup ends the block, and the exception names that id, so later ids are not
 * checked.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidLanguagePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cn;

  @NonNull
  public final TextView en;

  @NonNull
  public final TextView ko;

  @NonNull
  public final TextView tw;

  private NidLanguagePopupBinding(@NonNull LinearLayout rootView, @NonNull TextView cn,
      @NonNull TextView en, @NonNull TextView ko, @NonNull TextView tw) {
    this.rootView = rootView;
    this.cn = cn;
    this.en = en;
    this.ko = ko;
    this.tw = tw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidLanguagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidLanguagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_language_popup, parent, false);
    // Attaching is done by hand after inflation so that bind always gets the inflated root; parent
    // must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidLanguagePopupBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.cn;
      TextView cn = ViewBindings.findChildViewById(rootView, id);
      if (cn == null) {
        break missingId;
      }

      id = R.id.en;
      TextView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = R.id.ko;
      TextView ko = ViewBindings.findChildViewById(rootView, id);
      if (ko == null) {
        break missingId;
      }

      id = R.id.tw;
      TextView tw = ViewBindings.findChildViewById(rootView, id);
      if (tw == null) {
        break missingId;
      }

      // The LinearLayout cast assumes bind was handed this layout's root. A root of another type
      // throws ClassCastException here, after all the lookups have succeeded.
      return new NidLanguagePopupBinding((LinearLayout) rootView, cn, en, ko, tw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with cn and en present and ko absent, id is R.id.ko and tw is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
