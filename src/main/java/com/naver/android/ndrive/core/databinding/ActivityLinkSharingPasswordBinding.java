/*
 * Holds typed references to the views of the password layout: a ConstraintLayout root with a
 * clear-icon ImageView, a TextView, an EditText and the included title and toolbar layouts. The
 * inflate overloads create the tree and hand its root to bind, which looks up all five children,
 * wraps the two includes in their bindings, then builds the instance.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Fields are final and set once, so a binding keeps referring to the tree it was made from.
 */
public final class ActivityLinkSharingPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearPasswordView;

  @NonNull
  public final TextView passwordCompleteView;

  /**
   * An EditText, so callers read and change the entered text through this reference.
   */
  @NonNull
  public final EditText passwordText;

  @NonNull
  public final LinkSharingTitleLayoutBinding titleLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Private; only bind creates instances, after checking every argument.
   */
  private ActivityLinkSharingPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearPasswordView, @NonNull TextView passwordCompleteView,
      @NonNull EditText passwordText, @NonNull LinkSharingTitleLayoutBinding titleLayout,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.clearPasswordView = clearPasswordView;
    this.passwordCompleteView = passwordCompleteView;
    this.passwordText = passwordText;
    this.titleLayout = titleLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkSharingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkSharingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent, which is
    // what bind requires.
    View root = inflater.inflate(R.layout.activity_link_sharing_password, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkSharingPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.clearPasswordView;
      ImageView clearPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (clearPasswordView == null) {
        break missingId;
      }

      id = R.id.passwordCompleteView;
      TextView passwordCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (passwordCompleteView == null) {
        break missingId;
      }

      id = R.id.passwordText;
      EditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      LinkSharingTitleLayoutBinding binding_titleLayout = LinkSharingTitleLayoutBinding.bind(titleLayout);

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The root is cast only after all five lookups succeed.
      return new ActivityLinkSharingPasswordBinding((ConstraintLayout) rootView, clearPasswordView,
          passwordCompleteView, passwordText, binding_titleLayout, binding_toolbarLayout);
    }
    // Reached only by a break, with id holding the id whose lookup failed, for example
    // R.id.passwordText when only the first two views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
