/*
 * Shows the recently updated cards of one data home in a swipe-refreshable list and lets the user
 * select cards to download, tag or save to a cloud folder. A RecentListFetcher supplies the cards,
 * and its callbacks drive the RecentListAdapter, the empty text and the refresh spinner. Edit mode
 * is entered from the action bar or by a long press, and it slides up a button bar whose enabled
 * state follows the checked count. Downloads fetch each checked card's cloud items first and count
 * finished cards in pendingCount. Saves go through a dialog whose target folder comes back from
 * FindFolderActivity.
 */
package com.naver.android.ndrive.ui.datahome.recent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.transfer.worker.AlbumDownloadWorker;
import com.naver.android.ndrive.transfer.worker.UploadWorker;
import com.naver.android.ndrive.ui.common.FindFolderActivity;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.nametag.DataHomeNameTagAddActivity;
import com.naver.android.ndrive.ui.datahome.search.DataHomeSearchActivity;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.transfer.UploadListActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import app.core.common.task.worker.DownloadWorkerTask;
import app.core.common.task.worker.WorkerExecutor;
import app.core.common.task.worker.WorkerListener;
import app.core.common.feature.list.ListMode;
import app.core.common.feature.datahome.manager.DataHomeManager;
import app.core.common.feature.datahome.fetcher.FetcherManager;
import app.core.common.feature.datahome.fetcher.ItemFetcher;
import app.core.common.feature.datahome.fetcher.cloud.CloudItemFetcher;
import app.core.common.feature.datahome.fetcher.cloud.RecentListFetcher;
import app.core.common.feature.datahome.model.response.card.CardGroup;
import app.core.common.feature.action.ActionPerformer2;
import app.core.common.feature.user.UserPreferences;
import app.core.common.feature.util.NetworkUtils2;
import app.core.common.feature.util.PathUtils;
import app.core.common.feature.util.ResourceKeyUtils;

import org.apache.commons.collections4.CollectionUtils;

