/*
 * Shows the photos of one moment in two interchangeable lists, a scroll list and a thumbnail grid,
 * each with its own pull-to-refresh layout and a header holding mode toggles and a share button.
 * The activity is the view for MomentImagePresenter: item clicks, header and action bar buttons,
 * edit-mode buttons and dialog answers are passed to the presenter, and the presenter calls back
 * through the MomentImageView methods to set the title, counts, progress, the item fetcher and
 * normal or edit mode. The grid adapter's list mode is the one record of normal versus edit mode,
 * and isScrollMode records which list is shown. Results returned to the caller carry a "refresh"
 * extra, and isResultSent keeps that result from being set twice.
 */
package com.naver.android.ndrive.ui.photo.moment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.base.BaseActivityContext;
import com.naver.android.base.log.Logger;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.ItemFetcherImpl;
import com.naver.android.ndrive.data.model.photo.PhotoMomentInfo;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddManager;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.HeaderGridView;
import com.naver.android.ndrive.util.NetworkUtils2;
import com.naver.android.ndrive.util.TaskStateChecker;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

public class MomentImageActivity extends NDriveBaseActivity implements SwipeRefreshLayout.OnRefreshListener, MomentImageView {

    /**
     * Also used as the screen name for every AceStats click event sent from here.
     */
    private static final String TAG = "MomentImageActivity";

    private static final int LAYOUT_MODE_FLAG = 2;

    @BindView(R.id.photo_moment_image_scroll_view)
    HeaderGridView imageScrollView;

    @BindView(R.id.photo_moment_image_grid_view)
    HeaderGridView imageGridView;

    /**
     * Bottom bar of edit-mode buttons; it starts moved down by its own height and slides to
     * translationY 0 in switchToEditMode.
     */
    @BindView(R.id.photo_edit_mode_layout)
    ViewGroup editModeLayout;

    @BindView(R.id.edit_mode_add_to_album_button)
    ImageButton addToAlbumButton;

    @BindView(R.id.edit_mode_together_button)
    ImageButton togetherButton;

    @BindView(R.id.edit_mode_send_button)
    ImageButton sendButton;

    @BindView(R.id.edit_mode_down_button)
    ImageButton downButton;

    @BindView(R.id.edit_mode_delete_button)
    ImageButton deleteButton;

    @BindView(R.id.photo_moment_image_empty_text)
    TextView emptyTextView;

    private MomentScrollAdapter scrollAdapter;

    private MomentGridAdapter gridAdapter;

    /**
     * Each list has its own copy of the header layout with a scroll toggle and a grid toggle;
     * these two belong to the scroll list's header, the next two to the grid's header.
     */
    private CheckBox scrollHeaderButton;

    private CheckBox gridHeaderButton;

    private CheckBox gridScrollHeaderButton;

    private CheckBox gridGridHeaderButton;

    private CustomSwipeRefreshLayout scrollSwipeRefreshLayout;

    private CustomSwipeRefreshLayout gridSwipeRefreshLayout;

    private MomentImagePresenter momentPresenter;

    private ViewGroup scrollHeaderView;

    private ViewGroup gridHeaderView;

    private Button scrollShareButton;

    private Button gridShareButton;

    /**
     * True while the scroll list is the chosen list; it starts true, so the scroll list shows
     * first unless edit mode forces the grid.
     */
    private boolean isScrollMode = true;

    /**
     * Set once RESULT_OK with refresh=true has been stored, so the delete confirm and the photo
     * viewer result set it at most once per screen.
     */
    private boolean isResultSent = false;

    /**
     * Same launch with no referral URL.
     */
    public static void startActivity(BaseActivityContext context, PhotoMomentInfo moment, String title, int requestCode) {
        startActivity(context, moment, title, null, requestCode);
    }

