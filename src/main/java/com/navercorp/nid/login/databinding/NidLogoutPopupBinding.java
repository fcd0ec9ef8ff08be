/*
 * Inflates the nid_logout_popup layout, whose root is a FrameLayout, and binds nine of its child
 * views to public final fields: a close image, an OK button, text views, and two LinearLayout rows
 * with matching images. Control runs from either inflate overload into bind, which resolves every
 * id before calling the private constructor, so callers only ever get a fully populated instance.
 * The first id that cannot be found stops binding with a NullPointerException whose message
 * carries that id's resource name.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidLogoutPopupBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, narrowed to FrameLayout, and returned as is by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nidLogoutPopupButtonClose;

  @NonNull
  public final Button nidLogoutPopupButtonOk;

  @NonNull
  public final TextView nidLogoutPopupCheckboxMessageRemoveId;

  @NonNull
  public final TextView nidLogoutPopupDescription;

  @NonNull
  public final ImageView nidLogoutPopupImageRemoveAll;

  @NonNull
  public final ImageView nidLogoutPopupImageRemoveId;

  @NonNull
  public final TextView nidLogoutPopupTitle;

  @NonNull
  public final LinearLayout nidLogoutPopupViewRemoveAll;

  @NonNull
  public final LinearLayout nidLogoutPopupViewRemoveId;

  /**
   * Only bind calls this, after checking each of the nine views against null.
   */
  private NidLogoutPopupBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView nidLogoutPopupButtonClose, @NonNull Button nidLogoutPopupButtonOk,
      @NonNull TextView nidLogoutPopupCheckboxMessageRemoveId,
      @NonNull TextView nidLogoutPopupDescription, @NonNull ImageView nidLogoutPopupImageRemoveAll,
      @NonNull ImageView nidLogoutPopupImageRemoveId, @NonNull TextView nidLogoutPopupTitle,
      @NonNull LinearLayout nidLogoutPopupViewRemoveAll,
      @NonNull LinearLayout nidLogoutPopupViewRemoveId) {
    this.rootView = rootView;
    this.nidLogoutPopupButtonClose = nidLogoutPopupButtonClose;
    this.nidLogoutPopupButtonOk = nidLogoutPopupButtonOk;
    this.nidLogoutPopupCheckboxMessageRemoveId = nidLogoutPopupCheckboxMessageRemoveId;
    this.nidLogoutPopupDescription = nidLogoutPopupDescription;
    this.nidLogoutPopupImageRemoveAll = nidLogoutPopupImageRemoveAll;
    this.nidLogoutPopupImageRemoveId = nidLogoutPopupImageRemoveId;
    this.nidLogoutPopupTitle = nidLogoutPopupTitle;
    this.nidLogoutPopupViewRemoveAll = nidLogoutPopupViewRemoveAll;
    this.nidLogoutPopupViewRemoveId = nidLogoutPopupViewRemoveId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidLogoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidLogoutPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here so the inflater returns the layout root. The caller's flag is
    // honored by the addView below instead.
    View root = inflater.inflate(R.layout.nid_logout_popup, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidLogoutPopupBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups use the snake_case ids from the layout, while the fields use camelCase names. Each
    // null result breaks out with id left at the missing view. If nid_logout_popup_title were
    // absent, the six lookups before it would succeed, and the message would name the title id.
    missingId: {
      id = R.id.nid_logout_popup_button_close;
      ImageView nidLogoutPopupButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (nidLogoutPopupButtonClose == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_button_ok;
      Button nidLogoutPopupButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (nidLogoutPopupButtonOk == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_checkbox_message_remove_id;
      TextView nidLogoutPopupCheckboxMessageRemoveId = ViewBindings.findChildViewById(rootView, id);
      if (nidLogoutPopupCheckboxMessageRemoveId == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_description;
      TextView nidLogoutPopupDescription = ViewBindings.findChildViewById(rootView, id);
      if (nidLogoutPopupDescription == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_image_remove_all;
      ImageView nidLogoutPopupImageRemoveAll = ViewBindings.findChildViewById(rootView, id);
      if (nidLogoutPopupImageRemoveAll == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_image_remove_id;
      ImageView nidLogoutPopupImageRemoveId = ViewBindings.findChildViewById(rootView, id);
      if (nidLogoutPopupImageRemoveId == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_title;
      TextView nidLogoutPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (nidLogoutPopupTitle == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_view_remove_all;
      LinearLayout nidLogoutPopupViewRemoveAll = ViewBindings.findChildViewById(rootView, id);
      if (nidLogoutPopupViewRemoveAll == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_view_remove_id;
      LinearLayout nidLogoutPopupViewRemoveId = ViewBindings.findChildViewById(rootView, id);
      if (nidLogoutPopupViewRemoveId == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. A root that is not a FrameLayout fails
      // at this cast with a ClassCastException.
      return new NidLogoutPopupBinding((FrameLayout) rootView, nidLogoutPopupButtonClose,
          nidLogoutPopupButtonOk, nidLogoutPopupCheckboxMessageRemoveId, nidLogoutPopupDescription,
          nidLogoutPopupImageRemoveAll, nidLogoutPopupImageRemoveId, nidLogoutPopupTitle,
          nidLogoutPopupViewRemoveAll, nidLogoutPopupViewRemoveId);
    }
    // Runs only after a break, so id is always the first missing view's id, never an earlier one
    // that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
