/*
 * Base fragment for music list screens that ties an ArtistFetcher (the item source and holder of
 * checked items) to a MusicListAdapter and to the shared PlayerQueue singleton. Subclasses supply
 * the fetcher through initItemFetcher and implement the mode and check callbacks. This class runs
 * the edit-mode buttons and the delete, download, send and "together" actions on the fetcher's
 * checked items, and reports results through ListEventListener. setSelectFile toggles an item in
 * the PlayerQueue, not in the fetcher's checked set, and fetchAll loads every item and then queues
 * the ones not yet queued. initEditModeViews must run before the button and layout methods,
 * because they use the buttons and editModeLayout without null checks.
 */
package com.naver.android.ndrive.ui.music;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.transfer.worker.DownloadWorker;
import com.naver.android.ndrive.ui.common.CopyrightPopup;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.TogetherPopup;
import com.naver.android.ndrive.ui.common.TogetherRestrictedPopup;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.music.player.PlayerItem;
import com.naver.android.ndrive.ui.music.player.PlayerQueue;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddHelper;
import com.nhn.android.ndrive.R;

import common.android.lib.base.ActivityContext;
import common.android.lib.base.task.WorkerExecutor;
import common.android.lib.base.task.WorkerListener;
import common.android.lib.base.task.WorkerTask;
import common.android.lib.base.task.http.UriBuilderUtils;
import common.android.lib.drive.action.ActionPerformer;
import common.android.lib.drive.action.ActionPerformer2;
import common.android.lib.drive.action.DeleteActionPerformer;
import common.android.lib.drive.config.ListMode;
import common.android.lib.drive.config.ServerConfig;
import common.android.lib.drive.config.ServiceTypeUtils;
import common.android.lib.drive.data.fetcher.ItemFetcher;
import common.android.lib.drive.data.fetcher.music.ArtistFetcher;
import common.android.lib.drive.data.model.PropStatsConverter;
import common.android.lib.drive.data.model.item.ListItem;
import common.android.lib.drive.nds.ActionType;
import common.android.lib.drive.nds.EventLogger;
import common.android.lib.drive.nds.NdsCategory;
import common.android.lib.drive.nds.ScreenType;
import common.android.lib.drive.preference.ProductManager;
import common.android.lib.drive.share.ShareHelper;
import common.android.lib.drive.util.FileSizeUtils;
import logging.core.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jetbrains.annotations.NotNull;

/**
 * 음악 목록 화면 Base
 */
public abstract class MusicBaseFragment extends BaseFragment {

    /**
     * Callbacks from the fragment to its host; listener may be null, and only some call sites
     * check it.
     */
    public interface ListEventListener {

        /**
         * 아이템을 삭제했다.
         */
        void onRemoveItem(ListItem delItem);

        /**
         * 아이템 삭제를 모두 완료했다.
         */
        void onRemoveFinish();

        /**
         * doDownload calls this with NORMAL and a count of -1 after a download finishes.
         */
        void onModeChange(ListMode mode, int count);

        /**
         * 음악 아이템 클릭상태 변화가 완료된 이벤트
         *
         * @param count      플레이 리스트 total 항목 갯수
         * @param totalCheck true total check 상태인 경우, false total check 상태가 아닌 경우.
         * @param isAdded    true 추가한 경우, 삭제 한 경우.
         */
        void onMusicItemClickComplete(int count, boolean totalCheck, boolean isAdded);

        /**
         * setActionBarTitle calls this and then onActionBarChangeTitleCount; the title is the
         * plain edit title when the count is 0 and the "with count" string otherwise.
         */
        void onActionBarChangeTitle(String title);

        void onActionBarChangeTitleCount(int cnt);

        void onSetActionBarTitle();

        /**
         * fetchall 완료 이벤트
         */
        public void onFetchAllComplete();
    }

