/*
 * Gives typed access to the unmerge_person_activity layout: an AppBarLayout, a
 * FastScrollerForRecyclerView, a Toolbar, a RecyclerView and a TextView under a RelativeLayout
 * root. bind is the single path to an instance, and both inflate overloads route through it. It
 * looks each id up among the root's descendants in declaration order and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class UnmergePersonActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FastScrollerForRecyclerView fastScrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView unmergeRecyclerView;

  @NonNull
  public final TextView unmergeText;

  /**
   * Private; only bind creates instances, after confirming every view exists.
   */
  private UnmergePersonActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FastScrollerForRecyclerView fastScrollView,
      @NonNull Toolbar toolbar, @NonNull RecyclerView unmergeRecyclerView,
      @NonNull TextView unmergeText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fastScrollView = fastScrollView;
    this.toolbar = toolbar;
    this.unmergeRecyclerView = unmergeRecyclerView;
    this.unmergeText = unmergeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnmergePersonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnmergePersonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only informs the root's layout params. Attaching
    // happens by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.unmerge_person_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnmergePersonActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // The generic result is cast to the declared type at this assignment. A view with this id
      // but an unrelated class therefore throws ClassCastException rather than counting as
      // missing.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fast_scroll_view;
      // The same cast rule applies here, so only a FastScrollerForRecyclerView or a subclass
      // satisfies this lookup.
      FastScrollerForRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unmerge_recycler_view;
      RecyclerView unmergeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (unmergeRecyclerView == null) {
        break missingId;
      }

      id = R.id.unmerge_text;
      TextView unmergeText = ViewBindings.findChildViewById(rootView, id);
      if (unmergeText == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed; the root must be a RelativeLayout for this
      // cast.
      return new UnmergePersonActivityBinding((RelativeLayout) rootView, appBarLayout,
          fastScrollView, toolbar, unmergeRecyclerView, unmergeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
