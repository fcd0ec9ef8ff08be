/*
 * Binds the nid_simple_item_logout_popup layout: a LinearLayout root holding one FrameLayout,
 * found by view_delete_id and exposed as viewDeleteId. inflate hands the inflated view to bind.
 * bind returns the holder, or throws naming view_delete_id when that child is absent.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidSimpleItemLogoutPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout viewDeleteId;

  private NidSimpleItemLogoutPopupBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout viewDeleteId) {
    this.rootView = rootView;
    this.viewDeleteId = viewDeleteId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidSimpleItemLogoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens by addView after inflation, so attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static NidSimpleItemLogoutPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_simple_item_logout_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidSimpleItemLogoutPopupBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // The search covers the root's descendants only, so a root that itself carries view_delete_id
    // is not matched.
    missingId: {
      id = R.id.view_delete_id;
      FrameLayout viewDeleteId = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteId == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new NidSimpleItemLogoutPopupBinding((LinearLayout) rootView, viewDeleteId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
