/*
 * Keeps a paged, position-indexed item list in which preloaded rows sit ahead of server rows,
 * alongside two sparse maps keyed by list index: viewer models for items that pass isNormalItem,
 * and the items the user has checked. fetch aligns a position to a page start, pushes that page on
 * a stack and posts one delayed main-looper message. The handler pops the top page, records it in
 * the fetch history and calls a subclass hook. The subclass stores the results through the add or
 * insert methods and ends with notifyFetchComplete or notifyFetchError, which call the listeners
 * newest first and may start the next stacked page. itemCount counts only server rows, with -1
 * meaning unknown, and every listener count has preloadedCount added.
 */
package com.naver.android.ndrive.data.fetcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.NaverNDriveApplication;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.utils.SparseArrayUtils;
import com.naver.android.ndrive.utils.TraceUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;

import timber.log.Timber;

public abstract class BaseItemFetcher<E> {
    private static final int PAGE_SIZE = 100;
    public static final String FETCHER_NOT_COMPLETE = "not yet";
    protected static final int ITEMS_PER_REQUEST = PAGE_SIZE;
    /**
     * Sentinel position: fetch routes it to fetchAll, and fetchAll hands it to requestFetch while
     * the total is still unknown.
     */
    protected static final int FETCH_ALL_POSITION = Integer.MIN_VALUE;

    protected String path = "/";
    protected String ownership = "W";
    /**
     * Scroll restore state, filled by setFirstVisibleViewForRecyclerView and cleared by
     * resetFirstVisibleView.
     */
    private int firstVisibleScrollY = 0;
    private int firstVisiblePosition = RecyclerView.NO_POSITION;
    private int photoPosition = 0;
    /**
     * getShareNo prefers this value when it is positive and otherwise falls back to
     * currentShareNo; getCurrentShareNo applies the same rule the other way round.
     */
    protected long shareNo;
    protected long currentShareNo;

    public boolean folderOnly = false;
    protected boolean cancelable = true;
    /**
     * Set when a page request starts, and cleared at the end of notifyFetchComplete,
     * notifyFetchAllCompleted and notifyFetchError.
     */
    protected boolean running = false;
    /**
     * Gates the OnFetchAllCallback notifications; fetchAll sets it, and only removeAll clears it.
     */
    protected boolean fetchAllRequested = false;
    public FetchConstants.SortType sortType;
    public boolean isTouchable = true;
    protected ItemFetchManager.ItemType itemType;

    protected long pendingShareNo;

    /**
     * Notifications walk this deque from tail to head, so the most recently added callback is
     * called first.
     */
    protected ArrayDeque<OnFetchCallback> callbacks = new ArrayDeque<>();
    protected ArrayDeque<OnFetchAllCallback> fetchAllCallbacks = new ArrayDeque<>();

    /**
     * Number of preloaded rows at the head of items; server row p is stored at index p +
     * preloadedCount.
     */
    protected int preloadedCount = 0;
    /**
     * Server row count. At -1 (unknown) the handler calls requestFetch; at 0 it only reports an
     * empty count.
     */
    public int itemCount = -1;
    /**
     * Positions not yet fetched are padded with getEmptyItem(), so the list can be longer than the
     * rows that hold real data.
     */
    protected List<E> items = Collections.synchronizedList(new ArrayList<E>());
    /**
     * Keyed by list index. Entries are added through the subclass addPhotoItem hook and trimmed
     * here when pages shrink or rows are removed.
     */
    protected SparseArray<ViewerModel> photoItems = new SparseArray<>();
    /**
     * Keyed by list index with the item as value; updateCheckedItems shifts the keys whenever rows
     * are inserted or removed.
     */
    protected SparseArray<E> checkedItems = new SparseArray<>();
    /**
     * Page start numbers waiting to be fetched; the handler always takes the top one, so the most
     * recently requested page is served first.
     */
    protected Stack<Integer> fetchStack = new Stack<>();
    /**
     * Page starts already dispatched. fetch skips these, and once the history is as large as the
     * page count, fetch-all completion is reported.
     */
    private HashSet<Integer> fetchHistory = new HashSet<>();
    protected int itemsPerRequest = ITEMS_PER_REQUEST;
    /**
     * Last page start handed out; isRunning also reports true while this page is still waiting on
     * the stack.
     */
    private int pendingStartNum = 0;
    private boolean errorOccurred = false;
    public Context fetchContext = NaverNDriveApplication.getContext();

    public interface OnFetchCallback {
        void onCountChange(int newCount);
        void onFetchComplete();
        void onFetchError(int errorCode, String errorMessage);
        void onFetchAllComplete();
    }

    public interface OnFetchAllCallback {
        void onFetchAllComplete();
    }

    /**
     * Filler for list gaps. With the default null, getItem returns null for unfetched positions
     * and isCheckable is false there.
     */
    public E getEmptyItem() {
        return null;
    }

