/*
 * Binds the preview_fragment layout, a FrameLayout holding a RotateCropView, an ImageFilterView,
 * an ImageEditorLoadingContainerView and a TextView with id tv_error. bind finds them by id in a
 * fixed order and builds the binding only after all four exist. The inflate overloads create the
 * tree and call bind. The fields are final and set once, so a binding always points at the views
 * of the tree it was built from.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.ImageEditorLoadingContainerView;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.ImageFilterView;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;

public final class PreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RotateCropView cropScreen;

  @NonNull
  public final ImageFilterView filterView;

  @NonNull
  public final ImageEditorLoadingContainerView loading;

  @NonNull
  public final TextView tvError;

  private PreviewFragmentBinding(@NonNull FrameLayout rootView, @NonNull RotateCropView cropScreen,
      @NonNull ImageFilterView filterView, @NonNull ImageEditorLoadingContainerView loading,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.cropScreen = cropScreen;
    this.filterView = filterView;
    this.loading = loading;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params. Pass the container through
    // the other overload when the XML sizes must apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_fragment, parent, false);
    // The view is added manually because the inflater was told not to attach it. This requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.crop_screen;
      // findChildViewById returns the type inferred from this assignment. If crop_screen names a
      // view of another class, ClassCastException is thrown here instead of the missing-id error.
      RotateCropView cropScreen = ViewBindings.findChildViewById(rootView, id);
      if (cropScreen == null) {
        break missingId;
      }

      id = R.id.filter_view;
      ImageFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageEditorLoadingContainerView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when each of the four lookups returned non-null.
      return new PreviewFragmentBinding((FrameLayout) rootView, cropScreen, filterView, loading,
          tvError);
    }
    // id holds whichever lookup failed. For example, if crop_screen and filter_view are found but
    // loading is not, id equals R.id.loading and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
