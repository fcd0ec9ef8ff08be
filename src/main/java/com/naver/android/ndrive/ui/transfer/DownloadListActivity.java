/*
 * Shows the download queue kept in the transfer database and lets the user start, pause, cancel,
 * retry and clear downloads, and open finished files. Each onResume creates the adapter once,
 * loads the list through a loader, registers a local broadcast receiver and asks TransferService
 * for its status. The receiver copies the service's counters (paused flag, total, success, cancel,
 * alive tasks) into fields that updateStatusText and updateButtons read to pick the status line
 * and button states. User commands go to TransferService as intents with action strings. Database
 * changes go through TransferDatabase with completion callbacks, which reload the list when rows
 * changed.
 */
package com.naver.android.ndrive.ui.transfer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.drive.android.app.data.fetcher.BaseFetcher;
import base.drive.android.app.data.fetcher.FetcherManager;
import base.drive.android.app.data.fetcher.FetcherManager.FetchType;
import base.drive.android.app.data.fetcher.device.DeviceMediaFetcher;
import base.drive.android.app.data.loader.TransferListLoader;
import base.drive.android.app.event.EventAction;
import base.drive.android.app.event.EventCategory;
import base.drive.android.app.event.EventSite;
import base.drive.android.app.event.EventTracker;
import base.drive.android.app.helper.FileOpenHelper;
import base.drive.android.app.preference.AppPreferences;
import base.drive.android.app.transfer.item.TransferFileHelper;
import base.drive.android.app.transfer.item.TransferItemManager;
import base.drive.android.app.type.CloudMediaType;
import base.drive.android.app.util.DialogUtils;
import base.drive.android.app.util.ImageUtils;
import base.drive.android.app.util.NetworkUtils;
import base.drive.android.core.database.listener.UpdateCompleteListener;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.database.TransferDatabase;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.transfer.service.TransferService;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.folder.EncryptActivity;
import com.naver.android.ndrive.ui.music.player.MusicData;
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity;
import com.naver.android.ndrive.ui.music.player.PlayerManager;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.storage.StorageActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;
import com.nhn.android.ndrive.R;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

import timber.log.Timber;

public class DownloadListActivity extends NDriveBaseActivity {

	/**
	 * Event site passed with every page view and event tracked on this screen.
	 */
	private static final EventSite storageEventSite = EventSite.STORAGE_DOWNLOADED_LIST;

	private ImageView markImage;
	private TextView statusText;
	private TextView lastDateText;

	private CustomSwipeRefreshLayout swipeRefreshLayout;

	private PinnedSectionListView listView;

	private Button cancelButton;

	private Button startStopButton;

	private Button deleteButton;
	private LinearLayout emptyLayout;

	private DownloadListAdapter adapter;

	/**
	 * Mirrors the service's paused state; set from START and STATUS broadcasts, and cleared
	 * locally by updateStatusText when nothing is left to resume.
	 */
	private boolean isPaused = false;
	/**
	 * Counters mirrored from service broadcasts and overwritten on START, DONE and STATUS;
	 * aliveTaskCount > 0 means a batch is running and decides the start/pause label and action.
	 */
	private int aliveTaskCount = 0;
	private int totalCount = 0;
	private int successCount = 0;
	private int cancelCount = 0;

