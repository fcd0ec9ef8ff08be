/*
 * Lets the user pick a destination folder, either in the user's own drive or inside shared
 * folders, and hands the choice back to the caller as result extras. After onCreate reads the
 * launch extras and binds views, the first listing waits for onBaseWorkDone. Navigation works by
 * rewriting fetchType, fetchPath, resourceKey and the owner fields, then calling reloadFetcher,
 * which builds a new folder-only fetcher and redraws the header. For copy and move, the folders
 * being copied are remembered so that the complete button can be deactivated at their own location
 * or at a folder that directly holds one of them. The complete button writes path, owner, share
 * and resource identifiers into the result Intent.
 */
package com.naver.android.ndrive.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import shared.drive.core.legacy.network.property.callback.PropertyCallback;
import shared.drive.core.app.sort.SortField;
import shared.drive.core.app.sort.SortOrder;
import shared.drive.core.app.network.response.ResponseChecker;
import shared.drive.core.app.data.request.PropertyRequester;
import shared.drive.core.app.data.fetcher.BaseFetcher;
import shared.drive.core.app.data.fetcher.FetcherManager;
import shared.drive.core.app.data.fetcher.ItemFetcher;
import shared.drive.core.app.data.fetcher.sort.SortType;
import shared.drive.core.app.data.fetcher.folder.MyListFetcher;
import shared.drive.core.app.data.fetcher.folder.ResourceKeyFetcher;
import shared.drive.core.app.data.fetcher.folder.SharedFolderFetcher;
import shared.drive.core.app.data.fetcher.folder.SharedListFetcher;
import shared.drive.core.app.data.fetcher.folder.SharedRootFetcher;
import shared.drive.core.app.action.ActionHandler;
import shared.drive.core.app.action.FolderCreator;
import shared.drive.core.app.model.share.SharedListResponse;
import shared.drive.core.app.stats.Analytics;
import shared.drive.core.app.util.PathUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.ApiClientProvider;
import com.naver.android.ndrive.api.NdriveShareApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.PropStatMapper;
import com.naver.android.ndrive.data.model.folder.FolderPropertyResponse;
import com.naver.android.ndrive.model.file.FileInfoResponse;
import com.naver.android.ndrive.model.file.FileItem;
import com.naver.android.ndrive.model.file.ResourceKeyResponse;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.FolderNameDialog;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import logging.base.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.RegExUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Callback;

/**
 * 실제로 보여주는 항목은 선택된 모드에 따라서 변경되어 보여진다.
 * 유형은 나눔방, 내드라이브공유 소속의 항목,내 드라이브만 보여준다.
 * 공유된 나눔방과 드라이브 공유는 소유자 정보도 함께 설정해서 전달해야 한다.
 */
public class FindFolderActivity extends NDriveBaseActivity {

    /**
     * Extra key for the tag passed to Analytics.site on each resume. When it is absent, the simple
     * class name is used.
     */
    public static final String EXTRA_NDS_TAG = "nds_tag";

    /**
     * FolderType picks the starting view in onBaseWorkDone. UseType picks the title and decides
     * whether the copy/move origin checks apply.
     */
    public static final String EXTRA_FOLDER_TYPE = "folder_type";
    public static final String EXTRA_USE_TYPE = "use_type";

    /**
     * NORMAL loads only the user's drive. SHARE opens straight into shared folders and blocks
     * going above the top of a share. NORMAL_SHARE, the default, loads the drive root with an
     * extra row that leads to the shared root when at least one share exists.
     */
    public enum FolderType {
        NORMAL, SHARE, NORMAL_SHARE
    }

    /**
     * Only COPY and MOVE run the origin checks on the complete button. MOVE also disables the up
     * button at the top of a shared folder.
     */
    public enum UseType {
        COPY, // 복사 용도
        MOVE, // 이동 용도
        SHORTCUT, // 바로가기용도
        UPLOAD, // 업로드 용도
    }

    /**
     * Resource type that marks the synthetic shared-root row. itemClickListener matches on this
     * type rather than on a path, because the row's href holds only a display string.
     */
    protected static final String SHARED_ROOT_TYPE = "root_share";

    /**
     * Overwritten by EXTRA_NDS_TAG when the caller supplies it.
     */
    private String ndsTag = FindFolderActivity.class.getSimpleName();

    static public final int REQUEST_CODE_COPY = 3072;
    static public final int REQUEST_CODE_MOVE = 9326;

    @BindView(R.id.find_folder_complete_button)
    Button completeButton;
    @BindView(R.id.find_folder_current_folder_text)
    TextView currentFolderText;
    @BindView(R.id.find_root_folder_icon)
    ImageView rootIcon;
    @BindView(R.id.find_folder_list_empty_text)
    TextView emptyView;
    @BindView(R.id.find_folder_list)
    ListView listView;

    @BindView(R.id.find_folder_create_folder_button)
    View makeFolderButton;
    @BindView(R.id.find_folder_up_button)
    ImageButton upButton;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;

    /**
     * Lists rows from whichever fetcher reloadFetcher last handed it, and reports checked and
     * unchecked rows to onFolderSelected.
     */
    FindFolderAdapter adapter;

    /**
     * Never null after readIntentExtras, which falls back to NORMAL_SHARE.
     */
    private FolderType folderType;

    private UseType useType;

    /**
     * Navigation state that reloadFetcher turns into a fetcher. A non-empty resourceKey selects a
     * key-based fetcher, while null or empty selects a path-based one. The drive root uses the key
     * "root" with path "/", and the shared root uses path "" with a null key.
     */
    private FetcherManager.FetchType fetchType;
    private String resourceKey;
    private String fetchPath;
    private long shareNo;
    private String shareName;

