/*
 * Binds the popup layout R.layout.nid_simple_menu_logout_popup_window, whose ConstraintLayout root
 * holds one required child, delete. inflate builds the view tree and passes it to bind. bind casts
 * the root into contentView and then looks up delete, throwing with its resource name if it is
 * missing.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidSimpleMenuLogoutPopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot(); bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final LinearLayoutCompat delete;

  private NidSimpleMenuLogoutPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull LinearLayoutCompat delete) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.delete = delete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidSimpleMenuLogoutPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidSimpleMenuLogoutPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; attachToParent true needs a non-null parent for
    // the explicit attach below.
    View root = inflater.inflate(R.layout.nid_simple_menu_logout_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidSimpleMenuLogoutPopupWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // The cast runs before id is assigned; a wrong root type throws ClassCastException here and
      // never reaches the missing-view exception.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      // This is the only assignment of id, and every break follows it, so the exception always
      // names delete.
      id = R.id.delete;
      LinearLayoutCompat delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      return new NidSimpleMenuLogoutPopupWindowBinding((ConstraintLayout) rootView, contentView,
          delete);
    }
    // Reached only when delete is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