    /**
     * The per-position property getters below return fixed default codes that the ItemProperties
     * checks read. Subclasses override them per position, and isNormalItem is built from them.
     */
    protected String getProtect(int position) {
        return "N";
    }

    public String getOrder() {
        return (sortType == null) ? null : sortType.getOrder();
    }

    public String getCopyright(int position) {
        return "N";
    }

    public boolean hasCopyright(int position) {
        return ItemProperties.Copyright.hasCopyright(getCopyright(position));
    }

    public boolean hasVirus(int position) {
        return ItemProperties.VirusStatus.hasVirus(getVirusStatus(position));
    }

    protected String getVirusStatus(int position) {
        return "N";
    }

    protected String getUploadStatus(int position) {
        return "1";
    }

    public boolean isEncrypting(int position) {
        return ItemProperties.UploadStatus.isEncrypting(getUploadStatus(position));
    }

    public boolean isUploading(int position) {
        return ItemProperties.UploadStatus.isUploading(getUploadStatus(position));
    }

    public boolean isEncrypted(int position) {
        return ItemProperties.UploadStatus.isEncrypted(getUploadStatus(position));
    }

    public boolean isProtected(int position) {
        return ItemProperties.Protect.isProtected(getProtect(position));
    }

    /**
     * Listeners receive count + preloadedCount, not count alone.
     */
    public final void setItemCount(int count) {
        itemCount = count;
        notifyCountChange(count);
    }

    public void setShareNo(long shareNo) {
        this.shareNo = shareNo;
    }

    public void setCurrentShareNo(long currentShareNo) {
        this.currentShareNo = currentShareNo;
    }

    public final long getShareNo() {
        Timber.d("ItemFetcher shareNo=%s, currentShareNo=%s", shareNo, currentShareNo);
        return shareNo > 0 ? shareNo : currentShareNo;
    }

