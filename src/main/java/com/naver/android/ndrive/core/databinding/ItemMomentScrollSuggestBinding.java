/*
 * Holds typed references to the views of the item_moment_scroll_suggest layout. The
 * ConstraintLayout root holds an arrow and a close ImageView, a title TextView, a RecyclerView
 * list, a Barrier, a Group, and two nested item_moment_suggest views. bind resolves the children
 * in order and binds each nested view through ItemMomentSuggestBinding.bind. The constructed
 * instance therefore also contains two child bindings, and a missing view at either level stops
 * construction with an exception.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ItemMomentScrollSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ImageView close;

  /**
   * first and second are child bindings, not raw views. Their own views are reached through these
   * objects, for example first.getRoot().
   */
  @NonNull
  public final ItemMomentSuggestBinding first;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Group nonListGroup;

  @NonNull
  public final ItemMomentSuggestBinding second;

  /**
   * This field and rootView are the same object, because bind takes it from the root instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout suggestLayout;

  @NonNull
  public final TextView title;

  private ItemMomentScrollSuggestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull Barrier bottomBarrier, @NonNull ImageView close,
      @NonNull ItemMomentSuggestBinding first, @NonNull RecyclerView list,
      @NonNull Group nonListGroup, @NonNull ItemMomentSuggestBinding second,
      @NonNull ConstraintLayout suggestLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bottomBarrier = bottomBarrier;
    this.close = close;
    this.first = first;
    this.list = list;
    this.nonListGroup = nonListGroup;
    this.second = second;
    this.suggestLayout = suggestLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentScrollSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentScrollSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_moment_scroll_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentScrollSuggestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.first;
      View first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      // The nested bind runs its own id checks and can throw before the rest of this method runs.
      // In that case the message names the absent id inside the included layout, not R.id.first.
      ItemMomentSuggestBinding binding_first = ItemMomentSuggestBinding.bind(first);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.non_list_group;
      Group nonListGroup = ViewBindings.findChildViewById(rootView, id);
      if (nonListGroup == null) {
        break missingId;
      }

      id = R.id.second;
      View second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      ItemMomentSuggestBinding binding_second = ItemMomentSuggestBinding.bind(second);

      // No lookup happens here, so id is not updated and nothing can break out at this step; the
      // root is simply reused under a second name.
      ConstraintLayout suggestLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as suggestLayout. A root of any type other than
      // ConstraintLayout throws ClassCastException at the earlier cast, before this line.
      return new ItemMomentScrollSuggestBinding((ConstraintLayout) rootView, arrow, bottomBarrier,
          close, binding_first, list, nonListGroup, binding_second, suggestLayout, title);
    }
    // Only failures of this layout's own lookups reach this line; failures inside the nested
    // layouts throw from ItemMomentSuggestBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
