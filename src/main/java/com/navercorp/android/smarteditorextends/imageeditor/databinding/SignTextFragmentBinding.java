/*
 * Wraps the sign_text_fragment layout, exposing its ConstraintLayout root, a SignEditText and a
 * TextToolbar as public final fields. The inflate overloads create the view tree and hand its root
 * to bind, which resolves both children before calling the private constructor. An instance
 * therefore exists only when both views were found.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.SignEditText;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextToolbar;

public final class SignTextFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SignEditText signEditText;

  @NonNull
  public final TextToolbar textEditorToolbar;

  /**
   * Private, so instances come only through bind, which has already null-checked both arguments.
   */
  private SignTextFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SignEditText signEditText, @NonNull TextToolbar textEditorToolbar) {
    this.rootView = rootView;
    this.signEditText = signEditText;
    this.textEditorToolbar = textEditorToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignTextFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that the returned view is the layout root rather than
    // parent; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.sign_text_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignTextFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.signEditText;
      SignEditText signEditText = ViewBindings.findChildViewById(rootView, id);
      if (signEditText == null) {
        break missingId;
      }

      // Overwriting the shared id before this lookup means a failure here reports the toolbar. For
      // example, if signEditText exists but textEditorToolbar does not, break leaves id at
      // R.id.textEditorToolbar and the message names that ID.
      id = R.id.textEditorToolbar;
      TextToolbar textEditorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textEditorToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, else
      // ClassCastException.
      return new SignTextFragmentBinding((ConstraintLayout) rootView, signEditText,
          textEditorToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
