/*
 * Inflates the nid_login_modal_view layout and collects thirteen of its descendant views into one
 * object of final fields: custom login widgets, a ViewStub and several containers. The inflate
 * overloads pass their root to bind, which finds each view by id in a fixed order and only then
 * calls the private constructor, so no field of a built instance is null. A missing view stops
 * binding with a NullPointerException that carries the resource name of the first id not found,
 * and nothing partly bound is returned.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.idp.ui.view.NidSocialLoginContainer;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.passkey.ui.widget.PasskeyButton;
import com.navercorp.nid.login.ui.widget.NidFindIdGuideMessageView;
import com.navercorp.nid.login.ui.widget.NidLoginFormView;
import com.navercorp.nid.login.ui.widget.NidModalHandleView;
import com.navercorp.nid.login.ui.widget.NidModalHeaderView;
import com.navercorp.nid.login.ui.widget.NidRoundedButtonView;

public final class NidLoginModalViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat buttonContainer;

  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Holds the ViewStub itself. Once the stub is inflated it is removed from the hierarchy and
   * replaced, and this field keeps pointing at the detached stub.
   */
  @NonNull
  public final ViewStub customToast;

  @NonNull
  public final NidFindIdGuideMessageView findIdGuideMessage;

  @NonNull
  public final NidModalHandleView handle;

  @NonNull
  public final NidModalHeaderView header;

  @NonNull
  public final NidRoundedButtonView loginButton;

  @NonNull
  public final NidLoginFormView loginForm;

  @NonNull
  public final LinearLayout loginFormContainer;

  @NonNull
  public final PasskeyButton passkeyButton;

  @NonNull
  public final NidSocialLoginContainer socialLoginContainer;

  @NonNull
  public final LinearLayoutCompat socialLoginContainerLayout;

  @NonNull
  public final LinearLayoutCompat toastContainer;

  /**
   * Takes the root already cast by bind along with the thirteen looked-up views. Nothing here
   * checks them, so it relies on bind having rejected nulls.
   */
  private NidLoginModalViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat buttonContainer, @NonNull ConstraintLayout contentView,
      @NonNull ViewStub customToast, @NonNull NidFindIdGuideMessageView findIdGuideMessage,
      @NonNull NidModalHandleView handle, @NonNull NidModalHeaderView header,
      @NonNull NidRoundedButtonView loginButton, @NonNull NidLoginFormView loginForm,
      @NonNull LinearLayout loginFormContainer, @NonNull PasskeyButton passkeyButton,
      @NonNull NidSocialLoginContainer socialLoginContainer,
      @NonNull LinearLayoutCompat socialLoginContainerLayout,
      @NonNull LinearLayoutCompat toastContainer) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.contentView = contentView;
    this.customToast = customToast;
    this.findIdGuideMessage = findIdGuideMessage;
    this.handle = handle;
    this.header = header;
    this.loginButton = loginButton;
    this.loginForm = loginForm;
    this.loginFormContainer = loginFormContainer;
    this.passkeyButton = passkeyButton;
    this.socialLoginContainer = socialLoginContainer;
    this.socialLoginContainerLayout = socialLoginContainerLayout;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidLoginModalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching. The returned
    // root is detached, and the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidLoginModalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Passing false keeps the
    // inflater from returning the parent itself, so the returned view is always the layout root
    // that bind and its ConstraintLayout cast expect.
    View root = inflater.inflate(R.layout.nid_login_modal_view, parent, false);
    // Attaching after inflation gives the same hierarchy as letting the inflater attach, but it
    // requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidLoginModalViewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out with id still naming that view. The only normal exit is the
    // return at the end, so falling past this block always means failure. If a layout lacks only
    // toastContainer, the twelve lookups before it still run, and their results are then
    // discarded.
    missingId: {
      id = R.id.buttonContainer;
      LinearLayoutCompat buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.customToast;
      ViewStub customToast = ViewBindings.findChildViewById(rootView, id);
      if (customToast == null) {
        break missingId;
      }

      id = R.id.findIdGuideMessage;
      NidFindIdGuideMessageView findIdGuideMessage = ViewBindings.findChildViewById(rootView, id);
      if (findIdGuideMessage == null) {
        break missingId;
      }

      id = R.id.handle;
      NidModalHandleView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.header;
      NidModalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loginButton;
      NidRoundedButtonView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginForm;
      NidLoginFormView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.loginFormContainer;
      LinearLayout loginFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginFormContainer == null) {
        break missingId;
      }

      id = R.id.passkeyButton;
      PasskeyButton passkeyButton = ViewBindings.findChildViewById(rootView, id);
      if (passkeyButton == null) {
        break missingId;
      }

      id = R.id.socialLoginContainer;
      NidSocialLoginContainer socialLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginContainer == null) {
        break missingId;
      }

      id = R.id.socialLoginContainerLayout;
      LinearLayoutCompat socialLoginContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginContainerLayout == null) {
        break missingId;
      }

      id = R.id.toastContainer;
      LinearLayoutCompat toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here rather than the missing-view error.
      return new NidLoginModalViewBinding((ConstraintLayout) rootView, buttonContainer,
          contentView, customToast, findIdGuideMessage, handle, header, loginButton, loginForm,
          loginFormContainer, passkeyButton, socialLoginContainer, socialLoginContainerLayout,
          toastContainer);
    }
    // Reached only through a break. A resource name in the form package:id/name makes the failing
    // view easy to identify in the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
