/*
 * Lists local document files from the device storage root and lets the user select them in edit
 * mode to delete them or upload them to a chosen drive folder. A StorageFilesLoader produces the
 * list, and its results arrive through onLoadCompleteListener, which is registered in onResume and
 * removed in onPause; the first result creates the adapter and later results replace its items.
 * Mode switches from the host's documentListener reach onModeChange, which resets the selection
 * and swaps the edit menu. For uploads, the up button slides in a panel, the change-folder button
 * opens FindFolderActivity whose result fills the destination fields, and the submit button checks
 * the network before running an UploadWorker on the checked items.
 */
package com.naver.android.ndrive.ui.document;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.BaseWorkerListener;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.FetchConstants;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.loader.StorageFilesLoader;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.helper.FileOpenHelper;
import com.naver.android.ndrive.prefs.SortPreferences;
import com.naver.android.ndrive.transfer.UploadWorker;
import com.naver.android.ndrive.ui.common.FindFolderActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.storage.LocalFileDeleteWorker;
import com.naver.android.ndrive.ui.transfer.UploadListActivity;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.ActionBarPullToRefresh;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.PullToRefreshLayout;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.listeners.OnRefreshListener;
import com.naver.android.ndrive.utils.NFileUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.stats.ace.AceHelper;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class DocumentStorageFragment extends DocumentBaseFragment {

    private static final String TAG = DocumentStorageFragment.class.getSimpleName();

    /**
     * Tags the FindFolderActivity request so onActivityResult can match its result.
     */
    private static final int REQUEST_CODE_FIND_FOLDER = 100;

    private DocumentStorageAdapter adapter;
    private StorageFilesLoader loader;

    private LinearLayout sortLayout;
    private TextView sortText;
    private ImageView sortImage;
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private TextView emptyText;

    private ViewGroup uploadModeLayout;
    private TextView uploadFolderNameText;
    private Button uploadChangeFolderButton;
    private ImageButton uploadSubmitButton;

    /**
     * Default sort, replaced by the saved local sort in initSort and passed to the loader.
     */
    private FetchConstants.SortType fetchSortType = FetchConstants.SortType.DateDesc;

    /**
     * Stays null until a folder is picked; null makes startFindFolderActivity open the user's own
     * folders and doUpload send files to "/".
     */
    private ItemFetchManager.ItemType itemType;      // 로컬 파일이 올라갈 위치 타입
    private String fetchPath;   // 업로드 위치
    private long shareNo;       // 공유 일련번호
    private String ownerId;     // 공유 기능을 위한 파라미터
    /**
     * These share details come back from the folder picker, are sent back to it on the next pick,
     * and are passed to UploadWorker.
     */
    private String ownerIdx;
    private String ownerIdc;
    private String shareName;

    public static DocumentStorageFragment newInstance() {
        DocumentStorageFragment instance = new DocumentStorageFragment();
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        String initPath = NDriveConstants.getFileStorageRootPath();
        // The loader is built in onAttach with the storage root and the current sort, but loading
        // starts only in onActivityCreated, once the views exist.
        loader = new StorageFilesLoader(getActivity(), 3, initPath);
        loader.setSortType(fetchSortType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (loader != null) {
            loader.startLoading();
            // The document progress shown here is hidden again when onLoadCompleteListener
            // receives the first result.
            showProgressForDoc();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_storage_fragment, container, false);

        initBaseView(view);

        sortLayout = (LinearLayout) view.findViewById(R.id.document_storage_sort_layout);
        sortLayout.setOnClickListener(onClickListener);
        sortText = (TextView) view.findViewById(R.id.document_storage_sort_text);
        sortImage = (ImageView) view.findViewById(R.id.document_storage_sort_image);

        // ActionBarPullToRefresh Start
        ViewGroup viewgroup = (ViewGroup) view.findViewById(R.id.document_storage_pull_to_refresh_layout);

        // The pull-to-refresh layout is built in code and inserted into the view group; pulling
        // down calls onRefreshListener.
        pullToRefreshLayout = new PullToRefreshLayout(getActivity());
        ActionBarPullToRefresh
                .from(getActivity())
                .options(getPullToRefreshOptions())
                .insertLayoutInto(viewgroup)
                .listener(onRefreshListener)
                .setup(pullToRefreshLayout);
        // ActionBarPullToRefresh End

        listView = (ListView) view.findViewById(R.id.document_storage_listview);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);


        upButton.setVisibility(View.VISIBLE);
        upButton.setOnClickListener(onClickListener);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(onClickListener);

        // The upload panel is moved down by its own height so it starts out of view;
        // showUploadModeLayout slides it back to translation 0.
        int uploadLayoutHideY = getResources().getDimensionPixelSize(R.dimen.upload_mode_layout_height);

        uploadModeLayout = (ViewGroup) view.findViewById(R.id.document_upload_mode_layout);
        uploadModeLayout.setY(uploadLayoutHideY);
        uploadFolderNameText = (TextView) view.findViewById(R.id.storage_upload_mode_folder_name_txt);
        uploadChangeFolderButton = (Button) view.findViewById(R.id.storage_upload_mode_folder_change_button);
        uploadChangeFolderButton.setOnClickListener(onClickListener);
        uploadSubmitButton = (ImageButton) view.findViewById(R.id.storage_upload_mode_submit_button);
        uploadSubmitButton.setOnClickListener(onClickListener);

        emptyText = (TextView) view.findViewById(R.id.document_storage_empty_text);

        // Must run after sortText and sortImage are bound, because it writes to them.
        initSort();

        return view;
    }

    private void initSort() {
        if (getActivity() != null) {
            String sort = SortPreferences.getInstance(getActivity()).getLocalSort();
            if (StringUtils.isNotEmpty(sort)) {
                // The saved string is written by onSortChanged as sortType.toString() and read
                // back with valueOf; an empty value keeps the current sort type.
                fetchSortType = FetchConstants.SortType.valueOf(sort);
            }
            sortText.setText(fetchSortType.getStringResId());
            sortImage.setImageResource(fetchSortType.getIconResId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (loader != null) {
            // The listener is attached only while the fragment is resumed, and onPause detaches it
            // and stops watching, so load results are handled only between those two calls.
            loader.registerListener(0, onLoadCompleteListener);
            loader.startWatching();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (loader != null) {
            loader.stopWatching();
            loader.unregisterListener(onLoadCompleteListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the adapter with the view makes the next load result build a new adapter and
        // bind it to the new ListView.
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Every switch clears all checks, so both entering and leaving edit mode start with nothing
     * selected; returning to normal mode also hides the upload panel, and fast scroll is turned
     * off while editing.
     */
    @Override
    public void onModeChange(ListMode mode) {
        if (adapter != null) {
            adapter.setListMode(mode);
            adapter.allItemChecked(false);
            adapter.notifyDataSetChanged();
        }

        if (mode.isNormalMode()) {
            hideEditMenu();
            hideUploadModeLayout();
            toggleHeightForEditMenu(listView);
            listView.setFastScrollEnabled(true);
        } else {
            showEditMenu();
            toggleHeightForEditMenu(listView);
            listView.setFastScrollEnabled(false);
        }
    }

    @Override
    public void allItemChecked(boolean isCheck) {
        AceHelper.nClick(TAG, "dde", "selectall", null);

        if (adapter != null) {
            adapter.allItemChecked(isCheck);
            adapter.notifyDataSetChanged();

            setActionBarTitle();
            setEnableEditModeButton();
        }
    }

    /**
     * The title changes only in edit mode; getTitleMessage gives the plain edit title when the
     * count is 0 and otherwise formats the count in, e.g. 3 checked gives the with-count string
     * filled with 3.
     */
    private void setActionBarTitle() {
        if (adapter.getListMode().isEditMode() && documentListener != null) {
            documentListener.onActionBarChangeTitle(getTitleMessage());
        }
    }

    private String getTitleMessage() {
        if (adapter == null || adapter.getCheckedCount() == 0) {
            return getString(R.string.document_gnb_title_edit);
        } else {
            return getString(R.string.document_gnb_title_edit_with_count, adapter.getCheckedCount());
        }
    }

    /**
     * Upload and delete are enabled only while at least one item is checked.
     */
    private void setEnableEditModeButton() {
        if (adapter.getCheckedCount() > 0) {
            upButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            upButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    private void showUploadModeLayout() {
        // setListener(null) removes the listener set by hideUploadModeLayout, so the end of this
        // animation does not set the panel to GONE.
        uploadModeLayout.animate().translationY(0).setDuration(300).setListener(null);
        uploadModeLayout.setVisibility(View.VISIBLE);
        hideEditMenu();
    }

    private void hideUploadModeLayout() {
        int uploadLayoutHideY = getResources().getDimensionPixelSize(R.dimen.upload_mode_layout_height);
        // Slides the panel down by its own height and sets it to GONE only when the animation
        // ends.
        uploadModeLayout.animate().translationY(uploadLayoutHideY).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                uploadModeLayout.setVisibility(View.GONE);
            }
        });
    }

    private void setActionBarChecked() {
        if (documentListener != null) {
            // Select-all is reported as checked only when the checked count equals the row count,
            // e.g. 5 of 5; 4 of 5 reports false.
            if (adapter.getCheckedCount() == adapter.getCount()) {
                documentListener.onActionBarAllChecked(true);
            } else {
                documentListener.onActionBarAllChecked(false);
            }
        }
    }

    private void startFindFolderActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), FindFolderActivity.class);
            ItemFetchManager.ItemType type;

            // Maps the current destination to the picker's folder type: no destination, MY_FOLDER,
            // SHARING_ROOT_FOLDER and any unlisted type open the user's own folders;
            // SHARED_ROOT_FOLDER stays as it is; SHARED_FOLDER becomes SHARED_ONLY_FOLDER.
            if (itemType == null) {
                type = ItemFetchManager.ItemType.MY_ONLY_FOLDER;
            } else {
                switch (itemType) {
                    case MY_FOLDER:
                        type = ItemFetchManager.ItemType.MY_ONLY_FOLDER;
                        break;
                    case SHARING_ROOT_FOLDER:
                        type = ItemFetchManager.ItemType.MY_ONLY_FOLDER;
                        break;
                    case SHARED_ROOT_FOLDER:
                        type = ItemFetchManager.ItemType.SHARED_ROOT_FOLDER;
                        break;
                    case SHARED_FOLDER:
                        type = ItemFetchManager.ItemType.SHARED_ONLY_FOLDER;
                        break;
                    default:
                        type = ItemFetchManager.ItemType.MY_ONLY_FOLDER;
                        break;
                }
            }
            // Passes the current destination to the picker; onActivityResult reads the chosen one
            // back under the same keys.
            intent.putExtra("item_type", type);
            intent.putExtra("fetch_path", fetchPath);
            intent.putExtra("share_no", shareNo);
            intent.putExtra("owner_id", ownerId);
            intent.putExtra("owner_idx", ownerIdx);
            intent.putExtra("owner_idc", ownerIdc);
            intent.putExtra("share_name", shareName);
            startActivityForResult(intent, REQUEST_CODE_FIND_FOLDER);
        }
    }



    /******************* Event Listener **************************/
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefreshStarted(View view) {
            // A pull clears the selection and the title before reloading; onLoadCompleteListener
            // later ends the refresh indicator.
            if (adapter != null) {
                adapter.allItemChecked(false);
                setActionBarTitle();
            }
            if (loader != null) {
                loader.startLoading();
            }
            showProgress(true);
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // In normal mode a tap opens the file; in edit mode it toggles the check and then
            // refreshes the buttons, the title and the select-all state, all of which read the
            // updated count.
            switch (adapter.getListMode()) {
                case NORMAL:
                    MediaData item = adapter.getItem(position);
                    FileOpenHelper.open((NDriveBaseActivity) getActivity(), item);
                    break;
                case EDIT:
                    adapter.toggleItemChecked(position);
                    setEnableEditModeButton();
                    setActionBarTitle();
                    setActionBarChecked();
                    break;
            }
        }
    };


    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

            // A long press in normal mode asks the host to switch to edit mode; returning false
            // reports the long press as not consumed.
            if (documentListener != null && adapter.getListMode().isNormalMode()) {
                documentListener.onModeChange(ListMode.EDIT);
            }

            return false;
        }
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.edit_mode_up_button) {    // 업로드
                AceHelper.nClick(TAG, "dde", "up", null);
                showUploadModeLayout();
            } else if (v.getId() == R.id.edit_mode_delete_button) {
                AceHelper.nClick(TAG, "dde", "del", null);
                showFileDeleteConfirmDialog();
            } else if (v.getId() == R.id.storage_upload_mode_folder_change_button) {
                startFindFolderActivity();
            } else if (v.getId() == R.id.storage_upload_mode_submit_button) {
                // Submitting goes through the network check rather than straight to doUpload.
                checkMobileNetwork();
            } else if (v.getId() == R.id.document_storage_sort_layout) {
                if (documentListener != null) {
                    documentListener.doSort(false);
                }
            }
        }
    };

    private Loader.OnLoadCompleteListener<ArrayList<MediaData>> onLoadCompleteListener = new Loader.OnLoadCompleteListener<ArrayList<MediaData>>() {
        @Override
        public void onLoadComplete(Loader<ArrayList<MediaData>> loader, ArrayList<MediaData> fileList) {
            // Results that arrive after the fragment is detached are ignored.
            if (getActivity() != null) {
                hideProgress();
                hideProgressForDoc();
                pullToRefreshLayout.setRefreshComplete();

                // The first result creates and binds the adapter; later results only replace its
                // items, so the adapter's list mode is kept.
                if (adapter == null) {
                    adapter = new DocumentStorageAdapter(getActivity(), fileList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setItems(fileList);
                }

                // The empty message also appears when the loader delivers a null list, because
                // getCount returns 0 for null.
                if (adapter.getCount() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
                setActionBarEnabledRightButton();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case REQUEST_CODE_FIND_FOLDER:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    itemType = (ItemFetchManager.ItemType) data.getSerializableExtra("item_type");
                    fetchPath = data.getStringExtra("fetch_path");
                    // The share number falls back to 0 when the result carries none.
                    shareNo = data.getLongExtra("share_no", 0L);
                    ownerId = data.getStringExtra("owner_id");
                    ownerIdx = data.getStringExtra("owner_idx");
                    ownerIdc = data.getStringExtra("owner_idc");
                    shareName = data.getStringExtra("share_name");

                    // The user's own folders show the last path segment; a shared destination
                    // shows the share name at "/" and the last path segment below it.
                    if (itemType == ItemFetchManager.ItemType.MY_ONLY_FOLDER) {
                        uploadFolderNameText.setText(NFileUtils.getLastPath(getActivity(), fetchPath));
                    } else {
                        if ("/".equals(fetchPath)) {
                            uploadFolderNameText.setText(shareName);
                        } else {
                            uploadFolderNameText.setText(NFileUtils.getLastPath(getActivity(), fetchPath));
                        }
                    }

                }
                break;
        }
    }

    private void checkMobileNetwork() {
        // When the network check fails, doUpload is passed as the click handler of the mobile
        // network dialog instead of being called directly.
        boolean isTransferNetworkAvailable = SettingsUtils.isNetworkAvailable(getActivity().getApplicationContext());
        if (isTransferNetworkAvailable) {
            doUpload();
        } else {
            SettingsUtils.showMobileNetworkDialog((BaseActivity) getActivity(), false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            doUpload();
                        }
                    });
        }
    }

    private void doUpload() {

        if (getActivity() != null) {

            // Nothing is uploaded when no item is checked.
            ArrayList<MediaData> items = getCheckedItem();

            if (items != null && items.size() > 0) {
                UploadWorker uploadWorker = new UploadWorker(getActivity(), items);
                uploadWorker.setMode(2);

                // With no folder picked, files go to "/" and no share details are set; otherwise
                // the picked path and share details are both passed to the worker.
                if (itemType == null) {
                    uploadWorker.setDstResource("/");
                } else {
                    uploadWorker.setDstResource(fetchPath);
                    uploadWorker.setShareInfo(fetchPath, shareNo, ownerId, ownerIdx, ownerIdc, shareName);
                }

                uploadWorker.setListener(new BaseWorkerListener() {
                    @Override
                    public void onCompleted() {
                        if (documentListener != null) {
                            documentListener.onModeChange(ListMode.NORMAL);
                        }

                        Intent intent = new Intent(getActivity(), UploadListActivity.class);
                        startActivity(intent);
                    }
                });

                WorkerManager.getInstance().executeWorker(uploadWorker);
            }
        }

    }

    /**
     * Walks positions 0 to count-1 and keeps checked, non-null items in list order; it reads the
     * adapter directly, so it needs the adapter to exist.
     */
    public ArrayList<MediaData> getCheckedItem() {
        final ArrayList<MediaData> selectedItems = new ArrayList<MediaData>();

        MediaData mediaData;
        int i = 0;

        while (adapter.getCount() > i) {
            mediaData = adapter.getItem(i);
            if (mediaData != null && mediaData.isChecked()) {
                selectedItems.add(mediaData);
            }
            i++;
        }

        return selectedItems;
    }

    @Override
    public void onDialogClick(DialogType dialogType, int resId) {
        switch (dialogType) {
            // Deletion runs only on the yes button; other dialogs are handled by the base class.
            case DeviceFileDeleteConfirm:
                if (resId == R.string.dialog_button_yes) {
                    deleteFile();
                }
                break;
            default:
                super.onDialogClick(dialogType, resId);
                break;
        }
    }

    //******************* 파일 삭제 ******************************//
    private void showFileDeleteConfirmDialog() {
        // The confirmation dialog receives the checked count as a string.
        CommonDialog dialog = CommonDialog.newInstance(DialogType.DeviceFileDeleteConfirm, Integer.toString(adapter.getCheckedCount()));
        dialog.show(getFragmentManager(), CommonDialog.TAG);
    }


    private void deleteFile() {
        if (getActivity() != null) {
            showProgress(true);

            // The worker is given the adapter's item list and runs through WorkerManager; when it
            // completes, all checks are cleared, so the title falls back to the plain edit title
            // and both edit buttons become disabled.
            LocalFileDeleteWorker worker = new LocalFileDeleteWorker(getActivity(), adapter.getItems());
            worker.setListener(new BaseWorkerListener() {
                @Override
                public void onCompleted() {
                    hideProgress();

                    if (adapter != null) {
                        adapter.allItemChecked(false);
                        adapter.notifyDataSetChanged();
                        setActionBarTitle();
                        setEnableEditModeButton();
                    }
                }
            });

            WorkerManager.getInstance().executeWorker(worker);
        }
    }

    @Override
    public int getItemCount() {
        // Returns -1 when no adapter exists yet, which keeps it apart from a loaded but empty list
        // (0).
        return adapter != null ? adapter.getCount() : -1;
    }

    @Override
    public void onSortChanged(FetchConstants.SortType sortType, boolean isServerSide) {
        // Only local sorts are handled: the choice is saved, initSort reads it back to update
        // fetchSortType and the header, and the loader reloads with that sort.
        if (!isServerSide) {
            if (getActivity() != null) {
                SortPreferences.getInstance(getActivity()).setLocalSort(sortType.toString());
                initSort();
                if (adapter != null) {
                    setActionBarTitle();
                }

                if (loader != null) {
                    loader.setSortType(fetchSortType);
                    loader.startLoading();
                }
            }
        }
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
