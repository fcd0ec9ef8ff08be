/*
 * Binds the nid_simple_item_login_popup layout: a LinearLayout root with three FrameLayout
 * children, viewDeleteId, viewLogout and viewOtn, found by the ids view_delete_id, view_logout and
 * view_otn. bind resolves them in that order and throws naming the first one that is absent.
 * inflate only inflates and optionally attaches before calling bind.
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

public final class NidSimpleItemLoginPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout viewDeleteId;

  @NonNull
  public final FrameLayout viewLogout;

  @NonNull
  public final FrameLayout viewOtn;

  private NidSimpleItemLoginPopupBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout viewDeleteId, @NonNull FrameLayout viewLogout,
      @NonNull FrameLayout viewOtn) {
    this.rootView = rootView;
    this.viewDeleteId = viewDeleteId;
    this.viewLogout = viewLogout;
    this.viewOtn = viewOtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidSimpleItemLoginPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. The root is added by addView only when attachToParent is true,
   * and that case needs a non-null parent.
   */
  @NonNull
  public static NidSimpleItemLoginPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_simple_item_login_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidSimpleItemLoginPopupBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Example: if view_delete_id and view_logout are found but view_otn is not, id holds
    // R.id.view_otn at the break and the message names it.
    missingId: {
      id = R.id.view_delete_id;
      FrameLayout viewDeleteId = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteId == null) {
        break missingId;
      }

      id = R.id.view_logout;
      FrameLayout viewLogout = ViewBindings.findChildViewById(rootView, id);
      if (viewLogout == null) {
        break missingId;
      }

      id = R.id.view_otn;
      FrameLayout viewOtn = ViewBindings.findChildViewById(rootView, id);
      if (viewOtn == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or it throws ClassCastException.
      return new NidSimpleItemLoginPopupBinding((LinearLayout) rootView, viewDeleteId, viewLogout,
          viewOtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
