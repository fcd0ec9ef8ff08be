/*
 * Wraps one inflated layout whose root is a LinearLayout and exposes its child views as typed,
 * non-null fields, with the included "item" view held as its own nested binding. Callers either
 * call inflate, which inflates the layout and then hands the root to bind, or call bind directly
 * on a view they already have. bind looks up every required child by id and throws if any is
 * absent, so a constructed instance never has a missing view. The fields are final, so the
 * references cannot be replaced after construction.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class CleanupDuplicateFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomDivider;

  @NonNull
  public final TextView deleteText;

  /**
   * The nested binding is kept instead of the raw view, so the included layout's own children are
   * reached through it.
   */
  @NonNull
  public final DuplicateRecyclerItemBinding item;

  @NonNull
  public final View lastMargin;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final FrameLayout showMoreArea;

  @NonNull
  public final LinearLayout titleField;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to create an instance, and it passes views only after
   * checking each one.
   */
  private CleanupDuplicateFileItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomDivider, @NonNull TextView deleteText,
      @NonNull DuplicateRecyclerItemBinding item, @NonNull View lastMargin,
      @NonNull TextView showMore, @NonNull FrameLayout showMoreArea,
      @NonNull LinearLayout titleField, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.deleteText = deleteText;
    this.item = item;
    this.lastMargin = lastMargin;
    this.showMore = showMore;
    this.showMoreArea = showMoreArea;
    this.titleField = titleField;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanupDuplicateFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanupDuplicateFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so inflate returns the layout root rather than the parent. If
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.cleanup_duplicate_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanupDuplicateFileItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block. Success returns from inside it, so the
    // code after the block runs only when a view is missing.
    missingId: {
      id = R.id.bottom_divider;
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.item;
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      DuplicateRecyclerItemBinding binding_item = DuplicateRecyclerItemBinding.bind(item);

      id = R.id.last_margin;
      View lastMargin = ViewBindings.findChildViewById(rootView, id);
      if (lastMargin == null) {
        break missingId;
      }

      id = R.id.show_more;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.show_more_area;
      FrameLayout showMoreArea = ViewBindings.findChildViewById(rootView, id);
      if (showMoreArea == null) {
        break missingId;
      }

      id = R.id.title_field;
      LinearLayout titleField = ViewBindings.findChildViewById(rootView, id);
      if (titleField == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout. Any other root type throws
      // ClassCastException.
      return new CleanupDuplicateFileItemBinding((LinearLayout) rootView, bottomDivider,
          deleteText, binding_item, lastMargin, showMore, showMoreArea, titleField, titleText);
    }
    // Turns the numeric id of the failed lookup into its resource name, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
