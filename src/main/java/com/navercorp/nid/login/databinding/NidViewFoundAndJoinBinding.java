/*
 * Binds a LinearLayout-rooted layout to its three required text views, whose field names mirror
 * their resource IDs in camel case. The inflate overloads create the tree and hand it to bind.
 * bind looks up all three in field order and builds the instance only if every one is present;
 * otherwise it throws NullPointerException. The fields are final, so they never change after
 * construction.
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

public final class NidViewFoundAndJoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named after resource ID nid_view_found_and_join_forgot_id; the other two fields follow the
   * same mapping from their IDs.
   */
  @NonNull
  public final TextView nidViewFoundAndJoinForgotId;

  @NonNull
  public final TextView nidViewFoundAndJoinForgotPw;

  @NonNull
  public final TextView nidViewFoundAndJoinSignUp;

  /**
   * Private, so every instance comes from bind with all three text views confirmed non-null.
   */
  private NidViewFoundAndJoinBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nidViewFoundAndJoinForgotId,
      @NonNull TextView nidViewFoundAndJoinForgotPw,
      @NonNull TextView nidViewFoundAndJoinSignUp) {
    this.rootView = rootView;
    this.nidViewFoundAndJoinForgotId = nidViewFoundAndJoinForgotId;
    this.nidViewFoundAndJoinForgotPw = nidViewFoundAndJoinForgotPw;
    this.nidViewFoundAndJoinSignUp = nidViewFoundAndJoinSignUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidViewFoundAndJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidViewFoundAndJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout parameters; the add follows, and a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.nid_view_found_and_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidViewFoundAndJoinBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      // Lookups run forgot_id, then forgot_pw, then sign_up; with several missing, only the
      // earliest in this order is reported.
      id = R.id.nid_view_found_and_join_forgot_id;
      TextView nidViewFoundAndJoinForgotId = ViewBindings.findChildViewById(rootView, id);
      if (nidViewFoundAndJoinForgotId == null) {
        break missingId;
      }

      id = R.id.nid_view_found_and_join_forgot_pw;
      TextView nidViewFoundAndJoinForgotPw = ViewBindings.findChildViewById(rootView, id);
      if (nidViewFoundAndJoinForgotPw == null) {
        break missingId;
      }

      id = R.id.nid_view_found_and_join_sign_up;
      TextView nidViewFoundAndJoinSignUp = ViewBindings.findChildViewById(rootView, id);
      if (nidViewFoundAndJoinSignUp == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new NidViewFoundAndJoinBinding((LinearLayout) rootView, nidViewFoundAndJoinForgotId,
          nidViewFoundAndJoinForgotPw, nidViewFoundAndJoinSignUp);
    }
    // id holds the failing ID; for example, if both forgot views resolve but
    // nid_view_found_and_join_sign_up does not, the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