    public long getCurrentShareNo() {
        Timber.d("ItemFetcher shareNo=%s, currentShareNo=%s", shareNo, currentShareNo);
        return currentShareNo > 0 ? currentShareNo : shareNo;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public final void setSortType(FetchConstants.SortType sortType) {
        this.sortType = sortType;
    }

    public final FetchConstants.SortType getSortType() {
        return sortType;
    }

    /**
     * setPreloadedItemCount runs first so the server rows move out of the way, and then the
     * preloaded rows are written to indices 0..n-1 along with their photo entries.
     */
    public void setPreloadedItems(List<E> preloadItemList) {
        if (!CollectionUtils.isEmpty(preloadItemList)) {
            setPreloadedItemCount(preloadItemList.size());
            for (int i=0; i<preloadItemList.size(); i++) {
                E item = preloadItemList.get(i);
                setItemAt(i, item);
                updatePhotoItem(i, item);
            }
        }
    }

    /**
     * Trims by index, not key: entries beyond the total row count are dropped from the end. For
     * example, itemCount 10, preloadedCount 2 and 15 entries give total 12, so indices 12..14 are
     * removed. Nothing happens while itemCount is 0 or unknown.
     */
    private void removeGarbagePhotoItems() {
        if (itemCount > 0) {
            final int count = photoItems.size();
            final int total = itemCount + preloadedCount;
            if (count > total) {
                try {
                    photoItems.removeAtRange(total, photoItems.size() - total);
                } catch (Exception e) {
                    Timber.w(e, "removeGarbagePhotoItems() itemCount=%s, photoItems.size()=%s",
                            itemCount, photoItems.size());
                }
            }
        }
    }

    /**
     * SparseArray keeps its keys in ascending order, so removing from the end until a key below
     * startnum appears drops every entry keyed at or after startnum.
     */
    private void removePhotoItemsFrom(int startnum) {
        while (photoItems.size() > 0) {
            final int lastKey = photoItems.keyAt(photoItems.size() - 1);
            if (lastKey < startnum) {
                break;
            }
            photoItems.removeAt(photoItems.size() - 1);
        }
    }

    /**
     * startnum here is a list index, so preloadedCount is not added, unlike the addFetched
     * methods.
     */
    public final void addPreloadedItems(int startnum, List<? extends E> preloadItemList) {
        if (!CollectionUtils.isEmpty(preloadItemList)) {
            int i = startnum;
            for (E item : preloadItemList) {
                // Only slots below preloadedCount are filled, and the loop stops at the first item
                // beyond that.
                if (i < preloadedCount) {
                    setItemAt(i, item);
                    updatePhotoItem(i, item);
                    i++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * The array's keys are ignored: values are placed one after another from startnum +
     * preloadedCount.
     */
    public final void addFetchedItems(int startnum, SparseArray<? extends E> fetchedItems) {
        if (fetchedItems != null && fetchedItems.size() != 0) {
            int pos = Math.max(startnum, 0) + preloadedCount;
            for (int i = 0; i < fetchedItems.size(); i++) {
                E item = fetchedItems.valueAt(i);
                addExtraInfo(item);
                setItemAt(pos, item);
                updatePhotoItem(pos, item);
                pos++;
            }

            // The count is adjusted only when the known total is at most one request larger than
            // this batch. For example, itemCount -1, startnum 0 and 30 items give pos 30, so
            // itemCount becomes 30, and because 0 + 100 >= 30, photo entries keyed at 30 or later
            // are dropped.
            if (itemCount <= fetchedItems.size() + itemsPerRequest) {
                if ((pos - preloadedCount) > itemCount || fetchedItems.size() < itemsPerRequest) {
                    itemCount = pos - preloadedCount;
                    notifyCountChange(itemCount);
                }
                if (startnum + itemsPerRequest >= itemCount) {
                    removePhotoItemsFrom(pos);
                }
                removeGarbagePhotoItems();
            }
        }
    }

    /**
     * Same placement as the SparseArray version, but the count and photo trimming always run after
     * the items are stored.
     */
    public final void addFetchedItems(int startnum, List<? extends E> fetchedItems) {
        if (fetchedItems != null && !fetchedItems.isEmpty()) {
            int pos = Math.max(startnum, 0) + preloadedCount;
            for (E fetchedItem : fetchedItems) {
                addExtraInfo(fetchedItem);
                setItemAt(pos, fetchedItem);
                updatePhotoItem(pos, fetchedItem);
                pos++;
            }
            // A short page marks the end of the data, so the count is set to the end even if it
            // shrinks. For example, itemCount 250, startnum 200 and 40 items give itemCount 240.
            if ((pos - preloadedCount) > itemCount || fetchedItems.size() < itemsPerRequest) {
                itemCount = pos - preloadedCount;
                notifyCountChange(itemCount);
            }

            // When this page reaches the last page, photo entries at or after the end of the
            // stored rows belong to rows that no longer exist.
            if (startnum + itemsPerRequest >= itemCount) {
                removePhotoItemsFrom(pos);
            }
            removeGarbagePhotoItems();
        }
    }

    /**
     * Inserting shifts the later rows and checked keys, so itemCount is recomputed from the list
     * size rather than incremented.
     */
    public final void insertFetchedItem(int startnum, E fetchedItem) {
        int pos = Math.max(startnum, 0);
        pos += preloadedCount;

        addExtraInfo(fetchedItem);
        insertItem(pos, fetchedItem);
        insertPhotoItem(pos, fetchedItem);
        itemCount = items.size() - preloadedCount;
        notifyCountChange(itemCount);
    }

    /**
     * Unlike the add methods, addExtraInfo runs here only after the items and photo entries are
     * already inserted.
     */
    public final void insertFetchedItems(int startnum, List<? extends E> fetchedItems) {
        if (CollectionUtils.isEmpty(fetchedItems)) {
            return;
        }

        int pos = Math.max(startnum, 0);
        pos += preloadedCount;

        insertItems(pos, fetchedItems);
        insertPhotoItems(pos, fetchedItems);
        for (E fetchedItem : fetchedItems) {
            addExtraInfo(fetchedItem);
        }
        Timber.d("insertFetchedItems items.size() : %s, photoItems.size() : %s", items.size(), photoItems.size());
        itemCount = items.size() - preloadedCount;

        notifyCountChange(itemCount);
    }

    /**
     * The count only grows here; a single item never lowers it.
     */
    public final void addFetchedItem(int startnum, E fetchedItem) {
        int pos = Math.max(startnum, 0);
        pos += preloadedCount;

        addExtraInfo(fetchedItem);
        setItemAt(pos, fetchedItem);
        updatePhotoItem(pos, fetchedItem);
        pos++;

        if (pos - preloadedCount > itemCount) {
            itemCount = pos - preloadedCount;
            notifyCountChange(itemCount);
        }
        removeGarbagePhotoItems();
    }

    protected void addExtraInfo(E item) {}

    /**
     * Subclass hook for a count or full request. It gets a page start, or FETCH_ALL_POSITION from
     * fetchAll.
     */
    protected void requestFetch(int startNum) {}

    /**
     * Marks the page at startNum as requested, for fetchers that send their page requests
     * themselves.
     */
    protected final void prepareFetch(int startNum) {
        setStartNum(startNum);
        // Recording the page here stops fetch and the handler from dispatching the same page
        // again.
        addFetchHistory(startNum);
        running = true;
        errorOccurred = false;
    }

    /**
     * Ends a page request whose items (and itemCount) are already stored.
     */
    protected final void finishFetch() {
        // An unknown count of -1 is reported as 0.
        notifyCountChange(itemCount < 0 ? 0 : itemCount);
        notifyFetchComplete();
    }

    /**
     * Tells the listeners the new total once preloaded rows were added.
     */
    protected final void notifyPreloaded(int preloadedItemCount) {
        setPreloadedItemCount(preloadedItemCount);
        notifyCountChange(itemCount < 0 ? 0 : itemCount);
    }

    protected final void onFetchError(int errorCode, @Nullable String message) {
        notifyFetchError(errorCode, message);
    }

    public final void notifyFetchError2(int errorCode, @Nullable String message) {
        notifyFetchError(errorCode, message);
    }

    private void setStartNum(int startNum) {
        pendingStartNum = startNum;
    }

    /**
     * Pads with empty items up to position, so set() never goes out of bounds. A checked entry at
     * that index is then re-pointed to the new object.
     */
    private void setItemAt(int position, E item) {
        while (items.size() <= position) {
            items.add(getEmptyItem());
        }
        items.set(position, item);

        updateCheckedItem(position, item);
    }

    /**
     * Only refreshes an entry that is already checked; it never marks a new position as checked.
     */
    protected void updateCheckedItem(int pos, E item) {
        if (checkedItems.indexOfKey(pos) >= 0) {
            checkedItems.put(pos, item);
        }
    }

    /**
     * Pads only up to position (strict <), because add(position, …) accepts position == size.
     * Checked keys at or after position then shift up by one.
     */
    private void insertItem(int position, E item) {
        while (items.size() < position) {
            items.add(getEmptyItem());
        }
        items.add(position, item);
        updateCheckedItems(position, 1);
    }

    private void insertItems(int position, @NonNull List<? extends E> items) {
        while (this.items.size() < position) {
            this.items.add(getEmptyItem());
        }
        this.items.addAll(position, items);
        updateCheckedItems(position, items.size());
    }

    /**
     * Unlike clearAll, this leaves the count unknown, so the next handler message calls
     * requestFetch. Because clearAll set preloadedCount to 0, listeners receive -1.
     */
    public void removeAll() {
        clearAll();
        itemCount = -1;
        fetchAllRequested = false;
        notifyCountChange(itemCount);
    }

    /**
     * The photo entry is found by isSameItem and the checked entry by value. The remaining checked
     * keys after position then shift down. For example, with checked keys {3,5,7}, removing row 5
     * drops key 5 and leaves {3,6}.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        Timber.d("removeItem() position=%s", position);
        E item = items.get(position);
        int photoIndex = SparseArrayUtils.indexOfValue(photoItems, viewerModel -> viewerModel.isSameItem(item));
        Timber.d("removeItem() photoIndex=%s", photoIndex);
        if (photoIndex >= 0) {
            photoItems.removeAt(photoIndex);
        }

        int checkedIndex = checkedItems.indexOfValue(item);
        Timber.d("removeItem() checkedIndex=%s", checkedIndex);
        if (checkedIndex >= 0) {
            checkedItems.removeAt(checkedIndex);
        }
        items.remove(position);
        updateCheckedItems(position + 1, -1);
        // itemCount is lowered for a server row, and preloadedCount for a preloaded row. Fetch
        // history is cleared because every later page boundary has moved.
        if (position < preloadedCount) {
            preloadedCount--;
        } else {
            itemCount--;
        }
        notifyCountChange(itemCount);
        clearFetchHistory();
    }

    /**
     * indexOf returns -1 for an item not in the list, and the bounds check then turns this into a
     * no-op.
     */
    public void removeItem(E item) {
        int position = items.indexOf(item);
        removeItem(position);
    }

    /**
     * Sets itemCount to 0, not -1, so the handler treats the list as empty and reports 0 instead
     * of requesting a count.
     */
    public void clearAll() {
        items.clear();
        checkedItems.clear();
        photoItems.clear();
        clearFetchStack();
        clearFetchHistory();
        itemCount = 0;
        preloadedCount = 0;
    }

    /**
     * Rebuilds from a clone so shifted keys cannot overwrite keys not yet moved. For example,
     * position 2 and num 3 turn keys {1,2,4} into {1,5,7}, and num -1 shifts keys down instead.
     */
    public void updateCheckedItems(int position, int num) {
        Timber.d("updateCheckedItems index=%s, size=%s", position, num);
        SparseArray<E> newSelectedItems = checkedItems.clone();
        checkedItems.clear();
        for (int i = 0; i < newSelectedItems.size(); i++) {
            int index = newSelectedItems.keyAt(i);
            E item = newSelectedItems.get(index);

            if (index < position)
                checkedItems.put(index, item);
            else
                checkedItems.put(index + num, item);
        }
    }

    /**
     * Normal items go to the addPhotoItem hook. For other items, an existing entry at that key
     * makes removePhotoItem search for the item by isSameItem.
     */
    private void applyPhotoItem(int position, E item) {
        if (isNormalItem(position)) {
            addPhotoItem(position, item);
        } else if (photoItems.indexOfKey(position) >= 0) {
            removePhotoItem(item);
        }
    }

    private void updatePhotoItem(int position, E item) {
        applyPhotoItem(position, item);
    }

    /**
     * Only normal items reach onPhotoItemInserted; the others get no photo entry.
     */
    private void insertPhotoItem(int position, E item) {
        if (!isNormalItem(position)) {
            return;
        }
        onPhotoItemInserted(position, item);
    }

    /**
     * The local list shadows the field. The hook receives only the start position, not each kept
     * item's own index.
     */
    private void insertPhotoItems(int position, List<? extends E> items) {
        List<E> photoItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            final E item = items.get(i);
            // Normal status is tested at the item's final position, because the items are already
            // inserted into the fetcher's own list.
            if (!isNormalItem(position + i)) {
                continue;
            }
            photoItems.add(item);
        }
        if (photoItems.size() <= 0) return;
        onPhotoItemsInserted(position, photoItems);
    }

    protected void addPhotoItem(int position, E item) {}

    protected void onPhotoItemInserted(int position, E item) {}

    protected void onPhotoItemsInserted(int position, List<? extends E> items) {}

    /**
     * A row is normal only when it is not encrypting, not encrypted and has no virus, as read from
     * the position getters.
     */
    protected boolean isNormalItem(int position) {
        boolean isEncrypting = isEncrypting(position);
        boolean isEncrypted = isEncrypted(position);
        boolean hasVirus = hasVirus(position);

        return !isEncrypting && !isEncrypted && !hasVirus;
    }

    /**
     * Stops at the first matching entry and ignores a null item.
     */
    private void removePhotoItem(E item) {
        int countPhotoItems = photoItems.size();
        if (countPhotoItems > 0 && item != null) {
            for (int i = 0; i < countPhotoItems; i++) {
                ViewerModel findingModel = photoItems.valueAt(i);
                if (findingModel.isSameItem(item)) {
                    photoItems.removeAt(i);
                    break;
                }
            }
        }
    }

    /**
     * Hook for one server page; startnum is a page start with preloadedCount not added.
     */
    protected void fetchItemsAt(int startnum) {

    }

    /**
     * Hook for preloaded rows. The handler calls it with 0 on each message while preloadedCount is
     * 0, and with k-1 for a negative page start -k.
     */
    protected void fetchPreloadedAt(int offset) {

    }

    /**
     * Java integer division truncates toward zero. With preloadedCount 5 and 100 items per
     * request, position 237 gives (232/100)*100 = 200. Position 3 gives -2/100 = 0, and position
     * -145 gives -100, which is clamped to 0.
     */
    private int alignToRequestStart(int position) {
        int startNum = ((position - preloadedCount) / itemsPerRequest) * itemsPerRequest;
        if (startNum < 0) {
            return 0;
        }
        return startNum;
    }

    /**
     * Adds preloadedCount back because fetch subtracts it again. A page already in the history is
     * ignored by fetch, so nothing is posted.
     */
    protected void fetchTopOfStack() {
        if (!fetchStack.isEmpty()) {
            int offset = preloadedCount + fetchStack.peek();
            fetch(offset);
        }
    }

    public final void clearFetchStack() {
        fetchStack.clear();
    }

    /**
     * Leaves only the page holding position queued, so the next fetch goes on from there.
     */
    protected final void fetchStackAt(int position) {
        fetchStack.clear();
        fetchStack.push(alignToRequestStart(position));
    }

    /**
     * Removing and then pushing moves the page to the top. Only one delayed message is posted at a
     * time, so calls within 100 ms collapse into one. The other pages wait on the stack until
     * notifyFetchComplete calls fetchTopOfStack.
     */
    public void fetch(int position) {
        if (position == FETCH_ALL_POSITION) {
            fetchAll();
            return;
        }

        int targetStartNum = alignToRequestStart(position);

        if (!fetchHistory.contains(targetStartNum)) {
            fetchStack.removeElement(targetStartNum);
            fetchStack.push(targetStartNum);

            running = true;

            Message msg = handler.obtainMessage();
            msg.what = 0;
            // arg1 is read by the handler only when the count is unknown.
            msg.arg1 = targetStartNum;

            if (!handler.hasMessages(0)) {
                handler.sendMessageDelayed(msg, 100);
            }
        }
    }

    public void fetchAll() {
        running = true;
        errorOccurred = false;
        fetchAllRequested = true;

        // An unknown total is delegated to requestFetch with the sentinel, and an empty list
        // completes at once.
        if (itemCount < 0) {
            requestFetch(FETCH_ALL_POSITION);
        } else if (itemCount == 0) {
            notifyFetchAllCompleted();
        } else {
            // This is a ceiling division. For example, 250 items give 3 pages. The loop below runs
            // from page pageCount - 1 down to 0. Because the
            // stack is last-in first-out, page 0 is fetched first.
            int pageCount = (itemCount + itemsPerRequest - 1) / itemsPerRequest;
            if (fetchHistory.size() >= pageCount) {
                notifyFetchAllCompleted();
            } else {
                for (int page = pageCount - 1; page >= 0; page--) {
                    fetch(itemsPerRequest * page + preloadedCount);
                }
            }
        }
    }

    /**
     * Bypasses the stack and the history: the aligned page goes straight to requestFetch even if
     * it was fetched before.
     */
    public void forceFetchCount(int position) {
        int targetStartNum = alignToRequestStart(position);
        running = true;
        errorOccurred = false;
        setStartNum(targetStartNum);

        requestFetch(targetStartNum);
    }

    public void addCallback(@NonNull OnFetchCallback callback) {
        callbacks.add(callback);
    }

    /**
     * The callback is added on resume and removed on pause, so it hears events only while the
     * owner is resumed. The androidx lifecycle replays onResume if the owner is already resumed.
     */
    public final void addCallback(LifecycleOwner owner, OnFetchCallback callback) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                addCallback(callback);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                removeCallback(callback);
            }
        });
    }

