/*
 * Binds the privacy consent modal layout and exposes its eight required child views as typed
 * public fields next to the ConstraintLayout root. The inflate overloads build the view tree and
 * pass it to bind. bind checks every child in the same order as the fields and creates the
 * instance only when all eight are present; otherwise it throws NullPointerException. The fields
 * are final, so they stay fixed after construction.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidModalHandleView;
import com.navercorp.nid.login.ui.widget.NidRoundedButtonView;

public final class NidUrePrivacyConsentModalViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NidRoundedButtonView button;

  @NonNull
  public final LinearLayoutCompat buttonContainer;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final NidModalHandleView handle;

  @NonNull
  public final ConstraintLayout image;

  @NonNull
  public final AppCompatTextView openTerm;

  @NonNull
  public final ConstraintLayout skip;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so the only path to an instance is bind, which has verified each of the eight
   * arguments is non-null.
   */
  private NidUrePrivacyConsentModalViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NidRoundedButtonView button, @NonNull LinearLayoutCompat buttonContainer,
      @NonNull ConstraintLayout contentView, @NonNull NidModalHandleView handle,
      @NonNull ConstraintLayout image, @NonNull AppCompatTextView openTerm,
      @NonNull ConstraintLayout skip, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.contentView = contentView;
    this.handle = handle;
    this.image = image;
    this.openTerm = openTerm;
    this.skip = skip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidUrePrivacyConsentModalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the caller to place the returned root, for example
    // with setContentView or addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidUrePrivacyConsentModalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only provides layout parameters; the add follows, and a
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.nid_ure_privacy_consent_modal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidUrePrivacyConsentModalViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      // The lookup order follows the field order, starting with button; when several children are
      // missing, only the first in this sequence is reported, so supplying it can expose the next
      // one on a later run.
      id = R.id.button;
      NidRoundedButtonView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayoutCompat buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.handle;
      NidModalHandleView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.image;
      ConstraintLayout image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.openTerm;
      AppCompatTextView openTerm = ViewBindings.findChildViewById(rootView, id);
      if (openTerm == null) {
        break missingId;
      }

      id = R.id.skip;
      ConstraintLayout skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout, even when
      // all eight children were found.
      return new NidUrePrivacyConsentModalViewBinding((ConstraintLayout) rootView, button,
          buttonContainer, contentView, handle, image, openTerm, skip, title);
    }
    // id always holds the last ID tried; for example, if button through skip resolve but title
    // does not, the message ends with the resource name of R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
