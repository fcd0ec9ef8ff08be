/*
 * Binds the item_laboratory_options layout, a ConstraintLayout root with an alert icon, three text
 * views and a SwitchCompat. inflate builds the tree and passes it to bind, and bind checks each
 * required child before constructing the immutable binding. A missing child stops it with a
 * NullPointerException that names the resource.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ItemLaboratoryOptionsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLaboratoryNewAlarm;

  @NonNull
  public final TextView sendFeedback;

  @NonNull
  public final TextView subText;

  /**
   * A SwitchCompat, so its checked state and listener are reached through this field. bind fails
   * at the assignment if the layout holds a different class under this ID.
   */
  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView text;

  /**
   * Parameter order matches bind's lookup order. Three parameters are TextViews, so swapping two
   * would compile and silently mis-assign fields.
   */
  private ItemLaboratoryOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLaboratoryNewAlarm, @NonNull TextView sendFeedback,
      @NonNull TextView subText, @NonNull SwitchCompat switchView, @NonNull TextView text) {
    this.rootView = rootView;
    this.imgLaboratoryNewAlarm = imgLaboratoryNewAlarm;
    this.sendFeedback = sendFeedback;
    this.subText = subText;
    this.switchView = switchView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaboratoryOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLaboratoryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind casts. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_laboratory_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaboratoryOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id records each ID before its lookup, so breaking out of this block leaves the unresolved
    // one behind for the error message.
    missingId: {
      id = R.id.img_laboratory_new_alarm;
      ImageView imgLaboratoryNewAlarm = ViewBindings.findChildViewById(rootView, id);
      if (imgLaboratoryNewAlarm == null) {
        break missingId;
      }

      id = R.id.send_feedback;
      TextView sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast expects the root of
      // item_laboratory_options to be a ConstraintLayout.
      return new ItemLaboratoryOptionsBinding((ConstraintLayout) rootView,
          imgLaboratoryNewAlarm, sendFeedback, subText, switchView, text);
    }
    // For example, if switchView is the first missing view, id holds R.id.switchView and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
