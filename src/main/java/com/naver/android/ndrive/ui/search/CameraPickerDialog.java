/*
 * Shows a dialog listing devices and lets the user pick any subset, or an "all" option that clears
 * individual picks. setDeviceList must be called first, because it installs the device list, the
 * selection list and a CameraListAdapter that every later step reads. Row taps toggle a device
 * through setSelectFile, which updates the DeviceInfo flag, the shared selection list, the count
 * text and the "all" marker. On dismiss, the listener receives the number of selected devices,
 * which is 0 in the "all" state.
 */
package com.naver.android.ndrive.ui.search;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.search.DeviceInfo;

import java.util.ArrayList;

public class CameraPickerDialog extends Dialog {
	private ListView listView;

	
	private CameraListAdapter adapter = null;

	/**
	 * Owned by the caller and changed in place: picks are added and removed here, and
	 * clearSelectItem empties it.
	 */
	private ArrayList<DeviceInfo> selectedItems;

	private PhotoSearchActivity.OnCameraItemClickListener cameraItemClickListener;

	private Context parent;
	private TextView txtCameraCount;
	private ImageView imgSelectCameraItem;
	private TextView txtCameraAll;

	/**
	 * True while no individual device is picked and the "all" option is marked.
	 */
	private boolean isCameraAll;
	private ImageView imgClose;
	
	protected int mYear;

	protected int mMonth;

	private ArrayList<DeviceInfo> mDeviceList = null;

	private final CameraListAdapter.OnCameraListItemClickListener onCameraListItemClickListener = new CameraListAdapter.OnCameraListItemClickListener() {
		@Override
		public void onClickCameraItem(int position) {
			// Positions map straight into mDeviceList because the adapter was built on that same
			// list.
			DeviceInfo selectedItem = (DeviceInfo) mDeviceList.get(position);
			
			setSelectFile(selectedItem);
		}
	};

	/** 다른 컨트롤 생성자 */
	public CameraPickerDialog(Context context, int theme, PhotoSearchActivity.OnCameraItemClickListener listener) {
		super(context, theme);
		 
		cameraItemClickListener = listener;
		parent = context;

		initViews();
	}

	public CameraPickerDialog(Context context, PhotoSearchActivity.OnCameraItemClickListener listener) { 
		super(context);
		
		cameraItemClickListener = listener;
		parent = context;

		initViews();
	}

	public void setDeviceList(ArrayList<DeviceInfo> list, ArrayList<DeviceInfo> selectedList) {
		// Only the first list passed is kept; later calls keep showing the original devices but
		// take the new selection list.
		if (mDeviceList == null) {
			mDeviceList = list;
		}
		selectedItems = selectedList;
		
		if (adapter == null) {
			adapter = new CameraListAdapter(parent, mDeviceList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onCameraListItemClickListener.onClickCameraItem(position);
				}
			});
		} else {
	        adapter.notifyDataSetChanged(); 
		}		
		
		// Every call resets to the "all" state, unmarking and emptying whatever selection list was
		// just passed in.
		clearSelectItem();
	}
	
	private void initViews() { 
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.search_camera_picker);

		isCameraAll = false;
		
		listView = (ListView) findViewById(R.id.search_camera_listview);

		txtCameraCount = (TextView) findViewById(R.id.txtCameraCount);
		imgSelectCameraItem = (ImageView) findViewById(R.id.img_select_camera_item);
		txtCameraAll = (TextView) findViewById(R.id.txt_camera_all);
		txtCameraAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping "all" while already in that state does nothing.
				if (! isCameraAll ) {
					clearSelectItem();
				}
			}
		});
		
		imgClose = (ImageView) findViewById(R.id.imgClose);
		imgClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss(); 
			}
		});
	}

		
	private void clearSelectItem() {
		isCameraAll = true;
		
		txtCameraAll.setTextColor(parent.getResources().getColor(R.color.search_list_select));
		imgSelectCameraItem.setVisibility(View.VISIBLE); 
		
		for ( DeviceInfo device : selectedItems ) {
			device.setSelected(false);
		}
		selectedItems.clear();

		// With nothing picked, the count reads total over total, e.g. 5 of 5 for five devices; the
		// formatted string is parsed as HTML.
		String cntStr = parent.getString(R.string.search_camera_count,
				mDeviceList.size(), 
				mDeviceList.size());	
		txtCameraCount.setText(Html.fromHtml(cntStr));
		adapter.notifyDataSetChanged(); 
	}

	@Override
	public void dismiss() {
		super.dismiss();

		if (selectedItems != null) {
			// Fires only once setDeviceList has supplied a selection list.
			cameraItemClickListener.onCameraItemClick(selectedItems.size());
		}
	}

	public void setSelectFile(DeviceInfo deviceInfo) {

		// Toggles by list membership, so DeviceInfo equality decides whether a device is already
		// picked.
		if (selectedItems.contains(deviceInfo)) {
			deviceInfo.setSelected(false);
			selectedItems.remove(deviceInfo);
		} else {
			deviceInfo.setSelected(true);
			selectedItems.add(deviceInfo);
		}
		
		int selectedItemsSize = selectedItems.size();
		// Example with 3 devices: picking the first gives size 1, so the adapter is told not all
		// are selected, the count shows 1 of 3 and the "all" marker is cleared. Picking it again
		// gives size 0 and returns to the "all" state.
		if ( selectedItemsSize == mDeviceList.size() ) {
			adapter.setTotalSelected(true);
		} else {
			adapter.setTotalSelected(false);
		}

		String cntStr = parent.getString(R.string.search_camera_count,
				selectedItemsSize, 
				mDeviceList.size());	
		txtCameraCount.setText(Html.fromHtml(cntStr));
		
		
		if(selectedItems.size() == 0) {
			isCameraAll = true;
			clearSelectItem();
			
		} else {
			if(isCameraAll) {
				isCameraAll = false;
				
				txtCameraAll.setTextColor(parent.getResources().getColor(R.color.search_list_unselect));
				imgSelectCameraItem.setVisibility(View.GONE); 
			}
			adapter.notifyDataSetChanged(); 
		}

	}

	public int getTotalCount() {
		return mDeviceList != null ? mDeviceList.size() : 0;
	}

}
