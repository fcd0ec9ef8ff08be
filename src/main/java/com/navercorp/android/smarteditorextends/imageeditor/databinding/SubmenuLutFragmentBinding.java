/*
 * Holds typed references to the views of the submenu_lut_fragment layout: a root LinearLayout, a
 * RecyclerView filter container, a TextThumbSeekBar intensity bar and a favorite CheckBox. inflate
 * builds the layout and passes its root to bind. bind looks up the three children in order and
 * returns a binding only when all three exist; otherwise it throws with the name of the first
 * missing id.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;

public final class SubmenuLutFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView filterContainer;

  @NonNull
  public final TextThumbSeekBar intensityBar;

  @NonNull
  public final CheckBox lutFavoriteCheckbox;

  private SubmenuLutFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView filterContainer, @NonNull TextThumbSeekBar intensityBar,
      @NonNull CheckBox lutFavoriteCheckbox) {
    this.rootView = rootView;
    this.filterContainer = filterContainer;
    this.intensityBar = intensityBar;
    this.lutFavoriteCheckbox = lutFavoriteCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmenuLutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmenuLutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from it. addView
    // below attaches only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.submenu_lut_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmenuLutFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw below, with id still holding the view
    // that was missing.
    missingId: {
      id = R.id.filter_container;
      RecyclerView filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.intensity_bar;
      TextThumbSeekBar intensityBar = ViewBindings.findChildViewById(rootView, id);
      if (intensityBar == null) {
        break missingId;
      }

      id = R.id.lut_favorite_checkbox;
      CheckBox lutFavoriteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (lutFavoriteCheckbox == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; the cast throws ClassCastException
      // otherwise.
      return new SubmenuLutFragmentBinding((LinearLayout) rootView, filterContainer, intensityBar,
          lutFavoriteCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the full resource name. For
    // example, a layout without intensity_bar reports that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
