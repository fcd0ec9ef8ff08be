/*
 * Shows the space usage of each work folder in a list and lets the user empty a folder's recycle
 * bin. When the base work finishes, onBaseWorkDone calls getWorksList, and its response fills the
 * list through setAdapter. A trash-clear tap in the adapter calls back onWasteClear, which fetches
 * the bin's item count and shows a confirm dialog. On "yes", doWasteDelete deletes the bin and
 * then reloads the list so the sizes refresh. Each request shows the progress indicator first and
 * hides it in every callback.
 */
package com.naver.android.ndrive.ui.setting;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.bo.FileActionBO;
import com.naver.android.ndrive.data.bo.folder.GroupFolderBO;
import com.naver.android.ndrive.data.bo.settings.SpaceBO;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.folder.GetWorksList;
import com.naver.android.ndrive.data.model.folder.GroupProp;
import com.naver.android.ndrive.data.model.setting.WasteListCount;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.utils.NumeralUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SettingWorksSizeActivity extends NDriveBaseActivity implements SettingWorksSizeAdapter.OnWasteClearClickListener {

	/**
	 * Stays null until initViews runs from onCreate, so any list update must come after onCreate.
	 */
	private ListView listView;
	/**
	 * Created on the first successful load and reused after that, so later loads swap data instead
	 * of rebuilding the adapter.
	 */
	private SettingWorksSizeAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.setting_works_size_activity);
		initActionBar();
		
		initViews();
	}
	
	private void initActionBar() {
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.actionbar_search_result_layout);
		
		// These lookups run after setCustomView, so the custom action bar layout's views can be
		// found.
		TextView actionBarTitleText = (TextView) findViewById(R.id.actionbar_search_title_text);
		ImageView actionBarLeftBtn = (ImageView) findViewById(R.id.actionbar_search_left_button);
		
		actionBarTitleText.setText(getString(R.string.settings_works_use_space_title));
		
		actionBarLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingWorksSizeActivity.this.onBackPressed();
			}
		});
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.settings_works_size_listview);
	}

	/**
	 * Called from onBaseWorkDone and after a successful bin delete. Every outcome hides the
	 * progress shown here, and a failed API result opens an error dialog instead of touching the
	 * list.
	 */
	private void getWorksList() {
		showProgress();
		
		GroupFolderBO.requestWorksList(this, new HttpListener() {
			@Override
			public void onSuccess(Object response) {
				hideProgress();
				
				if(ApiHelper.isSuccess(ServerType.NDRIVE, response, GetWorksList.class)) {
					ArrayList<GroupProp> groupPropWorksList = ((GetWorksList) response).getGroupPropWorksList();
					
					setAdapter(groupPropWorksList);
				} else {
					showErrorDialog(ServerType.NDRIVE, response);
				}
			}

			@Override
			public void onError(int statusCode, InputStream errorStream) {
				hideProgress();
				showErrorDialog(ServerType.NPHOTO, null, statusCode);
			}

			@Override
			public void onCancel() {
				hideProgress();
			}
		}, false);
	}
	
	/**
	 * On the first call this builds the adapter with this activity as the trash-clear listener.
	 * Later calls replace the data and must notify, because replace alone does not redraw.
	 */
	private void setAdapter(ArrayList<GroupProp> groupPropWorksList) {
		if(adapter == null) {
			adapter = new SettingWorksSizeAdapter(getApplicationContext(), SettingWorksSizeActivity.this, groupPropWorksList);
			listView.setAdapter(adapter);
		} else {
			adapter.replace(groupPropWorksList);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onBaseWorkDone() {
		getWorksList();
	}

	@Override
	public void onBaseWorkFailed() { }

	@Override
	public void onWasteClear(final GroupProp groupProp) {
		showProgress();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ownerid", groupProp.getOwnerId());
		params.put("owneridx", String.valueOf(groupProp.getOwnerIdx()));
		
		SpaceBO.requestGetWasteListCount(this, params, new HttpListener() {
			@Override
			public void onSuccess(Object response) {
				hideProgress();
				
				if(ApiHelper.isSuccess(ServerType.NDRIVE, response, WasteListCount.class)) {
					WasteListCount wasteListCount = (WasteListCount) response;

					// Defaults to 0, so the confirm dialog still opens with a zero count if the
					// cast result is null.
					int totalCount = 0;

					if (wasteListCount != null) {
						totalCount = wasteListCount.getCount();
					}
					
					showWasteClearConfirmDialog(totalCount, groupProp);

				} else {
					showErrorDialog(ServerType.NDRIVE, response);
				}
			}

			@Override
			public void onError(int statusCode, InputStream errorStream) {
				hideProgress();
				showErrorDialog(ServerType.NPHOTO, null, statusCode);
			}

			@Override
			public void onCancel() {
				hideProgress();
			}
		});
	}
	
	/**
	 * Not cancelable, so the user must answer yes or no. Only "yes" deletes, and "no" just closes
	 * the dialog. The count is formatted through NumeralUtils.getMaxCount with the "999+" label
	 * before it goes into the message.
	 */
	private void showWasteClearConfirmDialog(int recycledspace, final GroupProp item){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage(getString(R.string.dialog_waste_delete_confirm_message, NumeralUtils.getMaxCount(recycledspace, "999+")));
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doWasteDelete(item);
			}
		});
		builder.setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		builder.show();
	}
	
	/**
	 * Sends the full owner identity (id, index and idc number) with the "/.recycled/" resource to
	 * the delete API. After a successful result it calls getWorksList, so the row's recycled and
	 * used sizes show the server's new values.
	 */
	private void doWasteDelete(GroupProp item) {
		showProgress();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ownerid", item.getOwnerId());
		params.put("owneridx", String.valueOf(item.getOwnerIdx()));
		params.put("owneridcnum", String.valueOf(item.getOwnerIdc()));
		params.put("orgresource", "/.recycled/");
		
		FileActionBO.requestDoDelete(this, params, new HttpListener() {
			@Override
			public void onSuccess(Object response) {
				hideProgress();
				
				if(ApiHelper.isSuccess(ServerType.NDRIVE, response, BaseNDriveResult.class)) {
					getWorksList();
				} else {
					showErrorDialog(ServerType.NDRIVE, response);
				}
			}

			@Override
			public void onError(int statusCode, InputStream errorStream) {
				hideProgress();
				showErrorDialog(ServerType.NDRIVE, null, statusCode);
			}

			@Override
			public void onCancel() {
				hideProgress();
			}
		}, false);
	}
}
