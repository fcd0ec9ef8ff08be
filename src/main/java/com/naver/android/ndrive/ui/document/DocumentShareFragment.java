/*
 * Shows the user's shared documents as a grid or a list, backed by a DocumentShareItemFetcher kept
 * in ItemFetchManager under SHARED_DOCS so loaded items outlive a single fragment instance.
 * onCreateView wires the views and listeners and restores the saved sort and layout, but the
 * fetcher is attached only once base work is done, through onBaseWorkDone or a later onResume. In
 * normal mode a tap opens the file; in edit mode taps toggle checks, and the send, download and
 * delete buttons act on the fetcher's checked items. Fetch callbacks end the loading indicators
 * and redraw the adapter, and a server-side sort change from the host resets the fetcher's items
 * under the new sort.
 */
package com.naver.android.ndrive.ui.document;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.FetchConstants;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.document.DocumentShareItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.export.SendHelper;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.DeleteFileActionHelper;
import com.naver.android.ndrive.helper.DownloadFileActionHelper;
import com.naver.android.ndrive.helper.FileOpenHelper;
import com.naver.android.ndrive.prefs.DocumentPreferences;
import com.naver.android.ndrive.prefs.SortPreferences;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.ActionBarPullToRefresh;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.PullToRefreshLayout;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.listeners.OnRefreshListener;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.stats.ace.AceHelper;

import org.apache.commons.lang3.StringUtils;

public class DocumentShareFragment extends DocumentBaseFragment {

    /**
     * Used both as the log tag and as the screen name passed with every AceHelper click event in
     * this class.
     */
    private static final String TAG = DocumentShareFragment.class.getSimpleName();

    private GridView gridView;
    private ListView listView;
    private DocumentShareAdapter adapter;
    private LinearLayout sortLayout;
    private TextView sortText;
    private ImageView sortImage;
    private CheckableImageView gridChangeButton;
    private CheckableImageView listChangeButton;
    private DocumentShareItemFetcher fetcher;
    /**
     * The sort this fragment wants the fetcher to use; it starts as DateDesc and is replaced by
     * the stored folder sort in initSort, then compared against the fetcher's own sort in
     * initItemFetcher.
     */
    private FetchConstants.SortType fetchSortType = FetchConstants.SortType.DateDesc;
    private TextView emptyText;
    private PullToRefreshLayout pullToRefreshLayout;

    public static DocumentShareFragment newInstance() {
        DocumentShareFragment fragment = new DocumentShareFragment();

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first pass onBaseWorkDone attaches the fetcher; on later resumes this re-attaches
        // the callback and applies any sort that changed while the fragment was away.
        if (isBaseWorkDone()) {
            initItemFetcher();
        }
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();

        initItemFetcher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_share_fragment, container, false);

        initBaseView(view);

        gridChangeButton = (CheckableImageView) view.findViewById(R.id.document_share_grid_change_button);
        // Grid is the default checked state; initListType at the end of onCreateView overwrites
        // both buttons from the stored list type.
        gridChangeButton.setChecked(true);
        gridChangeButton.setOnClickListener(onClickListener);
        listChangeButton = (CheckableImageView) view.findViewById(R.id.document_share_list_change_button);
        listChangeButton.setOnClickListener(onClickListener);