    /**
     * A moment with exactly one image opens the photo viewer directly instead of this screen.
     * Otherwise a non-empty album name replaces the given title, and a null title also takes the
     * album name: title "Trip" with album name "Seoul" gives "Seoul", while an empty album name
     * keeps "Trip".
     */
    public static void startActivity(BaseActivityContext context, PhotoMomentInfo moment, String title, String referralUrl, int requestCode) {
        if (moment.getImageCount() == 1) {
            MomentImagePresenter.startPhotoViewer(context, moment);
        } else {
            String momentTitle = title;
            if (momentTitle == null || (moment.getAlbumName() != null && moment.getAlbumName().length() > 0)) {
                momentTitle = moment.getAlbumName();
            }
            PhotoAddManager.getInstance().setPhotoAddParam(0, "", null, null, null, moment);
            context.startActivityForResult(createIntent(context, moment.getAlbumId(), momentTitle, moment.getCatalogType(), referralUrl), requestCode);
        }
    }

    /**
     * Packs the extras that getIntentExtraString later reads by key; the referral URL travels
     * under "moment_selected_id".
     */
    private static Intent createIntent(BaseActivityContext context, String momentId, String title,  String catalogType, String referralUrl) {
        Intent intent = new Intent(context, MomentImageActivity.class);
        intent.putExtra("moment_id", momentId);
        intent.putExtra("moment_name", title);
        intent.putExtra("moment_catalog_type", catalogType);
        intent.putExtra("moment_selected_id", referralUrl);
        return intent;
    }

    /**
     * bindListViews runs before momentPresenter is assigned, so its presenter check skips
     * updateCount here; initActionBar and updateListPosition come after, because both need the
     * presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_moment_image_activity);
        ButterKnife.bind(this);

        bindListViews();
        momentPresenter = new MomentImagePresenter(this);

        initActionBar();
        initEditModeLayout();
        updateListPosition();
    }

    /**
     * switchToNormalMode reads the list mode from gridAdapter and the title from the presenter, so
     * this must follow bindListViews and the presenter's creation.
     */
    private void initActionBar() {
        actionBar.initialize(this, actionBarClickListener);
        switchToNormalMode();
    }

    /**
     * Both refresh layouts report to onRefresh. The header layout is inflated twice, once per
     * list, because an Android view can have only one parent; all six header controls share
     * headerClickListener, which dispatches by view id, so the matching controls in both headers
     * act the same.
     */
    private void bindListViews() {

        scrollSwipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.scroll_swipe_refresh_layout);
        scrollSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        scrollSwipeRefreshLayout.setOnRefreshListener(this);
        scrollSwipeRefreshLayout.setEnabled(true);

        gridSwipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.grid_swipe_refresh_layout);
        gridSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        gridSwipeRefreshLayout.setOnRefreshListener(this);
        gridSwipeRefreshLayout.setEnabled(true);

        scrollAdapter = new MomentScrollAdapter(this);

        scrollHeaderView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.photo_image_list_together_btn_header, null);
        scrollHeaderButton = (CheckBox) scrollHeaderView.findViewById(R.id.header_scroll_view_button);
        scrollHeaderButton.setOnClickListener(headerClickListener);
        gridHeaderButton = (CheckBox) scrollHeaderView.findViewById(R.id.header_grid_view_button);
        gridHeaderButton.setOnClickListener(headerClickListener);
        scrollShareButton = (Button) scrollHeaderView.findViewById(R.id.share_button);
        scrollShareButton.setOnClickListener(headerClickListener);

        imageScrollView.setOnItemClickListener(itemClickListener);
        imageScrollView.setOnItemLongClickListener(itemLongClickListener);
        imageScrollView.addHeaderView(scrollHeaderView);
        imageScrollView.setAdapter(scrollAdapter);

        gridAdapter = new MomentGridAdapter(this);

        gridHeaderView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.photo_image_list_together_btn_header, null);
        gridScrollHeaderButton = (CheckBox) gridHeaderView.findViewById(R.id.header_scroll_view_button);
        gridScrollHeaderButton.setOnClickListener(headerClickListener);
        gridGridHeaderButton = (CheckBox ) gridHeaderView.findViewById(R.id.header_grid_view_button);
        gridGridHeaderButton.setOnClickListener(headerClickListener);
        gridShareButton = (Button) gridHeaderView.findViewById(R.id.share_button);
        gridShareButton.setOnClickListener(headerClickListener);

        if (momentPresenter != null) {
            updateCount(momentPresenter.getItemCount());
        }

        imageGridView.setOnItemClickListener(itemClickListener);
        imageGridView.setOnItemLongClickListener(itemLongClickListener);
        imageGridView.addHeaderView(gridHeaderView);
        imageGridView.setAdapter(gridAdapter);
    }

    /**
     * Every button starts disabled here; updateEditModeButtons enables them later from the checked
     * count.
     */
    private void initEditModeLayout() {
        int height = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        editModeLayout.setY(height);

        togetherButton.setEnabled(false);
        togetherButton.setVisibility(View.VISIBLE);
        addToAlbumButton.setEnabled(false);
        addToAlbumButton.setVisibility(View.VISIBLE);
        downButton.setEnabled(false);
        downButton.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
        sendButton.setVisibility(View.VISIBLE);
        deleteButton.setEnabled(false);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Either refresh layout reloads the whole list; hideProgressUI later stops both spinners.
     */
    @Override
    public void onRefresh() {
        momentPresenter.refreshItemList();
    }

    @OnClick(R.id.edit_mode_together_button) @SuppressWarnings("unused")
    public void onAddTogetherCheckedItem() {
        momentPresenter.addTogetherCheckedPhotos();
    }

    @OnClick(R.id.edit_mode_add_to_album_button) @SuppressWarnings("unused")
    public void onAddAlbum() {
        momentPresenter.addToAlbum();
    }

    @OnClick(R.id.edit_mode_send_button) @SuppressWarnings("unused")
    public void onEditModeSend(View view) {
        momentPresenter.onClickSendButton();
    }

    @OnClick(R.id.edit_mode_down_button) @SuppressWarnings("unused")
    public void onEditModeDown(View view) {
        momentPresenter.onClickDownButton();
    }

    @OnClick(R.id.edit_mode_delete_button) @SuppressWarnings("unused")
    public void onEditModeDelete(View view) {
        // Only asks for confirmation; the delete itself starts in onDialogClick when the user
        // answers yes.
        AceStats.nClick(TAG, "spvd", "del", null);
        showDeleteConfirm();
    }

    /**
     * Back goes to the presenter with the current list mode; doDefaultBackPressed gives it a way
     * to reach the default back handling.
     */
    @Override
    public void onBackPressed() {
        momentPresenter.onBackPressed(gridAdapter.getListMode());
    }

    /**
     * Switching shows the other list scrolled to its top. Clicking the toggle that is already
     * active only re-checks it, because the click itself would otherwise leave the CheckBox
     * unchecked.
     */
    private void selectScrollMode() {
        if (!isScrollMode) {
            isScrollMode = true;
            imageScrollView.setSelection(0);
            updateListVisibility();
        } else {
            scrollHeaderButton.setChecked(true);
        }
    }

    /**
     * Mirror of selectScrollMode for the grid, using the grid header's toggle.
     */
    private void selectGridMode() {
        if (isScrollMode) {
            isScrollMode = false;
            imageGridView.setSelection(0);
            updateListVisibility();
        } else {
            gridGridHeaderButton.setChecked(true);
        }
    }

    /**
     * The checked count is passed to the dialog as its text argument.
     */
    private void showDeleteConfirm() {
        showDialog(DialogType.MomentImageDeleteConfirm, Integer.toString(momentPresenter.getCheckedCount()));
    }

    /**
     * On yes, the caller is told to refresh before the delete starts, at most once per screen; any
     * other dialog type goes to the base handling.
     */
    @Override
    public void onDialogClick(DialogType type, int buttonId) {
        switch (type) {
            case MomentImageDeleteConfirm:
                if (buttonId == R.string.dialog_button_yes) {
                    if (!isResultSent) { // 전달된 결과가 없으면 결과 전달
                        Intent intent = new Intent();
                        intent.putExtra("refresh", true);
                        setResult(RESULT_OK, intent);
                        isResultSent = true;
                    }
                    momentPresenter.doDelete();
                }
                break;
            default:
                super.onDialogClick(type, buttonId);
                break;
        }
    }

    /**
     * For request 9893 the refresh result is set only when this screen's own launching intent
     * carries refresh=true and no result was set yet; the viewer's result is passed to the
     * presenter either way. Other request codes go to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9893) {
            if (!isResultSent && (getIntent() != null && (getIntent().getBooleanExtra("refresh", false)))) { // 구조상 전달된 결과가 없으면 결과 전달
                Intent intent = new Intent();
                intent.putExtra("refresh", true);
                setResult(RESULT_OK, intent);
                isResultSent = true;
            }
            momentPresenter.doPhotoViewerResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns null when the launching intent has no extra under that key.
     */
    @Override
    public String getIntentExtraString(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * Also refreshes the count from whichever adapter is active; in edit mode updateEditTitle
     * overwrites that count with the checked count right after.
     */
    @Override
    public void setTitleText(String title) {
        actionBar.setTitleText(title);

        int totalCount = isScrollMode ? scrollAdapter.getCount() : gridAdapter.getCount();
        actionBar.setCountText(totalCount, 99);
    }

    /**
     * Both adapters share one fetcher, so both lists show the same items; the cast requires the
     * presenter to pass an ItemFetcherImpl.
     */
    @Override
    public void setItemFetcher(ItemFetcher itemFetcher) {
        scrollAdapter.setItemFetcher((ItemFetcherImpl) itemFetcher);
        gridAdapter.setItemFetcher((ItemFetcherImpl) itemFetcher);
    }

    /**
     * The blocking progress is skipped while a pull-to-refresh spinner is already running, so a
     * swipe refresh never shows two indicators.
     */
    @Override
    public void showProgressUI() {
        if (!gridSwipeRefreshLayout.isRefreshing() && !scrollSwipeRefreshLayout.isRefreshing()) {
            showProgress();
        }
    }

    /**
     * Clears both kinds of indicator whichever one was shown.
     */
    @Override
    public void hideProgressUI() {
        hideProgress();
        scrollSwipeRefreshLayout.setRefreshing(false);
        gridSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * When TaskStateChecker reports the data limit exceeded, a notice replaces the chooser.
     * Otherwise the tapped row index of R.array.send_to_list goes to onSendTo, so the presenter
     * depends on that array's order.
     */
    @Override
    public void showSendToList() {
        if (TaskStateChecker.isDataExceeded(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }

        String[] elements = getResources().getStringArray(R.array.send_to_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, elements);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.send_to_title);
        builder.setAdapter(adapter, (dialog, which) -> momentPresenter.onSendTo(which));
        builder.create().show();
    }

    /**
     * Only the positive answer reaches the presenter; the negative listener does nothing.
     */
    @Override
    public void showMobileNetworkDialog() {
        NetworkUtils2.showMobileNetworkDialog(this, false, (dialog, which) -> momentPresenter.onAllowMobileNetwork(), (dialog, which) -> { });
    }

    @Override
    public void showErrorMessage(int errorCode, String message) {
        // these error codes close the screen and ask the caller to refresh
        if (errorCode == 315 || errorCode == -9999) {
            setResult(RESULT_OK, new Intent().putExtra("refresh", true));
            finish();
        } else {
            showErrorDialog(ServerType.NPHOTO, errorCode, message);
        }
    }

    /**
     * Because the mode lives in gridAdapter, the edit-to-normal work (reset the adapter, slide the
     * bar down over 300 ms, hide it) runs only when the adapter was in edit mode; the action bar,
     * title, list visibility and buttons are refreshed on every call, including the first call
     * from onCreate.
     */
    @Override
    public void switchToNormalMode() {
        actionBar.setCustomView(R.layout.actionbar_normal_with_back_title_extra_search_editmode_layout);
        actionBar.setListMode(ListMode.NORMAL);
        actionBar.hideSearchButton();

        if (currentListMode().isEditMode()) {
            gridAdapter.setListMode(ListMode.NORMAL);
            gridAdapter.notifyDataSetChanged();

            int height = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
            editModeLayout.animate().translationY(height).setDuration(300).setListener(null);
            editModeLayout.setVisibility(View.GONE);
        }

        updateActionBar();
        updateListVisibility();
        updateEditModeButtons();

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));
    }

    /**
     * Edit mode works only on the grid, so an active scroll list is switched to the grid first.
     * The adapter's mode must change before updateActionBar, which reads it to choose the edit
     * title.
     */
    @Override
    public void switchToEditMode() {
        actionBar.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
        actionBar.setListMode(ListMode.EDIT);
        actionBar.hideSortButton();

        if (currentListMode().isNormalMode()) {
            if (isScrollMode) {
                selectGridMode();
            }
            gridAdapter.setListMode(ListMode.EDIT);

            editModeLayout.animate().translationY(0).setDuration(300).setListener(null);
            editModeLayout.setVisibility(View.VISIBLE);
        }

        updateActionBar();
        updateListVisibility();
        updateEditModeButtons();

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
    }

    /**
     * Returns early for calls made before the presenter is assigned.
     */
    @Override
    public void updateActionBar() {
        if (momentPresenter == null) {
            return;
        }

        if (currentListMode().isNormalMode()) {
            updateNormalTitle();
        } else {
            updateEditTitle();
        }
    }

    private void updateNormalTitle() {
        setTitleText(momentPresenter.getTitle());
    }

    /**
     * With nothing checked the plain edit title is used, otherwise the title with count; the
     * check-all state is copied from the presenter.
     */
    private void updateEditTitle() {
        int checkedCount = momentPresenter.getCheckedCount();
        String title = checkedCount == 0 ? getString(R.string.photo_moment_edit_title_2depth) : getString(R.string.photo_gnb_edit_title_with_count);
        setTitleText(title);
        actionBar.setCountText(checkedCount);
        actionBar.setAllCheck(momentPresenter.isAllChecked());
    }

    /**
     * The refresh layouts are swapped only when the wrong one is visible. The grid header is
     * hidden in edit mode, so its toggles and share button can't be tapped while selecting, and
     * the grid is redrawn for the current mode.
     */
    private void updateListVisibility() {
        if (isScrollMode && gridSwipeRefreshLayout.getVisibility() == View.VISIBLE) {
            scrollSwipeRefreshLayout.setVisibility(View.VISIBLE);
            gridSwipeRefreshLayout.setVisibility(View.GONE);
        }

        if (!isScrollMode && scrollSwipeRefreshLayout.getVisibility() == View.VISIBLE) {
            gridSwipeRefreshLayout.setVisibility(View.VISIBLE);
            scrollSwipeRefreshLayout.setVisibility(View.GONE);
        }

        if (isScrollMode) {
            scrollHeaderButton.setChecked(true);
            gridHeaderButton.setChecked(false);
        } else {
            gridScrollHeaderButton.setChecked(false);
            gridGridHeaderButton.setChecked(true);

            if (currentListMode().isNormalMode()) {
                gridHeaderView.setVisibility(View.VISIBLE);
            } else {
                gridHeaderView.setVisibility(View.GONE);
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With a selection, delete is always enabled, together, send and download follow the secondary
     * task block, and add-to-album only while getToogleVideoItemCount() is not above zero. With
     * nothing checked every button is disabled.
     */
    @Override
    public void updateEditModeButtons() {
        if (momentPresenter == null) {
            return;
        }
        int checkedCount = momentPresenter.getCheckedCount();
        if (checkedCount > 0) {
            boolean taskBlockedSecondary = TaskStateChecker.isTaskBlockedSecondary(this);
            togetherButton.setEnabled(!taskBlockedSecondary);
            addToAlbumButton.setEnabled(momentPresenter.getToogleVideoItemCount() <= 0);
            sendButton.setEnabled(!taskBlockedSecondary);
            downButton.setEnabled(!taskBlockedSecondary);
            deleteButton.setEnabled(true);
        } else {
            addToAlbumButton.setEnabled(false);
            togetherButton.setEnabled(false);
            sendButton.setEnabled(false);
            downButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    /**
     * For zero items both headers hide and the empty text shows. Otherwise the headers come back
     * only in normal mode, since edit mode keeps the grid header hidden, and the empty text turns
     * INVISIBLE, keeping its space in the layout.
     */
    @Override
    public void updateCount(int totalCount) {
        if (totalCount == 0) {
            if (gridHeaderView != null && gridHeaderView.getVisibility() == View.VISIBLE) {
                gridHeaderView.setVisibility(View.GONE);
            }

            if (scrollHeaderView != null && scrollHeaderView.getVisibility() == View.VISIBLE) {
                scrollHeaderView.setVisibility(View.GONE);
            }
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            if (currentListMode().isNormalMode()) {
                if (gridHeaderView != null && gridHeaderView.getVisibility() != View.VISIBLE) {
                    gridHeaderView.setVisibility(View.VISIBLE);
                }
                if (scrollHeaderView != null && scrollHeaderView.getVisibility() != View.VISIBLE) {
                    scrollHeaderView.setVisibility(View.VISIBLE);
                }
            }
            emptyTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The grid adapter is the only holder of normal or edit mode; no mode is ever set on the
     * scroll adapter.
     */
    private ListMode currentListMode() {
        return gridAdapter.getListMode();
    }

    @Override
    public void onDataSetChanged() {
        scrollAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void doDefaultBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void doDefaultFinishAction() {
        finish();
    }

    /**
     * Scrolls the scroll list to the image the presenter marks as selected. If the list is already
     * scrolled away from the top, the selected id is cleared and nothing moves. A negative
     * position means the item is not loaded; more items are fetched from the current fetched count
     * when some remain, and the method returns. The list row is position + 1 because the header
     * takes row 0: selected position 4 selects row 5, and the id is cleared once the list has left
     * the top.
     */
    @Override
    public void updateListPosition() {

        if (momentPresenter == null || imageScrollView == null || imageScrollView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (imageScrollView.getFirstVisiblePosition() > 0) {
            momentPresenter.clearSelectedImageId();
            return;
        }

        final int selectedItemPosition = momentPresenter.getSelectedItemPosition();

        if (selectedItemPosition < 0) {
            if (momentPresenter.getFetchedItemCount() < momentPresenter.getItemCount()) {
                momentPresenter.fetch(momentPresenter.getFetchedItemCount());
            }
            return;
        }

        imageScrollView.clearFocus();

        imageScrollView.postDelayed(() -> {
            Logger.d(TAG, "-->> selection position %d", selectedItemPosition + 1);
            imageScrollView.setSelection(selectedItemPosition + 1);

            if (imageScrollView.getFirstVisiblePosition() > 0) {
                momentPresenter.clearSelectedImageId();
            }

        }, 100);
    }

    @Override
    public NDriveBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Positions count the header row; the presenter gets them unchanged together with the grid
     * adapter's mode.
     */
    private AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> momentPresenter.onItemClick(gridAdapter.getListMode(), position);

    /**
     * After a long press on the visible grid, the same position is selected again on the next pass
     * of the message queue. Returning false leaves the long press unconsumed, so the list may also
     * deliver a normal item click.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = (parent, view, position, id) -> {
        momentPresenter.onItemLongClick(gridAdapter.getListMode(), position);
        if (imageGridView != null && imageGridView.getVisibility() == View.VISIBLE) {
            imageGridView.clearFocus();
            imageGridView.post(() -> imageGridView.setSelection(position));
        }
        return false;
    };

    /**
     * One listener serves both action bar layouts and dispatches by view id. Check-all reads the
     * action bar's state after the tap: if it reports all checked, every item is checked,
     * otherwise all are unchecked.
     */
    private View.OnClickListener actionBarClickListener = v -> {
        if (v.getId() == R.id.actionbar_back_button) {
            momentPresenter.onClickBackButton();
        } else if (v.getId() == R.id.actionbar_close_button) {
            momentPresenter.onClickCloseButton();
        } else if (v.getId() == R.id.actionbar_editmode_button) {
            momentPresenter.onClickEditModeButton();
        } else if (v.getId() == R.id.actionbar_checkall_button) {
            AceStats.nClick(TAG, "spvd", "selectall", null);
            if (actionBar.isAllChecked()) {
                momentPresenter.onClickCheckAllButton();
            } else {
                momentPresenter.onClickUncheckAllButton();
            }
        }
    };

    /**
     * Shared by both headers, so either header's toggle picks the same mode and either share
     * button shares the whole moment.
     */
    private View.OnClickListener headerClickListener = v -> {
        if (v.getId() == R.id.header_scroll_view_button) {
            AceStats.nClick(TAG, "spv", "list", null);
            selectScrollMode();
        } else if (v.getId() == R.id.header_grid_view_button) {
            AceStats.nClick(TAG, "spv", "thum", null);
            selectGridMode();
        } else if (v.getId() == R.id.share_button) {
            AceStats.nClick(TAG, "spv", "together", null);
            momentPresenter.addTogetherSelectedMoment();
        }
    };

    /**
     * Nothing to do after base work finishes or fails on this screen.
     */
    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }
}
