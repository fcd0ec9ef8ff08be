/*
 * Holds typed references to the views of the access-count layout: a LinearLayout root with a
 * RadioGroup, an included title layout, an included toolbar and five option rows, each a
 * RelativeLayout holding a RadioButton and a TextView. Callers either use an inflate overload,
 * which builds the view tree and passes its root to bind, or call bind directly on an existing
 * root. bind finds every child, wraps the two includes in their own binding types, and only then
 * builds the instance. A binding therefore never exists with any reference unset.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * All fields are final and set once in the private constructor, so an instance keeps pointing at
 * the tree it was bound to and holds no other state.
 */
public final class ActivityLinkSharingAccessCountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is LinearLayout because bind casts the
   * root it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup accessCountRadioGroup;

  /**
   * This is the binding of the included title layout, not a view; reach the include's own views
   * through it.
   */
  @NonNull
  public final LinkSharingTitleLayoutBinding titleLayout;

  /**
   * Binding of the included toolbar, made from the view found under the id toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Rows 1 to 5 repeat the same three references: the radio button, the row layout around it and
   * its label, each looked up by id anywhere below the root.
   */
  @NonNull
  public final RadioButton type1CheckView;

  @NonNull
  public final RelativeLayout type1Layout;

  @NonNull
  public final TextView type1Text;

  @NonNull
  public final RadioButton type2CheckView;

  @NonNull
  public final RelativeLayout type2Layout;

  @NonNull
  public final TextView type2Text;

  @NonNull
  public final RadioButton type3CheckView;

  @NonNull
  public final RelativeLayout type3Layout;

  @NonNull
  public final TextView type3Text;

  @NonNull
  public final RadioButton type4CheckView;

  @NonNull
  public final RelativeLayout type4Layout;

  @NonNull
  public final TextView type4Text;

  @NonNull
  public final RadioButton type5CheckView;

  @NonNull
  public final RelativeLayout type5Layout;

  @NonNull
  public final TextView type5Text;

  /**
   * Private so that instances come only from bind, which has already rejected every null argument.
   */
  private ActivityLinkSharingAccessCountBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup accessCountRadioGroup, @NonNull LinkSharingTitleLayoutBinding titleLayout,
      @NonNull ToolbarBinding toolbarLayout, @NonNull RadioButton type1CheckView,
      @NonNull RelativeLayout type1Layout, @NonNull TextView type1Text,
      @NonNull RadioButton type2CheckView, @NonNull RelativeLayout type2Layout,
      @NonNull TextView type2Text, @NonNull RadioButton type3CheckView,
      @NonNull RelativeLayout type3Layout, @NonNull TextView type3Text,
      @NonNull RadioButton type4CheckView, @NonNull RelativeLayout type4Layout,
      @NonNull TextView type4Text, @NonNull RadioButton type5CheckView,
      @NonNull RelativeLayout type5Layout, @NonNull TextView type5Text) {
    this.rootView = rootView;
    this.accessCountRadioGroup = accessCountRadioGroup;
    this.titleLayout = titleLayout;
    this.toolbarLayout = toolbarLayout;
    this.type1CheckView = type1CheckView;
    this.type1Layout = type1Layout;
    this.type1Text = type1Text;
    this.type2CheckView = type2CheckView;
    this.type2Layout = type2Layout;
    this.type2Text = type2Text;
    this.type3CheckView = type3CheckView;
    this.type3Layout = type3Layout;
    this.type3Text = type3Text;
    this.type4CheckView = type4CheckView;
    this.type4Layout = type4Layout;
    this.type4Text = type4Text;
    this.type5CheckView = type5CheckView;
    this.type5Layout = type5Layout;
    this.type5Text = type5Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, root layout parameters from the XML
   * are not resolved against a container, and the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ActivityLinkSharingAccessCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkSharingAccessCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true, the inflater would return the parent, and bind
    // would then search the wrong root and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_link_sharing_access_count, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkSharingAccessCountBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup leaves this labeled block with id still holding the id just tried; a full
    // pass returns from inside it, so the lines after the block run only for a missing view.
    missingId: {
      id = R.id.accessCountRadioGroup;
      RadioGroup accessCountRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (accessCountRadioGroup == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The include is found by its id in this layout and then handed to its own binding, so its
      // inner views are resolved relative to the include root.
      LinkSharingTitleLayoutBinding binding_titleLayout = LinkSharingTitleLayoutBinding.bind(titleLayout);

      // The layout id is toolbar_layout, with an underscore, while the field is toolbarLayout;
      // searches of the XML must use the underscored name.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.type1CheckView;
      RadioButton type1CheckView = ViewBindings.findChildViewById(rootView, id);
      if (type1CheckView == null) {
        break missingId;
      }

      id = R.id.type1Layout;
      RelativeLayout type1Layout = ViewBindings.findChildViewById(rootView, id);
      if (type1Layout == null) {
        break missingId;
      }

      id = R.id.type1Text;
      TextView type1Text = ViewBindings.findChildViewById(rootView, id);
      if (type1Text == null) {
        break missingId;
      }

      id = R.id.type2CheckView;
      RadioButton type2CheckView = ViewBindings.findChildViewById(rootView, id);
      if (type2CheckView == null) {
        break missingId;
      }

      id = R.id.type2Layout;
      RelativeLayout type2Layout = ViewBindings.findChildViewById(rootView, id);
      if (type2Layout == null) {
        break missingId;
      }

      id = R.id.type2Text;
      TextView type2Text = ViewBindings.findChildViewById(rootView, id);
      if (type2Text == null) {
        break missingId;
      }

      id = R.id.type3CheckView;
      RadioButton type3CheckView = ViewBindings.findChildViewById(rootView, id);
      if (type3CheckView == null) {
        break missingId;
      }

      id = R.id.type3Layout;
      RelativeLayout type3Layout = ViewBindings.findChildViewById(rootView, id);
      if (type3Layout == null) {
        break missingId;
      }

      id = R.id.type3Text;
      TextView type3Text = ViewBindings.findChildViewById(rootView, id);
      if (type3Text == null) {
        break missingId;
      }

      id = R.id.type4CheckView;
      RadioButton type4CheckView = ViewBindings.findChildViewById(rootView, id);
      if (type4CheckView == null) {
        break missingId;
      }

      id = R.id.type4Layout;
      RelativeLayout type4Layout = ViewBindings.findChildViewById(rootView, id);
      if (type4Layout == null) {
        break missingId;
      }

      id = R.id.type4Text;
      TextView type4Text = ViewBindings.findChildViewById(rootView, id);
      if (type4Text == null) {
        break missingId;
      }

      id = R.id.type5CheckView;
      RadioButton type5CheckView = ViewBindings.findChildViewById(rootView, id);
      if (type5CheckView == null) {
        break missingId;
      }

      id = R.id.type5Layout;
      RelativeLayout type5Layout = ViewBindings.findChildViewById(rootView, id);
      if (type5Layout == null) {
        break missingId;
      }

      id = R.id.type5Text;
      TextView type5Text = ViewBindings.findChildViewById(rootView, id);
      if (type5Text == null) {
        break missingId;
      }

      // The cast comes only after all children are found, so a missing child is reported before a
      // wrong root type.
      return new ActivityLinkSharingAccessCountBinding((LinearLayout) rootView,
          accessCountRadioGroup, binding_titleLayout, binding_toolbarLayout, type1CheckView,
          type1Layout, type1Text, type2CheckView, type2Layout, type2Text, type3CheckView,
          type3Layout, type3Text, type4CheckView, type4Layout, type4Text, type5CheckView,
          type5Layout, type5Text);
    }
    // Example: if rows 1 and 2 are complete but type3CheckView is absent, id holds
    // R.id.type3CheckView here, and getResourceName turns it into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