public class DataHomeRecentListActivity extends NDriveBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra carrying the data home id; startActivity puts it and onCreate reads it.
     */
    public static final String EXTRA_HOMEID = "HOME_ID";

    public static final int REQUEST_CODE_RECENT_LIST = 3015;

    /**
     * Result set on back navigation when resultUpdated is true, so the caller knows the list
     * changed.
     */
    public static final int RESULT_CODE_RECENT_LIST_UPDATED = 0x02;

    private static final String TAG = DataHomeRecentListActivity.class.getSimpleName();

    /**
     * Cloud key of the save target folder, reset to "root" each time the save dialog opens and
     * replaced by handleFindFolderResult when a folder is picked.
     */
    protected String resourceKey;

    /**
     * Request code for FindFolderActivity; onActivityResult routes it to handleFindFolderResult.
     */
    private static final int REQUEST_CODE_FIND_FOLDER = 100;

    @BindView(R.id.edit_mode_save_to_ndrive_button)
    protected ImageButton saveButton;

    @BindView(R.id.edit_mode_down_button)
    protected ImageButton downButton;

    @BindView(R.id.edit_mode_tagging_button)
    protected ImageButton taggingButton;

    @BindView(R.id.edit_mode_delete_button)
    protected ImageButton deleteButton;

    @BindView(R.id.edit_mode_copy_button)
    protected ImageButton copyButton;

    // 패치 주소값
    protected String fetchPath = "/";

    /**
     * Owner index from the folder picker; zero together with a zero share number means the user's
     * own drive.
     */
    protected long ownerIdx;

    @BindView(R.id.recent_list)
    RecyclerView recentCards;

    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;

    @BindView(R.id.edit_mode_layout)
    View editModeLayout;

    @BindView(R.id.edit_mode_send_button)
    protected ImageButton sendButton;

    @BindView(R.id.empty_text)
    TextView emptyTextView;

    private RecentListFetcher recentItems;
    private RecentListAdapter adapter;
    private String homeId;
    /**
     * Set after a refresh triggered by a child activity's result; both back paths turn it into
     * RESULT_CODE_RECENT_LIST_UPDATED.
     */
    private boolean resultUpdated = false;
    /**
     * Read once in onCreate; when true, switchToEditMode asks for expiry info instead of entering
     * edit mode.
     */
    private boolean expired = false;

    private AlbumExpireHelper expiredMenuManager;

    // 다운로드 퀴 카운트
    private int pendingCount = 0;

    protected String shareName;

    /**
     * Folder type from the picker, cleared to null when the picked folder is not shared.
     */
    protected FetcherManager.FetcherType itemType = null;

    /**
     * Assigned only when the save dialog is built, and updated by the folder picker result while
     * that dialog is open.
     */
    protected TextView folderPositionText;

    /**
     * One listener serves every action bar button and branches on the view id.
     */
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.actionbar_back_button) {
                // The result is set before finish so the caller sees it even though the back
                // button bypasses onBackPressed.
                if (resultUpdated) {
                    setResult(RESULT_CODE_RECENT_LIST_UPDATED);
                }
                finish();

            } else if (v.getId() == R.id.actionbar_close_button) {
                switchToNormalMode();

            } else if (v.getId() == R.id.actionbar_editmode_button) {
                // Checks are cleared first so edit mode always starts with nothing selected.
                recentItems.clearCheckedItems();
                switchToEditMode();

            } else if (v.getId() == R.id.actionbar_checkall_button) {
                // When the helper reports the all-check state, ActionPerformer2 runs first, and
                // only on success are the cards checked; otherwise every check is removed.
                if (actionBarHelper.isAllChecked()) {
                    ActionPerformer2 actionPerformer2 = new ActionPerformer2(DataHomeRecentListActivity.this, recentItems);
                    actionPerformer2.setOnActionCallback(new ActionPerformer2.ActionCallback() {
                        @Override
                        public void onSuccess() {
                            // The fetch-all callback is detached before the loop, and only cards
                            // with the UPLOAD action and a non-empty resource list are checked, so
                            // other cards stay unselected.
                            recentItems.setFetchAllCallback(null);
                            for (int i = 0; i < recentItems.getItemCount(); i++) {
                                CardGroup item = recentItems.getItem(i);
                                if (item != null && item.getAction() == CardGroup.Action.UPLOAD &&
                                        CollectionUtils.isNotEmpty(item.getResourceList())) {
                                    recentItems.setChecked(i, true);
                                }
                            }
                            // The list, title, count and buttons are redrawn together so they
                            // agree with the new checked set.
                            adapter.notifyDataSetChanged();
                            updateActionBar();
                            updateEditModeButtons();
                            if (recentItems.getCheckedCount() > 1) {
                                actionBarHelper.setAllCheck(true);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    actionPerformer2.performAction();
                } else {
                    // The else branch clears all checks and refreshes the same three views as the
                    // success path.
                    recentItems.uncheckAll();
                    adapter.notifyDataSetChanged();
                    updateActionBar();
                    updateEditModeButtons();
                }

            } else if (v.getId() == R.id.actionbar_search_button) {
                DataHomeSearchActivity.startActivity(getActivity(), homeId);
            }
        }
    };

    /**
     * 다운로드 작업이 끝난 후에 호출
     * */
    private void onDownloadTaskFinished() {

        // Each checked card calls this once, whether it had nothing to download, failed or
        // finished downloading. Example: with 3 checked cards, one of them empty, the count goes 3
        // to 2 at once, and the two worker completions take it to 0. At that point the progress is
        // hidden, the checks are cleared and the download list opens.
        pendingCount--;
        if (pendingCount <= 0) {
            hideProgress();
            if (recentItems != null && adapter != null) {
                recentItems.clearCheckedItems();
                adapter.notifyDataSetChanged();
            }
            DownloadListActivity.startActivity(getActivity());
        }
    }

    private void executeDownloadWorker(ItemFetcher itemFetcher) {
        // The worker downloads the checked items of the given fetcher, which fetchCheckedResources
        // fills and fully checks first.
        DownloadWorkerTask task = new AlbumDownloadWorker(getActivity(), itemFetcher);
        task.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                // Skipping the countdown once the activity is finishing keeps a late completion
                // from touching views or opening the download list.
                if (getActivity().isFinishing()) {
                    return;
                }
                onDownloadTaskFinished();
            }
        });
        WorkerExecutor.getInstance().executeWorker(task);
    }

    /**
     * 선택한 사진들을 클라우드 지정폴더에 저장
     *
     * @param targetFolderKey 저장할 클라우드 폴더의 리소스 키
     */
    protected void uploadCheckedItemsTo(String targetFolderKey) {
        // The checked cards, the target key and the current fetchPath all go to the worker, so the
        // folder picked in the dialog decides where items land.
        SparseArray<CardGroup> items = recentItems.getCheckedItems();
        DownloadWorkerTask task = new UploadWorker(this, items, targetFolderKey, fetchPath, homeId);
        task.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                Intent uploadActivity = new Intent(DataHomeRecentListActivity.this.getActivity(), UploadListActivity.class);
                // Opens the upload list once the worker completes, in the mode given by this
                // extra.
                uploadActivity.putExtra("upload_list_init_mode", 5);
                startActivity(uploadActivity);
            }

            @Override
            public void onCanceled() {
            }
        });
        WorkerExecutor.getInstance().executeWorker(task);
    }

    private void checkNetworkAndDownload() {
        // With no network, the device status dialog is shown, and its button still starts the
        // fetch.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            fetchCheckedResources();
        } else {
            NetworkUtils2.showDeviceNetworkStatusDialog(this, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    fetchCheckedResources();
                }
            });
        }
    }

    /**
     * 선택한 카드들의 클라우드 리소스를 fetch 한다.
     */
    private void fetchCheckedResources() {
        showProgress(true);
        // The counter starts at the number of checked cards, and onDownloadTaskFinished counts it
        // down once per card.
        pendingCount = recentItems.getCheckedCount();

        SparseArray<CardGroup> recentCards = recentItems.getCheckedItems();

        for (int i = 0; recentCards.size() > i; i++) {
            CardGroup cardGroup = recentCards.get(recentCards.keyAt(i));
            // A card without resources has nothing to fetch, so it is counted as finished at once.
            if (cardGroup.getResourceList() == null || cardGroup.getResourceList().size() == 0) {
                onDownloadTaskFinished();
            } else {
                // Each card gets its own fetcher keyed by home id and card id. It is emptied
                // before fetching so items from an earlier fetch are not downloaded again.
                final CloudItemFetcher cloudItemFetcher = CloudItemFetcher.getInstance(this, homeId, cardGroup.getCardId());
                cloudItemFetcher.removeAll();
                cloudItemFetcher.setCallback(new ItemFetcher.FetchCallback() {
                    @Override
                    public void onFetchComplete() {

                    }

                    @Override
                    public void onFetchError(int errorCode, String errorMessage) {
                        // A fetch error hides the progress, shows the error and finishes that
                        // card, so pendingCount still reaches zero.
                        hideProgress();
                        showErrorMessage(errorCode, errorMessage);
                        onDownloadTaskFinished();
                    }

                    @Override
                    public void onCountChange(int itemCount) {
                    }

                    @Override
                    public void onFetchAllComplete() {
                        // Only after every item is fetched is the whole set checked and handed to
                        // the download worker, which then counts the card down on completion.
                        cloudItemFetcher.checkAll();
                        executeDownloadWorker(cloudItemFetcher);
                    }
                });
                cloudItemFetcher.fetchAll(this);
            }
        }
    }

    /**
     * The down button is enabled only while at least one card is checked.
     */
    @OnClick(R.id.edit_mode_down_button)
    protected void onDown() {
        checkNetworkAndDownload();
    }

    /**
     * Clears the fetched cards and forces a new count fetch from offset 0; the fetcher callbacks
     * registered in initDataSource then hide the progress and redraw the list.
     */
    public void refreshItemList() {
        showProgress();
        recentItems.removeAll();
        recentItems.forceFetchCount(this, 0);
        // Buttons are re-evaluated against the checked count once the list has been cleared.
        updateEditModeButtons();
    }

    /**
     * Swipe-to-refresh entry point, registered in setupRecyclerView.
     */
    @Override
    public void onRefresh() {
        refreshItemList();
    }

    @OnClick(R.id.edit_mode_save_to_ndrive_button)
    protected void onSaveCloud() {

        showNdriveSaveDialog();

    }

    @OnClick(R.id.edit_mode_tagging_button)
    protected void onTagging() {
        // Sums the file counts of all checked cards and blocks tagging above 2000. Example: cards
        // of 1500 and 600 files give 2100, so the limit dialog shows; exactly 2000 opens the tag
        // screen.
        SparseArray<CardGroup> items = recentItems.getCheckedItems();
        int count = items.size();
        int fileCount = 0;

        for (int i = 0; i < count; i++) {
            CardGroup cardGroup = items.valueAt(i);
            if (cardGroup != null) {
                fileCount += cardGroup.getFileCount();
            }
        }

        if (fileCount > 2000) {
            showDialog(DialogType.DataHomeErrorNameTagFileCountLimit);
        } else {
            DataHomeNameTagAddActivity.startActivity(this, recentItems.getType(), homeId);
        }

    }

    /**
     * 만료된 데이터홈이라는 것을 알리는 메뉴를 붙인다.
     */
    private void initExpiredMenu() {
        // The helper is bound to this home id and adds the expired notice menu.
        expiredMenuManager = AlbumExpireHelper.getInstance(this, homeId);
        expiredMenuManager.initExpiredMenu();
    }

    public void setTitleText(String title) {
        actionBarHelper.setTitleText(title);
    }

    /**
     * All fetch errors on this screen are shown as cloud API errors.
     */
    public void showErrorMessage(int errorCode, String description) {
        showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, errorCode, description);
    }

    public void showNdriveSaveDialog() {

        // The save target is reset to the root path and root key each time the dialog opens, so a
        // folder picked in an earlier dialog is not reused by mistake.
        fetchPath = "/";
        resourceKey = "root";

        LayoutInflater inflater = (LayoutInflater) this.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog is rebuilt each time, and its folder label starts at the last segment of the
        // root path.
        final View dialogView = inflater.inflate(
                R.layout.ndrive_save_dialog,
                (ViewGroup) this.getActivity().findViewById(R.id.layout_root));

        final RelativeLayout iconChangeLayout;

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        dialog.show();

        iconChangeLayout = (RelativeLayout) dialogView.findViewById(R.id.icon_change_layout);
        ImageView cancelView = (ImageView) dialogView.findViewById(R.id.popup_close_btn);
        Button saveButton = (Button) dialogView.findViewById(R.id.save_confirm);

        folderPositionText = (TextView) dialogView.findViewById(R.id.folder_position);

        folderPositionText.setText(PathUtils.getLastPath(getActivity().getApplicationContext(), "/"));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resourceKey is the root key unless a folder was picked in this dialog.
                uploadCheckedItemsTo(resourceKey);
                dialog.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping the folder area opens the picker. Its result updates folderPositionText and
        // resourceKey while this dialog stays open, so the save button then uses the picked
        // folder.
        iconChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DataHomeRecentListActivity.this, FindFolderActivity.class);
                startActivityForResult(intent, REQUEST_CODE_FIND_FOLDER);
            }
        });

    }

    /**
     * Chooses the title from the adapter's list mode, which is NORMAL before the adapter exists.
     */
    public void updateActionBar() {
        if (getListMode().isNormalMode()) {
            updateNormalTitle();
        } else {
            updateEditModeTitle();
        }
    }

    private void updateEditModeTitle() {
        int checkedCount = recentItems.getCheckedCount();

        // With nothing checked a plain edit title is shown; otherwise the count title is shown and
        // the count is set separately.
        String title = (checkedCount == 0) ?
                getString(R.string.datahome_edit_mode_title) :
                getString(R.string.photo_gnb_edit_title_with_count);

        setTitleText(title);

        actionBarHelper.setCountText(checkedCount);
        actionBarHelper.setAllCheck(recentItems.isAllChecked());
        // Fetch 해온 데이터가 없을 경우 전체 선택 버튼을 비활성화한다.
        actionBarHelper.enableAllCheck(recentItems.getItemCount() > 0);
    }

    private void updateNormalTitle() {
        String title = getResources().getString(R.string.datahome_recently_update_list);
        setTitleText(title);
    }

    private void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Tagging, download, delete and save are enabled together only while at least one card is
     * checked; copy and send are left as they are.
     */
    public void updateEditModeButtons() {
        int checkedCount = recentItems.getCheckedCount();
        if (checkedCount > 0) {
            taggingButton.setEnabled(true);
            downButton.setEnabled(true);
            deleteButton.setEnabled(true);
            saveButton.setEnabled(true);
        } else {
            taggingButton.setEnabled(false);
            downButton.setEnabled(false);
            deleteButton.setEnabled(false);
            saveButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child result with request code 3013 and result code 2 reloads the list and marks it
        // updated for the caller.
        if (requestCode == 3013) {
            if (resultCode == 2) {
                refreshItemList();
                resultUpdated = true;
            }
        } else if (requestCode == REQUEST_CODE_FIND_FOLDER) {
            handleFindFolderResult(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is recorded first, so it survives even when this press only leaves edit mode.
        if (resultUpdated) {
            setResult(RESULT_CODE_RECENT_LIST_UPDATED);
        }
        // In edit mode the back press only returns to normal mode and does not close the screen.
        if (getListMode().isEditMode()) {
            switchToNormalMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_recent_activity);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_HOMEID)) {
            homeId = intent.getStringExtra(EXTRA_HOMEID);
        }

        // The expired flag is read once here, so switchToEditMode uses the value from creation
        // time.
        expired = DataHomeManager.getInstance(this).isExpired(homeId);

        // The order matters: the adapter is built from the fetcher created first, and
        // initActionBar calls switchToNormalMode, which notifies the adapter directly, so it must
        // run after setupRecyclerView.
        initDataSource();
        setupRecyclerView();
        initEditModeLayout();
        initActionBar();
        initExpiredMenu();
    }

    private void initEditModeLayout() {
        int height = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        // Places the button bar at its own height offset, so switchToEditMode can slide it to 0.
        editModeLayout.setY(height);

        saveButton.setEnabled(false);
        saveButton.setVisibility(View.VISIBLE);
        downButton.setEnabled(false);
        downButton.setVisibility(View.VISIBLE);
        taggingButton.setEnabled(false);
        taggingButton.setVisibility(View.VISIBLE);
    }

    private void initActionBar() {
        actionBarHelper.initialize(this, actionBarClickListener);
        switchToNormalMode();
    }

    private void initDataSource() {
        // If no fetcher is returned, no callbacks are registered and the progress state is left
        // untouched.
        recentItems = RecentListFetcher.getInstanceForRecentList(this.homeId, this);

        if (recentItems != null) {
            recentItems.setCallback(new ItemFetcher.FetchCallback() {
                @Override
                public void onFetchComplete() {
                    hideProgress();

                    // The empty text is shown exactly when the fetcher holds no cards, and the
                    // refresh spinner is stopped in every callback that ends a fetch.
                    if (recentItems.getItemCount() <= 0) {
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else {
                        emptyTextView.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFetchError(int errorCode, String errorMessage) {
                    hideProgress();
                    showErrorMessage(errorCode, errorMessage);
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onCountChange(int itemCount) {
                    // A count of zero means no page fetch follows, so the progress is hidden here
                    // rather than in onFetchComplete.
                    if (itemCount == 0) {
                        hideProgress();
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else {
                        emptyTextView.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFetchAllComplete() {

                }
            });

            // Checks left in the fetcher from an earlier screen are cleared so the screen opens
            // with nothing selected.
            recentItems.clearCheckedItems();

            if (recentItems.getItemCount() < 0) {
                showProgress();
            } else {
                refreshLayout.setRefreshing(false);
                hideProgress();
            }
        }
    }

    private void setupRecyclerView() {
        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        recentCards.setHasFixedSize(false);
        recentCards.setLayoutManager(layoutManager);

        // The adapter shares the same fetcher, so checks toggled there are what getCheckedCount
        // and getCheckedItems report here.
        adapter = new RecentListAdapter(this, this.recentItems, homeId, new RecentListAdapter.ItemListener() {
            @Override
            public boolean onLongClick(int position) {
                // A long press enters edit mode only from normal mode; in edit mode it returns
                // false so the press is not consumed.
                if (adapter.getListMode().isNormalMode()) {
                    // 롱클릭시 바로 체크한 상태로 진입한다.
                    recentItems.clearFetchHistory();
                    recentItems.toggleChecked(position);
                    switchToEditMode();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onClick(int position) {
                updateActionBar();
                updateEditModeButtons();
                return true;
            }
        });

        recentCards.setAdapter(adapter);
    }

    public static void startActivity(Context context, String homeId) {
        Intent intent = new Intent(context, DataHomeRecentListActivity.class);
        intent.putExtra(EXTRA_HOMEID, homeId);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP removes activities
        // stacked above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private ListMode getListMode() {
        // Falls back to NORMAL while the adapter is still null, so callers made during setup do
        // not dereference it.
        return (adapter == null) ? ListMode.NORMAL : adapter.getListMode();
    }

    public void switchToEditMode() {
        // An expired home never enters edit mode; the expiry date is requested instead.
        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo(this, homeId);
            return;
        }
        actionBarHelper.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
        actionBarHelper.setListMode(ListMode.EDIT);
        actionBarHelper.hideSortButton();
        // The adapter mode changes and the bar slides in only when coming from normal mode, so a
        // repeated call does not restart the animation.
        if (getListMode().isNormalMode()) {
            adapter.setListMode(ListMode.EDIT);

            editModeLayout.animate()
                    .translationY(0)
                    .setDuration(300L)
                    .setListener(null);

            editModeLayout.setVisibility(View.VISIBLE);
        }
        updateActionBar();
        notifyAdapterChanged();
        updateEditModeButtons();

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
    }

    public void switchToNormalMode() {
        actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_back_title_extra_search_editmode_layout);
        actionBarHelper.setListMode(ListMode.NORMAL);
        actionBarHelper.hideAllCheck();
        // Leaving edit mode starts the slide back to the bar's height and then hides the bar.
        if (getListMode().isEditMode()) {
            adapter.setListMode(ListMode.NORMAL);
            adapter.notifyDataSetChanged();

            int height = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);

            editModeLayout.animate()
                    .translationY(height)
                    .setDuration(300L)
                    .setListener(null);

            editModeLayout.setVisibility(View.GONE);
        }
        updateActionBar();
        notifyAdapterChanged();
        updateEditModeButtons();
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_datahome));
    }

    /**
     * 파일, 폴더 보기 결과보기 handle 함수
     */
    private void handleFindFolderResult(int resultCode, Intent data) {
        // A cancelled or empty picker result leaves the previous target key and label unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            itemType = (FetcherManager.FetcherType) data.getSerializableExtra("item_type");
            fetchPath = data.getStringExtra("fetch_path");
            shareName = data.getStringExtra("share_name");

            // A resource number of -1, the default when the extra is missing, keeps the target key
            // at "root".
            long resourceNo = data.getLongExtra("resource_no", -1);
            long shareNo = data.getLongExtra("share_no", 0);
            String ownerId = data.getStringExtra("owner_id");
            ownerIdx = data.getLongExtra("owner_idx", 0);

            // 공유 도큐먼트함 타이틀이 "/" 이면 유저의 지정폴더명이 공유도큐먼트함의 이름임.
            if (itemType == FetcherManager.FetcherType.MY_ONLY_FOLDER) {
                folderPositionText.setText(PathUtils.getLastPath(getActivity().getApplicationContext(), fetchPath));
            } else if ("/".equals(fetchPath)) {
                folderPositionText.setText(shareName);
            } else {
                folderPositionText.setText(PathUtils.getLastPath(getActivity().getApplicationContext(), fetchPath));
            }

            // Without a share number or owner index the folder is treated as the user's own, so
            // the type is cleared and the key is built with the signed-in user's id.
            if (shareNo == 0 || ownerIdx == 0) {
                itemType = null;
                ownerId = UserPreferences.getInstance(getActivity()).getUserId();
            }

            // root폴더는 API가 키값을 요구한다. root 폴더는 저 문자열로 비교 가능하다.
            this.resourceKey = "root";

            if (resourceNo != -1) {
                // The key is built from the owner id, resource number, the "D" type and the share
                // number.
                this.resourceKey = ResourceKeyUtils.getResourceKey(getActivity(), ownerId, resourceNo, "D", shareNo);
            }
        }
    }

    /**
     * Returns this activity, so the dialog and worker code can use one accessor for the context.
     */
    private NDriveBaseActivity getActivity() {
        return this;
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }
}
