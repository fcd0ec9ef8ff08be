/*
 * Binds the footer layout, whose root is a LinearLayout, to a divider view and two text views. The
 * inflate overloads build the tree and pass it to bind. bind checks that all three children exist,
 * in field order, before constructing, and it can also wrap a view inflated elsewhere.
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

public final class NidViewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class carrying the divider ID satisfies the lookup without
   * a type mismatch.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerAccount;

  @NonNull
  public final TextView footerHelp;

  /**
   * Private; bind is the only caller and passes only non-null children.
   */
  private NidViewFooterBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView footerAccount, @NonNull TextView footerHelp) {
    this.rootView = rootView;
    this.divider = divider;
    this.footerAccount = footerAccount;
    this.footerHelp = footerHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the footer root has no container layout parameters until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout parameters; the add follows, and a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.nid_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidViewFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The resource ID footer_account maps to the camel-case field footerAccount; the message
      // uses the resource form.
      id = R.id.footer_account;
      TextView footerAccount = ViewBindings.findChildViewById(rootView, id);
      if (footerAccount == null) {
        break missingId;
      }

      id = R.id.footer_help;
      TextView footerHelp = ViewBindings.findChildViewById(rootView, id);
      if (footerHelp == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new NidViewFooterBinding((LinearLayout) rootView, divider, footerAccount, footerHelp);
    }
    // id names the first missing child; for example, with divider and footer_account present but
    // footer_help absent, the message ends with the resource name of R.id.footer_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
