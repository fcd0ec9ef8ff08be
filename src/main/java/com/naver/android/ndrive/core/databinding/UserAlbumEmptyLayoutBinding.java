/*
 * Binds an empty-state layout whose ConstraintLayout root holds a ConstraintLayout emptyTitleView,
 * two text views and two EmptyView instances. It is used standalone through inflate, or nested:
 * UserAlbumActivityBinding passes the view found under empty_layout to bind. In that case this
 * class's lookups and root cast also decide whether the outer bind succeeds.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class UserAlbumEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumTitleEmpty;

  @NonNull
  public final TextView dateInfoEmpty;

  @NonNull
  public final ConstraintLayout emptyTitleView;

  /**
   * emptyView and shareAlbumEmptyView are separate instances found under separate ids, and the
   * layout must contain both for bind to succeed.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EmptyView shareAlbumEmptyView;

  private UserAlbumEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumTitleEmpty, @NonNull TextView dateInfoEmpty,
      @NonNull ConstraintLayout emptyTitleView, @NonNull EmptyView emptyView,
      @NonNull EmptyView shareAlbumEmptyView) {
    this.rootView = rootView;
    this.albumTitleEmpty = albumTitleEmpty;
    this.dateInfoEmpty = dateInfoEmpty;
    this.emptyTitleView = emptyTitleView;
    this.emptyView = emptyView;
    this.shareAlbumEmptyView = shareAlbumEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAlbumEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAlbumEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_album_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAlbumEmptyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checked in the order album_title_empty, date_info_empty, empty_title_view, emptyView,
    // shareAlbumEmptyView. If both EmptyViews are absent, the message names emptyView.
    missingId: {
      id = R.id.album_title_empty;
      TextView albumTitleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (albumTitleEmpty == null) {
        break missingId;
      }

      id = R.id.date_info_empty;
      TextView dateInfoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dateInfoEmpty == null) {
        break missingId;
      }

      id = R.id.empty_title_view;
      ConstraintLayout emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.shareAlbumEmptyView;
      EmptyView shareAlbumEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (shareAlbumEmptyView == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type that has all five children still
      // fails here with ClassCastException.
      return new UserAlbumEmptyLayoutBinding((ConstraintLayout) rootView, albumTitleEmpty,
          dateInfoEmpty, emptyTitleView, emptyView, shareAlbumEmptyView);
    }
    // When called from UserAlbumActivityBinding, this exception propagates out of that class's
    // bind too, carrying this layout's child id rather than empty_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
