/*
 * Binds device photos and videos from a paged item fetcher into a date-grouped grid. Header rows
 * (view type 1) and item rows share one adapter position space, which getFetcherPosition maps to
 * fetcher positions. Checks made by single taps, whole groups or the whole list go into the
 * fetcher's checked state, and each header's select count is kept in step. Group check and group
 * upload swap the fetcher's callback for a CheckAllCallback, fetch any missing pages, and put the
 * saved callback back if the progress dialog is cancelled. Transfer progress is pushed into
 * visible item holders by transfer id.
 */
package com.naver.android.ndrive.ui.photo.device;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.NaverNDriveApplication;
import com.naver.android.ndrive.common.support.ui.SingleLiveEvent;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.callback.CheckAllCallback;
import com.naver.android.ndrive.data.fetcher.photo.DeviceMediaItemFetcher;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.photo.DateHeaderViewAdapter;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener;
import com.naver.android.ndrive.ui.photo.device.holder.DeviceMediaHeaderViewHolder;
import com.naver.android.ndrive.ui.photo.device.holder.DeviceMediaItemViewHolder;
import com.naver.android.ndrive.ui.photo.my.holder.RecycleAwareViewHolder;
import com.naver.android.ndrive.ui.setting.DeveloperOptions;
import com.naver.android.ndrive.ui.widget.ProgressDialogWrapper;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.ndrive.utils.ToastUtils;
import com.nhn.android.ndrive.R;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class DeviceMediaRecyclerViewAdapter extends DateHeaderViewAdapter {

    /**
     * Emits true once a check-all finishes and false right after setAllChecked(false) clears the
     * checks. Listeners need it because on large lists the check-all finishes later than the call.
     */
    public SingleLiveEvent<Boolean> allCheckItems = new SingleLiveEvent<>();

    /**
     * Handed to every header and item holder on bind. It is an inner class, so it reads the
     * adapter's current timeline, list mode and fetcher at each call rather than copies.
     */
    private ItemDataContainer itemDataContainer;

    private ProgressDialogWrapper progressDialog;
    /**
     * The fetcher's callback as it was before checkGroupItems installed a CheckAllCallback, kept
     * so that cancelling the progress dialog can put it back.
     */
    private BaseItemFetcher.OnFetchCallback fetchCallback;

    /**
     * Item holders get canUpload true when shareNo is positive or isUrlShared is set; with shareNo
     * 0 and isUrlShared false they get false.
     */
    public long shareNo = 0;
    public boolean isUrlShared = false;

    /**
     * Set by notifyUpdateStatus; while it is true, video preview start and stop requests are
     * ignored.
     */
    private boolean hasRemainingUpdates = false;

    /**
     * Holds the pending check-all task; it is cleared before each new one and disposed in
     * onCleared.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Passed to every item holder on bind; as a HashSet, its membership follows DeviceMediaData
     * equals and hashCode.
     */
    private Set<DeviceMediaData> triedItems = new HashSet<>();

    /**
     * Read once from user preferences at construction, so a later change to the setting is not
     * seen here. Used to skip oversized items when a group is checked in add mode, and handed to
     * CheckAllCallback.
     */
    private final long maxFileSize;

    public DeviceMediaRecyclerViewAdapter(NDriveBaseActivity base, boolean hasHeader) {
        super(base, hasHeader);
        itemDataContainer = new ItemDataContainer();
        maxFileSize = UserPreferences.getInstance(NaverNDriveApplication.getContext()).getMaxFileSize();
    }

    /**
     * Implemented by the screen and reached by holders through
     * ItemDataContainer.getOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(@NotNull View view, int position);
        boolean onItemLongClick(@NotNull View view, int position);
        void onThumbnailClick(@NotNull View view, int position);
        void onItemUploadClick(@NotNull View view, int position);
        void onMaxSizeExceededItemClick();
    }
    
    public OnItemClickListener onItemClickListener;
    public OnGroupButtonClickListener onGroupButtonClickListener;

    @Override
    public void setOnGroupButtonClickListener(OnGroupButtonClickListener onGroupButtonClickListener) {
        this.onGroupButtonClickListener = onGroupButtonClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleAwareViewHolder holder, int position) {
        // View type 1 marks a date header row and any other type a media item, so the casts below
        // rely on onCreateViewHolder using the same test.
        int itemType = getItemViewType(position);
        if (itemType == 1) {
            DeviceMediaHeaderViewHolder headerViewHolder = (DeviceMediaHeaderViewHolder) holder;
            headerViewHolder.bind(position, itemDataContainer);
        } else {
            int fetcherPosition = getFetcherPosition(position);
            // On every item bind the fetcher is asked for the item's fetcher position before the
            // holder reads that item through the container.
            fetcher.fetch(fetcherPosition);
            DeviceMediaItemViewHolder itemViewHolder = (DeviceMediaItemViewHolder) holder;
            boolean canUpload = shareNo > 0 || isUrlShared;
            itemViewHolder.bind(fetcherPosition, canUpload, triedItems, itemDataContainer);
        }
    }

    @NonNull
    @Override
    public RecycleAwareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_device_media_header, parent, false);
            return new DeviceMediaHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_device_media_item, parent, false);
            return new DeviceMediaItemViewHolder(view);
        }
    }

    public void toggleChecked(int position) {
        boolean checked = !isChecked(position);
        setChecked(position, checked);
    }

    public void setChecked(int position, boolean checked) {
        // Adapter positions include header rows, so both the item's fetcher position and its
        // header's adapter position are derived from the adapter position.
        int itemPosition = getFetcherPosition(position);
        int headerPosition = getHeaderPositionForItemPosition(position);

        if (hasHeader) {
            HeaderData headerData = getHeaderData(headerPosition);
            // The header count is adjusted before fetcher.setChecked runs, because it compares
            // against the old state. Checking an already checked item, or unchecking an unchecked
            // one, leaves the count unchanged, and the header row is redrawn either way.
            if (checked && !fetcher.isChecked(itemPosition)) {
                headerData.incrementSelectCount();
            } else if (!checked && fetcher.isChecked(itemPosition)) {
                headerData.decrementSelectCount();
            }
            notifyItemChanged(headerPosition, new Object());
        }

        // Developer-only toast: added and modified dates are scaled by 1000 to milliseconds, while
        // the taken date is formatted as it is.
        if (DeveloperOptions.SHOW_MEDIA_DATE_INFO.isOn()) {
            DeviceMediaData item = getItem(position);
            DateFormat dateFormat =
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
            ToastUtils.toast(
                    "Added: " + dateFormat.format(item.getAddedDate() * 1000L) +
                    "\nTaken: " + dateFormat.format(item.getTakenDate()) +
                    "\nModified: " + dateFormat.format(item.getModifiedDate() * 1000L),
                    Toast.LENGTH_SHORT);
        }

        fetcher.setChecked(itemPosition, checked);
        notifyItemChanged(position, new Object());
    }

    @Override
    public HeaderData getHeaderData(Timeline timeline, long headerId) {
        // Without a DeviceMediaItemFetcher an empty HeaderData is returned. Otherwise the timeline
        // picks the year, month or daily map, tested in that order.
        if (getItemFetcher() == null) {
            return new HeaderData();
        }
        if (timeline.isYear()) {
            return getItemFetcher().getYearHeaderMap().get(headerId);
        } else if (timeline.isMonth()) {
            return getItemFetcher().getMonthHeaderMap().get(headerId);
        } else {
            return getItemFetcher().getDailyHeaderMap().get(headerId);
        }
    }

    @NonNull
    @Override
    public Map<Long, HeaderData> getHeaderMap(Timeline timeline) {
        if (getItemFetcher() == null) {
            // Returns a new empty map when there is no device media fetcher, so the result is
            // never null.
            return new LinkedHashMap<>();
        }
        if (timeline.isYear()) {
            return getItemFetcher().getYearHeaderMap();
        } else if (timeline.isMonth()) {
            return getItemFetcher().getMonthHeaderMap();
        } else {
            return getItemFetcher().getDailyHeaderMap();
        }
    }

    @Override
    public long getItemHeaderId(Timeline timeline, int position) {
        // The position goes to the fetcher unchanged, so it is a fetcher position here. Id 0 is
        // returned when there is no device fetcher or no item there yet; otherwise the item's own
        // id for the current timeline granularity is used.
        if (getItemFetcher() == null) {
            return 0;
        }
        DeviceMediaData item = getItemFetcher().getItem(position);
        if (item == null) {
            return 0;
        }
        if (timeline.isYear()) {
            return item.getYearHeaderId();
        } else if (timeline.isMonth()) {
            return item.getMonthHeaderId();
        } else {
            return item.getDailyHeaderId();
        }
    }

    /**
     * Checks every item and then emits true on allCheckItems. When the context does not resolve to
     * a BaseActivity, it returns without checking or emitting anything.
     */
    public void checkAllHeaderThread() {
        BaseActivity base = (BaseActivity) ActivityUtils.getActivity(context);
        if (base == null) {
            return;
        }
        // A list shorter than one request page is checked at once on the caller's thread. Larger
        // lists are checked in a task posted to the main thread, and the result is posted on the
        // main thread.
        if (fetcher.getItemCount() < fetcher.getItemsPerRequestCount()) {
            checkAllHeader();
            allCheckItems.setValue(true);
        } else {
            // A check-all still waiting to run is dropped before a new one is posted, so repeated
            // calls do not queue several passes.
            disposables.clear();
            disposables.add(Single.create(emitter -> checkAllHeaderOnWorker(emitter))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> notifyCheckAllDone(result)));
        }
    }

    @Override
    public void checkAllHeader() {
        if (hasHeader) {
            // getCurrentHeaderMap is keyed by each header's adapter position. Every group goes
            // through updateGroupChecked, so header counts stay in step and oversized items are
            // skipped in add mode. Without headers, the fetcher checks everything itself.
            for (int i = 0; i < getCurrentHeaderMap().size(); i++) {
                int key = getCurrentHeaderMap().keyAt(i);
                HeaderData headerData = getCurrentHeaderMap().get(key);
                updateGroupChecked(key, true, headerData);
            }
        } else {
            fetcher.checkAll();
        }
    }

    /**
     * Checking goes through the check-all path, which may finish later; unchecking clears at once
     * and emits false immediately.
     */
    public void setAllChecked(boolean checked) {
        if (fetcher == null) {
            return;
        }
        if (checked) {
            checkAllHeaderThread();
        } else {
            clearCheckHeader();
            allCheckItems.setValue(false);
        }
    }

    @Override
    public void clearCheckHeader() {
        // Fetcher checks are cleared before the base class handles its header state.
        fetcher.clearCheckedItems();
        super.clearCheckHeader();
    }

    public boolean isChecked(int position) {
        return fetcher.isChecked(getFetcherPosition(position));
    }

    public DeviceMediaData getItem(int position) {
        if (fetcher == null) {
            return null;
        }
        return getItemFetcher().getItem(getFetcherPosition(position));
    }

    public DeviceMediaItemFetcher getItemFetcher() {
        // Returns null for any other fetcher type, which callers such as the header lookups test
        // for before use.
        if (fetcher instanceof DeviceMediaItemFetcher) {
            return (DeviceMediaItemFetcher) fetcher;
        } else {
            return null;
        }
    }

    public void onCleared() {
        // After this call, RxJava disposes any task added to the composite as soon as it is added,
        // so a later large-list check-all from checkAllHeaderThread does not run.
        disposables.dispose();
    }

    /**
     * Scans only the visible range, so an item scrolled off screen gets no update here. The holder
     * is passed true for any status other than 1.
     */
    public void updateTransferStatus(long transferId, int status, int errorCode) {
        Timber.d("updateTransferStatus status : %s, errorCode : %s", status, errorCode);
        if (gridLayoutManager != null && recyclerView != null) {
            int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = gridLayoutManager.findLastVisibleItemPosition();
            DeviceMediaData item;

            // The bound is inclusive, so the last visible position is examined too. Only the
            // first matching holder is updated.
            for (int position = firstPosition; position <= lastPosition; position++) {
                item = getItem(position);
                if (item != null) {
                    if (item.getTransferId() == transferId) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                        if (holder instanceof DeviceMediaItemViewHolder) {
                            DeviceMediaItemViewHolder viewHolder = (DeviceMediaItemViewHolder) holder;
                            viewHolder.updateTransferStatus(status != 1);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until the layout manager and RecyclerView are attached. Unlike
     * updateTransferStatus, it records transferId on every visible match, not just the first, and
     * items off screen keep their old id.
     */
    void assignTransferIdByHash(int hash, long transferId) {
        if (gridLayoutManager == null || recyclerView == null) {
            return;
        }

        int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = gridLayoutManager.findLastVisibleItemPosition();
        DeviceMediaData item;

        for (int position = firstPosition; position <= lastPosition; position++) {
            item = getItem(position);
            if (item != null) {
                // The key is the hashCode of item.getData() + item.getBucketId(), so the caller's
                // hash must come from the same concatenation.
                int checkHash = (item.getData() + item.getBucketId()).hashCode();
                if (checkHash == hash) {
                    getItemFetcher().getItem(getFetcherPosition(position)).setTransferId(transferId);
                }
            }
        }
    }

    public void notifySuccess(long transferId) {
        updateTransferStatus(transferId, 1, 0);
    }

    public void notifyError(long transferId, int errorCode) {
        // Error codes 7 and 9 map to status 1, the same status notifySuccess sends, so the holder
        // is passed false. Any other code, for example 3, maps to 5 and the holder is passed true.
        int status = (errorCode == 7 || errorCode == 9) ? 1 : 5;

        updateTransferStatus(transferId, status, errorCode);
    }

    public void notifyUpdateStatus(int remainCount) {
        // Any positive remaining count, say 2, sets the flag; 0 clears it and lets video preview
        // calls through again.
        hasRemainingUpdates = remainCount > 0;
    }

    @Override
    public void resetAndPlayVideo() {
        if (!hasRemainingUpdates) {
            super.resetAndPlayVideo();
        }
    }

    @Override
    public void stopPreViewVideo() {
        if (!hasRemainingUpdates) {
            super.stopPreViewVideo();
        }
    }

    /**
     * Runs on the main thread, so checkAllHeader and its header updates never race with binding.
     */
    private void checkAllHeaderOnWorker(SingleEmitter emitter) throws Exception {
        checkAllHeader();
        emitter.onSuccess(true);
    }

    /**
     * The argument is ignored; the event always carries true.
     */
    private void notifyCheckAllDone(Object o) throws Exception {
        allCheckItems.setValue(true);
    }

    /**
     * If the fetcher is null, getItem returns null and null is added to the set.
     */
    public void addTriedItem(int position) {
        triedItems.add(getItem(position));
    }

    public void addTriedItems(List<DeviceMediaData> items) {
        triedItems.addAll(items);
    }

    /**
     * Gives holders access to adapter state and actions by position without exposing the adapter
     * itself. Group check and upload requests made through it go to checkGroupItems.
     */
    public class ItemDataContainer {
        public Timeline getTimeline() {
            return timeline;
        }

        public DeviceMediaData getItem(int position) {
            return DeviceMediaRecyclerViewAdapter.this.getItem(position);
        }

        public HeaderData getHeaderData(int headerPosition) {
            return DeviceMediaRecyclerViewAdapter.this.getHeaderData(headerPosition);
        }

        public String getDateText(long itemId) {
            return formatHeaderTitle(itemId);
        }

        public ListMode getListMode() {
            return listMode;
        }

        public void checkGroupAll(int headerPosition, boolean checked, HeaderData headerData) {
            checkGroup(headerPosition, checked, headerData);
        }

        public void uploadGroupAll(int headerPosition, HeaderData headerData) {
            uploadGroupItems(headerPosition, headerData);
        }

        public OnItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }
        public DeviceMediaItemFetcher getItemFetcher() {
            return DeviceMediaRecyclerViewAdapter.this.getItemFetcher();
        }
    }

    /**
     * A group upload is a group check that always uses checked true and also sets the callback's
     * upload flag.
     */
    private void uploadGroupItems(int headerPosition, HeaderData headerData) {
        checkGroupItems(headerPosition, true, true, headerData);
    }

    private void checkGroup(int headerPosition, boolean checked, HeaderData headerData) {
        checkGroupItems(headerPosition, checked, false, headerData);
    }

    private void checkGroupItems(int headerPosition, boolean checked, boolean upload, HeaderData headerData) {
        // A group's first item sits right after its header, so its fetcher position comes from
        // headerPosition + 1.
        int startPosition = getFetcherPosition(headerPosition + 1);

        boolean isFetchAny = false;
        // The current callback is saved before CheckAllCallback replaces it, so onProgressCancel
        // can restore it.
        fetchCallback = fetcher.getCallback();

        showProgressDialog(headerData.getTotalCount());
        
        CheckAllCallback callback = new CheckAllCallback((BaseActivity) ActivityUtils.getActivity(context), getItemFetcher(), fetchCallback, progressDialog, headerData, maxFileSize);
        callback.setChecked(checked);
        callback.setUpload(upload);
        callback.setStart(startPosition);
        callback.setOnGroupButtonClickListener(onGroupButtonClickListener);
        fetcher.setCallback(callback);

        // request each missing page once; the callback completes after all fetches arrive
        for (int i = startPosition; startPosition + headerData.getTotalCount() > i; i++) {
            if (getItemFetcher() != null && getItemFetcher().getItem(i) == null) {
                isFetchAny = true;
                fetcher.fetch(i);
                // Adding one less than the page size, plus the loop's own increment, moves ahead a
                // full page. Example: 100 items per page, start 0, 250 items, with items 100 and
                // 200 missing. Pages are fetched at 100 and 200, and the fetch count reaches 2.
                i += fetcher.getItemsPerRequestCount() - 1;
                callback.inCreaseFetchCount();
            }
        }

        // When every item is already loaded, no fetch is made, so the callback is completed
        // directly instead of waiting for fetch results.
        if (!isFetchAny) {
            callback.onFetchComplete();
        }
    }

    private void updateGroupChecked(int headerPosition, boolean checked, HeaderData headerData) {
        // Walks adapter positions headerPosition + 1 through headerPosition + totalCount; a header
        // at 5 with 3 items covers 6, 7 and 8.
        for (int i = headerPosition + 1; headerPosition + 1 + headerData.getTotalCount() > i; i++) {
            int itemPosition = getFetcherPosition(i);
            if (checked && !this.fetcher.isChecked(itemPosition)) {
                Object item = this.fetcher.getItem(itemPosition);
                // In add mode, an unchecked item larger than maxFileSize is skipped entirely and
                // is neither counted nor checked. Unchecking has no size test.
                if (listMode.isAddMode() && item instanceof DeviceMediaData &&
                        ((DeviceMediaData) item).getFileSize() > this.maxFileSize) {
                    continue;
                }
                headerData.incrementSelectCount();
            } else if (!checked && this.fetcher.isChecked(itemPosition)) {
                headerData.decrementSelectCount();
            }
            // setChecked runs for every item not skipped above, even when its state is unchanged;
            // only the count is guarded.
            this.fetcher.setChecked(itemPosition, checked);
        }
    }

    private void showProgressDialog(int itemCount) {
        // With a context that is not an Activity, no dialog is built or resized.
        if (!(context instanceof Activity)) {
            return;
        }

        // Built once and reused by later group actions; only its maximum changes per call. It
        // ignores back and outside touches, so the cancel button is the only way out for the user.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogWrapper((Activity) context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(context.getString(R.string.checkheader_progress_dialog_title));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.dialog_button_cancel),
                    (dialog, which) -> onProgressCancel(dialog, which));
        }
        progressDialog.setMax(itemCount);
    }

    private void onProgressCancel(DialogInterface dialog, int which) {
        // Putting the saved callback back detaches CheckAllCallback, so fetch results still
        // arriving go to the original callback.
        progressDialog.dismiss();
        fetcher.setCallback(fetchCallback);
    }
}
