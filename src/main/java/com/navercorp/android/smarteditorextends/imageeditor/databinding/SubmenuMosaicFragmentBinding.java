/*
 * Holds typed references to the views of the submenu_mosaic_fragment layout. Its root is a
 * FrameLayout, under which sit an OutsideView border, a RecyclerView, a UnitVisibleSeekBar and a
 * LinearLayout. An instance comes from inflate, which builds the layout and delegates to bind, or
 * from bind applied to a view inflated elsewhere. bind checks the four children in order and
 * throws on the first one absent, so a returned binding has every field set.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.OutsideView;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.UnitVisibleSeekBar;

public final class SubmenuMosaicFragmentBinding implements ViewBinding {
  /**
   * bind casts the incoming view to FrameLayout, so the layout must have a FrameLayout at the top.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OutsideView borderView;

  @NonNull
  public final RecyclerView mosaicRecyclerview;

  @NonNull
  public final UnitVisibleSeekBar progress;

  /**
   * submenuMosaic is a child found by id, held apart from the FrameLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout submenuMosaic;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private SubmenuMosaicFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull OutsideView borderView, @NonNull RecyclerView mosaicRecyclerview,
      @NonNull UnitVisibleSeekBar progress, @NonNull LinearLayout submenuMosaic) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.mosaicRecyclerview = mosaicRecyclerview;
    this.progress = progress;
    this.submenuMosaic = submenuMosaic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmenuMosaicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmenuMosaicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params; the explicit addView
    // then attaches, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.submenu_mosaic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmenuMosaicFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return to the throw, leaving id set to the missing view.
    // For example, with progress absent, the message names progress, and submenu_mosaic is never
    // looked up.
    missingId: {
      id = R.id.border_view;
      OutsideView borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.mosaic_recyclerview;
      RecyclerView mosaicRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mosaicRecyclerview == null) {
        break missingId;
      }

      id = R.id.progress;
      UnitVisibleSeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.submenu_mosaic;
      LinearLayout submenuMosaic = ViewBindings.findChildViewById(rootView, id);
      if (submenuMosaic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even when every child
      // was found.
      return new SubmenuMosaicFragmentBinding((FrameLayout) rootView, borderView, mosaicRecyclerview,
          progress, submenuMosaic);
    }
    // The int id is turned into its resource name so the exception message shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
