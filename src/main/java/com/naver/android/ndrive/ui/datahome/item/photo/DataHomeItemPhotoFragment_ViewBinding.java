/*
 * Binds the fragment's three view fields and wires grid item clicks and long clicks to its
 * handlers; unbind undoes both. ButterKnife.bind in the fragment's onCreateView creates it on the
 * UI thread from the inflated view.
 */
package com.naver.android.ndrive.ui.datahome.item.photo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersGridViewWithPreviewThumbForDataHome;
import com.nhn.android.ndrive.R;

public class DataHomeItemPhotoFragment_ViewBinding implements Unbinder {
  private DataHomeItemPhotoFragment target;

  /**
   * The grid is kept here so unbind can still remove its listeners after the fragment's fields are
   * nulled.
   */
  private View boundGridView;

  @UiThread
  public DataHomeItemPhotoFragment_ViewBinding(final DataHomeItemPhotoFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    // Required lookups throw when the id is missing, and the message names the field and both
    // handler methods.
    view = Utils.findRequiredView(source, R.id.grid_view, "field 'gridView', method 'onStickyItemClick', and method 'onStickyItemLongClick'");
    target.gridView = Utils.castView(view, R.id.grid_view, "field 'gridView'", StickyGridHeadersGridViewWithPreviewThumbForDataHome.class);
    boundGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onStickyItemClick(position);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The fragment's return value is passed through, so the fragment decides whether the long
        // press is consumed.
        return target.onStickyItemLongClick(position);
      }
    });
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemPhotoFragment target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so bindings count as cleared even before the fields below
    // are reset.
    this.target = null;

    target.refreshLayout = null;
    target.gridView = null;
    target.emptyText = null;

    ((AdapterView<?>) boundGridView).setOnItemClickListener(null);
    ((AdapterView<?>) boundGridView).setOnItemLongClickListener(null);
    boundGridView = null;
  }
}
