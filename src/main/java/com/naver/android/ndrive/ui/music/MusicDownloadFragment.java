/*
 * Lists the music files found under the device's file storage root, lets the user queue them for
 * playback in the shared PlayerQueue, and in edit mode lets the user send, delete or upload the
 * checked files. loadMusicList starts a MusicFileLoader, and its completion listener fills the
 * adapter, shows or hides the empty view and stops the progress and refresh indicators. A tap in
 * normal mode adds a file to the player queue or removes it. A tap in edit mode toggles the row's
 * check and then refreshes the edit buttons and the title. A long press asks the host activity,
 * taken as ListEventListener in onAttach, to switch to edit mode. The upload panel slides up from
 * below, takes a destination folder from FindFolderActivity and then runs an UploadWorkerTask.
 */
package com.naver.android.ndrive.ui.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.naver.android.ndrive.transfer.worker.UploadWorkerTask;
import com.naver.android.ndrive.ui.common.FindFolderActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.music.player.PlayerItem;
import com.naver.android.ndrive.ui.music.player.PlayerQueue;
import com.naver.android.ndrive.ui.storage.DeleteWorkerTask;
import com.naver.android.ndrive.ui.transfer.UploadListActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import lib.app.common.base.ActivityContext;
import lib.app.common.base.util.text.helper.core.StringUtils;
import lib.app.common.base.worker.DownloadWorkerTask;
import lib.app.common.base.worker.WorkerExecutor;
import lib.app.common.base.worker.WorkerListener;
import lib.app.common.feature.storage.FileStorageUtils;
import lib.app.common.feature.storage.ListMode;
import lib.app.common.feature.media.loader.MusicFileLoader;
import lib.app.common.feature.media.model.MusicFile;
import lib.app.common.feature.stats.ActionType;
import lib.app.common.feature.stats.EventLogger;
import lib.app.common.feature.util.FileUtils;
import lib.app.common.feature.util.NetworkUtils2;
import logging.core.Logger2;

import java.io.File;
import java.util.ArrayList;

public class MusicDownloadFragment extends MusicBaseFragment {

	private MusicDownloadAdapter adapter;
	private ListView listView;
	private LinearLayout emptyLayout;
	private CustomSwipeRefreshLayout refreshLayout;

	/**
	 * Set in onAttach only when the host activity implements the interface; otherwise it stays
	 * null.
	 */
	private MusicBaseFragment.ListEventListener listEventListener;

	/**
	 * Request code that onActivityResult matches to recognise the folder picker's answer.
	 */
	private static final int REQUEST_FIND_FOLDER = 100;
	private ViewGroup uploadModeLayout;
	private TextView folderNameText;
	private Button folderChangeButton;
	private ImageButton submitButton;

	/**
	 * Destination folder path and key returned by FindFolderActivity. Both are sent back to it on
	 * the next launch. An empty fetchPath makes the upload go to "/".
	 */
	private String fetchPath;
	private String resourceKey;

	/**
	 * True from startFindFolder until onActivityResult. While it is set, clearSelectedItems leaves
	 * the checks alone, so the selection survives the trip to the folder picker.
	 */
	private boolean waitingFolderResult = false;


	public static MusicDownloadFragment newInstance() {
		MusicDownloadFragment f = new MusicDownloadFragment();
		return f;
	}



