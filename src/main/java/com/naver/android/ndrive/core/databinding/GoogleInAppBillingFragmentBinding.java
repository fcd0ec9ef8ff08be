/*
 * Binds a screen whose ConstraintLayout root contains an AppBarLayout, a Toolbar, a LinearLayout
 * with the id coordinator and an InAppBaseWebView. inflate builds the layout and calls bind. bind
 * resolves the four views by id in the order appBarLayout, coordinator, toolbar, webView. It
 * throws naming the first view it cannot find, and only when all four are found does it construct
 * the binding.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.nhn.android.inappwebview.InAppBaseWebView;

public final class GoogleInAppBillingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout coordinator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final InAppBaseWebView webView;

  private GoogleInAppBillingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout coordinator,
      @NonNull Toolbar toolbar, @NonNull InAppBaseWebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleInAppBillingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleInAppBillingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.google_in_app_billing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleInAppBillingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child is reported by its id.
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if toolbar is
    // absent, webView is never searched and the message names toolbar.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      LinearLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The search reaches any depth below the root, so the toolbar can sit inside appBarLayout
      // without changing this lookup.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      InAppBaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new GoogleInAppBillingFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          coordinator, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
