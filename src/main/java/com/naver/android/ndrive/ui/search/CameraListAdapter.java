/*
 * Supplies list rows for choosing devices, each showing a DeviceInfo's name plus, when the device
 * is marked selected, a highlight color and a check image. Selection is stored on the DeviceInfo
 * objects themselves, which CameraPickerDialog toggles before calling notifyDataSetChanged, and
 * this adapter only reads it. Row views are reused through a CameraItemHolder kept in the view
 * tag.
 */
package com.naver.android.ndrive.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.search.DeviceInfo;

import java.util.ArrayList;

public class CameraListAdapter extends BaseAdapter {

	private static final int COLOR_TITLE_TEXT_NORMAL = Color.rgb(158, 158, 161);
	private static final int COLOR_TITLE_TEXT_SELECTED = Color.rgb(69, 149,
			255);
	
	/**
	 * Set by CameraPickerDialog to true when the selected count equals the device count, and to
	 * false otherwise.
	 */
	private boolean isTotalSelected = false;
	
	public boolean isTotalSelected() {
		return isTotalSelected;
	}

	public void setTotalSelected(boolean isTotalSelected) {
		this.isTotalSelected = isTotalSelected;
	}

	private final Context context;

	private final ArrayList<DeviceInfo> deviceItems;

	public CameraListAdapter(Context context,
			ArrayList<DeviceInfo> deviceListItems) {
		this.context = context;
		deviceItems = deviceListItems;
	}

	public CameraListAdapter(Context context,
			ArrayList<DeviceInfo> deviceListItems, int integer) {
		this.context = context;
		deviceItems = deviceListItems;
	}

	@Override
	public int getCount() {
		return deviceItems == null ? 0 : deviceItems.size();
	}

	@Override
	public DeviceInfo getItem(int position) {
		// Relies on getCount returning 0 for a null list, so no position is requested in that
		// case.
		return deviceItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All items report id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		CameraItemHolder holder = null;
		if (v == null) {
			// make view
			v = LayoutInflater.from(context).inflate(
					R.layout.search_camera_list_item, null);
			if (v == null) {
				return null;
			}

			holder = new CameraItemHolder(v);
			v.setTag(holder);
		} else {
			holder = (CameraItemHolder) v.getTag();
		}

		// set data
		DeviceInfo item = getItem(position);

		if (item != null) {
			String albumName = item.getDeviceName();
			holder.cameraNameText.setText(albumName);

			// Both branches set the color and the check image because a recycled row may still
			// carry the other state; for example, a row reused from a selected device would
			// otherwise stay highlighted.
			if (item.isSelected()) {
				holder.cameraNameText
						.setTextColor(COLOR_TITLE_TEXT_SELECTED);
				holder.imgSelectCameraItem.setVisibility(View.VISIBLE);
			} else {
				holder.cameraNameText.setTextColor(COLOR_TITLE_TEXT_NORMAL);
				holder.imgSelectCameraItem.setVisibility(View.GONE);
			}
		}

		return v;
	}

	/**
	 * Holds the name text and the per-row check image, looked up once for each inflated row.
	 */
	class CameraItemHolder {
		public View view;

		public TextView cameraNameText;
		public ImageView imgSelectCameraItem;

		public CameraItemHolder(View v) {
			view = v;
			cameraNameText = (TextView) v
					.findViewById(R.id.search_camera_title_text);
			imgSelectCameraItem = (ImageView) v.findViewById(R.id.img_select_camera_item);
		}
	}

	public interface OnCameraListItemClickListener {
		public void onClickCameraItem(int position);
	}
}