    public final void addFetchAllCallback(@NonNull OnFetchAllCallback callback) {
        fetchAllCallbacks.add(callback);
    }

    public final void addFetchAllCallback(LifecycleOwner owner, OnFetchAllCallback callback) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                addFetchAllCallback(callback);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                removeFetchAllCallback(callback);
            }
        });
    }

    /**
     * add() does not check for duplicates, so this removes only the newest copy of a callback
     * registered twice.
     */
    public void removeCallback(@NonNull OnFetchCallback callback) {
        callbacks.removeLastOccurrence(callback);
    }

    public final void removeFetchAllCallback(@NonNull OnFetchAllCallback callback) {
        fetchAllCallbacks.removeLastOccurrence(callback);
    }

    public final void clearCallbacks() {
        callbacks.clear();
    }

    public final void clearFetchAllCallbacks() {
        fetchAllCallbacks.clear();
    }

    @Deprecated
    @Nullable
    public final OnFetchCallback getCallback() {
        // Returns the most recently added callback, or null when none is registered.
        return callbacks.peekLast();
    }

    @Deprecated
    public final void setCallback(OnFetchCallback callback) {
        // Replaces every registered callback with the given one, or with none when it is null.
        clearCallbacks();
        if (callback != null) {
            addCallback(callback);
        }
    }

    @Deprecated
    public final void setFetchAllCallback(@NonNull OnFetchAllCallback callback) {
        clearFetchAllCallbacks();
        addFetchAllCallback(callback);
    }

    /**
     * Removing the head sublist moves the server rows down to index 0, and the history is cleared
     * so every page can be requested again.
     */
    public void removePreloadedItems() {
        if (preloadedCount > 0) {
            items.subList(0, preloadedCount).clear();
            preloadedCount = 0;
            clearFetchHistory();
        }
    }


    /**
     * Moves the non-null server rows from the old offset to the new one. For example, going from 0
     * to 3 with [a,b,c] writes a,b,c to indices 3..5; indices 0..2 keep their old values until the
     * caller writes the preloaded rows. With an empty list, only the count changes.
     */
    public final void setPreloadedItemCount(int preloadItemCountNew) {
        if (items.size() > 0 && preloadedCount != preloadItemCountNew) {
            int countOld = (preloadedCount < 0) ? 0 : preloadedCount;

            SparseArray<E> replaceItems = new SparseArray<>();
            for (int i=0; i<items.size(); i++) {
                if (i >= countOld) {
                    E item = items.get(i);
                    if (item != null) {
                        replaceItems.put(i - countOld + preloadItemCountNew, item);
                    }
                }
            }
            for (int i=0; i<replaceItems.size(); i++) {
                int index = replaceItems.keyAt(i);
                E item = replaceItems.valueAt(i);
                setItemAt(index, item);
                updatePhotoItem(index, item);
            }
        }
        preloadedCount = preloadItemCountNew;
    }

    public final int getPreloadedItemCount() {
        return preloadedCount;
    }

    public final void clearFetchHistory() {
        fetchHistory.clear();
    }

    public final boolean canWrite() {
        return ItemProperties.Ownership.canWrite(ownership);
    }

    public boolean isRunning() {
        // Also true while the last page handed out is still queued on the stack.
        return running || fetchStack.contains(pendingStartNum);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isFolderOnly() {
        return folderOnly;
    }

    public int getFetchHistorySize() {
        return fetchHistory.size();
    }

    public String getItemText(int position) throws NoSuchMethodException {
        return null;
    }

    public String getItemHighlightedText(int position) throws NoSuchMethodException {
        return null;
    }

    public String getSort() {
        return (sortType == null) ? null : sortType.getSort();
    }

    public String getPath() {
        return this.path;
    }

    public int getItemsPerRequestCount() {
        return this.itemsPerRequest;
    }

    public int getItemCount() {
        // With an unknown count and no preloaded rows, this returns -1.
        return itemCount + preloadedCount;
    }

    public int getPhotoPosition() {
        return this.photoPosition;
    }

    public int getPhotoItemCount() {
        return photoItems.size();
    }

    public ViewerModel getPhotoItemValue(int photoPosition) {
        if (photoPosition >= 0 && photoPosition < photoItems.size()) {
            return photoItems.valueAt(photoPosition);
        }
        return null;
    }

    /**
     * Linear scan using isSameItem; -1 when the photo's item is no longer in the list.
     */
    public int getFetcherItemPosition(int photoPosition) {
        if (photoPosition >= 0 && photoPosition < photoItems.size()) {
            ViewerModel model = photoItems.valueAt(photoPosition);
            return IterableUtils.indexOf(items, model::isSameItem);
        }
        return RecyclerView.NO_POSITION;
    }

    public int getPhotoItemPosition(int fetcherPosition) {
        // A position equal to the list size is mapped through the last item.
        if (items.size() > 0 && fetcherPosition == items.size()) {
            E item = items.get(fetcherPosition - 1);
            return SparseArrayUtils.indexOfValue(photoItems, viewerModel -> viewerModel.isSameItem(item));
        } else if (fetcherPosition >= 0 && fetcherPosition < items.size()) {
            E item = items.get(fetcherPosition);
            return SparseArrayUtils.indexOfValue(photoItems, viewerModel -> viewerModel.isSameItem(item));
        }
        return RecyclerView.NO_POSITION;
    }

    public SparseArray<ViewerModel> getPhotoItems() {
        return photoItems;
    }

    @Nullable
    public E getItem(int position) {
        if(position < 0) {
            return null;
        }
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public List<E> getItems() {
        return items;
    }

    public void setPhotoPosition(int position) {
        this.photoPosition = position;
    }

    public final String getOwnership() {
        return this.ownership;
    }

    public int getFirstVisibleScrollY() {
        return firstVisibleScrollY;
    }

    public void setFirstVisibleScrollY(int firstVisibleScrollY) {
        this.firstVisibleScrollY = firstVisibleScrollY;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public void setFirstVisiblePosition(int firstVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;
    }

    public void resetFirstVisibleView() {
        firstVisibleScrollY = 0;
        firstVisiblePosition = RecyclerView.NO_POSITION;
    }

    /**
     * Stopping the scroll first means the first visible position and its offset come from the same
     * settled layout. For layout managers other than LinearLayoutManager, firstVisiblePosition
     * keeps its previous value.
     */
    public void setFirstVisibleViewForRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            recyclerView.stopScroll();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
            View firstChild = recyclerView.getChildAt(0);
            firstVisibleScrollY = (firstChild != null) ? firstChild.getTop() : 0;
        } else {
            resetFirstVisibleView();
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFolderOnly(boolean folderOnly) {
        this.folderOnly = folderOnly;
    }

    public SparseArray<E> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Re-keys checked items by their current index (equals) after the list changed. Null values
     * and items no longer in the list are dropped.
     */
    public void recheckItemsFromValue() {
        SparseArray<E> newSelectedItems = checkedItems.clone();
        checkedItems.clear();
        for (int i = 0; i < newSelectedItems.size(); i++) {
            E data = newSelectedItems.valueAt(i);
            if (data != null) {
                int index = items.indexOf(data);
                if (index >= 0) {
                    checkedItems.put(index, data);
                }
            }
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCheckable(int pos) {
        return getItem(pos) != null;
    }

    public boolean toggleChecked(int position) {
        if (!isCheckable(position)) {
            return false;
        }
        boolean newChecked = !isChecked(position);
        setChecked(position, newChecked);
        return newChecked;
    }

    public void setChecked(int position, boolean isChecked) {
        if (!isCheckable(position)) {
            return;
        }
        if (isChecked) {
            // Stores the current object, which later identity lookups such as isChecked and
            // removeItem compare against.
            checkedItems.put(position, getItem(position));
        } else {
            checkedItems.remove(position);
        }
    }

    /**
     * Rows holding the empty filler are skipped by isCheckable, so with unfetched pages
     * isAllChecked can stay false after this call.
     */
    public void checkAll() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            setChecked(i, true);
        }
    }

    public void uncheckAll() {
        clearCheckedItems();
    }

    public boolean hasChecked() {
        return getCheckedCount() > 0;
    }

    public boolean isAllChecked() {
        if (checkedItems.size() <= 0) { return false; }
        else {
            return checkedItems.size() == getItemCount();
        }
    }

    public int getCheckedCount() {
        return checkedItems.size();
    }

    public boolean isChecked(int pos) {
        // SparseArray.indexOfValue compares with ==, so a checked entry matches only the same
        // object now stored at that position.
        return checkedItems.indexOfValue(getItem(pos)) >= 0;
    }

    public void clearCheckedItems() {
        checkedItems.clear();
    }

    public void setType(ItemFetchManager.ItemType itemType) {
        this.itemType = itemType;
    }

    public ItemFetchManager.ItemType getType() {
        return itemType;
    }

    protected void addFetchHistory(int num) {
        if (fetchHistory != null) {
            fetchHistory.add(num);
        }
    }

    protected void removeFetchHistory(int num) {
        if (fetchHistory != null) {
            fetchHistory.remove(num);
        }
    }

    /**
     * Ceiling division: itemCount 250 gives 3 pages, and an unknown -1 gives 0, which the history
     * always meets. The next stacked page is started before the listeners run.
     */
    public final void notifyFetchComplete() {
        int totalPageCount = (itemCount + (itemsPerRequest - 1)) / itemsPerRequest;
        Timber.d("%s.notifyFetchComplete() %s/%s",
                getClass().getSimpleName(),
                fetchHistory.size(),
                totalPageCount);

        fetchTopOfStack();

        Iterator<OnFetchCallback> refListItr = callbacks.descendingIterator();
        while (refListItr.hasNext()) {
            OnFetchCallback ref = refListItr.next();
            ref.onFetchComplete();
        }

        if (fetchHistory.size() >= totalPageCount) {
            notifyFetchAllCompleted();
        }

        running = false;
    }

    /**
     * OnFetchCallbacks always hear this. OnFetchAllCallbacks hear it only after fetchAll, and
     * because the flag stays set until removeAll, later completions notify them again.
     */
    private void notifyFetchAllCompleted() {

        Timber.d("%s.notifyFetchAllCompleted()", getClass().getSimpleName());

        Iterator<OnFetchCallback> refListItr = callbacks.descendingIterator();
        while (refListItr.hasNext()) {
            OnFetchCallback ref = refListItr.next();
            ref.onFetchAllComplete();
        }

        if (fetchAllRequested) {
            Iterator<OnFetchAllCallback> refListItr2 = fetchAllCallbacks.descendingIterator();
            while (refListItr2.hasNext()) {
                OnFetchAllCallback ref = refListItr2.next();
                ref.onFetchAllComplete();
            }
        }
        running = false;
    }

    public final void notifyFetchError(int errorCode, @Nullable String errorMessage) {
        Timber.d("notifyFetchError() errorCode=%s, message=%s", errorCode, errorMessage);
        // Logs the calling frame so the error source shows up in debug output.
        Timber.d("notifyFetchError() from \n%s", TraceUtils.getCaller(2));

        errorOccurred = true;
        Iterator<OnFetchCallback> refListItr = callbacks.descendingIterator();
        while (refListItr.hasNext()) {
            OnFetchCallback ref = refListItr.next();
            ref.onFetchError(errorCode, errorMessage);
        }
        running = false;
    }

    public boolean isFetched(int startNum) {
        // Aligned the same way fetch aligns pages, so any position inside a recorded page counts
        // as fetched.
        int targetStartNum = alignToRequestStart(startNum);
        return fetchHistory.contains(targetStartNum);
    }

    /**
     * Listeners always receive preloadedCount + newCount. A zero count also ends a pending
     * fetch-all, because there is nothing left to load.
     */
    public final void notifyCountChange(int newCount) {
        Iterator<OnFetchCallback> refListItr = callbacks.descendingIterator();
        while (refListItr.hasNext()) {
            OnFetchCallback ref = refListItr.next();
            ref.onCountChange(preloadedCount + newCount);
        }

        if (fetchAllRequested && newCount == 0) {
            Iterator<OnFetchAllCallback> refListItr2 = fetchAllCallbacks.descendingIterator();
            while (refListItr2.hasNext()) {
                OnFetchAllCallback ref = refListItr2.next();
                ref.onFetchAllComplete();
            }
        }
    }

    /**
     * Bound to the main looper, so every fetch hook runs on the main thread. Only message 0 is
     * used.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (preloadedCount == 0) {
                fetchPreloadedAt(0);
            }

            if (itemCount < 0) {
                running = true;
                errorOccurred = false;
                requestFetch(msg.arg1);
            } else if (itemCount == 0) {
                notifyCountChange(0);
            } else {
                if (!fetchStack.isEmpty()) {
                    // The page leaves the stack even if it is already in the history, in which
                    // case nothing is dispatched.
                    int startNum = fetchStack.pop();
                    setStartNum(startNum);
                    if (!fetchHistory.contains(startNum)) {
                        addFetchHistory(startNum);

                        running = true;
                        errorOccurred = false;

                        // negative start numbers address preloaded pages
                        if (startNum < 0) {
                            // A page start of -1 asks for offset 0, and -3 for offset 2.
                            fetchPreloadedAt(startNum * (-1) - 1);
                        } else if (startNum >= itemCount) {
                            // A page at or beyond the count is skipped but stays recorded in the
                            // history.
                            Timber.d("Skip fetch. startnum=%s, itemCount=%s", startNum, itemCount);
                        } else {
                            fetchItemsAt(startNum);
                        }
                    }
                }
            }
        }
    };
}
