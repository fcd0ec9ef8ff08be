/*
 * Shows the images of the album passed in the launching intent, as a list or a three-column grid,
 * and lets the user open a photo in the viewer or switch to an edit mode where checked images can
 * be sent, downloaded, added to a together set or excluded from the album. A
 * PhotoAlbumImageFetcher held in albumFetcher is the single source of items and checked state:
 * both adapters and the fast scroller read from it, and its FetchCallback methods on this activity
 * drive the progress indicator, refresh spinner, empty text and header. onCreate must read the
 * intent and build the views and adapters before applySortOptions runs, because that method hands
 * a new fetcher to both adapters and may start a reload. Every switch between modes goes through
 * setNormalMode or setEditMode, which keep the action bar, the grid adapter's list mode, the
 * bottom edit bar and swipe-to-refresh in step.
 */
package com.naver.android.ndrive.ui.photo.album.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.api.AlbumApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.transfer.worker.DownloadWorker;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.search.PhotoSearchActivity;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddHelper;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import common.dragselect.recyclerview.FastScroller;
import common.dragselect.recyclerview.FastScrollerListener;
import common.ndrive.android.base.ActivityContext;
import common.ndrive.android.base.worker.DownloadWorkerTask;
import common.ndrive.android.base.worker.WorkerExecutor;
import common.ndrive.android.base.worker.WorkerListener;
import common.ndrive.android.app.widget.recycler.adapter.listener.ItemClickListener;
import common.ndrive.android.app.type.ListMode;
import common.ndrive.android.app.type.OrderType;
import common.ndrive.android.app.type.SortType;
import common.ndrive.android.app.type.ViewMode;
import common.ndrive.android.app.data.fetcher.FetcherManager;
import common.ndrive.android.app.data.fetcher.ItemFetcher;
import common.ndrive.android.app.data.fetcher.photo.PhotoAlbumImageFetcher;
import common.ndrive.android.app.data.fetcher.photo.PhotoMyAlbumFetcher;
import common.ndrive.android.app.data.model.ItemConverter;
import common.ndrive.android.app.data.model.album.AlbumImage;
import common.ndrive.android.app.data.model.album.AlbumInfo;
import common.ndrive.android.app.share.ShareHelper;
import common.ndrive.android.app.action.ActionPerformer;
import common.ndrive.android.app.action.ExcludeImageAction;
import common.ndrive.android.app.action.FetchAllActionPerformer;
import common.ndrive.android.app.stats.ActionType;
import common.ndrive.android.app.stats.EventLogger;
import common.ndrive.android.app.stats.ListLayoutType;
import common.ndrive.android.app.stats.ScreenType;
import common.ndrive.android.app.preference.ProductManager;
import common.ndrive.android.app.preference.SortSettings;
import common.ndrive.android.app.preference.ViewModeStore;
import common.ndrive.android.app.util.FileSizeUtils;
import common.ndrive.android.app.util.NetworkUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Implements FetchCallback so that albumFetcher reports load results back here, and
 * OnRefreshListener so a pull on the swipe layout reloads the album.
 */
