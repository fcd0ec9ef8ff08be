/*
 * Binds one member row of a ConstraintLayout with three text views and a removal image, exposing
 * each as a final field. Either inflate overload inflates the row and passes it to bind, which
 * resolves the four children in order and throws naming the first one absent.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FolderSharingMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editable;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rejected;

  @NonNull
  public final ImageView remove;

  @NonNull
  public static FolderSharingMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderSharingMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is separate, and attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.folder_sharing_member_item, parent, false);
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

  private FolderSharingMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editable, @NonNull TextView name, @NonNull TextView rejected,
      @NonNull ImageView remove) {
    this.rootView = rootView;
    this.editable = editable;
    this.name = name;
    this.rejected = rejected;
    this.remove = remove;
  }

  @NonNull
  public static FolderSharingMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    @SuppressWarnings("unused")
    int id;
    // A break skips the return and reaches the throw with id on the failed lookup; if editable,
    // name and rejected resolve but remove is missing, id is R.id.remove and the message names it.
    missingId: {
      id = R.id.editable;
      TextView editable = ViewBindings.findChildViewById(rootView, id);
      if (editable == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rejected;
      TextView rejected = ViewBindings.findChildViewById(rootView, id);
      if (rejected == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FolderSharingMemberItemBinding((ConstraintLayout) rootView, editable, name,
          rejected, remove);
    }
    // getResourceName converts the id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
