/*
 * Binds the blocked-item overlay: a ConstraintLayout root with an image, a title and a body text.
 * It can be inflated on its own or bound from a view already inside another layout, as
 * CleanupBigFileItemBinding does for its dimmed_layout. bind checks block_image, dimmed_text and
 * dimmed_title in that order and throws NullPointerException naming the first one missing.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class CleanupBlockedItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blockImage;

  @NonNull
  public final TextView dimmedText;

  @NonNull
  public final TextView dimmedTitle;

  @NonNull
  public static CleanupBlockedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanupBlockedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. A caller asking to attach must pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.cleanup_blocked_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private CleanupBlockedItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blockImage, @NonNull TextView dimmedText, @NonNull TextView dimmedTitle) {
    this.rootView = rootView;
    this.blockImage = blockImage;
    this.dimmedText = dimmedText;
    this.dimmedTitle = dimmedTitle;
  }

  @NonNull
  public static CleanupBlockedItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // When this binding is nested, rootView is the included view found by the outer bind, so these
    // ids are resolved relative to the overlay rather than the whole row.
    missingId: {
      ImageView blockImage = ViewBindings.findChildViewById(rootView, R.id.block_image);
      if (blockImage == null) {
        id = R.id.block_image;
        break missingId;
      }

      TextView dimmedText = ViewBindings.findChildViewById(rootView, R.id.dimmed_text);
      if (dimmedText == null) {
        id = R.id.dimmed_text;
        break missingId;
      }

      TextView dimmedTitle = ViewBindings.findChildViewById(rootView, R.id.dimmed_title);
      if (dimmedTitle == null) {
        id = R.id.dimmed_title;
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws otherwise, including when this is
      // called with a nested view of another type.
      return new CleanupBlockedItemLayoutBinding((ConstraintLayout) rootView, blockImage, dimmedText,
          dimmedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
