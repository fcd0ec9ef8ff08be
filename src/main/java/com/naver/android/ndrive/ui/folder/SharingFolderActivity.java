/*
 * Shows the contents of a folder inside a shared folder. It keeps the launch root path and root
 * share number so that back and parent navigation stop at the share's top and then hand off to the
 * share-root list. Tapping a folder builds a new fetcher through setItemFetcher2, and going up
 * trims the last path segment. setItemFetcher2 then refreshes the parent-folder header, and edit
 * mode disables that header. onCreate must run initViews before loadIntentExtras and restoreState,
 * because setItemFetcher2 writes to header views found there.
 */
package com.naver.android.ndrive.ui.folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.nhn.android.ndrive.R;

import drive.client.core.base.data.fetcher.ItemFetcher;
import drive.client.core.base.data.fetcher.type.ItemType;
import drive.client.core.base.data.fetcher.sort.SortType;
import drive.client.core.base.data.fetcher.share.ShareFolderUtils;
import drive.client.core.base.data.fetcher.folder.FolderFetcher;
import drive.client.core.base.data.fetcher.folder.KeyedFolderFetcher;
import drive.client.core.base.data.fetcher.folder.RootFolderFetcher;
import drive.client.core.base.nds.NdsEvent;
import drive.client.core.base.nds.NdsTracker;
import drive.client.core.base.nds.NdsScreen;
import drive.client.core.base.prefs.SortOptionsStore;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.RegExUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class SharingFolderActivity extends BaseFolderRecyclerActivity {
    /**
     * Path at which upward navigation stops, taken from the "root_path" extra or else the fetch
     * path, and saved across recreation.
     */
    private String rootPath;
    /**
     * Share number captured at launch and passed to every fetcher's setMyInfo, while each folder's
     * own share number goes to setCurrentShareNo.
     */
    private long rootShareNo;

    private View parentFolderLayout;
    private TextView parentFolderNameView;
    private ImageView parentFolderIcon;
    private ImageView folderShareInfoView;

    /**
     * Returns true when the back or parent action was consumed: edit mode swallows it, or a parent
     * folder was loaded. It returns false with no fetcher, at the starting resource key or at
     * rootPath, and callers then open the share-root list and finish.
     */
    private boolean moveToParentFolder() {
        if (fetcher == null) {
            return false;
        }
        if (gnbToolbar.getListMode().isEditMode()) {
            return true;
        }
        if (StringUtils.equals(startResourceKey, fetcher.getResourceKey())) {
            return false;
        }
        String path = fetcher.getPath();

        Timber.d("gotoParentFolder() (%s, %s)", rootPath, path);

        if (StringUtils.equals(rootPath, path)) {
            return false;
        }

        // For "/a/b/c/" the pattern strips "c/" and leaves "/a/b/", so the path must end in a
        // slash for a segment to be removed.
        String parentPath = RegExUtils.removePattern(path, "[^/]+/$");
        Timber.d("Move folder %s >>>>> %s", path, parentPath);

        //한단계 상위로 이동 하는 것이므로 현재 first visible positon을 초기화해준다.
        fetcher.resetFirstVisibleView();
        // Goes to the parent key with rootShareNo rather than the current folder's share number.
        setItemFetcher2(fetcher.getParentKey(), itemType, parentPath, rootShareNo);
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return StringUtils.isNotEmpty(super.getActionBarTitle()) ? super.getActionBarTitle() :
                getString(R.string.sharing_tab_title);
    }

    @Override
    protected SortType getSortTypeForFolder() {
        // Reads from the same "sort_share_folder" key that applySortType writes, defaulting to the
        // share-root screen's sort.
        return SortOptionsStore.getInstance(this).load("sort_share_folder", ShareRootFolderActivity.DEFAULT_SORT_TYPE);
    }

    @Override
    protected void hideEditLayout() {
        super.hideEditLayout();
        parentFolderIcon.setEnabled(true);
        parentFolderNameView.setEnabled(true);
        folderShareInfoView.setEnabled(true);
    }

    @Override
    protected void updateParentFolderLayout() {
        super.updateParentFolderLayout();
        // Hides the header when no folder name was set, such as before any fetcher has been
        // loaded.
        if (parentFolderNameView != null && parentFolderLayout != null && StringUtils.isEmpty(parentFolderNameView.getText())) {
            parentFolderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadIntentExtras() {
        super.loadIntentExtras();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // This screen always lists entries as MY_FOLDER, whatever type the intent carried.
        itemType = ItemType.MY_FOLDER;
        if (intent.hasExtra("root_path")) {
            rootPath = intent.getStringExtra("root_path");
        } else {
            // Without the extra, the first fetched path becomes the boundary, so back navigation
            // cannot climb above the starting folder.
            rootPath = fetchPath;
        }
        rootShareNo = shareNo;
        // Moves the inherited share number into rootShareNo and clears the field.
        shareNo = 0;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.parentFolderLayout = findViewById(R.id.parent_folder_layout);
        this.parentFolderLayout.setOnClickListener(this);
        this.parentFolderIcon = (ImageView) findViewById(R.id.parent_folder);
        this.parentFolderNameView = (TextView) findViewById(R.id.parent_folder_name);
        this.folderShareInfoView = (ImageView) findViewById(R.id.folder_share_info);
        this.folderShareInfoView.setOnClickListener(this);
    }

    @Override
    protected void onItemSelected(int position) {
        refreshComplete();

        if (gnbToolbar.getListMode().isNormalMode()) {
            removeAllWorkers();
            // Folders open in place by replacing the fetcher, with the scroll position stored
            // first so returning can restore it, while files go to onItemOpen.
            if (fetcher.isFolder(position)) {
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.VIEW_FOLDER);
                fetcher.setFirstVisibleViewForRecyclerView(recyclerView);
                isOpeningFolder = true;
                setItemFetcher2(fetcher.getResourceKey(position), itemType, fetcher.getHref(position), fetcher.getCurrentShareNo(position));
            } else {
                NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.TAP);
                onItemOpen(position);
            }
        } else {
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.SELECT);
            toggleItemCheck(position);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        // Saved values take precedence over what loadIntentExtras read from the intent.
        if (savedInstanceState.containsKey("root_path")) {
            rootPath = savedInstanceState.getString("root_path");
        }
        if (savedInstanceState.containsKey("root_share_no")) {
            rootShareNo = savedInstanceState.getLong("root_share_no");
        }
    }

    @Override
    protected void applySortType(SortType sortType) {
        SortOptionsStore.getInstance(this).save("sort_share_folder", sortType);
        // Only persists the choice and flags the caller to refresh through the result.
        setResult(RESULT_OK, new Intent().putExtra("refresh", true));
    }

    @Override
    protected void setItemFetcher2(@NonNull String resourceKey, ItemType itemType, String path, long shareNo) {
        super.setItemFetcher2(resourceKey, itemType, path, shareNo);
        parentFolderLayout.setVisibility(View.VISIBLE);
        // Takes the last segment: "/a/b/" gives "b", while "/" becomes empty and falls back to
        // shareName.
        String selectedFolderName = FilenameUtils.getName(StringUtils.removeEnd(path, "/"));
        if (StringUtils.isEmpty(selectedFolderName)) {
            parentFolderNameView.setText(shareName);
        } else {
            parentFolderNameView.setText(selectedFolderName);
        }
        parentFolderNameView.requestLayout();

        // The info icon only appears when the loaded folder is a share folder.
        if (ShareFolderUtils.isShareFolder(shareInfo)) {
            folderShareInfoView.setVisibility(View.VISIBLE);
        } else {
            folderShareInfoView.setVisibility(View.GONE);
        }
    }

    @NotNull
    @Override
    protected NdsScreen getNdsScreen() {
        return NdsScreen.SHARED_DETAIL_LIST;
    }

    @Override
    protected ItemFetcher<PropStat> createFetcher(@NonNull String resourceKey, ItemType itemType, String path, long shareNo) {
        FolderFetcher fetcher;
        // An empty resource key selects the root fetcher, while a non-empty key fetches that exact
        // folder.
        if (StringUtils.isNotEmpty(resourceKey)) {
            fetcher = new KeyedFolderFetcher(resourceKey);
        } else {
            fetcher = new RootFolderFetcher();
        }
        // rootShareNo is used here, not the shareNo argument, which is set separately as the
        // current share number.
        fetcher.setMyInfo(resourceKey, itemType, path, rootShareNo, shareInfo, shareName);
        fetcher.setCurrentShareNo(shareNo);
        return fetcher;
    }

    @Override
    public void onBackPressed() {
        // Leaving edit mode takes priority over navigation.
        if (exitEditMode()) {
            return;
        }
        if (gnbToolbar.getListMode().isNormalMode()) {
            if (moveToParentFolder()) {
                return;
            }
            openShareRootFolder(ItemType.SHARING_ROOT_FOLDER);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();
        // Reloads the current folder once base work completes, using the root share number.
        setItemFetcher2(resourceKey, itemType, fetchPath, rootShareNo);
    }

    @Override
    public void onBaseWorkFailed() {
        showDialog(DialogType.CantUseService);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.parent_folder_layout) {
            if (!moveToParentFolder()) {
                openShareRootFolder(ItemType.SHARING_ROOT_FOLDER);
                finish();
            }
            NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.PARENT);
        } else if (id == R.id.folder_share_info) {
            // Root share folders open their info screen, while nested ones are checked against the
            // current path's share.
            if (fetcher.isSharing()) {
                if (ShareFolderUtils.isShareRootFolder(fetcher.getShareInfo())) {
                    openCurrentShareFolderInfo();
                    NdsTracker.event(getNdsScreen(), getNdsCategory(), NdsEvent.FOLDER_INFO);
                } else {
                    checkShareInfo(fetcher.getShareNo(), fetcher.getPath());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.nhn.android.ndrive.R.layout.folder_recycler_activity);
        initGnb();
        initViews();
        loadIntentExtras();
        restoreState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NdsTracker.site(getNdsScreen());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("root_path", rootPath);
        outState.putLong("root_share_no", rootShareNo);
    }

    @Override
    protected void showEditLayout() {
        super.showEditLayout();
        // Disables the header while editing so it cannot navigate away from a selection.
        parentFolderIcon.setEnabled(false);
        parentFolderNameView.setEnabled(false);
        folderShareInfoView.setEnabled(false);
    }
}
