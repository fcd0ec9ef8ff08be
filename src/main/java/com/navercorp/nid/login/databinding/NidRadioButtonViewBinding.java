/*
 * Binds the nid_radio_button_view layout, giving typed access to its root, the highlight and
 * message text views, and the icon button. bind is the single place where children are resolved,
 * and both inflate overloads inflate the layout and pass the result to it. Lookups run highlight,
 * icon, then message, and the first absent one stops the build with an exception naming its id.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidRadioButtonViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so the layout root is exposed a second time under this
   * field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView highlight;

  @NonNull
  public final AppCompatButton icon;

  @NonNull
  public final AppCompatTextView message;

  private NidRadioButtonViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView highlight,
      @NonNull AppCompatButton icon, @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.container = container;
    this.highlight = highlight;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidRadioButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches. With attachToParent true and a null parent, addView throws
   * NullPointerException.
   */
  @NonNull
  public static NidRadioButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_radio_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidRadioButtonViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The container is the root itself, so it is cast rather than searched for.
      // findChildViewById skips the root view, so a lookup would never find it.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.highlight;
      AppCompatTextView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as container.
      return new NidRadioButtonViewBinding((ConstraintLayout) rootView, container, highlight, icon,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
