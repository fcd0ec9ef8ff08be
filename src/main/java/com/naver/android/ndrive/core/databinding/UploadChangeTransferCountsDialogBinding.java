/*
 * Inflates the upload_change_transfer_counts_dialog layout and binds its views to typed fields: a
 * RadioGroup, two RadioButtons, a TextView beside each button, and the two RelativeLayouts
 * bestLayout and oneLayout. inflate creates the tree and passes its root to bind. bind finds each
 * id in order and constructs the instance only after all seven are present. A missing id makes
 * bind throw a NullPointerException naming it.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class UploadChangeTransferCountsDialogBinding implements ViewBinding {
  /**
   * The dialog's root is a ScrollView, and getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout bestLayout;

  @NonNull
  public final RelativeLayout oneLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rvUploadCountBestFit;

  @NonNull
  public final RadioButton rvUploadCountOne;

  @NonNull
  public final TextView tvUploadCountBestFit;

  @NonNull
  public final TextView tvUploadCountOne;

  /**
   * Private, so every instance comes from bind with all seven views found.
   */
  private UploadChangeTransferCountsDialogBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout bestLayout, @NonNull RelativeLayout oneLayout,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rvUploadCountBestFit,
      @NonNull RadioButton rvUploadCountOne, @NonNull TextView tvUploadCountBestFit,
      @NonNull TextView tvUploadCountOne) {
    this.rootView = rootView;
    this.bestLayout = bestLayout;
    this.oneLayout = oneLayout;
    this.radioGroup = radioGroup;
    this.rvUploadCountBestFit = rvUploadCountBestFit;
    this.rvUploadCountOne = rvUploadCountOne;
    this.tvUploadCountBestFit = tvUploadCountBestFit;
    this.tvUploadCountOne = tvUploadCountOne;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadChangeTransferCountsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached and its layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadChangeTransferCountsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so root is always this layout's root and not parent.
    // Attaching is done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.upload_change_transfer_counts_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadChangeTransferCountsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The search follows this order and stops at the first id not found. With both radioGroup
      // and tvUploadCountOne missing, the message names radioGroup.
      id = R.id.bestLayout;
      RelativeLayout bestLayout = ViewBindings.findChildViewById(rootView, id);
      if (bestLayout == null) {
        break missingId;
      }

      id = R.id.oneLayout;
      RelativeLayout oneLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneLayout == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rvUploadCountBestFit;
      RadioButton rvUploadCountBestFit = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadCountBestFit == null) {
        break missingId;
      }

      id = R.id.rvUploadCountOne;
      RadioButton rvUploadCountOne = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadCountOne == null) {
        break missingId;
      }

      id = R.id.tvUploadCountBestFit;
      TextView tvUploadCountBestFit = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCountBestFit == null) {
        break missingId;
      }

      id = R.id.tvUploadCountOne;
      TextView tvUploadCountOne = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCountOne == null) {
        break missingId;
      }

      // Requires the root view to be a ScrollView; any other class throws ClassCastException here,
      // after all lookups have passed.
      return new UploadChangeTransferCountsDialogBinding((ScrollView) rootView, bestLayout,
          oneLayout, radioGroup, rvUploadCountBestFit, rvUploadCountOne, tvUploadCountBestFit,
          tvUploadCountOne);
    }
    // Gives the failing id's full package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