public class AlbumImageActivity extends NDriveBaseActivity
        implements ItemFetcher.FetchCallback, SwipeRefreshLayout.OnRefreshListener {
    public static final int REQUEST_CODE_ALBUM_IMAGE = 3022;
    /**
     * Intent extra read by readIntent; when true, applySortOptions reloads the list from the
     * server as soon as the fetcher is built.
     */
    public static final String EXTRA_KEY_ALBUM_REFRESH = "album_need_refresh";
    /**
     * Key under which SortSettings loads and saves this screen's sort choice, so the choice is
     * kept across launches.
     */
    private static final String SORT_KEY_MY_ALBUM_IMAGES = "sort_my_album_images";

    /**
     * Required extra; readIntent throws when it is absent, so every later use can assume it is
     * set.
     */
    private AlbumInfo albumInfo;
    /**
     * Only readIntent sets this, so when it is true every applySortOptions call, including those
     * made by a sort change, ends with a reload.
     */
    private boolean needRefresh;
    /**
     * Guards setAfterFinishRefreshList so the result intent is set at most once per activity
     * instance.
     */
    private boolean resultSet = false;
    private FastScroller fastScroller;
    /**
     * Replaced by each applySortOptions call; the adapters, the fast scroller and every action
     * read it through this field, so nothing should keep an older reference.
     */
    private PhotoAlbumImageFetcher albumFetcher;
    /**
     * Album list fetcher, taken from FetcherManager only when one is registered; its fetch history
     * is cleared after images are excluded, since the album's contents have changed.
     */
    private PhotoMyAlbumFetcher myAlbumFetcher;
    /**
     * Current layout, restored from ViewModeStore in initViews and saved again by showListView and
     * showGridView.
     */
    private ViewMode viewMode;
    private AlbumApi albumApi;
    // UI
    private TextView emptyText;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Both adapters exist at once and share albumFetcher, but only one is attached to
     * recyclerView; data changes notify both so the detached one is current when it is swapped in.
     */
    private GridAlbumImageAdapter gridAdapter;
    private ListAlbumImageAdapter listAdapter;
    // edit mode layout
    @BindView(R.id.edit_mode_together_button) ImageButton togetherButton;
    @BindView(R.id.edit_mode_send_button) ImageButton sendButton;
    @BindView(R.id.edit_mode_down_button) ImageButton downButton;
    @BindView(R.id.edit_mode_delete_button) ImageButton deleteButton;
    /**
     * Bottom bar for the edit-mode actions; it starts shifted down by its own height and slides to
     * 0 when edit mode begins.
     */
    @BindView(R.id.photo_edit_mode_layout) ViewGroup editModeLayout;
    // normal mode layout
    @BindView(R.id.albumImageHeader) ViewGroup albumImageHeader;
    @BindView(R.id.header_change_view_button) ImageView changeListViewButton;
    @BindView(R.id.share_button) ImageView shareButton;

    // region - activity
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album_image_recycler_activity);
        ButterKnife.bind(this);

        // Order matters: initActionBar calls setNormalMode, which reads albumInfo, gridAdapter and
        // swipeRefreshLayout, so the intent and views must be ready first; albumFetcher is still
        // null at that point, which the null checks in setNormalMode, updateEditModeButtons and
        // updateHeaderVisibility cover.
        readIntent();
        initViews();
        initActionBar();

        // initialize sort options
        final SortSettings.SortOptions sortOptions = new SortSettings.SortOptions(
                SORT_KEY_MY_ALBUM_IMAGES,
                PhotoAlbumImageFetcher.DEFAULT_SORT_TYPE,
                PhotoAlbumImageFetcher.DEFAULT_ORDER_TYPE);
        // load is given the key together with the fetcher's default sort and order, so a stored
        // choice for this screen can replace the defaults before the fetcher is built.
        SortSettings.getInstance(this).load(sortOptions);
        // setup image fetcher
        applySortOptions(sortOptions);

        if (albumApi == null) {
            albumApi = new AlbumApi(this);
        }
    }

    /**
     * Logs a visit to the album detail screen each time it returns to the foreground, not only on
     * creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.site(screenType());
    }
    // endregion

    // region - data req
    @Override
    public void onFetchComplete() {
        // Stops both progress indicators, redraws both adapters and refreshes the title, counts
        // and buttons, since a load may have changed which items exist and are checked.
        hideProgress();
        swipeRefreshLayout.setRefreshing(false);
        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        updateActionBar();
        updateEditModeButtons();

        // An empty album shows the empty text; updateEmptyView also recomputes the header, which
        // is hidden when the fetcher has no items.
        if (albumFetcher.getItemCount() == 0) {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            updateEmptyView(true);
        } else {
            updateEmptyView(false);
        }
    }

    @Override
    public void onFetchAllComplete() {
    }

    /**
     * Clears both indicators so the user can pull to retry, then shows the error dialog for the
     * photo server type with the code and message from the fetcher.
     */
    @Override
    public void onFetchError(int errorCode, String errorMessage) {
        hideProgress();
        swipeRefreshLayout.setRefreshing(false);
        showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, errorMessage);
    }

    @Override
    public void onCountChange(int count) {
        // A count of 0 means there is nothing to load, so progress is stopped here rather than
        // waiting for onFetchComplete.
        if (count == 0) {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);

            updateEmptyView(true);
        } else {
            updateEmptyView(false);
        }
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }
    // endregion

    // region - ui
    private void initViews() {
        // Restores the last layout chosen for album images; initRecyclerView uses it to choose
        // which adapter to attach first.
        viewMode = ViewModeStore.getLastViewMode(this).getAlbumImage();

        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Enabled in normal mode only; setEditMode disables it so a pull cannot run
        // refreshItemList, which clears the checked items, in the middle of a selection.
        swipeRefreshLayout.setEnabled(true);

        shareButton.setOnClickListener(headerClickListener);
        changeListViewButton.setOnClickListener(headerClickListener);

        final int editModeLayoutHeight = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        // Parks the bar below its resting place by its own height, so setEditMode can slide it up
        // to 0 and setNormalMode can slide it back down by the same amount.
        editModeLayout.setY(editModeLayoutHeight);
        // All four action buttons stay visible but start disabled; updateEditModeButtons enables
        // them once at least one image is checked.
        togetherButton.setEnabled(false);
        togetherButton.setVisibility(View.VISIBLE);

        sendButton.setEnabled(false);
        sendButton.setVisibility(View.VISIBLE);

        downButton.setEnabled(false);
        downButton.setVisibility(View.VISIBLE);

        deleteButton.setEnabled(false);
        deleteButton.setVisibility(View.VISIBLE);

        emptyText = (TextView) findViewById(R.id.photo_album_empty_text);
        initRecyclerView();
        initFastScroller();
    }

    private void initActionBar() {
        // One listener serves the views of both action bar layouts, since setNormalMode and
        // setEditMode swap the custom view between them.
        actionBarHelper.initialize(this, actionBarClickListener);
        setNormalMode();
    }

    /**
     * Looks up the album list fetcher each time applySortOptions runs; when none is registered,
     * myAlbumFetcher keeps its previous value, which is null on the first call.
     */
    private void initFetcher() {
        final FetcherManager fetcherManager = FetcherManager.getInstance();
        if (fetcherManager.hasFetcher(FetcherManager.FetcherType.PHOTO_MY_ALBUM)) {
            myAlbumFetcher = (PhotoMyAlbumFetcher) fetcherManager.getFetcher(FetcherManager.FetcherType.PHOTO_MY_ALBUM);
        }
    }
    // endregion

    // region - operation
    private void readIntent() {
        // Fails onCreate with IllegalArgumentException when "album_info" is missing, before any
        // view reads albumInfo; the refresh flag defaults to false.
        final Intent intent = getIntent();
        albumInfo = intent.getParcelableExtra("album_info");
        if (albumInfo == null) {
            throw new IllegalArgumentException("Album info cannot be null.");
        }

        needRefresh = intent.getBooleanExtra(AlbumImageActivity.EXTRA_KEY_ALBUM_REFRESH, false);
    }

    /**
     * A reqCode of 0 makes the overload below use startActivity instead of startActivityForResult.
     */
    public static void startActivity(final ActivityContext context, final AlbumInfo albumInfo) {
        startActivity(context, albumInfo, 0);
    }

    /**
     * For an album that reports exactly one file, the images are fetched first: if the fetch
     * yields one item the viewer opens on it directly, otherwise this screen opens; albums with
     * any other file count open this screen without a fetch.
     */
    public static void startActivity(final ActivityContext context, final AlbumInfo albumInfo, final int reqCode) {
        if (albumInfo.getFileCount() == 1) {
            final PhotoAlbumImageFetcher fetcher = PhotoAlbumImageFetcher.createInstance(albumInfo, true);
            if (fetcher != null) {
                fetcher.setCallback(new ItemFetcher.FetchCallback() {
                    @Override
                    public void onFetchComplete() {
                        // The callback is removed first so a later completion on the same fetcher
                        // cannot launch a screen a second time.
                        fetcher.setCallback(null);
                        if (fetcher.getItemCount() == 1) {
                            // Same task-blocked rule as onItemSelected: the viewer opens only when
                            // no block applies, otherwise a notice dialog is shown.
                            if (!FileSizeUtils.isTaskBlockedSecondary(context)) {
                                // Position 0 is the only item; the viewer takes both the items and
                                // the starting position from the fetcher.
                                fetcher.setPhotoPosition(0);
                                PhotoViewerActivity.startActivity(context, fetcher);
                            } else {
                                TaskBlockedDialog.showTaskNotice(context, null);
                            }
                        } else {
                            // If the fetch found 0 items or more than 1, the album screen opens as
                            // it would for any other file count.
                            final Intent intent = new Intent(context, AlbumImageActivity.class);
                            intent.putExtra("album_info", albumInfo);

                            if (reqCode == 0) {
                                context.startActivity(intent);
                            } else {
                                context.startActivityForResult(intent, reqCode);
                            }
                        }
                    }

                    @Override
                    public void onFetchAllComplete() {

                    }

                    @Override
                    public void onFetchError(int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onCountChange(int count) {

                    }
                });
                // Starts the fetch whose completion runs onFetchComplete above; the callback must
                // be set before this call.
                fetcher.forceFetchCount(context, 0);
            }
        } else {
            final Intent intent = new Intent(context, AlbumImageActivity.class);
            intent.putExtra("album_info", albumInfo);

            if (reqCode == 0) {
                context.startActivity(intent);
            } else {
                context.startActivityForResult(intent, reqCode);
            }
        }
    }

    /**
     * Saves the options, then builds a new fetcher for the album with them, makes this activity
     * its callback and clears checked state. A count below zero means nothing is loaded yet, so
     * progress is shown; otherwise the cached result is shown at once, e.g. a count of 0 shows the
     * empty text and a count of 12 hides it.
     */
    private void applySortOptions(final SortSettings.SortOptions sortOptions) {
        // save sort options
        SortSettings.getInstance(this).save(sortOptions);

        // The previous albumFetcher reference is replaced; the sort popup passes that fetcher's
        // own SortOptions object back in here, so the options carry over.
        albumFetcher = PhotoAlbumImageFetcher.createInstance(albumInfo, true);
        albumFetcher.setSortOptions(sortOptions);
        albumFetcher.setCallback(this);
        albumFetcher.clearCheckedItems();
        if (albumFetcher.getItemCount() < 0) {
            // Progress is shown only when the pull spinner is not already running, so the two
            // indicators never appear together.
            if (!swipeRefreshLayout.isRefreshing() && !swipeRefreshLayout.isRefreshing()) {
                showProgress();
            }
        } else {
            updateEmptyView(albumFetcher.getItemCount() == 0);
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
        }

        // Without this step the adapters would keep drawing from the previous fetcher.
        listAdapter.setItemFetcher(albumFetcher);
        gridAdapter.setItemFetcher(albumFetcher);

        // reload when the caller asked for a refresh
        if (needRefresh) {
            // The progress shown above is hidden first; refreshItemList shows its own unless the
            // pull spinner is running.
            hideProgress();
            refreshItemList();
        }

        // Called last so the album list fetcher is looked up again after every sort change.
        initFetcher();
    }

    /**
     * Also recomputes the header, because the header depends on the fetcher having items.
     */
    private void updateEmptyView(final boolean show) {
        if (show) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        updateHeaderVisibility();
    }

    /**
     * One click listener is shared by both adapters, so taps and long presses behave the same in
     * either layout.
     */
    private void initRecyclerView() {
        final ItemClickListener clickListener = new ItemClickListener() {
            @Override
            public void onItemClick(@NotNull final View v, final int pos) {
                onItemSelected(pos);
            }

            @Override
            public boolean onItemLongClick(@NotNull final View v, final int pos) {
                // viewMode is captured before setEditMode, which switches a list view to the grid
                // and scrolls to the top; drag selection is then started only if the grid was
                // already showing, e.g. a long press in list view enters edit mode without
                // starting a drag.
                final ViewMode prevMode = viewMode;
                // Only a long press in normal mode enters edit mode and checks the pressed item;
                // in edit mode a long press just starts drag selection when the grid is showing.
                if (actionBarHelper.getListMode().isNormalMode()) {
                    // enter edit mode
                    EventLogger.event(screenType(), currentLayoutType(), ActionType.LONGPRESS);
                    setEditMode();
                    albumFetcher.setChecked(pos, true);

                    // After setEditMode the attached adapter may be gridAdapter rather than the
                    // one that received the press, so it is read again here.
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    updateActionBar();
                    updateEditModeButtons();
                }
                if (prevMode == ViewMode.GRID_VIEW) {
                    // Starts drag selection from the pressed item; the fast scroller then marks
                    // items through the listener's setSelected.
                    fastScroller.setIsActive(true, pos);
                }
                return true;
            }
        };

        // init adapter
        listAdapter = new ListAlbumImageAdapter(this);
        listAdapter.setOnItemClickListener(clickListener);

        gridAdapter = new GridAlbumImageAdapter(this);
        gridAdapter.setOnItemClickListener(clickListener);

        // set adapter
        if (viewMode.isListView()) {
            // The first adapter attached follows the restored view mode.
            showListView();
        } else {
            showGridView();
        }
    }

    private void initFastScroller() {
        // Created while albumFetcher is still null, since initViews runs before applySortOptions,
        // so every callback checks the field before use.
        fastScroller = FastScroller.Companion.create(this, new FastScrollerListener() {
            @Override
            public int getItemCount() {
                return albumFetcher != null ? albumFetcher.getItemCount() : 0;
            }

            @Override
            public boolean isIndexSelectable(final int index) {
                if (albumFetcher == null) return false;
                // Only loaded indexes can be selected; an index whose item is not yet fetched
                // returns null here and is skipped.
                return albumFetcher.getItem(index) != null;
            }

            @Override
            public boolean isSelected(final int index) {
                return albumFetcher != null && albumFetcher.isChecked(index);
            }

            @Override
            public void setSelected(final int index, final boolean selected) {
                if (albumFetcher == null) return;

                // Toggles only when the state differs, and does it through onItemSelected so the
                // title, counts, buttons and adapters update as for a tap.
                if (albumFetcher.isChecked(index) != selected) {
                    onItemSelected(index);
                }
            }
        }, null);

        // Registered as a touch listener on the list, so it sees drag gestures before the items
        // do.
        recyclerView.addOnItemTouchListener(fastScroller);
    }

    /**
     * Restores the normal action bar, leaves the edit UI only if the grid adapter is in edit mode,
     * clears checked items, refreshes titles, buttons and header, restores the normal status bar
     * color and re-enables pull-to-refresh.
     */
    private void setNormalMode() {
        actionBarHelper.setCustomView(R.layout.actionbar_normal_with_back_title_extra_sort_search_editmode_layout);
        actionBarHelper.setListMode(ListMode.NORMAL);

        // hide edit mode layout
        if (gridAdapter.getListMode().isEditMode()) {
            gridAdapter.setListMode(ListMode.NORMAL);
            gridAdapter.notifyDataSetChanged();

            final int editModeLayoutHeight = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
            // Slides the bar down by its height, matching the starting offset set in initViews.
            editModeLayout.animate().translationY(editModeLayoutHeight).setDuration(300).setListener(null);
            editModeLayout.setVisibility(View.GONE);
        }

        // Null on the first call from initActionBar, before applySortOptions has built a fetcher.
        if (albumFetcher != null) {
            albumFetcher.clearCheckedItems();
        }
        updateActionBar();
        refreshViewModeUi();
        updateEditModeButtons();
        updateHeaderVisibility();

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));

        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Edit mode works through the grid adapter, so a list view is switched to the grid first; that
     * switch is saved to ViewModeStore and the grid remains after setNormalMode.
     */
    private void setEditMode() {
        actionBarHelper.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
        actionBarHelper.setListMode(ListMode.EDIT);
        // Sorting is hidden while items are being selected, since a sort change builds a new
        // fetcher.
        actionBarHelper.hideSortButton();

        // update layout
        if (gridAdapter.getListMode().isNormalMode()) {
            if (!viewMode.isGridView()) {
                showGridView();
            }

            gridAdapter.setListMode(ListMode.EDIT);

            // show edit mode layout
            editModeLayout.animate().translationY(0).setDuration(300).setListener(null);
            editModeLayout.setVisibility(View.VISIBLE);
        }

        updateActionBar();
        refreshViewModeUi();
        updateEditModeButtons();
        updateHeaderVisibility();

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));

        // Disables pull-to-refresh, because refreshItemList would clear the current selection.
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Saves the choice, attaches the list adapter with a linear layout, returns to the top, and
     * updates the toggle icon and header through refreshViewModeUi.
     */
    private void showListView() {
        viewMode = ViewMode.LIST_VIEW;
        ViewModeStore.getLastViewMode(this).setAlbumImage(viewMode);

        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(AlbumImageActivity.this));
        recyclerView.scrollToPosition(0);
        refreshViewModeUi();
    }

    private void showGridView() {
        viewMode = ViewMode.GRID_VIEW;
        ViewModeStore.getLastViewMode(this).setAlbumImage(viewMode);

        recyclerView.setAdapter(gridAdapter);
        // Three columns per row in the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(AlbumImageActivity.this, 3));
        recyclerView.scrollToPosition(0);
        refreshViewModeUi();
    }

    /**
     * Decided by the grid adapter's list mode even while the list view is showing, which matches
     * because edit mode always switches to the grid.
     */
    public void updateActionBar() {
        if (gridAdapter.getListMode().isNormalMode()) {
            updateNormalTitle();
        } else {
            updateEditTitle();
        }
    }

    /**
     * The title resource depends on whether anything is checked, the checked count goes to the
     * count view, and check-all is enabled only when the album has items, e.g. 5 images with 2
     * checked shows the counted title with 2.
     */
    private void updateEditTitle() {
        final int imageCount = albumFetcher != null ? albumFetcher.getItemCount() : 0;
        final int checkedCount = albumFetcher != null ? albumFetcher.getCheckedCount() : 0;

        final String editTitle;
        if (checkedCount == 0) {
            editTitle = getString(R.string.photo_gnb_edit_title);
        } else {
            editTitle = getString(R.string.photo_gnb_edit_title_with_count);
        }

        actionBarHelper.setTitleText(editTitle);
        actionBarHelper.setCountText(checkedCount);

        // Unlike the counts above, this reads albumFetcher without a null check, so edit mode must
        // not be entered before applySortOptions has run.
        actionBarHelper.setAllCheck(albumFetcher.isAllChecked());
        actionBarHelper.enableAllCheck(imageCount > 0);
    }

    private void updateNormalTitle() {
        actionBarHelper.setTitleText(albumInfo.getAlbumName());
    }

    /**
     * With nothing checked all four buttons are disabled; with at least one checked, delete is
     * always enabled and the other three only when no task block applies, e.g. 3 checked while
     * blocked enables delete alone.
     */
    public void updateEditModeButtons() {
        final int checkedCount = albumFetcher != null ? albumFetcher.getCheckedCount() : 0;

        if (checkedCount > 0) {
            final boolean isTaskBlockedSecondary = FileSizeUtils.isTaskBlockedSecondary(this);
            togetherButton.setEnabled(!isTaskBlockedSecondary);
            sendButton.setEnabled(!isTaskBlockedSecondary);
            downButton.setEnabled(!isTaskBlockedSecondary);
            deleteButton.setEnabled(true);
        } else {
            togetherButton.setEnabled(false);
            sendButton.setEnabled(false);
            downButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }
    // endregion

    // region - action bar
    private void onItemSelected(int position) {
        // In normal mode a tap opens the viewer at that position with the fetcher as its source,
        // unless a task block applies; in edit mode it toggles the item and redraws both adapters,
        // the title and the buttons; the fast scroller calls this too.
        if (actionBarHelper.getListMode().isNormalMode()) {
            // normal mode

            EventLogger.event(screenType(), currentLayoutType(), ActionType.TAP);
            if (!FileSizeUtils.isTaskBlockedSecondary(this)) {
                albumFetcher.setPhotoPosition(position);
                PhotoViewerActivity.startActivity(this, albumFetcher);
            } else {
                TaskBlockedDialog.showTaskNotice(this, null);
            }
        } else {
            // edit mode
            EventLogger.event(screenType(), currentLayoutType(), ActionType.SELECT);

            albumFetcher.toggleChecked(position);
            listAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
            updateActionBar();
            updateEditModeButtons();
        }
    }

    public void onClickCheckAllButton() {
        // Checking runs only through the performer's onSuccess; on cancel nothing changes.
        final FetchAllActionPerformer actionPerformer = new FetchAllActionPerformer(this, albumFetcher);
        actionPerformer.setOnActionCallback(new FetchAllActionPerformer.ActionCallback() {
            @Override
            public void onSuccess() {
                albumFetcher.setFetchAllCallback(null);
                albumFetcher.checkAll();

                updateActionBar();
                updateEditModeButtons();

                listAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        });
        actionPerformer.performAction();
    }

    public void onClickUncheckAllButton() {
        // Unchecking needs no fetch, so it happens at once.
        albumFetcher.uncheckAll();

        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        updateActionBar();
        updateEditModeButtons();
    }

    /**
     * Shows a popup with four sort choices, marking the current one; with no fetcher the mark
     * falls on shooting date descending.
     */
    public void onSortButton() {
        final boolean byShootingDate;
        final boolean asc;
        if (albumFetcher != null) {
            byShootingDate = albumFetcher.getSortOptions().isByShootingDate();
            asc = albumFetcher.getSortOptions().isAscending();
        } else {
            byShootingDate = true;
            asc = false;
        }

        final View layout = getLayoutInflater().inflate(R.layout.photo_my_photo_sort_popup_layout, null);
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        final View shootingDateDescCheck = layout.findViewById(R.id.my_photo_sort_shooting_date_desc_check);
        final View shootingDateAscCheck = layout.findViewById(R.id.my_photo_sort_shooting_date_asc_check);
        final View uploadDateDescCheck = layout.findViewById(R.id.my_photo_sort_upload_date_desc_check);
        final View uploadDateAscCheck = layout.findViewById(R.id.my_photo_sort_upload_date_asc_check);

        // Exactly one of the four checks is activated, e.g. byShootingDate false with asc true
        // marks upload date ascending.
        shootingDateDescCheck.setActivated(byShootingDate && !asc);
        shootingDateAscCheck.setActivated(byShootingDate && asc);
        uploadDateDescCheck.setActivated(!byShootingDate && !asc);
        uploadDateAscCheck.setActivated(!byShootingDate && asc);

        layout.findViewById(R.id.my_photo_sort_shooting_date_desc_layout).setOnClickListener(v -> {
            // Picking the option already in use only closes the popup.
            if (!shootingDateDescCheck.isActivated() && albumFetcher != null) {
                // The old fetcher is cleared, then its SortOptions object is changed and passed to
                // applySortOptions, which saves it and builds a new fetcher; refreshItemList then
                // reloads that new fetcher.
                albumFetcher.clearAll();
                albumFetcher.getSortOptions().setSortType(SortType.SHOOTING_DATE);
                albumFetcher.getSortOptions().setOrderType(OrderType.DESC);
                applySortOptions(albumFetcher.getSortOptions());
                refreshItemList();

                EventLogger.event(screenType(), currentLayoutType(), ActionType.SORT_CAMERA);
            }
            popupWindow.dismiss();
        });

        layout.findViewById(R.id.my_photo_sort_shooting_date_asc_layout).setOnClickListener(v -> {
            if (!shootingDateAscCheck.isActivated() && albumFetcher != null) {
                albumFetcher.clearAll();
                albumFetcher.getSortOptions().setSortType(SortType.SHOOTING_DATE);
                albumFetcher.getSortOptions().setOrderType(OrderType.ASC);
                applySortOptions(albumFetcher.getSortOptions());
                refreshItemList();

                EventLogger.event(screenType(), currentLayoutType(), ActionType.SORT_CAMERA_ASC);
            }
            popupWindow.dismiss();
        });

        layout.findViewById(R.id.my_photo_sort_upload_date_desc_layout).setOnClickListener(v -> {
            if (!uploadDateDescCheck.isActivated() && albumFetcher != null) {
                albumFetcher.clearAll();
                albumFetcher.getSortOptions().setSortType(SortType.UPLOAD_DATE);
                albumFetcher.getSortOptions().setOrderType(OrderType.DESC);
                applySortOptions(albumFetcher.getSortOptions());
                refreshItemList();

                EventLogger.event(screenType(), currentLayoutType(), ActionType.SORT_UPLOAD);
            }
            popupWindow.dismiss();
        });

        layout.findViewById(R.id.my_photo_sort_upload_date_asc_layout).setOnClickListener(v -> {
            if (!uploadDateAscCheck.isActivated() && albumFetcher != null) {
                albumFetcher.clearAll();
                albumFetcher.getSortOptions().setSortType(SortType.UPLOAD_DATE);
                albumFetcher.getSortOptions().setOrderType(OrderType.ASC);
                applySortOptions(albumFetcher.getSortOptions());
                refreshItemList();

                EventLogger.event(screenType(), currentLayoutType(), ActionType.SORT_UPLOAD_ASC);
            }
            popupWindow.dismiss();
        });


        // lower edge at the bottom of action bar and right edge
        final View anchor;
        final int marginDp;
        // The popup hangs from the custom action bar view when there is one, otherwise from the
        // window's decor view with a larger offset.
        if (getSupportActionBar() != null) {
            anchor = getSupportActionBar().getCustomView();
            marginDp = 8;
        } else {
            anchor = getWindow().getDecorView();
            marginDp = 33;
        }

        final int loc[] = new int[2];
        anchor.getLocationOnScreen(loc);

        final float scale = this.getResources().getDisplayMetrics().density;
        // Converts the dp margin to pixels, rounding half up, and adds the anchor's top on screen,
        // e.g. density 2.0 and margin 8 give 16 px plus loc[1].
        final int anchorYPx = (int) (marginDp * scale + 0.5f) + loc[1];

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Placed from the top right corner, 8 dp in from the right edge.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, (int) (8 * scale + 0.5f), anchorYPx);
    }

    @OnClick(R.id.edit_mode_together_button)
    public void onAddTogether() {
        EventLogger.event(screenType(), currentLayoutType(), ActionType.TOGETHER);
        addCheckedItemToTogether();
    }

    /**
     * Refused with a notice when data use is exceeded; otherwise a list dialog built from
     * send_to_list is shown, and each choice converts the checked images with
     * ItemConverter.toPropStats before handing them to ShareHelper.
     */
    private void sendCheckedItems() {
        if (FileSizeUtils.isDataExceeded(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
            return;
        }
        final String[] items = getResources().getStringArray(R.array.send_to_list);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_selection_text_dialog, items);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.send_to_title);

        builder.setAdapter(adapter, (dialog, which) -> {
            // Positions 0 to 3 map in order to the cafe, blog, mail and other-apps targets, so the
            // order of the string array must match these cases.
            switch (which) {
                case 0:
                    ShareHelper.sendToCafeApp(this, ItemConverter.toPropStats(albumFetcher.getCheckedItems()));
                    EventLogger.event(screenType(), currentLayoutType(), ActionType.CAFE);
                    break;
                case 1:
                    ShareHelper.sendToBlogApp(this, ItemConverter.toPropStats(albumFetcher.getCheckedItems()));
                    EventLogger.event(screenType(), currentLayoutType(), ActionType.BLOG);
                    break;
                case 2:
                    ShareHelper.sendToMailApp(this, ItemConverter.toPropStats(albumFetcher.getCheckedItems()));
                    EventLogger.event(screenType(), currentLayoutType(), ActionType.MAIL);
                    break;
                case 3:
                    ShareHelper.sendToOtherApps(this, ItemConverter.toPropStats(albumFetcher.getCheckedItems()));
                    EventLogger.event(screenType(), currentLayoutType(), ActionType.APP);
                    break;
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Nothing is excluded here; the dialog's answer comes back through onDialogClick, which starts
     * the exclusion only on OK.
     */
    private void showExcludeConfirm() {
        CommonDialog.newInstance(DialogType.ExcludeImageConfirm).show(getSupportFragmentManager(), CommonDialog.TAG);
    }

    /**
     * Runs the exclude action for this album over the checked images; each success removes that
     * image from the fetcher, and the completion hides progress, clears checks and redraws.
     */
    private void excludeCheckedImages() {
        showProgress(false);

        final ActionPerformer<AlbumImage> excludeAction = new ExcludeImageAction(this, albumInfo.getAlbumId());
        excludeAction.setOnActionCallback(new ActionPerformer.ActionCallback<AlbumImage>() {
            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();
                albumFetcher.clearCheckedItems();
                listAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
                updateActionBar();
                updateEditModeButtons();
            }

            @Override
            public void onSuccess(AlbumImage item) {
                albumFetcher.removeItem(item);
            }

            @Override
            public void onError(AlbumImage item, int errorCode, String errorMessage) {
            }
        });
        excludeAction.performActions(albumFetcher.getCheckedItems());

        // The album list fetcher, when present, has its fetch history cleared because this album's
        // contents changed.
        if (myAlbumFetcher != null) {
            myAlbumFetcher.clearFetchHistory();
        }
        albumFetcher.clearCheckedItems();
    }
    // endregion

    // region - misc
    @NotNull
    private ScreenType screenType() {
        // Fixed screen type used for every event this activity logs.
        return ScreenType.ALBUM_DETAIL;
    }

    @NotNull
    private ListLayoutType currentLayoutType() {
        // Maps view mode and list mode to one of four layout types for logging, e.g. grid in edit
        // mode gives EDIT_GRID.
        if (viewMode.isListView()) {
            if (actionBarHelper.getListMode().isEditMode()) {
                return ListLayoutType.EDIT_WIDTH;
            } else {
                return ListLayoutType.NOR_WIDTH;
            }
        } else {
            if (actionBarHelper.getListMode().isEditMode()) {
                return ListLayoutType.EDIT_GRID;
            } else {
                return ListLayoutType.NOR_GRID;
            }
        }
    }

    /**
     * Builds a download worker over albumFetcher and runs it on the shared executor; on completion
     * it leaves edit mode and opens the download list.
     */
    private void downloadAlbumImages() {
        showProgress(false);

        //album Images downloading, files
        final DownloadWorkerTask downloadWorkerTask = new DownloadWorker<>(this, albumFetcher);
        downloadWorkerTask.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                // The worker can finish after the user has left this screen, so nothing is touched
                // once the activity is finishing.
                if (isFinishing()) return;

                hideProgress();

                setNormalMode();

                final Intent intent = new Intent(AlbumImageActivity.this, DownloadListActivity.class);
                startActivity(intent);
            }
        });
        WorkerExecutor.getInstance().executeWorker(downloadWorkerTask);
    }

    /**
     * A task block shows a notice; with network the download starts; without it a network status
     * dialog lets the user download anyway or cancel, and the cancel clears the checked items only
     * when clearHistoryOnCancel is true.
     */
    private void downloadSelected(final boolean clearHistoryOnCancel) {
        if (FileSizeUtils.isTaskBlockedSecondary(this)) {
            TaskBlockedDialog.showTaskNotice(AlbumImageActivity.this, null);
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            downloadAlbumImages();
        } else {
            NetworkUtils.showDeviceNetworkStatusDialog(this, false, (dialog, which) -> downloadAlbumImages(),
                    (dialog, which) -> {
                        if (clearHistoryOnCancel) {
                            albumFetcher.clearCheckedItems();
                            listAdapter.notifyDataSetChanged();
                            gridAdapter.notifyDataSetChanged();
                            updateActionBar();
                            updateEditModeButtons();
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same full reload as a sort change.
        refreshItemList();
    }

    /**
     * Drops any checked items, clears the fetch history and forces a new count fetch; results
     * arrive later through onFetchComplete or onCountChange, while the redraws here reflect the
     * cleared state right away.
     */
    public void refreshItemList() {
        if (!swipeRefreshLayout.isRefreshing() && !swipeRefreshLayout.isRefreshing()) {
            showProgress();
        }

        if (albumFetcher.getCheckedCount() > 0) {
            albumFetcher.clearCheckedItems();
        }

        albumFetcher.clearFetchHistory();
        albumFetcher.forceFetchCount(this, 0);
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        updateActionBar();
        updateEditModeButtons();
    }

    /**
     * Marks the result as RESULT_OK with refresh set to true, only the first time it is called.
     */
    public void setAfterFinishRefreshList() {
        if (!resultSet) {
            final Intent intent = new Intent();
            intent.putExtra("refresh", true);
            setResult(RESULT_OK, intent);
            resultSet = true;
        }
    }
    // endregion

    // region - event
    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (actionBarHelper.getListMode().isNormalMode()) {
            super.onBackPressed();
        } else {
            setNormalMode();
        }
    }

    /**
     * Handles the views of both action bar layouts; ids absent from the current layout are simply
     * never clicked.
     */
    private View.OnClickListener actionBarClickListener = view -> {
        switch (view.getId()) {
            // normal mode
            case R.id.actionbar_back_button:
                EventLogger.event(screenType(), currentLayoutType(), ActionType.CLOSE);
                finish();
                break;

            case R.id.actionbar_editmode_button:
                EventLogger.event(screenType(), currentLayoutType(), ActionType.EDIT);
                setEditMode();
                break;

            case R.id.actionbar_search_button:
                EventLogger.event(screenType(), currentLayoutType(), ActionType.SEARCH_FILE);
                // Users who are not paid and not yet migrated get PhotoSearchActivity; all others
                // get the filter screen.
                if (!ProductManager.getProduct(AlbumImageActivity.this).isPaidUser() && !ProductManager.getInstance(AlbumImageActivity.this).isDoneMigration()) {
                    startActivity(new Intent(this, PhotoSearchActivity.class));
                } else {
                    PhotoFilterActivity.startActivity(AlbumImageActivity.this, "I", null);
                }
                break;

            // edit mode
            case R.id.actionbar_close_button:
                EventLogger.event(screenType(), currentLayoutType(), ActionType.CLOSE);
                setNormalMode();
                break;

            case R.id.actionbar_checkall_button:
                EventLogger.event(screenType(), currentLayoutType(), ActionType.SEL_ALL);
                // The branch follows the all-check state the helper reports at click time: true
                // runs onClickCheckAllButton, false clears all checks.
                if (actionBarHelper.isAllChecked()) {
                    onClickCheckAllButton();
                } else {
                    onClickUncheckAllButton();
                }
                break;

            case R.id.actionbar_sort_button:
                EventLogger.event(screenType(), currentLayoutType(), ActionType.SORT);
                onSortButton();
                break;
        }
    };

    /**
     * The header is shown only in normal mode with items, so these actions never run during a
     * selection.
     */
    private View.OnClickListener headerClickListener = view -> {
        switch (view.getId()) {
            case R.id.header_change_view_button:
                toggleViewMode();
                break;
            case R.id.share_button:
                EventLogger.event(screenType(), currentLayoutType(), ActionType.TOGETHER);
                // Adds the whole album, not just checked images.
                addAlbumImagesToTogether();
                break;
        }
    };

    /**
     * Flips between the two layouts, logging the layout being switched to.
     */
    private void toggleViewMode() {
        if (viewMode.isListView()) {
            EventLogger.event(screenType(), currentLayoutType(), ActionType.VIEWMODE_THUMBNAIL);
            showGridView();
        } else {
            EventLogger.event(screenType(), currentLayoutType(), ActionType.VIEWMODE_LIST);
            showListView();
        }
    }

    @OnClick(R.id.edit_mode_send_button)
    public void onEditModeSend(final View v) {
        EventLogger.event(screenType(), currentLayoutType(), ActionType.SEND);
        sendCheckedItems();
    }

    @OnClick(R.id.edit_mode_down_button)
    public void onEditModeDown(final View v) {
        EventLogger.event(screenType(), currentLayoutType(), ActionType.DOWN);
        downloadSelected(false);
    }

    @OnClick(R.id.edit_mode_delete_button)
    public void onEditModeDelete(final View v) {
        EventLogger.event(screenType(), currentLayoutType(), ActionType.DEL_SELECTION);
        showExcludeConfirm();
    }

    /**
     * Only OK on the exclude confirmation starts the exclusion; all other dialogs are left to the
     * base class.
     */
    @Override
    public void onDialogClick(DialogType dialogType, int buttonRes) {
        switch (dialogType) {
            case ExcludeImageConfirm:
                if (buttonRes == R.string.dialog_button_ok) {
                    excludeCheckedImages();
                }
                break;
            default:
                super.onDialogClick(dialogType, buttonRes);
                break;
        }
    }

    /**
     * The toggle shows the icon of the layout it would switch to, so the list view shows the grid
     * icon.
     */
    private void showListViewUi() {
        changeListViewButton.setImageResource(R.drawable.btn_view_type_grid);
    }

    private void showGridViewUi() {
        changeListViewButton.setImageResource(R.drawable.btn_view_type_list);
    }

    /**
     * Redraws the attached adapter as well, since layout changes can change how items are drawn.
     */
    private void refreshViewModeUi() {
        if (viewMode.isListView()) {
            showListViewUi();
        } else {
            showGridViewUi();
        }

        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        updateHeaderVisibility();
    }

    /**
     * Hidden in edit mode, and also when there is no fetcher or the album has no items.
     */
    private void updateHeaderVisibility() {
        if (actionBarHelper.getListMode().isEditMode() || (albumFetcher == null || albumFetcher.getItemCount() == 0)) {
            albumImageHeader.setVisibility(View.GONE);
        } else {
            albumImageHeader.setVisibility(View.VISIBLE);
        }
    }

    public void addAlbumImagesToTogether() {
        // Limits come from the album's own file count, not the fetcher: 0 shows the zero dialog,
        // 2001 shows the max-count dialog, and 1 to 2000 proceed.
        if (albumInfo.getFileCount() > 2000) {
            showDialog(DialogType.TogetherAddImageMaxCount);
            return;
        } else if (albumInfo.getFileCount() < 1){
            showDialog(DialogType.TogetherAddInvalidZero);
            return;
        }

        // Hands the whole album to the PhotoAddHelper singleton, with the album name as the
        // default title.
        PhotoAddHelper.getInstance().setPhotoAddParam(0, albumInfo);
        PhotoAddHelper.getInstance().setDefaultTitle(albumInfo.getAlbumName());
        PhotoAddHelper.getInstance().startPhotoAddActivity(this);
    }

    public void addCheckedItemToTogether() {
        // Unlike addAlbumImagesToTogether, no count limit is checked before handing over the
        // checked images.
        SparseArray<AlbumImage> checkedItems = albumFetcher.getCheckedItems();

        PhotoAddHelper.getInstance().setPhotoAddParam(0, checkedItems);
        PhotoAddHelper.getInstance().setDefaultTitle(albumInfo.getAlbumName());
        PhotoAddHelper.getInstance().startPhotoAddActivity(this);
    }

    /**
     * Returns the label for the current sort, falling back to shooting date from recent when there
     * is no fetcher.
     */
    public int getSortResourceId() {
        boolean isSortedByShootingDate = true;
        boolean isAscendingOrder = false;

        if (albumFetcher != null) {
            isSortedByShootingDate = albumFetcher.getSortOptions().isByShootingDate();
            isAscendingOrder = albumFetcher.getSortOptions().isAscending();
        }

        if (isSortedByShootingDate) {
            if (isAscendingOrder) {
                return R.string.sort_option_by_taken_from_oldest_string;
            }

            return R.string.sort_option_by_taken_from_recent_string;
        }

        if (isAscendingOrder) {
            return R.string.sort_option_by_upload_from_oldest_string;
        }

        return R.string.sort_option_by_upload_from_recent_string;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // For this request code the fetcher is rebuilt from its current options, or from
            // upload date descending when none exists, and then reloaded if the result carries
            // refresh set to true.
            case 9893:
                if (albumFetcher != null) {
                    applySortOptions(albumFetcher.getSortOptions());
                } else {
                    final SortSettings.SortOptions sortOptions = new SortSettings.SortOptions(
                            SORT_KEY_MY_ALBUM_IMAGES, SortType.UPLOAD_DATE, OrderType.DESC);
                    applySortOptions(sortOptions);
                }

                if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("refresh", false)) {
                    refreshItemList();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Always sets the refresh extra and opens this screen directly, with no single-file check and
     * no result request.
     */
    public static void startActivity(final ActivityContext activityContext, final AlbumInfo albumInfo, final boolean needRefresh) {
        final Intent intent = new Intent(activityContext, AlbumImageActivity.class);
        intent.putExtra("album_info", albumInfo);
        intent.putExtra(AlbumImageActivity.EXTRA_KEY_ALBUM_REFRESH, needRefresh);
        activityContext.startActivity(intent);
    }
    // endregion
}
