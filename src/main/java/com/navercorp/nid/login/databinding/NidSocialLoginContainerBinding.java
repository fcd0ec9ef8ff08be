/*
 * Wraps the inflated social-login container layout and exposes its three round login buttons as
 * typed public fields, so callers need no view lookups of their own. Both inflate overloads build
 * the view tree and pass it to bind. bind resolves every child and creates the instance, and it
 * can also wrap a view inflated elsewhere. The root and button fields are final, so they are fixed
 * once bind returns.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.idp.ui.widget.NidSocialLoginRoundButton;
import com.navercorp.nid.login.R;

public final class NidSocialLoginContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NidSocialLoginRoundButton facebookLogin;

  @NonNull
  public final NidSocialLoginRoundButton googleLogin;

  @NonNull
  public final NidSocialLoginRoundButton lineLogin;

  /**
   * Private, so instances come only from bind, which has already checked that every button
   * argument is non-null.
   */
  private NidSocialLoginContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NidSocialLoginRoundButton facebookLogin,
      @NonNull NidSocialLoginRoundButton googleLogin,
      @NonNull NidSocialLoginRoundButton lineLogin) {
    this.rootView = rootView;
    this.facebookLogin = facebookLogin;
    this.googleLogin = googleLogin;
    this.lineLogin = lineLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidSocialLoginContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not added to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidSocialLoginContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout parameters while leaving the add
    // to the next step; a true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.nid_social_login_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidSocialLoginContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.facebookLogin;
      NidSocialLoginRoundButton facebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (facebookLogin == null) {
        break missingId;
      }

      id = R.id.googleLogin;
      NidSocialLoginRoundButton googleLogin = ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.lineLogin;
      NidSocialLoginRoundButton lineLogin = ViewBindings.findChildViewById(rootView, id);
      if (lineLogin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all three buttons were found.
      return new NidSocialLoginContainerBinding((ConstraintLayout) rootView, facebookLogin,
          googleLogin, lineLogin);
    }
    // Reached only through a break, so id holds the failing lookup; for example, if facebookLogin
    // and googleLogin are found but lineLogin is not, the message ends with the resource name of
    // R.id.lineLogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
