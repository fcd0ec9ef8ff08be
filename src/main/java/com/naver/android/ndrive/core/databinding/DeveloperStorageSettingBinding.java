/*
 * Binds the developer_storage_setting layout, whose ConstraintLayout root holds two edit texts and
 * two text views named in free and total pairs. inflate builds the tree from the layout resource
 * and passes it to bind. bind resolves the four children in order and either returns a fully
 * populated binding or throws, naming the first missing id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class DeveloperStorageSettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText freeInput;

  @NonNull
  public final TextView freeSpace;

  @NonNull
  public final AppCompatEditText totalInput;

  @NonNull
  public final TextView totalSpace;

  private DeveloperStorageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText freeInput, @NonNull TextView freeSpace,
      @NonNull AppCompatEditText totalInput, @NonNull TextView totalSpace) {
    this.rootView = rootView;
    this.freeInput = freeInput;
    this.freeSpace = freeSpace;
    this.totalInput = totalInput;
    this.totalSpace = totalSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperStorageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperStorageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent is honoured only by the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.developer_storage_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperStorageSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup. If total_input is missing after free_input and
    // free_space were found, the break leaves id at R.id.total_input for the message.
    missingId: {
      id = R.id.free_input;
      AppCompatEditText freeInput = ViewBindings.findChildViewById(rootView, id);
      if (freeInput == null) {
        break missingId;
      }

      id = R.id.free_space;
      TextView freeSpace = ViewBindings.findChildViewById(rootView, id);
      if (freeSpace == null) {
        break missingId;
      }

      id = R.id.total_input;
      AppCompatEditText totalInput = ViewBindings.findChildViewById(rootView, id);
      if (totalInput == null) {
        break missingId;
      }

      id = R.id.total_space;
      TextView totalSpace = ViewBindings.findChildViewById(rootView, id);
      if (totalSpace == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new DeveloperStorageSettingBinding((ConstraintLayout) rootView, freeInput, freeSpace,
          totalInput, totalSpace);
    }
    // The resource name of the failing id becomes the suffix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
