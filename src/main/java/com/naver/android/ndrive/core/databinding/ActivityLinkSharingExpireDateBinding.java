/*
 * Holds typed references to the views of the expire-date layout: a LinearLayout root with a
 * RadioGroup, an included title layout, an included toolbar and five option rows, each a
 * RelativeLayout with a RadioButton and a TextView. Both inflate overloads build the tree and pass
 * its root to bind, which callers may also use directly on a view they already have. bind resolves
 * every child and binds both includes before constructing the object. A caller therefore either
 * gets a binding with every field set, or an exception.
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
 * Immutable after construction: the private constructor sets every final field once, and no method
 * changes them.
 */
public final class ActivityLinkSharingExpireDateBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout, matching the cast bind applies to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup expireDateRadioGroup;

  /**
   * Binding of the included title layout, through which that include's own views are reached.
   */
  @NonNull
  public final LinkSharingTitleLayoutBinding titleLayout;

  /**
   * Binding of the included toolbar, built from the child with id toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Each of the five option rows has a radio button, its enclosing RelativeLayout and a text
   * label, and all fifteen are required by bind.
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
   * Reachable only through bind, so every argument has been checked for null before it arrives
   * here.
   */
  private ActivityLinkSharingExpireDateBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup expireDateRadioGroup, @NonNull LinkSharingTitleLayoutBinding titleLayout,
      @NonNull ToolbarBinding toolbarLayout, @NonNull RadioButton type1CheckView,
      @NonNull RelativeLayout type1Layout, @NonNull TextView type1Text,
      @NonNull RadioButton type2CheckView, @NonNull RelativeLayout type2Layout,
      @NonNull TextView type2Text, @NonNull RadioButton type3CheckView,
      @NonNull RelativeLayout type3Layout, @NonNull TextView type3Text,
      @NonNull RadioButton type4CheckView, @NonNull RelativeLayout type4Layout,
      @NonNull TextView type4Text, @NonNull RadioButton type5CheckView,
      @NonNull RelativeLayout type5Layout, @NonNull TextView type5Text) {
    this.rootView = rootView;
    this.expireDateRadioGroup = expireDateRadioGroup;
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
   * Delegates with a null parent and no attaching; the caller places getRoot() in a hierarchy
   * itself, and root layout parameters from the XML are not applied.
   */
  @NonNull
  public static ActivityLinkSharingExpireDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkSharingExpireDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters of its type;
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_link_sharing_expire_date, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkSharingExpireDateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Every failed check breaks to the end of this block with id set to the id that failed;
    // success returns from inside, so the throw below is reached only on a miss.
    missingId: {
      id = R.id.expireDateRadioGroup;
      RadioGroup expireDateRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (expireDateRadioGroup == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title include's root is handed straight to its binding, which resolves the inner views
      // relative to that root.
      LinkSharingTitleLayoutBinding binding_titleLayout = LinkSharingTitleLayoutBinding.bind(titleLayout);

      // The id uses an underscore, toolbar_layout, unlike the camel-case field name.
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

      // The LinearLayout cast runs only after every child lookup succeeds, so a missing child is
      // reported ahead of a wrong root type.
      return new ActivityLinkSharingExpireDateBinding((LinearLayout) rootView, expireDateRadioGroup,
          binding_titleLayout, binding_toolbarLayout, type1CheckView, type1Layout, type1Text,
          type2CheckView, type2Layout, type2Text, type3CheckView, type3Layout, type3Text,
          type4CheckView, type4Layout, type4Text, type5CheckView, type5Layout, type5Text);
    }
    // For example, if all views through row 4 exist but type5Layout is absent, id holds
    // R.id.type5Layout and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
