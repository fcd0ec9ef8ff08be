/*
 * Binds the fragment's three view fields from its inflated layout and routes the list's item click
 * and long-click listeners to the fragment's handlers. unbind reverses this: it nulls the fields
 * and listeners so the views are released, and it may be called only once.
 */
package com.naver.android.ndrive.ui.datahome.item.audio;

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

public class DataHomeItemAudioFragment_ViewBinding implements Unbinder {
  private DataHomeItemAudioFragment target;

  /**
   * Kept so that unbind can detach the listeners after target.listView has already been nulled.
   */
  private View listViewSource;

  @UiThread
  public DataHomeItemAudioFragment_ViewBinding(final DataHomeItemAudioFragment target, View source) {
    this.target = target;

    View view;
    target.listRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'listRefreshLayout'", CustomSwipeRefreshLayout.class);
    // A single lookup serves the listView field and both handlers; a missing R.id.list_view fails
    // with a message naming all three.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listView', method 'onItemClick', and method 'onItemLongClick'");
    target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
    listViewSource = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The handler's boolean is returned as is, so its true result consumes the long press.
        return target.onItemLongClick(p2);
      }
    });
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemAudioFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRefreshLayout = null;
    target.listView = null;
    target.emptyText = null;

    ((AdapterView<?>) listViewSource).setOnItemClickListener(null);
    ((AdapterView<?>) listViewSource).setOnItemLongClickListener(null);
    listViewSource = null;
  }
}
