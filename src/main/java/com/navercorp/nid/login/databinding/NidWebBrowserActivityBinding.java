/*
 * Binds the web browser screen layout, a RelativeLayout root holding a container, a loading
 * progress bar, a navigation view and a NidWebView, as typed public fields. The inflate overloads
 * create the tree and hand it to bind. bind resolves all four children in field order and
 * constructs the instance only when each is present, so callers can use every field without null
 * checks.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidWebBrowserNavigationView;
import com.navercorp.nid.webkit.NidWebView;

public final class NidWebBrowserActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final NidWebBrowserNavigationView navigation;

  /**
   * The lookup result is assigned to NidWebView, so a view of another class at this ID fails with
   * ClassCastException in bind rather than returning null.
   */
  @NonNull
  public final NidWebView webView;

  /**
   * Private; bind calls it only after all four children are found.
   */
  private NidWebBrowserActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull ProgressBar loadingBar,
      @NonNull NidWebBrowserNavigationView navigation, @NonNull NidWebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.loadingBar = loadingBar;
    this.navigation = navigation;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidWebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, leaving the caller to place the returned root, for example as the activity
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidWebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only shapes layout parameters; the add follows, and a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.nid_web_browser_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidWebBrowserActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      // Order is container, loadingBar, navigation, webView; when several are missing, the first
      // in this sequence is the one reported.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.navigation;
      NidWebBrowserNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.webView;
      NidWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new NidWebBrowserActivityBinding((RelativeLayout) rootView, container, loadingBar,
          navigation, webView);
    }
    // id holds the first failed lookup; for example, if container, loadingBar and navigation
    // resolve but webView does not, the message ends with the resource name of R.id.webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
