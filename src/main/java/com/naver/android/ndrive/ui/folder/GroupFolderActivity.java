/*
 * Browses the folders inside one group share. Moving between folders reuses this activity:
 * setItemFetcher replaces the fetcher for a new path, and no new activity is started. Domain
 * fields come from intent extras in initData, are saved in onSaveInstanceState and are restored
 * afterwards, and createItemFetcher hands them to every new fetcher. currentOwnership is taken
 * from the folder entered at the domain root "/" and cleared on returning there; it decides
 * whether delete and move are hidden. Back and the parent-folder views walk up one level at a time
 * until rootPath. From there they go to the domain list.
 */
package com.naver.android.ndrive.ui.folder;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.FetchConstants;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.fetcher.folder.GroupFolderItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.dialog.DialogType;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

// 그룹폴더 리스트
public class GroupFolderActivity extends BaseFolderActivity {
    private static final String TAG = GroupFolderActivity.class.getSimpleName();
    private ImageView parentFolderView;
    private TextView parentFolderNameView;
    private ImageView folderShareInfoView;
    private TextView sortButton;
    private ImageView orderButton;

    /**
     * The lowest path this screen navigates up to; gotoParentFolder stops when the fetcher's path
     * equals it.
     */
    private String rootPath;
    private String domainId;
    private String domainType;
    private int domainIconType;

