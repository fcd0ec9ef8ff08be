/*
 * Shows a dialog for choosing cameras on behalf of the gate fragment. CameraPickerAdapter holds
 * the camera list and the current selection. Every change to the selection is followed by
 * updateSelectionViews, which refreshes the header row and the count text. Selecting nothing means
 * "all cameras". When the dialog is dismissed, the number of selected cameras is reported back to
 * the gate fragment.
 */
package com.naver.android.ndrive.ui.datahome.search;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nhn.android.ndrive.R;

import app.shared.module.core.data.remote.model.search.camera.CameraItem;

import java.util.ArrayList;

public class DataHomeSearchCameraPickerDialog extends Dialog {
	private DataHomeSearchGateFragment gateFragment;
	private CameraPickerAdapter cameraAdapter;

	@BindView(R.id.all_cameras_text) TextView allCamerasText;
	@BindView(R.id.all_cameras_check) ImageView allCamerasCheck;

	@BindView(R.id.camera_list) ListView list;
	@BindView(R.id.selected_count) TextView selectedCameraCount;
	@BindView(R.id.close) ImageView close;

	public DataHomeSearchCameraPickerDialog(DataHomeSearchGateFragment gateFragment) {
		// The gate fragment's activity serves as the dialog's context and as the source of colors
		// and strings throughout.
		super(gateFragment.getBaseActivity());
		this.gateFragment = gateFragment;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.datahome_search_photo_camera_picker_dialog);
		ButterKnife.bind(this);

		cameraAdapter = new CameraPickerAdapter(gateFragment.getBaseActivity());
		list.setAdapter(cameraAdapter);
		updateSelectionViews();
	}

	/**
	 * With zero selected, the all-cameras row is highlighted, its check is shown and the count is
	 * blank. Otherwise the row is dimmed and the count string is filled with the selected and
	 * total counts as text, for example "2" and "5", then parsed as HTML.
	 */
	private void updateSelectionViews() {
		int cameraCount = cameraAdapter.getCount();
		int selectedCount = cameraAdapter.getSelectedCount();
		if(selectedCount == 0){
			allCamerasText.setTextColor(gateFragment.getBaseActivity().getResources().getColor(R.color.search_list_select));
			allCamerasCheck.setVisibility(View.VISIBLE);
			selectedCameraCount.setText("");
		} else{
			allCamerasText.setTextColor(gateFragment.getBaseActivity().getResources().getColor(R.color.search_list_unselect));
			allCamerasCheck.setVisibility(View.GONE);
			String countText = gateFragment.getBaseActivity().getString(R.string.search_camera_count,Integer.toString(selectedCount),Integer.toString(cameraCount));
			selectedCameraCount.setText(Html.fromHtml(countText));
		}
	}

	/**
	 * This runs on every dismissal, including the close button, so the gate fragment always learns
	 * the final selected count.
	 */
	@Override
	public void dismiss() {
		super.dismiss();

		gateFragment.onCameraSelected(cameraAdapter.getSelectedCount());
	}

	/**
	 * Gives 0 when the adapter does not exist yet.
	 */
	public int getCount() {
		return cameraAdapter != null ? cameraAdapter.getCount() : 0;
	}

	@OnClick(R.id.all_cameras_text)
	public void onAllCameras(View view) {
		// Only acts when something is selected, since clearing an empty selection would change
		// nothing.
		if(cameraAdapter.getSelectedCount() > 0){
			cameraAdapter.unselectAll();
			updateSelectionViews();
		}
	}

	@OnItemClick(R.id.camera_list)
	public void onCameraItemClick(int position) {
		// toggle reports whether the selection changed; the list and header are redrawn only in
		// that case.
		if(cameraAdapter.toggle(position)){
			cameraAdapter.notifyDataSetChanged();
			updateSelectionViews();
		}
	}

	@OnClick(R.id.close)
	public void onClose(View view) {
		dismiss();
	}

	/**
	 * Replaces both the full list and the selection, then redraws so the header matches the new
	 * data.
	 */
	public void setCameraList(ArrayList<CameraItem> allCameraItems, ArrayList<CameraItem> selectedCameraItems) {
		cameraAdapter.setCameraList(allCameraItems, selectedCameraItems);
		cameraAdapter.notifyDataSetChanged();
		updateSelectionViews();
	}

	public void unselect(CameraItem item) {
		cameraAdapter.unselect(item);
		cameraAdapter.notifyDataSetChanged();
		updateSelectionViews();
	}
}
