/*
 * Shows the name tags of one data home as a checkable list, deletes the checked ones on request,
 * and tells the caller whether anything was deleted. Items come from a data source looked up by
 * home id. Fetch callbacks, item clicks, check-all and delete responses all end the same way: they
 * notify the adapter and refresh the action bar count and the delete button state. Deletion starts
 * only after the user confirms in a dialog. It gathers the album names of the checked items and
 * sends them in chunks, one request at a time, and each successful response removes the returned
 * names from the local list.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.CloudApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import lib.ndrive.app.base.action.ActionPerformer2;
import lib.ndrive.app.base.data.fetcher.ItemFetcher;
import lib.ndrive.app.base.data.fetcher.datahome.DataHomeNameTagDataSource;
import lib.ndrive.app.base.data.model.response.nametag.DeleteNameTagResult;
import lib.ndrive.app.base.data.model.response.nametag.NameTagItem;

import java.util.ArrayList;

public class DataHomeNameTagEditActivity extends NDriveBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra keys, written by startActivity and read back in readIntentExtras.
     */
    public static final String EXTRA_HOME_ID = "home_id";
    public static final String EXTRA_KEYWORD = "keyword";

    private static final String TAG = DataHomeNameTagEditActivity.class.getSimpleName();

    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;
    @BindView(R.id.nametag_list)
    ListView nameTagList;
    @BindView(R.id.edit_mode_layout)
    View editModeLayout;
    @BindView(R.id.edit_mode_delete_button)
    protected ImageButton deleteButton;

    private NameTagListAdapter nameTagAdapter;

    private DataHomeNameTagDataSource dataManager;

    private String homeId;
    private String keyword;

    /**
     * Index in deleteTargetList of the first name not yet sent. doDelete resets it to 0, and each
     * call to deleteNextBatch moves it forward by the size of its batch.
     */
    private int deleteOffset;
    /**
     * Created on the first delete and reused for every later batch and later delete run.
     */
    private CloudApi apiService = null;

    /**
     * Becomes true once any delete batch returns result code 0. Later failures never clear it, so
     * finishWithResult reports RESULT_OK even after a partly failed run.
     */
    private boolean dataChanged = false;

    /**
     * Registered on the data source in initDataManager. Every outcome stops the progress indicator
     * and the pull-to-refresh spinner. The two completion paths also refresh the counts and the
     * button, while the error path shows a dialog instead.
     */
    private ItemFetcher.FetchCallback fetchCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onCountChange(int count) {
        }

        @Override
        public void onFetchComplete() {
            hideProgress();
            refreshLayout.setRefreshing(false);

            nameTagAdapter.notifyDataSetChanged();
            updateActionBar();
            updateEditModeButtons();
        }

        @Override
        public void onFetchAllComplete() {
            hideProgress();
            refreshLayout.setRefreshing(false);

            nameTagAdapter.notifyDataSetChanged();
            updateActionBar();
            updateEditModeButtons();
        }

        @Override
        public void onFetchError(int errorCode, String ex) {
            hideProgress();
            refreshLayout.setRefreshing(false);

            nameTagAdapter.notifyDataSetChanged();
            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, ex);
        }
    };

    /**
     * The caller receives RESULT_OK only if at least one batch was deleted, and RESULT_CANCELED
     * otherwise.
     */
    public static void startActivity(Activity activity, String homeId, String keyword, int REQ_CODE) {
        Intent intent = new Intent(activity, DataHomeNameTagEditActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        activity.startActivityForResult(intent, REQ_CODE);
    }

    /**
     * Only asks for confirmation; the deletion itself starts from onDialogClick when the user
     * answers yes.
     */
    @OnClick(R.id.edit_mode_delete_button)
    void onDelete() {
        showDeleteConfirm();
    }

    /**
     * Album names of the items that were checked when doDelete ran, in the SparseArray's ascending
     * key order. These names, not item ids, are what the server receives.
     */
    private ArrayList<String> deleteTargetList = new ArrayList<>();

    /**
     * Returns without showing progress or sending any request when nothing is checked.
     */
    private void doDelete() {
        int count = dataManager.getCheckedCount();
        if (count <= 0) {
            return;
        }
        showProgress(false);
        if (apiService == null) {
            apiService = new CloudApi(this);
        }
        // Both are reset so that a second delete run starts from its own first name instead of
        // continuing past the end of the previous list.
        deleteOffset = 0;
        deleteTargetList.clear();
        SparseArray<NameTagItem> checkedIds = dataManager.getCheckedItems();
        for (int index = 0; index < checkedIds.size(); ++index) {
            NameTagItem item = checkedIds.valueAt(index);
            deleteTargetList.add(item.getAlbumName());
        }
        deleteNextBatch();
    }

    // Deletes the checked name tags in batches of at most 50, continuing from deleteOffset.
    private void deleteNextBatch() {
        // cnt counts the names added and stops the loop at 50 or at the end of the list. For
        // example, with 120 names the batches cover indexes 0–49, 50–99 and 100–119, and
        // deleteOffset becomes 50, 100 and then 120.
        ArrayList<String> iIdList = new ArrayList<>();
        int cnt = 0;
        for (int index = 0; (deleteOffset + index) < deleteTargetList.size(); ++cnt, ++index) {
            if (cnt >= 50) {
                break;
            }
            String id = deleteTargetList.get(deleteOffset + index);
            iIdList.add(id);
        }
        // The offset moves forward before the request is sent, so the response callback only has
        // to compare it with the list size to know whether more names remain.
        deleteOffset += cnt;
        apiService.deleteNameTag(homeId, iIdList).enqueue(new ApiCallback<DeleteNameTagResult>() {
            @Override
            public void onSuccess(DeleteNameTagResult result) {
                // Any non-zero result code is handled as an error, and the remaining batches are
                // not sent.
                if (result.getResultCode() == 0) {
                    dataChanged = true;

                    // Items are matched by the album names the server reports as deleted, which
                    // may be fewer than were requested. Only the first matching item is removed,
                    // and the loop breaks right after the removal, so the index shift caused by
                    // removing never skips a check. Names with no match are ignored.
                    for (String id : result.getResultvalue().getDeletedNameTagList()) {
                        int count = dataManager.getItemCount();
                        for (int index = 0; index < count; ++index) {
                            NameTagItem tmp = dataManager.getItem(index);
                            if (tmp != null && id.equals(tmp.getAlbumName())) {
                                dataManager.removeItem(index);
                                break;
                            }
                        }
                    }
                    // The next batch is sent only from inside this response, so requests never
                    // overlap. The UI is refreshed once, after the last batch.
                    if (deleteOffset < deleteTargetList.size()) {
                        deleteNextBatch();
                    } else {
                        hideProgress();
                        nameTagAdapter.notifyDataSetChanged();
                        updateActionBar();
                        updateEditModeButtons();
                    }
                } else {
                    // Items removed by earlier batches stay removed, and the names not yet sent
                    // stay in the list.
                    hideProgress();
                    nameTagAdapter.notifyDataSetChanged();
                    updateActionBar();
                    updateEditModeButtons();
                    showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, result.getResultCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String ex) {
                // A network or HTTP failure ends the run the same way a non-zero result code does.
                hideProgress();
                nameTagAdapter.notifyDataSetChanged();
                updateActionBar();
                updateEditModeButtons();
                showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, code, ex);
            }
        });
    }

    protected void showDeleteConfirm() {
        CommonDialog dlg = CommonDialog.newInstance(DialogType.NameTagDeleteConfirm);
        dlg.show(getSupportFragmentManager(), CommonDialog.TAG);
        return;
    }

    private View.OnClickListener actionBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.actionbar_close_button) {
                finishWithResult();
            } else if (v.getId() == R.id.actionbar_checkall_button) {
                // If the helper reports the check-all state as set, checkAll is applied only after
                // the ActionPerformer2 run succeeds, and cancelling leaves the checks unchanged.
                // Otherwise every item is unchecked at once.
                if (actionBarHelper.isAllChecked()) {
                    ActionPerformer2 performer = new ActionPerformer2(DataHomeNameTagEditActivity.this, dataManager);
                    performer.setOnActionCallback(new ActionPerformer2.ActionCallback() {
                        @Override
                        public void onSuccess() {
                            dataManager.checkAll();
                            nameTagAdapter.notifyDataSetChanged();
                            updateActionBar();
                            updateEditModeButtons();
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    performer.performAction();
                } else {
                    dataManager.uncheckAll();
                    nameTagAdapter.notifyDataSetChanged();
                    updateActionBar();
                    updateEditModeButtons();
                }
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks that arrive before initDataManager has run are ignored.
            if (dataManager == null) {
                return;
            }
            dataManager.toggleChecked(position);
            nameTagAdapter.notifyDataSetChanged();
            updateActionBar();
            updateEditModeButtons();
        }
    };

    private void finishWithResult() {
        if (dataChanged) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initViews binds deleteButton before initDataManager calls
        // updateEditModeButtons, and readIntentExtras supplies homeId before the data source is
        // looked up. initActionBar runs while dataManager is still null, so it shows zero counts.
        setContentView(R.layout.datahome_nametag_edit_activity);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));

        initActionBar();
        readIntentExtras();
        initViews();
        initDataManager();
    }

    private void initActionBar() {
        actionBarHelper.initialize(this, actionBarListener);
        actionBarHelper.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
        actionBarHelper.hideSortButton();
        updateActionBar();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
        keyword = intent.getStringExtra(EXTRA_KEYWORD);
    }

    private void initDataManager() {
        // The keyword extra is applied only when it was supplied.
        dataManager = DataHomeNameTagDataSource.getInstance(homeId);
        if (keyword != null) {
            dataManager.setKeyword(keyword);
        }
        if (dataManager != null) {
            dataManager.setCallback(fetchCallback);
        }

        updateEditModeButtons();
    }

    private void initViews() {
        ButterKnife.bind(this);

        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(true);

        // The adapter starts with no fetcher; onResume attaches the data source to it.
        nameTagAdapter = new NameTagListAdapter(this);
        nameTagList.setOnItemClickListener(itemClickListener);
        nameTagList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is only allowed while the list is scrolled to its very top.
                if (listView != null && listView.getCount() > 0) {
                    boolean isFirstItem = listView.getFirstVisiblePosition() == 0;
                    // The list counts as at its top when no child has been laid out yet, or when
                    // the first child's top equals the list's top padding. An empty list leaves
                    // the refresh layout's enabled state unchanged.
                    boolean isAtTop = listView.getChildAt(0) == null
                            || listView.getChildAt(0).getTop() == listView.getPaddingTop();
                    boolean topEnable = isFirstItem && isAtTop;

                    SwipeRefreshLayout swipeRefreshLayout = refreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setEnabled(topEnable);
                    }
                }
            }
        });

        nameTagList.setAdapter(nameTagAdapter);

        // Only visibility is set here; updateEditModeButtons controls whether the button is
        // enabled.
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    public void onDialogClick(DialogType dialogType, int buttonResId) {
        switch (dialogType) {
            // Only the yes button of the delete confirmation starts deletion. Every other dialog
            // is handled by the base class.
            case NameTagDeleteConfirm:
                if (buttonResId == R.string.dialog_button_yes) {
                    doDelete();
                }
                break;
            default:
                super.onDialogClick(dialogType, buttonResId);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nameTagAdapter != null) {
            // When setItemFetcher returns true, progress is shown and the fetch callback hides it
            // later. Otherwise only the action bar is refreshed.
            if (nameTagAdapter.setItemFetcher(dataManager)) {
                showProgress();
            } else {
                updateActionBar();
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshItemList();
    }

    /**
     * Clears the loaded items and forces a count fetch from offset 0. The fetch callback then
     * hides the progress and the refresh spinner.
     */
    public void refreshItemList() {
        showProgress();

        dataManager.removeAll();
        dataManager.forceFetchCount(this, 0);
        updateActionBar();
        updateEditModeButtons();
    }

    public void updateActionBar() {
        int totalCount = 0;
        int checkCount = 0;
        boolean isAllChecked = false;

        if (dataManager != null) {
            totalCount = dataManager.getItemCount();
            checkCount = dataManager.getCheckedCount();
            isAllChecked = dataManager.isAllChecked();
        }

        // The title is fixed text, and the count shows how many items are checked. Check-all is
        // enabled only when the list has at least one item.
        String title = getString(R.string.datahome_nametag_edit_select_title);
        actionBarHelper.setTitleText(title);
        actionBarHelper.setCountText(checkCount);
        actionBarHelper.setAllCheck(isAllChecked);
        actionBarHelper.enableAllCheck(totalCount > 0 ? true : false);
    }

    public void updateEditModeButtons() {
        // Before the data source is set, the button keeps its current enabled state.
        if (dataManager == null) {
            return;
        }
        int checkCount = dataManager.getCheckedCount();
        // The delete button is enabled only while at least one item is checked.
        if (checkCount > 0) {
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
        }
    }
}
