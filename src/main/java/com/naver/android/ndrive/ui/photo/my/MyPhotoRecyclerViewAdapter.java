package com.naver.android.ndrive.ui.photo.my;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.core.databinding.PhotoMyHeaderBinding;
import com.naver.android.ndrive.core.databinding.PhotoMyItemBinding;
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem;
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.photo.DateHeaderViewAdapter;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.photo.my.holder.HeaderViewHolder;
import com.naver.android.ndrive.ui.photo.my.holder.PhotoViewHolder;
import com.naver.android.ndrive.ui.photo.my.holder.RecycleAwareViewHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter of the photo timeline (my photos, videos, saved GIFs, auto albums). Rows are date
 * headers (view type 1) and photo cells (view type 2); the upload status header has id -1.
 * Adapter positions include header rows, so they go through getFetcherPosition before reaching
 * the fetcher.
 */
public class MyPhotoRecyclerViewAdapter extends DateHeaderViewAdapter
        implements ListPreloader.PreloadModelProvider<Uri>, ListPreloader.PreloadSizeProvider<Uri> {

    public enum TYPE {
        GENERAL,
        UPLOAD_SELECT
    }

    /**
     * At most this many items may be checked, 0 or less for no limit.
     */
    public int maxFileSelectCount = 0;

    /**
     * Items larger than this may not be checked, 0 or less for no limit.
     */
    public long maxFileSize = 0L;

    /**
     * Posted with the limit when a group check would pass maxFileSelectCount.
     */
    public final MutableLiveData<Integer> maxFileCountSelected = new MutableLiveData<>();

    /**
     * Posted with the limit when a group check met items larger than maxFileSize.
     */
    public final MutableLiveData<Long> maxFileSizeSelected = new MutableLiveData<>();

    /**
     * Counts of the upload status header (id -1).
     */
    public final MyPhotoTransferStatusInfo transferStatusInfo = new MyPhotoTransferStatusInfo();

    private final ItemDataContainer itemDataContainer = new ItemDataContainer();

    /**
     * Cell size recorded by the first laid out cell; thumbnails and preloads use it.
     */
    private int[] viewSize;

    public MyPhotoRecyclerViewAdapter(Context context, boolean hasHeader) {
        super(context, hasHeader);
    }

    public MyPhotoRecyclerViewAdapter(Context context, boolean hasHeader, boolean isSlideshowEnabled) {
        super(context, hasHeader, isSlideshowEnabled);
    }

    @NonNull
    @Override
    public RecycleAwareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new HeaderViewHolder(screenName, PhotoMyHeaderBinding.inflate(inflater, parent, false), isSlideshowEnabled);
        }
        return new PhotoViewHolder(PhotoMyItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleAwareViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(position, itemDataContainer);
        } else if (holder instanceof PhotoViewHolder) {
            int fetcherPosition = getFetcherPosition(position);
            // Binding asks the fetcher to load this position, so scrolling pulls in missing pages.
            fetcher.fetch(fetcherPosition);
            ((PhotoViewHolder) holder).bind(fetcherPosition, itemDataContainer);
        }
    }

    public MyPhotoItemFetcher getItemFetcher() {
        return fetcher instanceof MyPhotoItemFetcher ? (MyPhotoItemFetcher) fetcher : null;
    }

    public MyPhoto getItem(int position) {
        if (fetcher == null) {
            return null;
        }
        Object item = fetcher.getItem(getFetcherPosition(position));
        return item instanceof MyPhoto ? (MyPhoto) item : null;
    }

    @Override
    public long getItemHeaderId(Timeline timeline, int position) {
        if (fetcher == null) {
            return 0;
        }
        Object item = fetcher.getItem(position);
        if (!(item instanceof MyPhoto)) {
            return 0;
        }
        MyPhoto photo = (MyPhoto) item;
        if (timeline.isYear()) {
            return photo.getYearHeaderId();
        } else if (timeline.isMonth()) {
            return photo.getMonthHeaderId();
        } else {
            return photo.getDailyHeaderId();
        }
    }

    @Override
    public HeaderData getHeaderData(Timeline timeline, long headerId) {
        return getHeaderMap(timeline).get(headerId);
    }

    @NonNull
    @Override
    public Map<Long, HeaderData> getHeaderMap(Timeline timeline) {
        MyPhotoItemFetcher itemFetcher = getItemFetcher();
        if (itemFetcher == null) {
            return new LinkedHashMap<>();
        }
        if (timeline.isYear()) {
            return itemFetcher.getYearHeaderMap();
        } else if (timeline.isMonth()) {
            return itemFetcher.getMonthHeaderMap();
        } else {
            return itemFetcher.getDailyHeaderMap();
        }
    }

    /**
     * Redraws the upload status header, which sits at position 0 when there are preloaded items.
     */
    public void updateTransferHeaderStatus() {
        HeaderData headerData = getHeaderData(0);
        if (headerData != null && headerData.getHeaderId() == -1) {
            notifyItemChanged(0, new Object());
        }
    }

    /**
     * Status 6 (uploading) switches the upload header to its "uploading" wording.
     */
    public void updateTransferItemStatus(int fetcherPosition, int status) {
        transferStatusInfo.setStatus(status);
        notifyItemChanged(getAdapterPosition(fetcherPosition), new Object());
        updateTransferHeaderStatus();
    }

    /**
     * Checks or unchecks every item of the group starting at fetcherPosition. Pending uploads are
     * skipped, and so are items past maxFileSize or past maxFileSelectCount when checking.
     * Returns whether the whole group ends up checked.
     */
    private boolean checkGroup(int fetcherPosition, boolean toChecked, HeaderData headerData) {
        if (fetcher == null || headerData == null) {
            return false;
        }
        int end = Math.min(fetcherPosition + headerData.getTotalCount(), fetcher.getItemCount());
        int selected = 0;
        boolean sizeExceeded = false;
        boolean countExceeded = false;
        for (int position = fetcherPosition; position < end; position++) {
            Object item = fetcher.getItem(position);
            if (item instanceof MyPhotoTransferItem) {
                continue;
            }
            if (!toChecked) {
                fetcher.setChecked(position, false);
                continue;
            }
            if (fetcher.isChecked(position)) {
                selected++;
                continue;
            }
            if (maxFileSize > 0 && item instanceof MyPhoto && ((MyPhoto) item).getFileSize() > maxFileSize) {
                sizeExceeded = true;
                continue;
            }
            if (maxFileSelectCount > 0 && fetcher.getCheckedCount() >= maxFileSelectCount) {
                countExceeded = true;
                break;
            }
            fetcher.setChecked(position, true);
            selected++;
        }
        headerData.setSelectedCount(selected);
        if (countExceeded) {
            maxFileCountSelected.setValue(maxFileSelectCount);
        }
        if (sizeExceeded) {
            maxFileSizeSelected.setValue(maxFileSize);
        }
        if (onGroupButtonClickListener != null) {
            onGroupButtonClickListener.onGroupCheckButtonClick();
        }
        notifyDataSetChanged();
        return toChecked && selected >= headerData.getTotalCount();
    }

    @NonNull
    @Override
    public List<Uri> getPreloadItems(int position) {
        MyPhoto item = getItem(position);
        if (item == null || item instanceof MyPhotoTransferItem) {
            return Collections.emptyList();
        }
        return Collections.singletonList(ThumbnailUrl.buildPhotoUrl(ModelConverter.toPropStat(item), ThumbnailType.TYPE_FF48));
    }

    @Nullable
    @Override
    public RequestBuilder<Drawable> getPreloadRequestBuilder(@NonNull Uri uri) {
        return Glide.with(context).load(uri).override(viewSize != null ? viewSize[0] : -1);
    }

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull Uri uri, int adapterPosition, int itemPosition) {
        return viewSize;
    }

    /**
     * Gives view holders read access to adapter state and lets them check a group, without
     * exposing the adapter itself.
     */
    public class ItemDataContainer {
        public Timeline getTimeline() {
            return timeline;
        }

        public ListMode getListMode() {
            return listMode;
        }

        public HeaderData getHeaderData(int headerPosition) {
            return MyPhotoRecyclerViewAdapter.this.getHeaderData(headerPosition);
        }

        public int getFetcherPosition(int adapterPosition) {
            return MyPhotoRecyclerViewAdapter.this.getFetcherPosition(adapterPosition);
        }

        public String getDateText(long headerId) {
            return formatHeaderTitle(headerId);
        }

        public boolean onHeaderCheck(int fetcherPosition, boolean toChecked, HeaderData headerData) {
            return checkGroup(fetcherPosition, toChecked, headerData);
        }

        public RecyclerItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public MyPhotoItemFetcher getItemFetcher() {
            return MyPhotoRecyclerViewAdapter.this.getItemFetcher();
        }

        public MyPhotoTransferStatusInfo getTransferStatusInfo() {
            return transferStatusInfo;
        }

        public int[] getViewSize() {
            return viewSize;
        }

        public void setViewSize(int[] size) {
            viewSize = size;
        }

        /**
         * GIFs animate in place only in a list without headers (the saved GIF list).
         */
        public boolean isAnimateGifImage() {
            return !hasHeader;
        }
    }
}
