/*
 * Holds typed references to the share agreement screen's views: a ConstraintLayout root, a
 * LinearLayout, three TextViews and a WebView. Both inflate overloads end in bind, which looks up
 * each child by id once and stores it in a final field, so callers read the views without
 * searching again. An instance is built only when all five children are found; otherwise bind
 * throws and no binding exists.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ShareAgreementActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout acceptLayout;

  @NonNull
  public final TextView agreeDescription;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  private ShareAgreementActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout acceptLayout, @NonNull TextView agreeDescription,
      @NonNull TextView groupNameText, @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptLayout = acceptLayout;
    this.agreeDescription = agreeDescription;
    this.groupNameText = groupNameText;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAgreementActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareAgreementActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns this layout's own root rather
    // than the parent. Attaching is done by hand below, and that step needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.share_agreement_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareAgreementActivityBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if both accept_layout and webView are absent, the error
      // names accept_layout.
      id = R.id.accept_layout;
      LinearLayout acceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptLayout == null) {
        break missingId;
      }

      id = R.id.agreeDescription;
      TextView agreeDescription = ViewBindings.findChildViewById(rootView, id);
      if (agreeDescription == null) {
        break missingId;
      }

      id = R.id.group_name_text;
      TextView groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // even when all children exist.
      return new ShareAgreementActivityBinding((ConstraintLayout) rootView, acceptLayout,
          agreeDescription, groupNameText, title, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
