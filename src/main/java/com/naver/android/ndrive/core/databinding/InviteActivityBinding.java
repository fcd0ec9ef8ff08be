/*
 * Binds the invite screen layout, which combines two checkable tab views with three included
 * sub-layouts. For each included part, bind first finds the container view by id as a plain View,
 * then delegates to that layout's own binding class. So contactView, toolbarLayout and urlView are
 * nested bindings rather than views. A missing id at this level, checked in field order, raises a
 * NullPointerException naming that id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

public final class InviteActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableLinearLayout contactInviteTab;

  @NonNull
  public final InviteUserByContactActivityBinding contactView;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final CheckableLinearLayout urlInviteTab;

  @NonNull
  public final InviteUrlTabBinding urlView;

  private InviteActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableLinearLayout contactInviteTab,
      @NonNull InviteUserByContactActivityBinding contactView,
      @NonNull ToolbarBinding toolbarLayout, @NonNull CheckableLinearLayout urlInviteTab,
      @NonNull InviteUrlTabBinding urlView) {
    this.rootView = rootView;
    this.contactInviteTab = contactInviteTab;
    this.contactView = contactView;
    this.toolbarLayout = toolbarLayout;
    this.urlInviteTab = urlInviteTab;
    this.urlView = urlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only; addView below attaches, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.invite_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // id is reassigned before each of the five lookups, so a break leaves it naming the first
    // child not found in this layout.
    missingId: {
      id = R.id.contact_invite_tab;
      CheckableLinearLayout contactInviteTab = ViewBindings.findChildViewById(rootView, id);
      if (contactInviteTab == null) {
        break missingId;
      }

      id = R.id.contact_view;
      // The included part is found as a generic View because its concrete type comes from the
      // included layout; only its presence is checked here, and its children are resolved by the
      // nested bind.
      View contactView = ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }
      // The nested bind runs before the later siblings are looked up, so anything it throws
      // surfaces before url_invite_tab or url_view are checked.
      InviteUserByContactActivityBinding binding_contactView = InviteUserByContactActivityBinding.bind(contactView);

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar is reached through its own binding, so callers get at the toolbar widgets
      // through toolbarLayout rather than a direct field.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.url_invite_tab;
      CheckableLinearLayout urlInviteTab = ViewBindings.findChildViewById(rootView, id);
      if (urlInviteTab == null) {
        break missingId;
      }

      id = R.id.url_view;
      View urlView = ViewBindings.findChildViewById(rootView, id);
      if (urlView == null) {
        break missingId;
      }
      InviteUrlTabBinding binding_urlView = InviteUrlTabBinding.bind(urlView);

      // Tabs are passed as views and included parts as their bindings; the included roots stay
      // reachable through each nested binding's getRoot, for example urlView.getRoot().
      return new InviteActivityBinding((ConstraintLayout) rootView, contactInviteTab,
          binding_contactView, binding_toolbarLayout, urlInviteTab, binding_urlView);
    }
    // Only missing top-level children reach this path; in the example of a missing url_view, the
    // message ends with <package>:id/url_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
