/*
 * Shows the photo moment list with check-based actions: add to a shared "together" album, download
 * and add to an album. Data comes from a PhotoMomentFetcher cached in FetcherFactory, so it
 * survives fragment recreation. With a selection listener the fragment uses a separate
 * add-together fetcher; without one it uses the shared moment fetcher. The fetcher's callbacks
 * switch the screen between the RecyclerView and a guide pager, and the checked counts drive the
 * action bar title and button states. onCreateView must run before loadData, because loadData
 * reads the adapter and the refresh layout that onCreateView creates.
 */
package com.naver.android.ndrive.ui.photo.moment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.android.base.BaseActivityContext;
import com.naver.android.base.util.common.lang.text.StringUtils;
import com.naver.android.ndrive.action.BaseAction;
import com.naver.android.ndrive.action.CheckAllAction;
import com.naver.android.ndrive.action.DownloadAction;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.core.navigation.NDriveNavigationActivity;
import com.naver.android.ndrive.data.fetcher.FetcherFactory;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.PhotoMomentFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.photo.PhotoMomentInfo;
import com.naver.android.ndrive.util.NetworkUtils2;
import com.naver.android.ndrive.util.TaskStateChecker;
import com.naver.android.ndrive.settings.DataHomePreference;
import com.naver.android.ndrive.transfer.util.AutoUploadManager;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment;
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddManager;
import com.naver.android.ndrive.ui.together.photoadd.TogetherPhotoAddActivity;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.widget.viewpager.DirectionalViewPager;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;

/**
 * 사진 탭의 모멘트 탭
 */
public class MomentFragment extends PhotoBaseFragment implements TogetherPhotoAddActivity.OnAddTogetherListener {
    private static final String TAG = MomentFragment.class.getSimpleName();

    /**
     * Creates a fragment with no selection listener, so getActiveFetcher returns the shared moment
     * fetcher.
     */
    public static MomentFragment newInstance() {
        return new MomentFragment();
    }

    /**
     * Sets the listener before the fragment is attached. This makes getActiveFetcher use the
     * add-together fetcher and makes onCreateView put the adapter in PHOTO_ADD mode.
     */
    public static MomentFragment newInstance(PhotoSelectionListener listener) {
        MomentFragment f = new MomentFragment();
        f.selectionListener = listener;
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds the fetcher on every resume, but only once base work is done; the first bind
        // happens in onBaseWorkDone instead, so loading never starts before base setup.
        if (isBaseWorkDone()) {
            loadData();
        }
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();
        loadData();
    }

    /**
     * Adapter whose item fetcher is replaced each time loadData binds either the moment fetcher or
     * the add-together fetcher.
     */
    private MomentGridAdapter momentAdapter;
    /**
     * Held by FetcherFactory under PHOTO_MOMENT, so a new fragment instance picks up the same
     * loaded data and checks.
     */
    private PhotoMomentFetcher momentFetcher;
    /**
     * Held under PHOTO_MOMENT_ADD_TOGETHER and used whenever a selection listener is set; its
     * checks are cleared on each rebind.
     */
    private PhotoMomentFetcher addTogetherFetcher;

    /**
     * Hidden until onFetchComplete finds more than one item.
     */
    FastScrollerForRecyclerView fastScroller;

    private RecyclerView momentList;

    private DirectionalViewPager guidePager;

    private CustomSwipeRefreshLayout swipeRefreshLayout;

    private MomentGuideAdapter guideAdapter;

    private int pageIndex = 1;
    private int pendingCount;

