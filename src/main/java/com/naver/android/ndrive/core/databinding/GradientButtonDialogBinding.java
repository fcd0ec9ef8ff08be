/*
 * Binds a dialog layout whose LinearLayout root holds an icon image, plus title, description, sub
 * description, positive and negative texts. inflate builds the layout and passes its root to bind.
 * bind checks the six children in field order and throws naming the first missing one. A binding
 * therefore exists only when every view it exposes is present.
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

public final class GradientButtonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView subDescription;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the same order as the arguments in bind. Four of them are TextViews, so
   * swapping two would still compile and silently mix up which field points at which view.
   */
  private GradientButtonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton, @NonNull TextView subDescription, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.subDescription = subDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradientButtonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradientButtonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only shapes layout params. The addView below attaches it,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gradient_button_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradientButtonDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child is reported by its id.
    int id;
    // id is reassigned before each lookup so the error path names the failing view. For example, a
    // layout missing sub_description passes four lookups and reports sub_description.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.sub_description;
      TextView subDescription = ViewBindings.findChildViewById(rootView, id);
      if (subDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root that is not a LinearLayout.
      return new GradientButtonDialogBinding((LinearLayout) rootView, description, icon,
          negativeButton, positiveButton, subDescription, title);
    }
    // Turns the numeric id into its resource name so the message reads as the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