    // 공유폴더 루트로 들어가기 위한 더미 아이템, 내드라이브 - 루트에서만 사용
    private ArrayList<PropStat> addItems = new ArrayList<PropStat>();

    /**
     * Location of the items being copied or moved, recorded before initCopyMoveState resets
     * navigation to the drive root. A PROTECTED origin resets both values.
     */
    private String origPath;
    private long origShareNo;

    /**
     * Stays null unless copy or move was launched with a fetch_type extra. Null or empty leaves
     * the complete button activated everywhere except the shared root.
     */
    private ArrayList<PropStat> orgFolderList; // 복사할 원본들중에 폴더만 추출해서 가진다.

    /**
     * Pull-to-refresh reuses the current fetcher instead of building a new one: it clears the
     * items and fetches again from index 0. Without a fetcher it only stops the spinner.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        public void onRefresh() {
            if (fetcher == null) {
                refreshLayout.setRefreshing(false);
                return;
            }
            fetcher.removeAll();
            // removeAll drops the preloaded rows as well, so the shared-root row must be set again
            // here, or a refresh at the drive root would lose the way into shared folders.
            if (fetchType == FetcherManager.FetchType.MY_ONLY_FOLDER && "/".equals(fetchPath) && addItems.size() > 0) {
                fetcher.setPreloadedItems(addItems);
            }
            fetcher.fetch(FindFolderActivity.this, 0);
        }
    };
    /**
     * Activated and enabled are separate states on the complete button. A button that is enabled
     * but deactivated still takes the tap and explains with a toast, while a disabled one, as at
     * the shared root, ignores the tap.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.actionbar_close_button) {
                FindFolderActivity.this.setResult(RESULT_CANCELED);
                FindFolderActivity.this.finish();
            } else if (v.getId() == R.id.find_folder_create_folder_button) {
                FolderNameDialog.showInputFolderNameToCreateAlert(FindFolderActivity.this, folderName -> createFolder(folderName));
            } else if (v.getId() == R.id.find_folder_up_button) {
                navigateUp();
            } else if (v.getId() == R.id.find_folder_complete_button) {
                if (completeButton.isActivated()) {
                    returnResult();
                } else {
                    showShortToast(getString(R.string.find_folder_disable_folder_message));
                }
            }
        }
    };
    /**
     * Opening a row moves into it. The synthetic row leads to the shared root. A row in the shared
     * root opens the top of that share. A row inside a share opens its subfolder. Any other row
     * opens a subfolder of the user's drive by its href.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // 클릭되는 대상이 아이템인 경우(파일, 폴더)는 해당 아이템으로 이동하는 작업
            PropStat item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Clearing the key and path leaves only the fetch type to choose SharedRootFetcher in
            // reloadFetcher.
            if (SHARED_ROOT_TYPE.equals(item.getResourceType())) {
                fetchType = FetcherManager.FetchType.SHARED_ROOT_FOLDER_WRITE_ONLY;
                fetchPath = "";
                resourceKey = null;
            } else {
                switch (fetchType) {
                    case SHARED_ROOT_FOLDER_WRITE_ONLY:
                        // 항목선택시 이전 타입은 루트였는가?
                        fetchType = FetcherManager.FetchType.SHARED_ONLY_FOLDER;
                        fetchPath = "/";
                        // The shared root lists shares with different owners, so the owner details
                        // come from the tapped row's position rather than from the fetcher as a
                        // whole.
                        resourceKey = fetcher.getResourceKey(position);

			            ownerId = fetcher.getOwnerId(position);
                        ownerIdx = fetcher.getOwnerIdx(position);
                        ownerIdc = fetcher.getOwnerIdc(position);
                        shareNo = fetcher.getShareNo(position);
                        // shareName is the href without its leading slash, so "/Team/" becomes
                        // "Team/". updateFolderTitle later removes the trailing slash when the
                        // path gives no title.
                        shareName = StringUtils.removeStart(fetcher.getHref(position), "/");
                        ownership = fetcher.getOwnership(position);
                        ownerName = item.getOwner();
                        break;
                    case SHARED_ONLY_FOLDER:
                        // 항목선택시 이전 타입은 나눔방이었는가?
                        fetchType = FetcherManager.FetchType.SHARED_ONLY_FOLDER;
                        fetchPath = fetcher.getSubPath(position);
                        resourceKey = fetcher.getResourceKey(position);

			            // Inside one share every row belongs to the same owner, so the
			            // fetcher-level getters carry the owner forward unchanged.
			            ownerId = fetcher.getOwnerId();
                        ownerIdx = fetcher.getOwnerIdx();
                        ownerIdc = fetcher.getOwnerIdc();
                        shareNo = fetcher.getShareNo();
                        ownerName = fetcher.getOwner(); // 이름 설정
                        ownership = fetcher.getOwnership();
                        break;
                    default:
                        // The default branch covers MY_ONLY_FOLDER and any other type, so these
                        // taps always land in the user's drive.
                        fetchType = FetcherManager.FetchType.MY_ONLY_FOLDER;
                        fetchPath = item.getHref();
                        resourceKey = fetcher.getResourceKey(position);
                        break;
                }
            }

            // 데이터를 다시 읽도록 한다.
            reloadFetcher();
        }

    };
    /**
     * Keeps the list, the empty text and both spinners in step with the fetcher's progress.
     */
    private BaseFetcher.FetcherCallback fetcherCallback = new BaseFetcher.FetcherCallback() {

        @Override
        public void onCountChange(int count) {
            adapter.notifyDataSetChanged();
            if (count == 0) {
                // 아이템이 하나도 없으면 빈 화면을 보이고 프로그레스를 숨긴다.
                showEmptyView();
                hideProgress();
                refreshLayout.setRefreshing(false);
            } else if (count == fetcher.getPreloadedItemCount()) {
                hideEmptyView();
                hideProgress();
                refreshLayout.setRefreshing(false);
            } else {
                hideEmptyView();
            }
        }

        @Override
        public void onFetchError(int errorCode, String errorMsg) {
            hideProgress();
            refreshLayout.setRefreshing(false);
            // Errors from the path-based list fetchers are shown as NDRIVE server errors. Errors
            // from key-based and shared-root fetchers are shown as API_SERVER errors.
            if (fetcher instanceof SharedListFetcher ||
                    fetcher instanceof SharedFolderFetcher ||
                    fetcher instanceof MyListFetcher) {
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, errorMsg);
            } else {
                showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, errorMsg);
            }
        }

        @Override
        public void onFetchAllComplete() {
            hideProgress();
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFetchComplete() {
            adapter.notifyDataSetChanged();
            hideProgress();
            refreshLayout.setRefreshing(false);
        }

    };

    /**
     * Owner of the share currently open. These values are passed to setShareInfo, to FolderCreator
     * and to the result, and clearOwnerInfo resets them whenever the user's drive loads.
     */
    private String ownerName;
    private String ownerId;
    private long ownerIdx;
    private int ownerIdc;
    private String ownership;

    /**
     * Null before the first load and briefly inside reloadFetcher. The refresh listener and
     * navigateUp check for null before using it.
     */
    private ItemFetcher<PropStat> fetcher;

    /**
     * Must run after readIntentExtras, because a switch on a null useType would throw. UPLOAD and
     * SHORTCUT share the generic title.
     */
    private void setupActionBar() {
        actionBar.initialize(this, clickListener);
        actionBar.setCustomView(R.layout.actionbar_editmode_with_close_title_layout);
        int titleStringId = 0;
        switch (useType) {
            case UPLOAD:
                titleStringId = R.string.find_folder_title;
                break;
            case COPY:
                titleStringId = R.string.find_folder_copy_title;
                break;
            case MOVE:
                titleStringId = R.string.find_folder_move_title;
                break;
            case SHORTCUT:
                titleStringId = R.string.find_folder_title;
                break;
        }
        actionBar.setTitleText(titleStringId);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
    }

    /**
     * For copy or move, this records where the selection came from and collects its checked
     * folders from the fetcher registered for the launch fetch_type. It then always restarts at
     * the drive root, whatever item_type said.
     */
    private void initCopyMoveState() {
        if (useType == UseType.COPY || useType == UseType.MOVE) {
            origPath = fetchPath;
            origShareNo = shareNo;

            FetcherManager.FetchType originFetchType = (FetcherManager.FetchType) getIntent()
                    .getSerializableExtra("fetch_type");

            if (originFetchType != null) {
                // 이 부분에서 오리지널 컨텐츠 정보를 가져온다.
                BaseFetcher originFetcher = null;
                FetcherManager fetcherManager = FetcherManager.getInstance();

                // A default label placed before the cases is legal Java and still acts only as the
                // fallback. SHARED_FOLDER origins are looked up with their share number. PROTECTED
                // origins are looked up at "/" without a share, and the recorded origin is reset.
                switch (originFetchType) {
                    default:
                        originFetcher = fetcherManager.getFetcher(resourceKey, originFetchType, fetchPath, 0);
                        break;
                    case SHARED_FOLDER:
                        originFetcher = fetcherManager.getFetcher(resourceKey, originFetchType, fetchPath, shareNo);
                        break;
                    case PROTECTED:
                        origPath = "";
                        origShareNo = 0;
                        originFetcher = fetcherManager.getFetcher(StringUtils.EMPTY, originFetchType, "/", 0);
                        break;
                }

                if (originFetcher != null) {
                    orgFolderList = new ArrayList<>();
                    // Checked items are keyed by position in a SparseArray, so valueAt walks them
                    // in key order. Only folders are kept, because only folders feed
                    // containsOrgFolder.
                    SparseArray<PropStat> items = PropStatMapper.toPropStats(originFetcher.getCheckedItems());
                    for (int i = 0; i < items.size(); i++) {
                        PropStat item = items.valueAt(i);
                        if (item.isFolder()) {
                            orgFolderList.add(item);
                        }
                    }
                }

            }
            // The "root" key makes reloadFetcher use ResourceKeyFetcher for the drive root instead
            // of MyListFetcher.
            fetchType = FetcherManager.FetchType.MY_ONLY_FOLDER;
            fetchPath = "/";
            resourceKey = "root";
        }
    }

    /**
     * Fills in defaults: no item_type gives the drive root with key "root", an empty path gives
     * "/", and the folder and use types fall back to NORMAL_SHARE and UPLOAD. This must run before
     * setupViews, which hands useType and orgFolderList to the adapter.
     */
    private void readIntentExtras() {

        // 로그적용을 위한 nds 코드를 설정한다.
        if (getIntent().hasExtra(EXTRA_NDS_TAG)) {
            ndsTag = getIntent().getStringExtra(EXTRA_NDS_TAG);
        }

        resourceKey = getIntent().getStringExtra("extraResourceKey");
        fetchType = (FetcherManager.FetchType) getIntent().getSerializableExtra(
                "item_type");
        if (fetchType == null) {
            fetchType = FetcherManager.FetchType.MY_ONLY_FOLDER;
            resourceKey = "root";
        }
        fetchPath = getIntent().getStringExtra("fetch_path");
        if (StringUtils.isEmpty(fetchPath)) {
            fetchPath = "/";
        }
        folderType = (FolderType) getIntent().getSerializableExtra(EXTRA_FOLDER_TYPE);
        if (folderType == null) {
            folderType = FolderType.NORMAL_SHARE;
        }

        useType = (UseType) getIntent().getSerializableExtra(EXTRA_USE_TYPE);
        if (useType == null) {
            useType = UseType.UPLOAD;
        }

        ownerId = getIntent().getStringExtra("owner_id");
        ownerIdx = getIntent().getLongExtra("owner_idx", 0);
        ownerIdc = getIntent().getIntExtra("owner_idc", 0);
        shareNo = getIntent().getLongExtra("share_no", 0);
        ownerName = getIntent().getStringExtra("owner_name");
        ownership = getIntent().getStringExtra("ownership");
        shareName = getIntent().getStringExtra("share_name");

        initCopyMoveState();
    }

    /**
     * shareName is left as it is, because navigateUp clears it separately when leaving the shared
     * root.
     */
    private void clearOwnerInfo() {
        ownerId = null;
        ownerIdx = 0;
        ownerIdc = 0;
        shareNo = 0;
        ownerName = null;
        ownership = null;
    }

    /**
     * Needs the ButterKnife views bound and the extras read, since the adapter is created with
     * useType and orgFolderList.
     */
    private void setupViews() {

        upButton.setOnClickListener(clickListener);
        makeFolderButton.setOnClickListener(clickListener);

        // Adapter
        adapter = new FindFolderAdapter(this, useType, orgFolderList);
        // A negative position means the row was unchecked.
        adapter.setOnFindFolderAdapterListener(position -> onFolderSelected(position));
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setEnabled(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Pull-to-refresh is allowed only when the list sits exactly at its top: the first
                // position is visible and the first child's top equals the padding. Otherwise a
                // downward swipe scrolls the list. An empty list keeps the previous setting.
                if (view != null && view.getCount() > 0) {
                    boolean firstPosition = (view.getFirstVisiblePosition() == 0);
                    boolean topPosition = (view.getChildAt(0) == null || view.getChildAt(0).getTop() == view.getPaddingTop());

                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(firstPosition && topPosition);
                    }
                }
            }
        });
        completeButton.setOnClickListener(clickListener);
    }

    /**
     * Returns true when path is the parent of one of the original folders. For example, a shared
     * original with subpath "/a/b/" loses its last segment to become "/a/", so a destination "/a/"
     * in the same share matches. Own-drive originals are compared by href, and only when shareNo
     * is 0.
     */
    private boolean containsOrgFolder(String path, long shareNo) {
        if (CollectionUtils.isEmpty(orgFolderList)) {
            return false;
        }
        for (PropStat orgFolder : orgFolderList) {
            if (orgFolder.isShared(this)) {
                if (StringUtils.equals(RegExUtils.removePattern(orgFolder.getSubPath(), "[^/]+/$"), path)
                        && orgFolder.getShareNo() == shareNo) {
                    return true;
                }
            } else {
                if (shareNo != 0) {
                    return false;
                }
                if (StringUtils.equals(RegExUtils.removePattern(orgFolder.getHref(), "[^/]+/$"), path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * At the shared root, the complete button is enabled only while a share row is checked, since
     * the root itself cannot be a destination. A checked row is judged as the destination; with
     * nothing checked, the open folder is judged.
     */
    private void onFolderSelected(int position) {

        switch (fetchType) {
            case SHARED_ROOT_FOLDER_WRITE_ONLY:
                if (position >= 0) {
                    completeButton.setEnabled(true);
                } else {
                    completeButton.setEnabled(false);
                }
                break;
        }

        if (position >= 0) {
            updateCompleteButtonFor(fetcher.getItem(position));
        } else {
            updateCompleteButton();
        }
    }

    /**
     * 폴더 정보를 변경 후 새로운 파라미터로 리로드하는 경우에 사용한다.
     * 기존의 fetchType, fetchPath, shareNo로 새로운 인스턴스를 생성한 후에 재로딩을 실시한다.
     */
    private void reloadFetcher() {
        // Key-based fetchers are used whenever resourceKey is set, and path-based ones otherwise.
        // The default label placed before MY_ONLY_FOLDER makes any unlisted type load the user's
        // drive.
        fetcher = null;

        // 텍스트를 기본적으로 감추고, 작업중일때만 로딩바가 보이도록 한다.
        hideEmptyView();

        Logger.d("itemType == " + fetchType + ", fetchPath == " + fetchPath + ", shareNo == " + shareNo);
        // During a pull-to-refresh the swipe spinner is already showing, so no second progress
        // indicator is added.
        if (!refreshLayout.isRefreshing()) {
            showProgress();
        }

        switch (fetchType) {
            case SHARED_ROOT_FOLDER_WRITE_ONLY:
                fetcher = new SharedRootFetcher();
                break;
            case SHARED_ONLY_FOLDER:
                if (StringUtils.isNotEmpty(resourceKey)) {
                    fetcher = new ResourceKeyFetcher(resourceKey);
                } else {
                    fetcher = new SharedListFetcher();
                }
                fetcher.setSortType(SortType.NameAsc);
                // Passing the owner fields makes the listing run against the open share, using its
                // share number.
                fetcher.setShareInfo(resourceKey, fetchType, fetchPath, shareNo, "N", null, ownerName, ownerId, ownerIdx, ownerIdc, ownership);
                fetcher.setFolderOnly(true);
                break;
            default:
            case MY_ONLY_FOLDER:
                // Clearing the owner info here keeps a previous share's owner and share number out
                // of later own-drive actions such as createFolder.
                clearOwnerInfo();
                if (StringUtils.isNotEmpty(resourceKey)) {
                    fetcher = new ResourceKeyFetcher(resourceKey);
                } else {
                    fetcher = new MyListFetcher();
                }
                fetcher.setSortType(SortType.NameAsc);
                fetcher.setMyInfo(resourceKey, fetchType, fetchPath, 0, "F", null);
                fetcher.setFolderOnly(true);
                // The synthetic row appears only at the drive root. checkSharedRoot fills addItems
                // before the first reload.
                if ("/".equals(fetchPath) && addItems.size() > 0) {
                    fetcher.setPreloadedItems(addItems);
                }
                break;
        }

        if (fetcher != null) {
            // 콜백을 다시 설정한다.
            fetcher.setCallback(fetcherCallback);
            // Each new listing starts with no row checked, so returnResult reports the open folder
            // until the user checks a row.
            fetcher.clearCheckedItems();
        }

        if (adapter != null) {
            adapter.setItemFetcher(fetcher);
        }

        // updateFolderTitle also re-evaluates the complete button for the new location.
        updateFolderTitle();
    }

    /**
     * Creates a folder in the open location, using its key, path, share number and owner.
     * onSuccess appends the name to fetchPath, so onComplete can open the new folder.
     */
    private void createFolder(String folderName) {
        showProgress();
        FolderCreator creator = new FolderCreator(FindFolderActivity.this);
        creator.setFolderName(folderName, resourceKey, fetchPath, shareNo, ownerId, ownerIdx, ownerIdc);
        creator.setOnActionCallback(new ActionHandler.ActionCallback<String>() {

            @Override
            public void onComplete(int doNextCount, int cancelCount) {
                hideProgress();
                // When any action was cancelled, the view stays where it is and nothing is
                // reloaded.
                if (cancelCount > 0) {
                    return;
                }
                // 모든 작업이 정상 완료되면 상위 fetcher의 조회 기록을 지운다.
                clearParentFetchHistory();
                // A folder created from the shared root lives inside a share, so the type changes
                // before reloading. Otherwise reloadFetcher would rebuild the share list.
                if (fetchType == FetcherManager.FetchType.SHARED_ROOT_FOLDER_WRITE_ONLY) {
                    fetchType = FetcherManager.FetchType.SHARED_ONLY_FOLDER;
                }

                // fetchPath now points at the new folder, but resourceKey still holds its parent.
                // The key is looked up again by path before reloading. If that lookup fails,
                // the new folder is loaded by path instead.
                if (StringUtils.isNotEmpty(resourceKey)) {
                    ApiClientProvider.getClient().getResourceKeyByPath(fetchPath, shareNo, ownerId, false).enqueue(new ApiCallback<ResourceKeyResponse>() {
                        @Override
                        public void onResponse(@NotNull ResourceKeyResponse response) {
                            resourceKey = response.getResourceKey();
                            reloadFetcher();
                        }

                        @Override
                        public void onFailure(int code, @Nullable String token) {
                            // A null key makes reloadFetcher fall back to a path-based fetcher for
                            // the new fetchPath.
                            resourceKey = null;
                            reloadFetcher();
                        }
                    });
                } else {
                    reloadFetcher();
                }
            }

            @Override
            public void onError(String request, int errorCode, String errorMsg) {
                // The first group of codes shows the duplicate-name toast and reopens the name
                // prompt straight away. The not-allowed-name and max-size dialogs reopen it
                // through onDialogClick when confirmed. Unlisted codes show their number in a
                // toast.
                switch (errorCode) {
                    case 6:
                    case 8:
                    case 1008:
                        showShortToast(R.string.dialog_folder_make_error_duplicated_message);
                        FolderNameDialog.showInputFolderNameToCreateAlert(FindFolderActivity.this, name -> createFolder(name));
                        break;
                    case 10:
                        showDialog(DialogType.FolderMakeErrorMaxSizeOver);
                        break;
                    case 16:
                        showDialog(DialogType.FolderMakeErrorNotAllowedName, folderName);
                        break;
                    case 1042:
                        showDialog(DialogType.TotalPathLengthLimit);
                        break;
                    case 1010:
                        showDialog(DialogType.FolderMakeErrorMaxSizeOver);
                        break;
                    case 998:
                        showDialog(DialogType.ReadOnlyServiceError);
                        break;
                    default:
                        String warning = getString(R.string.dialog_message_unknown_error_code, errorCode);
                        showShortToast(warning);
                        break;
                }
            }

            @Override
            public void onSuccess(String folderName) {
                // For example, "/docs/" and "new" give "/docs/new/", keeping the trailing slash
                // that getParentPath relies on.
                fetchPath = String.format("%s%s/", fetchPath, folderName);
            }

        });
        creator.performActions();

    }

    /**
     * Returns whether it moved. False lets onBackPressed close the screen. The top of a share
     * leads to the shared root, unless folderType is SHARE. A subfolder leads to its parent
     * through getParentPath and the fetcher's parent key. The shared root leads to the drive root,
     * and at the drive root nothing happens.
     */
    private boolean navigateUp() {
        if (fetcher == null) {
            return false;
        }
        switch (fetchType) {
            case SHARED_ONLY_FOLDER:
                // folderType이 SHARE인경우, 가장 상위 폴더에서는 layer up을 할 수 없다.
                if (folderType == FolderType.SHARE && StringUtils.equals("/", fetcher.getPath())) {
                    return false;
                }

                if (StringUtils.equals("/", fetcher.getPath())) {
                    fetchType = FetcherManager.FetchType.SHARED_ROOT_FOLDER_WRITE_ONLY;
                    fetchPath = "";
                    resourceKey = null;
                    clearOwnerInfo();
                    reloadFetcher();
                    return true;
                } else {
                    // The parent key comes from the fetcher, because the path alone would force a
                    // path-based fetcher.
                    fetchPath = getParentPath();
                    resourceKey = fetcher.getParentKey();
                    reloadFetcher();
                    return true;
                }
            // The share name belonged to a share opened earlier and has no meaning in the user's
            // drive.
            case SHARED_ROOT_FOLDER_WRITE_ONLY:
                fetchType = FetcherManager.FetchType.MY_ONLY_FOLDER;
                fetchPath = "/";
                resourceKey = "root";
                shareName = null;
                reloadFetcher();
                return true;
            default:
                if (!StringUtils.equals("/", fetcher.getPath())) {
                    fetchType = FetcherManager.FetchType.MY_ONLY_FOLDER;
                    fetchPath = getParentPath();
                    resourceKey = fetcher.getParentKey();
                    reloadFetcher();
                    return true;
                } else {
                    return false;
                }
        }
    }

    /**
     * Runs asynchronously, and the callback receives the outcome.
     */
    private void requestFileInfo(@NotNull String resourceKey, @NotNull Callback<FileInfoResponse> callback) {
        ApiClientProvider.getClient().getFile(resourceKey, null).enqueue(callback);
    }

    /**
     * Used when the open folder has no resource key. Shared folders are addressed by owner, share
     * number and subpath, and own-drive folders by the fetcher's path. The fetcher must not be
     * null.
     */
    private void requestProperty(@NotNull PropertyCallback callback) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        if (fetcher.isShared(getApplicationContext())) {
            paramMap.put("ownerid", fetcher.getOwnerId());
            paramMap.put("owneridx", fetcher.getOwnerIdx());
            paramMap.put("owneridcnum", fetcher.getOwnerIdc());
            paramMap.put("shareno", fetcher.getShareNo());
            paramMap.put("subpath", fetchPath);
            PropertyRequester.requestShareGetProperty(this, paramMap, callback);
        } else {
            paramMap.put("orgresource", fetcher.getPath());
            PropertyRequester.requestGetProperty(this, paramMap, callback);
        }
    }

    /**
     * Back first climbs one folder. Only when there is nothing above does it drop the folder-only
     * fetchers and close.
     */
    @Override
    public void onBackPressed() {
        if (!navigateUp()) {
            removeFetchers();
            super.onBackPressed();
        }
    }

    /**
     * Lists shares only to learn whether any exist. A non-empty result adds the shared-root row.
     * Both outcomes reload, so the drive root still appears when the request fails.
     */
    private void checkSharedRoot() {
        NdriveShareApi.getClient().listShared(SortField.NAME.getValue(), SortOrder.ASCENDING.getValue(), 0, 1).enqueue(new ApiCallback<SharedListResponse>() {
            @Override
            public void onResponse(@NotNull SharedListResponse response) {
                if (CollectionUtils.size(response.getResult().getList()) > 0) {
                    addSharedRootItem();
                }
                reloadFetcher();
            }

            @Override
            public void onFailure(int code, @Nullable String token) {
                reloadFetcher();
            }
        });
    }


    /**
     * Judges the open folder as the destination. The shared root is never valid. Without origin
     * folders, every other folder is valid. For copy or move inside a share, the original location
     * and any folder that directly holds an original folder are rejected. In the user's drive the
     * parent-of-an-original check decides. For example, when moving "/a/b/", standing in "/a/"
     * deactivates the button, while "/c/" activates it.
     */
    private void updateCompleteButton() {
        if (fetchType == FetcherManager.FetchType.SHARED_ROOT_FOLDER_WRITE_ONLY) {
            completeButton.setActivated(false);
            return;
        }
        if (CollectionUtils.isEmpty(orgFolderList)) {
            completeButton.setActivated(true);
            return;
        }
        switch (useType) {
            case COPY:
            case MOVE:
                if (fetcher.isShared(this)) {
                    if (StringUtils.equals(origPath, fetchPath) && origShareNo == shareNo) {
                        completeButton.setActivated(false);
                    } else if (containsOrgFolder(fetchPath, shareNo)) {
                        completeButton.setActivated(false);
                    } else {
                        completeButton.setActivated(true);
                    }
                } else {
                    if (!(StringUtils.equals(origPath, fetchPath) && origShareNo == shareNo && shareNo != 0)) {
                        if (containsOrgFolder(fetchPath, 0)) {
                            completeButton.setActivated(false);
                        } else {
                            completeButton.setActivated(true);
                        }
                    } else {
                        completeButton.setActivated(false);
                    }
                }
                break;
            case UPLOAD:
                completeButton.setActivated(true);
                break;
            case SHORTCUT:
                completeButton.setActivated(true);
                break;
        }
    }

    /**
     * Same rules as updateCompleteButton, applied to a checked row: its subpath and share number
     * when shared, its href otherwise. A null row leaves the button as it was.
     */
    private void updateCompleteButtonFor(PropStat stat) {
        if (stat == null) {
            return;
        }
        if (CollectionUtils.isEmpty(orgFolderList)) {
            completeButton.setActivated(true);
            return;
        }
        switch (useType) {
            case COPY:
            case MOVE:
                if (stat.isShared(getApplicationContext())) {
                    if (StringUtils.equals(origPath, stat.getSubPath()) && origShareNo == stat.getShareNo()) {
                        completeButton.setActivated(false);
                    } else if (containsOrgFolder(stat.getSubPath(), stat.getShareNo())) {
                        completeButton.setActivated(false);
                    } else {
                        completeButton.setActivated(true);
                    }
                } else {
                    if (StringUtils.equals(origPath, stat.getHref())) {
                        completeButton.setActivated(false);
                    } else if (containsOrgFolder(stat.getHref(), 0)) {
                        completeButton.setActivated(false);
                    } else {
                        completeButton.setActivated(true);
                    }
                }
                break;
            case UPLOAD:
                completeButton.setActivated(true);
                break;
            case SHORTCUT:
                completeButton.setActivated(true);
                break;
        }
    }

    /**
     * A checked row is returned directly from its own fields. Without a checked row the open
     * folder is returned, after one asynchronous lookup of its resource number. Both lookup paths
     * finish on success and on failure, and a failed lookup just leaves resource_no out.
     */
    private void returnResult() {
        int position = adapter.getCheckedPosition();

        final Intent data = new Intent();
        data.putExtra("item_type", fetchType);

        if (fetcher.getCheckedCount() > 0) {
            // fetchPath에 체크된 위치를 기입해서 수정해서 전달해야 한다.
            PropStat item = adapter.getItem(position);
            if (item == null) {
                return;
            }

            if (fetcher.isShared(getApplicationContext(), adapter.getCheckedPosition())) {
                data.putExtra("fetch_path", item.getSubPath());
                data.putExtra("owner_id", item.getOwnerId());
                data.putExtra("owner_idx", item.getOwnerIdx());
                data.putExtra("owner_idc", item.getOwnerIdc());
                data.putExtra("owner_name", item.getOwner());
                data.putExtra("ownership", item.getOwnership());
                // When no share name was recorded, the row's href without its leading slash is
                // used. For example, a share row "/Team/" checked at the shared root gives
                // "Team/".
                data.putExtra("share_name", StringUtils.isEmpty(shareName) ? StringUtils.removeStart(item.getHref(), "/") : shareName);
            } else {
                data.putExtra("fetch_path", item.getHref());
            }
            data.putExtra("share_no", item.getShareNo());
            // The chosen row sits inside the open folder, so the open folder's key serves as the
            // parent key.
            data.putExtra("extraParentResourceKey", fetcher.getResourceKey());
            data.putExtra("extraResourceKey", item.getResourceKey());
            data.putExtra("share_info", item.getSharedInfo());
            data.putExtra("resource_no", item.getResourceNo());

            finishWithResult(data);
        } else {

            // Here the open folder itself is the result, so its parent key comes from the fetcher.
            data.putExtra("extraParentResourceKey", fetcher.getParentKey());
            data.putExtra("extraResourceKey", fetcher.getResourceKey());

            if (fetcher.isShared(getApplicationContext())) {
                data.putExtra("fetch_path", fetcher.getPath());
                data.putExtra("owner_id", fetcher.getOwnerId());
                data.putExtra("owner_idx", fetcher.getOwnerIdx());
                data.putExtra("owner_idc", fetcher.getOwnerIdc());
                data.putExtra("owner_name", fetcher.getOwner());
                data.putExtra("ownership", fetcher.getOwnership());
                data.putExtra("share_name", shareName);
            } else {
                data.putExtra("fetch_path", fetcher.getPath());
            }
            data.putExtra("share_no", fetcher.getShareNo());
            data.putExtra("share_info", fetcher.getShareInfo());

            // resource_no를 가져오기 위해 item 정보 요청
            if (StringUtils.isNotEmpty(fetcher.getResourceKey())) {
                requestFileInfo(fetcher.getResourceKey(), new ApiCallback<FileInfoResponse>() {
                    @Override
                    public void onResponse(@NotNull FileInfoResponse response) {
                        hideProgress();
                        FileItem fileItem = response.getResult();
                        data.putExtra("resource_no", fileItem.getResourceNo());
                        finishWithResult(data);
                    }

                    @Override
                    public void onFailure(int code, @Nullable String token) {
                        hideProgress();
                        finishWithResult(data);
                    }
                });
            } else {
                requestProperty(new PropertyCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        hideProgress();

                        // resource_no is added only when the response passes the check and carries
                        // a PropStat. Either way the result is returned.
                        if (ResponseChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, FolderPropertyResponse.class)) {
                            PropStat propStat = ((FolderPropertyResponse) result).getPropStat();
                            if (propStat != null) {
                                long resourceNo = propStat.getResourceNo();
                                data.putExtra("resource_no", resourceNo);
                            }
                        }
                        finishWithResult(data);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                        finishWithResult(data);
                    }

                    @Override
                    public void onCancel() {
                        hideProgress();
                        finishWithResult(data);
                    }
                });
            }
        }
    }

    /**
     * Removes the folder-only fetchers from FetcherManager before reporting RESULT_OK and closing.
     */
    private void finishWithResult(Intent data) {
        Logger.d("data.getExtras() == %s", data.getExtras());
        removeFetchers();
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Views are bound before setupViews uses them, and the extras are read before the adapter and
     * title need useType. No listing starts here; the first one waits for onBaseWorkDone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_folder_activity);
        ButterKnife.bind(this);
        readIntentExtras();
        setupViews();
        setupActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.site(ndsTag);
    }

    /**
     * Confirming one of the folder-name error dialogs reopens the name prompt so the user can
     * retry. Any other dialog goes to the base activity.
     */
    @Override
    public void onDialogClick(DialogType dialogType, int which) {
        switch (dialogType) {
            case FolderMakeErrorDuplicatedName:
            case FolderMakeErrorNotAllowedName:
            case FolderMakeErrorMaxSizeOver:
                if (which == dialogType.getPositiveBtn()) {
                    FolderNameDialog.showInputFolderNameToCreateAlert(this, name -> createFolder(name));
                }
                break;
            default:
                super.onDialogClick(dialogType, which);
                break;
        }
    }

    /**
     * The first listing is loaded here. NORMAL loads the start location at once. NORMAL_SHARE
     * first checks for shares, so the synthetic row is in addItems before the drive root loads.
     * SHARE forces the share type with a null key, which opens a SharedListFetcher at fetchPath
     * using the owner extras.
     */
    @Override
    public void onBaseWorkDone() {
        // 여기서 내드라이브를 로드해야 한다.
        switch (folderType) {
            case NORMAL:
                reloadFetcher();
                break;
            case NORMAL_SHARE:
                checkSharedRoot();
                break;
            case SHARE:
                fetchType = FetcherManager.FetchType.SHARED_ONLY_FOLDER;
                resourceKey = null;
                reloadFetcher();
                break;
        }
    }

    @Override
    public void onBaseWorkFailed() {
    }

    /**
     * Sets the header for the current type. In the user's drive, the root shows the root icon in
     * place of the up button. The shared root hides folder creation and disables the complete
     * button. Inside a share, when the last path segment is empty, shareName without its trailing
     * slash is shown, so "Team/" gives "Team".
     */
    private void updateFolderTitle() {

        switch (fetchType) {
            default:
                currentFolderText.setText(PathUtils.getLastPath(getApplicationContext(), fetchPath));
                completeButton.setEnabled(true);
                makeFolderButton.setVisibility(View.VISIBLE);
                if ("/".equals(fetchPath)) {
                    upButton.setVisibility(View.GONE);
                    rootIcon.setVisibility(View.VISIBLE);
                } else {
                    upButton.setVisibility(View.VISIBLE);
                    rootIcon.setVisibility(View.GONE);
                }
                break;
            case SHARED_ROOT_FOLDER_WRITE_ONLY:
                currentFolderText.setText(R.string.find_folder_share_root_folder);
                completeButton.setEnabled(false);
                makeFolderButton.setVisibility(View.GONE);
                upButton.setVisibility(View.VISIBLE);
                break;
            case SHARED_ONLY_FOLDER:
                String title = PathUtils.getLastPath(fetchPath);
                title = StringUtils.isEmpty(title) ? StringUtils.removeEnd(shareName, "/") : title;
                currentFolderText.setText(title);
                completeButton.setEnabled(true);
                makeFolderButton.setVisibility(View.VISIBLE);
                upButton.setVisibility(View.VISIBLE);
                // Under MOVE, the up button is disabled at the top of a share.
                if (StringUtils.equals("/", fetcher.getPath()) && useType == UseType.MOVE) {
                    upButton.setEnabled(false);
                } else {
                    upButton.setEnabled(true);
                }
                break;
        }
        // Runs after every reload, so the button always reflects the location just opened.
        updateCompleteButton();
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The href holds the visible label instead of a path. Only the resource type identifies this
     * row when it is tapped.
     */
    private void addSharedRootItem() {
        PropStat addItem = new PropStat();
        addItem.setHref(getString(R.string.find_folder_share_root_folder));
        addItem.setResourceType(SHARED_ROOT_TYPE);
        addItems.add(addItem);
    }

    /**
     * After a folder is created, clears the fetch history of the full-listing fetcher registered
     * for the same location: SHARED_FOLDER for shares, MY_FOLDER for the user's drive. Any other
     * type is left alone. Without a fetcher, the activity closes.
     */
    private void clearParentFetchHistory() {

        if (fetcher == null) {
            // fetcher이 등록되어 있지 않아서 null이면 그냥 닫아버린다
            finish();
            return;
        }

        FetcherManager.FetchType parentType;
        switch (fetcher.getType()) {
            case SHARED_ONLY_FOLDER:
                parentType = FetcherManager.FetchType.SHARED_FOLDER;
                break;
            case MY_ONLY_FOLDER:
                parentType = FetcherManager.FetchType.MY_FOLDER;
                break;
            default:
                return;
        }
        // resourceKey and the fetcher's path still describe the folder the new one was created in,
        // because onComplete calls this before changing them.
        if (FetcherManager.getInstance().hasFetcher(resourceKey, parentType, fetcher.getPath(), fetcher.getShareNo())) {
            FetcherManager.getInstance().getFetcher(resourceKey, parentType, fetcher.getPath(), fetcher.getShareNo()).clearFetchHistory();
        }
    }

    /**
     * Only the folder-only fetcher types used by this screen are removed.
     */
    private void removeFetchers() {
        FetcherManager manager = FetcherManager.getInstance();
        manager.removeAllFetchers(FetcherManager.FetchType.MY_ONLY_FOLDER);
        manager.removeAllFetchers(FetcherManager.FetchType.SHARED_ONLY_FOLDER);
    }

    /**
     * Removes the last segment together with its trailing slash, so "/a/b/" gives "/a/". "/" stays
     * "/", because the pattern needs at least one non-slash character.
     */
    private String getParentPath() {
        return RegExUtils.removePattern(fetcher.getPath(), "[^/]+/$");
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
}