        sortLayout = (LinearLayout) view.findViewById(R.id.document_share_sort_layout);
        sortLayout.setOnClickListener(onClickListener);
        sortText = (TextView) view.findViewById(R.id.document_share_sort_text);
        sortImage= (ImageView) view.findViewById(R.id.document_share_sort_image);

        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.document_share_pull_to_refresh_layout);
        // The pull-to-refresh layout is built in code and inserted into the placeholder view
        // group; a pull runs onRefreshListener.
        pullToRefreshLayout = new PullToRefreshLayout(getActivity());
        ActionBarPullToRefresh.from(getActivity())
                .options(getPullToRefreshOptions())
                .insertLayoutInto(viewGroup)
                .listener(onRefreshListener)
                .setup(pullToRefreshLayout);

        // One adapter serves both views; the grid gets it here, and the list only gets it in
        // initListType or changeListView when it becomes visible.
        adapter = new DocumentShareAdapter((BaseActivity) getActivity(), imageFetcher);

        gridView = (GridView) view.findViewById(R.id.document_share_gridview);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(onItemClickListener);
        gridView.setOnItemLongClickListener(onItemLongClickListener);

        listView = (ListView) view.findViewById(R.id.document_share_listview);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);

        // edit menu
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(onClickListener);
        downButton.setVisibility(View.VISIBLE);
        downButton.setOnClickListener(onClickListener);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(onClickListener);

        emptyText = (TextView) view.findViewById(R.id.document_share_empty_text);

        // initSort must run before the fetcher is attached, because initItemFetcher copies
        // fetchSortType into a new fetcher or compares it against an existing one.
        initSort();
        initListType();

        return view;
    }

    /**
     * Reads the stored folder sort by enum constant name; an empty or null value keeps the current
     * fetchSortType (DateDesc on first run), while a non-empty name that is not a SortType
     * constant makes valueOf throw IllegalArgumentException. The label and icon are then updated
     * from whichever sort is in effect.
     */
    private void initSort() {
        if (getActivity() != null) {
            String sort = SortPreferences.getInstance(getActivity()).getFolderSort();

            if (StringUtils.isNotEmpty(sort)) {
                fetchSortType = FetchConstants.SortType.valueOf(sort);
            }

            sortText.setText(fetchSortType.getStringResId());
            sortImage.setImageResource(fetchSortType.getIconResId());
        }
    }

    /**
     * Stored list type 0 shows the grid and 1 shows the list; the adapter is told the type first
     * so its rows are built for the view that is about to show them. Any other value leaves the
     * views as the layout set them.
     */
    private void initListType() {
        if (getActivity() != null) {
            int listType = DocumentPreferences.getInstance(getActivity()).getListType();

            adapter.setListViewType(listType);

            switch (listType) {
                case 0 :
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(adapter);
                    listView.setVisibility(View.GONE);
                    gridChangeButton.setChecked(true);
                    listChangeButton.setChecked(false);
                    break;

                case 1 :
                    gridView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(adapter);
                    gridChangeButton.setChecked(false);
                    listChangeButton.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Reuses the shared fetcher if one is registered, so items survive recreation of the fragment;
     * otherwise a new one is created with the current sort and registered. Called from
     * onBaseWorkDone, onResume and onSortChanged.
     */
    private void initItemFetcher() {
        ItemFetchManager manager = ItemFetchManager.getInstance();
        if (manager.hasFetcher(ItemFetchManager.ItemType.SHARED_DOCS)) {
            fetcher = (DocumentShareItemFetcher) manager.getFetcher(ItemFetchManager.ItemType.SHARED_DOCS);
        } else {
            fetcher = new DocumentShareItemFetcher();
            fetcher.setSortType(fetchSortType);
            manager.addFetcher(ItemFetchManager.ItemType.SHARED_DOCS, fetcher);
        }

        if (fetcher != null) {
            // The callback is set again on every call so results from the shared fetcher reach
            // this fragment instance rather than an earlier one.
            fetcher.setCallback(onFetchCallback);

            // Example: the shared fetcher still holds DateDesc items but the stored sort now names
            // another constant; its items are dropped, the new sort is set, and the adapter is
            // redrawn empty so the next fetch loads in the new order.
            if (fetchSortType != fetcher.getSortType()) {
                fetcher.removeAll();
                fetcher.setSortType(fetchSortType);
                adapter.notifyDataSetChanged();
            }

            if (fetcher.getItemCount() <= 0) {
                // 데이터가 없으면 로딩 표시
                showProgressForDoc();
            }
        }

        // The adapter reads its rows straight from the fetcher, so any change to the fetcher's
        // items needs a notifyDataSetChanged to appear.
        adapter.setItemFetcher(fetcher);
    }

    /**
     * Driven by onCountChange, so the empty message follows the fetcher's count; the host's right
     * action bar button is refreshed at the same time.
     */
    private void setEmptyView() {
        if (fetcher.getItemCount() <= 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }

        setActionBarEnabledRightButton();
    }

    /**
     * Send, download and delete are enabled together only while at least one item is checked, so
     * each action always receives a non-empty checked list from the button.
     */
    private void setEnableEditModeButton() {
        if (fetcher != null && fetcher.getCheckedCount() > 0) {
            sendButton.setEnabled(true);
            downButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
            downButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }



    /**
     * The title is pushed to the host only in edit mode; in normal mode the host keeps its own
     * title.
     */
    private void setActionBarTitle() {
        if (adapter != null && adapter.getListMode().isEditMode() && documentListener != null) {
            documentListener.onActionBarChangeTitle(getTitleMessage());
        }
    }

    /**
     * Falls back to the plain edit title when there is no fetcher, no listener or nothing checked;
     * otherwise the count is formatted in, so with 3 items checked the count string receives 3.
     */
    private String getTitleMessage() {
        String title = null;
        if (fetcher == null) {
            title = getString(R.string.document_gnb_title_edit);
        } else if (documentListener == null || fetcher.getCheckedCount() == 0) {
            title = getString(R.string.document_gnb_title_edit);
        } else {
            title = getString(R.string.document_gnb_title_edit_with_count, fetcher.getCheckedCount());
        }

        return title;
    }

    /**
     * Every mode switch clears the checks, so edit mode always starts with nothing selected and
     * leaving it discards the selection. While editing, fast scroll and the grid/list toggles are
     * disabled so the visible view cannot change under the selection.
     */
    @Override
    public void onModeChange(ListMode mode) {
        if (fetcher != null) {
            fetcher.clearCheckedItems();
        }

        if (adapter != null) {
            adapter.setListMode(mode);
            adapter.notifyDataSetChanged();
        }

        if (mode.isNormalMode()) {
            hideEditMenu();
            // 일반 모드 일때는 버튼을 변경할 수 있다
            gridView.setFastScrollEnabled(true);
            listView.setFastScrollEnabled(true);
            gridChangeButton.setEnabled(true);
            listChangeButton.setEnabled(true);
        } else {
            showEditMenu();
            // 편집 모드 일때는 버튼을 변경할 수 없다
            gridView.setFastScrollEnabled(false);
            listView.setFastScrollEnabled(false);
            gridChangeButton.setEnabled(false);
            listChangeButton.setEnabled(false);
        }

        // The grid button's checked state mirrors which view is visible, so the edit-menu height
        // adjustment is applied to the view the user sees.
        if (gridChangeButton.isChecked()) {
            toggleHeightForEditMenu(gridView);
        } else {
            toggleHeightForEditMenu(listView);
        }

        setEnableEditModeButton();
    }

    /**
     * Select-all from the host checks every loaded item or clears all checks, then redraws and
     * updates the count title and the action buttons.
     */
    @Override
    public void allItemChecked(boolean checked) {
        AceHelper.nClick(TAG,"dse", "selectall",null);

        if (adapter != null) {
            if (checked) {
                fetcher.checkAll();
            } else {
                fetcher.clearCheckedItems();
            }
            adapter.notifyDataSetChanged();
            setActionBarTitle();
            setEnableEditModeButton();
        }
    }

    /**
     * Tells the host whether the select-all control should look checked; it is on only when the
     * checked count equals the loaded item count, for example 5 of 5.
     */
    private void setActionBarChecked() {
        if (documentListener != null) {
            if (fetcher.getCheckedCount() == fetcher.getItemCount()) {
                documentListener.onActionBarAllChecked(true);
            } else {
                documentListener.onActionBarAllChecked(false);
            }
        }
    }

    /**
     * Offers send targets from a string array; the dialog index is tied to that array's order,
     * with 0 going to the blog app, 1 to the mail app and 2 to other apps. The local ArrayAdapter
     * shadows the adapter field inside this method.
     */
    protected void doSend() {
        String[] list = getResources().getStringArray(R.array.send_to_list_without_cafe);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, list);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.send_to_title);
        builder.setAdapter(adapter, new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Activity activity = getActivity();
                // Sending runs only when the host activity is an NDriveBaseActivity, since
                // SendHelper needs that type; otherwise the choice is ignored.
                if(activity instanceof NDriveBaseActivity) {
                    switch(which) {
                        case 0:
                            // Checked items are read when a target is chosen, not when the dialog
                            // opens.
                            SendHelper.sendToBlogApp((NDriveBaseActivity) activity, fetcher.getCheckedItems());
                            AceHelper.nClick(DocumentShareFragment.class.getSimpleName(),"snd", "2blog", null);
                            break;
                        case 1:
                            SendHelper.sendToMailApp((NDriveBaseActivity) activity, fetcher.getCheckedItems());
                            AceHelper.nClick(DocumentShareFragment.class.getSimpleName(),"snd", "2mail", null);
                            break;
                        case 2:
                            SendHelper.sendToOtherApps((NDriveBaseActivity) activity, fetcher.getCheckedItems());
                            AceHelper.nClick(DocumentShareFragment.class.getSimpleName(),"snd", "2mail", null);
                            break;
                    }
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Downloads right away when SettingsUtils reports a usable transfer network; otherwise the
     * mobile network dialog is shown first.
     */
    private void checkMobileNetwork() {
        boolean isTransferNetworkAvailable = SettingsUtils.isNetworkAvailable(getActivity().getApplicationContext());

        if(isTransferNetworkAvailable) { // 전송 가능 네트워크
            doDownload();

        } else { // 전송 불가 네트워크
            SettingsUtils.showMobileNetworkDialog((BaseActivity) getActivity(), false, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This listener runs doDownload without checking which button was pressed.
                    doDownload();
                }

            });
        }
    }

    /**
     * Downloads every checked item through DownloadFileActionHelper; each failed item shows an
     * error dialog and is logged, and when all are done the host is asked to return to normal mode
     * and the download list screen is opened.
     */
    protected void doDownload() {
        showProgress(true);

        DownloadFileActionHelper helper = new DownloadFileActionHelper((BaseActivity) getActivity());
        helper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {

            @Override
            public void onSuccess(PropStat item) {
            }

            @Override
            public void onError(PropStat item, int errorCode) {
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, errorCode);
                NLog.e(TAG, "onError(%s, %s)", item.getHref(), errorCode);
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                // The completion callback may arrive after the fragment has detached, so progress
                // and navigation are handled only while an activity is still attached.
                if (getActivity() != null) {
                    hideProgress();

                    if (documentListener != null) {
                        documentListener.onModeChange(ListMode.NORMAL);
                    }

                    Intent intent = new Intent(getActivity(), DownloadListActivity.class);
                    startActivity(intent);
                }
            }
        });

        helper.performActions(fetcher.getCheckedItems());
    }

    /**
     * 삭제 제시 확인 다이얼로그
     */
    private void showDeleteConfirmDialog() {
        // The checked count is passed to the dialog as a string; the user's answer comes back
        // through onDialogClick.
        CommonDialog commonDialog = CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm, Integer.toString(fetcher.getCheckedCount()));
        commonDialog.show(getFragmentManager(), CommonDialog.TAG);
    }

    @Override
    public void onDialogClick(DialogType type, int id) {
        switch (type) {
            case ServerFileDeleteConfirm :
                // Only the yes button of the delete confirmation starts the delete; every other
                // dialog type is handled by the base class.
                if (id == R.string.dialog_button_yes) {
                    doDelete();
                }
                break;

            default :
                super.onDialogClick(type, id);
                break;
        }
    }

    /**
     * Deletes every checked item through DeleteFileActionHelper, removing each item from the
     * fetcher as soon as its delete succeeds so the list shrinks as results arrive.
     */
    protected void doDelete() {
        showProgress(true);

        DeleteFileActionHelper helper = new DeleteFileActionHelper((BaseActivity) getActivity());
        helper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat item) {
                fetcher.removeItem(item);
            }

            @Override
            public void onError(PropStat item, int errorCode) {
                // showErrorToast handles known error codes itself; only when it reports
                // UnknownError is a per-file message with the file name and code shown instead.
                if (showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode) == DialogType.UnknownError) {
                    String message = getString(R.string.dialog_message_delete_fail, item.getName(), errorCode);
                    showShortToast(message);
                }
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                if (getActivity() != null) {
                    hideProgress();

                    // The completion toast appears only if something was deleted, so a run where
                    // every item failed shows just the error toasts.
                    if(successCount > 0) {
                        showShortToast(getString(R.string.dialog_message_delete_complete, successCount));
                    }

                    // Checks are cleared after the run, so items whose delete failed stay in the
                    // list but are no longer selected.
                    fetcher.clearCheckedItems();

                    adapter.notifyDataSetChanged();
                    setActionBarTitle();
                    setEnableEditModeButton();
                }
            }
        });

        helper.performActions(fetcher.getCheckedItems());
    }

    /**
     * The position is used directly as a fetcher index, which holds because both views share the
     * same adapter over the fetcher's items.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (adapter.getListMode()) {
                case EDIT :
                    // After toggling, the title, the action buttons and the select-all state are
                    // all refreshed, since each depends on the checked count.
                    fetcher.toggleChecked(position);

                    adapter.notifyDataSetChanged();

                    setActionBarTitle();
                    setEnableEditModeButton();
                    setActionBarChecked();

                    break;

                default :
                    // 파일 열기
                    FileOpenHelper.open((NDriveBaseActivity) getActivity(), fetcher.getItem(position));
                    break;
            }
        }
    };

    /**
     * A long press in normal mode asks the host to switch to edit mode; returning false leaves the
     * event unconsumed.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // 편집 모드로 전환
            if (documentListener != null && adapter.getListMode().isNormalMode()) {
                documentListener.onModeChange(ListMode.EDIT);
            }
            return false;
        }
    };
    
    /**
     * One listener serves the edit-menu buttons, the two layout toggles and the sort row,
     * dispatching by view id; the sort row only asks the host to show its sort choice.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.edit_mode_send_button) {
                AceHelper.nClick(TAG,"dse", "send",null);
                doSend();
            } else if (v.getId() == R.id.edit_mode_down_button) {
                AceHelper.nClick(TAG,"dse", "down",null);
                // Download goes through the network check first rather than straight to
                // doDownload.
                checkMobileNetwork();
            } else if (v.getId() == R.id.edit_mode_delete_button) {
                AceHelper.nClick(TAG,"dse", "del",null);
                showDeleteConfirmDialog();
            } else if (v.getId() == R.id.document_share_grid_change_button) {
                AceHelper.nClick(TAG,"dse", "grid",null);
                changeGridView();
            } else if (v.getId() == R.id.document_share_list_change_button) {
                AceHelper.nClick(TAG,"dse", "list",null);
                changeListView();
            } else if (v.getId() == R.id.document_share_sort_layout) {
                if (documentListener != null) {
                    documentListener.doSort(true);
                }
            }
        }
    };

    /**
     * A pull drops every loaded item and fetches again from the start; onFetchComplete or
     * onFetchError later ends the refresh indicator. Nothing happens if no fetcher is attached yet
     * or the fragment is detached.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefreshStarted(View view) {
            if (fetcher != null && getActivity() != null) {
                showProgress(true);
                fetcher.removeAll();
                fetcher.fetch((BaseActivity) getActivity(), 0);
                setActionBarTitle();
            }
        }
    };

    /**
     * Receives the shared fetcher's results; completion and error each end both progress
     * indicators and the pull-to-refresh indicator before redrawing or reporting.
     */
    private BaseItemFetcher.OnFetchCallback onFetchCallback = new BaseItemFetcher.OnFetchCallback() {
        @Override
        public void onFetchComplete() {
            hideProgress();
            hideProgressForDoc();

            pullToRefreshLayout.setRefreshComplete();

            adapter.notifyDataSetChanged();
        }

        // Nothing extra is done when the fetcher reports that all items are loaded.
        @Override
        public void onFetchAllComplete() {
        }

        @Override
        public void onCountChange(int count) {
            // A count of zero also ends all indicators, so an empty result clears them even before
            // completion is reported.
            if (count == 0) {
                hideProgress();
                hideProgressForDoc();

                pullToRefreshLayout.setRefreshComplete();
            }

            // The empty message is re-evaluated on every count change, including counts above
            // zero.
            setEmptyView();

        }

        @Override
        public void onFetchError(int errorCode, String message) {
            hideProgress();
            hideProgressForDoc();

            pullToRefreshLayout.setRefreshComplete();

            showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, message, errorCode);
        }
    };

    /**
     * Returns -1 when no fetcher is attached yet, which keeps that case apart from an attached
     * fetcher with 0 items.
     */
    @Override
    public int getItemCount() {
        return fetcher != null ? fetcher.getItemCount() : -1;
    }

    /**
     * Moves to the list while keeping the grid's first visible item at the top, then stores list
     * type 1 so initListType restores the list next time.
     */
    private void changeListView() {
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        listView.setSelection(gridView.getFirstVisiblePosition());

        gridView.setVisibility(View.GONE);

        adapter.setListViewType(1);
        adapter.notifyDataSetChanged();

        gridChangeButton.setChecked(false);
        listChangeButton.setChecked(true);

        DocumentPreferences.getInstance(getActivity()).setListType(1);
    }

    /**
     * Mirror of changeListView: keeps the list's first visible item, switches the adapter to type
     * 0 and stores it for the next initListType.
     */
    private void changeGridView() {
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(adapter);
        gridView.setSelection(listView.getFirstVisiblePosition());

        listView.setVisibility(View.GONE);

        adapter.setListViewType(0);
        adapter.notifyDataSetChanged();

        gridChangeButton.setChecked(true);
        listChangeButton.setChecked(false);

        DocumentPreferences.getInstance(getActivity()).setListType(0);
    }

    /**
     * Only server-side sorts are handled, and only when they differ from the fetcher's sort. The
     * preference is written first because initSort reads the new sort back from it into
     * fetchSortType; initItemFetcher then sees the mismatch, clears the fetcher and applies the
     * new sort.
     */
    @Override
    public void onSortChanged(FetchConstants.SortType sortType, boolean isServierSide) {
        if (isServierSide && getActivity() != null) {
            if (sortType != fetcher.getSortType()) {
                SortPreferences.getInstance(getActivity()).setFolderSort(sortType.toString());

                initSort();
                setActionBarTitle();
                initItemFetcher();
            }
        }
    }

    /**
     * Clears the fetcher's fetch history but keeps its loaded items, then redraws the adapter.
     */
    @Override
    public void refresh() {
        if (fetcher != null) {
            fetcher.clearFetchHistory();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
