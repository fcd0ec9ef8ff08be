/*
 * Fills NameTagFilterFragment's emptyView, nameTagList, moreGroup and moreView fields from the
 * inflated layout and sends clicks on the more-button view to the fragment's onMoreClick. Each
 * lookup throws if its id is absent from the source view. unbind clears those fields and detaches
 * the click listener, and it must be called at most once.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.nametag;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.TagEditor.FlowLayout;
import com.nhn.android.ndrive.R;

public final class NameTagFilterFragment_ViewBinding implements Unbinder {
  private NameTagFilterFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View moreClickView;

  @UiThread
  public NameTagFilterFragment_ViewBinding(final NameTagFilterFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.nameTagList = Utils.findRequiredViewAsType(source, R.id.name_tag_list, "field 'nameTagList'", FlowLayout.class);
    target.moreGroup = Utils.findRequiredViewAsType(source, R.id.more_button_group, "field 'moreGroup'", Group.class);
    View view;
    view = Utils.findRequiredView(source, R.id.more_button_view, "field 'moreView' and method 'onMoreClick'");
    target.moreView = view;
    moreClickView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so onMoreClick is not
    // fired twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    NameTagFilterFragment target = this.target;
    // A second unbind call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.nameTagList = null;
    target.moreGroup = null;
    target.moreView = null;

    moreClickView.setOnClickListener(null);
    moreClickView = null;
  }
}
