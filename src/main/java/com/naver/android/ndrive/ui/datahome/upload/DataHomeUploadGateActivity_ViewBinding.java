/*
 * Connects DataHomeUploadGateActivity to its layout by looking up the list view and three tappable
 * views by id. It stores the list in the activity's listview field and routes debounced clicks to
 * startUploadListActivity, startImageCapture and startMovieCapture. The clicked views are kept so
 * that unbind can detach their listeners.
 */
package com.naver.android.ndrive.ui.datahome.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeUploadGateActivity_ViewBinding implements Unbinder {
  private DataHomeUploadGateActivity target;

  private View uploadListLayoutView;

  private View photoButtonView;

  private View videoButtonView;

  @UiThread
  public DataHomeUploadGateActivity_ViewBinding(DataHomeUploadGateActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataHomeUploadGateActivity_ViewBinding(final DataHomeUploadGateActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not a ListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.upload_gate_listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.upload_gate_goto_upload_list_layout, "method 'startUploadListActivity'");
    uploadListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startUploadListActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_gate_photo_button, "method 'startImageCapture'");
    photoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startImageCapture();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_gate_video_button, "method 'startMovieCapture'");
    videoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMovieCapture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeUploadGateActivity target = this.target;
    // unbind works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    uploadListLayoutView.setOnClickListener(null);
    uploadListLayoutView = null;
    photoButtonView.setOnClickListener(null);
    photoButtonView = null;
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
  }
}
