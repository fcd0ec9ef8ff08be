/*
 * Shows the user's photo albums in a grid with an add-album entry, and lets the user open, create,
 * rename, sort, download and delete albums. Album data comes from an AlbumItemFetcher that is
 * normally shared through the ItemFetchManager singleton, or created privately when a
 * PhotoFragmentInjector is supplied; its fetchCallback hides progress, stops the swipe spinner and
 * updates the empty state. The list mode kept by the adapter (normal, edit or photo-add) decides
 * what a tap does, and in edit mode the download and delete menu items follow the fetcher's
 * checked items. The binding, adapter and repository are set in onCreateView, and initFetcher runs
 * from onBaseWorkDone and onResume. Sorting, deleting, creating and some activity results all end
 * in refreshAlbums, which empties the fetcher and fetches again.
 */
package com.naver.android.ndrive.ui.photo.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.dragselectrecyclerview.DragSelectReceiver;
import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils;
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener;
import com.naver.android.ndrive.constants.FileSortType;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.SortOrderType;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.databinding.PhotoAlbumRecyclerFragmentBinding;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.photo.AlbumItemFetcher;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.data.model.photo.AlbumRequest;
import com.naver.android.ndrive.data.model.photo.AlbumResponse;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.DeleteAlbumActionHelper;
import com.naver.android.ndrive.helper.DownloadAlbumActionHelper;
import com.naver.android.ndrive.helper.FetchAllProgressHelper;
import com.naver.android.ndrive.prefs.SortPreferences;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.dialog.AlertHelper;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener;
import com.naver.android.ndrive.ui.editmenu.EditMenuController;
import com.naver.android.ndrive.ui.editmenu.EditMenuType;
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment;
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity;
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity;
import com.naver.android.ndrive.ui.transfer.TransferMainActivity;
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.nhn.android.ndrive.R;