    /**
     * Null until initItemFetcher sets it; getters and refresh guard for null, but doDelete,
     * doSend, doTogether and setSelectFile dereference it directly.
     */
    protected ArtistFetcher fetcher;
    protected MusicListAdapter listAdapter;
    protected ListEventListener listener;
    protected ViewGroup editModeLayout;
    protected ImageButton togetherButton;
    protected ImageButton sendButton;
    protected ImageButton downButton;
    protected ImageButton upButton;
    protected ImageButton deleteButton;
    protected ViewGroup togetherBannerLayout;
    protected View datahomeNoticeLayout;
    protected View closeTooltip;
    protected TextView tooltipText;


    /**
     * Both arrays are rebuilt on every doTogether call and keyed 0..n-1 in append order, so
     * valueAt(0) is the first checked item; they are fields so the restricted popup's callback
     * reads the split made when it was opened.
     */
    SparseArray<ListItem> togetherRestrictedItems = new SparseArray<ListItem>();
    SparseArray<ListItem> togetherAbleItems = new SparseArray<ListItem>();

    /**
     * The notice layout is optional, but when it exists tooltipText and closeTooltip are expected
     * to exist with it; it starts hidden and only updateDatahomeNotice shows it.
     */
    private void initDatahomeNotice(View view) {
        datahomeNoticeLayout = view.findViewById(R.id.datahome_close_notice_layout);
        tooltipText = (TextView) view.findViewById(R.id.tooltip_text);
        closeTooltip = view.findViewById(R.id.close_tooltip);

        if (datahomeNoticeLayout != null) {
            datahomeNoticeLayout.setVisibility(View.GONE);
            tooltipText.setText(Html.fromHtml(getResources().getString(R.string.datahome_close_notice_text)));
            closeTooltip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the close in ProductManager; updateDatahomeNotice shows the layout
                    // only while isShowEditModeDatahomeNotice returns true.
                    ProductManager.getInstance(getContext()).setEditModeDatahomeNotice(true);
                    datahomeNoticeLayout.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * 편집모드 화면 초기화
     */
    protected void initEditModeViews(View contentView) {
        // 편집모드 레이아웃
        editModeLayout = (ViewGroup) contentView.findViewById(R.id.music_edit_mode_layout);

        // 편집모드 함께 보여주기 버튼
        togetherButton = (ImageButton) contentView.findViewById(R.id.edit_mode_together_button);
        // Every action button starts disabled; setEnableEditModeButton turns them on once the
        // fetcher has checked items.
        togetherButton.setEnabled(false);

        // 편집모드 보내기 버튼
        sendButton = (ImageButton) contentView.findViewById(R.id.edit_mode_send_button);
        sendButton.setEnabled(false);

        // 편집모드 다운로드 버튼
        downButton = (ImageButton) contentView.findViewById(R.id.edit_mode_down_button);
        downButton.setEnabled(false);

        // 편집모드 업로드 버튼
        upButton = (ImageButton) contentView.findViewById(R.id.edit_mode_up_button);
        upButton.setEnabled(false);

        // 편집모드 삭제 버튼
        deleteButton = (ImageButton) contentView.findViewById(R.id.edit_mode_delete_button);
        deleteButton.setEnabled(false);

        // 편집모드 함께 보여주기 배너
        togetherBannerLayout = (ViewGroup) contentView.findViewById(R.id.music_together_banner_layout);

        // Runs last so the notice views are looked up in the same content view as the edit-mode
        // layout.
        initDatahomeNotice(contentView);
    }

    /**
     * 편집모드 레이아웃 숨기기
     */
    protected void hideEditModeLayout() {
        // No null check, so this fails if initEditModeViews has not run.
        editModeLayout.setVisibility(View.GONE);
        if (togetherBannerLayout != null) {
            togetherBannerLayout.setVisibility(View.GONE);
        }

        // Passing GONE hides the notice regardless of the stored preference.
        updateDatahomeNotice(View.GONE);
    }

    /**
     * Subclasses react to a list mode change with the given checked count.
     */
    public abstract void onModeChange(ListMode mode, int count);

    /**
     * 전체 선택
     */
    public void checkAllList() {

        // After the fragment is detached there is no activity to run the action with, so the call
        // does nothing.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Marking all items happens only in onSuccess; the order check, notify, title, buttons
        // matters because the title count and button state read the new checked count.
        ActionPerformer2 checkAllTask = new ActionPerformer2((ActivityContext) activity, fetcher);
        checkAllTask.setOnActionCallback(new ActionPerformer2.ActionCallback() {
            @Override
            public void onSuccess() {
                fetcher.checkAll();
                listAdapter.notifyDataSetChanged();

                MusicBaseFragment.this.setActionBarTitle();

                setEnableEditModeButton();
            }

            // A cancelled check-all leaves the checked set, title and buttons untouched.
            @Override
            public void onCancel() {
            }
        });

        checkAllTask.performAction();
    }

    public abstract void onCheckAll(boolean checked);
    
    /**
     * 삭제
     */
    public void doDelete() {

        // Progress is shown before the delete starts and hidden in onComplete, after all items
        // report.
        setSelectedProgress(true);

        // getActivity is cast without a null check, unlike the callbacks below.
        ActionPerformer<ListItem> deleteTask = new DeleteActionPerformer((ActivityContext) getActivity());
        deleteTask.setOnActionCallback(new ActionPerformer.ActionCallback<ListItem>() {
            @Override
            public void onSuccess(ListItem item) {
                // Called once per deleted item; listener is not null-checked here.
                listener.onRemoveItem(item);
            }

            @Override
            public void onError(ListItem item, int responseCode, String responseMessage) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // 삭제 에러시
                DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, responseCode);

                // showErrorToast maps the response code to a dialog type; only UnknownError adds a
                // toast with the file name and the raw code.
                if (dialogType == DialogType.UnknownError) {
                    // 알 수 없음
                    String message = getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(item.getHref()), responseCode);
                    showShortToast(message);
                }
            }

            @Override
            public void onComplete(int successCount, int failCount) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                hideProgress();

                // Shows a toast only when something was deleted; deleting 3 of 5 checked items
                // shows the message with 3.
                if (successCount > 0) {
                    String message = getString(R.string.dialog_message_delete_complete, successCount);
                    showShortToast(message);
                }

                // The checked set is cleared even when some deletions failed, so failed items end
                // up unchecked.
                fetcher.clearCheckedItems();
                listener.onRemoveFinish();
                setActionBarTitle();
                setEnableEditModeButton();

                // Play list clear
                PlayerQueue playlist = PlayerQueue.getInstance(activity);
                if (playlist.getItemCount() > 0) {
                    playlist.clearItems();
                }

                if (listener != null) {
                    // Reports the queue count (0 after the clear), with total-check false and
                    // isAdded true.
                    listener.onMusicItemClickComplete(playlist.getItemCount(), false, true);
                }
            }
        });

        // Deletes run over the checked items collected at the moment of the call.
        deleteTask.performActions(fetcher.getCheckedItems());
    }


    /**
     * 다운로드
     */
    public void doDownload() {

        // The worker is built around the fetcher and runs through WorkerExecutor, so doDownload
        // returns before the download finishes.
        WorkerTask downloadTask = new DownloadWorker<>(getActivity(), fetcher);
        downloadTask.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                // The worker can finish after the user left the screen; a missing or finishing
                // activity skips the mode reset and navigation.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (listener != null) {
                    // Leaves edit mode first, with -1 as the count, then opens the download list
                    // screen.
                    listener.onModeChange(ListMode.NORMAL, -1);
                }

                Intent intent = new Intent(getActivity(), DownloadListActivity.class);
                startActivity(intent);
            }
        });
        WorkerExecutor.getInstance().executeWorker(downloadTask);
    }

    /**
     * 보내기
     */
    public void doSend() {
        // 체크 아이템 없는 경우,
        if (fetcher.getCheckedCount() < 1) {
            // With nothing checked there is nothing to send, so no dialog opens.
            return;
        }

        // 사용 가능한 데이터 용량 0인경우
        if (FileSizeUtils.isDataExceeded(getActivity())) {
            // When the data allowance is used up, sending is blocked and a task notice is shown
            // instead.
            TaskBlockedDialog.showTaskNotice(getActivity(), null);
            return;
        }

        // 저작권 대상 파일 선택 시 보내기 팝업 표시
        SparseArray<ListItem> items = fetcher.getCheckedItems();
        ListItem item;
        for (int i = 0; i < items.size(); i++) {
            item = items.valueAt(i);
            if (item != null && item.hasCopyright()) {
                CopyrightPopup.showPopup(getActivity(), LayoutInflater.from(getActivity()));
                return;
            }
        }

        // The order of this array must match the switch below: position 0 blog, 1 mail, 2 other
        // apps.
        String[] itemList = this.getResources().getStringArray(R.array.send_to_list_without_cafe);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_selection_text_dialog, itemList);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.send_to_title);
        builder.setAdapter(adapter, (dialog, which) -> {
            FragmentActivity activity = getActivity();
            // The dialog can outlive the activity, so a null or non-NDriveBaseActivity host is ignored.
            if (!(activity instanceof NDriveBaseActivity)) return;

            switch (which) {
                case 0: // Blog
                    // Checked items are read again at click time, so the send uses the selection
                    // as it is when the user picks a target.
                    ShareHelper.sendToBlogApp((NDriveBaseActivity) activity, PropStatsConverter.toPropStats(fetcher.getCheckedItems()));
                    EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.BLOG);
                    break;
                case 1: // Mail
                    ShareHelper.sendToMailApp((NDriveBaseActivity) activity, PropStatsConverter.toPropStats(fetcher.getCheckedItems()));
                    EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.MAIL);
                    break;
                case 2: // Other Apps
                    ShareHelper.sendToOtherApps((NDriveBaseActivity) activity, PropStatsConverter.toPropStats(fetcher.getCheckedItems()));
                    EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.APP);
                    break;
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 함께 보여주기
     */
    public void doTogether() {
        // 체크 아이템 없는 경우,
        if (fetcher.getCheckedCount() < 1) {
            // With nothing checked there is nothing to split, so no popup appears.
            return;
        }

        SparseArray<ListItem> items = fetcher.getCheckedItems();

        togetherRestrictedItems.clear();
        togetherAbleItems.clear();
        for (int i = 0; i < items.size(); i++) {
            // Unlike doSend, this assumes no null values in the checked items.
            if (items.valueAt(i).hasCopyright()) {
                togetherRestrictedItems.append(togetherRestrictedItems.size(), items.valueAt(i));
            } else {
                togetherAbleItems.append(togetherAbleItems.size(), items.valueAt(i));
            }
        }

        // 선택된 항목중 모든 아이템이 저작권 대상인 경우, 함께보기 불가 Alert Dlg
        if (togetherAbleItems.size() == 0) {
            TogetherPopup.showPopup(getActivity(), LayoutInflater.from(getActivity()));
            return;
        }

        // 선택된 항목중 함께 보기가 제한된 파일이 존재하는 경우, 안내 팝업 표시
        if (togetherRestrictedItems.size() > 0) {
            TogetherRestrictedPopup.showPopup(
                    getActivity(),
                    LayoutInflater.from(getActivity()),
                    togetherRestrictedItems,
                    view -> startPhotoAdd(togetherAbleItems)
            );
        } else {
            startPhotoAdd(togetherAbleItems);
        }
    }

    /**
     * 전체 읽기
     * fetch 중 progressbar 표시, fetch 완료 후 재생 리스트에 추가하고 listAdapter 갱신
     */
    protected void fetchAll() {
        // Without a fetcher nothing happens, and no progress is shown.
        if (fetcher != null) {
            ((NDriveBaseActivity) getActivity()).showProgress("FetchAll", true);

            fetcher.setFetchAllCallback(new ItemFetcher.FetchAllCallback() {
                @Override
                public void onFetchAllComplete() {
                    // The callback unregisters itself first so it runs once per fetchAll call.
                    fetcher.setFetchAllCallback(null);
                    NDriveBaseActivity activity = (NDriveBaseActivity) getActivity();
                    if (activity != null) {
                        activity.hideProgress("FetchAll");
                    }

                    PlayerQueue queue = PlayerQueue.getInstance(getActivity());
                    // A queue filled with downloaded music is cleared and its flag reset before
                    // list items are added, as setSelectFile does.
                    if (queue.getIsDownloadMusic()) {
                        if (queue.getItemCount() > 0) {
                            queue.clearItems();
                        }
                        queue.setIsDownloadMusic(false);
                    }

                    ListItem item;
                    PlayerItem playItem;
                    // Loops over adapter positions but reads metadata from the fetcher at the same
                    // index, so adapter and fetcher positions must line up; containMusicList skips
                    // items already queued, so none are added twice.
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        item = listAdapter.getItem(i);
                        if (item != null && queue.containMusicList(item) == false) {

                            playItem = new PlayerItem();
                            // Each entry streams through the URL from buildDownloadUri, built from
                            // the item's href.
                            playItem.setMusicUri(buildDownloadUri(getActivity(), fetcher.getHref(i)));
                            playItem.setThumbnailUrl(fetcher.getThumbnailUrl(getActivity(), i, ThumbnailType.TYPE_RESIZE_1280));
                            playItem.setTitle(fetcher.getTitle(i));
                            playItem.setArtist(fetcher.getArtist(i));
                            playItem.setHref(fetcher.getHref(i));
                            playItem.setResourceNo(fetcher.getResourceNo(i));
                            playItem.setPlayTime(fetcher.getPlayTime(i));
                            playItem.setProtect(fetcher.getProtect(i));
                            playItem.setCopyright(fetcher.getCopyright(i));
                            playItem.setSize(fetcher.getFileSize(i));
                            queue.addItem(playItem);
                        }
                    }


                    // Refreshes rows so queued items show their new state before the host is told
                    // the fetch finished.
                    listAdapter.notifyDataSetChanged();

                    if (listener != null) {
                        listener.onFetchAllComplete();
                    }
                }
            });

            fetcher.fetchAll((ActivityContext) getActivity());
        }
    }

    /**
     * fetcher에 등록된 전체 아이템 갯수
     */
    public int getFetcherItemCount() {
        // Returns 0 before a fetcher exists instead of failing.
        if (fetcher == null) return 0;
        return fetcher.getItemCount();
    }

    /**
     * Must assign fetcher; refresh calls it after clearing the old fetcher's data.
     */
    public abstract void initItemFetcher();

    public boolean isAllChecked() {
        // Reports false when no fetcher exists.
        if (fetcher == null) return false;
        return fetcher.isAllChecked();
    }

    public void notifyAdapter() {
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChangeAdapter() {
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the old fetcher's items and title map and redraws before initItemFetcher may swap in
     * a new fetcher, then empties that one and fetches from position 0.
     */
    public void refresh() {
        if (fetcher != null) {
            fetcher.removeAll();
            fetcher.clearTitleMap();
        }
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
        initItemFetcher();
        if (fetcher != null) {
            fetcher.removeAll();
            fetcher.fetch((NDriveBaseActivity) getActivity(), 0);
        }
        // The title is set before the new fetch has results, so in edit mode it shows the count
        // checked at that moment.
        setActionBarTitle();
    }

    public void removeMusicItem(ListItem delItem) {
        if (fetcher != null) {
            fetcher.removeMusicItem(delItem);
        }
    }

    /**
     *  편집 모드 체크된 아이템에 따라 actionbar title 설정.
     */
    public void setActionBarTitle() {
        // Only in edit mode; with no listener or no fetcher the title is left as it is.
        if (listAdapter != null && listAdapter.getListMode().isEditMode()) {
            if (listener != null) {
                if (fetcher != null) {
                    int checkCount = fetcher.getCheckedCount();
                    String title = getString(R.string.music_edit_title);
                    if (checkCount > 0) {
                        title = getString(R.string.music_edit_title_with_count);
                    }

                    listener.onActionBarChangeTitle(title);
                    listener.onActionBarChangeTitleCount(checkCount);
                }
            }
        }
    }

    /**
     * 컨트롤 액션버튼들 활성, 비활성 처리
     */
    public void setEnableEditModeButton() {
        if (fetcher != null && fetcher.getCheckedCount() > 0) {
            // With checks, delete is always enabled, while together, send and download are
            // disabled when isTaskBlockedSecondary reports a block.
            boolean isTemporaryOver = FileSizeUtils.isTaskBlockedSecondary(getActivity());
            togetherButton.setEnabled(!isTemporaryOver);
            sendButton.setEnabled(!isTemporaryOver);
            downButton.setEnabled(!isTemporaryOver);
            deleteButton.setEnabled(true);

        } else {
            // With no fetcher or no checked items all four are disabled; upButton is never changed
            // here and keeps its state from initEditModeViews.
            togetherButton.setEnabled(false);
            sendButton.setEnabled(false);
            downButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    /**
     * 음악 리스트 아이템 클릭 시, 재생 리스트에 이미 있으면 삭제하고
     * 없으면 추가한다.
     */
    protected void setSelectFile(int pos) {
        ListItem item = listAdapter.getItem(pos);
        // Positions without an item are ignored, so the queue and list stay unchanged.
        if (item == null) return;

        PlayerQueue queue = PlayerQueue.getInstance(getActivity());

        // 음원 서버나 함께 보여주기 담긴 항목이 있으면 새로 추가될 항목 외 clear
        if (queue.getIsDownloadMusic()) {
            if (queue.getItemCount() > 0) {
                queue.clearItems();
            }
            queue.setIsDownloadMusic(false);
        } else if (queue.getItemCount() > 0) {
            PlayerItem current = queue.getCurrent();
            if (current != null && current.getMusicDownUrlType() == PlayerItem.MusicDownUrlType.PHOTO_TOGETHER) {
                queue.clearItems();
            }
        }

        boolean fetchAll = false;
        // Removing sets fetchAll to whether the removed item is the one playing, and adding sets
        // it true; the value goes to the listener as isAdded.
        if (queue.containMusicList(item)) {
            // 재생 중인 음악 인지 체크.
            fetchAll = PlayerQueue.getInstance(getActivity()).isPlayMusic(item);
            queue.removeItem(item);
        } else {
            PlayerItem playItem = new PlayerItem();
            playItem.setMusicUri(buildDownloadUri(getActivity(), fetcher.getHref(pos)));
            playItem.setThumbnailUrl(fetcher.getThumbnailUrl(getActivity(), pos, ThumbnailType.TYPE_RESIZE_1280));
            playItem.setTitle(fetcher.getTitle(pos));
            playItem.setArtist(fetcher.getArtist(pos));
            playItem.setHref(fetcher.getHref(pos));
            playItem.setResourceNo(fetcher.getResourceNo(pos));
            playItem.setPlayTime(fetcher.getPlayTime(pos));
            playItem.setProtect(fetcher.getProtect(pos));
            playItem.setCopyright(fetcher.getCopyright(pos));
            playItem.setSize(fetcher.getFileSize(pos));
            queue.addItem(playItem);
            fetchAll = true;
        }

        // Total selection compares counts only: 10 fetched items and 10 queued entries set it
        // true, 9 of 10 set it false.
        if (queue.getItemCount() == fetcher.getItemCount()) {
            listAdapter.setTotalSelected(true);
        } else {
            listAdapter.setTotalSelected(false);
        }

        listAdapter.notifyDataSetChanged();

        // 액션버튼에 선택 아이템 Count 표시를 위해,
        if (listener != null) {
            // The host uses the queue count to show the selected count on its action buttons.
            listener.onMusicItemClickComplete(queue.getItemCount(), listAdapter.isTotalSelected(), fetchAll);
        }
    }

    /**
     * Subclasses clear whatever selection state they keep.
     */
    public abstract void clearSelectedItems();

    protected void updateDatahomeNotice(int visibility) {
        if (datahomeNoticeLayout != null) {
            // VISIBLE shows the notice only while the stored preference allows it; any other value
            // hides it.
            if (visibility == View.VISIBLE && ProductManager.getInstance(getContext()).isShowEditModeDatahomeNotice()) {
                datahomeNoticeLayout.setVisibility(View.VISIBLE);
            } else {
                datahomeNoticeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the music stream URL: query parameters for auth, service type, user id and index, the
     * item href as orgresource and ismusic=true, appended to the DoDownload.ndrive path from
     * ServerConfig.
     */
    protected String buildDownloadUri(Context context, String orgResource) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("auth", "0"));
        paramList.add(new BasicNameValuePair("svctype", ServiceTypeUtils.getServiceType(context)));
        paramList.add(new BasicNameValuePair("userid", ProductManager.getInstance(context).getUserId()));
        paramList.add(new BasicNameValuePair("useridx", Long.toString(ProductManager.getInstance(context).getUserIdx())));
        paramList.add(new BasicNameValuePair("orgresource", orgResource));
        paramList.add(new BasicNameValuePair("ismusic", Boolean.TRUE.toString()));
        return UriBuilderUtils.buildUriWithParams(ServerConfig.getUrl("/DoDownload.ndrive"), paramList).toString();
    }


    /**
     * Mirrors hideEditModeLayout; editModeLayout must exist, and the banner is optional.
     */
    protected void showEditModeLayout() {

        // 편집 모드 레이아웃
        editModeLayout.setVisibility(View.VISIBLE);
        // together on banner
        if (togetherBannerLayout != null) {
            togetherBannerLayout.setVisibility(View.VISIBLE);

        }

        // The notice appears only if the user has not dismissed it.
        updateDatahomeNotice(View.VISIBLE);
    }

    /**
     * 포토보기 시작
     */
    private void startPhotoAdd(SparseArray<ListItem> items) {
        // doTogether returns early when nothing is allowed, so items always has at least one entry
        // here.
        String defaultTitle;
        if (items.size() > 1) {
            // Example: 3 items give the first file name plus a count of 2 through the format
            // string; a single item uses its file name alone.
            defaultTitle = String.format(
                    getString(R.string.together_title_audio_format),
                    FilenameUtils.getName(items.valueAt(0).getHref()),
                    items.size() - 1);
        } else {
            defaultTitle = FilenameUtils.getName(items.valueAt(0).getHref());
        }

        // Photo Add 필요 파라미터 설정
        PhotoAddHelper.getInstance().setPhotoAddParam(0, items);

        // Photo Add 제목 설정
        PhotoAddHelper.getInstance().setDefaultTitle(defaultTitle);

        // 포토 보기
        PhotoAddHelper.startPhotoAddActivity(getActivity());
    }

    @NotNull
    protected ScreenType getNdsScreen() {
        // Every music list screen logs events under the MUSIC screen type.
        return ScreenType.MUSIC;
    }

    @NotNull
    protected NdsCategory getNdsCategory() {
        // The category comes from the hosting MusicActivity; any other host, or none, is logged as
        // an error and falls back to NOR_ALL.
        FragmentActivity activity = getActivity();
        if (activity instanceof MusicActivity) {
            return ((MusicActivity) activity).getNdsCategory();
        } else {
            Logger2.e("Unexpected Activity %s", activity);
            return NdsCategory.NOR_ALL;
        }
    }
}
