/*
 * Shows the user's videos as either a sticky-header grid or a plain list, with both adapters
 * reading from one VideoItemFetcher kept in ItemFetchManager under the VIDEO key. The fetcher is
 * wired in once base work is done, and its callbacks then drive the progress indicators, the month
 * headers, the empty view and adapter redraws. A long click asks photoListener for edit mode. In
 * edit mode, taps toggle check marks, and the send, download and delete buttons act on the
 * fetcher's checked items. The grid or list choice is saved in PhotoCollectPreferences and
 * restored when the view is created, and pull-to-refresh empties the fetcher and starts a new
 * fetch.
 */
package com.naver.android.ndrive.ui.photo.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.BaseWorkerListener;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.photo.VideoItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.export.SendHelper;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.DeleteFileActionHelper;
import com.naver.android.ndrive.helper.FileOpenHelper;
import com.naver.android.ndrive.prefs.PhotoCollectPreferences;
import com.naver.android.ndrive.transfer.DownloadWorker;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.transfer.UploadGateActivity;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.ActionBarPullToRefresh;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.PullToRefreshLayout;
import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.listeners.OnRefreshListener;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersGridView;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.stats.ace.AceHelper;

import org.apache.commons.io.FilenameUtils;

/**
 * 동영상 프래그먼트
 */
public class VideoFragment extends PhotoBaseFragment {

    /**
     * Used as the screen name in the AceHelper.nClick calls from the edit buttons, the group
     * button and the check-all handler; doSend passes the class simple name directly, which is the
     * same string.
     */
    private static final String TAG = VideoFragment.class.getSimpleName();

    /**
     * Stored through setVideoListType and read back in initListType; a stored value matching
     * neither constant leaves visibility and check states as the layout defines them.
     */
    public static final int VIEW_TYPE_GRID = 0;
    public static final  int VIEW_TYPE_LIST = 1;

    private PullToRefreshLayout pullToRefreshLayout;
    private CheckableImageView gridChangeButton;
    private CheckableImageView listChangeButton;
    private StickyGridHeadersGridView gridView;
    private VideoGridAdapter videoGridAdapter;
    private ListView listView;
    private VideoListAdapter videoListAdapter;

    // 빈 화면
    private LinearLayout emptyLayout;
    private TextView emptyDescText;
    private Button emptyAutoUploadButton;

    /**
     * Starts as NORMAL and is replaced only in onModeChange; item clicks and long clicks branch on
     * it.
     */
    private ListMode mode = ListMode.NORMAL;

    /**
     * Kept in the ItemFetchManager registry, so it can outlive this fragment; it stays null until
     * initItemFetcher runs.
     */
    private VideoItemFetcher fetcher;

    /**
     * 동영상 프래그먼트 생성
     */
    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wires the fetcher only once base work is done; before that, onBaseWorkDone does it. When
        // both paths run, the second call takes the reuse branch of initItemFetcher.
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
        View view = inflater.inflate(R.layout.photo_video_fragment, container, false);
        // Runs before the send, down and delete buttons below are configured.
        initBaseView(view);

