/*
 * Binds the photo summary screen layout. It covers a RecyclerView, a custom swipe-refresh layout,
 * a fast scroller, an empty-state view and a curtain made of a ConstraintLayout Group plus a
 * background, an arrow and a text. Both inflate overloads pass the inflated root to bind, which
 * resolves all eight views in a fixed order and casts the root to ConstraintLayout. Callers then
 * hold one object whose public final fields stay fixed for the life of the binding. A layout
 * missing any of the ids makes bind throw instead of producing a binding with empty fields.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class PhotoSummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing of its own; setting its visibility applies to every
   * view it references, so the views tied to it can be shown or hidden in one call.
   */
  @NonNull
  public final Group curtain;

  @NonNull
  public final ImageView curtainArrow;

  /**
   * Declared as a plain View, so only View methods are reachable through this field without a
   * cast.
   */
  @NonNull
  public final View curtainBackground;

  @NonNull
  public final TextView curtainText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public static PhotoSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the manual addView below rather than the inflater; attachToParent true
    // with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.photo_summary_fragment, parent, false);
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

  private PhotoSummaryFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Group curtain,
      @NonNull ImageView curtainArrow, @NonNull View curtainBackground,
      @NonNull TextView curtainText, @NonNull EmptyView emptyView,
      @NonNull FastScrollerForRecyclerView fastScrollView, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.curtain = curtain;
    this.curtainArrow = curtainArrow;
    this.curtainBackground = curtainBackground;
    this.curtainText = curtainText;
    this.emptyView = emptyView;
    this.fastScrollView = fastScrollView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static PhotoSummaryFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Eight lookups run in this order: curtain, curtain_arrow, curtain_background, curtain_text,
    // emptyView, fastScrollView, recyclerView, refreshLayout. Because id is set before each one, a
    // break leaves it on the first one missing; a layout lacking both curtain_text and
    // recyclerView reports only curtain_text.
    missingId: {
      id = R.id.curtain;
      Group curtain = ViewBindings.findChildViewById(rootView, id);
      if (curtain == null) {
        break missingId;
      }

      id = R.id.curtain_arrow;
      ImageView curtainArrow = ViewBindings.findChildViewById(rootView, id);
      if (curtainArrow == null) {
        break missingId;
      }

      id = R.id.curtain_background;
      View curtainBackground = ViewBindings.findChildViewById(rootView, id);
      if (curtainBackground == null) {
        break missingId;
      }

      id = R.id.curtain_text;
      TextView curtainText = ViewBindings.findChildViewById(rootView, id);
      if (curtainText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fastScrollView;
      FastScrollerForRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // These last four ids are camelCase while the curtain ids are snake_case; each lookup must
      // match the layout's id exactly.
      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws a ClassCastException
      // here.
      return new PhotoSummaryFragmentBinding((ConstraintLayout) rootView, curtain, curtainArrow,
          curtainBackground, curtainText, emptyView, fastScrollView, recyclerView, refreshLayout);
    }
    // The numeric id is turned into its resource name so the exception states which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