	/**
	 * Only inflates and binds views; the adapter, the list load and the receiver wait for
	 * onResume, so they are ready again after every return to this screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.download_list_activity);
		bindViews();
		setupActionBar();
	}

	@Override
	protected boolean allowsBack() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 4532 with an OK result carrying ORGRESOURCE resets that resource's
		// encrypt-error rows to retry; any other code goes to the base class.
		switch (requestCode) {
		case 4532:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.hasExtra("ORGRESOURCE")) {
					String resource = data.getStringExtra("ORGRESOURCE");
					retryEncryptError(resource);
				}
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDialogClick(DialogType what, int choice) {
		switch (what) {
		case CancelTransferConfirm:
			// On confirm, the service is told to cancel (PAUSE "F", not a pause) before the
			// unfinished rows are removed from the database.
			if (choice == DialogType.CancelTransferConfirm.getPositiveBtn()) {
				cancelDownload2();
				removeUncompletedList2();
			}
			break;

		default:
			super.onDialogClick(what, choice);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops broadcast handling while the screen is not in front; onResume registers the
		// receiver again and asks for fresh status to catch up.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(transferReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// createAdapter only builds the adapter the first time, so later resumes reuse it and its
		// item manager.
		createAdapter();

		loadTransferList(true);

		// The receiver is registered before the status request so that a broadcast sent in answer
		// is not missed.
		registerTransferReceiver();
		requestTransferStatus();

		EventTracker.site(storageEventSite);
	}

	private void setupActionBar() {
		actionBarHelper.initialize(this, clickListener);
		actionBarHelper.setCustomView(R.layout.actionbar_normal_with_close_title_layout);
		actionBarHelper.setTitleText(R.string.transfer_download);

		setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));
	}

	private void bindViews() {

		markImage = (ImageView)findViewById(R.id.download_list_mark_image);
		statusText = (TextView)findViewById(R.id.download_list_status_text);
		lastDateText = (TextView)findViewById(R.id.download_list_last_date_text);

		swipeRefreshLayout = (CustomSwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		swipeRefreshLayout.setEnabled(true);

		listView = (PinnedSectionListView)findViewById(R.id.download_list);
		listView.setShadowVisible(false);
		listView.setOnItemClickListener((parent, view, position, id)->{ handleItemClick(parent, view, position, id);});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With an empty list the swipe layout keeps its current enabled state.
				if (view == null || view.getCount() <= 0) {
					return;
				}

				// Pull-to-refresh is enabled only when the list is at its very top: first position
				// 0 and the first child's top equal to the top padding (a missing child counts as
				// top). Scrolled down by even a few pixels, the second test fails and refresh is
				// disabled, so a downward drag scrolls the list instead.
				boolean isFirstItem = view.getFirstVisiblePosition() == 0;
				boolean isTop = view.getChildAt(0) == null || (view.getChildAt(0).getTop() == view.getPaddingTop());

				if (swipeRefreshLayout != null) {
					swipeRefreshLayout.setEnabled(!((!isFirstItem) || !isTop));
				}
			}
		});

		cancelButton = (Button)findViewById(R.id.download_list_cancel_button);
		cancelButton.setOnClickListener(clickListener);

		startStopButton = (Button)findViewById(R.id.download_list_start_stop_button);
		startStopButton.setOnClickListener(clickListener);

		deleteButton = (Button)findViewById(R.id.download_list_delete_button);
		deleteButton.setOnClickListener(clickListener);

		emptyLayout = (LinearLayout)findViewById(R.id.download_list_empty_layout);
	}

	/**
	 * Convenience launcher; the screen needs no extras.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, DownloadListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Picks one status line in priority order: paused, insufficient storage, storage unavailable,
	 * downloading, errors, completed, standby. The counters come from the last service broadcast
	 * and the rest from the adapter's item manager.
	 */
	private void updateStatusText() {
		if (adapter == null) {
			return;
		}

		TransferItemManager itemManager = adapter.getItemManager();

		// A pause with no canceled or pending items left has nothing to resume, so the flag is
		// dropped here and the service is told PAUSE "F" so its state matches.
		if (isPaused && itemManager.getCancelCount() == 0 && itemManager.getPendingCount() == 0) {
			isPaused = false;

			Intent intent = new Intent(this, TransferService.class);
			intent.setAction("com.naver.android.ndrive.UPDATE_DOWNLOAD_STATUS");
			intent.putExtra("com.naver.android.ndrive.PAUSE", "F");
			startService(intent);
		}

		if (isPaused) {
			markImage.setVisibility(View.VISIBLE);
			statusText.setText(R.string.download_status_user_pause);
			statusText.setTextColor(getResources().getColor(R.color.transfer_status_failed_text_color));
			lastDateText.setVisibility(View.GONE);
		} else if (itemManager.isInsufficientStorage()) {
			markImage.setVisibility(View.VISIBLE);
			statusText.setText(R.string.download_status_insufficient_storage);
			statusText.setTextColor(getResources().getColor(R.color.transfer_status_failed_text_color));
			lastDateText.setVisibility(View.GONE);
		} else if (itemManager.isStorageNotAvailable()) {
			markImage.setVisibility(View.VISIBLE);
			statusText.setText(R.string.download_status_external_storage_not_available);
			statusText.setTextColor(getResources().getColor(R.color.transfer_status_failed_text_color));
			lastDateText.setVisibility(View.GONE);
		} else if (aliveTaskCount > 0) {
			// Canceled items are taken out of the total, and the total is kept at least the
			// success count. Example: total 10, cancel 3, success 8 gives 7, then max(8, 7) = 8,
			// shown as 8 of 8.
			totalCount -= cancelCount;
			totalCount = Math.max(successCount, totalCount);

			markImage.setVisibility(View.GONE);
			statusText.setText(Html.fromHtml(getString(R.string.download_doing_count, successCount, totalCount)));
			statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
		} else if (itemManager.getErrorCount() > 0) {
			markImage.setVisibility(View.VISIBLE);
			statusText.setText(Html.fromHtml(getString(R.string.transfer_failed_count, itemManager.getErrorCount())));
			statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
		} else if (successCount > 0) {
			markImage.setVisibility(View.GONE);
			statusText.setText(Html.fromHtml(getString(R.string.download_completed_count, successCount)));
			statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
		} else {
			markImage.setVisibility(View.GONE);
			statusText.setText(Html.fromHtml(getString(R.string.transfer_standby_count, itemManager.getPendingCount())));
			statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
		}
	}

