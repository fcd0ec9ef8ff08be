/*
 * Wires a HeaderViewHolder to its header row: the date text and both check buttons are looked up
 * by id and stored on the holder, and a click on either button calls the holder's onCheckAllClick
 * through a debouncing listener. unbind undoes this once, clearing the holder's fields and the
 * listeners; a second call throws.
 */
package com.naver.android.ndrive.ui.photo.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class HeaderRecyclerViewAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderRecyclerViewAdapter.HeaderViewHolder target;

  /**
   * The select and unselect button views are kept here, apart from the holder, so unbind can still
   * detach their listeners after the holder's fields are nulled.
   */
  private View selectView;

  private View unSelectView;

  @UiThread
  public HeaderRecyclerViewAdapter$HeaderViewHolder_ViewBinding(final HeaderRecyclerViewAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Required lookups throw an exception naming the field when the id is absent from source, so
    // the header layout must hold all three ids.
    target.dateText = Utils.findRequiredViewAsType(source, R.id.photo_my_header_date_text, "field 'dateText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.photo_my_header_check_button_select, "field 'selectItem' and method 'onCheckAllClick'");
    target.selectItem = Utils.castView(view, R.id.photo_my_header_check_button_select, "field 'selectItem'", ImageView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_my_header_check_button_unselect, "field 'unSelectItem' and method 'onCheckAllClick'");
    target.unSelectItem = Utils.castView(view, R.id.photo_my_header_check_button_unselect, "field 'unSelectItem'", ImageView.class);
    unSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckAllClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderRecyclerViewAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.selectItem = null;
    target.unSelectItem = null;

    selectView.setOnClickListener(null);
    selectView = null;
    unSelectView.setOnClickListener(null);
    unSelectView = null;
  }
}
