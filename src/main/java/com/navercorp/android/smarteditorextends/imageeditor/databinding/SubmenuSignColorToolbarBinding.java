/*
 * Holds typed references to the views of the submenu_sign_color_toolbar layout: a root
 * LinearLayout, a colorLayout LinearLayout, a TextThumbSeekBar and a title TextView. inflate
 * builds the layout and calls bind. bind resolves the three children in order and returns a
 * binding only when all are present; otherwise it throws with the first missing id's name.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;

public final class SubmenuSignColorToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final TextThumbSeekBar seekbar;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to build one is through bind, which has null-checked each view.
   */
  private SubmenuSignColorToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout colorLayout, @NonNull TextThumbSeekBar seekbar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.colorLayout = colorLayout;
    this.seekbar = seekbar;
    this.title = title;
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
  public static SubmenuSignColorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmenuSignColorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching is
    // done by addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.submenu_sign_color_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmenuSignColorToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks to the throw below, with id naming that view; the
    // success path returns inside the block.
    missingId: {
      id = R.id.color_layout;
      LinearLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.seekbar;
      TextThumbSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new SubmenuSignColorToolbarBinding((LinearLayout) rootView, colorLayout, seekbar,
          title);
    }
    // For example, a layout with color_layout and seekbar but no title reports the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
