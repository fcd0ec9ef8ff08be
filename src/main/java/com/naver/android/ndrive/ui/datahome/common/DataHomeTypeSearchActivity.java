/*
 * Searches one data home's files by keyword, limited to one file kind, and lets the user open,
 * download, delete or name-tag the results. onCreate reads the home id and search kind from the
 * intent, builds the action bar, keyword layout and list adapter, and then attaches a
 * FileListFetcher that both the adapter and this activity read. Fetch results arrive through
 * fetchCallback, which updates the count, the empty view and the edit-mode controls. A normal/edit
 * list mode held by the action bar controller decides whether a tap opens a photo viewer or
 * toggles a check. updateEditMode keeps the title, count and bottom buttons in step with the
 * checked items. On leaving, the activity returns RESULT_OK with a "refresh" flag, which a delete
 * or a child's refresh result sets.
 */
package com.naver.android.ndrive.ui.datahome.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.transfer.worker.AlbumDownloadWorker;
import com.naver.android.ndrive.transfer.worker.FileItem;
import com.naver.android.ndrive.ui.datahome.nametag.DataHomeNameTagAddActivity;
import com.naver.android.ndrive.ui.datahome.search.DataHomeFileAdapter;
import com.naver.android.ndrive.ui.datahome.search.DataHomeSearchListener;
import com.naver.android.ndrive.ui.datahome.search.KeywordSearchLayout;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.nhn.android.ndrive.R;

import lib.core.app.base.worker.DownloadWorkerTask;
import lib.core.app.base.worker.WorkerExecutor;
import lib.core.app.base.worker.WorkerListener;
import lib.core.app.module.list.ListMode;
import lib.core.app.module.datahome.manager.DataHomeManager;
import lib.core.app.module.datahome.fetcher.ItemFetcher;
import lib.core.app.module.datahome.fetcher.file.FileListFetcher;
import lib.core.app.module.action.ActionPerformer;
import lib.core.app.module.action.ActionPerformer2;
import lib.core.app.module.action.BaseActionPerformer;
import lib.core.app.module.util.NetworkUtils2;

import org.apache.commons.io.FilenameUtils;

public class DataHomeTypeSearchActivity extends NDriveBaseActivity implements DataHomeSearchListener, View.OnClickListener {
    /**
     * Request code for startActivity; the caller matches it in its onActivityResult to read the
     * refresh flag.
     */
    public static final int REQCODE_TYPE_SEARCH = 4002;

    private static final String EXTRA_REQUEST_FROM = "REQUEST_FROM";
    private static final String EXTRA_HOME_ID = "HOME_ID";

    /**
     * Each constant carries a numeric value sent through the intent, a title string id, a hint
     * string id and the filter string given to the fetcher and keyword layout. The MEMBER_
     * constants share titles, hints and filters with their plain counterparts and differ only in
     * value.
     */
    public enum SearchType {
        FILE_ALL(1, R.string.datahome_type_all, R.string.datahome_type_file, "all"),
        DOC(2, R.string.datahome_type_doc, R.string.datahome_type_doc, "doc"),
        AUDIO(3, R.string.datahome_type_audio, R.string.datahome_type_audio, "audio"),

        MEMBER_FILE_ALL(11, R.string.datahome_type_all, R.string.datahome_type_file, "all"),
        MEMBER_DOC(12, R.string.datahome_type_doc, R.string.datahome_type_doc, "doc"),
        MEMBER_AUDIO(13, R.string.datahome_type_audio, R.string.datahome_type_audio, "audio"),

        ;

        private String filter;
        private int hintId;
        private int titleId;
        private int value;

        SearchType(int value, int titleId, int hintId, String filter) {
            this.value = value;
            this.titleId = titleId;
            this.hintId = hintId;
            this.filter = filter;
        }

        /**
         * A linear scan over the constants that returns null when none matches. Callers use the
         * result directly, so the value must be one of the listed ones.
         */
        public static SearchType fromValue(int value) {
            for (SearchType type : values()) {
                if (type.getValue() == value)
                    return type;
            }

            return null;
        }

        String getFilter() {
            return this.filter;
        }

        int getHintId() {
            return this.hintId;
        }

        int getTitleId() {
            return this.titleId;
        }

        int getValue() {
            return this.value;
        }
    }

    @BindView(R.id.keyword_search_container_layout)
    View keywordSearchContainerLayout;
    @BindView(R.id.search_result_layout)
    View searchResultLayout;

    @BindView(R.id.file_none_layout)
    View fileNoneLayout;

