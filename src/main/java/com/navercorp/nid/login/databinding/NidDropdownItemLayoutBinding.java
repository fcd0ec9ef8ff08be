/*
 * Wraps one nid_dropdown_item_layout row: two text views, code and country, and a selection icon
 * inside a ConstraintLayout root. bind takes any already inflated root, so it works on an existing
 * row view as well as on one just made by inflate. It resolves code, country and icon_select in
 * that order and creates a holder only when all three are found.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidDropdownItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView code;

  @NonNull
  public final AppCompatTextView country;

  @NonNull
  public final AppCompatImageView iconSelect;

  private NidDropdownItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView code, @NonNull AppCompatTextView country,
      @NonNull AppCompatImageView iconSelect) {
    this.rootView = rootView;
    this.code = code;
    this.country = country;
    this.iconSelect = iconSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidDropdownItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidDropdownItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the row root itself. The optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.nid_dropdown_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidDropdownItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.code;
      AppCompatTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.country;
      AppCompatTextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.icon_select;
      // Found by the layout id icon_select and stored in the field iconSelect.
      AppCompatImageView iconSelect = ViewBindings.findChildViewById(rootView, id);
      if (iconSelect == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if bind was handed a root of another
      // type.
      return new NidDropdownItemLayoutBinding((ConstraintLayout) rootView, code, country,
          iconSelect);
    }
    // getResourceName turns the integer id into its package:type/name form for the message, so a
    // missing selection icon shows up as id/icon_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