import kotlin.Unit;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class AlbumFragment extends PhotoBaseFragment {
    /**
     * Screen key under which this list's sort options are loaded from and saved to
     * SortPreferences, keeping them apart from other sorted screens.
     */
    private static final String SORT_SCREEN_KEY = "sort_my_albums";
    /**
     * Created in initDragSelect and turned on by a long press, so dragging across the grid toggles
     * each album passed over.
     */
    private GestureDragSelectTouchListener dragSelectListener;
    private PhotoAlbumRecyclerFragmentBinding binding;
    private EditMenuController editMenuController;
    private PhotoCommonLegacyRepository repository;

    /**
     * Called from the sort popup with the chosen sort; applySort stores the choice and reloads.
     */
    private final DateSortChangedListener dateSortListener = (boolean isShootingDate, boolean isAscending) -> {
        applySort(isShootingDate, isAscending);
    };

    private View.OnClickListener onDownloadClickListener = (View v) -> {
        onDownloadClick(v);
    };

    private View.OnClickListener onDeleteClickListener = (View v) -> {
        onDeleteClick(v);
    };

    /**
     * Both items call the same check-then-act helpers that other entry points use, so the menu and
     * any other caller behave alike.
     */
    void setupEditMenu() {
        editMenuController.addMenu(EditMenuType.DOWNLOAD, onDownloadClickListener);
        editMenuController.addMenu(EditMenuType.DELETE, onDeleteClickListener);
    }

    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }

    /**
     * With an injector the fragment works as an album picker: onCreateView puts the adapter in
     * PHOTO_ADD mode and initFetcher gives it its own fetcher instead of the shared one.
     */
    public static AlbumFragment newInstance(PhotoFragmentInjector photoFragmentInjector) {
        AlbumFragment albumFragment = new AlbumFragment();
        albumFragment.fragmentInjector = photoFragmentInjector;

        return albumFragment;
    }

    private AlbumAdapter adapter;
    private AlbumItemFetcher itemFetcher;

    /**
     * Receives every result of the fetcher; the views are updated here, not where the fetch was
     * started.
     */
    private BaseItemFetcher.OnFetchCallback fetchCallback = new BaseItemFetcher.OnFetchCallback() {
        @Override
        public void onFetchComplete() {
            Timber.d("onFetchComplete");
            hideProgress();
            binding.refreshLayout.setRefreshing(false);

            adapter.notifyDataSetChanged();

            // The action bar title is shared with other pages, so only the page the user can see
            // may change it.
            if (getUserVisibleHint()){
                if (photoListener != null) {
                    photoListener.onSetActionBarTitle();
                }
            }

            updateEmptyState();
        }

        @Override
        public void onFetchError(int resultCode, String resultMessage) {
            hideProgress();
            binding.refreshLayout.setRefreshing(false);
            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, resultCode, resultMessage);
        }

        @Override
        public void onFetchAllComplete() {
        }

        // With a total of zero the progress and swipe spinner are cleared here as well, so they do
        // not stay up when there are no albums to load.
        @Override
        public void onCountChange(int totalCount) {
            if (totalCount == 0) {
                hideProgress();
                binding.refreshLayout.setRefreshing(false);
            }

            updateEmptyState();
        }
    };

    @Override
    public Timeline getTimeline() {
        return Timeline.PHOTO_DAILY;
    }

    /**
     * In normal use the first call creates the fetcher, loads the saved sort options into it and
     * registers it under PHOTO_MY_ALBUM; later calls, including those from a new instance of this
     * fragment, reuse it with its items and checks. In picker mode a new fetcher is made on each
     * call and never registered. The callback and adapter are pointed at whichever fetcher
     * results, because a reused fetcher may still hold the callback of an older fragment.
     */
    public void initFetcher() {
        if (fragmentInjector == null) {
            ItemFetchManager ifm = ItemFetchManager.getInstance();
            if (!ifm.hasFetcher(ItemFetchManager.ItemType.PHOTO_MY_ALBUM)) {
                // init
                itemFetcher = new AlbumItemFetcher();
                itemFetcher.getSortOptions().setScreenKey(SORT_SCREEN_KEY);
                SortPreferences.getInstance(getActivity()).load(itemFetcher.getSortOptions());
                ifm.addFetcher(ItemFetchManager.ItemType.PHOTO_MY_ALBUM, itemFetcher);
            } else {
                // get
                itemFetcher = (AlbumItemFetcher) ifm.getFetcher(ItemFetchManager.ItemType.PHOTO_MY_ALBUM);
            }
        } else {
            itemFetcher = new AlbumItemFetcher();
        }

        if (itemFetcher != null) {
            itemFetcher.setCallback(fetchCallback);
        }
        if (adapter != null) {
            adapter.setItemFetcher(itemFetcher);
        }

        // init footer
        refreshFooter();

        // action bar update
        updateActionBarState();
    }

    /**
     * Returns -1 instead of 0 while no fetcher exists, so callers can tell that there is no data
     * yet from an empty list.
     */
    @Override
    public int getItemCount() {
        if (itemFetcher != null) {
            return itemFetcher.getItemCount();
        }
        return -1;
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();

        initFetcher();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {
            Nds.site(getNdsScreen());
        }

        // Calls initFetcher again on each resume so the callback and adapter point at the current
        // shared fetcher.
        if (isReadyToFetch()) {
            initFetcher();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Logs the screen view only when the page is both resumed and visible; onResume covers the
        // other order of these two events.
        if (isVisibleToUser && isResumed()) {
            Nds.site(getNdsScreen());
        }
    }

    /**
     * Deletion runs only after the dialog's positive button, handled in onDialogClick.
     */
    void showDeleteConfirmDialog() {
        Nds.event(getNdsScreen(), getNdsCategory(), "delselection");
        CommonDialog.newInstance(DialogType.AlbumDeleteConfirm).show(getFragmentManager(), CommonDialog.TAG);
    }

    /**
     * Checks run in order: a detached fragment stops, a blocked task shows its notice, and only
     * then is the network checked. Without a network the device status dialog is shown and
     * onDownloadNetworkConfirmed continues the download if the user goes ahead.
     */
    void startDownloadWithNetworkCheck() {
        Nds.event(getNdsScreen(), getNdsCategory(), "down");
        if (getActivity() == null) {
            return;
        }

        if (SpaceUtils.INSTANCE.isTaskBlockedSecondary(getActivity())) {
            TaskBlockedDialogOpener.showTaskNotice(getActivity(), getNdsScreen(), null);
            return;
        }

        if (SettingsUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            downloadCheckedAlbums();
        } else {
            SettingsUtils.showDeviceNetworkStatusDialog(requireActivity(), false, this::onDownloadNetworkConfirmed);
        }
    }

    /**
     * Adapter positions are one ahead of fetcher positions, so position 3 in the grid toggles
     * fetcher item 2. A null album means the add entry was tapped. isDragging is true when the
     * drag-select listener calls in, which keeps a drag over the add entry from opening the create
     * dialog.
     */
    void handleItemClick(int position, boolean isDragging) {
        Timber.d("AlbumFragmentClicked");
        ListMode mode = adapter.getListMode();
        Album album = adapter.getItem(position);
        if (album != null) {
            switch (mode) {
                case EDIT:
                    Nds.event(getNdsScreen(), getNdsCategory(), "select");
                    itemFetcher.toggleChecked(position - 1);
                    // Passing a payload lets the adapter update only the check state of that cell.
                    adapter.notifyItemChanged(position, new Object());
                    updateActionBarState();
                    updateEditMenuState();
                    break;
                case PHOTO_ADD:
                    if (fragmentInjector != null) {
                        fragmentInjector.detailAlbum(album);
                    }
                    break;
                default:
                    Nds.event(getNdsScreen(), getNdsCategory(), "tap");
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The catalog type ending in tour, in any case, chooses the tour album screen;
                    // every other album opens the user album screen.
                    if (StringUtils.endsWithIgnoreCase(album.getCatalogType(), "tour")) {
                        TourAlbumActivity.startActivity(activity, album);
                    } else {
                        UserAlbumActivity.startActivity(activity, album);
                    }
                    break;
            }
        } else if ((mode == ListMode.NORMAL || mode == ListMode.EDIT) && !isDragging) {
            // 추가하기 버튼을 눌렀을 때.
            Nds.event(getNdsScreen(), getNdsCategory(), "newalbum");
            AlertHelper.showInputAlbumNameToCreateAlert((BaseActivity) getActivity(), AlbumFragment.this::createAlbum);
        }
    }

    /**
     * A long press in normal mode switches both the host and this fragment to edit mode, and then
     * starts drag selection at the pressed position. Returning true consumes the event so no plain
     * click follows.
     */
    boolean handleItemLongClick(int position) {
        if (photoListener != null && adapter.getListMode().isNormalMode()) {
            Nds.event(getNdsScreen(), getNdsCategory(), "longpress");
            photoListener.onModeChange(ListMode.EDIT);
            onModeChange(ListMode.EDIT);
        }

        // Checked again after the switch above, so a long press that just entered edit mode also
        // starts dragging.
        if (!adapter.getListMode().isNormalMode()) {
            dragSelectListener.setIsActive(true, position);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for these two request codes are handled here; all other codes go to the base
        // class.
        if (requestCode != 3024 && requestCode != 9893) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Reloads only when the child screen returned OK with a refresh extra set to true, so a
        // plain back press does not trigger a reload.
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("refresh", false)) {
            refreshAlbums();
        }
    }

    @Override
    public void onCheckAll(boolean isChecked) {
        if (adapter == null) {
            return;
        }
        // Items may not all be loaded yet, so checking all first lets FetchAllProgressHelper load
        // them; checkAll runs only in onSuccess, and a cancel leaves the selection unchanged.
        // Unchecking needs no fetch and clears at once.
        if (isChecked) {
            FetchAllProgressHelper helper = new FetchAllProgressHelper((BaseActivity) getActivity(), itemFetcher);
            helper.setOnActionCallback(new FetchAllProgressHelper.OnActionCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess() {
                    itemFetcher.checkAll();
                    adapter.notifyDataSetChanged();

                    updateActionBarState();
                    updateEditMenuState();
                }
            });
            helper.performAction();
        } else {
            itemFetcher.clearCheckedItems();
            adapter.notifyDataSetChanged();

            updateActionBarState();
            updateEditMenuState();
        }
    }

    @Override
    public void onDialogClick(DialogType dialogType, int buttonId) {
        switch (dialogType) {
            case AlbumDeleteConfirm:
                // 앨범 삭제 확인
                if (buttonId == dialogType.getPositiveBtn()) {
                    doDelete();
                }
                break;
            default:
                super.onDialogClick(dialogType, buttonId);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PhotoAlbumRecyclerFragmentBinding.inflate(inflater, container, false);
        setContentView(binding.getRoot());

        // Created before setupEditMenu, which adds the menu items to it.
        editMenuController = new EditMenuController(binding.photoEditModeLayout);

        binding.refreshLayout.setOnRefreshListener(() -> {
            refreshAlbums();
        });
        // Swipe refresh is on in normal mode; onModeChange turns it off while editing or picking
        // so a pull cannot clear the checked items.
        binding.refreshLayout.setEnabled(true);

        // The adapter is made without a fetcher; initFetcher attaches one later, so the grid is
        // empty until then.
        adapter = new AlbumAdapter((BaseActivity) getActivity());

        adapter.setAlbumCheckListener((AdapterView<?> parent, View v, int position, long id) -> {
            onAlbumCheckChanged(parent, v, position, id);
        });

        adapter.setTitleEditListener((AdapterView<?> parent, View v, int position, long id) -> {
            onTitleEdit(parent, v, position, id);
        });

        adapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(@NotNull View view, int position) {
                handleItemClick(position, false);
            }

            @Override
            public boolean onItemLongClick(@NotNull View view, int position) {
                return handleItemLongClick(position);
            }
        });

        binding.recyclerView.setAdapter(adapter);

        binding.fastScroller.setRecyclerView(binding.recyclerView);
        binding.fastScroller.hideBubble();
        binding.recyclerView.addOnScrollListener(binding.fastScroller.scrollListener);

        // Sets the grid's column count for album cells.
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.ALBUM);
        initDragSelect();

        setupEditMenu();

        // Picker mode is set after the adapter exists, and before any fetch so the first data is
        // drawn in this mode.
        if (fragmentInjector != null) {
            adapter.setListMode(ListMode.PHOTO_ADD);
        }

        // Used by createAlbum and renameAlbum to call the album API.
        repository = new PhotoCommonLegacyRepository();

        return binding.getRoot();
    }

    /**
     * Leaving edit mode clears the checks so a later edit session starts empty. The full adapter
     * refresh redraws every cell for the new mode. In normal mode the edit menu is hidden and
     * swipe refresh is back on; in any other mode the menu shows and swipe refresh is off.
     */
    @Override
    public void onModeChange(ListMode mode) {
        super.onModeChange(mode);

        if (itemFetcher != null) {
            if (!mode.isEditMode()) {
                itemFetcher.clearCheckedItems();
            }
        }

        if (adapter != null) {
            adapter.setListMode(mode);
            adapter.notifyDataSetChanged();
        }

        if (mode.isNormalMode()) {
            binding.photoEditModeLayout.getRoot().setVisibility(View.GONE);
            binding.refreshLayout.setEnabled(true);
        } else {
            binding.photoEditModeLayout.getRoot().setVisibility(View.VISIBLE);
            binding.refreshLayout.setEnabled(false);
        }

        updateEditMenuState();
    }


    /**
     * Builds the sort popup each time. The defaults, by album date descending, apply only when no
     * fetcher exists yet. Each of the four entries pairs a layout that takes the click with a
     * check view whose activated state marks the current sort.
     */
    @Override
    public void onSortButton() {
        boolean isLocalByStartEndDate = true;
        boolean isLocalAscending = false;

        if (itemFetcher != null) {
            isLocalByStartEndDate = itemFetcher.getSortOptions().isByStartEndDate();
            isLocalAscending = itemFetcher.getSortOptions().isAscending();
        }

        View popupLayout = getActivity().getLayoutInflater().inflate(R.layout.photo_my_photo_sort_popup_layout, null);

        PopupWindow window = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        final View sortShootingDateDescLayout = popupLayout.findViewById(R.id.my_photo_sort_shooting_date_desc_layout);
        final View sortShootingDateAscLayout = popupLayout.findViewById(R.id.my_photo_sort_shooting_date_asc_layout);
        final View sortUploadDateDescLayout = popupLayout.findViewById(R.id.my_photo_sort_upload_date_desc_layout);
        final View sortUploadDateAscLayout = popupLayout.findViewById(R.id.my_photo_sort_upload_date_asc_layout);

        final View sortShootingDateDesc = popupLayout.findViewById(R.id.my_photo_sort_shooting_date_desc_check);
        final View sortShootingDateAsc = popupLayout.findViewById(R.id.my_photo_sort_shooting_date_asc_check);
        final View sortUploadDateDesc = popupLayout.findViewById(R.id.my_photo_sort_upload_date_desc_check);
        final View sortUploadDateAsc = popupLayout.findViewById(R.id.my_photo_sort_upload_date_asc_check);

        // The popup layout is shared with another sort screen, so the two create-date labels are
        // replaced with album wording.
        TextView uploadDateDesc = sortUploadDateDescLayout.findViewById(R.id.my_photo_sort_upload_date_desc_text);
        uploadDateDesc.setText(R.string.sort_order_by_album_create_desc);

        TextView uploadDateAsc = sortUploadDateAscLayout.findViewById(R.id.my_photo_sort_upload_date_asc_text);
        uploadDateAsc.setText(R.string.sort_order_by_album_create_asc);

        // Exactly one check is activated, taken from the two flags. The states must be set before
        // bindSortOption, which reads them to build each entry's accessibility description.
        sortShootingDateDesc.setActivated(isLocalByStartEndDate && !isLocalAscending);
        sortShootingDateAsc.setActivated(isLocalByStartEndDate && isLocalAscending);
        sortUploadDateDesc.setActivated(!isLocalByStartEndDate && !isLocalAscending);
        sortUploadDateAsc.setActivated(!isLocalByStartEndDate && isLocalAscending);

        bindSortOption(window, sortShootingDateDescLayout, sortShootingDateDesc, getString(R.string.sort_order_by_taken_desc), true, false);
        bindSortOption(window, sortShootingDateAscLayout, sortShootingDateAsc, getString(R.string.sort_order_by_taken_asc), true, true);
        bindSortOption(window, sortUploadDateDescLayout, sortUploadDateDesc, getString(R.string.sort_order_by_album_create_desc), false, false);
        bindSortOption(window, sortUploadDateAscLayout, sortUploadDateAsc, getString(R.string.sort_order_by_album_create_asc), false, true);

        // Getting the root view and creating the popup.
        View parent;

        // The popup is placed below the action bar's custom view when there is one, otherwise
        // below the top of the whole window with a larger margin.
        int offsetDp;
        if (getActionBarController() != null) {
            parent = getActionBarController().getCustomView();
            offsetDp = 8;
        } else {
            parent = getActivity().getWindow().getDecorView();
            offsetDp = 33;
        }

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // Converts dp to pixels rounded to the nearest pixel: at density 3.0 an offset of 8 dp
        // gives (int)(24 + 0.5) = 24 px, and the parent's top on screen is added to that.
        float scale = getResources().getDisplayMetrics().density;
        int yoffset = (int) (offsetDp * scale + 0.5f) + location[1];
        int xoffset = (int) (8 * scale + 0.5f);

        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, xoffset, yoffset);
    }

    private void onDownloadClick(View v) {
        startDownloadWithNetworkCheck();
    }

    private void onDeleteClick(View v) {
        showDeleteConfirmDialog();
    }

    /**
     * The helper reports each album as it finishes. Each success removes that album from the
     * fetcher. Each error shows either a specific server message or a generic toast with the album
     * name and code. onComplete toasts the success count only when it is above zero, then reloads
     * in every case, so failed albums stay in the list.
     */
    private void doDelete() {
        showProgress(true);
        BaseFileActionHelper<Album> actionHelper = new DeleteAlbumActionHelper((BaseActivity) getActivity());
        actionHelper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<Album>() {
            @Override
            public void onSuccess(Album album) {
                if (itemFetcher != null) {
                    itemFetcher.removeItem(album);
                }
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();

                if (successCount > 0) {
                    showShortToast(getString(R.string.dialog_message_delete_complete, successCount));
                }

                refreshAlbums();
            }

            @Override
            public void onError(Album album, int resultCode, String resultMessage) {
                // A result of UnknownError means no specific message was shown for this code, so
                // the generic toast follows.
                DialogType dialogType = showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, resultCode);

                if (dialogType == DialogType.UnknownError) {
                    String message = getString(R.string.dialog_message_delete_fail,
                            FilenameUtils.getName(album.getAlbumName()),
                            resultCode);
                    showShortToast(message);
                }
            }
        });
        actionHelper.performActions(itemFetcher.getCheckedItems());
    }

    /**
     * Downloads the checked albums. When the helper finishes, the host returns to normal mode and
     * the transfer screen opens on its download tab. Each error shows its own dialog.
     */
    private void downloadCheckedAlbums() {
        if (getActivity() == null) {
            return;
        }
        if (itemFetcher == null) {
            return;
        }
        showProgress(true);

        BaseFileActionHelper<Album> actionHelper = new DownloadAlbumActionHelper((BaseActivity) getActivity());
        actionHelper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<Album>() {
            @Override
            public void onSuccess(Album album) {
            }

            @Override
            public void onComplete(int success, int total) {
                // The callback can run after the fragment has left its activity, and the steps
                // below need a context.
                if (getActivity() == null) {
                    return;
                }

                hideProgress();
                if (photoListener != null) {
                    photoListener.onModeChange(ListMode.NORMAL);
                }

                startActivity(TransferMainActivity.createIntent(getContext(), TransferNavItem.DOWNLOAD));
            }

            @Override
            public void onError(Album album, int resultCode, String resultMessage) {
                showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, resultCode, resultMessage);
            }
        });
        actionHelper.performActions(itemFetcher.getCheckedItems());

    }

    /**
     * Wires one popup entry: its layout takes the click, and its check view gives the current
     * state for the accessibility text.
     */
    private void bindSortOption(final PopupWindow window, View sortDayOption, final View sortOption, String sortName, final boolean shootingDate, final boolean ascending) {
        sortDayOption.setOnClickListener((View v) -> {
            onSortOptionClick(sortOption, shootingDate, ascending, window, v);
        });
        setSortContentDescription(sortOption, sortDayOption, sortName);
    }

    private void onSortOptionClick(View sortOption, boolean shootingDate, boolean ascending, PopupWindow window, View v) {
        // Picking the sort already in effect only closes the popup, with no save and no reload.
        if (!sortOption.isActivated()) {
            dateSortListener.onChanged(shootingDate, ascending);
        }

        window.dismiss();
    }

    private void onRenameConfirmed(int position, String text) {
        renameAlbum(position, text);
    }

    /**
     * Ignores positions outside the fetcher's range, including when no fetcher exists yet. The
     * current name fills the input, and the position is kept so the rename goes to the same item.
     */
    private void showRenameDialog(int position) {
        if (itemFetcher == null || position < 0 || position >= itemFetcher.getItemCount()) {
            return;
        }
        String albumName = itemFetcher.getItem(position).getAlbumName();
        AlertHelper.showInputAlbumNameToRenameAlert((BaseActivity) getActivity(), albumName, text -> onRenameConfirmed(position, text));
    }

    /**
     * Sets the sort type and order on the fetcher's shared options, logs the choice, saves it
     * under this screen's key, and reloads. The next initFetcher that makes a new shared fetcher
     * loads the saved values.
     */
    private void applySort(boolean shootingDate, boolean ascending) {
        if (shootingDate) {
            itemFetcher.getSortOptions().setSortType(FileSortType.START_END_DATE);
        } else {
            itemFetcher.getSortOptions().setSortType(FileSortType.CREATE);
        }

        if (ascending) {
            itemFetcher.getSortOptions().setOrderType(SortOrderType.ASC);
        } else {
            itemFetcher.getSortOptions().setOrderType(SortOrderType.DESC);
        }

        sendSortEvent(shootingDate, ascending);

        SortPreferences.getInstance(getContext()).save(itemFetcher.getSortOptions());

        refreshAlbums();
    }

    /**
     * Sends one of four events, chosen by the two flags.
     */
    private void sendSortEvent(boolean shootingDate, boolean ascending) {
        if (shootingDate) {
            if (ascending) {
                Nds.event(getNdsScreen(), getNdsCategory(), "sort_camera_asc");
            } else {
                Nds.event(getNdsScreen(), getNdsCategory(), "sort_camera");
            }
        } else {
            if (ascending) {
                Nds.event(getNdsScreen(), getNdsCategory(), "sort_upload_asc");
            } else {
                Nds.event(getNdsScreen(), getNdsCategory(), "sort_upload");
            }
        }
    }

    /**
     * Only the action bar is updated here; the edit menu state is left as it is.
     */
    private void onAlbumCheckChanged(AdapterView<?> parent, View v, int position, long id) {
        updateActionBarState();
    }

    private void onTitleEdit(AdapterView<?> parent, View v, int position, long id) {
        showRenameDialog(position);
    }

    /**
     * Returns Unit because the network dialog takes a Kotlin callback.
     */
    private Unit onDownloadNetworkConfirmed() {
        downloadCheckedAlbums();
        return Unit.INSTANCE;
    }

    /**
     * Does nothing without a fetcher or an activity. The progress overlay is shown only when the
     * swipe spinner is not already running, so a pull-to-refresh does not show two indicators. The
     * fetcher is emptied and told to fetch again, and fetchCallback ends the progress when results
     * come back.
     */
    private void refreshAlbums() {
        if (itemFetcher == null || getActivity() == null) {
            return;
        }

        if (!binding.refreshLayout.isRefreshing()) {
            showProgress(true);
        }

        // Emptying the fetcher also drops its checked items, so the action bar and edit menu are
        // updated right away.
        itemFetcher.removeAll();
        itemFetcher.forceFetchCount(0);

        updateActionBarState();
        updateEditMenuState();
    }

    /**
     * Sends a create request with catalog type my. The list reloads only when the response counts
     * as a success and carries a result value. A response that is not a success and has a nonzero
     * code shows an error. Any other response only hides the progress.
     */
    private void createAlbum(String albumName) {
        showProgress(true);

        AlbumRequest request = new AlbumRequest();
        request.getAlbum().setNewAlbumName(albumName);
        request.getAlbum().setCatalogType("my");
        repository.getApi().putAlbums(request).enqueue(new CloudCallback<AlbumResponse>() {
            @Override
            public void onSuccess(AlbumResponse response) {
                hideProgress();
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, AlbumResponse.class)
                        && response.getResultValue() != null) {
                    refreshAlbums();
                } else if (response != null && response.getResultCode() != 0) {
                    showCreateErrorMessage(response.getResultCode(), R.string.photo_album_error_create_album);
                }
            }

            @Override
            public void onFail(int resultCode, String resultMessage) {
                hideProgress();
                showCreateErrorMessage(resultCode, R.string.photo_album_error_create_album);
            }
        });
    }

    /**
     * The album is taken from the fetcher before the request, and on success its name is changed
     * in place and redrawn, with no reload. On failure the position is passed on so the rename
     * dialog can open again for the same item.
     */
    private void renameAlbum(final int position, final String newAlbumName) {
        showProgress(true);

        Nds.event(getNdsScreen(), getNdsCategory(), "rename");

        AlbumRequest request = new AlbumRequest();
        request.getAlbum().setAlbumName(newAlbumName);

        final Album album = itemFetcher.getItem(position);
        repository.getApi().modifyAlbum(album.getAlbumId(), request).enqueue(new CloudCallback<BaseNPhotoResult>() {
            @Override
            public void onSuccess(BaseNPhotoResult response) {
                hideProgress();
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                    album.setAlbumName(newAlbumName);
                    adapter.notifyDataSetChanged();
                } else if (response != null && response.getResultCode() != 0) {
                    showRenameErrorMessage(position, response.getResultCode(), R.string.photo_album_error_change_album_name);
                }
            }

            @Override
            public void onFail(int resultCode, String resultMessage) {
                hideProgress();

                showRenameErrorMessage(position, resultCode, R.string.photo_album_error_change_album_name);
            }
        });
    }

    /**
     * Picks the feedback for a failed create by server result code. One group shows the server's
     * own error toast. Code 322 also reopens the name input so the user can try again. Code 410
     * shows a dialog. Any other code shows the passed string as a toast.
     */
    public void showCreateErrorMessage(int resultCode, int stringResId) {
        switch (resultCode) {
            case 315:
            case 367:
            case 369:
            case 411:
            case 412:
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode);
                break;
            case 322:
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode);
                AlertHelper.showInputAlbumNameToCreateAlert((BaseActivity) getActivity(), AlbumFragment.this::createAlbum);
                break;
            case 410:
                showDialog(DialogType.PhotoAddInvalidError);
                break;
            default:
                showShortToast(getString(stringResId));
                break;
        }
    }

    /**
     * Same approach as showCreateErrorMessage but for renames: code 322 shows the error toast and
     * reopens the rename dialog for the same position, and unlisted codes show the passed string.
     */
    public void showRenameErrorMessage(final int position, int resultCode, int stringResId) {
        switch (resultCode) {
            case 315:
            case 367:
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode);
                break;
            case 322:
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode);
                showRenameDialog(position);
                break;
            default:
                showShortToast(getString(stringResId));
                break;
        }
    }

    /**
     * All menu items are enabled only when some checked album holds at least one file, and the
     * loop stops at the first such album. Delete is then set on its own after that, so it is
     * enabled whenever anything is checked. For example, one checked empty album leaves download
     * disabled and delete enabled.
     */
    private void updateEditMenuState() {
        boolean hasContent = false;
        if (itemFetcher != null) {
            SparseArray<Album> items = itemFetcher.getCheckedItems();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    Album album = items.valueAt(i);
                    if (album.getFileCount() > 0) {
                        hasContent = true;
                        break;
                    }
                }
            }
        }

        editMenuController.setEnableAllMenu(hasContent);
        editMenuController.setEnableMenu(EditMenuType.DELETE, itemFetcher != null && itemFetcher.getCheckedCount() > 0);
    }

    /**
     * In edit mode the title switches to the counted form once anything is checked, and the count
     * is passed alongside it. In picker mode the checked and total counts go to the injector
     * instead. Normal mode changes nothing.
     */
    private void updateActionBarState() {
        // set title
        if (adapter != null && itemFetcher != null) {
            switch (adapter.getListMode()) {
                case EDIT:
                    if (photoListener != null) {
                        String title = getString(R.string.photo_gnb_edit_album_title);
                        int selectedCount = itemFetcher.getCheckedCount();

                        if (selectedCount > 0) {
                            title = getString(R.string.photo_gnb_edit_title_with_count);
                        }

                        photoListener.onActionBarChangeTitle(title);
                        photoListener.onActionBarChangeTitleCount(selectedCount);
                    }
                    break;
                case NORMAL:
                    break;
                case PHOTO_ADD:
                    if (fragmentInjector != null) {
                        fragmentInjector.onSelectedCountChanged(itemFetcher.getCheckedCount(), itemFetcher.getItemCount());
                    }
                    break;
            }

        }
    }

    /**
     * Builds the spoken label from the option name followed by the checked or unchecked word. It
     * reads the activated state at the moment it is called, so it must run after that state is
     * set.
     */
    private void setSortContentDescription(View radioButton, View layout, String orderName) {
        StringBuilder contentDescription = new StringBuilder(orderName).append(" ");
        if (radioButton.isActivated()) {
            layout.setContentDescription(contentDescription.append(getString(R.string.description_checked_button)).toString());
        } else {
            layout.setContentDescription(contentDescription.append(getString(R.string.description_unchecked_button)).toString());
        }
    }

    private void initDragSelect() {
        // The receiver reports selection in adapter positions.
        dragSelectListener = GestureDragSelectTouchListener.create(binding.recyclerView, new DragSelectReceiver() {
                    @Override
                    public int getItemCount() {
                        if (adapter != null) {
                            return adapter.getItemCount();
                        }
                        return 0;
                    }

                    @Override
                    public boolean isIndexSelectable(int index) {
                        // Index 0 and any index without an album (the add entry) cannot be
                        // selected, and nothing can be selected in normal mode.
                        return adapter != null && index > 0 && adapter.getItem(index) != null && !adapter.getListMode().isNormalMode();
                    }

                    @Override
                    public boolean isSelected(int index) {
                        return adapter != null && adapter.isChecked(index);
                    }

                    @Override
                    public void setSelected(int index, boolean selected) {
                        // The selected flag is not read; each call toggles the item through
                        // handleItemClick with isDragging true, so edit-mode bookkeeping and the
                        // action bar stay in step with taps.
                        handleItemClick(index, true);
                    }
                }
        );

        binding.recyclerView.addOnItemTouchListener(dragSelectListener);
    }

    /**
     * A count of zero or less shows the empty text and hides the fast scroller; any albums reverse
     * this.
     */
    private void updateEmptyState() {
        binding.photoAlbumEmptyText.setVisibility(itemFetcher.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
        binding.fastScroller.setVisibility(itemFetcher.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        refreshFooter();
    }

    /**
     * Receives the chosen sort from the popup as two flags: by album date (true) or by create date
     * (false), and ascending (true) or descending (false).
     */
    interface DateSortChangedListener {
        void onChanged(boolean shootingDate, boolean ascending);
    }

    /**
     * Returns the base class's category unchanged.
     */
    @NotNull
    @Override
    public String getNdsCategory() {
        return super.getNdsCategory();
    }

    /**
     * Screen name used for every event this fragment logs.
     */
    @NotNull
    @Override
    public String getNdsScreen() {
        return "Album";
    }
}