        // 그리드/리스트 버튼
        gridChangeButton = (CheckableImageView) view.findViewById(R.id.video_grid_change_button);
        gridChangeButton.setOnClickListener(onClickListener);
        listChangeButton = (CheckableImageView) view.findViewById(R.id.video_list_change_button);
        listChangeButton.setOnClickListener(onClickListener);

        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.video_pull_to_refresh_layout);
        // The builder chain below inserts this layout into viewGroup and attaches
        // onRefreshListener to it.
        pullToRefreshLayout = new PullToRefreshLayout(getActivity());

        ActionBarPullToRefresh.from(getActivity())
                .options(getPullToRefreshOptions())
                .insertLayoutInto(viewGroup)
                .listener(onRefreshListener)
                .setup(pullToRefreshLayout);

        // 그리드뷰
        videoGridAdapter = new VideoGridAdapter((BaseActivity) getActivity(), imageFetcher);
        videoGridAdapter.setOnGroupButtonClickListener(this);

        // 그리드 뷰 Init
        gridView = (StickyGridHeadersGridView) view.findViewById(R.id.video_gridview);
        gridView.setAdapter(videoGridAdapter);
        gridView.setOnItemClickListener(onItemClickListener);
        gridView.setOnItemLongClickListener(onItemLongClickListener);

        // 리스트 뷰
        videoListAdapter = new VideoListAdapter((BaseActivity) getActivity(), imageFetcher);
        listView = (ListView) view.findViewById(R.id.video_listview);
        listView.setAdapter(videoListAdapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);

        // All three edit bar buttons share onClickListener, which dispatches on the view id.
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(onClickListener);

        downButton.setVisibility(View.VISIBLE);
        downButton.setOnClickListener(onClickListener);

        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(onClickListener);

        emptyLayout = (LinearLayout) view.findViewById(R.id.photo_empty_layout);
        emptyDescText = (TextView) view.findViewById(R.id.photo_empty_desc_text);
        // Html.fromHtml lets the string resource carry markup.
        emptyDescText.setText(Html.fromHtml(getString(R.string.photo_video_empty_title)));
        emptyAutoUploadButton = (Button) view.findViewById(R.id.photo_empty_button);
        emptyAutoUploadButton.setOnClickListener(onClickListener);

        // Must come after both views and both change buttons are assigned, since initListType
        // dereferences all four.
        initListType();
        return view;
    }

    private void initListType() {
        // Returns early when detached, because the preferences lookup needs a Context.
        if (getActivity() == null) {
            return;
        }

        int type = PhotoCollectPreferences.getInstance(getActivity()).getVideoListType();
        switch (type) {
            case VIEW_TYPE_GRID:
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                gridChangeButton.setChecked(true);
                listChangeButton.setChecked(false);
                break;
            case VIEW_TYPE_LIST:
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                gridChangeButton.setChecked(false);
                listChangeButton.setChecked(true);
                break;
        }
    }

    /**
     * VideoItemFetcher 초기화
     */
    private void initItemFetcher() {
        // When a VIDEO fetcher already exists, it is reused along with its loaded items and month
        // headers. Otherwise a new empty fetcher is registered. In both cases the callback is set
        // again, so later fetch events reach this fragment instance, and progress is shown while
        // the count is zero or less.
        ItemFetchManager fetchManager = ItemFetchManager.getInstance();
        if (fetchManager.hasFetcher(ItemFetchManager.ItemType.VIDEO)) {
            fetcher = (VideoItemFetcher) fetchManager.getFetcher(ItemFetchManager.ItemType.VIDEO);
            videoGridAdapter.setHeaderList(fetcher.getMonthList());
            setActionBarEnabledRightButton();
        } else {
            fetcher = new VideoItemFetcher();
            fetchManager.addFetcher(ItemFetchManager.ItemType.VIDEO, fetcher);
        }
        if (fetcher != null) {
            fetcher.setCallback(onFetchCallback);
            if (fetcher.getItemCount() <= 0) {
                showProgressForPhoto();
            }
        }

        // Both adapters are pointed at the same fetcher, so grid and list show and check the same
        // items.
        if (videoGridAdapter != null) {
            videoGridAdapter.setItemFetcher(fetcher);
        }
        if (videoListAdapter != null) {
            videoListAdapter.setItemFetcher(fetcher);
        }
    }

    /**
     * 빈화면 표시
     */
    private void setEmptyView() {
        // Called from onCountChange, so the empty layout follows every item count reported by the
        // fetcher.
        if (fetcher.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        setActionBarEnabledRightButton();
    }

    @Override
    public void onModeChange(ListMode mode) {
        this.mode = mode;
        if (fetcher != null) {
            // Checks are cleared on every mode change: entering edit mode starts with nothing
            // selected, and leaving it drops the selection.
            fetcher.clearCheckedItems();
        }

        // In edit mode, fast scroll and the grid and list buttons are disabled, so the visible
        // view cannot change while items are checked.
        if (mode.isNormalMode()) {
            hideEditMenu();
            gridView.setFastScrollEnabled(true);
            listView.setFastScrollEnabled(true);
            gridChangeButton.setEnabled(true);
            listChangeButton.setEnabled(true);
        } else {
            showEditMenu();
            gridView.setFastScrollEnabled(false);
            listView.setFastScrollEnabled(false);
            gridChangeButton.setEnabled(false);
            listChangeButton.setEnabled(false);
        }

        // Only the visible view, judged by gridChangeButton's checked state, gets its height
        // adjusted and its adapter given the new mode and redrawn.
        if (gridChangeButton.isChecked()) {
            toggleHeightForEditMenu(gridView);
            if (videoGridAdapter != null) {
                videoGridAdapter.setListMode(mode);
                videoGridAdapter.notifyDataSetChanged();
            }
        } else {
            toggleHeightForEditMenu(listView);
            if (videoListAdapter != null) {
                videoListAdapter.setListMode(mode);
                videoListAdapter.notifyDataSetChanged();
            }
        }

        // Checks were just cleared, so this disables the send, down and delete buttons.
        setEnableEditModeButton();
    }

    private void setActionBarTitle() {
        // The title reflects the checked count only in edit mode; in normal mode it is left alone.
        if (mode.isEditMode() && photoListener != null) {
            photoListener.onActionBarChangeTitle(getTitleMessage());
        }
    }

    /**
     * 편집 모드의 ActionBar Title 생성
     * @return title
     */
    private String getTitleMessage() {
        // For example, a detached fragment gives "", no fetcher or zero checked items gives the
        // plain edit title, and three checked items give the count-formatted title with 3.
        return getActivity() == null ? "" :
                (fetcher == null ? getString(R.string.photo_gnb_edit_video_title) :
                        (fetcher.getCheckedCount() == 0 ? getString(R.string.photo_gnb_edit_video_title) :
                        getString(R.string.photo_gnb_edit_video_title_with_count, fetcher.getCheckedCount())));
    }

    /**
     * 편집 모드의 버튼 토글 설정
     */
    private void setEnableEditModeButton() {
        // The edit buttons are enabled only while at least one item is checked.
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

    private void changeGridView() {
        gridView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        videoGridAdapter.notifyDataSetChanged();
        gridChangeButton.setChecked(true);
        listChangeButton.setChecked(false);
        // Saved so that initListType restores the grid the next time the view is created.
        PhotoCollectPreferences.getInstance(getActivity()).setVideoListType(VIEW_TYPE_GRID);
    }

    private void changeListView() {
        listView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        videoListAdapter.notifyDataSetChanged();
        gridChangeButton.setChecked(false);
        listChangeButton.setChecked(true);
        // Saved so that initListType restores the list the next time the view is created.
        PhotoCollectPreferences.getInstance(getActivity()).setVideoListType(VIEW_TYPE_LIST);
    }

    /**
     * Pull-To-Refresh 리스너
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefreshStarted(View view) {
            if (fetcher == null || getActivity() == null) {
                return;
            }
            // Empties the fetcher and starts a new fetch; the refresh indicator is stopped later
            // by onCountChange with zero, onFetchComplete or onFetchError. The title is refreshed
            // so an edit-mode count matches the emptied list.
            showProgress(true);
            fetcher.removeAll();
            fetcher.forceFetchCount((BaseActivity) getActivity(), 0);
            setActionBarTitle();
        }
    };

    /**
     * GridView, ListView의 아이템 클릭 리스너
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The default branch covers every mode except EDIT and opens the tapped item.
            switch (mode) {
                default:
                    FileOpenHelper.open((NDriveBaseActivity) getActivity(), fetcher.getItem(position));
                    break;
                case EDIT:
                    fetcher.toggleChecked(position);
                    // Grid header check counts are updated even when the list is visible, so the
                    // grid headers stay in step if the view is switched later.
                    videoGridAdapter.setHeaderCheckCount(position);
                    if (gridChangeButton.isChecked()) {
                        videoGridAdapter.notifyDataSetChanged();
                    } else {
                        videoListAdapter.notifyDataSetChanged();
                    }
                    setActionBarTitle();
                    setEnableEditModeButton();
                    break;
            }
        }
    };

    /**
     * GridView, ListView의 아이템 롱클릭 리스너
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returns false so the long click is not consumed, and edit mode is requested only
            // from normal mode.
            if (photoListener != null && mode.isNormalMode()) {
                photoListener.onModeChange(ListMode.EDIT);
            }
            return false;
        }
    };

    /**
     * 공유, 다운로드, 삭제, 빈화면의 업로드 등 클릭 리스너
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.edit_mode_send_button) {
                AceHelper.nClick(TAG, "mve", "send", null);
                doSend();
            } else if (v.getId() == R.id.edit_mode_down_button) {
                AceHelper.nClick(TAG, "mve", "down", null);
                // Download goes through the network check first instead of starting at once.
                checkMobileNetwork();
            } else if (v.getId() == R.id.edit_mode_delete_button) {
                AceHelper.nClick(TAG, "mve", "del", null);
                showDeleteConfirmDialog();
            } else if (v.getId() == R.id.photo_empty_button) {
                // The empty view's button opens UploadGateActivity.
                Intent intent = new Intent(getActivity(), UploadGateActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.video_grid_change_button) {
                changeGridView();
            } else if (v.getId() == R.id.video_list_change_button) {
                changeListView();
            }
        }
    };

    /**
     * VideoItemFetcher 콜백
     */
    private BaseItemFetcher.OnFetchCallback onFetchCallback = new BaseItemFetcher.OnFetchCallback() {

        @Override
        public void onCountChange(int size) {
            // With zero items no fetch follows, so progress and the refresh indicator stop here;
            // otherwise onFetchComplete stops them. The month headers are rebuilt and the empty
            // view is updated on every count change.
            if (size == 0) {
                hideProgress();
                hideProgressForPhoto();
                pullToRefreshLayout.setRefreshComplete();
            }
            videoGridAdapter.setHeaderList(fetcher.getMonthList());
            setEmptyView();
        }

        @Override
        public void onFetchComplete() {
            hideProgress();
            hideProgressForPhoto();
            pullToRefreshLayout.setRefreshComplete();
            // Only the visible view's adapter is redrawn; the hidden one is redrawn when
            // changeGridView or changeListView shows it.
            if (gridChangeButton.isChecked()) {
                videoGridAdapter.notifyDataSetChanged();
            } else {
                videoListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFetchAllComplete() {}

        @Override
        public void onFetchError(int code, String message) {
            // Progress and refresh stop before the error dialog appears, so the screen is not left
            // spinning after a failure.
            hideProgress();
            hideProgressForPhoto();
            pullToRefreshLayout.setRefreshComplete();
            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, message, code);
        }
    };

    /**
     * GridView 그룹버튼 클릭시 선택 개수 처리
     *
     * @param v 현재 버튼의 뷰
     */
    @Override
    public void onGroupCheckButtonClick(View v) {
        // The superclass handles the group check itself; this override refreshes the title count
        // and the button states afterwards.
        super.onGroupCheckButtonClick(v);
        AceHelper.nClick(TAG, "mve", "groupall", null);
        setActionBarTitle();
        setEnableEditModeButton();
    }

    /**
     * 공유 서비스 실행
     */
    protected void doSend() {

        // The index of each entry in send_to_list_without_cafe must match the switch below: 0
        // sends to the blog app, 1 to the mail app and 2 to other apps.
        String[] list = getResources().getStringArray(R.array.send_to_list_without_cafe);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_item, list);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.send_to_title);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Activity attachedActivity = getActivity();
                // The dialog callback can fire after detaching, or while attached to another
                // activity type, so it returns early unless the activity is an NDriveBaseActivity.
                if ( (attachedActivity instanceof NDriveBaseActivity) == false ) {
                    return;
                }
                switch (which) {
                case 0:
                    SendHelper.sendToBlogApp((NDriveBaseActivity)attachedActivity, fetcher.getCheckedItems());
                    AceHelper.nClick(VideoFragment.class.getSimpleName(), "snd", "2blog", null);
                    break;
                case 1:
                    SendHelper.sendToMailApp((NDriveBaseActivity)attachedActivity, fetcher.getCheckedItems());
                    AceHelper.nClick(VideoFragment.class.getSimpleName(), "snd", "2mail", null);
                    break;
                case 2:
                    SendHelper.sendToOtherApps((NDriveBaseActivity)attachedActivity, fetcher.getCheckedItems());
                    AceHelper.nClick(VideoFragment.class.getSimpleName(), "snd", "2apps", null);
                    break;
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 다운로드 서비스 실행
     */
    private void checkMobileNetwork() {
        // When SettingsUtils.isNetworkAvailable returns true, the download starts at once;
        // otherwise showMobileNetworkDialog is shown, and the download starts only from its
        // button's click.
        boolean isCellularActive = SettingsUtils.isNetworkAvailable(getActivity().getApplicationContext());
        if (isCellularActive) {
            doDownload();
        } else {
            SettingsUtils.showMobileNetworkDialog((BaseActivity) getActivity(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doDownload();
                }
            });
        }
    }

    private void doDownload() {
        // The worker receives the fetcher. When the work completes and the fragment is still
        // attached, the screen returns to normal mode and opens DownloadListActivity;
        // WorkerManager runs it.
        DownloadWorker<PropStat> worker = new DownloadWorker<PropStat>(getActivity(), fetcher);
        worker.setListener(new BaseWorkerListener() {
            @Override
            public void onCompleted() {
                if (getActivity() != null) {
                    if (photoListener != null) {
                        photoListener.onModeChange(ListMode.NORMAL);
                    }
                    Intent intent = new Intent(getActivity(), DownloadListActivity.class);
                    VideoFragment.this.startActivity(intent);
                }
            }
        });
        WorkerManager.getInstance().executeWorker(worker);
    }

    /**
     * 삭제 확인 다이얼로그 실행
     */
    private void showDeleteConfirmDialog() {
        // The dialog shows the checked count as text; the user's choice comes back through
        // onDialogClick.
        CommonDialog dialog = CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm, Integer.toString(fetcher.getCheckedCount()));
        dialog.show(getFragmentManager(), CommonDialog.TAG);
    }

    @Override
    public void onDialogClick(DialogType type, int rBtnId) {
        switch (type) {
            case ServerFileDeleteConfirm:
                // Only the yes button deletes; other buttons on this dialog do nothing, and other
                // dialog types go to the superclass.
                if (rBtnId == R.string.dialog_button_yes) {
                    doDelete();
                }
                break;
            default:
                super.onDialogClick(type, rBtnId);
                break;
        }
    }

    /**
     * 삭제 서비스 실행
     */
    private void doDelete() {
        if (getActivity() == null) {
            return;
        }
        // The helper calls onSuccess for each deleted item, onError for each failure and
        // onComplete once with the totals. For example, with five items checked, four succeeding
        // and one failing, four items are removed, one failure toast is shown and the completion
        // toast reports 4.
        showProgress(true);

        DeleteFileActionHelper helper = new DeleteFileActionHelper((BaseActivity) getActivity());
        helper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {

            @Override
            public void onComplete(int successCount, int errorCount) {
                if (getActivity() == null) {
                    return;
                }

                hideProgress();
                // No completion toast appears when nothing was deleted.
                if (successCount > 0) {
                    showShortToast(getString(R.string.dialog_message_delete_complete, successCount));
                }
                // Clearing checks leaves the fragment in edit mode with the send, down and delete
                // buttons disabled.
                fetcher.clearCheckedItems();
                if (gridChangeButton.isChecked()) {
                    videoGridAdapter.notifyDataSetChanged();
                } else {
                    videoListAdapter.notifyDataSetChanged();
                }

                setActionBarTitle();
                setEnableEditModeButton();
            }

            @Override
            public void onSuccess(PropStat item) {
                // Removing each deleted item from the fetcher keeps both views in step, without a
                // new fetch.
                if (fetcher != null) {
                    fetcher.removeItem(item);
                }
            }

            @Override
            public void onError(PropStat item, int responseCode) {
                if (getActivity() != null) {
                    // The toast names the file by the last segment of its href and includes the
                    // server response code.
                    final String message = getString(R.string.dialog_message_delete_fail,
                                  FilenameUtils.getName(item.getHref()), responseCode);
                    showShortToast(message);
                }
            }
        });
        helper.performActions(fetcher.getCheckedItems());
    }

    @Override
    public void onCheckAll(boolean checked) {
        // Only records the click; no check state changes here.
        AceHelper.nClick(TAG, "mve", "selectall", null);
    }

    @Override
    public int getTimelineType() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Reports 0 until initItemFetcher has set the fetcher.
        return fetcher != null ? fetcher.getItemCount() : 0;
    }
}
