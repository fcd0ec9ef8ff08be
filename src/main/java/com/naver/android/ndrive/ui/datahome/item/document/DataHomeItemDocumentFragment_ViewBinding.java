/*
 * Connects the fragment's layout to its fields and list callbacks. The constructor finds the
 * refresh layout, list and empty text in source, stores them in the target, and forwards list taps
 * and long taps to the fragment by position. unbind reverses every step.
 */
package com.naver.android.ndrive.ui.datahome.item.document;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class DataHomeItemDocumentFragment_ViewBinding implements Unbinder {
  private DataHomeItemDocumentFragment target;

  /**
   * Kept separately so unbind can still detach the listeners after target.listView is nulled.
   */
  private View listViewSource;

  @UiThread
  public DataHomeItemDocumentFragment_ViewBinding(final DataHomeItemDocumentFragment target,
      View source) {
    this.target = target;

    View view;
    target.listRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'listRefreshLayout'", CustomSwipeRefreshLayout.class);
    // findRequiredView throws if the id is absent from the layout; the description names the field
    // and both handler methods for that message.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listView', method 'onItemClick', and method 'onItemLongClick'");
    target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
    listViewSource = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The fragment's boolean is returned unchanged, so the fragment decides whether the long
        // press is consumed.
        return target.onItemLongClick(position);
      }
    });
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemDocumentFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the view's references to the fragment and the
    // fragment's references to the views.
    target.listRefreshLayout = null;
    target.listView = null;
    target.emptyText = null;

    ((AdapterView<?>) listViewSource).setOnItemClickListener(null);
    ((AdapterView<?>) listViewSource).setOnItemLongClickListener(null);
    listViewSource = null;
  }
}
