/*
 * Holds typed references to the views of the toolbar_menu_fragment layout: the five menu entries
 * and the root layout. Both inflate overloads build the view tree and pass it to bind(). bind()
 * looks up each required child by id and throws NullPointerException naming the first id it cannot
 * find. The root view is stored twice, as rootView and as peMenuLayout.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class ToolbarMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout menuCorrection;

  @NonNull
  public final LinearLayout menuCrop;

  @NonNull
  public final LinearLayout menuFilter;

  @NonNull
  public final LinearLayout menuMosaic;

  @NonNull
  public final LinearLayout menuSign;

  /**
   * Same object as rootView; bind() fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout peMenuLayout;

  private ToolbarMenuFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout menuCorrection, @NonNull LinearLayout menuCrop,
      @NonNull LinearLayout menuFilter, @NonNull LinearLayout menuMosaic,
      @NonNull LinearLayout menuSign, @NonNull ConstraintLayout peMenuLayout) {
    this.rootView = rootView;
    this.menuCorrection = menuCorrection;
    this.menuCrop = menuCrop;
    this.menuFilter = menuFilter;
    this.menuMosaic = menuMosaic;
    this.menuSign = menuSign;
    this.peMenuLayout = peMenuLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, so no layout params from a parent are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and then added by hand, so the inflater returns the layout's own
    // root instead of the parent. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.toolbar_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, for the error message below. A full match returns from inside the block.
    missingId: {
      id = R.id.menu_correction;
      LinearLayout menuCorrection = ViewBindings.findChildViewById(rootView, id);
      if (menuCorrection == null) {
        break missingId;
      }

      id = R.id.menu_crop;
      LinearLayout menuCrop = ViewBindings.findChildViewById(rootView, id);
      if (menuCrop == null) {
        break missingId;
      }

      id = R.id.menu_filter;
      LinearLayout menuFilter = ViewBindings.findChildViewById(rootView, id);
      if (menuFilter == null) {
        break missingId;
      }

      id = R.id.menu_mosaic;
      LinearLayout menuMosaic = ViewBindings.findChildViewById(rootView, id);
      if (menuMosaic == null) {
        break missingId;
      }

      id = R.id.menu_sign;
      LinearLayout menuSign = ViewBindings.findChildViewById(rootView, id);
      if (menuSign == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type causes a
      // ClassCastException.
      ConstraintLayout peMenuLayout = (ConstraintLayout) rootView;

      return new ToolbarMenuFragmentBinding((ConstraintLayout) rootView, menuCorrection, menuCrop,
          menuFilter, menuMosaic, menuSign, peMenuLayout);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
