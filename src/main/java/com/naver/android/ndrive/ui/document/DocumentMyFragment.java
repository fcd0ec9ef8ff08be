/*
 * Shows the user's documents in a grid or a list, backed by one item fetcher kept in
 * ItemFetchManager under MY_DOCS so it can be reused across fragment instances. When base work is
 * done, initItemFetcher gets or creates that fetcher, applies the sort order read from
 * preferences, attaches the fetch callback and hands the fetcher to the adapter. The callback then
 * ends the progress indicators, toggles the empty layout and redraws. Edit mode is entered by a
 * long press or through the document listener; it lets the user check items and then send,
 * download or delete them, and each action reads the fetcher's checked items. The grid or list
 * choice and the sort order are saved in preferences and restored in onCreateView.
 */
package com.naver.android.ndrive.ui.document;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.BaseWorkerListener;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.FetchConstants;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.document.DocumentMyItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.export.SendHelper;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.DeleteFileActionHelper;
import com.naver.android.ndrive.helper.FileOpenHelper;
import com.naver.android.ndrive.prefs.DocumentPreferences;
import com.naver.android.ndrive.prefs.SortPreferences;
import com.naver.android.ndrive.transfer.DownloadWorker;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.ActionBarPullToRefresh;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.PullToRefreshLayout;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.listeners.OnRefreshListener;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.stats.ace.AceHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * <pre>
 * 문서함 > 내문서함 fragment
 * </pre>
 * 
 */
public class DocumentMyFragment extends DocumentBaseFragment {
	/**
	 * Used both as the log tag and as the first argument of the nClick statistics calls.
	 */
	private static final String TAG = DocumentMyFragment.class.getSimpleName();
	/**
	 * Activity class launched by startNaverOffice inside the package returned by NDriveConstants;
	 * the intent carries the extra below set to true.
	 */
	private static final String NAVER_OFFICE_CLASS_NAME = "com.synap.office.StartRecentActivity";
	private static final String EXTRA_KEY_OFFICE_NEW_DOCUMENT = "displayNewDocument";

	private LinearLayout sortLayout;
	private ImageView sortImage;
	private TextView sortText;
	private PullToRefreshLayout pullToRefreshLayout;
	private ListView listView;
	private GridView gridView;
	private DocumentMyAdapter adapter;
	private DocumentMyItemFetcher fetcher;
	/**
	 * Stays DateDesc when no sort preference is stored. initSort overwrites it, and
	 * initItemFetcher compares it with the fetcher's sort to decide whether to reload.
	 */
	private FetchConstants.SortType fetchSortType = FetchConstants.SortType.DateDesc;
	/**
	 * The checked state of these two buttons mirrors which of gridView and listView is showing;
	 * onModeChange reads gridChangeButton.isChecked() to pick the view to resize.
	 */
	private CheckableImageView gridChangeButton;
	private CheckableImageView listChangeButton;

	private LinearLayout emptyLayout;
	private Button emptyButton;


	public static DocumentMyFragment newInstance() {
		DocumentMyFragment fragment = new DocumentMyFragment();
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fetcher is only attached once base work is done. Re-running on resume points the
		// shared fetcher's callback back at this instance.
		if (isBaseWorkDone()) {
			initItemFetcher();
		}
	}

	@Override
	public void onBaseWorkDone() {
		super.onBaseWorkDone();
		initItemFetcher();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.document_my_fragment, container, false);
		initBaseView(view);

		gridChangeButton = (CheckableImageView) view.findViewById(R.id.document_my_grid_change_button);
		gridChangeButton.setOnClickListener(onClickListener);

		listChangeButton = (CheckableImageView) view.findViewById(R.id.document_my_list_change_button);
		listChangeButton.setOnClickListener(onClickListener);

		sortLayout = (LinearLayout) view.findViewById(R.id.document_my_sort_layout);
		sortLayout.setOnClickListener(onClickListener);
		sortText = (TextView) view.findViewById(R.id.document_my_sort_text);
		sortImage = (ImageView) view.findViewById(R.id.document_my_sort_image);

		// The builder inserts pullToRefreshLayout into this container. The fetch callback later
		// calls setRefreshComplete on it to stop the indicator.
		ViewGroup viewgroup = (ViewGroup) view.findViewById(R.id.document_my_pull_to_refresh_layout);
		pullToRefreshLayout = new PullToRefreshLayout(getActivity());
		ActionBarPullToRefresh.from(getActivity())
				.options(getPullToRefreshOptions())
				.insertLayoutInto(viewgroup)
				.listener(onRefreshListener)
				.setup(pullToRefreshLayout);

