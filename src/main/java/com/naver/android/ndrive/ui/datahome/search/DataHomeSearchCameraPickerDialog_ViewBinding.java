/*
 * Fills the camera picker dialog's view fields from its decor view and wires three views to its
 * handlers. The close image calls onClose and the all-cameras text calls onAllCameras, both
 * through debounced click listeners. The camera list calls onCameraItemClick through an item-click
 * listener that passes only the row position. Every lookup is required, so any missing id or wrong
 * view type makes construction throw. unbind nulls the fields, detaches all three listeners and
 * throws if repeated. The three views with listeners are also kept in fields of their own so
 * unbind can reach them after the dialog's fields are cleared.
 */
package com.naver.android.ndrive.ui.datahome.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeSearchCameraPickerDialog_ViewBinding implements Unbinder {
  private DataHomeSearchCameraPickerDialog target;

  private View closeView;

  private View allCamerasTextView;

  private View cameraListView;

  @UiThread
  public DataHomeSearchCameraPickerDialog_ViewBinding(DataHomeSearchCameraPickerDialog target) {
    // The dialog's window decor view is the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataHomeSearchCameraPickerDialog_ViewBinding(final DataHomeSearchCameraPickerDialog target,
      View source) {
    this.target = target;

    View view;
    target.selectedCameraCount = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'selectedCameraCount'", TextView.class);
    // The close view is fetched once so the same instance becomes the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_cameras_text, "field 'allCamerasText' and method 'onAllCameras'");
    target.allCamerasText = Utils.castView(view, R.id.all_cameras_text, "field 'allCamerasText'", TextView.class);
    allCamerasTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAllCameras(clicked);
      }
    });
    target.allCamerasCheck = Utils.findRequiredViewAsType(source, R.id.all_cameras_check, "field 'allCamerasCheck'", ImageView.class);
    // A ListView reports row taps through an item-click listener rather than a plain click
    // listener, hence the different wiring.
    view = Utils.findRequiredView(source, R.id.camera_list, "field 'list' and method 'onCameraItemClick'");
    target.list = Utils.castView(view, R.id.camera_list, "field 'list'", ListView.class);
    cameraListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position is passed on; the adapter view, row view and id are dropped.
        target.onCameraItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeSearchCameraPickerDialog target = this.target;
    // Clearing the target first marks this binding as used up; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedCameraCount = null;
    target.close = null;
    target.allCamerasText = null;
    target.allCamerasCheck = null;
    target.list = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold
    // listeners that capture the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    allCamerasTextView.setOnClickListener(null);
    allCamerasTextView = null;
    ((AdapterView<?>) cameraListView).setOnItemClickListener(null);
    cameraListView = null;
  }
}
