/*
 * Binds the reply_info layout into one holder: a ConstraintLayout with a replyClose ImageView and
 * two TextViews, replyComment and replyUserId. inflate creates the tree and hands it to bind. bind
 * looks up the three children in that order and builds the holder only when all are present.
 * Otherwise it reports the first missing id by its resource name.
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

public final class ReplyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView replyClose;

  @NonNull
  public final TextView replyComment;

  @NonNull
  public final TextView replyUserId;

  private ReplyInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView replyClose,
      @NonNull TextView replyComment, @NonNull TextView replyUserId) {
    this.rootView = rootView;
    this.replyClose = replyClose;
    this.replyComment = replyComment;
    this.replyUserId = replyUserId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated root but is not attached to it here. That
    // happens in addView below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.reply_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported by the exception below.
    int id;
    // If replyComment and replyUserId are both absent, the exception names replyComment, since the
    // block exits at the first null and skips the remaining checks.
    missingId: {
      ImageView replyClose = ViewBindings.findChildViewById(rootView, R.id.replyClose);
      if (replyClose == null) {
        id = R.id.replyClose;
        break missingId;
      }

      TextView replyComment = ViewBindings.findChildViewById(rootView, R.id.replyComment);
      if (replyComment == null) {
        id = R.id.replyComment;
        break missingId;
      }

      TextView replyUserId = ViewBindings.findChildViewById(rootView, R.id.replyUserId);
      if (replyUserId == null) {
        id = R.id.replyUserId;
        break missingId;
      }

      return new ReplyInfoBinding((ConstraintLayout) rootView, replyClose, replyComment,
          replyUserId);
    }
    // This is reached only through a break, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
