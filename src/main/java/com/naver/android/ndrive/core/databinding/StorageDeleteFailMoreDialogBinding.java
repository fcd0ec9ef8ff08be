/*
 * Binds the storage_delete_fail_more_dialog layout, a ScrollView root holding an alert icon, a
 * title and three numbered pairs of bullet and message TextViews, to typed fields. inflate creates
 * the tree and calls bind, which looks up all eight children in a fixed order and constructs the
 * binding only if every one is found. A missing child stops the lookups and is reported by
 * resource name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class StorageDeleteFailMoreDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView messageBullet1;

  @NonNull
  public final TextView messageBullet2;

  @NonNull
  public final TextView messageBullet3;

  @NonNull
  public final TextView messageText1;

  @NonNull
  public final TextView messageText2;

  @NonNull
  public final TextView messageText3;

  @NonNull
  public final TextView title;

  private StorageDeleteFailMoreDialogBinding(@NonNull ScrollView rootView,
      @NonNull ImageView alertIcon, @NonNull TextView messageBullet1,
      @NonNull TextView messageBullet2, @NonNull TextView messageBullet3,
      @NonNull TextView messageText1, @NonNull TextView messageText2, @NonNull TextView messageText3,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.messageBullet1 = messageBullet1;
    this.messageBullet2 = messageBullet2;
    this.messageBullet3 = messageBullet3;
    this.messageText1 = messageText1;
    this.messageText2 = messageText2;
    this.messageText3 = messageText3;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageDeleteFailMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageDeleteFailMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true, addView attaches the root and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.storage_delete_fail_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageDeleteFailMoreDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The lookups form one chain: the first null result breaks out with id still set, so later
    // views are not checked and only one missing view is ever reported.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      // The three bullets are checked before any message text; if message_bullet_2 and
      // message_text_1 are both missing, the error names message_bullet_2.
      id = R.id.message_bullet_1;
      TextView messageBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (messageBullet1 == null) {
        break missingId;
      }

      id = R.id.message_bullet_2;
      TextView messageBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (messageBullet2 == null) {
        break missingId;
      }

      id = R.id.message_bullet_3;
      TextView messageBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (messageBullet3 == null) {
        break missingId;
      }

      // Each message text has the same suffix number as its bullet, and the two are stored in
      // separate fields with matching numbers.
      id = R.id.message_text_1;
      TextView messageText1 = ViewBindings.findChildViewById(rootView, id);
      if (messageText1 == null) {
        break missingId;
      }

      id = R.id.message_text_2;
      TextView messageText2 = ViewBindings.findChildViewById(rootView, id);
      if (messageText2 == null) {
        break missingId;
      }

      id = R.id.message_text_3;
      TextView messageText3 = ViewBindings.findChildViewById(rootView, id);
      if (messageText3 == null) {
        break missingId;
      }

      // title is checked last, so its absence is reported only when every other child exists.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every child has been found by this point; only a root that is not a ScrollView can still
      // fail, with ClassCastException.
      return new StorageDeleteFailMoreDialogBinding((ScrollView) rootView, alertIcon,
          messageBullet1, messageBullet2, messageBullet3, messageText1, messageText2, messageText3,
          title);
    }
    // Reached only through a break, so id holds the lookup that returned null and its resource
    // name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
