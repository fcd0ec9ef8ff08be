/*
 * Gives callers the delete-contact layout's text view and image view as final fields, so they skip
 * repeated lookups. Both inflate overloads end in bind, which resolves each child by id and either
 * builds the object or throws naming the first id it could not find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FolderSharingInviteDeleteContactViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final ImageView delete;

  @NonNull
  public static FolderSharingInviteDeleteContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderSharingInviteDeleteContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater take layout params from parent
    // without adding the view yet; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.folder_sharing_invite_delete_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FolderSharingInviteDeleteContactViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactText, @NonNull ImageView delete) {
    this.rootView = rootView;
    this.contactText = contactText;
    this.delete = delete;
  }

  @NonNull
  public static FolderSharingInviteDeleteContactViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    @SuppressWarnings("unused")
    int id;
    // A break skips the return and lands on the throw with id still holding the failed lookup, so
    // if contact_text resolves but delete does not, the message names delete.
    missingId: {
      id = R.id.contact_text;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FolderSharingInviteDeleteContactViewBinding((LinearLayout) rootView, contactText,
          delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