	/**
	 * Sets button labels and enabled states from the item manager's counts and aliveTaskCount; it
	 * must run after the list or counters change, as the load callback and receiver do.
	 */
	private void updateButtons() {
		if (adapter == null) {
			return;
		}

		TransferItemManager itemManager = adapter.getItemManager();

		int error = itemManager.getErrorCount();
		int cancel = itemManager.getCancelCount();
		int pending = itemManager.getPendingCount();
		int start = itemManager.getStartCount();
		int success = itemManager.getSuccessCount();

		// The label follows the same aliveTaskCount test that handleClick uses to choose pause or
		// start.
		if (this.aliveTaskCount == 0) {
			startStopButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_start_selector, 0, 0, 0);
			startStopButton.setText(R.string.transfer_start);
		} else {
			startStopButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_stop_selector, 0, 0, 0);
			startStopButton.setText(R.string.transfer_pause);
		}

		// Cancel and start/stop need at least one error, canceled, pending or started item; delete
		// needs at least one success. Example: only 2 successes gives cancel and start/stop
		// disabled and delete enabled.
		if (error + cancel + pending + start > 0) {
			cancelButton.setEnabled(true);
			startStopButton.setEnabled(true);
		} else {
			cancelButton.setEnabled(false);
			startStopButton.setEnabled(false);
		}

		if (success > 0) {
			deleteButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Routes clicks from the bottom buttons and the action bar close button; each action is
	 * tracked as an event after it is triggered.
	 */
	private void handleClick(View view) {
		if (view.getId() == R.id.download_list_cancel_button) {
			confirmCancelAll();
			EventTracker.event(storageEventSite, EventCategory.NOR, EventAction.CANCEL);

		} else if (view.getId() == R.id.download_list_start_stop_button) {
			if (this.aliveTaskCount > 0) {
				pauseDownload2();
				EventTracker.event(storageEventSite, EventCategory.NOR, EventAction.PAUSE);
			} else {
				startDownload2();
				EventTracker.event(storageEventSite, EventCategory.NOR, EventAction.START);
			}

		} else if (view.getId() == R.id.download_list_delete_button) {
			removeCompletedList2();
			EventTracker.event(storageEventSite, EventCategory.NOR, EventAction.CLEAR_LIST);

		} else if (view.getId() == R.id.actionbar_close_button) {
			finish();
			EventTracker.event(storageEventSite, EventCategory.NOR, EventAction.CLOSE);
		}
	}

	/**
	 * Asks for confirmation before cancelling everything; the dialog gets the count of error,
	 * pending, started and canceled items, the same set that enables the cancel button. A zero
	 * count or an empty adapter shows nothing, and any exception is only logged.
	 */
	private void confirmCancelAll() {

		if (adapter == null || adapter.getCount() == 0) {
			return;
		}

		try {
			TransferItemManager itemManager = adapter.getItemManager();

			int itemCount = itemManager.getErrorCount() + itemManager.getPendingCount() + itemManager.getStartCount() + itemManager.getCancelCount();
			if (itemCount == 0) {
				return;
			}

			showDialog(DialogType.CancelTransferConfirm, Integer.toString(itemCount));

		} catch (Exception e) {
			Timber.d(e, e.toString());
		}
	}

	/**
	 * Without a network, the device network dialog is shown and its callback starts the service,
	 * ignoring which button was pressed.
	 */
	private void startDownload2() {
		if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
			startDownloadService();
		} else {
			DialogUtils.showDeviceNetworkStatusDialog(this, false, (dialog, which)->{ startDownloadAfterDialog((DialogInterface)dialog, (int)which);});
		}
	}

	/**
	 * Same network gate as startDownload2, but retries one item once the dialog callback fires.
	 */
	private void retryItem(TransferItem item) {
		if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
			retryTransfer(item);
		} else {
			DialogUtils.showDeviceNetworkStatusDialog(this, false, (dialog, which)->{ retryAfterNetworkDialog(item, (DialogInterface)dialog, (int)which);});
		}
	}

	/**
	 * Items with status 6 are only set to status 4 and stay listed. Any other item, or an id the
	 * manager does not know, is marked deleted, its temp file removed and the list reloaded. In
	 * both cases the service gets the id only after the database update completes.
	 */
	private void cancelItem(long id) {
		final TransferItem transferItem = adapter.getItemManager().getItem(id);

		if (transferItem != null && transferItem.status == 6) {
			ContentValues values = new ContentValues();
			values.put("status", 4);

			TransferDatabase.updateById(getApplicationContext(), id, values, new UpdateCompleteListener() {
				@Override
				public void onUpdateComplete(long result) {
					sendCancelId(id);
				}
			});

		} else {
			ContentValues values = new ContentValues();
			values.put("deleted", 1);

			TransferDatabase.updateById(getApplicationContext(), id, values, new UpdateCompleteListener() {
				@Override
				public void onUpdateComplete(long result) {
					sendCancelId(id);

					if (transferItem != null) {
						File tempFile = TransferFileHelper.getTempFile(transferItem._data, transferItem.full_path);
						if (tempFile.exists()) {
							tempFile.delete();
						}
					}

					loadTransferList(true);
				}
			});
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Error code 422 sends the user to EncryptActivity for the item's path instead of a service
	 * retry; other errors ask the service to retry the row by its id.
	 */
	private void retryTransfer(TransferItem item) {
		if (item.error_code == 422) {
			EncryptActivity.startActivity(this, EncryptActivity.Mode.SIMPLE, item.full_path);
		} else {
			Intent intent = new Intent(this, TransferService.class);
			intent.setAction("com.naver.android.ndrive.RETRY_ID");
			intent.putExtra("com.naver.android.ndrive._ID", item._id);
			startService(intent);
		}
	}

	/**
	 * IS_USER_TOUCH marks the start as user-initiated and PAUSE "F" clears any pause. The
	 * mobile-data preference and Wi-Fi state are logged under the UserCS tag.
	 */
	private void startDownloadService() {
		Intent intent = new Intent(this, TransferService.class);
		intent.setAction("com.naver.android.ndrive.START_DOWNLOAD");
		intent.putExtra("com.naver.android.ndrive.IS_USER_TOUCH", true);
		intent.putExtra("com.naver.android.ndrive.PAUSE", "F");
		startService(intent);

		boolean useMobile = AppPreferences.getInstance(this).getUseMobileNetwork();
		boolean useWifi = NetworkUtils.isWifiConnected(this);

		Timber.tag("UserCS").i(String.format("startDownload() useMobileNetwork=%s, isWifiConnected=%s", useMobile, useWifi));
	}

	/**
	 * Pause and full cancel send the same CANCEL_DOWNLOAD action; only the PAUSE extra differs,
	 * "T" here and "F" in cancelDownload2.
	 */
	private void pauseDownload2() {
		Intent intent = new Intent(this, TransferService.class);
		intent.setAction("com.naver.android.ndrive.CANCEL_DOWNLOAD");
		intent.putExtra("com.naver.android.ndrive.PAUSE", "T");
		startService(intent);

		boolean useMobile = AppPreferences.getInstance(this).getUseMobileNetwork();
		boolean useWifi = NetworkUtils.isWifiConnected(this);

		Timber.tag("UserCS").i(String.format("pauseDownload() useMobileNetwork=%s, isWifiConnected=%s", useMobile, useWifi));
	}

	private void cancelDownload2() {
		Intent intent = new Intent(this, TransferService.class);
		intent.setAction("com.naver.android.ndrive.CANCEL_DOWNLOAD");
		intent.putExtra("com.naver.android.ndrive.PAUSE", "F");
		startService(intent);

		boolean useMobile = AppPreferences.getInstance(this).getUseMobileNetwork();
		boolean useWifi = NetworkUtils.isWifiConnected(this);

		Timber.tag("UserCS").i(String.format("cancelDownload() useMobileNetwork=%s, isWifiConnected=%s", useMobile, useWifi));
	}

	/**
	 * Tells the service to drop one transfer by row id; called from the database callbacks in
	 * cancelItem.
	 */
	private void sendCancelId(long id) {
		Intent intent = new Intent(this, TransferService.class);
		intent.setAction("com.naver.android.ndrive.CANCEL_ID");
		intent.putExtra("com.naver.android.ndrive._ID", id);
		startService(intent);
	}

	/**
	 * Does nothing until onResume has created the adapter. Forced loads show the progress
	 * indicator unless the swipe spinner is already showing, so a pull-to-refresh never shows
	 * both. Each call builds a new loader and attaches the shared completion listener, which
	 * detaches itself when done.
	 */
	private void loadTransferList(boolean isForce) {
		if (adapter == null) {
			return;
		}

		if (isForce && !swipeRefreshLayout.isRefreshing()) {
			showProgress();
		}

		TransferListLoader loader = new TransferListLoader(this, 1, adapter.getItemManager());
		loader.registerListener(0, loadCompleteListener);
		loader.forceLoad();
	}

	private void removeCompletedList2() {
		// Mode 1 is passed to the database call. When no batch is running, successCount is reset
		// so the status line stops reporting the removed completions; during a batch the service's
		// count is kept.
		final int mode = 1;

		Timber.d("removeCompletedList() mode=%s", mode);
		TransferDatabase.removeCompletedList(getApplicationContext(), mode, new UpdateCompleteListener() {
			@Override
			public void onUpdateComplete(long result) {
				Timber.d("mode=%s, result=%s", mode, result);
				if (result > 0) {
					if(aliveTaskCount == 0) {
						successCount = 0;
					}
					loadTransferList(true);
				}
			}
		});
	}

	/**
	 * Walks the items the adapter still holds, before the reload replaces them, and deletes each
	 * one's temp file if present. This runs only when the database reports at least one removed
	 * row.
	 */
	private void removeUncompletedList2() {
		final int mode = 1;

		Timber.d("removeUncompletedList() mode=%s", mode);
		TransferDatabase.removeUncompletedList(this, mode, new UpdateCompleteListener() {
			@Override
			public void onUpdateComplete(long result) {
				Timber.d("mode=%s, result=%s", mode, result);
				if (result > 0) {
					for (TransferItemManager.ListItem item : adapter.getItems()) {
						TransferItem transferItem = item.getMediaData();
						if (transferItem != null) {
							File tmp = TransferFileHelper.getTempFile(transferItem._data, transferItem.full_path);
							if (tmp.exists()) {
								tmp.delete();
							}
						}
					}
					loadTransferList(true);
				}
			}
		});
	}

	/**
	 * Mode here is only logged; the database call takes just the resource. The list reloads only
	 * if some row changed.
	 */
	private void retryEncryptError(String resource) {
		final int mode = 1;

		Timber.d("updateEncryptErrorToRetry() mode=%s", mode);
		TransferDatabase.updateEncryptErrorToRetry(getApplicationContext(), resource, new UpdateCompleteListener() {
			@Override
			public void onUpdateComplete(long result) {
				Timber.d("mode=%s, result=%s", mode, result);
				if (result > 0) {
					loadTransferList(true);
				}
			}
		});
	}

	/**
	 * Listens for every transfer event the receiver handles; the registration must be undone in
	 * onPause.
	 */
	private void registerTransferReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_STATUS");
		intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_START");
		intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_SUCCESS");
		intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_ERROR");
		intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL");
		intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_PROGRESS");
		intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_DONE");
		intentFilter.addAction("com.naver.android.ndrive.ACTION_CHANGED_TRANSFER_LIST");

		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(transferReceiver, intentFilter);
	}

	/**
	 * Exceptions from startService are logged and swallowed so that onResume still finishes.
	 */
	private void requestTransferStatus() {
		Intent intent = new Intent(this, TransferService.class);
		intent.setAction("com.naver.android.ndrive.GET_TRANSFER_STATUS");
		try {
			startService(intent);
		} catch (Exception e) {
			Timber.w(e);
		}
	}

	/**
	 * The row button listener is set once, together with the adapter, and casts the row payload to
	 * TransferItem.
	 */
	private void createAdapter() {
		if (adapter == null) {
			adapter = new DownloadListAdapter(this);
			adapter.setOnDownloadListAdapterListener((view, item)->{ onAdapterButtonClick(view, (TransferItem)item);});
		}
	}

	/**
	 * Must run after applyItems so the count reflects the new items.
	 */
	private void setEmptyView() {
		if (adapter.getCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Dialog and button are ignored; any callback from the network dialog retries the item.
	 */
	private void retryAfterNetworkDialog(TransferItem item, DialogInterface dialog, int which) {
		retryTransfer(item);
	}

	private void startDownloadAfterDialog(DialogInterface dialog, int which) {
		startDownloadService();
	}

	/**
	 * Per-row buttons; the row cancel button shares an id with the bottom cancel button, but
	 * arrives through this adapter listener rather than clickListener, so the two do not collide.
	 */
	private void onAdapterButtonClick(View view, TransferItem item) {
		if (view.getId() == R.id.download_list_transfer_retry_button) {
			retryItem(item);

		} else if (view.getId() == R.id.download_list_cancel_button) {
			EventTracker.event(storageEventSite, EventCategory.NOR, EventAction.CANCEL_FILE_TRANSFER);
			this.cancelItem(item._id);
		}
	}

	private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {

		TransferItemManager.ListItem adapterItem = adapter.getItem(position);
		if (adapterItem == null) {
			return;
		}

		// 0: downloaded file, 1: folder header
		int itemType = adapterItem.getType();
		if (itemType == 0) {
			openItem(position, adapterItem);

		} else if (itemType == 1) {
			openStorageFolder(position, adapterItem);
		}

		// Tracked for any non-null row, including types other than 0 and 1.
		EventTracker.event(storageEventSite, EventCategory.NOR, EventAction.TAP);
	}

	/**
	 * Opens only items with status 1. A missing local file shows a dialog. Otherwise the extension
	 * chooses: audio goes to the music player, supported images to the photo viewer, anything else
	 * to the generic file opener.
	 */
	private void openItem(int position, TransferItemManager.ListItem adapterItem) {
		TransferItem item = adapterItem.getMediaData();
		if (item == null) {
			return;
		}

		if (item.status != 1) {
			return;
		}

        File f = new File(item._data);
        if(!f.exists()) {
            showDialog(DialogType.DeletedOrNotExistFile);
            return;
        }

        String ext = FilenameUtils.getExtension(item._data);
        CloudMediaType cloudMediaType = CloudMediaType.from(ext);
        if (cloudMediaType.isAudio()) {
			playAudio(item);
        } else if (ImageUtils.isNPhotoSupportedImage(ext)) {
            showPhotoViewer(position, item);
        } else {
			DeviceMediaData mediaData = new DeviceMediaData();
			mediaData.setData(item._data);
			mediaData.setFileSize(item._size);
			FileOpenHelper.open(this, mediaData);
		}
	}

	/**
	 * Opens storage at the parent directory of the file path; CLEAR_TOP with SINGLE_TOP reuses an
	 * existing StorageActivity in the task and clears the screens above it.
	 */
	private void openStorageFolder(int position, TransferItemManager.ListItem adapterItem) {
		TransferItem item = adapterItem.getMediaData();

		Intent intent = new Intent(DownloadListActivity.this, StorageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("init_dir", FilenameUtils.getFullPath(item._data));

		startActivity(intent);
	}

	/**
	 * The player queue is cleared first, so it plays just this file. If the file is gone, the
	 * queue stays empty and the player is not started.
	 */
	private void playAudio(TransferItem item) {
		PlayerManager playerManager = PlayerManager.getInstance(this);
		playerManager.clearItems();

		MusicData data = new MusicData();

		File file = new File(item._data);
		if (file.exists()) {
			data.setMusicUri(Uri.fromFile(file).toString());
			data.setSize(item._size);

			playerManager.addItem(data);
			MusicPlayerActivity.startActivity(this, true);
		}
	}

	private void showPhotoViewer(int position, TransferItem item) {
		// 로컬 파일을 선택 한것
		DeviceMediaData data = new DeviceMediaData();
		data.setData(item._data);
		data.setFileSize(item._size);

		// Dates are divided by 1000, so a value in milliseconds becomes seconds, e.g. 1500000
		// becomes 1500.
		data.setAddedDate(item.date_added / 1000);
		data.setModifiedDate(item.date_modified / 1000);

		// A one-item fetcher at position 0 is registered with FetcherManager under the PHONE type
		// before the viewer is started with it.
		BaseFetcher<DeviceMediaData> fetcher = new DeviceMediaFetcher();
		FetchType fetchType = FetchType.PHONE;
		fetcher.setType(fetchType);
		fetcher.addFetchedItem(0, data);
		fetcher.setPhotoPosition(0);

		FetcherManager.getInstance().addFetcher(fetchType, fetcher);
		PhotoViewerActivity.startActivity(this, fetcher);
	}

	/**
	 * Pull-to-refresh forces a reload; loadTransferList skips the progress indicator because the
	 * spinner is already showing.
	 */
	private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshList();

	private void refreshList() {
		loadTransferList(true);
	}

	private final View.OnClickListener clickListener = view -> handleClick(view);

	/**
	 * Shared by every loader; it unregisters itself first so the same instance can be attached to
	 * the next loader. Items are applied before the status, buttons and empty view are refreshed,
	 * because those read the adapter's contents.
	 */
	private Loader.OnLoadCompleteListener<ArrayList<TransferItemManager.ListItem>> loadCompleteListener = new Loader.OnLoadCompleteListener<ArrayList<TransferItemManager.ListItem>>() {
		@Override
		public void onLoadComplete(Loader<ArrayList<TransferItemManager.ListItem>> loader, ArrayList<TransferItemManager.ListItem> data) {
			loader.unregisterListener(this);

			hideProgress();

			swipeRefreshLayout.setRefreshing(false);
			applyItems(data);
			updateStatusText();
			updateButtons();
			setEmptyView();
		}
	};

	/**
	 * The adapter is attached to the list only on the first completed load, so the list has no
	 * adapter until data arrives.
	 */
	private void applyItems(ArrayList<TransferItemManager.ListItem> sectionItems) {
		if (adapter == null) {
			return;
		}

		if (listView != null && listView.getAdapter() == null) {
			listView.setAdapter(adapter);
		}

		adapter.setItems(sectionItems);
	}

	private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Row id defaults to 0 when the broadcast carries none.
			long id = intent.getLongExtra("com.naver.android.ndrive._ID", 0);
			if ("com.naver.android.ndrive.ACTION_TRANSFER_START".equals(action)) {
				// START replaces the paused flag and every counter, marks the row as started, then
				// refreshes the status line and buttons.
				isPaused = intent.getBooleanExtra("com.naver.android.ndrive.IS_PAUSE_DOWNLOAD", false);
				totalCount = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_DOWNLOAD", 0);
				successCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_DOWNLOAD", 0);
				cancelCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_DOWNLOAD", 0);
				aliveTaskCount = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_DOWNLOAD", 0);

				if (adapter != null) {
					adapter.notifyStart(id);
				}

				updateStatusText();
				updateButtons();

			} else if ("com.naver.android.ndrive.ACTION_TRANSFER_SUCCESS".equals(action)) {
				// Success updates only the row; the counters and buttons wait for the next DONE or
				// STATUS broadcast.
				if (adapter != null) {
					adapter.notifySuccess(id);
				}

			} else if ("com.naver.android.ndrive.ACTION_TRANSFER_ERROR".equals(action)) {
				if (adapter != null) {
					// Error and cancel refresh the status line but not the buttons.
					int errorCode = intent.getIntExtra("com.naver.android.ndrive.ERROR_CODE", 0);
					adapter.notifyError(id, errorCode);
				}

				updateStatusText();

			} else if ("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL".equals(action)) {
				if (adapter != null) {
					adapter.notifyCanceled(id);
				}

				updateStatusText();

			} else if ("com.naver.android.ndrive.ACTION_TRANSFER_PROGRESS".equals(action)) {
				// Both progress values default to 0 when missing and are passed to the row
				// unchanged.
				long progress = intent.getLongExtra("com.naver.android.ndrive.PROGRESS", 0);
				long secondaryProgress = intent.getLongExtra("com.naver.android.ndrive.SECONDARY_PROGRESS", 0);
				if (adapter != null) {
					adapter.notifyProgress(id, progress, secondaryProgress);
				}

			} else if ("com.naver.android.ndrive.ACTION_TRANSFER_DONE".equals(action)) {
				// DONE replaces the counters but keeps the paused flag, then refreshes the status,
				// the buttons and every row.
				totalCount = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_DOWNLOAD", 0);
				successCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_DOWNLOAD", 0);
				cancelCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_DOWNLOAD", 0);
				aliveTaskCount = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_DOWNLOAD", 0);

				updateStatusText();
				updateButtons();

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

			} else if ("com.naver.android.ndrive.ACTION_TRANSFER_STATUS".equals(action)) {
				// Status replies carry the same fields as START but touch no row.
				isPaused = intent.getBooleanExtra("com.naver.android.ndrive.IS_PAUSE_DOWNLOAD", false);
				totalCount = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_DOWNLOAD", 0);
				successCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_DOWNLOAD", 0);
				cancelCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_DOWNLOAD", 0);
				aliveTaskCount = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_DOWNLOAD", 0);

				updateStatusText();
				updateButtons();

			} else if ("com.naver.android.ndrive.ACTION_CHANGED_TRANSFER_LIST".equals(action)) {
				// List changes from the service reload without the progress indicator.
				loadTransferList(false);
			}
		}
	};

	/**
	 * Neither base callback needs any work on this screen.
	 */
	@Override
	public void onBaseWorkDone() {

	}

	@Override
	public void onBaseWorkFailed() {

	}

}
