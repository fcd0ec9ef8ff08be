/*
 * Binds the album_title_filliper_img layout to a typed reference for its one ImageView,
 * fliiperImg, under a ConstraintLayout root. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up fliiperImg below the root and either wraps both views in a new
 * instance or throws naming the missing id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class AlbumTitleFilliperImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fliiperImg;

  private AlbumTitleFilliperImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fliiperImg) {
    this.rootView = rootView;
    this.fliiperImg = fliiperImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumTitleFilliperImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumTitleFilliperImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by the
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.album_title_filliper_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumTitleFilliperImgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets a failed lookup set id and jump past the return to the shared throw.
    // A successful lookup returns from inside the block and never reaches the throw.
    missingId: {
      ImageView fliiperImg = ViewBindings.findChildViewById(rootView, R.id.fliiperImg);
      if (fliiperImg == null) {
        id = R.id.fliiperImg;
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new AlbumTitleFilliperImgBinding((ConstraintLayout) rootView, fliiperImg);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