	/**
	 * Called from onResume and undone in onPause, so the receiver only hears broadcasts while the
	 * fragment is resumed. Only the UPDATE_MUSIC and COMPLETION actions cause a redraw.
	 */
	private void registerMusicReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.nhn.android.ndrive.ACTION_UPDATE_PROGRESS");
		intentFilter.addAction("com.nhn.android.ndrive.ACTION_UPDATE_MUSIC");
		intentFilter.addAction("com.nhn.android.ndrive.ACTION_COMPLETION");
		intentFilter.addAction("com.nhn.android.ndrive.ACTION_PAUSE");
		intentFilter.addAction("com.nhn.android.ndrive.ACTION_GET_MUSIC_INFO");
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(musicReceiver,
			intentFilter);
	}

	/**
	 * Left empty: the list comes from loadMusicList instead.
	 */
	@Override
	public void initItemFetcher() {
	}

	/**
	 * Returns false until onCreateView has created the adapter.
	 */
	@Override
	public boolean isAllChecked() {
		if (adapter == null) {
			return false;
		}
		return adapter.isAllChecked();
	}

	@Override
	public int getFetcherItemCount() {
		if (adapter == null) {
			return 0;
		}
		return adapter.getCount();
	}



	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View localView = inflater.inflate(R.layout.music_download_fragment, container, false);

		initEditModeViews(localView);



		refreshLayout = (CustomSwipeRefreshLayout)localView.findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
		// Emptying the adapter first removes the stale rows while the loader rescans storage.
		refreshLayout.setOnRefreshListener(() -> {
			if (adapter != null) {
				adapter.setItems(null);
				adapter.notifyDataSetChanged();
			}
			loadMusicList();
		});
		refreshLayout.setEnabled(true);

		adapter = new MusicDownloadAdapter((ActivityContext)getActivity());

		listView = (ListView)localView.findViewById(R.id.music_total_listview);
		listView.setAdapter(adapter);
		// In edit mode a tap toggles the row's check. In any other mode it toggles the file in the
		// player queue through setSelectFile.
		listView.setOnItemClickListener((parent, view, position, id) -> {
			switch (adapter.getListMode()) {
				case EDIT:
					EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.SELECT);
					if (adapter.getItem(position) != null) {
						adapter.toggleItemChecked(position);
					}
					adapter.notifyDataSetChanged();
					setEnableEditModeButton();
					setActionBarTitle();
					break;
				default:
					EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.TAP);
					setSelectFile(position);
					break;
			}
		});
		listView.setOnItemLongClickListener((parent, view, position, id) -> {
			// 일반 모드일 때만 편집 모드로 전환한다
			if (adapter.getListMode().isNormalMode()) {
				EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.LONGPRESS);
				// The pressed position is passed on so that onModeChange checks this row as the
				// first selection. Returning true consumes the press, so no click follows.
				listEventListener.onModeChange(ListMode.EDIT, position);
			}
			return true;
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// An empty list returns early, with pull-to-refresh left enabled.
				if (view == null || view.getCount() <= 0) {
					if (refreshLayout != null) {
						refreshLayout.setEnabled(true);
					}
					return;
				}

				// Pull-to-refresh is allowed only at the very top of the list. For example, if
				// firstVisible is 3, or it is 0 but the first child sits 20px above the padding,
				// the result is disabled.
				boolean enable = false;
				if (view != null) {
					// 맨 첫번째 아이템중 가장 윗부분이면
					int firstVisible = view.getFirstVisiblePosition();
					boolean isFirstVisibleItem = (firstVisible == 0);
					// 전체 member 의 가장 윗 top이 padding이랑 같다면
					boolean isTopOfList = (view.getChildAt(0) == null || view.getChildAt(0).getTop() == view.getPaddingTop());
					// 모두 true 일때만 refresh 동작이 가능하게 한다
					enable = isFirstVisibleItem && isTopOfList;
				}
				if (refreshLayout != null) {
					// 당겨서 새로고침 설정
					refreshLayout.setEnabled(enable);
				}
			}
		});

		emptyLayout = (LinearLayout)localView.findViewById(R.id.music_empty_layout);

		// These three buttons come from the base class. Each is enabled only while at least one
		// row is checked, as set in setEnableEditModeButton.
		upButton.setVisibility(View.VISIBLE);
		upButton.setOnClickListener(v -> showUploadMode());

		sendButton.setVisibility(View.VISIBLE);
		sendButton.setOnClickListener(v -> {
			doSend();
			EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.SEND);
		});

		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(v -> {
			showDeleteConfirmDialog();
			EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.DEL_SELECTION);
		});

		int uploadModeHeight = getResources().getDimensionPixelSize(R.dimen.upload_mode_layout_height);
		uploadModeLayout = (ViewGroup)localView.findViewById(R.id.document_upload_mode_layout);
		// The panel is pushed down by its own height so it starts off screen. showUploadMode
		// animates translationY back to 0.
		uploadModeLayout.setY(uploadModeHeight);

		folderNameText = (TextView)localView.findViewById(R.id.storage_upload_mode_folder_name_txt);

		folderChangeButton = (Button)localView.findViewById(R.id.storage_upload_mode_folder_change_button);
		folderChangeButton.setOnClickListener(v -> startFindFolder());

		submitButton = (ImageButton)localView.findViewById(R.id.storage_upload_mode_submit_button);
		submitButton.setOnClickListener(v -> submitUpload());

		return localView;
	}



	@Override
	public void onResume() {

		super.onResume();
		// Redraws the rows before registering again, because broadcasts sent while the fragment
		// was paused never reached the receiver.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}


		registerMusicReceiver();
	}





	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(musicReceiver);
	}






	/**
	 * Clears every check first. A position of -1, as passed after an upload, leaves nothing
	 * checked. A position of 0 or more checks that row. Normal mode also closes both the edit
	 * panel and the upload panel.
	 */
	@Override
	public void onModeChange(ListMode aListMode, int position) {
		if (adapter != null) {
			adapter.setListMode(aListMode);
			adapter.allItemChecked(false);

			if (position >= 0) {
				adapter.toggleItemChecked(position);
			}
			adapter.notifyDataSetChanged();
		}

		if (aListMode.isNormalMode()) {
			hideEditModeLayout();
			hideUploadMode();
		} else {
			showEditModeLayout();
		}

		setEnableEditModeButton();

	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement the interface, the failed cast is only logged and
			// listEventListener stays null.
			listEventListener = (MusicBaseFragment.ListEventListener)activity;
		} catch (ClassCastException e) {
            Logger2.d(e, e.toString());
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // First load of the list, once the views from onCreateView exist.
        loadMusicList();
	}


	private void loadMusicList() {

		// A swipe refresh already shows its own spinner, so the separate progress view is only
		// shown for other loads.
		if (refreshLayout.isRefreshing() == false) {
			showProgress(true);
		}
		String storagePath = FileStorageUtils.getFileStorageRootPath();
		// A new loader is built on each call. Its listener unregisters itself when loading
		// completes.
		final Loader<ArrayList<MusicFile>> loader = new MusicFileLoader(getActivity().getApplicationContext(),
			1, storagePath);
		loader.registerListener(0, onLoadCompleteListener);
		loader.startLoading();

	}


	/**
	 * Music file load complete listener
	 */
	private Loader.OnLoadCompleteListener<ArrayList<MusicFile>> onLoadCompleteListener = new Loader.OnLoadCompleteListener<ArrayList<MusicFile>>() {

		@Override
		public void onLoadComplete(Loader<ArrayList<MusicFile>> loader,  ArrayList<MusicFile> list) {
			// Stopping the loader and removing the listener keep this loader from delivering
			// another result.
			loader.stopLoading();
			loader.unregisterListener(this);
			adapter.setItems(list);
			updateEmptyLayout();
			hideProgress();
			refreshLayout.setRefreshing(false);
			if (getActivity() instanceof MusicActivity) {

				((MusicActivity)getActivity()).setDeviceCount(list.size());

				listEventListener.onSetActionBarTitle();
			}
		}
	};


	@Override
	public void refresh() {
        loadMusicList();
	}




	@Override
	public void onCheckAll(boolean isAllCheck) {
		if (adapter != null) {
			adapter.allItemChecked(isAllCheck);
			adapter.notifyDataSetChanged();
			setActionBarTitle();
			setEnableEditModeButton();
		}
	}


	@Override
	public void clearSelectedItems() {
		// Skipped while the folder picker is open, so that the checked files are still selected
		// when the upload is submitted.
		if (adapter != null && !waitingFolderResult) {
			adapter.allItemChecked(false);
			adapter.notifyDataSetChanged();
			setEnableEditModeButton();
		}

	}


	@Override
	public void setActionBarTitle() {
		// Only applies in edit mode. With no checks the plain edit title is used; with one or
		// more, the with-count title is used and the count is passed separately.
		if (adapter != null && adapter.getListMode().isEditMode()) {

			if (listEventListener != null) {
				int count = adapter.getCheckedCount();
				String title = getString(R.string.music_edit_title);
				if (count > 0) {
					title = getString(R.string.music_edit_title_with_count);
				}

				listEventListener.onActionBarChangeTitle(title);
				listEventListener.onActionBarChangeTitleCount(count);
			}
		}
	}



	@Override
	public void setEnableEditModeButton() {

		if (adapter != null && adapter.getCheckedCount() > 0) {

			upButton.setEnabled(true);
			sendButton.setEnabled(true);
			deleteButton.setEnabled(true);
		} else {
			upButton.setEnabled(false);
			sendButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}


	@Override
	public void setSelectFile(int position) {
		MusicFile musicFile = adapter.getItem(position);
		PlayerQueue playerQueue = PlayerQueue.getInstance(getActivity());
		// If the queue was not built from downloaded files, it is emptied and flagged, so
		// downloaded files are never mixed with other items.
		if (!playerQueue.getIsDownloadMusic()) {
			if (playerQueue.getItemCount() > 0) {
				playerQueue.clearItems();
			}
			playerQueue.setIsDownloadMusic(true);
		}

		boolean playMusic;
		// A queued file is removed, and playMusic records whether it was the one playing. A new
		// file is queued and always reports playMusic as true.
		if (playerQueue.containMusicList(musicFile)) {
			playMusic = PlayerQueue.getInstance(getActivity()).isPlayMusic(musicFile);
			playerQueue.removeItem(musicFile);
		} else {
			PlayerItem item = new PlayerItem();
			File file = new File(musicFile.getData());
			// A file that is listed but missing on disk ends the tap here, with no listener
			// callback and no redraw.
			if (!file.exists()) {
				return;
			}

			item.setMusicUri(Uri.fromFile(file).toString());
			item.setTitle(musicFile.getTitle());
			item.setArtist(musicFile.getArtist());
			item.setSize(musicFile.getFileSize());
			item.setHref(musicFile.getData());
			playerQueue.addItem(item);
			playMusic = true;
		}

		if (listEventListener != null) {
			// All selected means the queue holds as many items as the list. For example, 5 rows
			// and 5 queued items gives true.
			boolean isAllSelected = playerQueue.getItemCount() == adapter.getCount();
			listEventListener.onMusicItemClickComplete(playerQueue.getItemCount(), isAllSelected, playMusic);
		}
		adapter.notifyDataSetChanged();
	}



	@Override
	public void doSend() {

		 // Sends the checked files to another app. One file uses ACTION_SEND with both data and
		 // stream set. Two or more use ACTION_SEND_MULTIPLE with a list of URIs. With no checks
		 // nothing is sent.
		 ArrayList<MusicFile> musicList = adapter.getCheckedItem();

		int listNum = musicList.size();
		if (listNum == 0) {
			return;
		}

		Intent it = new Intent();
		if (listNum > 1) {

			ArrayList<Uri> uris = new ArrayList<>();

			for (MusicFile storageItem: musicList) {
				File file = new File(storageItem.getData());
				Uri uri = FileUtils.getUriFromFile(getActivity(), file);
				uris.add(uri);
			}

			it.setAction(Intent.ACTION_SEND_MULTIPLE);
			it.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			it.setType("audio/*");

		} else {
			File file = new File(musicList.get(0).getData());

			it.setAction(Intent.ACTION_SEND);

			Uri uri = FileUtils.getUriFromFile(getActivity(), file);
			it.setDataAndType(uri, "audio/*");
			it.putExtra(Intent.EXTRA_STREAM, uri);
		}

		// If no app can handle the intent, startActivity throws, and a toast tells the user.
		try {
			startActivity(it);
		} catch (Exception e) {
			showShortToast(getString(R.string.dialog_message_no_link_app));
            Logger2.d(e, e.toString());
		}
	}

	@Override
	public void doDelete() {

		showProgress(true);
		// The deletion runs on a worker. Its completion callback reloads the list, clears the
		// checks and edit state, and empties the whole player queue, not only the entries for
		// deleted files.
		DownloadWorkerTask worker = new DeleteWorkerTask(getActivity(), adapter.getCheckedItem());
		worker.setListener(new WorkerListener() {
			@Override
			public void onCompleted() {
				hideProgress();
				loadMusicList();
				adapter.allItemChecked(false);
				setEnableEditModeButton();
				setActionBarTitle();

				PlayerQueue playerQueue = PlayerQueue.getInstance(getActivity());
				if (playerQueue.getItemCount() > 0) {
					playerQueue.clearItems();
				}
				if (listEventListener != null) {
					// Reports the queue's count after it was cleared.
					listEventListener.onMusicItemClickComplete(playerQueue.getItemCount(), false, true);
				}
			}
		});
		WorkerExecutor.getInstance().executeWorker(worker);

	}

	/**
	 * Checks every row and queues each file not already in the queue. It uses the same rule as
	 * setSelectFile for switching the queue to downloaded files.
	 */
	@Override
	public void fetchAll() {

		if (adapter != null) {
			adapter.allItemChecked(true);

			PlayerQueue playerQueue = PlayerQueue.getInstance(getActivity());
			if (!playerQueue.getIsDownloadMusic()) {
				if (playerQueue.getItemCount() > 0) {
					playerQueue.clearItems();
				}
				playerQueue.setIsDownloadMusic(true);
			}

			for (MusicFile musicFile : adapter.getItems()) {
				if (!playerQueue.containMusicList(musicFile)) {
					PlayerItem item = new PlayerItem();
					File file = new File(musicFile.getData());
					// A missing file is skipped; later files are still queued.
					if (!file.exists()) {
						continue;
					}

					item.setMusicUri(Uri.fromFile(file).toString());
					item.setTitle(musicFile.getTitle());
					item.setArtist(musicFile.getArtist());
					item.setSize(musicFile.getFileSize());
					item.setHref(musicFile.getData());
					playerQueue.addItem(item);
				}
			}

			adapter.notifyDataSetChanged();
			if (listEventListener != null) {
				listEventListener.onFetchAllComplete();
			}
		}
	}


	private void updateEmptyLayout() {
		// Called after each load, so the empty view appears exactly when the loader returned no
		// files.
		if (adapter.getCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}


	private BroadcastReceiver musicReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only track changes and completions redraw the rows. The other registered actions
			// reach this method but are ignored.
			if ("com.nhn.android.ndrive.ACTION_UPDATE_MUSIC".equals(intent.getAction())
				|| "com.nhn.android.ndrive.ACTION_COMPLETION".equals(intent.getAction())) {
				adapter.notifyDataSetChanged();

			}
		}
	};

	/**
	 * 삭제 확인 다이얼로그를 띄운다.
	 */
	private void showDeleteConfirmDialog() {

		// The checked count is passed as the dialog's text argument. The user's answer comes back
		// through onDialogClick.
		CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm, Integer.toString(adapter.getCheckedCount()))
			.show(getFragmentManager(), CommonDialog.TAG);
	}

	@Override
	public void onDialogClick(DialogType aDialogType, int aTag) {
		switch (aDialogType) {
			case ServerFileDeleteConfirm:
				// Only the yes button deletes. Dialog types this fragment does not handle go to
				// the base class.
				if (aTag == R.string.dialog_button_yes) {
					doDelete();
				}
				break;
			default:
				super.onDialogClick(aDialogType, aTag);
				break;
		}
	}


	private void showUploadMode() {
		// Clearing the listener drops the one set by hideUploadMode. Otherwise a pending
		// onAnimationEnd from an earlier hide could set the panel to GONE just after it is shown.
		uploadModeLayout.animate().translationY(0).setDuration(300L).setListener(null);

		uploadModeLayout.setVisibility(View.VISIBLE);
		// The upload panel replaces the edit panel; they are not shown together.
		hideEditModeLayout();
	}

	private void hideUploadMode() {
		int dialogHeight = getResources().getDimensionPixelSize(R.dimen.upload_mode_layout_height);

		// Slides the panel back down by its own height. Visibility is also set to GONE straight
		// away, so the panel disappears at once, and the end listener sets GONE again.
		uploadModeLayout.animate().translationY(dialogHeight).setDuration(300L)
			.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					uploadModeLayout.setVisibility(View.GONE);
				}
			});

		uploadModeLayout.setVisibility(View.GONE);
	}


	private void startFindFolder() {
		Context context = getActivity();
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, FindFolderActivity.class);
		// The current folder choice is sent along so the picker can start from it. The waiting
		// flag is set before launch, so the selection stays checked while the picker is open.
		intent.putExtra("folder_type", FindFolderActivity.FolderType.NORMAL);
		intent.putExtra("extraResourceKey", resourceKey);
        intent.putExtra("fetch_path", fetchPath);

		waitingFolderResult = true;
		startActivityForResult(intent, REQUEST_FIND_FOLDER);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FIND_FOLDER) {
			// A cancelled result, or one without data, keeps the earlier folder. The waiting flag
			// is cleared in both cases.
			if (resultCode == Activity.RESULT_OK && data != null) {
				resourceKey = data.getStringExtra("extraResourceKey");
                fetchPath = data.getStringExtra("fetch_path");
                // Only the last segment of the chosen path is shown as the folder name.
                folderNameText.setText(FileUtils.getLastPath(getActivity(), fetchPath));
			}
			waitingFolderResult = false;
			adapter.notifyDataSetChanged();
		}
	}


	private void uploadCheckedItems() {
		Context context = getActivity();
		if (context == null) {
			return;
		}
		ArrayList<MusicFile> checkedItems = adapter.getCheckedItem();
		// Does nothing when no files are checked or the fragment is detached.
		if (checkedItems == null || checkedItems.size() <= 0) {
			return;
		}

		UploadWorkerTask uploadWorker = new UploadWorkerTask(context, checkedItems);
		// With no folder chosen yet, the upload goes to the root "/".
		if (StringUtils.isEmpty(fetchPath)) {
			uploadWorker.setDstResource("/");
		} else {
			uploadWorker.setDstResource(fetchPath);
		}
		uploadWorker.setListener(new WorkerListener() {
			@Override
			public void onCompleted() {
				if (listEventListener != null) {
					// After the upload worker finishes, the host returns to normal mode with no
					// row checked, and the upload list screen is opened.
					listEventListener.onModeChange(ListMode.NORMAL, -1);
				}
				Intent intent = new Intent(getActivity(), UploadListActivity.class);
				startActivity(intent);
			}
		});
		WorkerExecutor.getInstance().executeWorker(uploadWorker);
	}


	private void submitUpload() {
		// Without a network, the status dialog is shown instead. The listener given to that dialog
		// still calls uploadCheckedItems.
		if (NetworkUtils2.isNetworkAvailable(getActivity().getApplicationContext())) {
			uploadCheckedItems();
		} else {
			NetworkUtils2.showDeviceNetworkStatusDialog((ActivityContext)getActivity(), false,
				(dialog, which) -> uploadCheckedItems());
		}
	}
}