		// One adapter serves both views; only the visible view has it set. It must exist before
		// initListType, which calls setListViewType on it.
		adapter = new DocumentMyAdapter((BaseActivity) getActivity(), imageFetcher);
		gridView = (GridView) view.findViewById(R.id.document_my_gridview);
		gridView.setOnItemClickListener(onItemClickListener);
		gridView.setOnItemLongClickListener(onItemLongClickListener);

		listView = (ListView) view.findViewById(R.id.document_my_listview);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemLongClickListener(onItemLongClickListener);

		sendButton.setVisibility(View.VISIBLE);
		sendButton.setOnClickListener(onClickListener);
		downButton.setVisibility(View.VISIBLE);
		downButton.setOnClickListener(onClickListener);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(onClickListener);

		emptyLayout = (LinearLayout) view.findViewById(R.id.document_empty_layout);
		emptyButton = (Button) view.findViewById(R.id.document_empty_button);
		emptyButton.setOnClickListener(onClickListener);

		// Runs after sortText and sortImage are found, so the saved sort is shown on them.
		initSort();
		initListType();

		return view;
	}

	/**
	 * Loads the saved sort name into fetchSortType; a null or empty preference keeps the current
	 * value. Enum valueOf throws IllegalArgumentException for a name that is not a SortType
	 * constant.
	 */
	private void initSort() {
		if (getActivity() == null) {
			return;
		}
		String sort = SortPreferences.getInstance(getActivity()).getFolderSort();
		if (StringUtils.isNotEmpty(sort)) {
			this.fetchSortType = FetchConstants.SortType.valueOf(sort);
		}
		if (sortText != null) {
			sortText.setText(fetchSortType.getStringResId());
		}
		if (sortImage != null) {
			sortImage.setImageResource(fetchSortType.getIconResId());
		}
	}

	/**
	 * Stored value 0 shows the grid and 1 shows the list. Any other value matches neither case, so
	 * neither view is given the adapter here.
	 */
	private void initListType() {
		if (getActivity() == null) {
			return;
		}
		int listType = DocumentPreferences.getInstance(getActivity()).getListType();
		adapter.setListViewType(listType);
		switch (listType) {
			case 0: // grid
				gridView.setVisibility(View.VISIBLE);
				gridView.setAdapter(adapter);
				listView.setVisibility(View.GONE);
				gridChangeButton.setChecked(true);
				listChangeButton.setChecked(false);
				break;
			case 1: // list
				gridView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				gridChangeButton.setChecked(false);
				listChangeButton.setChecked(true);
				break;
		}
	}

	/**
	 * Reuses the MY_DOCS fetcher if the manager already has one; otherwise creates one with the
	 * current sort and registers it. For example, if the stored sort changed from DateDesc to
	 * another server-side sort, the reused fetcher's sort differs, so its items are dropped and
	 * the new sort is set. A freshly created fetcher already has the sort, so that branch does not
	 * fire.
	 */
	private void initItemFetcher() {
		ItemFetchManager manager = ItemFetchManager.getInstance();
		if (manager.hasFetcher(ItemFetchManager.ItemType.MY_DOCS)) {
			this.fetcher = (DocumentMyItemFetcher) manager.getFetcher(ItemFetchManager.ItemType.MY_DOCS);
		}
		else {
			this.fetcher = new DocumentMyItemFetcher();
			this.fetcher.setSortType(fetchSortType);
			manager.addFetcher(ItemFetchManager.ItemType.MY_DOCS, fetcher);
		}

		if (this.fetcher != null) {
			this.fetcher.setCallback(onFetchCallback);
			if (fetchSortType != this.fetcher.getSortType()) {
				this.fetcher.removeAll();
				this.fetcher.setSortType(fetchSortType);
				this.adapter.notifyDataSetChanged();
			}
			// The document progress is shown only when nothing is loaded yet. onCountChange(0),
			// onFetchComplete and onFetchError hide it.
			if (this.fetcher.getItemCount() <= 0) {
				showProgressForDoc();
			}
		}

		// The adapter draws items and checked states from this fetcher.
		this.adapter.setItemFetcher(this.fetcher);
	}

	/**
	 * Called on each count change. With zero items, the empty layout and its button (which runs
	 * startNaverOffice) are shown.
	 */
	private void setEmptyView() {
		if (this.fetcher.getItemCount() == 0) {
			this.emptyLayout.setVisibility(View.VISIBLE);
		}
		else {
			this.emptyLayout.setVisibility(View.GONE);
		}
		setActionBarEnabledRightButton();
	}

	@Override
	public void onModeChange(ListMode mode) {
		if (fetcher != null) {
			fetcher.clearCheckedItems();
		}
		if (adapter != null) {
			adapter.setListMode(mode);
			adapter.notifyDataSetChanged();
		}

		if (mode.isNormalMode()) {
			hideEditMenu();
			this.gridView.setFastScrollEnabled(true);
			this.listView.setFastScrollEnabled(true);
			this.gridChangeButton.setEnabled(true);
			this.listChangeButton.setEnabled(true);
		}
		else {
			showEditMenu();
			this.gridView.setFastScrollEnabled(false);
			this.listView.setFastScrollEnabled(false);
			this.gridChangeButton.setEnabled(false);
			this.listChangeButton.setEnabled(false);
		}
		if (gridChangeButton.isChecked()) {
			toggleHeightForEditMenu(gridView);
		}
		else {
			toggleHeightForEditMenu(listView);
		}
		setEnableEditModeButton();
	}

	private void setEnableEditModeButton() {
		// The send, download and delete buttons are enabled only while at least one item is
		// checked.
		if (fetcher == null || fetcher.getCheckedCount() <= 0) {
			sendButton.setEnabled(false);
			downButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
		else {
			sendButton.setEnabled(true);
			downButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
	}

	private void setActionBarTitle() {
		// The title is changed only in edit mode.
		if (adapter != null && adapter.getListMode().isEditMode() && documentListener != null) {
			documentListener.onActionBarChangeTitle(getTitleMessage());
		}
	}

	/**
	 * Returns the plain edit title when there is no fetcher, no listener or nothing checked.
	 * Otherwise the count is formatted into the title; for example, 3 checked items produce the
	 * count variant with 3.
	 */
	private String getTitleMessage() {
		if (fetcher == null) {
			return getString(R.string.document_gnb_title_edit);
		}
		else if (documentListener == null || fetcher.getCheckedCount() == 0) {
			return getString(R.string.document_gnb_title_edit);
		}

		return getString(R.string.document_gnb_title_edit_with_count, fetcher.getCheckedCount());
	}

	@Override
	public void allItemChecked(boolean checked) {
		AceHelper.nClick(TAG, "dce", "selectall", null);
		if (adapter != null) {
			if (checked) {
				fetcher.checkAll();
			}
			else {
				fetcher.clearCheckedItems();
			}
			adapter.notifyDataSetChanged();
			setActionBarTitle();
			setEnableEditModeButton();
		}
	}

	/**
	 * Reports all-checked when the checked count equals the item count. For example, 5 of 5 gives
	 * true; unchecking one gives 4 of 5, which is false. An empty list (0 of 0) also reports true.
	 */
	private void setActionBarChecked() {
		if (documentListener != null) {
			if (fetcher.getCheckedCount() == fetcher.getItemCount()) {
				documentListener.onActionBarAllChecked(true);
			}
			else {
				documentListener.onActionBarAllChecked(false);
			}
		}
	}

	/**
	 * The dialog index maps by position to blog, mail and other apps, so the order of
	 * send_to_list_without_cafe must match cases 0 to 2. The local adapter hides the field of the
	 * same name. Nothing is sent unless the host is an NDriveBaseActivity.
	 */
	protected void doSend() {
		String[] list = getResources().getStringArray(R.array.send_to_list_without_cafe);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, list);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.send_to_title);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Activity activity = getActivity();
				if (activity instanceof NDriveBaseActivity) {
					switch (which) {
						case 0: // blogApp
							SendHelper.sendToBlogApp((NDriveBaseActivity) activity, fetcher.getCheckedItems());
							AceHelper.nClick(DocumentMyFragment.class.getSimpleName(), "snd", "2blog", null);
							break;

						case 1: // mailApp
							SendHelper.sendToMailApp((NDriveBaseActivity) activity, fetcher.getCheckedItems());
							AceHelper.nClick(DocumentMyFragment.class.getSimpleName(), "snd", "2mail", null);
							break;

						case 2: // otherApp
							SendHelper.sendToOtherApps((NDriveBaseActivity) activity, fetcher.getCheckedItems());
							AceHelper.nClick(DocumentMyFragment.class.getSimpleName(), "snd", "2apps", null);
							break;
					}
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Downloads right away when SettingsUtils reports the network as available. Otherwise it shows
	 * the mobile network dialog, whose listener starts the download.
	 */
	private void checkMobileNetwork() {
		boolean isTransferNetworkAvailable = SettingsUtils.isNetworkAvailable(getActivity().getApplicationContext());

		if (isTransferNetworkAvailable) {
			doDownload();
		}
		else {
			SettingsUtils.showMobileNetworkDialog((BaseActivity) getActivity(), false, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					doDownload();
				}
			});
		}
	}

	/**
	 * The worker is given the fetcher as its item source. On completion it returns to normal mode
	 * and opens the download list, but only if the fragment is still attached.
	 */
	protected void doDownload() {
		DownloadWorker<PropStat> downloadWorker = new DownloadWorker<>(getActivity(), fetcher);
		downloadWorker.setListener(new BaseWorkerListener() {
			@Override
			public void onCompleted() {
				if (getActivity() != null) {
					if (documentListener != null) {
						documentListener.onModeChange(ListMode.NORMAL);
					}
					Intent intent = new Intent(getActivity(), DownloadListActivity.class);
					startActivity(intent);
				}
			}
		});
		WorkerManager.getInstance().executeWorker(downloadWorker);
	}

	private void showDeleteConfirmDialog() {
		// The checked count is passed to the dialog as text; the user's answer comes back through
		// onDialogClick.
		CommonDialog commonDialog = CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm, Integer.toString(fetcher.getCheckedCount()));
		commonDialog.show(getFragmentManager(), CommonDialog.TAG);
	}

	@Override
	public void onDialogClick(DialogType type, int id) {
		switch (type) {
			case ServerFileDeleteConfirm:
				// Only a yes on the delete confirmation starts deletion; other dialog types go to
				// the parent.
				if (id == R.string.dialog_button_yes) {
					doDelete();
				}
				break;

			default:
				super.onDialogClick(type, id);
				break;
		}
	}

	/**
	 * Each callback returns early if the fragment has been detached. For example, with 3 checked
	 * items where 2 succeed and 1 fails: onSuccess removes 2 items from the fetcher, onError shows
	 * one error, and onComplete hides progress, toasts a count of 2 and clears the checks.
	 */
	protected void doDelete() {
		showProgress(true);

		DeleteFileActionHelper helper = new DeleteFileActionHelper((BaseActivity) getActivity());
		helper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {
			@Override
			public void onComplete(int successCount, int errorCount) {
				if (getActivity() == null) {
					return;
				}

				hideProgress();
				if (successCount > 0) {
					showShortToast(getString(R.string.dialog_message_delete_complete, successCount));
				}
				fetcher.clearCheckedItems();
				adapter.notifyDataSetChanged();
				setActionBarTitle();
				setEnableEditModeButton();
			}

			@Override
			public void onSuccess(PropStat item) {
				if (getActivity() == null) {
					return;
				}
				fetcher.removeItem(item);
			}

			@Override
			public void onError(PropStat item, int errorCode) {
				if (getActivity() == null) {
					return;
				}
				DialogType showType = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode);
				// A per-file toast with the name and code is shown only when the error helper
				// falls back to UnknownError.
				if (showType == DialogType.UnknownError) {
					String msg = getString(R.string.dialog_message_delete_fail, item.getName(), errorCode);
					showShortToast(msg);
				}
			}
		});
		helper.performActions(fetcher.getCheckedItems());
	}

	@Override
	public int getItemCount() {
		// Returns -1 when no fetcher is attached yet, which is different from an empty list (0).
		return fetcher != null ? fetcher.getItemCount() : -1;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// In EDIT mode a tap toggles the item's check and refreshes the title, buttons and
			// all-checked state. In any other mode it opens the file at that position.
			switch (adapter.getListMode()) {
				case EDIT: {
					fetcher.toggleChecked(position);
					adapter.notifyDataSetChanged();
					setActionBarTitle();
					setEnableEditModeButton();
					setActionBarChecked();
				}
				break;
				default:
					FileOpenHelper.open((NDriveBaseActivity) getActivity(), fetcher.getItem(position));
					break;
			}
		}
	};

	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
			// A long press in normal mode asks the listener to switch to EDIT. Returning false
			// leaves the long press unconsumed.
			if (documentListener != null && adapter.getListMode().isNormalMode()) {
				documentListener.onModeChange(ListMode.EDIT);
			}
			return false;
		}
	};

	private OnRefreshListener onRefreshListener = new OnRefreshListener() {
		@Override
		public void onRefreshStarted(View view) {
			// Ignored until a fetcher exists and while detached. Otherwise it clears all items and
			// calls fetch with 0; the fetch callback stops the refresh indicator.
			if (fetcher == null || getActivity() == null) {
				return;
			}
			showProgress(true);
			fetcher.removeAll();
			fetcher.fetch((BaseActivity) getActivity(), 0);
			setActionBarTitle();
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		// Dispatches on the clicked view's id; the first four branches cover the edit buttons and
		// the empty-layout button.
		public void onClick(View view) {
			if (view.getId() == R.id.edit_mode_send_button) {
				AceHelper.nClick(TAG, "dce", "send", null);
				doSend();
			}
			else if (view.getId() == R.id.edit_mode_down_button) {
				AceHelper.nClick(TAG, "dce", "down", null);
				checkMobileNetwork();
			}
			else if (view.getId() == R.id.edit_mode_delete_button) {
				AceHelper.nClick(TAG, "dce", "del", null);
				showDeleteConfirmDialog();
			}
			else if (view.getId() == R.id.document_empty_button) {
				startNaverOffice();
			}
			else if (view.getId() == R.id.document_my_grid_change_button) {
				AceHelper.nClick(TAG, "dce", "grid", null);
				changeGridView();
			}
			else if (view.getId() == R.id.document_my_list_change_button) {
				AceHelper.nClick(TAG, "dce", "list", null);
				changeListView();
			}
			else if (view.getId() == R.id.document_my_sort_layout) {
				if (documentListener != null) {
					documentListener.doSort(true);
				}
			}
		}
	};

	private BaseItemFetcher.OnFetchCallback onFetchCallback = new BaseItemFetcher.OnFetchCallback() {
		public void onCountChange(int count) {
			// A count of zero ends both progress indicators and the pull refresh as well. Every
			// count change updates the empty layout.
			if (count == 0) {
				hideProgress();
				hideProgressForDoc();
				pullToRefreshLayout.setRefreshComplete();
			}
			setEmptyView();
		}

		@Override
		public void onFetchComplete() {
			hideProgress();
			hideProgressForDoc();
			pullToRefreshLayout.setRefreshComplete();
			adapter.notifyDataSetChanged();
		}


		@Override
		public void onFetchAllComplete() {
		}

		@Override
		public void onFetchError(int errorCode, String errorText) {
			hideProgress();
			hideProgressForDoc();
			pullToRefreshLayout.setRefreshComplete();
			showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorText, errorCode);
		}
	};

	/**
	 * Starts the explicit office component with the new-document extra. If that activity is not
	 * installed, an install dialog is shown; any other exception is only logged.
	 */
	private void startNaverOffice() {
		try {
			Intent officeIntent = new Intent();
			officeIntent.setComponent(new ComponentName(NDriveConstants.getNaverOfficePackageName(), NAVER_OFFICE_CLASS_NAME));
			officeIntent.putExtra(EXTRA_KEY_OFFICE_NEW_DOCUMENT, true);

			startActivity(officeIntent);
		}
		catch (ActivityNotFoundException e) {
			showDialog(DialogType.InstallNaverOffice);
		}
		catch (Exception e) {
			NLog.e(TAG, e, e.toString());
		}
	}

	/**
	 * The grid's first visible position is read while the grid is still showing, then applied to
	 * the list, so the scroll position carries over. The choice is saved as 1.
	 */
	private void changeListView() {
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		listView.setSelection(gridView.getFirstVisiblePosition());
		gridView.setVisibility(View.GONE);
		adapter.setListViewType(1);
		adapter.notifyDataSetChanged();
		gridChangeButton.setChecked(false);
		listChangeButton.setChecked(true);
		DocumentPreferences.getInstance(getActivity()).setListType(1);
	}

	/**
	 * Mirrors changeListView: carries the list's first visible position over to the grid and saves
	 * 0.
	 */
	private void changeGridView() {
		gridView.setVisibility(View.VISIBLE);
		gridView.setAdapter(adapter);
		gridView.setSelection(listView.getFirstVisiblePosition());
		listView.setVisibility(View.GONE);
		adapter.setListViewType(0);
		adapter.notifyDataSetChanged();
		gridChangeButton.setChecked(true);
		listChangeButton.setChecked(false);
		DocumentPreferences.getInstance(getActivity()).setListType(0);
	}

	@Override
	public void onSortChanged(FetchConstants.SortType sortType, boolean isServierSide) {
		if (isServierSide == true) {
			if (sortType != fetcher.getSortType()) {
				SortPreferences.getInstance(getActivity()).setFolderSort(sortType.toString());
				this.initSort();
				this.setActionBarTitle();
				this.initItemFetcher();
			}
		}
	}

	@Override
	public void refresh() {
		if (fetcher != null) {
			fetcher.clearFetchHistory();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
