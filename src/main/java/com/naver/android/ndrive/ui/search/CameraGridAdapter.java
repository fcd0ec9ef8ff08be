/*
 * Supplies grid cells that each show one DeviceInfo's device name, reusing cell views through a
 * CameraGridItemHolder stored in the view tag. The device list is held by reference, and a null
 * list gives an empty grid.
 */
package com.naver.android.ndrive.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.search.DeviceInfo;

import java.util.ArrayList;

public class CameraGridAdapter extends BaseAdapter {

	private static final int COLOR_TITLE_TEXT_NORMAL = Color.rgb(158, 158, 161);
	private static final int COLOR_TITLE_TEXT_SELECTED = Color.rgb(69, 149,
			255);
	
	private boolean isTotalSelected = false;
	
	public boolean isTotalSelected() {
		return isTotalSelected;
	}

	public void setTotalSelected(boolean isTotalSelected) {
		this.isTotalSelected = isTotalSelected;
	}

	private final Context context;

	private final ArrayList<DeviceInfo> deviceItems;

	public CameraGridAdapter(Context context,
			ArrayList<DeviceInfo> deviceListItems) {
		this.context = context;
		deviceItems = deviceListItems;
	}

	public CameraGridAdapter(Context context,
			ArrayList<DeviceInfo> deviceListItems, int sortType) {
		this.context = context;
		deviceItems = deviceListItems;
	}

	@Override
	public int getCount() {
		return deviceItems == null ? 0 : deviceItems.size();
	}

	@Override
	public DeviceInfo getItem(int position) {
		// There is no null check here; getCount returns 0 for a null list, so the grid requests no
		// positions in that case.
		return deviceItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		CameraGridItemHolder holder = null;
		// Inflating with a null root means the root layout parameters from the cell XML are not
		// applied, and the grid assigns its own.
		if (v == null) {
			// make view
			v = LayoutInflater.from(context).inflate(
					R.layout.search_camera_grid_item, null);
			if (v == null) {
				return null;
			}

			holder = new CameraGridItemHolder(v);
			v.setTag(holder);
		} else {
			holder = (CameraGridItemHolder) v.getTag();
		}

		// set data
		DeviceInfo item = getItem(position);

		// A null entry leaves the cell showing whatever name a recycled view last held.
		if (item != null) {
			String albumName = item.getDeviceName();
			holder.cameraNameText.setText(albumName);
		}

		return v;
	}

	/**
	 * Looks up the name text view once for each inflated cell.
	 */
	class CameraGridItemHolder {
		public View view;

		public TextView cameraNameText;

		public CameraGridItemHolder(View v) {
			view = v;
			cameraNameText = (TextView) v
					.findViewById(R.id.search_camera_title_text);
		}
	}

	public interface OnCameraListItemClickListener {
		public void onClickCameraItem(int position);
	}
}