    /**
     * Request code for the image viewer; onActivityResult reloads only when the result carries a
     * true "refresh" extra.
     */
    public static final int REQUEST_CODE_MOMENT_IMAGE_VIEW = 3021;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.photo_moment_fragment, container, false);
        initBaseViews(v);

        swipeRefreshLayout = (CustomSwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        // A pull-to-refresh drops all loaded items and fetches again from offset 0 via
        // reloadItems.
        swipeRefreshLayout.setOnRefreshListener(() -> reloadItems());
        swipeRefreshLayout.setEnabled(true);

        momentList = (RecyclerView) v.findViewById(R.id.photo_moment_list);
        momentList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        momentList.setItemAnimator(null);

        // Row clicks go to itemClickListener. A fragment built with a selection listener starts in
        // PHOTO_ADD mode instead of the adapter's own default.
        momentAdapter = new MomentGridAdapter((BaseActivityContext) getActivity(), itemClickListener, getFragmentManager());
        if (selectionListener != null) {
            momentAdapter.setListMode(ListMode.PHOTO_ADD);
        }
        momentList.setAdapter(momentAdapter);

        fastScroller = (FastScrollerForRecyclerView) v.findViewById(R.id.fastscroller);
        fastScroller.setRecyclerView(momentList);
        fastScroller.setActionbar(getActionBarView());
        fastScroller.hideBubble();
        // The bubble and the scroller stay hidden until a fetch completes with more than one item.
        fastScroller.setVisibility(View.GONE);

        if (momentAdapter.getListMode() == ListMode.PHOTO_ADD) {
            // PHOTO_ADD mode drops the list padding, so rows fill the whole area.
            momentList.setPadding(0, 0, 0, 0);
        }

        setupActionButtons();

        guidePager = (DirectionalViewPager) v.findViewById(R.id.guide_pager);
        // The guide pages share actionClickListener with the action buttons, so the guide's next,
        // previous and auto-upload buttons are routed through the same id switch.
        guideAdapter = new MomentGuideAdapter(getActivity(), actionClickListener);
        guidePager.setAdapter(guideAdapter);
        // The guide stays hidden until showGuidePager decides the list is empty or holds only
        // preloaded items.
        guidePager.setVisibility(View.GONE);

        return v;
    }

    /**
     * Makes all three action buttons visible and routes them to actionClickListener. The final
     * call sets their enabled state, which is disabled while nothing is checked.
     */
    private void setupActionButtons() {
        togetherButton.setVisibility(View.VISIBLE);
        togetherButton.setOnClickListener(actionClickListener);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(actionClickListener);
        addToAlbumButton.setVisibility(View.VISIBLE);
        addToAlbumButton.setOnClickListener(actionClickListener);

        updateActionButtons();
    }

    @Override
    public void onModeChange(ListMode listMode) {
        // Every mode change clears the moment and flashback checks of the active fetcher, so a new
        // mode always starts with nothing selected.
        super.onModeChange(listMode);

        if (getActiveFetcher() != null) {
            getActiveFetcher().clearCheckedItems();
            getActiveFetcher().clearFlashbackCheckedItems();
        }

        if (momentAdapter != null) {
            momentAdapter.setListMode(listMode);
            momentAdapter.notifyDataSetChanged();
        }

        // mode에 따라 처리 다름.
        if (listMode.isNormalMode()) {
            updateActionBarTitle();
            hideAutoUploadPlaceholder();
        } else {
            // Any mode other than normal shows the placeholder; returning to normal restores the
            // title and hides the auto-upload placeholder.
            showPlaceholder();
        }

        updateActionButtons();
    }

    /**
     * Uses the moment fetcher only when there is no selection listener and the adapter is not in
     * add-together mode; otherwise it binds the add-together fetcher. The adapter must already
     * exist.
     */
    private void loadData() {
        if (selectionListener == null && ! momentAdapter.getListMode().isAddTogetherPhotoMode()) {
            initMomentFetcher();
        } else {
            initAddTogetherFetcher();
        }
    }

    /**
     * Reuses the factory's cached fetcher if there is one, otherwise creates and registers it. The
     * callback is attached before the count is read so later fetch events reach this fragment.
     */
    private void initMomentFetcher() {
        FetcherFactory factory = FetcherFactory.getInstance();
        if (factory.hasFetcher(FetcherFactory.FetchType.PHOTO_MOMENT)) {
            momentFetcher = (PhotoMomentFetcher) factory.getFetcher(FetcherFactory.FetchType.PHOTO_MOMENT);
            onFetcherRestored();
        } else {
            momentFetcher = new PhotoMomentFetcher();
            factory.addFetcher(FetcherFactory.FetchType.PHOTO_MOMENT, momentFetcher);
        }
        if (momentFetcher != null) {
            momentFetcher.setCallback(fetchCallback);

            // A negative count takes the loading path: a progress bar (unless the swipe spinner
            // already shows) and the list view.
            if (momentFetcher.getItemCount() < 0) {
                if (! swipeRefreshLayout.isRefreshing()) {
                    showProgress(true);
                }
                showMomentList();
            } else {
                hideProgress();
                swipeRefreshLayout.setRefreshing(false);
                // An empty result, or a result made up only of preloaded items, shows the guide.
                // For example, 5 items with 5 preloaded gives the guide; 8 items with 5 preloaded
                // keeps the list.
                if (momentFetcher.getItemCount() == 0 || momentFetcher.getItemCount() == momentFetcher.getPreloadedItemCount())  {
                    showGuidePager();
                }
            }
        }

        if (momentAdapter != null) {
            momentAdapter.setItemFetcher(momentFetcher);
        }
    }

    /**
     * Rebinds the add-together fetcher and clears checks left over from an earlier selection. The
     * adapter is redrawn only when something was actually cleared.
     */
    private void initAddTogetherFetcher() {
        boolean needNotiFy = false;
        FetcherFactory factory = FetcherFactory.getInstance();
        if (factory.hasFetcher(FetcherFactory.FetchType.PHOTO_MOMENT_ADD_TOGETHER)) {
            addTogetherFetcher = (PhotoMomentFetcher) factory.getFetcher(FetcherFactory.FetchType.PHOTO_MOMENT_ADD_TOGETHER);
            if (addTogetherFetcher.getCheckedCount() > 0) {
                addTogetherFetcher.clearCheckedItems();
                needNotiFy = true;
            }
            if (addTogetherFetcher.getCheckedFlashbackItemCount() > 0) {
                addTogetherFetcher.clearFlashbackCheckedItems();
                needNotiFy = true;
            }
            onFetcherRestored();
        } else {
            // Created with the constructor flag set to true, which the moment fetcher's
            // no-argument constructor does not pass.
            addTogetherFetcher = new PhotoMomentFetcher(true);
            factory.addFetcher(FetcherFactory.FetchType.PHOTO_MOMENT_ADD_TOGETHER, addTogetherFetcher);
        }
        if (addTogetherFetcher != null) {
            addTogetherFetcher.setCallback(fetchCallback);
            if (addTogetherFetcher.getItemCount() < 0) {
                if (! swipeRefreshLayout.isRefreshing()) {
                    showProgress(true);
                }
                showMomentList();
            } else {
                hideProgress();
                swipeRefreshLayout.setRefreshing(false);
                // An empty result also reports a count of zero to the selection listener before
                // showing the guide.
                if (addTogetherFetcher.getItemCount() == 0) {
                    if (selectionListener != null)
                        selectionListener.onCountChanged(0);
                    showGuidePager();
                }
            }
        }
        if (momentAdapter != null) {
            momentAdapter.setItemFetcher(addTogetherFetcher);
            if (needNotiFy == true) momentAdapter.notifyDataSetChanged();
        }

        // Runs on every rebind so the selection listener gets fresh selected and total counts
        // right away.
        updateActionBarTitle();
    }

    @Override
    public void onGroupCheckButtonClick() {
        super.onGroupCheckButtonClick();

        updateActionButtons();
    }

    /**
     * With an action bar listener, edit mode counts checked moments plus checked flashbacks. For
     * example, 2 moments and 1 flashback give 3 and the title with a count; 0 gives the plain edit
     * title. Outside edit mode, -1 is passed as the count. Without an action bar listener,
     * add-together mode sends the selected and total counts (moments plus flashbacks) to the
     * selection listener instead.
     */
    private void updateActionBarTitle() {
        if (momentAdapter != null) {
            if (actionBarListener != null) {
                int count = -1;
                if (momentAdapter.getListMode().isEditMode()) {
                    count = getActiveFetcher().getCheckedCount() + getActiveFetcher().getCheckedFlashbackItemCount();
                    String title;
                    if (count == 0) {
                        title = getString(R.string.photo_gnb_moment_edit_title);
                    } else {
                        title = getString(R.string.photo_gnb_edit_title_with_count);
                    }
                    actionBarListener.onActionBarChangeTitle(title);
                }
                actionBarListener.onActionBarChangeTitleCount(count);
            } else if (momentAdapter.getListMode().isAddTogetherPhotoMode()) {
                if (selectionListener != null) {
                    selectionListener.onSelectedCountChanged(getActiveFetcher().getCheckedCount() + getActiveFetcher().getCheckedFlashbackItemCount(), getActiveFetcher().getItemCount() + getActiveFetcher().getFlashbackItemCount());
                }
            }
        }

    }

    /**
     * A null fetcher counts as nothing checked, which disables all three buttons. With checks,
     * download is always enabled, while together and add-to-album are also enabled only when
     * TaskStateChecker does not report a secondary block.
     */
    private void updateActionButtons() {

        int checkedCount = getActiveFetcher() != null ? getActiveFetcher().getCheckedCount() + getActiveFetcher().getCheckedFlashbackItemCount() : 0;
        if (checkedCount > 0) {
            boolean isTaskBlockedSecondary = TaskStateChecker.isTaskBlockedSecondary(getActivity());
            togetherButton.setEnabled(isTaskBlockedSecondary == false);
            downloadButton.setEnabled(true);
            addToAlbumButton.setEnabled(isTaskBlockedSecondary == false);
        } else {
            togetherButton.setEnabled(false);
            downloadButton.setEnabled(false);
            addToAlbumButton.setEnabled(false);
        }
    }


    /**
     * A plain click does not toggle checks here; in edit or add-together mode it only refreshes
     * the title count and the buttons after the row changed.
     */
    private MomentItemViewHolder.OnItemClickListener itemClickListener = new MomentItemViewHolder.OnItemClickListener() {

        @Override
        public void onClick(View view, int position) {
            if (momentAdapter.getListMode().isEditMode() || momentAdapter.getListMode().isAddTogetherPhotoMode()) {
                updateActionBarTitle();
                updateActionButtons();
            }
        }

        // In normal mode a long press switches the action bar to EDIT, checks the pressed cluster
        // and redraws the list. In other modes it only refreshes the title.
        @Override
        public void onLongClickCluster(View view, int position) {
            if (momentAdapter.getListMode().isNormalMode()) {
                actionBarListener.onModeChange(ListMode.EDIT);

                momentFetcher.toggleChecked(position);
                momentAdapter.notifyDataSetChanged();

                updateActionBarTitle();
                updateActionButtons();
            } else {
                updateActionBarTitle();
            }
        }

        // The same as a cluster long press, but it toggles the flashback item at that position,
        // which is tracked separately from the moment checks.
        @Override
        public void onLongClickFlashback(View view, int position) {
            if (momentAdapter.getListMode().isNormalMode()) {
                actionBarListener.onModeChange(ListMode.EDIT);

                momentFetcher.toggleFlashbackItemChecked(position);
                momentAdapter.notifyDataSetChanged();

                updateActionBarTitle();
                updateActionButtons();

            } else {
                updateActionBarTitle();
            }
        }
    };

    /**
     * Dispatches on view id for both the edit-mode buttons and the guide pager buttons. The three
     * edit actions log a click statistic before acting; guide navigation does not.
     */
    private View.OnClickListener actionClickListener = v -> {
        if (v.getId() == R.id.edit_mode_together_button) {
            AceStats.nClick(TAG, "spd", "together", null);
            // Passes type 0 straight to the together flow.
            onAddTogetherAction(0);

        } else if (v.getId() == R.id.edit_mode_add_to_album_button) {
            AceStats.nClick(TAG, "spd", "album", null);
            addCheckedToAlbum();

        } else if (v.getId() == R.id.edit_mode_down_button) {
            AceStats.nClick(TAG, "spd", "down", null);
            onDownloadClick();

        } else if (v.getId() == R.id.photo_moment_guide_next_button) {
            showNextGuide();

        } else if (v.getId() == R.id.photo_moment_guide_prev_button) {
            showPreviousGuide();

        } else if (v.getId() == R.id.photo_moment_guide_2_auto_upload_button) {
            enableAutoUpload();
        }
    };


    /**
     * A secondary task block shows a notice instead of downloading. Without a network connection,
     * the mobile network dialog is shown and the download starts only from its click listener.
     */
    private void onDownloadClick() {
        if (TaskStateChecker.isTaskBlockedSecondary(getActivity())) {
            TaskBlockedDialog.showTaskNotice(getActivity(), null);
        } else {
            if (NetworkUtils2.isNetworkAvailable(getActivity().getApplicationContext())) {
                startDownload();
            } else {
                DialogInterface.OnClickListener onClickListener = (dialog, which) -> startDownload();
                NetworkUtils2.showMobileNetworkDialog((BaseActivityContext) getActivity(), false, onClickListener);
            }
        }
    }

    /**
     * Returns early if the fragment is detached or has no fetcher. The callback checks the
     * activity again because completion can arrive after the fragment has left its activity.
     */
    private void startDownload() {
        if (getActivity() == null || getActiveFetcher() == null) {
            return;
        }

        showProgress(true);

        DownloadAction action = new DownloadAction((BaseActivityContext) getActivity());
        action.setOnActionCallback(new BaseAction.ActionCallback<PropStat>() {
            @Override
            public void onComplete(int successCount, int failCount) {

                if (getActivity() == null) {
                    return;
                }

                hideProgress();

                if (actionBarListener != null) {
                    // On completion the list goes back to normal mode, which clears the checks,
                    // before the download list screen opens.
                    actionBarListener.onModeChange(ListMode.NORMAL);
                }

                Intent intent = new Intent(getActivity(), DownloadListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSuccess(PropStat propStat) {
                hideProgress();
            }

            @Override
            public void onError(PropStat propStat, int errorCode,  String errorMessage) {
                hideProgress();

                showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, errorMessage);
            }
        });

        PhotoMomentFetcher fetcher = getActiveFetcher();
        if (fetcher == null) return;

        // Checked flashback items are queued one by one with addItem; the checked moments are
        // handed over together in performActions.
        SparseArray<PhotoMomentInfo> checkedFlashbackItems = getActiveFetcher().getCheckedFlashbackItems();
        if (checkedFlashbackItems != null && checkedFlashbackItems.size() > 0) {
            for (int i = 0; i < checkedFlashbackItems.size(); i++) {
                PhotoMomentInfo item = checkedFlashbackItems.valueAt(i);
                action.addItem(item);
            }
        }

        action.performActions(getActiveFetcher().getCheckedItems());
    }

    /**
     * Checking all goes through CheckAllAction. Only its success marks every flashback and every
     * moment; a cancel turns off the action bar's all-checked state. Unchecking is done at once:
     * flashbacks are unmarked and moment checks are cleared.
     */
    @Override
    public void onCheckAll(boolean checkedAll) {
        if (momentAdapter == null) return;

        if (checkedAll) {
            CheckAllAction.CheckAllCallback checkAllCallback = new CheckAllAction.CheckAllCallback() {
                @Override
                public void onSuccess() {
                    getActiveFetcher().checkAllFlashback(true);
                    getActiveFetcher().checkAll();
                    momentAdapter.notifyDataSetChanged();
                    updateActionBarTitle();
                    updateActionButtons();
                }

                @Override
                public void onCancel() {
                    if (actionBarListener != null) {
                        actionBarListener.onActionBarAllChecked(false);
                    }
                }
            };

            CheckAllAction checkAllAction = new CheckAllAction((BaseActivityContext) getActivity(), getActiveFetcher());
            checkAllAction.setOnActionCallback(checkAllCallback);
            checkAllAction.performAction();
        } else {
            getActiveFetcher().checkAllFlashback(false);
            getActiveFetcher().clearCheckedItems();
            momentAdapter.notifyDataSetChanged();
            updateActionBarTitle();
            updateActionButtons();
        }
    }

    /**
     * Collects one album id per checked moment, then per checked flashback, and sums their image
     * counts. For example, moments with 10 and 5 images plus a flashback with 3 give three ids and
     * a count of 18. The checked moment entries are cast to PhotoMomentInfo.
     */
    private void addCheckedToAlbum() {
        if (getActiveFetcher() == null) {
            return;
        }

        ArrayList<String> checkedItems = new ArrayList<>();

        int count = 0;
        SparseArray<PropStat> itemArray = getActiveFetcher().getCheckedItems();
        for (int i = 0; i < itemArray.size(); i++) {
            PhotoMomentInfo momentInfo = (PhotoMomentInfo) itemArray.valueAt(i);
            checkedItems.add(momentInfo.getAlbumId());
            count += momentInfo.getImageCount();
        }

        SparseArray<PhotoMomentInfo> checkedFlashbackItems = getActiveFetcher().getCheckedFlashbackItems();
        if (checkedFlashbackItems != null && checkedFlashbackItems.size() > 0) {
            for (int i = 0; i < checkedFlashbackItems.size(); i++) {
                PhotoMomentInfo item = checkedFlashbackItems.valueAt(i);
                checkedItems.add(item.getAlbumId());
                count += item.getImageCount();
            }
        }

        // open "Add to album" activity
        AlbumAddImageActivity.startActivityForResult(getActivity(), 98304,
                checkedItems, count, 3030, getClass().getSimpleName());
    }

    /**
     * The moment tab always reports the PHOTO_DAILY timeline.
     */
    @Override
    public Timeline getTimeline() {
        return Timeline.PHOTO_DAILY;
    }

    /**
     * Returns -1 with no fetcher. It returns 0 when every item is a preloaded one, for example 4
     * items with 4 preloaded. Otherwise it returns the real count. This matches the
     * guide-versus-list choice made elsewhere.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (getActiveFetcher() == null) {
            itemCount = -1;
        } else {
            if (getActiveFetcher().getPreloadedItemCount() == getActiveFetcher().getItemCount())
                itemCount = 0;
            else
                itemCount = getActiveFetcher().getItemCount();
        }

        return itemCount;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // These two request codes first rebind the fetcher, then reload from scratch only if
            // the result carries a true "refresh" extra.
            case 3024:
            case 9893:
                loadData();

                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isDeleted = data.getBooleanExtra("refresh", false);
                    if (isDeleted) {
                        reloadItems();
                    }
                }
                return;
            // The image viewer result never rebinds the fetcher; it only reloads when the viewer
            // reports a refresh.
            case REQUEST_CODE_MOMENT_IMAGE_VIEW:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean isDeleted = data.getBooleanExtra("refresh", false);
                    if (isDeleted) {
                        reloadItems();
                    }
                }
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives events from whichever fetcher loadData bound.
     */
    private ItemFetcher.FetchCallback fetchCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onCountChange(int total) {
            if (selectionListener != null) {
                // The selection listener can reject a count by returning false. Progress and the
                // spinner then stop, and the view is left unchanged.
                if (! selectionListener.onCountChanged(total)) {
                    hideProgress();
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
            }

            PhotoMomentFetcher fetcher = getActiveFetcher();
            // A total of zero or a missing fetcher shows the guide. Otherwise the guide still
            // appears when every loaded item is preloaded, and the list appears when there is more
            // than that.
            if (total == 0 || fetcher == null) {
                hideProgress();
                swipeRefreshLayout.setRefreshing(false);
                showGuidePager();
            } else {
                if (fetcher.getPreloadedItemCount() == fetcher.getItemCount()) {
                    showGuidePager();
                } else {
                    showMomentList();
                }
            }

            if (actionBarListener != null) {
                actionBarListener.onSetActionBarTitle();
            }

            if (momentAdapter != null) {
                momentAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFetchComplete() {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);

            if (actionBarListener != null) {
                actionBarListener.onSetActionBarTitle();
            }

            if (momentAdapter != null) {
                momentAdapter.notifyDataSetChanged();
            }

            PhotoMomentFetcher fetcher = getActiveFetcher();
            // Makes the same guide-versus-list choice as onCountChange, after stopping both
            // loading indicators and redrawing.
            if (fetcher != null && fetcher.getItemCount() != 0) {
                if (fetcher.getPreloadedItemCount() == fetcher.getItemCount()) {
                    showGuidePager();
                } else {
                    showMomentList();
                }
            } else {
                showGuidePager();
            }

            // One item or fewer does not need fast scrolling, so the scroller appears only from
            // two items up.
            if (fetcher != null && fetcher.getItemCount() > 1)
                fastScroller.setVisibility(View.VISIBLE);
            else
                fastScroller.setVisibility(View.GONE);

            // Each completed fetch clears the moment badge when the host is the navigation
            // activity.
            if (getActivity() instanceof NDriveNavigationActivity) {
                ((NDriveNavigationActivity) getActivity()).clearMomentBadge();
            }
        }

        // No action; all view updates happen in onFetchComplete.
        @Override
        public void onFetchAllComplete() {

        }

        @Override
        public void onFetchError(int statusCode, String errorMsg) {
            // Both loading indicators stop before the error dialog, so neither stays visible
            // behind it.
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);

            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, statusCode, errorMsg);
        }
    };

    /**
     * Does nothing without a fetcher or an activity. The progress bar is shown only when the swipe
     * spinner is not already running. Checks are cleared before removeAll, so no item stays
     * checked after the list is emptied. The fetch then restarts from offset 0.
     */
    private void reloadItems() {
        if (getActiveFetcher() == null || getActivity() == null)
            return;

        if (! swipeRefreshLayout.isRefreshing()) {
            showProgress(true);
        }

        if (getActiveFetcher().getCheckedCount() > 0 || getActiveFetcher().getCheckedFlashbackItemCount() > 0) {
            getActiveFetcher().clearCheckedItems();
            getActiveFetcher().clearFlashbackCheckedItems();
            if (momentAdapter != null) {
                momentAdapter.notifyDataSetChanged();
            }
            updateActionButtons();
        }

        getActiveFetcher().removeAll();
        getActiveFetcher().fetch((BaseActivityContext) getActivity(), 0);
        updateActionBarTitle();
    }

    /**
     * Always opens on the first guide page and hides the list. The action bar's right button is
     * disabled only while this fragment is visible to the user.
     */
    private void showGuidePager() {
        if (guidePager == null) return;

        guidePager.setVisibility(View.VISIBLE);
        guidePager.setCurrentItem(0);
        swipeRefreshLayout.setVisibility(View.GONE);

        if (actionBarListener != null && getUserVisibleHint()) {
            actionBarListener.onActionBarEnabledRightButton(false);
        }
    }

    /**
     * Moves forward one page while the next index is below the pager's child view count.
     */
    private void showNextGuide() {
        if (guidePager == null) return;

        int curPosition = guidePager.getCurrentItem();
        if (curPosition + 1 < guidePager.getChildCount()) {
            guidePager.setCurrentItem(curPosition + 1, true);
        }
    }

    /**
     * Moves back one page, stopping at page 0.
     */
    private void showPreviousGuide() {
        if (guidePager == null) return;

        int curPosition = guidePager.getCurrentItem();
        if (curPosition > 0) {
            guidePager.setCurrentItem(curPosition - 1, true);
        }
    }

    /**
     * Turns auto upload on from the guide and hides its button. It stores the start time as now,
     * the start date type, and Wi-Fi only (no upload on mobile). It then logs the preferences,
     * sends the status request, starts the upload service directly and confirms with a toast.
     */
    private void enableAutoUpload() {
        guideAdapter.hideAutoUploadButton();
        DataHomePreference.getInstance(getActivity().getApplicationContext()).setAutoUpload(true);
        DataHomePreference.getInstance(getActivity().getApplicationContext()).setAutoUploadStartDate(System.currentTimeMillis());
        DataHomePreference.getInstance(getActivity().getApplicationContext()).setAutoUploadStartDateType(301);
        DataHomePreference.getInstance(getActivity().getApplicationContext()).setAutoUploadOnMobile(false);

        // Wi-Fi 전용일 때
        NetworkUtils2.printAutoUploadPrefInNelo(getActivity().getApplicationContext());
        NetworkUtils2.requestSetAutoUploadStatus(getActivity().getApplicationContext());

        AutoUploadManager.startAutoUploadServiceDirect(getActivity().getApplicationContext());
        showShortToast(getResources().getString(R.string.photo_moment_guide_auto_upload_toast));
    }

    /**
     * The list is made visible before the null check, so it shows even when there is no pager; the
     * right button is re-enabled only for a visible fragment.
     */
    private void showMomentList() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        if (guidePager == null) return;

        guidePager.setVisibility(View.GONE);
        if (actionBarListener != null && getUserVisibleHint()) {
            actionBarListener.onActionBarEnabledRightButton(true);
        }
    }

    /**
     * Chooses the fetcher only by whether a selection listener exists, not by the list mode.
     */
    private PhotoMomentFetcher getActiveFetcher() {
        if (selectionListener != null)
            return addTogetherFetcher;
        else
            return momentFetcher;
    }

    /**
     * Does nothing with no fetcher or no checked items. One checked item becomes the target
     * itself; several become a list of album ids. Both paths end by opening the photo add screen.
     */
    @Override
    public void onAddTogetherAction(int type) {
        PhotoMomentFetcher fetcher = getActiveFetcher();
        if (fetcher == null) return;

        int count = fetcher.getCheckedCount() + fetcher.getCheckedFlashbackItemCount();
        if (count < 1) {
            return;
        }

        // 1개 이면 해당 앨범으로 함께하기
        if(count == 1) {
            PhotoMomentInfo info = null;
            if(fetcher.getCheckedCount() != 0) {
                info = (PhotoMomentInfo) fetcher.getCheckedItems().valueAt(0);
            } else if(fetcher.getCheckedFlashbackItemCount() != 0) {
                info = fetcher.getCheckedFlashbackItems().valueAt(0);
            }
            // A single album above 2000 images is refused with a dialog; 2000 itself is still
            // accepted.
            if (info != null && info.getImageCount() > 2000) {
                showDialog(DialogType.TogetherAddImageMaxCount);
                return;
            }

            PhotoAddManager.getInstance().setPhotoAddParam(
                    type, "", null, null, null, info);

            String startDay = info.getAlbumStartDate();
            String name = info.getAlbumName();
            String title;
            // The default title is the start date's short text, followed by the album name when
            // there is one.
            if (name.length() > 0) {
                title = com.naver.android.ndrive.util.DateUtils.getSimpleDateText(startDay) + " " + name;
            } else {
                title = com.naver.android.ndrive.util.DateUtils.getSimpleDateText(startDay);
            }

            if (!StringUtils.isEmpty(title)) {
                PhotoAddManager.getInstance().setDefaultTitle(title);
            }

        } else {
            // Album ids are parsed as long values, moments first and then flashbacks, and passed
            // under the "moment" source with no single item.
            SparseArray<PropStat> items = fetcher.getCheckedItems();
            ArrayList<Long> albumIdList = new ArrayList<>();
            for(int i= 0; i < items.size(); i++ ) {
                PhotoMomentInfo info = (PhotoMomentInfo)items.valueAt(i);
                albumIdList.add(Long.parseLong(info.getAlbumId()));
            }

            SparseArray<PhotoMomentInfo> checkedFlashbackItems = getActiveFetcher().getCheckedFlashbackItems();
            if (checkedFlashbackItems != null && checkedFlashbackItems.size() > 0) {
                for (int i = 0; i < checkedFlashbackItems.size(); i++) {
                    PhotoMomentInfo item = checkedFlashbackItems.valueAt(i);
                    albumIdList.add(Long.parseLong(item.getAlbumId()));
                }
            }

            PhotoAddManager.getInstance().setPhotoAddParam(
                    type, "moment", albumIdList, null, null, null);
        }

        PhotoAddManager.startPhotoAddActivity(getActivity());
    }
}
