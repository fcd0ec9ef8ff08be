/*
 * Lists recently updated files as a variant of BaseFolderActivity, fetching through a
 * RecentFetcher with the RECENT type, root path and share number 0. onCreate sets the layout and
 * recentFolderMode, wires the upload-list shortcut and the fetch parameters, and then restores
 * state. The fetcher is attached once base work is done and rebuilt whenever the sort type
 * changes. The sort order lives in a static field, so every instance shares it. In normal mode,
 * tapping a file opens it and tapping a folder does nothing; in edit mode, a tap toggles the
 * item's check.
 */
package com.naver.android.ndrive.ui.folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.data.fetcher.DataFetchers.FetchType;
import com.naver.android.ndrive.data.fetcher.ItemFetcher2;
import com.naver.android.ndrive.data.fetcher.ItemSort.SortType;
import com.naver.android.ndrive.data.fetcher.recent.RecentFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.transfer.UploadListActivity;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

public class RecentFolderActivity extends BaseFolderActivity {

    private static final String TAG3 = RecentFolderActivity.class.getSimpleName();

    /**
     * Static, so a chosen sort order outlives this activity and carries over to the next instance
     * in the same process; it starts at DateDesc.
     */
    public static SortType sortType = SortType.DateDesc;

    protected LinearLayout gotoUploadListLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_folder_activity);

        recentFolderMode = true;

        initDatahomeNotice();

        setupListDisplay();

        setupDrawerListener();

        // This call also fixes itemType, path and shareNo, which onBaseWorkDone and setSortType
        // later pass to setItemFetcher2.
        setupUploadButton();

        // Restores state last, after the view and fetch parameters are in place.
        restoreState(savedInstanceState);
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();
        // The fetcher is created only once base work succeeds; on failure a CantUseService dialog
        // is shown instead.
        setItemFetcher2(itemType, path, shareNo);
    }

    @Override
    public void onBaseWorkFailed() {
        showDialog(DialogType.CantUseService);
    }

    @Override
    protected void onLoadFailed() {
        super.onLoadFailed();
        // Sorting stays disabled after a failed load until setItemFetcher2 enables it again.
        titleBar.enableSortButton(false);
    }

    private void setupListDisplay() {
        setListDisplay(3, 4);
    }

    @Override
    protected void setupDrawerListener() {
        super.setupDrawerListener();
        // onClick below handles this layout; other clicks fall through to the base class.
        gotoUploadListLayout = (LinearLayout) findViewById(R.id.recent_folder_goto_upload_list_layout);
        gotoUploadListLayout.setOnClickListener(this);
    }

    @Override
    protected void setupUploadButton() {
        super.setupUploadButton();
        itemType = FetchType.RECENT;
        path = "/";
        // createDataLoader ignores all three values and builds a RecentFetcher whatever they are.
        shareNo = 0l;
    }

    @Override
    protected void setListMode(ListMode listMode) {
        super.setListMode(listMode);

        titleBar.setTitleText(R.string.gnb_child_recently_update);
    }


    @Override
    protected void requestRegisterUserInfo() {
        super.requestRegisterUserInfo();

        // Runs after super, so the base behaviour cannot leave the copy and move buttons visible.
        editModeCopyButton.setVisibility(View.GONE);
        editModeMoveButton.setVisibility(View.GONE);
    }


    @Override
    protected void loadDataHomeInfo() {
        super.loadDataHomeInfo();

        // Replaces the title and hides the shortcut plus copy and move; loadDiskSpaceInfo restores
        // the title and shortcut but leaves those buttons as they are.
        titleBar.setTitleText(R.string.folder_gnb_edit_title);
        gotoUploadListLayout.setVisibility(View.GONE);
        editModeCopyButton.setVisibility(View.GONE);
        editModeMoveButton.setVisibility(View.GONE);
    }

    @Override
    protected void loadDiskSpaceInfo() {
        super.loadDiskSpaceInfo();

        titleBar.setTitleText(R.string.gnb_child_recently_update);
        gotoUploadListLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void requestNaverNotice() {
        super.requestNaverNotice();
        TextView emptyTextView = (TextView) findViewById(R.id.empty_text);
        // The null checks keep this working when the layout lacks the empty-state views.
        if (emptyTextView != null) {
            emptyTextView.setText(R.string.folder_no_recent_file_title);
            emptyTextView.setVisibility(View.VISIBLE);
        }

        TextView emptyDescriptionTextView = (TextView) findViewById(R.id.empty_description);
        if (emptyDescriptionTextView != null) {
            emptyDescriptionTextView.setText(R.string.folder_no_recent_file_description);
            emptyDescriptionTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setItemFetcher2(FetchType type, String path, long shareNo) {
        super.setItemFetcher2(type, path, shareNo);
        titleBar.enableSortButton(true);
    }

    @Override
    protected ItemFetcher2<PropStat> createDataLoader(FetchType type, String path, long shareNo) {
        return new RecentFetcher();
    }

    @Override
    public void onClick(View v) {
        // CLEAR_TOP with SINGLE_TOP reuses an UploadListActivity already on the back stack instead
        // of stacking a new one.
        if (v.getId() == R.id.recent_folder_goto_upload_list_layout) {
            AceStats.nClick(RecentFolderActivity.class.getSimpleName(), "upl", "list", null);
            Intent intent = new Intent(this, UploadListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onItemViewClicked(int position, View selectedItemView) {
        super.onItemViewClicked(position, selectedItemView);
    }

    @Override
    protected void onItemClick(int position) {
        // A tap that closes opened list items does nothing else.
        if (listView.closeOpenedItems()) {
            return;
        }

        checkAvailableStorage();

        if (titleBar.getListMode().isNormalMode()) {
            // Workers are removed before the folder check, so even a folder tap clears them;
            // folders are never opened from this list.
            removeAllWorkers();

            if (fetcher.isFolder(position)) {
                return;
            }

            openItem(position);
        } else {
            toggleItemChecked(position);
        }

    }

    @Override
    protected SortType getFolderSortType() {
        return sortType;
    }

    @Override
    protected void setSortType(SortType newSortType) {
        // Skips refetching when the current fetcher already uses the requested sort; with no
        // fetcher yet, the new sort is always applied.
        if (fetcher != null && fetcher.getSortType() == newSortType) {
            return;
        }

        // The static field is updated first, so getFolderSortType reports the new value from here
        // on.
        sortType = newSortType;
        showProgress(true);
        setItemFetcher2(itemType, path, shareNo);
        updateEditTitle();
    }

    @Override
    public void onBackPressed() {
        // Consumes the back press when showAutoUploadPrepareCheck returns true.
        if (showAutoUploadPrepareCheck()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected String getLogPageName() {
        return "ree";
    }

}
