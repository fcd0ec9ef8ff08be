/*
 * Shows one cloud folder as a swipeable list and adds an edit mode for acting on checked items. A
 * subclass supplies the fetcher through createFetcher, and setItemFetcher2 reuses or caches it in
 * FetcherFactory under the type, path and share number. It then binds the fetcher to the adapter
 * and routes its callback to progress, empty-view and footer updates. Row buttons and the bottom
 * edit bar start the send, download, copy, move, delete, rename, protect, share and invite flows,
 * most of which end in reloadFolder. Copy and move conflicts are queued and settled one dialog at
 * a time through onDialogClick and onDialogCancel.
 */
package com.naver.android.ndrive.ui.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.naver.android.base.log.Logger;
import com.naver.android.base.util.ActivityUtils;
import com.naver.android.base.util.FileNameValidator;
import com.naver.android.base.utils.VersionUtils;
import com.naver.android.base.util.vendor.commons.lang.StringUtils;
import com.naver.android.base.task.TaskExecutor;
import com.naver.android.base.task.TransferListener;
import com.naver.android.base.task.network.callback.ApiCallback;
import com.naver.android.ndrive.common.AppConfig;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.common.api.ResponseChecker;
import com.naver.android.ndrive.helper.SendHelper;
import com.naver.android.ndrive.action.CheckAllAction;
import com.naver.android.ndrive.action.CopyAction;
import com.naver.android.ndrive.action.CreateFolderAction;
import com.naver.android.ndrive.action.DeleteAction;
import com.naver.android.ndrive.action.FileOpener;
import com.naver.android.ndrive.action.FolderAction;
import com.naver.android.ndrive.action.MoveAction;
import com.naver.android.ndrive.action.ProtectAction;
import com.naver.android.ndrive.action.RenameAction;
import com.naver.android.ndrive.action.TempFiles;
import com.naver.android.ndrive.core.navigation.NDriveNavigationActivity;
import com.naver.android.ndrive.data.api.folder.ShareApi;
import com.naver.android.ndrive.data.api.share.ShareInviteApi;
import com.naver.android.ndrive.data.fetcher.FetcherFactory;
import com.naver.android.ndrive.data.fetcher.FolderSort;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetcher2;
import com.naver.android.ndrive.data.fetcher.PropStatPolicy;
import com.naver.android.ndrive.data.fetcher.folder.ProtectedFetcher;
import com.naver.android.ndrive.data.model.LocAgreementResponse;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.CheckDuplicate;
import com.naver.android.ndrive.data.model.folder.ShareFolderResponse;
import com.naver.android.ndrive.prefs.FolderSortPrefs;
import com.naver.android.ndrive.prefs.NoticePreference;
import com.naver.android.ndrive.prefs.ProtectToast;
import com.naver.android.ndrive.utils.DateUtils;
import com.naver.android.ndrive.utils.MediaFileUtils;
import com.naver.android.ndrive.utils.NetworkUtils2;
import com.naver.android.ndrive.utils.TaskStateChecker;
import com.naver.android.ndrive.transfer.DownloadTask;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.FindFolderActivity;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.common.SortPopup;
import com.naver.android.ndrive.ui.dialog.DialogToasts;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.folder.share.InviteUserByContactActivity;
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoActivity;
import com.naver.android.ndrive.ui.folder.share.ShareUrlActivity;
import com.naver.android.ndrive.ui.music.player.MusicData;
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity;
import com.naver.android.ndrive.ui.music.player.MusicPlayerManager;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.search.FileSearchActivity;
import com.naver.android.ndrive.ui.shortcut.ShortcutCreator;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.swipelistview.SwipeListView;
import com.naver.android.ndrive.ui.widget.swipelistview.SwipeListViewListener;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.navernotice.NaverNoticeBrowser;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Subclasses implement onItemClick and createFetcher. setupDrawerListener has to run before
 * setupUploadButton: the adapter is attached only when listView is non-null, and setListMode
 * animates editModeLayout, which getActionBarDefaultColor finds. Edit-mode actions all work on the
 * fetcher's check state rather than on positions, so single-row buttons first reduce the selection
 * to that row.
 */
abstract public class BaseFolderActivity extends NDriveNavigationActivity implements View.OnClickListener {

	/**
	 * Constant
	 */
	private static final String TAG2 = "BaseFolderActivity";
	/**
	 * Request codes sent with startActivityForResult from this class; onActivityResult switches on
	 * them together with several literal codes handled there.
	 */
	private static final int REQUEST_SHARE_INFO = 1029;
	private static final int REQUEST_INVITE_USER = 8328;
	private static final int REQUEST_SHARE_URL = 2384;
	private static final int REQUEST_COPY_FOLDER = 3072;
	private static final int REQUEST_MOVE_FOLDER = 9326;

	/**
	 * Length in milliseconds of the edit bar slide used by both loadDataHomeInfo and
	 * loadDiskSpaceInfo.
	 */
	private static final int ANIMATION_DURATION = 300;


	/**
	 * Stays null until setupListView runs, which is why most methods check it before use.
	 */
	protected SwipeListView listView;

	/**
	 * Footer View
	 */
	private View footerView;

	/**
	 * SwipeRefresh
	 */
	private CustomSwipeRefreshLayout swipeRefreshLayout;

	/**
	 * The fetcher holds the folder's items and the check state that every edit action reads
	 * through getCheckedItems. It may be the same instance stored in the FetcherFactory cache.
	 */
	protected FolderAdapter adapter;
	protected ItemFetcher2<PropStat> fetcher;
	/**
	 * Set by setItemFetcher2 and saved under "item_type", so applySortType can rebuild the fetcher
	 * with the same type after a sort change.
	 */
	protected FetcherFactory.FetchType itemType;

	/**
	 * 현재 보여지는 폴더의 정보
	 */
	protected String path;
	/**
	 * These values are filled from the launching intent in setupUploadButton and from saved state
	 * in restoreState, using the keys written by onSaveInstanceState. The shareNo field, not the
	 * currentShareNo argument, is part of the FetcherFactory cache key.
	 */
	protected long shareNo;
	protected String shareInfo;
	protected String shareName;
	protected String owner;
	protected String ownerId;
	protected long ownerIdx;
	protected int ownerIdc;
	protected String ownership;

	/**
	 * 이미 공유된 상위 폴더의 정보
	 */
	protected long parentShareNo;
	/**
	 * Set by checkUpperFolderShared when the server reports an enclosing shared folder. They are
	 * read when the user confirms the ParentFolderIsAlreadySharedReshare dialog.
	 */
	protected String parentHref;

	/**
	 * 복사/이동 대상 폴더 정보
	 */
	private String destinationPath;
	/**
	 * Written by loadDestinationFromIntent from the folder picker result and reused by copyItems
	 * and moveItems, so overwrite retries target the same folder as the first pass.
	 */
	private long destinationShareNo;
	private String destinationOwnerId;
	private long destinationOwnerIdx;
	private int destinationOwnerIdc;
	private String destinationOwnership;

	/**
	 * Items the first copy or move pass failed on. Reasons 6 and 7 are queued in
	 * protectedConflictItems, and 8 and 9 in duplicateConflictItems. The head of each list is the
	 * item the current dialog asks about, and the protected list is always drained first.
	 */
	private List<PropStat> protectedConflictItems = new ArrayList<>();
	private List<PropStat> duplicateConflictItems = new ArrayList<>();
	/**
	 * Holds the overwrite dialog shown most recently. onDialogClick reads its all-checkbox to
	 * choose between the head item and the whole queue.
	 */
	private OverwriteConfirmDialog overwriteConfirmDialog;

