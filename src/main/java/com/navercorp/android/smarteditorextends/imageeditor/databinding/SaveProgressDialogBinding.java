/*
 * Binds the save_progress_dialog layout, a LinearLayout holding a cancel text, a ProgressBar and
 * the text views tv_current and tv_total. The inflate overloads create the tree and call bind.
 * bind looks up cancel, save_progress, tv_current and tv_total in that order and builds the
 * binding only when all four are present.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class SaveProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ProgressBar saveProgress;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvTotal;

  private SaveProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull ProgressBar saveProgress, @NonNull TextView tvCurrent, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.saveProgress = saveProgress;
    this.tvCurrent = tvCurrent;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.save_progress_dialog, parent, false);
    // parent must be non-null in this branch, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveProgressDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported when several are missing. With
      // cancel absent, the message names cancel even if the others are missing too.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.save_progress;
      // A view with id save_progress that is not a ProgressBar makes this assignment throw
      // ClassCastException rather than take the missing-id path.
      ProgressBar saveProgress = ViewBindings.findChildViewById(rootView, id);
      if (saveProgress == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root cast happens after all four lookups, so a root that is not a LinearLayout is
      // detected last.
      return new SaveProgressDialogBinding((LinearLayout) rootView, cancel, saveProgress, tvCurrent,
          tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