    /**
     * Ownership of the folder entered from the domain root, kept for every deeper level; it is
     * null while at "/" or before any such folder is entered.
     */
    private String currentOwnership;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.folder_activity);

        initActionBar();
        initSlideMenu();
        initViews();
        initData();
        restoreData(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the exit animation, matching the no-animation flag used when this screen is
        // launched from the domain list.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();
        // The fetcher is created only after base work completes, from fetchType, fetchPath and
        // fetchShareNo.
        setItemFetcher(fetchType, fetchPath, fetchShareNo);
    }

    @Override
    public void onBaseWorkFailed() {
        showDialog(DialogType.CantUseService);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        ActionBar actionbar = this.getActionBar();
        if (actionbar != null) {

            switch (mode) {
                case EDIT:
                    actionBarTitle.setText(R.string.folder_gnb_edit_title);
                    break;
                case NORMAL:
                default:
                    actionBarTitle.setText(R.string.gnb_child_group);
                    break;
            }
        }
    }

    // end of actionbar

    private void initSlideMenu() {
        onChangePosition(2, 2);
    }

    @Override
    protected void initViews() {
        super.initViews();
        parentFolderView = (ImageView) findViewById(R.id.parent_folder);
        parentFolderView.setOnClickListener(this);

        parentFolderNameView = (TextView) findViewById(R.id.parent_folder_name);
        parentFolderNameView.setOnClickListener(this);

        folderShareInfoView = (ImageView) findViewById(R.id.folder_share_info);
        folderShareInfoView.setOnClickListener(this);

        sortButton = (TextView) findViewById(R.id.sort_button);
        sortButton.setOnClickListener(this);
        // Only sortButton gets a click listener; orderButton just shows the sort direction icon.
        orderButton = (ImageView) findViewById(R.id.sort_order_button);

        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setText(R.string.folder_no_file_title);

        View emptyDesc = findViewById(R.id.empty_description);
        emptyDesc.setVisibility(View.GONE);
    }

    @Override
    protected void setEditMenuVisibility() {
        super.setEditMenuVisibility();
        // Move is disabled when a checked folder at "/" belongs to a different share; see
        // isNotMoveableFolderChecked.
        if (isNotMoveableFolderChecked()) {
            moveButton.setEnabled(false);
        }

        // When canRead is true for currentOwnership, delete and move are hidden entirely, not just
        // disabled.
        if (ItemProperties.Ownership.canRead(currentOwnership)) {
            deleteButton.setVisibility(View.GONE);
            moveButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected void showEditMenu() {
        super.showEditMenu();
        // The same ownership check is applied again after the base shows the menu.
        if (ItemProperties.Ownership.canRead(currentOwnership)) {
            deleteButton.setVisibility(View.GONE);
            moveButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        // With no intent the activity finishes, and the domain fields stay unset.
        if (intent == null) {
            finish();
        } else {

            fetchType = ItemFetchManager.ItemType.GROUP_FOLDER;

            // GroupDomainActivity sends no "root_path" extra, so in that case rootPath falls back
            // to whatever fetchPath holds after super.initData.
            if (intent.hasExtra("root_path")) {
                rootPath = intent.getStringExtra("root_path");
            } else {
                rootPath = fetchPath;
            }
            domainId = intent.getStringExtra("domain_id");
            domainType = intent.getStringExtra("domain_type");
            // A missing icon type defaults to 0.
            domainIconType = intent.getIntExtra("domain_icon_type", 0);

            FetchConstants.SortType sortType = getSortType();
            sortButton.setText(sortType.getStringResId());
            orderButton.setImageResource(sortType.getIconResId());
        }
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
        // Runs after initData in onCreate, so saved values override intent values, but only for
        // keys that are present.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey("root_path")) {
                rootPath = savedInstanceState.getString("root_path");
            }

            if (savedInstanceState.containsKey("domain_id")) {
                domainId = savedInstanceState.getString("domain_id");
            }

            if (savedInstanceState.containsKey("domain_type")) {
                domainType = savedInstanceState.getString("domain_type");
            }
            if (savedInstanceState.containsKey("domain_icon_type")) {
                domainIconType = savedInstanceState.getInt("domain_icon_type");
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys mirror the ones read in restoreData.
        outState.putString("root_path", rootPath);
        outState.putString("domain_id", domainId);
        outState.putString("domain_type", domainType);
        outState.putInt("domain_icon_type", domainIconType);
    }

    @Override
    protected void setItemFetcher(ItemFetchManager.ItemType type, String path, long shareNo) {
        super.setItemFetcher(type, path, shareNo);
        // The trailing slash is stripped and the last segment taken: "/a/b/" gives "b". At "/" the
        // result is empty, so the share name is shown instead.
        String folderName = FilenameUtils.getName(StringUtils.removeEnd(path, "/"));
        if (StringUtils.isEmpty(folderName)) {
            parentFolderNameView.setText(fetchShareName);
        } else {
            parentFolderNameView.setText(folderName);
        }
        parentFolderNameView.requestLayout();

        // The share-info icon appears only for shared folders, and its click handler checks the
        // same condition again.
        if (fetcher.isShared(this)) {
            folderShareInfoView.setVisibility(View.VISIBLE);
        } else {
            folderShareInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseItemFetcher<PropStat> createItemFetcher(ItemFetchManager.ItemType type, String path, long shareNo) {
        BaseItemFetcher<PropStat> fetcher = new GroupFolderItemFetcher();
        // Share info always uses the activity's fetchShareNo, while the current share number comes
        // from the argument. Below the domain root a folder can therefore report a different
        // current share than the share being browsed.
        fetcher.setShareInfo(type, path, fetchShareNo, fetchShareInfo, fetchShareName, fetchOwner, fetchOwnerId, fetchOwnerIdx, fetchOwnerIdc, fetchOwnership);
        fetcher.setCurrentShareNo(shareNo);
        fetcher.setDomainId(domainId);
        fetcher.setDomainType(domainType);
        fetcher.setDomainIconType(domainIconType);
        return fetcher;
    }

    private boolean isDomainRoot() {
        // The domain root is exactly "/"; "/a/" is not.
        return StringUtils.equals(fetcher.getPath(), "/");
    }

    private boolean isNotMoveableFolderChecked() {
        // Only at the domain root: the method returns true at the first checked folder whose
        // current share number differs from the fetcher's share number. An empty selection, or any
        // path other than "/", gives false.
        if (StringUtils.equals(fetcher.getPath(), "/")) {
            SparseArray<PropStat> items = fetcher.getCheckedItems();
            for (int i = 0; i < items.size(); i++) {
                PropStat item = items.valueAt(i);
                if (item.isFolder() && fetcher.getShareNo() != item.getCurrentShareNo()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // If the view is already at rootPath or there is no fetcher, going up fails, so the screen
        // opens the domain list if needed and finishes.
        if (id == R.id.parent_folder || id == R.id.parent_folder_name) {
            if (gotoParentFolder() == false) {
                startGroupDomainActivityIfNeeded();
                finish();
            }
        } else if (id == R.id.folder_share_info) {
            if (fetcher.isShared(this)) {
                startFolderInfoActivity();
            }
        } else if (id == R.id.sort_button) {
            doSort();
        }
    }

    @Override
    protected void onItemClick(int position) {

        // A tap that only closes an opened swipe item is consumed.
        if (listview.closeOpenedItems()) {
            return; // 펼쳐진 아이템을 닫아주는 경우
        }

        refreshComplete();

        if (mode.isNormalMode()) {
            removeAllWorkers();
            if (fetcher.isFolder(position)) {
                fetcher.setFirstVisibleView(listview);

                // 그룹 특성 상 2depth 폴더부터 리스트업 되는 폴더들의 Ownership 이 다를 수 있기 때문에 처리
                if (isDomainRoot()) {
                    // The check passes only at "/", so deeper folders keep the value captured
                    // here, and a null item leaves the previous value in place.
                    PropStat item = fetcher.getItem(position);
                    if (item != null) {
                        currentOwnership = item.getOwnership();
                    }
                }

                // Navigation happens in place; the new fetcher uses the tapped folder's own
                // current share number.
                setItemFetcher(fetchType, fetcher.getSubPath(position), fetcher.getCurrentShareNo(position));
            } else {
                openFile(position);
            }
        } else {
            // Outside normal mode a tap toggles the item's check state.
            toggleCheck(position);
        }
    }

    @Override
    protected void onSortChanged(FetchConstants.SortType sortType) {
        super.onSortChanged(sortType);

        // Keeps the sort label and direction icon in sync with the new sort type.
        sortButton.setText(sortType.getStringResId());
        orderButton.setImageResource(sortType.getIconResId());
    }

    @Override
    public void onBackPressed() {
        // Base handling comes first; if it consumes the press, nothing else happens.
        if (handleBackPressed() == true) {
            return;
        }

        // Only normal mode walks up the folders; any other mode goes straight to the base back
        // handling.
        if (mode.isNormalMode()) {
            if (gotoParentFolder() == true) {
                return;
            } else {
                // At rootPath the domain list may be started, then the press falls through to the
                // base back handling.
                startGroupDomainActivityIfNeeded();
            }
        }
        super.onBackPressed();
    }

    private boolean gotoParentFolder() {
        if (fetcher != null) {
            String currentPath = fetcher.getPath();
            NLog.d(TAG, "gotoParentFolder() (%s, %s)", rootPath, currentPath);
            if (StringUtils.equals(rootPath, currentPath) == false) {
                // Removes the last segment along with its trailing slash, so "/a/b/" becomes
                // "/a/". A path without a trailing slash matches nothing and is returned
                // unchanged.
                String parentPath = StringUtils.removePattern(currentPath, "[^/]+/$");
                NLog.d(TAG, "Move folder %s >>>>> %s", currentPath, parentPath);
                // Clears the saved first visible view before the parent's fetcher is created.
                fetcher.resetFirstVisibleView();
                // Going up uses fetchShareNo, not the child folder's current share number.
                setItemFetcher(fetchType, parentPath, fetchShareNo);

                // 그룹 특성 상 2depth 폴더부터 리스트업 되는 폴더들의 Ownership 이 다를 수 있기 때문에 처리
                if (isDomainRoot()) {
                    // Clearing ownership at "/" stops an old value from hiding delete and move at
                    // the domain root.
                    currentOwnership = null;
                }
                // True means the press was handled; false comes back when there is no fetcher or
                // the path already equals rootPath.
                return true;
            }
        }
        return false;
    }

    @Override
    protected ItemFetchManager.ItemType getCurrentPathFetcherItemType() {
        // The current-path fetcher uses GROUP_ONLY_FOLDER rather than GROUP_FOLDER.
        return ItemFetchManager.ItemType.GROUP_ONLY_FOLDER;
    }

    @Override
    protected String getCurrentPathShareName() {
        return fetchShareName;
    }

    @Override
    protected String getCurrentPathOwnerId() {
        return fetchOwnerId;
    }

    @Override
    protected String getCurrentPathOwnerIdx() {
        return fetchOwnerIdx;
    }

    @Override
    protected String getCurrentPathOwnerIdc() {
        return fetchOwnerIdc;
    }

    @Override
    protected String getCurrentPathOwnership() {
        // Can be null at the domain root; see currentOwnership.
        return currentOwnership;
    }

    @Override
    protected boolean isVisibleNewFolderButton() {
        // The new-folder button is always offered here.
        return true;
    }

    @Override
    protected String getNClicksAreaCode() {
        return "woe";
    }
}
