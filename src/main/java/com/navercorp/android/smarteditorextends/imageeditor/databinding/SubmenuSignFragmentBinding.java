/*
 * Holds typed references to the views of the submenu_sign_fragment layout: a FrameLayout root, a
 * layoutSubmenu LinearLayout and a submenuSign FrameLayout. inflate builds the layout and calls
 * bind. bind looks up the two children in order and throws on the first one missing, so a returned
 * binding always has both set.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class SubmenuSignFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutSubmenu;

  /**
   * submenuSign is found by id and held separately from rootView, which is what getRoot returns.
   */
  @NonNull
  public final FrameLayout submenuSign;

  private SubmenuSignFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutSubmenu, @NonNull FrameLayout submenuSign) {
    this.rootView = rootView;
    this.layoutSubmenu = layoutSubmenu;
    this.submenuSign = submenuSign;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmenuSignFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmenuSignFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params; addView attaches when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.submenu_sign_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmenuSignFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If layout_submenu is missing, the block breaks at once and submenu_sign is never checked.
    missingId: {
      id = R.id.layout_submenu;
      LinearLayout layoutSubmenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubmenu == null) {
        break missingId;
      }

      id = R.id.submenu_sign;
      FrameLayout submenuSign = ViewBindings.findChildViewById(rootView, id);
      if (submenuSign == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException otherwise.
      return new SubmenuSignFragmentBinding((FrameLayout) rootView, layoutSubmenu, submenuSign);
    }
    // The resource name of the first missing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