	/**
	 * Set from the intent "refresh" extra or by onRestart. setItemFetcher2 consumes it on a cache
	 * hit by clearing the fetch history and resetting the flag to false.
	 */
	protected boolean needRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * When ActivityUtils reports NaverNoticeBrowser as the top activity class, isStarted is
	 * cleared and needRefresh is set. The next setItemFetcher2 call then clears the cached
	 * fetcher's history.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (StringUtils.equalsIgnoreCase(NaverNoticeBrowser.class.getName(), ActivityUtils.getTopActivityClassName(this))) {
			isStarted = false;
			needRefresh = true;
		}
	}
	/**
	 * Reattaches fetcherCallback only while this screen is active and only if a different
	 * callback, or none after onPause, is set. Fetchers live in the FetcherFactory singleton, so
	 * the same instance can be bound elsewhere.
	 */
	@Override
	protected void onResume2() {
		super.onResume2();

		if (isActiveScreen() && fetcher != null && fetcher.getCallback() != fetcherCallback) {
			fetcher.setCallback(fetcherCallback);
		}
	}

	/**
	 * Detaching the callback stops fetch results from changing this screen's progress, empty view
	 * and dialogs while it is paused. onResume2 restores it.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (fetcher != null) {
			fetcher.setCallback(null);
		}
	}

	protected void initDatahomeNotice() {
		// Passes this activity both as host and as listener, so action bar button clicks arrive in
		// onClick.
		actionBarHelper.initialize(this, this);
	}

	protected void setupDrawerListener() {
		// Builds the refresh layout, the list with its footer and the hidden edit bar, then wires
		// the folder add button if the layout has one.
		setupSwipeRefresh();
		setupListView();

		getActionBarDefaultColor();

		View folderAdd = findViewById(R.id.folder_add);
		if (folderAdd != null) {
			folderAdd.setOnClickListener(this);
		}
	}


	/**
	 * Swipe Refresh 설정
	 * - {@link #setupListView()}에서 refresh layout의 enable을 상태에 따라 설정하고 있다.
	 */
	private void setupSwipeRefresh() {
		swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
		// Pull to refresh and the retry button on the no-network placeholder both reload through
		// loadDeviceMediaCount.
		swipeRefreshLayout.setOnRefreshListener(() -> loadDeviceMediaCount());
		// Enabled at start, but the list's onScroll toggles it afterwards so pulling works only at
		// the very top.
		swipeRefreshLayout.setEnabled(true);
	}


	/**
	 * List View 설정
	 *
	 */
	private void setupListView() {

		listView = (SwipeListView) findViewById(R.id.listview);

		/*
		 * Footer View 설정
		 */
		View listFooter = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		// The footer row is added once. updateFooterVisibility later shows or hides only the inner
		// footer view, so the list keeps the row itself.
		footerView = listFooter.findViewById(R.id.footer);
		listView.addFooterView(listFooter);

		// Swipe gestures map onto the item API. Opening a row closes any other open row, a tap
		// goes to the subclass's onItemClick, and a long press in normal mode enters edit mode and
		// checks the pressed row.
		listView.setSwipeListViewListener(new SwipeListViewListener() {

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				closeOpenedItems();
				AceStats.nClick(getLogScreenName(), getItemLogType(position), "sopen", null);
			}

			@Override
			public void onChoiceChanged(int position, boolean selected) {
				onItemChoiceChanged(position, selected);
			}

			@Override
			public void onClickFrontView(int position) {
				onItemClick(position);
			}

			@Override
			public void onLongClickFrontView(int position) {
				if (actionBarHelper.getListMode().isNormalMode()) {
					setListMode(ListMode.EDIT);
					toggleItemChecked(position);
					AceStats.nClick(getLogScreenName(), "flt", "longpress", null);
				}
			}
		});

		listView.setScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Fast scroll switches on when scrolling starts and scrollHandler switches it off
				// 500 ms after the list settles. A new scroll removes the pending message, so the
				// thumb stays visible during continuous scrolling.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					/**
					 * 스크롤이 멈춘 뒤 500ms 후에 fastScroll을 끈다.
					 */
					scrollHandler.sendEmptyMessageDelayed(0, 500);

				} else {
					if (scrollHandler.hasMessages(0)) {
						scrollHandler.removeMessages(0);
					}

					if (!listView.isFastScrollEnabled()) {
						listView.setFastScrollEnabled(true);
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Swipe refresh is allowed only when position 0 is the first visible row and its
				// top is exactly 0. For example, a list scrolled 10 px into the first row gives
				// getTop() of -10 and disables pulling. Any exception, such as getChildAt(0)
				// returning null before layout, is printed and ignored.
				if (view != null && view.getCount() > 0) {
					try {
						boolean scrollFirst = view.getFirstVisiblePosition() == 0;
						boolean noScroll = view.getChildAt(0).getTop() == 0;

						if (swipeRefreshLayout != null) {
							swipeRefreshLayout.setEnabled(scrollFirst && noScroll);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});

	}

	/**
	 * 편집모드 하단 레이아웃과 버튼들을 설정한다.
	 */
	protected void getActionBarDefaultColor() {
		// Finds the edit bar and its five buttons, makes the buttons visible and sends their
		// clicks to onClick. The bar starts pushed down by its own height, so loadDataHomeInfo can
		// slide it up to translation 0.
		final int EDITMODE_LAYOUT_HEIGHT = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);

		editModeLayout = (ViewGroup) findViewById(R.id.edit_mode_layout);
		editModeLayout.setY(EDITMODE_LAYOUT_HEIGHT);

		editModeSendButton = (ImageButton) findViewById(R.id.edit_mode_send_button);
		editModeSendButton.setVisibility(View.VISIBLE);
		editModeSendButton.setOnClickListener(this);

		editModeDownButton = (ImageButton) findViewById(R.id.edit_mode_down_button);
		editModeDownButton.setVisibility(View.VISIBLE);
		editModeDownButton.setOnClickListener(this);

		editModeCopyButton = (ImageButton) findViewById(R.id.edit_mode_copy_button);
		editModeCopyButton.setVisibility(View.VISIBLE);
		editModeCopyButton.setOnClickListener(this);

		editModeMoveButton = (ImageButton) findViewById(R.id.edit_mode_move_button);
		editModeMoveButton.setVisibility(View.VISIBLE);
		editModeMoveButton.setOnClickListener(this);

		editModeDeleteButton = (ImageButton) findViewById(R.id.edit_mode_delete_button);
		editModeDeleteButton.setVisibility(View.VISIBLE);
		editModeDeleteButton.setOnClickListener(this);

	}

	/**
	 * Assigned in getActionBarDefaultColor. requestRegisterUserInfo changes their visibility and
	 * enabled state, so that method must have run first.
	 */
	protected ViewGroup editModeLayout;
	protected ImageButton editModeSendButton;
	protected ImageButton editModeDownButton;
	protected ImageButton editModeCopyButton;
	protected ImageButton editModeMoveButton;
	protected ImageButton editModeDeleteButton;

	/**
	 * 권한과 선택된 아이템에 따라 editmode의 버튼들을 보여주거나 활성화 시킨다.
	 */
	protected void requestRegisterUserInfo() {

		// Visibility follows permissions: delete and move need write access on the current folder,
		// and download needs download authority. Enablement is then decided in layers in which
		// each later rule can only disable a button. The final state is therefore the strictest
		// rule that applies.
		if (fetcher == null) {
			return;
		}

		/*------------------ 버튼 유무 ---------------------*/
		if (fetcher.canWrite()) {
			editModeDeleteButton.setVisibility(View.VISIBLE); // 쓰기권한 있어야 삭제가능
			editModeMoveButton.setVisibility(View.VISIBLE);
		} else {
			editModeDeleteButton.setVisibility(View.GONE); // 쓰기권한 없으면 삭제 불가능
			editModeMoveButton.setVisibility(View.GONE);
		}

		if (NoticePreference.getInstance(this).hasDownloadAuth()) {
			editModeDownButton.setVisibility(View.VISIBLE);
		} else {
			editModeDownButton.setVisibility(View.GONE);
		}

		/*------------------ 사용가능 유무 ---------------------*/
		/**
		 * 차단일 경우에는 체크된 아이템들 중 공유아닌 것이 있으면 보내기를 막는다.
		 */
		boolean bTaskBlocked = TaskStateChecker.isTaskBlockedSecondary(this);
		// In the blocked state, send and download stay enabled only when every checked item is
		// shared. For example, three checked shared items keep both enabled, while adding one
		// unshared item disables both.
		boolean hasCheckedNotSharedItems = hasCheckedNotSharedItem();
		editModeSendButton.setEnabled(!bTaskBlocked || !hasCheckedNotSharedItems);

		// 차단일 경우에는 체크된 아이템들 중 공유가 아닌 것이 있으면 다운로드 막는다.
		editModeDownButton.setEnabled(!bTaskBlocked || !hasCheckedNotSharedItems);

		editModeCopyButton.setEnabled(true);
		editModeMoveButton.setEnabled(true);
		editModeDeleteButton.setEnabled(true);

		// With nothing checked every action is disabled, and the per-item rules below are skipped.
		if (fetcher.getCheckedCount() <= 0) {
			editModeSendButton.setEnabled(false);
			editModeDownButton.setEnabled(false);
			editModeCopyButton.setEnabled(false);
			editModeMoveButton.setEnabled(false);
			editModeDeleteButton.setEnabled(false);
			return;
		}

		/**---------------------------------
		 * 선택한 콘텐츠 유무에 따라 판단한다.
		 ---------------------------------*/
		/**
		 * 보내기
		 * 1. 폴더가 선택되어있다면 보내기 막는다.
		 * 2. 저작권이 있는 음악 파일이 선택되어있다면 보내기 막는다.
		 */
		if (hasCheckedFolder() || hasCheckedCopyrightedFile()) {
			editModeSendButton.setEnabled(false);
		}
		// 저작권 콘텐츠가 있고 다운로드 권한이 없는 경우
		if (hasCheckedCopyright() && !NoticePreference.getInstance(this).hasDownloadAuth()) {
			editModeSendButton.setEnabled(false);
		}

		// 읽기전용 파일 선택시 이동/삭제 막음
		if (hasCheckedReadOnlyItem()) {
			// The read-only rule relies on hasCheckedReadOnlyItem. Shared root folders and
			// URL-shared items can still be copied, but the rule after this one prevents moving
			// them.
			editModeMoveButton.setEnabled(false);
			editModeDeleteButton.setEnabled(false);
		}

		// 공유 루트 폴더나 URL 공유 항목은 이동 불가
		if (hasCheckedSharedRoot()) {
			editModeMoveButton.setEnabled(false);
		}

		// 공유초대 수락 전인 항목이 있으면 기능제한
		if (hasCheckedNotAcceptedShare()) {
			editModeSendButton.setEnabled(false);
			editModeDownButton.setEnabled(false);
			editModeCopyButton.setEnabled(false);
			editModeMoveButton.setEnabled(false);
			editModeDeleteButton.setEnabled(false);
		}

		// 암호화, 업로드, 바이러스 등 차단 항목이 있으면 보내기,다운,복사,이동 막기
		if (hasCheckedBlockedItem()) {
			editModeSendButton.setEnabled(false);
			editModeDownButton.setEnabled(false);
			editModeCopyButton.setEnabled(false);
			editModeMoveButton.setEnabled(false);
			if (hasCheckedEncryptedItem()) {
				editModeDeleteButton.setEnabled(false);
			}
		}
	}



	protected void loadDataHomeInfo() {

		// Runs when edit mode starts. It refreshes button state, then stops if the inherited
		// editModeDepth is above zero. Otherwise it slides the edit bar up over ANIMATION_DURATION
		// and makes it visible when the animation ends.
		requestRegisterUserInfo();

		if (editModeDepth > 0) {
			return;
		}


		if (listView != null) {
			setFastScroll(listView);
		}

		editModeLayout.animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				editModeLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	protected void loadDiskSpaceInfo() {

		// The counterpart of loadDataHomeInfo for leaving edit mode. It acts only when
		// editModeDepth is non-zero, sliding the bar down by its height and hiding it once the
		// animation ends.
		if (editModeDepth == 0) {
			return;
		}

		if (listView != null) {
			setFastScroll(listView);
		}

		final int EDITMODE_LAYOUT_HEIGHT = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
		editModeLayout.animate().translationY(EDITMODE_LAYOUT_HEIGHT).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				editModeLayout.setVisibility(View.GONE);
			}
		});
	}

	protected void setupUploadButton() {

		/**
		 * 넘어온 Intent에서 폴더 정보를 읽는다.
		 */
		Intent intent = getIntent();
		// Reads the folder to show from the launching intent: path defaults to "/" and numeric
		// extras default to 0. The adapter created below gets its fetcher later, in
		// setItemFetcher2.
		if (intent != null) {
			needRefresh = intent.getBooleanExtra("refresh", false);

			if (intent.hasExtra("path")) {
				path = intent.getStringExtra("path");
			} else {
				path = "/";
			}

			shareNo = intent.getLongExtra("share_no", 0);
			shareInfo = intent.getStringExtra("share_info");
			shareName = intent.getStringExtra("share_name");
			owner = intent.getStringExtra("owner");
			ownerId = intent.getStringExtra("owner_id");
			ownerIdx = intent.getLongExtra("owner_idx", 0);
			ownerIdc = intent.getIntExtra("owner_idc", 0);
			ownership = intent.getStringExtra("ownership");
		}

		Logger.d(TAG2, "fetchPath=%s", path);
		Logger.d(TAG2, "fetchShareNo=%s", shareNo);
		Logger.d(TAG2, "fetchShareInfo=%s", shareInfo);
		Logger.d(TAG2, "fetchShareName=%s", shareName);
		Logger.d(TAG2, "fetchOwner=%s", owner);
		Logger.d(TAG2, "fetchOwnerId=%s", ownerId);
		Logger.d(TAG2, "fetchOwnerIdx=%s", ownerIdx);
		Logger.d(TAG2, "fetchOwnerIdc=%s", ownerIdc);
		Logger.d(TAG2, "fetchOwnership=%s", ownership);

		adapter = new FolderAdapter(this);
		if (listView != null) {
			listView.setAdapter(adapter);
		}

		// Starting in NORMAL also clears any checks and hides the edit bar if it was raised.
		setListMode(ListMode.NORMAL);
	}

	protected void restoreState(Bundle savedInstanceState) {
		// Only keys present in the bundle overwrite fields, so intent values survive for keys
		// missing from saved state. A null bundle changes nothing.
		if (savedInstanceState == null) {
			return;
		}
		if (savedInstanceState.containsKey("item_type")) {
			itemType = (FetcherFactory.FetchType) savedInstanceState.getSerializable("item_type");
		}
		if (savedInstanceState.containsKey("path")) {
			path = savedInstanceState.getString("path");
			Logger.d(TAG2, "restore fetchPath=%s", path);
		}
		if (savedInstanceState.containsKey("share_no")) {
			shareNo = savedInstanceState.getLong("share_no", 0);
			Logger.d(TAG2, "restore fetchShareNo=%s", shareNo);
		}
		if (savedInstanceState.containsKey("share_info")) {
			shareInfo = savedInstanceState.getString("share_info");
			Logger.d(TAG2, "restore fetchShareInfo=%s", shareInfo);
		}
		if (savedInstanceState.containsKey("share_name")) {
			shareName = savedInstanceState.getString("share_name");
			Logger.d(TAG2, "restore fetchShareName=%s", shareName);
		}
		if (savedInstanceState.containsKey("owner")) {
			owner = savedInstanceState.getString("owner");
			Logger.d(TAG2, "restore fetchOwner=%s", owner);
		}
		if (savedInstanceState.containsKey("owner_id")) {
			ownerId = savedInstanceState.getString("owner_id");
			Logger.d(TAG2, "restore fetchOwnerId=%s", ownerId);
		}
		if (savedInstanceState.containsKey("owner_idx")) {
			ownerIdx = savedInstanceState.getLong("owner_idx", 0);
			Logger.d(TAG2, "restore fetchOwnerIdx=%s", ownerIdx);
		}
		if (savedInstanceState.containsKey("owner_idc")) {
			ownerIdc = savedInstanceState.getInt("owner_idc", 0);
			Logger.d(TAG2, "restore fetchOwnerIdc=%s", ownerIdc);
		}
		if (savedInstanceState.containsKey("ownership")) {
			ownership = savedInstanceState.getString("ownership");
			Logger.d(TAG2, "restore fetchOwnership=%s", ownership);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the same keys that restoreState reads. The fetcher, the check state and the list
		// mode are not saved here.
		super.onSaveInstanceState(outState);
		outState.putSerializable("item_type", itemType);
		outState.putString("path", path);
		outState.putLong("share_no", shareNo);
		outState.putString("share_info", shareInfo);
		outState.putString("share_name", shareName);
		outState.putString("owner", owner);
		outState.putString("owner_id", ownerId);
		outState.putLong("owner_idx", ownerIdx);
		outState.putInt("owner_idc", ownerIdc);
		outState.putString("ownership", ownership);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreState(savedInstanceState);
	}

	protected void setListMode(ListMode mode) {
		// Switches between NORMAL and EDIT. It passes the mode to the action bar and adapter,
		// swaps the action bar layout, closes swiped rows, animates the edit bar and sets the
		// status bar colour. A null mode is ignored. Leaving edit mode clears checked items, so
		// re-entering starts with nothing checked.
		if (mode == null) {
			return;
		}

		if (actionBarHelper != null) {
			actionBarHelper.setListMode(mode);
		}

		if (adapter != null) {
			adapter.setListMode(mode);
		}

		switch (mode) {
			case EDIT:
				if (actionBarHelper != null) {
					actionBarHelper.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
				}
				closeOpenedItems();
				if (listView != null) {
					listView.setFastScrollEnabled(false);
					listView.setSwipeActionLeft(2);
				}

				loadDataHomeInfo();
				setVisibilityOpenTaskMenuButton(View.GONE);
				lockDrawer(false);
				setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
				break;
			default:
				if (actionBarHelper != null) {
					actionBarHelper.setCustomView(R.layout.actionbar_normal_with_menu_title_extra_sort_search_editmode_layout);
				}
				closeOpenedItems();
				if (listView != null) {
					listView.setFastScrollEnabled(false);
					listView.setSwipeActionLeft(0);
				}
				loadDiskSpaceInfo();
				setVisibilityOpenTaskMenuButton(View.VISIBLE);
				lockDrawer(true);
				setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));
				clearCheckedItems();
				break;
		}

		updateSortButton();
	}
	/*-----------------------------------
	 * Fetcher2 관련 함수
	 *-----------------------------------*/
	@SuppressLint("NewApi")
	protected void setItemFetcher2(FetcherFactory.FetchType type, String path, long currentShareNo) {
		// Binds this screen to the fetcher for one folder. A cache hit keeps its loaded items and
		// clears its history only when needRefresh is set. A miss shows progress, builds a fetcher
		// through createFetcher and stores it under the same key.
		checkAvailableStorage();
		Logger.d(TAG2, "setItemFetcher() type=%s, path=%s, currentShareNo=%s, shareNo=%s", type, path, currentShareNo, shareNo);

		FetcherFactory factory = FetcherFactory.getInstance();
		if (factory.hasFetcher(type, path, shareNo)) { //폴더별로 fetcher 사용
			fetcher = (ItemFetcher2<PropStat>) factory.getFetcher(type, path, shareNo);

			if (needRefresh) {
				clearFetchHistory();
				needRefresh = false;
			}
		} else {
			showProgress(true);
			fetcher = createFetcher(type, path, shareNo);
			factory.addFetcher(type, path, shareNo, fetcher);
		}

		this.itemType = type;
		this.path = path;
		fetcher.setShareNo(shareNo);
		// For MY_FOLDER, a fetcher that already has a positive current share number keeps it.
		// Every other type always takes the argument.
		if (itemType != FetcherFactory.FetchType.MY_FOLDER || fetcher.getCurrentShareNo() <= 0) {
			fetcher.setCurrentShareNo(currentShareNo);
		}
		fetcher.setCallback(fetcherCallback);

		// If the stored sort differs from the fetcher's, all items are dropped and fetched again
		// from offset 0. This is how applySortType takes effect after it saves the new preference.
		FolderSort.SortType sortType = getFolderSortType();
		if (sortType != fetcher.getSortType()) {
			fetcher.removeAll();
			fetcher.setSortType(sortType);

			fetcher.fetch(this, 0);
		}

		// set the adapter
		if (adapter != null) {
			adapter.setItemFetcher(fetcher);
		}
		if (listView != null) {
			/**
			 * 이전 스크롤 위치를 복원한다.
			 */
			if (fetcher.getFirstVisiblePosition() < 0 && fetcher.getFirstVisibleScrollY() <= 0) {
				listView.setSelection(0);
			} else {
				if (VersionUtils.hasLollipop()) {
					listView.setSelectionFromTop(fetcher.getFirstVisiblePosition(), fetcher.getFirstVisibleScrollY());
				} else {
					listView.setSelection(fetcher.getFirstVisiblePosition());
				}
			}
		}

		closeOpenedItems();

		requestRegisterUserInfo();

		// empty 처리
		if (fetcher.getItemCount() == 0) {
			hideEmptyView();
		}

		updateSortButton();

		updateFooterVisibility(fetcher.getItemCount());
	}

	/**
	 * Handles the delayed message 0 posted by onScrollStateChanged and turns fast scroll off. It
	 * is built with the no-argument Handler constructor during activity construction, so it runs
	 * on that thread's looper.
	 */
	Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (listView != null) {
				listView.setFastScrollEnabled(false);
			}
		}
	};

	/**
	 * fetcher의 콜백
	 */
	protected ItemFetcher.FetchCallback fetcherCallback = new ItemFetcher.FetchCallback() {
		@Override
		public void onCountChange(int count) {
			Logger.d(TAG2, "onCountChange() count=%s", count);
			if (fetcher.getItemCount() == 0) {
				hideProgress();
				swipeRefreshLayout.setRefreshing(false);
				hideEmptyView();
				checkAvailableStorageDone();
			} else {
				checkAvailableStorage();
			}

			updateFooterVisibility(count);
		}

		@Override
		public void onFetchComplete() {
			Logger.d(TAG2, "onFetchComplete()");
			hideProgress();
			swipeRefreshLayout.setRefreshing(false);
			showAutoUploadGuideIfNeeded();

			// 새로운 폴더 생성후 폴더 위치 재설정
			if (StringUtils.isNotEmpty(focusFolderName)) {
				int position = fetcher.getFolderPosition(focusFolderName);
				Logger.d(TAG2, "%s folder position=%s", focusFolderName, position);
				if (position >= 0) {
					if (listView != null) {
						listView.setSelection(position);
					}
				}
				focusFolderName = null;
			}

			updateEditTitle();
			checkAvailableStorageDone();
		}

		@Override
		public void onFetchAllComplete() {
			Logger.d(TAG2, "onFetchAllComplete()");
			hideProgress();
			swipeRefreshLayout.setRefreshing(false);
			showAutoUploadGuideIfNeeded();
			checkAvailableStorageDone();
		}

		@Override
		public void onFetchError(int errorCode, String description) {
			Logger.e(TAG2, "onFetchError() errorCode=%s, message=%s", errorCode, description);
			hideProgress();
			swipeRefreshLayout.setRefreshing(false);
			checkAvailableStorageDone();
			// For -2000 something is reported only when there is nothing on screen: the list is
			// replaced by the no-network placeholder and an error dialog. With items already
			// loaded the error is silent. For 206 and 600 a path-not-found toast appears and the
			// screen goes back. Other codes get a generic error dialog.
			switch (errorCode) {
				case -2000:
					if (fetcher == null || fetcher.getItemCount() <= 0) {
						onLoadFailed();
						showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, errorCode);
					}
					break;
				case 206:
				case 600:
					showShortToast(R.string.dialog_message_path_not_found);
					onBackPressed(); // 존재하지 않는 폴더면 뒤로
					break;
				default:
					showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, description);
					break;
			}
		}
	};

	protected void showEmptyView() {
		// Sets the placeholder to the no-files title and hides its description and retry button,
		// undoing the state that requestPayUserInfo sets.
		TextView emptyText = (TextView) findViewById(R.id.empty_text);
		if (emptyText != null) {
			emptyText.setText(R.string.folder_no_file_title);
			emptyText.setVisibility(View.VISIBLE);
		}
		View emptyDescription = findViewById(R.id.empty_description);
		if (emptyDescription != null) {
			emptyDescription.setVisibility(View.GONE);
		}
		View emptyButton = findViewById(R.id.empty_button);
		if (emptyButton != null) {
			emptyButton.setVisibility(View.GONE);
		}
	}

	protected void hideEmptyView() {
		// Fills the placeholder with showEmptyView and makes android.R.id.empty visible. The
		// edit-mode button is disabled because there is nothing to check; search stays enabled.
		showEmptyView();
		View empty = findViewById(android.R.id.empty);
		if (empty != null) {
			empty.setVisibility(View.VISIBLE);
		}
		actionBarHelper.enableEditModeButton(false);
		actionBarHelper.enableSearchButton(true);
	}

	protected void checkAvailableStorage() {
		// Hides the empty placeholder and enables edit and search. It is called when items exist
		// and at the start of every setItemFetcher2 call.
		View empty = findViewById(android.R.id.empty);
		if (empty != null) {
			empty.setVisibility(View.GONE);
		}
		actionBarHelper.enableEditModeButton(true);
		actionBarHelper.enableSearchButton(true);
	}

	protected void requestPayUserInfo() {

		// Turns the placeholder into the no-network state: an HTML-formatted title, a description
		// and a retry button that runs loadDeviceMediaCount again.
		final TextView emptyText = (TextView) findViewById(R.id.empty_text);
		if (emptyText != null) {
			emptyText.setText(Html.fromHtml(getString(R.string.empty_no_network_title)));
			emptyText.setVisibility(View.VISIBLE);
		}
		TextView emptyDescription = (TextView) findViewById(R.id.empty_description);
		if (emptyDescription != null) {
			emptyDescription.setText(R.string.empty_no_network_description);
			emptyDescription.setVisibility(View.VISIBLE);
		}
		View emptyButton = findViewById(R.id.empty_button);
		if (emptyButton != null) {
			emptyButton.setVisibility(View.VISIBLE);
			emptyButton.setOnClickListener(v -> loadDeviceMediaCount());
		}
	}


	protected void refreshHeaderAndMenu() {

		// Failure path reached from onLoadFailed. It stops both loading indicators, shows the
		// no-network placeholder and keeps search enabled, but leaves the edit-mode button as it
		// was.
		hideProgress();
		swipeRefreshLayout.setRefreshing(false);
		checkAvailableStorageDone();
		requestPayUserInfo();

		View empty = findViewById(android.R.id.empty);
		if (empty != null) {
			empty.setVisibility(View.VISIBLE);
		}

		actionBarHelper.enableSearchButton(true);
	}


	@Override
	protected void onLoadFailed() {
		hideProgress();
		swipeRefreshLayout.setRefreshing(false);
		refreshHeaderAndMenu();
	}


	private void updateFooterVisibility(int count) {
		// The footer appears only when the items can fill the list. For example, a list 1200 px
		// high with 120 px rows fits 10 rows, so 7 items hide the footer and 12 show it. Before
		// layout the height is 0, which gives 0 and shows the footer for any count.
		if (listView == null || footerView == null) {
			return;
		}

		/**
		 * 컨텐츠가 screen 사이즈보다 적은 경우, footer를 감춘다.
		 */
		int visibleCount = listView.getHeight() / getResources().getDimensionPixelSize(R.dimen.folder_item_height);
		if (count < visibleCount) {
			footerView.setVisibility(View.GONE);
		} else {
			footerView.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onClick(View view) {
		// Single click handler for the action bar, the edit bar and the folder add button, chosen
		// by view id. Check-all toggles: if every item is checked it unchecks all, otherwise it
		// checks all through CheckAllAction.
		final int id = view.getId();
		if (id == R.id.actionbar_menu_button) { // Drawer 열기
			openDrawerWithRefresh();
			AceStats.nClick(TAG2, "com", "menu", null);
		} else if (id == R.id.actionbar_title_text) {
			if (listView != null) {
				listView.setSelection(0);
			}
		} else if (id == R.id.actionbar_editmode_button) {
			setListMode(ListMode.EDIT);
			AceStats.nClick(getLogScreenName(), "flt", "edit", null);
		} else if (id == R.id.actionbar_checkall_button) {
			if (fetcher.isAllChecked()) {
				uncheckAllItems();
				AceStats.nClick(getLogScreenName(), getLogPageName(), "unselectall", null);
			} else {
				checkAllItems();
				AceStats.nClick(getLogScreenName(), getLogPageName(), "selectall", null);
			}
		} else if (id == R.id.actionbar_close_button) {
			onBackPressed();
		} else if (id == R.id.actionbar_sort_button) {
			showSortPopup();
		} else if (id == R.id.edit_mode_send_button) {
			AceStats.nClick(getLogScreenName(), getLogPageName(), "send", null);
			sendCheckedItems();
		} else if (id == R.id.edit_mode_down_button) {
			downloadCheckedItems();
			AceStats.nClick(getLogScreenName(), getLogPageName(), "down", null);
		} else if (id == R.id.edit_mode_copy_button) {
			openFolderPicker(REQUEST_COPY_FOLDER);
			AceStats.nClick(getLogScreenName(), getLogPageName(), "copy", null);
		} else if (id == R.id.edit_mode_move_button) {
			openFolderPicker(REQUEST_MOVE_FOLDER);
			AceStats.nClick(getLogScreenName(), getLogPageName(), "move", null);
		} else if (id == R.id.actionbar_search_button) {
			startActivity(new Intent(this, FileSearchActivity.class));
			AceStats.nClick(TAG2, "gnb", "searchfile", null);
		} else if (id == R.id.edit_mode_delete_button) {
			// The checked count is passed as the dialog argument. Deletion runs only when
			// onDialogClick receives the yes button for ServerFileDeleteConfirm.
			showDialog(DialogType.ServerFileDeleteConfirm, Integer.toString(fetcher.getCheckedCount()));
			AceStats.nClick(getLogScreenName(), getLogPageName(), "del", null);
		} else if (id == R.id.folder_add) { //폴더 추가
			AceStats.nClick(getLogScreenName(), "epe", "new", null);
			showCreateFolderDialog();
			AceStats.nClick(getLogScreenName(), getLogPageName(), "new", null);
		}
	}


	/**
	 * 로그에 사용할 페이지 이름. 기본값은 null이다.
	 */
	protected String getLogPageName() {
		return null;
	}

	/**
	 * 아이템 버튼 클릭시 동작을 설정해준다.
	 */
	protected void onItemButtonClick(int position, View view) {

		// Single-row buttons for send, download, delete, copy and move first clear all checks and
		// check only that row. Those paths read fetcher.getCheckedItems rather than a position.
		final int id = view.getId();
		if (id == R.id.open_edit_menu) {
			closeOpenedItems();
			if (listView != null) {
				// Only one row is open at a time, so other rows close before this one slides open.
				listView.openAnimate(position);
			}
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "open", null);
		} else if (id == R.id.close_edit_menu) {
			closeOpenedItems();
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "close", null);
		} else if (id == R.id.share_folder_button) {
			onShareFolderClick(position);
		} else if (id == R.id.share_url_button) {
			shareItem(fetcher.getItem(position));
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "url", null);
		} else if (id == R.id.send_button) {
			clearCheckedItems();
			fetcher.setChecked(position, true);
			sendCheckedItems();
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "send", null);
		} else if (id == R.id.download_button) {
			clearCheckedItems();
			fetcher.setChecked(position, true);
			downloadCheckedItems();
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "down", null);
		} else if (id == R.id.rename_button) {
			renameItem(position);
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "rename", null);
		} else if (id == R.id.delete_button) {
			clearCheckedItems();
			fetcher.setChecked(position, true);
			showDialog(DialogType.ServerFileDeleteConfirm, Integer.toString(fetcher.getCheckedCount()));
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "del", null);
		} else if (id == R.id.protect_button) {
			toggleProtected(position);
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "favorite", null);
		} else if (id == R.id.copy_button) {
			clearCheckedItems();
			fetcher.setChecked(position, true);
			openFolderPicker(REQUEST_COPY_FOLDER);
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "copy", null);
		} else if (id == R.id.move_button) {
			clearCheckedItems();
			fetcher.setChecked(position, true);
			openFolderPicker(REQUEST_MOVE_FOLDER);
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "move", null);
		} else if (id == R.id.shortcut_button) {
			createShortcut(position);
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "shtcut", null);
		} else if (id == R.id.encrypt_button) {
			openEncryptScreen(position);
		} else if (id == R.id.accept_invite) {
			acceptShareInvite(position);
		} else if (id == R.id.decline_invite) {
			rejectShareInvite(position);
		} else if (id == R.id.block) {
			// In edit mode, a tap on the block area toggles the row's check instead of opening it.
			if (actionBarHelper.getListMode().isEditMode()) {
				toggleItemChecked(position);
			}
		}
	}


	/**
	 * Subclass handles a plain row tap. Choice changes from the swipe list also arrive here
	 * through onItemChoiceChanged.
	 */
	protected abstract void onItemClick(int position);

	protected void onItemBlockClick(int position, View view) {

		// In normal mode, a tap on the block area behaves like a long press: it enters edit mode
		// and checks that row.
		if (view.getId() == R.id.block) {
			if (actionBarHelper.getListMode().isNormalMode()) {
				setListMode(ListMode.EDIT);
				toggleItemChecked(position);
			}
		}
	}

	/**
	 * 선택 상태가 바뀌면 아이템 클릭과 동일하게 처리한다.
	 */
	protected void onItemChoiceChanged(int position, boolean isSelected) {
		onItemClick(position);
	}

	/**
	 * 먼저 열린 아이템들을 닫는다.
	 * 열려있는 것들이 없다면, 편집화면을 나간다.
	 *
	 * @return true 아이템이나 편집화면을 닫았다면
	 * false 닫을게 없었다면
	 */
	protected boolean closeItemsOrEditMode() {
		// 우선 스와이프로 열려있는 아이템을 닫는다.
		if (listView != null && listView.closeOpenedItems()) {
			return true;
		}

		if (actionBarHelper.getListMode().isEditMode()) {
			setListMode(ListMode.NORMAL);
			return true;
		}

		return false;
	}


	@Override
	public void onDialogClick(DialogType type, int buttonType) {
		// Example: copying five items where two fail with reason 6 and one with 8 first shows the
		// protected dialog for the first item. Yes without the all-checkbox copies that one item
		// with overwrite, and copyItems' onComplete shows the next dialog. No drops it and asks
		// about the next one at once. When the protected queue is empty, the duplicate queue
		// starts.
		switch (type) {
			case ServerFileDeleteConfirm:
				if (buttonType == R.string.dialog_button_yes) {
					deleteCheckedItems();
				}
				break;
			case CopyOverwriteProtected:
				if (buttonType == R.string.dialog_button_yes) {
					// With the all-checkbox ticked, yes overwrites every queued item in one call
					// and empties the queue. No with the checkbox ticked discards the rest of the
					// queue.
					if (overwriteConfirmDialog.isAllChecked()) {
						copyItems(protectedConflictItems);
						protectedConflictItems.clear();
					} else {
						if (CollectionUtils.isNotEmpty(protectedConflictItems)) {
							copyItem(protectedConflictItems.remove(0));
						}
					}
				} else {
					if (overwriteConfirmDialog.isAllChecked()) {
						protectedConflictItems.clear();
					} else {
						if (CollectionUtils.isNotEmpty(protectedConflictItems)) {
							protectedConflictItems.remove(0);
						}
					}
					showNextOverwriteDialog(false);
				}
				break;
			case CopyOverwriteDuplicatedFile:
			case CopyOverwriteDuplicatedFolder:
				if (buttonType == R.string.dialog_button_yes) {
					if (overwriteConfirmDialog.isAllChecked()) {
						copyItems(duplicateConflictItems);
						duplicateConflictItems.clear();
					} else {
						if (CollectionUtils.isNotEmpty(duplicateConflictItems)) {
							copyItem(duplicateConflictItems.remove(0));
						}
					}
				} else {
					if (overwriteConfirmDialog.isAllChecked()) {
						duplicateConflictItems.clear();
					} else {
						if (CollectionUtils.isNotEmpty(duplicateConflictItems)) {
							duplicateConflictItems.remove(0);
						}
					}
					showNextOverwriteDialog(false);
				}
				break;
			case MoveOverwriteProtected:
				// Move conflicts follow the same rules as copy but go through moveItems and
				// moveItem, passing true so later dialogs keep the move types.
				if (buttonType == R.string.dialog_button_yes) {
					if (overwriteConfirmDialog.isAllChecked()) {
						moveItems(protectedConflictItems);
						protectedConflictItems.clear();
					} else {
						if (CollectionUtils.isNotEmpty(protectedConflictItems)) {
							moveItem(protectedConflictItems.remove(0));
						}
					}
				} else {
					if (overwriteConfirmDialog.isAllChecked()) {
						protectedConflictItems.clear();
					} else {
						if (CollectionUtils.isNotEmpty(protectedConflictItems)) {
							protectedConflictItems.remove(0);
						}
					}
					showNextOverwriteDialog(true);
				}
				break;
			case MoveOverwriteDuplicatedFile:
			case MoveOverwriteDuplicatedFolder:
				if (buttonType == R.string.dialog_button_yes) {
					if (overwriteConfirmDialog.isAllChecked()) {
						moveItems(duplicateConflictItems);
						duplicateConflictItems.clear();
					} else {
						if (CollectionUtils.isNotEmpty(duplicateConflictItems)) {
							moveItem(duplicateConflictItems.remove(0));
						}
					}
				} else {
					if (overwriteConfirmDialog.isAllChecked()) {
						duplicateConflictItems.clear();
					} else {
						if (CollectionUtils.isNotEmpty(duplicateConflictItems)) {
							duplicateConflictItems.remove(0);
						}
					}
					showNextOverwriteDialog(true);
				}
				break;
			case FolderMakeErrorDuplicatedName:
			case FolderMakeErrorNotAllowedName:
			case FolderMakeErrorMaxSizeOver:
				// Retry on any folder creation error reopens the name dialog, which starts empty
				// again.
				if (buttonType == R.string.dialog_button_retry) {
					showCreateFolderDialog();
				}
				break;
			case ParentFolderIsAlreadySharedReshare:
				if (buttonType == R.string.dialog_button_ok) {
					// The reshare target is the part of path up to the shared parent's href plus a
					// slash. For example, path "/team/docs/sub/" with parentHref "docs" gives
					// index 6 and opens "/team/docs/". If the href isn't found, nothing opens.
					int index = StringUtils.indexOf(path, parentHref);
					if (index >= 0) {
						String s = String.format("%s%s/", StringUtils.left(path, index), parentHref);
						openShareFolderInfoForPath(s, parentShareNo);
					}
				}
				break;
			default:
				super.onDialogClick(type, buttonType);
				break;
		}
	}

	@Override
	public void onDialogCancel(DialogType type) {
		// Dismissing an overwrite dialog skips only the head item, as No does, but ignores the
		// all-checkbox. The next conflict of the same operation is then shown.
		switch (type) {
			case CopyOverwriteProtected:
			case CopyOverwriteDuplicatedFile:
			case CopyOverwriteDuplicatedFolder:
				List<PropStat> copyPending = type == DialogType.CopyOverwriteProtected ? protectedConflictItems : duplicateConflictItems;
				if (CollectionUtils.isNotEmpty(copyPending)) {
					copyPending.remove(0);
				}
				showNextOverwriteDialog(false);
				break;
			case MoveOverwriteProtected:
			case MoveOverwriteDuplicatedFile:
			case MoveOverwriteDuplicatedFolder:
				List<PropStat> movePending = type == DialogType.MoveOverwriteProtected ? protectedConflictItems : duplicateConflictItems;
				if (CollectionUtils.isNotEmpty(movePending)) {
					movePending.remove(0);
				}
				showNextOverwriteDialog(true);
				break;
			default:
				super.onDialogCancel(type);
		}
	}

	@Override
	public void onCancelProgressDialog(String tag) {
		super.onCancelProgressDialog(tag);
	}

	/*-----------------------------------
	 * data load request
	 *-----------------------------------*/
	protected void loadDeviceMediaCount() {

		// Reload for pull to refresh and the retry button. Without a CMS domain it starts SSO
		// login and stops. Otherwise checks are cleared first. An empty fetcher is reset
		// completely, while one with items only has its history cleared, before a forced fetch
		// from offset 0.
		if (!AppConfig.isCmsDomainSet()) {
			LoginManager.getInstance().requestSsoLogin(this);

			return;
		}

		uncheckAllItems();

		if (fetcher == null) {
			// With no fetcher there is nothing to fetch, so onBaseWorkDone is called instead.
			onBaseWorkDone();
			return;
		}

		if (fetcher.getItemCount() == 0) {
			fetcher.removeAll();
		} else {
			fetcher.clearFetchHistory();
		}
		fetcher.forceFetchCount(this, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(TAG2, "%s.onActivityResult() requestCode=%s resultCode=%s data=%s", getClass().getSimpleName(), requestCode, resultCode, data);
		// Known request codes reload the list or start a copy or move; copy and move results are
		// acted on only with RESULT_OK. Only 1928 and unknown codes continue to
		// super.onActivityResult.
		switch (requestCode) {
			case REQUEST_SHARE_INFO:
				// On the sharing and shared folder screens, result code 1000 with an intent
				// launches the returned intent. Any other outcome reloads the folder.
				if ((resultCode == 1000) && ((this instanceof SharingFolderActivity) || (this instanceof SharedFolderActivity)) && data != null) {
					startActivity(data);
				} else {
					reloadFolder();
				}
				break;
			case 1928:
				if (resultCode == RESULT_OK) {
					// A RESULT_OK without data returns before super.onActivityResult is called.
					if (data == null) {
						return;
					}
					if (data.getBooleanExtra("refresh", false)) {
						reloadFolder();
					}
				}
				super.onActivityResult(requestCode, resultCode, data);
				break;
			case REQUEST_INVITE_USER:
			case REQUEST_SHARE_URL:
				reloadFolder();
				break;
			case REQUEST_COPY_FOLDER:
				if (resultCode == RESULT_OK) {
					copyFromIntent(data);
				}
				break;
			case 4532:
				if (resultCode == RESULT_OK) {
					reloadFolder();
				}
				break;
			case 7572:
			case 9893:
				if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("refresh", false)) {
					reloadFolder();
				}
				break;
			case 7595:
				// The temporary directory is deleted and the folder reloaded whatever the result
				// code.
				TempFiles.deleteTempDirectory(this);
				reloadFolder();
				break;
			case REQUEST_MOVE_FOLDER:
				if (resultCode == RESULT_OK) {
					moveFromIntent(data);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	private void reloadFolder() {
		// Common ending of most actions: it clears history and checks, redraws rows, closes swiped
		// rows, refreshes the edit bar in edit mode and updates the add and sort buttons. A fetch
		// is forced only when the fetcher holds no items; otherwise only the history is cleared
		// here.
		clearFetchHistory();
		clearCheckedItems();
		showAutoUploadGuideIfNeeded();
		closeOpenedItems();
		if (actionBarHelper.getListMode().isEditMode()) {
			requestRegisterUserInfo();
		}
		updateSortButton();
		if (fetcher != null && fetcher.getItemCount() <= 0) {
			fetcher.forceFetchCount(this, 0);
		}
	}

	protected void checkAvailableStorageDone() {
		// Stops the progress indicator and the pull-to-refresh spinner. Every outcome in
		// fetcherCallback calls this.
		hideProgress();
		swipeRefreshLayout.setRefreshing(false);
	}

	protected void clearFetchHistory() {
		if (fetcher != null) {
			fetcher.clearFetchHistory();
		}
	}

	protected void showAutoUploadGuideIfNeeded() {
		// Only redraws the rows through notifyDataSetChanged; it is called after check-state and
		// data changes.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	protected void updateSortButton() { // 폴더 추가 버튼은 쓰기권한 여부에 따라 보여준다
		boolean writeFlag = (fetcher != null && fetcher.canWrite());
		View folderAdd = findViewById(R.id.folder_add);
		if (folderAdd != null) {
			if (writeFlag) {
				folderAdd.setVisibility(View.VISIBLE);
			} else {
				folderAdd.setVisibility(View.GONE);
			}
		}

		if (actionBarHelper != null) {
			// The sort button's description is the current sort's label followed by the sort
			// button suffix string.
			FolderSort.SortType sortType = getFolderSortType();
			actionBarHelper.setSortButtonDescription(new StringBuilder(getString(sortType.getStringResId()))
					.append(getString(R.string.description_actionbar_sort_button)).toString());
		}
	}

	protected void closeOpenedItems() {
		if (listView != null) {
			listView.closeOpenedItems();
		}
	}

	protected void checkAllItems() {
		if (fetcher == null) {
			return;
		}

		// Checking is delegated to CheckAllAction. Only its onSuccess marks every item and
		// refreshes the rows, title and edit bar; cancel leaves checks unchanged.
		CheckAllAction checkAllAction = new CheckAllAction(this, fetcher);
		checkAllAction.setOnActionCallback(new CheckAllAction.CheckAllCallback() {
			@Override
			public void onSuccess() {
				fetcher.setFetchAllCallback(null);
				fetcher.checkAll();
				showAutoUploadGuideIfNeeded();
				updateEditTitle();
				requestRegisterUserInfo();
			}

			@Override
			public void onCancel() {
				// do nothing
			}
		});
		checkAllAction.performAction();
	}

	protected void uncheckAllItems() {
		// Rows, title and edit bar are refreshed even when the fetcher is null, keeping the UI
		// consistent with the empty selection.
		if (fetcher != null) {
			fetcher.uncheckAll();
		}
		showAutoUploadGuideIfNeeded();
		updateEditTitle();
		requestRegisterUserInfo();
	}

	protected void toggleItemChecked(int position) {
		if (fetcher != null) {
			fetcher.toggleChecked(position);
		}
		showAutoUploadGuideIfNeeded();
		updateEditTitle();
		requestRegisterUserInfo();
	}

	private void clearCheckedItems() {
		// Unlike uncheckAllItems, this refreshes nothing. Callers either redraw afterwards or
		// check one row and act on it straight away.
		if (fetcher != null) {
			fetcher.clearCheckedItems();
		}
	}

	protected void updateEditTitle() {
		// Runs only in edit mode. Zero checked items shows the plain edit title, otherwise the
		// title with a count (3 checked sets count text 3). The check-all button mirrors
		// isAllChecked.
		if (fetcher == null) {
			return;
		}
		if (!actionBarHelper.getListMode().isEditMode()) {
			return;
		}

		int checkedCount = fetcher.getCheckedCount();
		if (checkedCount == 0) {
			actionBarHelper.setTitleText(R.string.folder_gnb_edit_title);
		} else {
			actionBarHelper.setTitleText(R.string.folder_gnb_edit_title_with_count);
		}
		actionBarHelper.setCountText(checkedCount);
		actionBarHelper.setAllCheck(fetcher.isAllChecked());
	}

	private boolean hasCheckedFolder() {
		// Each hasChecked helper scans fetcher.getCheckedItems and returns true at the first
		// match. An empty selection or a null fetcher gives false.
		if (fetcher == null) {
			return false;
		}

		SparseArray<PropStat> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			if (checkedItems.valueAt(i).isFolder()) {
				return true;
			}
		}

		return false;
	}

	private boolean hasCheckedCopyrightedFile() {
		if (fetcher == null) {
			return false;
		}

		SparseArray<PropStat> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			PropStat propStat = checkedItems.valueAt(i);
			if (propStat.getHref() != null && MediaFileUtils.getFileType(StringUtils.lowerCase(FilenameUtils.getExtension(propStat.getHref()))) == 3
					&& PropStatPolicy.Copyright.hasCopyright(propStat.getCopyright())) {
				return true;
			}
		}

		return false;
	}

	private boolean hasCheckedReadOnlyItem() {
		if (fetcher == null) {
			return false;
		}

		SparseArray<PropStat> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			PropStat propStat = checkedItems.valueAt(i);
			// A match is any checked item whose ownership passes PropStatPolicy.Ownership.canRead.
			// requestRegisterUserInfo then disables move and delete.
			if (PropStatPolicy.Ownership.canRead(propStat.getOwnership())) {
				return true;
			}
		}

		return false;
	}

	private boolean hasCheckedSharedRoot() {
		// Has no null check of its own; its only caller, requestRegisterUserInfo, returns earlier
		// when fetcher is null.
		SparseArray<PropStat> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			PropStat propStat = checkedItems.valueAt(i);
			if (PropStatPolicy.SharedInfo.isSharedRootFolder(propStat.getSharedInfo()) || PropStatPolicy.SharedInfo.isUrlShared(propStat.getSharedInfo())) {
				return true;
			}
		}
		return false;
	}

	private boolean hasCheckedNonImageFile() {
		if (fetcher == null) {
			return false;
		}

		SparseArray<PropStat> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			PropStat propStat = checkedItems.valueAt(i);
			// Any checked item whose type code from the unlowered extension isn't 1 matches.
			// sendCheckedItems then offers the shorter send list without the cafe entry.
			if (MediaFileUtils.getFileType(propStat.getExtension()) != 1) {
				return true;
			}
		}

		return false;
	}


	private boolean hasCheckedCopyright() {
		if (fetcher == null) {
			return false;
		}

		SparseArray<PropStat> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			PropStat propStat = checkedItems.valueAt(i);
			if (propStat.hasCopyright()) {
				return true;
			}
		}

		return false;
	}

	private boolean hasCheckedBlockedItem() {
		if (fetcher == null) {
			return false;
		}

		SparseArray<PropStat> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			PropStat propStat = checkedItems.valueAt(i);
			if (propStat.isEncrypting() || propStat.isEncrypted()) {
				return true;
			}
			// 업로드 중이면 차단
			if (propStat.isUploading()) {
				return true;
			}
			if (propStat.hasVirus()) {
				return true;
			}
			// 공유 항목이면서 저작권이 있으면 차단
			if (propStat.isShared(this) && propStat.hasCopyright()) {
				return true;
			}
		}

		return false;
	}

	private boolean hasCheckedEncryptedItem() {
		if (fetcher == null) {
			return false;
		}

		SparseArray<PropStat> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			PropStat propStat = checkedItems.valueAt(i);
			if (propStat.isEncrypting() || propStat.isEncrypted()) {
				return true;
			}
		}

		return false;
	}


	private boolean hasCheckedNotAcceptedShare() {
		if (fetcher == null) {
			return false;
		}

		// 공유초대를 수락하지 않은 항목이 선택되었는지 확인
		SparseArray<PropStat> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			PropStat propStat = checkedItems.valueAt(i);
			// A match is any checked item whose share status fails ShareStatus.isAccept;
			// requestRegisterUserInfo then disables all five actions.
			if (!PropStatPolicy.ShareStatus.isAccept(propStat.getShareStatus())) {
				return true;
			}
		}

		return false;
	}

	private boolean hasCheckedNotSharedItem() {
		if (fetcher == null) {
			return false;
		}

		SparseArray<PropStat> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			PropStat propStat = checkedItems.valueAt(i);
			if (!propStat.isShared(this)) {
				return true;
			}
		}

		return false;
	}

	/*-----------------------------------
	 * Action
	 *-----------------------------------*/
	/**
	 * actionbar sort 버튼 클릭
	 * 정렬 목록을 팝업으로 보여주는 함수
	 */
	protected void showSortPopup() {
		// Opens SortPopup with the stored sort preselected. A pick is applied through
		// applySortType and then logged with one event per sort type. A type missing from the
		// switch is applied but not logged.
		if (fetcher == null) {
			return;
		}

		SortPopup sortPopup = new SortPopup();
		SortPopup.SortSelectListener sortListener = (FolderSort.SortType sortType) -> {

			applySortType(sortType);

			switch (sortType) {
				case NameAsc:
					AceStats.nClick(TAG2, "srt", "nameasc", null);
					break;
				case NameDesc:
					AceStats.nClick(TAG2, "srt", "namedsc", null);
					break;
				case TypeAsc:
					AceStats.nClick(TAG2, "srt", "type", null);
					break;
				case SizeDesc:
					AceStats.nClick(TAG2, "srt", "sizedsc", null);
					break;
				case SizeAsc:
					AceStats.nClick(TAG2, "srt", "sizeasc", null);
					break;
				case DateDesc:
					AceStats.nClick(TAG2, "srt", "datedsc", null);
					break;
				case DateAsc:
					AceStats.nClick(TAG2, "srt", "dateasc", null);
					break;
			}
		};
		sortPopup.showPopup(this, getFolderSortType(), sortListener);
		AceStats.nClick(getLogScreenName(), getLogPageName(), "sort", null);
	}

	protected FolderSort.SortType getFolderSortType() {
		// Defaults to NameAsc when no preference is stored. A stored name that isn't a SortType
		// constant makes valueOf throw IllegalArgumentException.
		FolderSort.SortType sortType = FolderSort.SortType.NameAsc;
		String key = FolderSortPrefs.getInstance(this).getFolderSort();
		if (StringUtils.isNotEmpty(key)) {
			sortType = FolderSort.SortType.valueOf(key);
		}
		return sortType;
	}

	/**
	 * 오름차순/내림차순, 이름/타입/날짜/크기 순으로 정렬을 한다.
	 */
	protected void applySortType(FolderSort.SortType sortType) {
		// The preference must be saved before setItemFetcher2 runs, because that method reads it
		// back through getFolderSortType to detect the change and refetch.
		if (fetcher != null && fetcher.getSortType() == sortType) {
			return;
		}
		FolderSortPrefs.getInstance(getApplicationContext()).setFolderSort(sortType.toString());

		showProgress(true);
		setItemFetcher2(itemType, path, shareNo);
		updateEditTitle();
	}

	protected void onShareFolderClick(int position) {
		AceStats.nClick(getLogScreenName(), getItemLogType(position), "share", null);

		// Folder share flow: without share agreement the agreement dialog opens. Already shared
		// items and shared roots open the share info screen. If data use is exceeded a blocked
		// notice appears. Otherwise the server checks upper folders, then subfolders, before the
		// invite screen opens.
		if (NoticePreference.getInstance(BaseFolderActivity.this).isShareAgree() == false) {
			showShareAgreeDialog();
		} else {
			if (fetcher.isShared(this, position) || fetcher.isSharedRootFolder(position)) {
				openShareFolderInfoForItem(fetcher.getItem(position));
				return;
			} else { // 일반 폴더
				// 용량 초과 상태면 안내 다이얼로그를 보여준다.
				if (TaskStateChecker.isDataExceeded(this)) {
					TaskBlockedDialog.showTaskNotice(this, null);
					return;
				}
				// 상위 폴더에 포함되었는지 확인(있으면 알려준다)
				checkUpperFolderShared(fetcher.getItem(position));
			}
		}
	}

	private void checkUpperFolderShared(final PropStat item) {
		if (item == null) {
			return;
		}

		// An href in the response means an enclosing folder is already shared, so its number and
		// href are stored for the reshare dialog. An empty href moves on to checkSubFolderShared
		// with the progress still shown.
		showProgress();
		HashMap<String, Object> httpHeaders = new HashMap<>();
		httpHeaders.put("dstresource", item.getHref());

		ShareApi.requestCheckShareUpperFolder(this, httpHeaders, new ApiCallback() {
			@Override
			public void onSuccess(Object response) {
				if (ResponseChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, ShareFolderResponse.class)) {
					final ShareFolderResponse sharedFolderResponse = (ShareFolderResponse) response;
					final long shareNo = sharedFolderResponse.getShareNo();
					String parent = sharedFolderResponse.getHref();
					if (StringUtils.isNotEmpty(parent)) {
						hideProgress();
						BaseFolderActivity.this.parentShareNo = shareNo;
						BaseFolderActivity.this.parentHref = parent;
						showDialog(DialogType.ParentFolderIsAlreadySharedReshare, parent);
					} else {
						checkSubFolderShared(item);
					}
				} else { // 다른 Error
					hideProgress();
					showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, response);
				}
			}

			@Override
			public void onError(int reason, String description) {
				hideProgress();
				showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, reason, description);
			}

			@Override
			public void onCancel() {
				hideProgress();
			}
		}, true);
	}

	private void checkSubFolderShared(final PropStat item) {
		if (item == null) {
			return;
		}

		// A shared descendant stops the flow with a toast. Otherwise the invite screen for this
		// folder opens.
		HashMap<String, Object> httpHeaders = new HashMap<>();
		httpHeaders.put("dstresource", item.getHref());

		ShareApi.requestCheckShareSubFolder(this, httpHeaders, new ApiCallback() {
			@Override
			public void onSuccess(Object response) {
				if (ResponseChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, ShareFolderResponse.class)) {
					ShareFolderResponse sharedFolderResponse = (ShareFolderResponse) response;
					String child = sharedFolderResponse.getHref();
					if (StringUtils.isNotEmpty(child)) {
						hideProgress();
						showShortToast(getString(R.string.dialog_message_folder_child_is_shared));
						return;
					}

					openInviteUserScreen(item);
				} else { // 다른 Error
					hideProgress();
					showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, response);
				}
			}

			@Override
			public void onError(int reason, String description) {
				hideProgress();
				showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, reason, description);
			}

			@Override
			public void onCancel() {
				hideProgress();
			}
		}, true);
	}

	private void openInviteUserScreen(PropStat item) {
		if (item == null) {
			return;
		}

		// Share number and owner extras are added only when the item is itself a shared root
		// folder. A plain folder sends only its path.
		Intent intent = new Intent(this, InviteUserByContactActivity.class);
		intent.putExtra("path", item.getHref());

		if (PropStatPolicy.SharedInfo.isSharedRootFolder(item.getSharedInfo())) {
			intent.putExtra("share_no", item.getShareNo());
			intent.putExtra("owner_id", item.getOwnerId());
			intent.putExtra("owner_idx", item.getOwnerIdx());
		}
		startActivityForResult(intent, REQUEST_INVITE_USER);
	}

	protected void openShareFolderInfo() {
		// Opens info for the folder on screen: root_share_no is the fetcher's share number and
		// share_no its current one. The share name is added only at path "/".
		Intent intent = new Intent(this, FolderSharedInfoActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("root_share_no", fetcher.getShareNo());
		intent.putExtra("share_no", fetcher.getCurrentShareNo());
		intent.putExtra("owner_id", ownerId);
		intent.putExtra("owner_idx", ownerIdx);
		if (StringUtils.equals(path, "/")) {
			intent.putExtra("share_name", shareName);
		}
		startActivityForResult(intent, REQUEST_SHARE_INFO);

		AceStats.nClick(getLogScreenName(), "exd", "works", null);
	}

	private void openShareFolderInfoForItem(PropStat item) {
		if (item == null) {
			return;
		}

		// Opens info for one row, taking both share numbers and the owner from the item itself
		// rather than from the screen.
		Intent intent = new Intent(this, FolderSharedInfoActivity.class);
		intent.putExtra("path", item.getHref());
		intent.putExtra("root_share_no", item.getShareNo());
		intent.putExtra("share_no", item.getCurrentShareNo());
		intent.putExtra("owner_id", item.getOwnerId());
		intent.putExtra("owner_idx", item.getOwnerIdx());
		startActivityForResult(intent, REQUEST_SHARE_INFO);

		AceStats.nClick(getLogScreenName(), "exd", "works", null);
	}

	private void openShareFolderInfoForPath(String path, long shareNo) {
		// Used after the reshare prompt. The enclosing folder's number fills both share fields,
		// and the owner comes from this screen.
		Intent intent = new Intent(this, FolderSharedInfoActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("root_share_no", shareNo);
		intent.putExtra("share_no", shareNo);
		intent.putExtra("owner_id", ownerId);
		intent.putExtra("owner_idx", ownerIdx);
		startActivityForResult(intent, REQUEST_SHARE_INFO);
	}

	protected void shareItem(PropStat item) {
		// 용량 초과 상태면 안내 다이얼로그를 보여준다.
		if (TaskStateChecker.isDataExceeded(this)) {
			TaskBlockedDialog.showTaskNotice(this, null);
			return;
		}

		fetcher.setFirstVisibleView(listView);

		if (NoticePreference.getInstance(BaseFolderActivity.this).isShareAgree() == false) {
			showShareAgreeDialog();
		} else {
			openShareUrlScreen(item);
		}
	}

	protected void openShareUrlScreen(PropStat item) {
		if (item == null) {
			return;
		}

		// Folders pass their folder flag, URL-shared state and share number. Files report whether
		// they already have a file link.
		Intent intent = new Intent(this, ShareUrlActivity.class);
		intent.putExtra("path", item.getHref());
		intent.putExtra("resource_no", item.getResourceNo());

		if (item.isFolder()) {
			intent.putExtra("is_folder", true);
			intent.putExtra("is_url_shared", PropStatPolicy.SharedInfo.isUrlShared(item.getSharedInfo()));
			intent.putExtra("share_no", item.getShareNo());
		} else {
			intent.putExtra("is_url_shared", PropStatPolicy.FileLink.hasFileLink(item.getFileLink()));
		}

		startActivityForResult(intent, REQUEST_SHARE_URL);
	}

	protected void sendCheckedItems() {
		if (hasCheckedNotSharedItem() && TaskStateChecker.isDataExceeded(this)) {
			TaskBlockedDialog.showTaskNotice(this, null);
			return;
		}

		fetcher.setFirstVisibleView(listView);

		final boolean includeNonImage = hasCheckedNonImageFile();
		// Any checked item that isn't an image selects the three-entry list; image-only selections
		// get five entries. The switches below assume each string array lists its targets in the
		// order of the case comments.
		String[] itemNames = includeNonImage ? getResources().getStringArray(R.array.send_to_list_without_cafe) : getResources().getStringArray(R.array.send_to_list);

		if (hasCheckedCopyright()) { // 저작권 항목이 있으면 기타앱으로만 보낸다
			SendHelper.sendToOtherApps(this, fetcher.getCheckedItems());
			AceStats.nClick(getLogScreenName(), "snd", "2apps", null);
			return;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, itemNames);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.send_to_title);
		builder.setAdapter(adapter, (di, position) -> {
			if (includeNonImage) {
				switch (position) {
					case 0: // 블로그
						SendHelper.sendToBlogApp(this, fetcher.getCheckedItems());
						AceStats.nClick(getLogScreenName(), "snd", "2blog", null);
						break;
					case 1: // 이메일
						SendHelper.sendToMailApp(this, fetcher.getCheckedItems());
						AceStats.nClick(getLogScreenName(), "snd", "2mail", null);
						break;
					case 2: // 기타앱
						SendHelper.sendToOtherApps(this, fetcher.getCheckedItems());
						AceStats.nClick(getLogScreenName(), "snd", "2apps", null);
						break;
				}
			} else {
				switch (position) {
					case 0: // 카페
						SendHelper.sendToCafeApp(this, fetcher.getCheckedItems());
						AceStats.nClick(getLogScreenName(), "snd", "2cafe", null);
						break;
					case 1: // 블로그
						SendHelper.sendToBlogApp(this, fetcher.getCheckedItems());
						AceStats.nClick(getLogScreenName(), "snd", "2blog", null);
						break;
					case 2: // 이메일
						SendHelper.sendToMailApp(this, fetcher.getCheckedItems());
						AceStats.nClick(getLogScreenName(), "snd", "2mail", null);
						break;
					case 3: // Pholar
						SendHelper.sendToPholarApp(this, fetcher.getCheckedItems());
						AceStats.nClick(getLogScreenName(), "snd", "2pholar", null);
						break;
					case 4: // 기타앱
						SendHelper.sendToOtherApps(this, fetcher.getCheckedItems());
						AceStats.nClick(getLogScreenName(), "snd", "2apps", null);
						break;
				}
			}
		});
		builder.create().show();
	}

	private void downloadCheckedItems() {
		// 공유 폴더가 아닌 경우에만 차단 상태에서 다운로드를 막는다.
		if (fetcher.isShared(this) == false && TaskStateChecker.isTaskBlockedSecondary(this) == true) {
			TaskBlockedDialog.showTaskNotice(this, null);
			return;
		}

		if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
			startDownload();
		} else {
			// Without NetworkUtils2 reporting the network as available, the download starts only
			// from the listener of the dialog shown here.
			NetworkUtils2.showMobileNetworkDialog(this, false, (di, which) -> startDownload());
		}
	}

	protected void startDownload() {
		fetcher.setFirstVisibleView(listView);

		showProgress();
		// Runs a DownloadTask on TaskExecutor's worker, with the fetcher and its path as base
		// folder. On completion, unless the activity is finishing, it returns to normal mode and
		// opens the download list.
		DownloadTask task = new DownloadTask<>(this, fetcher);
		task.setBaseFolder(fetcher.getPath());
		task.setListener(new TransferListener() {
			@Override
			public void onCompleted() {
				if (isFinishing()) {
					return;
				}

				hideProgress();
				setListMode(ListMode.NORMAL);
				openDownloadList();
			}
		});

		TaskExecutor.getInstance().executeWorker(task);
	}

	private void openDownloadList() {
		startActivity(new Intent(this, DownloadListActivity.class));
	}

	protected void deleteCheckedItems() {
		showProgress();

		// Deleted folders also have their cached fetcher removed under (itemType, href, share
		// number), so a later visit to that path builds a fresh list. Per-item failures toast;
		// onComplete reports the success count and reloads.
		DeleteAction deleteAction = new DeleteAction(this);
		deleteAction.setOnActionCallback(new FolderAction.Callback<PropStat>() {
			@Override
			public void onSuccess(PropStat item) {
				if (item != null && item.isFolder()) {
					FetcherFactory factory = FetcherFactory.getInstance();
					factory.removeFetcher(itemType, item.getHref(), item.getShareNo());
				}
				fetcher.removeItem(item);
			}

			@Override
			public void onError(PropStat item, int reason, String description) {
				DialogType errorDialog = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, reason);
				if (errorDialog == DialogType.UnknownError) {
					String errorMessage = getString(R.string.dialog_message_delete_fail, item.getName(), reason);
					showShortToast(errorMessage);
				}
			}

			@Override
			public void onComplete(int success, int fail) {
				hideProgress();
				if (success > 0) {
					String completeMessage = getString(R.string.dialog_message_delete_complete, success);
					showShortToast(completeMessage);
				}
				updateEditTitle();
				reloadFolder();
			}
		});
		deleteAction.performActions(fetcher.getCheckedItems());
	}

	protected void renameItem(final int position) {
		final String originalName = fetcher.getName(position);
		// Files are edited without their extension and get it back on confirm. For example,
		// "report.final.pdf" shows "report.final", and typing "summary" renames to "summary.pdf".
		// Folders edit the full name, dots included.
		final String baseName = FilenameUtils.getBaseName(originalName);
		final String extension = FilenameUtils.getExtension(originalName);
		final EditText editText = new EditText(this);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		if (fetcher.isFolder(position)) {
			editText.setText(originalName);
			editText.setSelection(originalName.length());
		} else {
			editText.setText(baseName);
			editText.setSelection(baseName.length());
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title_rename);
		builder.setView(editText);
		builder.setPositiveButton(R.string.dialog_button_ok, (di, which) -> {
			String newName = editText.getText().toString();
			// Validation runs on the typed text before the extension is appended. A result equal
			// to the original name closes the dialog without a request.
			if (FileNameValidator.isFilename(newName) == false) { // 특수문자 검색
				showShortToast(getString(R.string.dialog_message_invalid_character));
				return;
			}

			if (fetcher.isFile(position)) {
				if (StringUtils.isNotEmpty(extension)) {
					newName = newName + "." + extension;
				}
			}

			if (StringUtils.equals(originalName, newName)) {
				return;
			}

			showProgress();

			RenameAction renameAction = new RenameAction(this);
			renameAction.setTargetName(newName);
			renameAction.setOnActionCallback(new FolderAction.Callback<PropStat>() {
				@Override
				public void onSuccess(PropStat item) {
				}

				@Override
				public void onError(PropStat item, int reason, String description) {
					hideProgress();
					switch (reason) {
						// Reasons 8 and 9 show a duplicate-name toast and reopen the rename dialog
						// for the same row with the original name. Other reasons get an error
						// dialog.
						case 8:
							showShortToast(R.string.dialog_folder_make_error_duplicated_message);
							renameItem(position);
							break;
						case 9:
							showShortToast(R.string.dialog_file_rename_error_duplicated_message);
							renameItem(position);
							break;
						default:
							showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, reason, description);
							break;
					}
				}

				@Override
				public void onComplete(int success, int fail) {
					hideProgress();
					reloadFolder();
				}
			});
			renameAction.performAction(fetcher.getItem(position));
		});
		builder.setNegativeButton(R.string.dialog_button_cancel, (di, which) -> {

		});

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(di -> {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		});
		dialog.show();
	}

	protected void toggleProtected(int position) {
		// Flips the row's protect state. On success, a newly protected item, or any change made
		// outside a ProtectedFetcher list, drops the cached PROTECTED fetcher so that list is
		// rebuilt. Unprotecting inside that list removes the row directly.
		showProgress();

		ProtectAction protectAction = new ProtectAction(this);
		protectAction.setOnActionCallback(new FolderAction.Callback<PropStat>() {
			@Override
			public void onSuccess(PropStat item) {
				if (item.isProtected() == true || !(fetcher instanceof ProtectedFetcher)) {
					FetcherFactory factory = FetcherFactory.getInstance();
					factory.removeFetcher(FetcherFactory.FetchType.PROTECTED);
				} else {
					// protected 목록에서 해제하면 목록에서 지운다
					fetcher.removeItem(item);
				}

				if (item.isProtected() == true) {
					ProtectToast.showProtectToastMessageIfNeeded(getApplicationContext());
				}

			}

			@Override
			public void onError(PropStat item, int reason, String description) {
				DialogType errorDialog = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, reason);
				if (errorDialog == DialogType.UnknownError) {
					DialogToasts.showShortToast(BaseFolderActivity.this, getString(R.string.dialog_message_unknown_error_code, reason));
				}
			}

			@Override
			public void onComplete(int success, int fail) {
				hideProgress();
				reloadFolder();
			}
		});
		protectAction.setProtect(!fetcher.isProtected(position));
		protectAction.performAction(fetcher.getItem(position));
	}

	protected void copyFromIntent(Intent data) {
		// The picker result sets the destination. A destination without write ownership stops the
		// copy with a toast. Both conflict queues are emptied before the new batch fills them
		// through onError.
		if (data == null) {
			return;
		}

		loadDestinationFromIntent(data);
		if (!PropStatPolicy.Ownership.canWrite(destinationOwnership)) {
			showShortToast(getString(R.string.dialog_message_copy_read_ownership));
			return;
		}

		showProgress();
		protectedConflictItems.clear();
		duplicateConflictItems.clear();

		CopyAction copyAction = new CopyAction(this);
		copyAction.setOnActionCallback(new FolderAction.Callback<PropStat>() {
			@Override
			public void onSuccess(PropStat item) {
			}

			@Override
			public void onError(PropStat item, int reason, String description) {
				switch (reason) {
					case 6:
					case 7:
						protectedConflictItems.add(item);
						break;
					case 8:
					case 9:
						duplicateConflictItems.add(item);
						break;
					default:
						DialogType errorDialog = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, reason);
						if (errorDialog == DialogType.UnknownError) {
							String errorMessage = getString(R.string.dialog_message_copy_fail, item.getName(), reason);
							showShortToast(errorMessage);
						}
						break;
				}
			}

			@Override
			public void onComplete(int success, int fail) {
				hideProgress();
				if (success > 0) {
					String completeMessage = getString(R.string.dialog_message_copy_complete, success);
					showShortToast(completeMessage);
				}
				showNextOverwriteDialog(false);
				reloadFolder();
			}
		});
		// onComplete reports successes, starts the first overwrite dialog if conflicts were
		// queued, and reloads.
		copyAction.setDestinationPath(destinationPath, destinationShareNo, destinationOwnerId, destinationOwnerIdx, destinationOwnerIdc);
		copyAction.performActions(fetcher.getCheckedItems());
	}

	private void copyItem(PropStat item) {
		// Wraps one conflict item in a list so the overwrite copy path is shared with the
		// all-checkbox case.
		List<PropStat> items = new ArrayList<>();
		items.add(item);
		copyItems(items);
	}

	private void copyItems(List<PropStat> items) {
		// Overwrite pass: overwrite is set, so failures only toast and are never queued again.
		// Each completion calls showNextOverwriteDialog, which keeps the dialog chain going until
		// both queues are empty.
		showProgress();

		CopyAction copyAction = new CopyAction(this);
		copyAction.setOnActionCallback(new FolderAction.Callback<PropStat>() {
			@Override
			public void onSuccess(PropStat item) {
			}

			@Override
			public void onError(PropStat item, int reason, String description) {
				DialogType errorDialog = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, reason);
				if (errorDialog == DialogType.UnknownError) {
					String errorMessage = getString(R.string.dialog_message_copy_fail, item.getName(), reason);
					showShortToast(errorMessage);
				}
			}

			@Override
			public void onComplete(int success, int fail) {
				hideProgress();
				if (success > 0) {
					String completeMessage = getString(R.string.dialog_message_copy_complete, success);
					showShortToast(completeMessage);
				}
				showNextOverwriteDialog(false);
				reloadFolder();
			}
		});
		copyAction.setDestinationPath(destinationPath, destinationShareNo, destinationOwnerId, destinationOwnerIdx, destinationOwnerIdc);
		copyAction.setOverwrite(true);
		copyAction.performActions(items);
	}

	protected void moveFromIntent(Intent data) {
		// Same flow as copyFromIntent, but with moves. Each moved item is removed from the current
		// list as soon as it succeeds, and conflicts are queued by the same reason codes.
		if (data == null) {
			return;
		}

		loadDestinationFromIntent(data);
		if (!PropStatPolicy.Ownership.canWrite(destinationOwnership)) {
			showShortToast(getString(R.string.dialog_message_move_read_ownership));
			return;
		}

		showProgress();
		protectedConflictItems.clear();
		duplicateConflictItems.clear();

		MoveAction moveAction = new MoveAction(this);
		moveAction.setOnActionCallback(new FolderAction.Callback<PropStat>() {
			@Override
			public void onSuccess(PropStat item) {
				fetcher.removeItem(item);
			}

			@Override
			public void onError(PropStat item, int reason, String description) {
				switch (reason) {
					case 6:
					case 7:
						protectedConflictItems.add(item);
						break;
					case 8:
					case 9:
						duplicateConflictItems.add(item);
						break;
					default:
						DialogType errorDialog = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, reason);
						if (errorDialog == DialogType.UnknownError) {
							String errorMessage = getString(R.string.dialog_message_move_fail, item.getName(), reason);
							showShortToast(errorMessage);
						}
						break;
				}
			}

			@Override
			public void onComplete(int success, int fail) {
				hideProgress();
				if (success > 0) {
					String completeMessage = getString(R.string.dialog_message_move_complete, success);
					showShortToast(completeMessage);
				}
				updateEditTitle();
				showNextOverwriteDialog(true);
				reloadFolder();
			}
		});
		moveAction.setDestinationPath(destinationPath, destinationShareNo, destinationOwnerId, destinationOwnerIdx, destinationOwnerIdc);
		moveAction.performActions(fetcher.getCheckedItems());
	}

	private void moveItem(PropStat item) {
		// Wraps one conflict item in a list so the overwrite move path is shared with the
		// all-checkbox case.
		List<PropStat> items = new ArrayList<>();
		items.add(item);
		moveItems(items);
	}

	private void moveItems(List<PropStat> items) {
		// Overwrite pass for moves: successful items leave the list, failures only toast, and
		// completion shows the next move dialog.
		showProgress();

		MoveAction moveAction = new MoveAction(this);
		moveAction.setOnActionCallback(new FolderAction.Callback<PropStat>() {
			@Override
			public void onSuccess(PropStat item) {
				fetcher.removeItem(item);
			}

			@Override
			public void onError(PropStat item, int reason, String description) {
				DialogType errorDialog = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, reason);
				if (errorDialog == DialogType.UnknownError) {
					String errorMessage = getString(R.string.dialog_message_move_fail, item.getName(), reason);
					showShortToast(errorMessage);
				}
			}

			@Override
			public void onComplete(int success, int fail) {
				hideProgress();
				if (success > 0) {
					String completeMessage = getString(R.string.dialog_message_move_complete, success);
					showShortToast(completeMessage);
				}
				updateEditTitle();
				showNextOverwriteDialog(true);
				reloadFolder();
			}
		});
		moveAction.setDestinationPath(destinationPath, destinationShareNo, destinationOwnerId, destinationOwnerIdx, destinationOwnerIdc);
		moveAction.setOverwrite(true);
		moveAction.performActions(items);
	}

	private void loadDestinationFromIntent(Intent data) {
		// Reads the picker's result extras. An empty ownership is replaced with "W" before
		// copyFromIntent or moveFromIntent checks write permission.
		destinationPath = data.getStringExtra("fetch_path");
		destinationShareNo = data.getLongExtra("share_no", 0);
		destinationOwnerId = data.getStringExtra("owner_id");
		destinationOwnerIdx = data.getLongExtra("owner_idx", 0);
		destinationOwnerIdc = data.getIntExtra("owner_idc", 0);
		destinationOwnership = data.getStringExtra("ownership");
		if (StringUtils.isEmpty(destinationOwnership)) {
			destinationOwnership = "W";
		}

		Logger.d(TAG2, "loadTargetPath() intent=%s, extras=%s", data, data.getExtras());
	}

	private void showNextOverwriteDialog(boolean moved) {
		// Protected conflicts are always asked about before duplicates. When both queues are empty
		// nothing is shown, which ends the chain.
		if (CollectionUtils.isNotEmpty(protectedConflictItems)) { // protected가 우선
			PropStat item = protectedConflictItems.get(0);
			showOverwriteProtectedDialog(moved ? DialogType.MoveOverwriteProtected : DialogType.CopyOverwriteProtected, item);
		} else if (CollectionUtils.isNotEmpty(duplicateConflictItems)) {
			showOverwriteDuplicateDialog(moved);
		}
	}

	private void showOverwriteProtectedDialog(DialogType type, PropStat item) {
		// An item without duplicate data returns without showing a dialog. The all-checkbox is
		// offered only when more than one protected conflict is queued.
		if (item == null || item.getDuplicateData() == null) {
			return;
		}

		CheckDuplicate duplicate = item.getDuplicateData();
		overwriteConfirmDialog = OverwriteConfirmDialog.newInstance(type);
		overwriteConfirmDialog.setName(getString(R.string.overwrite_confirm_file_name, item.getName()));
		String newName = DateUtils.getDefaultDateTimeFromNDrive(item.getLastModifiedDate());
		String newSize = TaskStateChecker.getReadableFileSize(item.getFileSize());
		overwriteConfirmDialog.setNewFileInfo(getString(R.string.overwrite_confirm_new_name, newName, newSize));
		String orgName = DateUtils.getDefaultDateTimeFromNDrive(duplicate.getLastModifiedDate());
		String orgSize = TaskStateChecker.getReadableFileSize(duplicate.getContentLength());
		overwriteConfirmDialog.setOrgFileInfo(getString(R.string.overwrite_confirm_old_name, orgName, orgSize));
		if (CollectionUtils.size(protectedConflictItems) > 1) {
			overwriteConfirmDialog.setAllCheckVisibility(View.VISIBLE);
		} else {
			overwriteConfirmDialog.setAllCheckVisibility(View.GONE);
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(overwriteConfirmDialog, TAG2);
		// commitAllowingStateLoss lets the dialog be added even if a callback arrives after the
		// activity saved its state.
		ft.commitAllowingStateLoss();
	}

	private void showOverwriteDuplicateDialog(boolean moved) {
		// Called only after showNextOverwriteDialog has checked that the queue is not empty. Files
		// show times and sizes, folders only times, and the chosen dialog type tells onDialogClick
		// which queue and operation to use.
		PropStat item = duplicateConflictItems.get(0);
		if (item == null || item.getDuplicateData() == null) {
			return;
		}

		final DialogType type;
		final String name;
		final String newInfo;
		final String orgInfo;
		final boolean isFile = item.isFile();
		final String newName = DateUtils.getDefaultDateTimeFromNDrive(item.getLastModifiedDate());
		final String newSize = TaskStateChecker.getReadableFileSize(item.getFileSize());
		final CheckDuplicate duplicate = item.getDuplicateData();
		final String orgName = DateUtils.getDefaultDateTimeFromNDrive(duplicate.getLastModifiedDate());
		final String orgSize = TaskStateChecker.getReadableFileSize(duplicate.getContentLength());
		if (isFile) {
			type = moved ? DialogType.MoveOverwriteDuplicatedFile : DialogType.CopyOverwriteDuplicatedFile;
			name = getString(R.string.overwrite_confirm_file_name, item.getName());
			newInfo = getString(R.string.overwrite_confirm_new_name, newName, newSize);
			orgInfo = getString(R.string.overwrite_confirm_old_name, orgName, orgSize);
		} else {
			type = moved ? DialogType.MoveOverwriteDuplicatedFolder : DialogType.CopyOverwriteDuplicatedFolder;
			name = getString(R.string.overwrite_confirm_folder_name, item.getName());
			newInfo = getString(R.string.overwrite_confirm_new_name_no_size, newName);
			orgInfo = getString(R.string.overwrite_confirm_old_name_no_size, orgName);
		}

		overwriteConfirmDialog = OverwriteConfirmDialog.newInstance(type);
		overwriteConfirmDialog.setName(name);
		overwriteConfirmDialog.setNewFileInfo(newInfo);
		overwriteConfirmDialog.setOrgFileInfo(orgInfo);
		if (CollectionUtils.size(duplicateConflictItems) > 1) {
			overwriteConfirmDialog.setAllCheckVisibility(View.VISIBLE);
		} else {
			overwriteConfirmDialog.setAllCheckVisibility(View.GONE);
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(overwriteConfirmDialog, TAG2);
		ft.commitAllowingStateLoss();
	}


	protected void createShortcut(int position) {

		// Builds a home-screen shortcut from the row's href, shared info, sub path, share number,
		// owner fields and the fetcher's share name.
		ShortcutCreator shortcutCreator = new ShortcutCreator(getApplicationContext());
		shortcutCreator.setInfo(fetcher.getHref(position), fetcher.getSharedInfo(position));
		shortcutCreator.setShareInfo(fetcher.getSubPath(position), fetcher.getShareNo(position),
				fetcher.getOwnerId(position),
				fetcher.getOwnerIdx(position),
				fetcher.getOwnerIdc(position),
				fetcher.getShareName());
		shortcutCreator.createShortcut();
	}

	protected void openEncryptScreen(int position) {
		fetcher.setFirstVisibleView(listView);

		// Encrypted rows open the decrypt screen and all other rows the encrypt screen, each
		// logged with its own event.
		if (fetcher.isEncrypted(position)) {
			EncryptActivity.startActivity(this, EncryptActivity.EncryptMode.DECRYPT, fetcher.getHref(position));
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "secretsolve", null);
		} else {
			EncryptActivity.startActivity(this, EncryptActivity.EncryptMode.ENCRYPT, fetcher.getHref(position));
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "secretset", null);
		}
	}

	/**
	 * 공유 초대를 수락.
	 */
	private void acceptShareInvite(final int position) {
		// Requires share agreement. The owner and share number go as headers. On success the row
		// is removed and a forced fetch from offset 0 reloads the list.
		if (NoticePreference.getInstance(this).isShareAgree() == false) { // 공유약관 동의 확인
			showShareAgreeDialog();
			return;
		}

		showProgress();
		final HashMap<String, Object> httpHeaders = new HashMap<>();
		httpHeaders.put("ownerid", fetcher.getOwnerId(position));
		httpHeaders.put("owneridx", fetcher.getOwnerIdx(position));
		httpHeaders.put("shareno", fetcher.getShareNo(position));
		ShareInviteApi.requestAcceptShare(this, httpHeaders, new ApiCallback() {
			@Override
			public void onSuccess(Object response) {
				hideProgress();
				if (ResponseChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, LocAgreementResponse.class)) {
					if (fetcher != null) {
						fetcher.removeItem(position);
					}
					clearFetchHistory();
					fetcher.forceFetchCount(BaseFolderActivity.this, 0);
				} else { // 다른 Error
					showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, response);
				}
			}

			@Override
			public void onError(int reason, String description) {
				hideProgress();
				showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, reason, description);
			}

			@Override
			public void onCancel() {
				hideProgress();
			}
		});
	}

	/**
	 * 공유 초대를 거절.
	 */
	private void rejectShareInvite(final int position) {
		// Same request shape and success handling as acceptShareInvite, without the share
		// agreement check.
		showProgress();
		final HashMap<String, Object> httpHeaders = new HashMap<>();
		httpHeaders.put("ownerid", fetcher.getOwnerId(position));
		httpHeaders.put("owneridx", fetcher.getOwnerIdx(position));
		httpHeaders.put("shareno", fetcher.getShareNo(position));
		ShareInviteApi.requestRejectShare(this, httpHeaders, new ApiCallback() {
			@Override
			public void onSuccess(Object response) {
				hideProgress();
				if (ResponseChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, LocAgreementResponse.class)) {
					if (fetcher != null) {
						fetcher.removeItem(position);
					}
					clearFetchHistory();
					fetcher.forceFetchCount(BaseFolderActivity.this, 0);
				} else { // 다른 Error
					showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, response);
				}
			}

			@Override
			public void onError(int reason, String description) {
				hideProgress();
				showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, reason, description);
			}

			@Override
			public void onCancel() {
				hideProgress();
			}
		});
	}

	/**
	 * 폴더 선택을 위한 activity 호출.
	 */
	private void openFolderPicker(int requestCode) {
		// The picker's folder type depends on the current list. My and sharing-root lists pick
		// among my folders, shared roots keep their type, shared folders pick among shared
		// folders, and other types pick among my folders. Only moves add a folder_type extra. The
		// current location's path, share and owner fields are always passed.
		Intent intent = new Intent(this, FindFolderActivity.class);

		FetcherFactory.FetchType findFolderType;
		FetcherFactory.FetchType fetchType = fetcher.getType();
		switch (fetchType) {
			case MY_FOLDER:
			case SHARING_ROOT_FOLDER:
				findFolderType = FetcherFactory.FetchType.MY_ONLY_FOLDER;
				if (requestCode == REQUEST_MOVE_FOLDER) {
					intent.putExtra("folder_type", FindFolderActivity.FolderType.NORMAL);
				}
				break;
			case SHARED_ROOT_FOLDER:
				findFolderType = FetcherFactory.FetchType.SHARED_ROOT_FOLDER;
				break;
			case SHARED_FOLDER:
				findFolderType = FetcherFactory.FetchType.SHARED_ONLY_FOLDER;
				if (requestCode == REQUEST_MOVE_FOLDER) {
					intent.putExtra("folder_type", FindFolderActivity.FolderType.SHARE);
				}
				break;
			default:
				findFolderType = FetcherFactory.FetchType.MY_ONLY_FOLDER;
				break;
		}

		intent.putExtra("item_type", findFolderType);
		switch (requestCode) {
			case REQUEST_COPY_FOLDER:
				intent.putExtra("use_type", FindFolderActivity.UseType.COPY);
				break;
			case REQUEST_MOVE_FOLDER:
				intent.putExtra("use_type", FindFolderActivity.UseType.MOVE);
				break;
		}
		intent.putExtra("fetch_type", fetcher.getType());
		intent.putExtra("fetch_path", fetcher.getPath());
		intent.putExtra("share_no", fetcher.getShareNo());
		intent.putExtra("owner_name", fetcher.getOwner());
		intent.putExtra("owner_id", fetcher.getOwnerId());
		intent.putExtra("owner_idx", fetcher.getOwnerIdx());
		intent.putExtra("owner_idc", fetcher.getOwnerIdc());
		intent.putExtra("ownership", fetcher.getOwnership());
		startActivityForResult(intent, requestCode);
	}

	protected void openShareRootFolder(FetcherFactory.FetchType itemType) {
		// Returns without starting anything when this screen was launched for a result by
		// ShareRootFolderActivity or ProtectedFolderActivity. Otherwise it starts the share root
		// screen in a cleared new task, adding the item type only for the two root types.
		ComponentName callingActivity = getCallingActivity();
		if (callingActivity != null) {
			if (StringUtils.equals(callingActivity.getClassName(), ShareRootFolderActivity.class.getName())) {
				return;
			} else if (StringUtils.equals(callingActivity.getClassName(), ProtectedFolderActivity.class.getName())) {
				return;
			}
		}

		Intent intent = new Intent(this, ShareRootFolderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (itemType == FetcherFactory.FetchType.SHARED_ROOT_FOLDER || itemType == FetcherFactory.FetchType.SHARING_ROOT_FOLDER) {
			intent.putExtra("item_type", itemType);
		}
		startActivity(intent);
	}

	/**
	 * Opening a row is refused while it uploads or has a virus. Encrypting or encrypted rows open
	 * the encrypt screen instead. In blocked state, unshared folders show a notice. Otherwise type
	 * 3 goes to the music player, supported images to the photo viewer and anything else to
	 * FileOpener.
	 */
	protected void openItem(int position) {
		if (fetcher == null) {
			return;
		}

		// 업로드 중일때
		if (fetcher.isUploading(position)) {
			return;
		}

		// 바이러스가 있을 때
		if (fetcher.hasVirus(position)) {
			return;
		}

		// 암호화 중이거나 암호화된 경우
		if (fetcher.isEncrypting(position) || fetcher.isEncrypted(position)) {
			EncryptActivity.startActivity(this, EncryptActivity.EncryptMode.SIMPLE, fetcher.getHref(position));
			AceStats.nClick(getLogScreenName(), getItemLogType(position), "secretsolve", null);
			return;
		}

		if (fetcher.isShared(this) == false && TaskStateChecker.isTaskBlockedSecondary(this) == true) {
			TaskBlockedDialog.showTaskNotice(this, null);
			return;
		}

		fetcher.setFirstVisibleView(listView);
		final String extension = fetcher.getExtension(position);

		if (MediaFileUtils.getFileType(extension) == 3) {

			/*
			 * 공유가 아니면서 차단 상태인 경우
			 */
			if (fetcher.isShared(this, position) == false && TaskStateChecker.isTaskBlockedSecondary(this) == true) {
				TaskBlockedDialog.showTaskNotice(this, null);
				return;
			}

			/*
			 * 공유 항목이면서 카피라이트 있다면 재생불가
			 */
			if (fetcher.isShared(this, position) && fetcher.hasCopyright(position)) {
				return;
			}

			// The player list is built from every item in the folder, so all pages are fetched
			// first. The callback clears itself and opens the player only after fetchAll finishes.
			fetcher.setFetchAllCallback(() -> {
				hideProgress("FetchAllMusic");
				fetcher.setFetchAllCallback(null);
				openMusicPlayer(position);
			});
			showProgress("FetchAllMusic", true);
			fetcher.fetchAll(BaseFolderActivity.this);

		} else if (MediaFileUtils.isNPhotoSupportedImage(extension)) {
			// photo viewer
			fetcher.setPhotoPosition(position);
			// The photo viewer gets this screen's folder identity, plus the share name only at
			// path "/". The tapped position is stored in the fetcher beforehand.
			PhotoViewerActivity.startActivity(this, itemType, path, shareNo, ownerId, ownerIdx, ownerIdc, ownership, StringUtils.equals(path, "/") ? shareName : null);
		} else {
			// external
			FileOpener.open(this, fetcher.getItem(position));
		}
	}

	private void openMusicPlayer(int position) {

		if (fetcher == null || CollectionUtils.isEmpty(fetcher.getItems())) {
			return;
		}

		MusicPlayerManager musicPlayer = MusicPlayerManager.getInstance(this);
		musicPlayer.clearItems();
		for (PropStat propStat : fetcher.getItems()) {
			if (propStat == null) {
				continue;
			}

			if (MediaFileUtils.getFileType(propStat.getExtension()) != 3) { // 음악이 아닌 컨텐츠 제외
				continue;
			}

			if (propStat.isShared(this) && propStat.hasCopyright()) {
				continue;
			}

			if (propStat.isShared(this) == false && TaskStateChecker.isTaskBlockedSecondary(this) == true) {
				continue;
			}

			if (PropStatPolicy.UploadStatus.isEncrypted(propStat.getFileUploadStatus())
					|| PropStatPolicy.UploadStatus.isEncrypting(propStat.getFileUploadStatus())) { // 암호화 파일 제외
				continue;
			}

			MusicData musicData = new MusicData();
			musicData.setMusicUri(FileOpener.getDownloadUrl(this, propStat, false));
			musicData.setHref(propStat.getHref());
			musicData.setResourceNo(propStat.getResourceNo());
			musicData.setProtect(propStat.getProtect());
			musicData.setCopyright(propStat.getCopyright());
			musicData.setSize(propStat.getFileSize());
			musicData.setOwnerId(propStat.getOwnerId());
			if (propStat.getOwnerIdx() > 0) {
				musicData.setOwnerIdx(propStat.getOwnerIdx());
			}
			if (propStat.getOwnerIdcNum() > 0) {
				musicData.setOwnerIdcNum(propStat.getOwnerIdcNum());
			}
			musicData.setShareNo(propStat.getShareNo());
			musicData.setSubpath(propStat.getSubPath());

			if (PropStatPolicy.Thumbnail.hasThumbnail(propStat.getThumbnail())) {
				musicData.setThumbnailUrl(ImageUrlBuilder.buildCloudUrl(this, propStat, ThumbnailType.TYPE_RESIZE_1280).toString());
			}

			musicPlayer.addItem(musicData);
			if (propStat.equals(fetcher.getItem(position))) {
				musicPlayer.setPlayIndex(musicPlayer.getItemCount() - 1);
			}
		}
		MusicPlayerActivity.startActivity(this, false);

		hideProgress();
	}

	@Override
	protected void openUploadGate() {
		if (fetcher != null) {
			// Stores the list position in the fetcher before the upload screen opens, as other
			// screen-leaving actions do.
			fetcher.setFirstVisibleView(listView);
		}
		super.openUploadGate();
	}

	/**
	 * 각 아이템 타입 별 log type을 정의한다.
	 */
	private String getItemLogType(int position) {

		// "exd" for folders, "exf" for any other row, and null without a fetcher.
		if (fetcher == null) {
			return null;
		}

		if (fetcher.isFolder(position)) {
			return "exd";
		}

		return "exf";
	}


	/**
	 * Builds the fetcher for one folder. setItemFetcher2 calls it only on a cache miss and stores
	 * the result in FetcherFactory.
	 */
	abstract protected ItemFetcher2<PropStat> createFetcher(FetcherFactory.FetchType type, String path, long shareNo);


	@Override
	protected String getFetchPath() {
		// The fetcher's own path and share number take priority once one is bound; createFolder
		// uses them to decide where the new folder goes.
		if (fetcher == null) {
			return super.getFetchPath();
		} else {
			return fetcher.getPath();
		}
	}

	@Override
	protected long getShareNo() {
		if (fetcher == null) {
			return super.getShareNo();
		} else {
			return fetcher.getShareNo();
		}
	}

	private void showCreateFolderDialog() {

		// An empty name falls back to the hint text. The name is validated before createFolder
		// runs; an invalid name only shows a toast and closes the dialog.
		final EditText editText = new EditText(this);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setHint(R.string.folder_new_folder);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_message_make_folder_title);
		builder.setView(editText);
		builder.setPositiveButton(R.string.dialog_button_ok, (di, which) -> {
			String folderName = editText.getText().toString();
			if (StringUtils.isEmpty(folderName)) {
				folderName = editText.getHint().toString();
			}

			if (FileNameValidator.isFilename(folderName) == false) { // 특수문자 검색
				showShortToast(getString(R.string.dialog_message_invalid_character));
				return;
			}

			createFolder(folderName);
		});
		builder.setNegativeButton(R.string.dialog_button_cancel, (di, which) -> {

		});

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(di -> {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		});
		dialog.show();
	}

	private void createFolder(final String folderName) {

		// The folder location comes from getFetchPath and getShareNo, which return the bound
		// fetcher's values.
		final String fetchPath = getFetchPath();
		final long shareNo = getShareNo();
		final String shareOwner = getOwnerId();
		final long shareOwnerIdx = getOwnerIdx2();
		final int shareOwnerIdc = getOwnerIdc();

		showProgress();

		CreateFolderAction createFolderAction = new CreateFolderAction(this);
		createFolderAction.setFolderName(folderName, fetchPath, shareNo, shareOwner, shareOwnerIdx, shareOwnerIdc);
		createFolderAction.setOnActionCallback(new FolderAction.Callback<String>() {
			@Override
			public void onSuccess(String folderName) {
			}

			@Override
			public void onError(String folder, int reason, String description) {
				// Reasons 6 and 8 open the duplicate-name dialog, 10 the size-limit dialog and 16
				// the not-allowed-name dialog; each offers a retry that reopens creation. 998
				// opens the read-only service dialog. Any other reason shows its code in a toast.
				switch (reason) {
					case 6:
					case 8:
						showDialog(DialogType.FolderMakeErrorDuplicatedName);
						break;
					case 10:
						showDialog(DialogType.FolderMakeErrorMaxSizeOver);
						break;
					case 16:
						showDialog(DialogType.FolderMakeErrorNotAllowedName, folderName);
						break;
					case 998:
						showDialog(DialogType.ReadOnlyServiceError);
						break;
					default:
						String errorMessage = getString(R.string.dialog_message_unknown_error_code, reason);
						showShortToast(errorMessage);
						break;
				}
			}

			@Override
			public void onComplete(int success, int fail) {
				hideProgress();
				// Any failure skips the reload. On success the name is stored so onFetchComplete
				// can scroll to the new folder after reloadFolder fetches.
				if (fail > 0) {
					return;
				}

				// 폴더 생성 후 해당 항목 위치로 이동
				focusFolderName = folderName;
				Logger.d(TAG2, "%s folder is created.", focusFolderName);

				reloadFolder();
			}
		});
		createFolderAction.performActions();
	}

	/**
	 * Read and cleared by onFetchComplete. It is set only after a successful createFolder.
	 */
	protected String focusFolderName; //새 폴더 생성시 위치 재설정에 필요한 폴더이름
}
