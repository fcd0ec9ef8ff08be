/*
 * Shows the top-level list of group domains as a root screen with browsing only. initData fixes
 * the fetch target to the group-domain type at path "/" with share number 0, and onBaseWorkDone
 * turns those fields into a fetcher once the base work has finished. The edit-menu hooks do
 * nothing and setListMode always passes NORMAL. Tapping a folder opens GroupFolderActivity,
 * handing over the item's share, owner and domain fields as intent extras.
 */
package com.naver.android.ndrive.ui.folder;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.folder.GroupDomainItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.dialog.DialogType;

import org.apache.commons.lang3.StringUtils;

public class GroupDomainActivity extends BaseFolderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_domain_activity);

        isRootActivity = true;

        initActionBar();
        initSlideMenu();

        initViews();

        initData();

        restoreData(savedInstanceState);
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();
        // The fetcher is built only after the base work succeeds, from the fetch fields set in
        // initData.
        setItemFetcher(fetchType, fetchPath, fetchShareNo);
    }

    @Override
    public void onBaseWorkFailed() {
        // On failure no fetcher is created; the CantUseService dialog is shown instead.
        showDialog(DialogType.CantUseService);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        ActionBar actionbar = this.getActionBar();
        if (actionbar != null) {
            actionBarTitle.setText(R.string.gnb_child_group);
            // The edit button is hidden because every edit-menu hook below is a no-op.
            findViewById(R.id.actionbar_edit).setVisibility(View.GONE);
        }
    }

    private void initSlideMenu() {
        onChangePosition(2, 2);
    }

    @Override
    protected void initEditMenuViews() {
        // do nothing
    }

    @Override
    protected void setEditMenuVisibility() {
        // do nothing
    }

    @Override
    protected void showEditMenu() {
        // do nothing
    }

    @Override
    protected void hideEditMenu() {
        // do nothing
    }

    @Override
    protected void initData() {
        super.initData();
        fetchType = ItemFetchManager.ItemType.GROUP_DOMAIN_FOLDER;
        // A share number of 0 with path "/" targets the domain list rather than any one share.
        fetchPath = "/";
        fetchShareNo = 0L;
    }

    @Override
    protected void setListMode(ListMode mode) {
        // The requested mode is ignored, so the base always receives NORMAL.
        super.setListMode(ListMode.NORMAL);
        if (listview != null) {
            listview.closeOpenedItems(); // 스와이프 아이템, 닫아주기.
            listview.setSwipeActionLeft(2);
        }
    }

    @Override
    protected BaseItemFetcher<PropStat> createItemFetcher(ItemFetchManager.ItemType type, String path, long shareNo) {
        // The type, path and share number are ignored, and no share information is set on this
        // fetcher.
        BaseItemFetcher<PropStat> fetcher = new GroupDomainItemFetcher();
        return fetcher;
    }

    @Override
    protected void onClick(int position, View view) {
        super.onClick(position, view);
    }

    @Override
    protected void onItemClick(int position) {

        // A tap that only closes an opened swipe item is consumed and does nothing else.
        if (listview.closeOpenedItems() == true) {
            return; // 펼쳐진 아이템을 닫아주는 경우
        }

        refreshComplete();

        if (mode.isNormalMode()) {

            removeAllWorkers();

            // Taps on non-folder items do nothing in normal mode.
            if (fetcher.isFolder(position)) {
                // The scroll position is saved on the fetcher before leaving this screen.
                fetcher.setFirstVisibleView(listview);
                startGroupFolderActivity(fetcher.getItem(position));
            }
        } else {
            toggleCheck(position);
        }
    }

    @Override
    protected void onItemSelect(int position, boolean selected) {
    }

    @Override
    public void onBackPressed() {
        if (handleBackPressed() == true) {
            return;
        }
        super.onBackPressed();
    }

    private void startGroupFolderActivity(PropStat item) {
        if (item == null) {
            return;
        }

        Intent intent = new Intent(GroupDomainActivity.this, GroupFolderActivity.class);
        // The child always starts at its own root "/". The share name is the href without its
        // leading slash, so "/team" becomes "team".
        intent.putExtra("path", "/");
        intent.putExtra("share_no", item.getShareNo());
        intent.putExtra("share_name", StringUtils.removeStart(item.getHref(), "/"));
        intent.putExtra("owner", item.getOwner());
        intent.putExtra("owner_id", item.getOwnerId());
        intent.putExtra("owner_idx", item.getOwnerIdx());
        intent.putExtra("owner_idc", item.getOwnerIdc());
        intent.putExtra("ownership", item.getOwnership());
        intent.putExtra("domain_id", item.getDomainId());
        intent.putExtra("domain_type", item.getDomainType());
        intent.putExtra("domain_icon_type", item.getIconType());
        // The no-animation flag pairs with the zero-animation transition that GroupFolderActivity
        // sets in onPause.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.startActivityForResult(intent, 0);
    }
}
