/*
 * Binds the privacy policy screen layout to three description texts, an exit image, a logo image
 * and a title, all required, plus an optional contentView. The inflate overloads create the tree
 * and hand it to bind, which resolves each child and constructs the instance. A missing required
 * child raises NullPointerException, but an absent contentView only leaves its field null.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidUrePrivacyPolicyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only nullable field: bind stores whatever its lookup returns without checking, so callers
   * must null-check before use.
   */
  @Nullable
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatTextView description1;

  @NonNull
  public final AppCompatTextView description2;

  @NonNull
  public final AppCompatTextView description3;

  @NonNull
  public final AppCompatImageView exit;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private; bind supplies every argument, and all of them except contentView are already checked
   * to be non-null.
   */
  private NidUrePrivacyPolicyActivityBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout contentView, @NonNull AppCompatTextView description1,
      @NonNull AppCompatTextView description2, @NonNull AppCompatTextView description3,
      @NonNull AppCompatImageView exit, @NonNull AppCompatImageView logo,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.exit = exit;
    this.logo = logo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidUrePrivacyPolicyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidUrePrivacyPolicyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only sets layout parameters; the add follows, and a true flag
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.nid_ure_privacy_policy_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidUrePrivacyPolicyActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported. contentView is optional and may be null.
    int id;
    missingId: {
      // Looked up with the ID passed directly while id stays unassigned, so its absence can never
      // lead into the failure path below.
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, R.id.contentView);
      // Resource IDs use underscores (description_1) while the field drops them (description1);
      // the exception reports the resource form.
      id = R.id.description_1;
      AppCompatTextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description_2;
      AppCompatTextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description_3;
      AppCompatTextView description3 = ViewBindings.findChildViewById(rootView, id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.exit;
      AppCompatImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new NidUrePrivacyPolicyActivityBinding((ConstraintLayout) rootView, contentView,
          description1, description2, description3, exit, logo, title);
    }
    // id holds the first required ID that failed; for example, if the three descriptions resolve
    // but exit does not, the message ends with the resource name of R.id.exit, and contentView
    // plays no part.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