    @BindView(R.id.edit_mode_layout)
    View editModeLayout;

    @BindView(R.id.edit_mode_down_button)
    protected ImageButton downButton;

    @BindView(R.id.edit_mode_delete_button)
    protected ImageButton deleteButton;

    @BindView(R.id.edit_mode_tagging_button)
    protected ImageButton taggingButton;

    @BindView(R.id.file_list_layout)
    View fileListLayout;
    @BindView(R.id.file_list)
    ListView fileList;

    private static String CLASS_NAME = DataHomeTypeSearchActivity.class.getSimpleName();

    private FileListFetcher fetcher;

    private SearchType searchType;
    private String homeId;
    private DataHomeFileAdapter adapter;

    private KeywordSearchLayout keywordSearchLayout;

    /**
     * Read from DataHomeManager in readIntent. When true, entering edit mode and opening an item
     * request expiry info instead, and the flag is also passed to the adapter.
     */
    private boolean expired = false;

    /**
     * Back and close both go through onBackPressed so they unwind the same layers: the expanded
     * search first, then edit mode, then the screen itself.
     */
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.actionbar_back_button) {
                DataHomeTypeSearchActivity.this.onBackPressed();
            } else if (view.getId() == R.id.actionbar_close_button) {
                DataHomeTypeSearchActivity.this.onBackPressed();
            } else if (view.getId() == R.id.actionbar_editmode_button) {
                DataHomeTypeSearchActivity.this.onEditMode();
            } else if (view.getId() == R.id.actionbar_checkall_button) {
                onCheckAll(actionbarController.isAllChecked());
            }
        }
    };

    /**
     * Needs searchType, so it must run after readIntent. The edit-mode button stays hidden until a
     * result count above zero is known. The title is the search-title format string with the
     * kind's title text substituted.
     */
    private void initActionBar() {
        actionbarController.initialize(this, actionBarClickListener);
        actionbarController.setCustomView(R.layout.actionbar_datahome_with_back_title_extra_sort_editmode_layout);
        actionbarController.hideSortButton();
        actionbarController.setVisibilityEditModeButton(View.GONE);

        String typeText = getString(searchType.getTitleId());
        String titleText = String.format(getString(R.string.datahome_type_search_title), typeText);
        actionbarController.setTitleText(titleText);

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_datahome));
    }

    private void readIntent() {
        Intent intent = getIntent();
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
        // When the extra is missing, the default is FILE_ALL's value 1, which gives FILE_ALL.
        searchType = SearchType.fromValue(intent.getIntExtra(EXTRA_REQUEST_FROM, SearchType.FILE_ALL.getValue()));
        expired = DataHomeManager.getInstance(this).isExpired(homeId);
    }

    /**
     * Needs the adapter, so it must run after initViews. If getInstance returns null, the adapter
     * gets no fetcher. The empty layout is shown until a first search runs.
     */
    private void initFetcher() {
        fetcher = FileListFetcher.getInstance(getBaseActivity(), getHomeId(), false);
        if (fetcher != null) {
            fetcher.setSummary(false);
            fetcher.setFileOption(searchType.getFilter());
            fetcher.setCallback(fetchCallback);
            adapter.setFetcher(fetcher);
        }

        fileNoneLayout.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        // Must come first because every @BindView field used below is null until binding.
        ButterKnife.bind(this);

        keywordSearchLayout = new KeywordSearchLayout(this);
        keywordSearchLayout.includeNameTag(false);
        keywordSearchLayout.initViews(keywordSearchContainerLayout, searchType.getFilter());
        String formatFormat = getString(searchType.getHintId());
        String formatText = String.format(getString(R.string.datahome_type_search_hint), formatFormat);
        keywordSearchLayout.setKeywordHint(formatText);

        adapter = new DataHomeFileAdapter(getBaseActivity(), null, expired);
        fileList.setAdapter(adapter);

        // editmode
        int deltaY = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        // Parks the edit bar at a y offset equal to its height so that onEditMode can slide it in
        // by animating translation to zero.
        editModeLayout.setY(deltaY);
        taggingButton.setVisibility(View.VISIBLE);
        downButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the empty view and re-runs the search from position 0 with the current keyword. The
     * callback is set again so this fetch reports to fetchCallback.
     */
    private void refreshList() {
        fileNoneLayout.setVisibility(View.GONE);
        fetcher.setCallback(fetchCallback);
        fetcher.setKeyword(keywordSearchLayout.getKeyword());
        fetcher.fetch(getBaseActivity(), 0);

        // If the fetch is still running, the count shows 0 and a progress indicator waits for
        // onFetchComplete. Otherwise the data is already present and the UI is updated at once:
        // for example, 3 items show a count of 3 and the edit button, while 0 items show the empty
        // layout.
        if (fetcher.isRunning()) {
            actionbarController.setCountText(0);
            showProgress();

        } else {
            adapter.notifyDataSetChanged();
            actionbarController.setCountText(fetcher.getItemCount());

            if (fetcher.getItemCount() > 0) {
                actionbarController.setVisibilityEditModeButton(View.VISIBLE);

            } else {
                actionbarController.setVisibilityEditModeButton(View.GONE);
                fileNoneLayout.setVisibility(View.VISIBLE);
            }

            updateEditMode();
        }

    }

    private ItemFetcher.FetchCallback fetchCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onFetchComplete() {
            hideProgress();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFetchAllComplete() {
        }

        // Example: a count of 5 shows "5", hides the empty view and shows the edit button. A count
        // of 0 shows the empty view and hides the button. A negative count only hides the button
        // and leaves the empty view as it was.
        @Override
        public void onCountChange(int i) {
            actionbarController.setCountText(i);
            if (i > 0) {
                fileNoneLayout.setVisibility(View.GONE);
                actionbarController.setVisibilityEditModeButton(View.VISIBLE);

            } else {
                if (i == 0) {
                    fileNoneLayout.setVisibility(View.VISIBLE);
                }
                actionbarController.setVisibilityEditModeButton(View.GONE);
            }
            updateEditMode();
        }

        @Override
        public void onFetchError(int i, String msg) {
            hideProgress();
            actionbarController.setCountText(0);
            showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, i, msg);
        }
    };

    @Override
    public View findViewById(View source, int resId, View.OnClickListener listener) {
        View targetView = source.findViewById(resId);
        if (targetView != null && listener != null)
            targetView.setOnClickListener(listener);

        return targetView;
    }

    @Override
    public NDriveBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getHomeId() {
        return homeId;
    }

    /**
     * 활동을 시작합니다.
     *
     * @param origin     근원활동
     * @param homeId     데이터홈 고유ID
     * @param searchType 검색할 파일종류
     */
    public static void startActivity(Activity origin, String homeId, SearchType searchType) {
        Intent intent = new Intent(origin, DataHomeTypeSearchActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        intent.putExtra(EXTRA_REQUEST_FROM, searchType.getValue());
        origin.startActivityForResult(intent, REQCODE_TYPE_SEARCH);
    }

    // 키워드 검색

    @Override
    public void expandKeywordSearchLayout() {
        keywordSearchLayout.expandLayout();
        // The result list is hidden while the keyword panel is open and shown again by
        // collapseKeywordSearchLayout.
        searchResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void collapseKeywordSearchLayout() {
        keywordSearchLayout.collapseLayout();
        searchResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHistorySelected(String keyword) {
        onKeywordSelected(keyword);
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // A null or empty keyword is ignored, so no search runs and the panel stays open. History
        // and suggestion picks reach here too; the suggestion's index and type are not used.
        if (keyword != null && !keyword.isEmpty()) {
            keywordSearchLayout.setKeyword(keyword);
            collapseKeywordSearchLayout();
            refreshList();
        }
    }

    @Override
    public void onSuggestionSelected(String str, int index, String type) {
        onKeywordSelected(str);
    }

    // lifecycle

    private boolean refreshNeeded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_type_search_activity);

        // The order matters: readIntent supplies searchType and homeId for the later steps, and
        // initViews creates the adapter that initFetcher needs. The screen then opens with the
        // keyword panel expanded.
        readIntent();
        initActionBar();
        initViews();
        initFetcher();
        expandKeywordSearchLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 9893 whose data carries refresh=true marks refreshNeeded
        // and re-runs the search.
        if (requestCode == 9893) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getBooleanExtra("refresh", false)) {
                    refreshNeeded = true;
                    refreshList();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Each back press undoes one layer: it collapses the search panel, else it leaves edit
        // mode, else it finishes with RESULT_OK and the refresh flag.
        if (keywordSearchLayout.isExpanded()) {
            collapseKeywordSearchLayout();
            return;
        }

        if (actionbarController.getListMode().isEditMode()) {
            onNormalMode();
        } else {
            Intent result = new Intent();
            result.putExtra("refresh", refreshNeeded);
            setResult(Activity.RESULT_OK, result);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // All other clicks routed to this listener are handled by the keyword search layout.
        keywordSearchLayout.onClick(v);
    }

    protected void showDeleteConfirm() {
        // The dialog receives the checked item count as text for its message.
        CommonDialog confirmDialog = CommonDialog.newInstance(DialogType.DataHomeFileDeleteConfirm, Integer.toString(fetcher.getCheckedCount()));
        confirmDialog.show(getSupportFragmentManager(), CommonDialog.TAG);
    }

    @Override
    public void onDialogClick(DialogType type, int buttonId) {
        switch (type) {
            case DataHomeFileDeleteConfirm:
                // Only the yes button deletes; any other button just closes the confirmation.
                if (buttonId == R.string.dialog_button_yes) {
                    doDeleteFiles();
                }
                break;
            default:
                super.onDialogClick(type, buttonId);
                break;
        }
    }

    /**
     * Hands the fetcher to ActionPerformer and waits for onComplete, which empties the fetcher and
     * re-runs the search. refreshNeeded is set as soon as the work is started, so leaving the
     * screen reports a refresh even if every delete fails.
     */
    public void doDeleteFiles() {
        showProgress();

        ActionPerformer performer = new ActionPerformer(getBaseActivity());
        performer.setOnActionCallback(new BaseActionPerformer.ActionCallback<FileItem>() {
            @Override
            public void onSuccess(FileItem item) {
            }

            @Override
            public void onError(FileItem item, int errorCode, String errorDesc) {
                hideProgress();
                // When the error helper reports UnknownError, a toast names the file instead.
                // FilenameUtils.getName strips the path, turning "a/b/c.mp3" into "c.mp3", and the
                // message also carries the error code.
                if (showErrorToast(ErrorDialogHelper.ServerType.CLOUD_API, errorCode) == DialogType.UnknownError) {
                    String message = getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(item.getFileName()), errorCode);
                    showShortToast(message);
                }
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();
                fetcher.removeAll();
                refreshList();
            }
        });
        performer.performActions(fetcher);

        refreshNeeded = true;
    }

    // actions ----
    public void onEditMode() {
        // Acts only from normal mode. An expired home requests expiry info and stays in normal
        // mode. Otherwise the search panel is hidden, the action bar is swapped for the edit
        // layout, and the edit bar slides in over 300 ms.
        if (actionbarController.getListMode().isNormalMode()) {

            if (expired) {
                AlbumExpireHelper.requestGetExpireDateInfo(getBaseActivity(), homeId);

            } else {
                collapseKeywordSearchLayout();
                adapter.setListMode(ListMode.EDIT);
                adapter.notifyDataSetChanged();

                keywordSearchContainerLayout.setVisibility(View.GONE);

                // actionbar
                actionbarController.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
                actionbarController.setListMode(ListMode.EDIT);
                actionbarController.hideSortButton();

                // editmode
                editModeLayout.animate().translationY(0).setDuration(300).setListener(null);
                editModeLayout.setVisibility(View.VISIBLE);
                updateEditMode();
            }
        }
    }


    /**
     * Clears all checks so that edit mode starts with nothing selected next time. It then restores
     * the search panel and the same title that initActionBar builds.
     */
    public void onNormalMode() {
        if (actionbarController.getListMode().isEditMode()) {
            // list
            int deltaY = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
            editModeLayout.animate().translationY(deltaY).setDuration(300).setListener(null);
            editModeLayout.setVisibility(View.GONE);

            fetcher.clearCheckedItems();
            adapter.setListMode(ListMode.NORMAL);
            adapter.notifyDataSetChanged();

            // actionbar
            keywordSearchContainerLayout.setVisibility(View.VISIBLE);
            actionbarController.setListMode(ListMode.NORMAL);
            actionbarController.setCustomView(R.layout.actionbar_datahome_with_back_title_extra_sort_editmode_layout);
            actionbarController.hideSortButton();

            String typeText = getString(searchType.getTitleId());
            String titleText = String.format(getString(R.string.datahome_type_search_title), typeText);
            actionbarController.setTitleText(titleText);
        }
    }

    public void onCheckAll(boolean checkAll) {
        // Checking all goes through ActionPerformer2 and happens only in its onSuccess; a cancel
        // leaves the selection as it was. Unchecking takes effect at once.
        if (checkAll) {
            ActionPerformer2 actionPerformer = new ActionPerformer2(this, fetcher);
            actionPerformer.setOnActionCallback(new ActionPerformer2.ActionCallback() {
                @Override
                public void onSuccess() {
                    fetcher.checkAll();
                    adapter.notifyDataSetChanged();
                    updateEditMode();
                }

                @Override
                public void onCancel() {
                }
            });
            actionPerformer.performAction();

        } else {
            fetcher.uncheckAll();
            adapter.notifyDataSetChanged();
            updateEditMode();
        }
    }

    @OnClick({R.id.edit_mode_down_button})
    public void onDownload(View v) {
        // Position -1 is outside every list, so doDownload keeps the current checked items and
        // downloads them.
        onDownload(fetcher, -1);
    }

    public void onDownload(final ItemFetcher<?> fetcher, final int position) {
        // Without a network, the download starts only from the status dialog's click callback.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showDeviceNetworkStatusDialog(getBaseActivity(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    doDownload(fetcher, position);
                }
            });

        } else {
            doDownload(fetcher, position);
        }
    }

    public void doDownload(ItemFetcher<?> fetcher, int position) {
        // A valid position replaces the selection with that single item: with 5 items, position 2
        // leaves only item 2 checked. An out-of-range position, including -1, keeps the existing
        // checks.
        if (position >= 0 && position < fetcher.getItemCount()) {
            fetcher.clearCheckedItems();
            fetcher.setChecked(position, true);
        }

        showProgress(false);

        DownloadWorkerTask worker = new AlbumDownloadWorker(this, fetcher);
        worker.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                hideProgress();
                // Once the worker reports completion, the progress is hidden and the download list
                // screen opens.
                DownloadListActivity.startActivity(DataHomeTypeSearchActivity.this);
            }
        });
        WorkerExecutor.getInstance().executeWorker(worker);
    }

    @OnClick(R.id.edit_mode_delete_button)
    public void onDelete(View v) {
        showDeleteConfirm();
    }

    @OnItemClick(R.id.file_list)
    public void onFileListItemClick(int pos) {
        // In edit mode a tap toggles that row's check; in normal mode it opens the item.
        if (actionbarController.getListMode().isEditMode()) {
            fetcher.toggleChecked(pos);
            adapter.notifyDataSetChanged();
            updateEditMode();

        } else {
            openItem(fetcher, pos);
        }
    }

    @OnItemLongClick(R.id.file_list)
    boolean onFileListItemLongClick(int position) {
        // In normal mode a long press selects only the pressed row, enters edit mode and returns
        // true so the press is consumed. In edit mode it returns false.
        if (actionbarController.getListMode().isNormalMode()) {
            fetcher.clearCheckedItems();
            fetcher.toggleChecked(position);
            onEditMode();
            return true;
        }

        return false;
    }

    private void openItem(FileListFetcher fetcher, int pos) {
        // An expired home requests expiry info instead of opening. Otherwise the fetcher records
        // the position and is passed to PhotoViewerActivity.
        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo(getBaseActivity(), homeId);

        } else {
            if (fetcher != null) {
                fetcher.setPhotoPosition(pos);
                PhotoViewerActivity.startActivity(this, fetcher);
            }
        }
    }

    @OnClick(R.id.edit_mode_tagging_button)
    protected void onTagging() {
        // The limit is inclusive: 2000 checked items may be tagged, while 2001 show the
        // count-limit dialog.
        if (fetcher.getCheckedCount() > 2000) {
            showDialog(DialogType.DataHomeErrorNameTagFileCountLimit);
        } else {
            DataHomeNameTagAddActivity.startActivity(this, fetcher.getType(), homeId, homeId);
        }
    }

    /**
     * In edit mode with a fetcher, the title depends on whether anything is checked. Tagging,
     * download and delete are enabled only when at least one item is checked, and check-all is
     * enabled only when the list has items. In any other state all three buttons are disabled.
     */
    public void updateEditMode() {
        if (!actionbarController.getListMode().isNormalMode() && fetcher != null) {
            String title = fetcher.getCheckedCount() == 0 ?
                    getString(R.string.datahome_edit_mode_title) : getString(R.string.datahome_nametag_detail_edit_select);
            actionbarController.setTitleText(title);
            actionbarController.setCountText(fetcher.getCheckedCount());

            actionbarController.setAllCheck(fetcher.isAllChecked());
            actionbarController.enableAllCheck(fetcher.getItemCount() > 0);

            if (fetcher.getCheckedCount() > 0) {
                taggingButton.setEnabled(true);
                downButton.setEnabled(true);
                deleteButton.setEnabled(true);

            } else {
                taggingButton.setEnabled(false);
                downButton.setEnabled(false);
                deleteButton.setEnabled(false);
            }
        } else {
            taggingButton.setEnabled(false);
            downButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }


    /**
     * No handling here, so these base-work notifications have no effect on this screen.
     */
    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onBaseWorkDone() {

    }
}
