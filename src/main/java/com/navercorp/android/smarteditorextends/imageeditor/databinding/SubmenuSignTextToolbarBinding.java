/*
 * Holds typed references to the views of the submenu_sign_text_toolbar layout. The root
 * LinearLayout holds two ColorToolbar views, six ImageView buttons and two DividerView separators.
 * inflate builds the layout and calls bind, which looks up all ten children in a fixed order. bind
 * returns a binding only when every lookup succeeds; otherwise it throws for the first id that was
 * not found. The fields are final and public, so callers read views straight from the binding.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.DividerView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.ColorToolbar;

public final class SubmenuSignTextToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bgColorToolbar and textColorToolbar share the ColorToolbar type and are told apart only by
   * their ids, bgColor_toolbar and textColor_toolbar. Swapping those ids in the layout would swap
   * the fields without any error.
   */
  @NonNull
  public final ColorToolbar bgColorToolbar;

  @NonNull
  public final ImageView bold;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView color;

  @NonNull
  public final ImageView confirm;

  /**
   * Both dividers are DividerView and are distinguished only by divider_left and divider_right.
   */
  @NonNull
  public final DividerView dividerLeft;

  @NonNull
  public final DividerView dividerRight;

  @NonNull
  public final ImageView keyboard;

  @NonNull
  public final ColorToolbar textColorToolbar;

  @NonNull
  public final ImageView underline;

  /**
   * Private, so instances come only from bind, after every view has been null-checked.
   */
  private SubmenuSignTextToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ColorToolbar bgColorToolbar, @NonNull ImageView bold, @NonNull ImageView cancel,
      @NonNull ImageView color, @NonNull ImageView confirm, @NonNull DividerView dividerLeft,
      @NonNull DividerView dividerRight, @NonNull ImageView keyboard,
      @NonNull ColorToolbar textColorToolbar, @NonNull ImageView underline) {
    this.rootView = rootView;
    this.bgColorToolbar = bgColorToolbar;
    this.bold = bold;
    this.cancel = cancel;
    this.color = color;
    this.confirm = confirm;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.keyboard = keyboard;
    this.textColorToolbar = textColorToolbar;
    this.underline = underline;
  }

  /**
   * Returns the root view for this binding.
   *
   * @return The root view of this binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmenuSignTextToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmenuSignTextToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attachToRoot is false. addView then attaches on
    // request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.submenu_sign_text_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmenuSignTextToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id naming the missing view; success returns
    // inside the block.
    missingId: {
      // Lookups follow the order written here, which is alphabetical by id, and stop at the first
      // failure. For example, a layout missing both underline and bold reports bold.
      id = R.id.bgColor_toolbar;
      ColorToolbar bgColorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bgColorToolbar == null) {
        break missingId;
      }

      id = R.id.bold;
      ImageView bold = ViewBindings.findChildViewById(rootView, id);
      if (bold == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.color;
      ImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.divider_left;
      DividerView dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      DividerView dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.textColor_toolbar;
      ColorToolbar textColorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textColorToolbar == null) {
        break missingId;
      }

      id = R.id.underline;
      ImageView underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, even after
      // all ten children were found.
      return new SubmenuSignTextToolbarBinding((LinearLayout) rootView, bgColorToolbar, bold,
          cancel, color, confirm, dividerLeft, dividerRight, keyboard, textColorToolbar, underline);
    }
    // getResourceName turns the int id into its full name for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
