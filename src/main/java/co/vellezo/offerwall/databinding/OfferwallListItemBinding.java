/*
 * Binds one offerwall list item layout, rooted at a ConstraintLayout, to its eight children: a
 * Button, two Guidelines, two ImageViews, two TextViews and a plain View. The static inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each id in a fixed order,
 * stops at the first one missing and throws with that id's resource name; otherwise it hands all
 * views to the private constructor. A binding therefore holds only non-null references, fixed for
 * its lifetime, to views under the root it was built from.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;

public final class OfferwallListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCallToAction;

  /**
   * Guidelines are looked up like any other view, so the layout must contain both even though they
   * only position other children.
   */
  @NonNull
  public final Guideline guideVerticalBegin18;

  @NonNull
  public final Guideline guideVerticalEnd18;

  @NonNull
  public final ImageView ivMarkNew;

  @NonNull
  public final TextView lblSubtitle;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup; only its absence can
   * fail.
   */
  @NonNull
  public final View viewBottomLine;

  @NonNull
  public static OfferwallListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferwallListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. attachToParent true adds the
    // root by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.offerwall_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which passes the views in this parameter order.
   */
  private OfferwallListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCallToAction, @NonNull Guideline guideVerticalBegin18,
      @NonNull Guideline guideVerticalEnd18, @NonNull ImageView ivMarkNew,
      @NonNull TextView lblSubtitle, @NonNull TextView lblTitle, @NonNull ImageView thumbnail,
      @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.btnCallToAction = btnCallToAction;
    this.guideVerticalBegin18 = guideVerticalBegin18;
    this.guideVerticalEnd18 = guideVerticalEnd18;
    this.ivMarkNew = ivMarkNew;
    this.lblSubtitle = lblSubtitle;
    this.lblTitle = lblTitle;
    this.thumbnail = thumbnail;
    this.viewBottomLine = viewBottomLine;
  }

  @NonNull
  public static OfferwallListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_call_to_action;
      // findChildViewById returns null if the root is not a ViewGroup, so such a root is reported
      // as missing btn_call_to_action.
      Button btnCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCallToAction == null) {
        break missingId;
      }

      id = R.id.guide_vertical_begin_18;
      Guideline guideVerticalBegin18 = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalBegin18 == null) {
        break missingId;
      }

      id = R.id.guide_vertical_end_18;
      Guideline guideVerticalEnd18 = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalEnd18 == null) {
        break missingId;
      }

      id = R.id.iv_mark_new;
      ImageView ivMarkNew = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkNew == null) {
        break missingId;
      }

      id = R.id.lbl_subtitle;
      TextView lblSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSubtitle == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      // This id is searched only under this item's root, so views with the same id in other
      // layouts do not interfere.
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new OfferwallListItemBinding((ConstraintLayout) rootView, btnCallToAction,
          guideVerticalBegin18, guideVerticalEnd18, ivMarkNew, lblSubtitle, lblTitle, thumbnail,
          viewBottomLine);
    }
    // Reached only through a break, with id set to the lookup that returned null. For example, a
    // missing lbl_title gives a message ending in id/lbl_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
