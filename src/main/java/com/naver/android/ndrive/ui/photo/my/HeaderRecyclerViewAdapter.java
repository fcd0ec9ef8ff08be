/*
 * Feeds a RecyclerView with photo cells interleaved with date header rows for a daily, monthly or
 * yearly timeline. Photo data comes from a HeaderItemFetcher. buildHeaderMap walks its items and
 * records, keyed by adapter position, a header before the first item of each new header id, so
 * adapter positions count headers while fetcher positions do not; getFetcherPosition and
 * getHeaderPositionForItem translate between the two. Binding a row asks the fetcher to fetch that
 * position before the holder reads it. A header's check button selects or clears its whole group
 * through checkHeaderItems, which swaps the fetcher's callback for a GroupCheckListener and
 * fetches unloaded pages first.
 */
package com.naver.android.ndrive.ui.photo.my;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailLoader;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.photo.GroupActionListener;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

import common.mobile.app.base.ActivityContext;
import common.mobile.app.base.util.lang.extra.commons.StringUtils;
import common.mobile.app.base.util.lang.extra.commons.time.DateUtils;
import common.mobile.app.feature.data.fetcher.ItemFetcher;
import common.mobile.app.feature.data.fetcher.group.GroupCheckListener;
import common.mobile.app.feature.data.fetcher.header.HeaderItemFetcher;
import common.mobile.app.feature.data.model.PropStatConverter;
import common.mobile.app.feature.data.model.VideoItem;
import common.mobile.app.feature.data.model.photo.PhotoItem;
import common.mobile.app.feature.data.model.photo.PhotoItemBase;
import common.mobile.app.feature.mode.ListMode;
import common.mobile.app.feature.mode.Timeline;
import common.mobile.app.feature.view.list.recycler.listener.ItemClickListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

import timber.log.Timber;

/**
 * Implements Glide's preload providers so a ListPreloader can request upcoming cells' FF48
 * thumbnails at the measured cell size.
 */
public class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ListPreloader.PreloadModelProvider<Uri>, ListPreloader.PreloadSizeProvider<Uri> {

    public enum AdapterType {
        GENERAL,
        UPLOAD_SELECT
    }

    public String screenName;

    public Timeline timeline;
    public AdapterType type;

    private final ActivityContext context;
    private final RequestManager glideManager;
    /**
     * Width and height of a measured photo cell, set on the first bind with a non-zero size and
     * cleared by setTimeline. Null means unknown, which turns preloading off and makes thumbnails
     * fall back to the view's own width.
     */
    private int[] thumbnailSize;

    public ListMode listMode;
    private HeaderItemFetcher itemFetcher;
    /**
     * Maps the adapter position of each header row to its data. Keys ascend because buildHeaderMap
     * appends them in item order, which the early breaks in the position lookups depend on.
     */
    private SparseArray<HeaderData> positionBasedHeaderDataMap;
    public ItemClickListener onItemClickListener;
    public GroupActionListener onGroupButtonClickListener;
    public boolean hasHeader;
    /**
     * Header id last drawn by loadScrollerThumbnail; starts at 0.
     */
    private long lastHeaderId;
    private ProgressDialog progressDialog;

    /**
     * Holds the pending background header build so a newer resetHeaderList can cancel it.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The fetcher's callback as it was before a group check, restored when the progress dialog is
     * cancelled.
     */
    private ItemFetcher.FetchCallback callback;

    public HeaderRecyclerViewAdapter(NDriveBaseActivity context, boolean hasHeader) {
        this.context = context;
        // Glide requests made through this manager follow the activity's lifecycle.
        glideManager = Glide.with(context);
        positionBasedHeaderDataMap = new SparseArray<>();
        timeline = Timeline.PHOTO_DAILY;
        listMode = ListMode.NORMAL;
        type = AdapterType.GENERAL;
        this.hasHeader = hasHeader;
    }

    /**
     * Marks every header of the current timeline as fully selected by setting its selected count
     * to its total. Only the counts change, not the fetcher's check state, and rows show the
     * change when next bound.
     */
    public void checkAllHeader() {
        HashMap<Long, HeaderData> headerDataHashMap;
        switch (timeline) {
            case PHOTO_YEAR:
                headerDataHashMap = itemFetcher.getYearHeaderMap();
                break;
            case PHOTO_MONTH:
                headerDataHashMap = itemFetcher.getMonthHeaderMap();
                break;
            default:
                headerDataHashMap = itemFetcher.getDailyHeaderMap();
        }
        for (Long key : headerDataHashMap.keySet()) {
            headerDataHashMap.get(key).setSelectedCount(headerDataHashMap.get(key).getTotalCount());
        }
    }

    /**
     * Counterpart of checkAllHeader that sets the selected count of every header in the current
     * timeline to 0.
     */
    public void clearCheckHeader() {
        HashMap<Long, HeaderData> headerDataHashMap;

        switch (timeline) {
            case PHOTO_YEAR:
                headerDataHashMap = itemFetcher.getYearHeaderMap();
                break;
            case PHOTO_MONTH:
                headerDataHashMap = itemFetcher.getMonthHeaderMap();
                break;
            default:
                headerDataHashMap = itemFetcher.getDailyHeaderMap();
        }
        for (Long key : headerDataHashMap.keySet()) {
            headerDataHashMap.get(key).setSelectedCount(0);
        }
    }

    /**
     * Converts an adapter position to a fetcher position by subtracting the headers before
     * it. For example, with headers at 0 and 4, adapter position 5 maps to 5 - 2 = 3. With no
     * headers, a position past the fetcher count returns -1. A header position maps onto the first
     * item of its own group.
     */
    public int getFetcherPosition(int viewAdapterPosition) {
        // This branch is also taken when hasHeader is false but the map still holds entries, so
        // the map is ignored then.
        if (positionBasedHeaderDataMap.size() == 0 || !hasHeader) {
            if (viewAdapterPosition >= getItemFetcherCount()) {
                return -1;
            }
            return viewAdapterPosition;
        }
        int position = 0;
        for (int i = 0; i < positionBasedHeaderDataMap.size(); i++) {
            int headerKey = positionBasedHeaderDataMap.keyAt(i);
            // Keys are ascending, so the loop can stop at the first header at or past the position.
            if (headerKey < viewAdapterPosition) {
                position++;
            } else {
                break;
            }
        }
        return viewAdapterPosition - position;
    }

    /**
     * viewAdapterPosition 이 속한 HeaderData의 위치를 반환한다.
     * @param viewAdapterPosition 사진 아이템이 전체 아이템 중 몇번째 아이템인가?
     * @return HeaderData의 Map 상에서의 key (어댑터 위치)
     */
    public int getHeaderPositionForItem(int viewAdapterPosition) {
        // Example with headers at 0 and 4: positions 1 to 3 give 0, and positions 4 to 6 give 4.
        // An empty map gives 0, which then finds no header in the map.
        int headerPosition = 0;
        for (int i = 0; i < positionBasedHeaderDataMap.size(); i++) {
            int headerKey = positionBasedHeaderDataMap.keyAt(i);
            if (headerKey <= viewAdapterPosition) {
                headerPosition = headerKey;
            } else {
                break;
            }
        }
        return headerPosition;
    }

    /**
     * A header position yields the first photo of its group, because getFetcherPosition maps it
     * there.
     */
    public PhotoItem getItem(int position) {
        if (itemFetcher == null) {
            return null;
        }
        return (PhotoItem) itemFetcher.getItem(getFetcherPosition(position));
    }

    @Override
    public int getItemCount() {
        if (itemFetcher == null) {
            return 0;
        }
        // Each header occupies its own row, so the row count is items plus headers.
        return itemFetcher.getItemCount() + positionBasedHeaderDataMap.size();
    }

    public int getItemFetcherCount() {
        if (itemFetcher == null) {
            return 0;
        }
        return itemFetcher.getItemCount();
    }

    // 1: 헤더, 2: 사진 아이템
    @Override
    public int getItemViewType(int position) {
        if (positionBasedHeaderDataMap.size() == 0) {
            return 2;
        }
        // SparseArray.get returns null for positions that are not header keys, which makes those
        // rows photo rows.
        HeaderData headerData = positionBasedHeaderDataMap.get(position);
        if (headerData != null) {
            return 1;
        }
        return 2;
    }

    public ListMode getListMode() {
        return listMode;
    }

    /**
     * Looks up, by reference, the fetcher's daily header object for headerId whatever the
     * timeline, and returns the adapter position it was stored under. Returns 0 when there is no
     * fetcher or no match.
     */
    public int getListPositionAtHeaderId(long headerId) {
        if (itemFetcher == null) {
            return 0;
        }
        int index = positionBasedHeaderDataMap.indexOfValue(itemFetcher.getDailyHeader(headerId));
        if (index < 0) {
            return 0;
        }
        return positionBasedHeaderDataMap.keyAt(index);
    }
    @NonNull
    @Override
    public List<Uri> getPreloadItems(int position) {
        PhotoItemBase item = getItem(position);
        // Returns no preload while the cell size is unknown or outside the daily timeline, and for
        // rows without a file id.
        if (item == null
                || thumbnailSize == null
                || !timeline.isDaily()
                || StringUtils.isEmpty(item.getFileId())) {
            return Collections.emptyList();
        }
        // This FF48 URL matches the one bindThumbnail builds for its small thumbnail request.
        Uri targetUri = ImageUrlBuilder.buildPhotoUrl(context, PropStatConverter.toPropStat(item), ThumbnailType.TYPE_FF48);
        return Collections.singletonList(targetUri);
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Returns the formatted date of the header shared by all checked items, or null when nothing
     * is checked or the items span two headers. For example, two items from the same day under the
     * daily timeline give that day's title; one more from another day gives null.
     */
    public String getSelectedHeaderTitle() {
        SparseArray<PhotoItem> selectedItem = itemFetcher.getCheckedItems();

        // -1 marks that no checked item has been seen yet.
        long headerId = -1;
        for (int i = 0; i < selectedItem.size(); i++) {
            PhotoItem photoItem = selectedItem.valueAt(i);
            long selectedItemId;
            switch (timeline) {
                case PHOTO_YEAR:
                    selectedItemId = photoItem.getYearHeaderId();
                    break;
                case PHOTO_MONTH:
                    selectedItemId = photoItem.getMonthHeaderId();
                    break;
                default:
                    selectedItemId = photoItem.getDailyHeaderId();
            }
            if (headerId == -1) {
                headerId = selectedItemId;
            } else if (headerId != selectedItemId) {
                return null;
            }
        }
        if (headerId == -1) {
            return null;
        }
        return formatHeaderDate(headerId);
    }

    public Timeline getTimeline() {
        return timeline;
    }

    /**
     * 스크롤링 중일 때 렌더링 되는 썸네일과 날짜를 로딩한다.
     *
     * @param position 리사이클러뷰에서 가장 위쪽에 펼쳐져 있는 아이템 index (스크롤중일 때 기준)
     * @param imageView 썸네일 ImageView
     * @param textView 날짜 TextView
     */
    public void loadScrollerThumbnail(int position, ImageView imageView, TextView textView) {
        // The scroller shows the group that contains the top visible position, header included.
        int positionForItem = getHeaderPositionForItem(position);
        HeaderData headerData = positionBasedHeaderDataMap.get(positionForItem);
        if (headerData == null) {
            return;
        }

        // Skipping an unchanged group avoids restarting the thumbnail load and reformatting the
        // date on every scroll event within the same group.
        if (lastHeaderId == headerData.getHeaderId()) {
            return;
        }

        VideoItem propStat = PropStatConverter.toPropStat(headerData);
        if (propStat != null) {
            bindThumbnail(imageView, propStat);
        }

        // Always uses the daily format, whichever timeline is shown.
        String headerTitleFormat = context.getResources().getString(R.string.photo_device_date_format_daily);
        textView.setText(new SimpleDateFormat(headerTitleFormat, Locale.getDefault()).format(new Date(headerData.getHeaderId())));
        lastHeaderId = headerData.getHeaderId();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For a header row this is the fetcher position of its group's first photo. The fetch runs
        // before bind so the fetcher can load the page holding the position; the holder then reads
        // whatever is already loaded.
        int fetcherPosition = getFetcherPosition(position);
        itemFetcher.fetch(context, fetcherPosition);

        if (getItemViewType(position) == 1) {
            ((HeaderViewHolder) holder).bind(position);
        } else {
            ((PhotoViewHolder) holder).bind(fetcherPosition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 is a header; any other value builds a photo cell.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_my_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_my_item, parent, false);
            return new PhotoViewHolder(view);
        }
    }

    public void resetHeaderList() {
        // Clearing disposes a build still in flight, so only the most recent call can replace the
        // map.
        disposables.clear();
        // The map is built on a computation thread and swapped in on the main thread, so the
        // adapter keeps serving the old map until the new one is ready.
        Disposable disposable = Single.<SparseArray<HeaderData>>create(emitter -> emitter.onSuccess(buildHeaderMap()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(valueAt -> {
                    positionBasedHeaderDataMap = valueAt;
                    notifyDataSetChanged();
                });
        disposables.add(disposable);
    }

    /**
     * 동기적으로 HeaderList를 즉시 업데이트한다.
     */
    public void resetHeaderListNow() {
        // Builds on the calling thread. A build still pending from resetHeaderList is not
        // cancelled and will replace this map when it completes.
        positionBasedHeaderDataMap = buildHeaderMap();
        notifyDataSetChanged();
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    /**
     * Call this after the item at this adapter position has been toggled in the fetcher. The
     * item's new check state decides whether its group's selected count goes up or down by one.
     */
    public void setHeaderCheckCount(int position) {
        int positionForItem = getHeaderPositionForItem(position);
        HeaderData headerData = positionBasedHeaderDataMap.get(positionForItem);
        if (headerData == null) {
            return;
        }
        if (itemFetcher.isChecked(getFetcherPosition(position))) {
            headerData.incrementSelectCount();
        } else {
            headerData.decrementSelectCount();
        }
    }

    public void setItemFetcher(HeaderItemFetcher itemFetcher) {
        this.itemFetcher = itemFetcher;
        // An empty fetcher is asked for its first page instead of having headers built. A null
        // fetcher falls through to the reset, which yields an empty header map.
        if (itemFetcher != null && itemFetcher.getItemCount() <= 0) {
            itemFetcher.fetch(context, 0);
        } else {
            resetHeaderList();
        }
    }

    public void setListMode(ListMode listMode) {
        this.listMode = listMode;
    }

    public void setOnGroupButtonClickListener(GroupActionListener onGroupButtonClickListener) {
        this.onGroupButtonClickListener = onGroupButtonClickListener;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setTimeline(Timeline timeline) {
        this.timeline = timeline;
        // 타임라인 바뀌었으니 리셋
        this.thumbnailSize = null;
    }

    public void setType(AdapterType type) {
        this.type = type;
    }

    /**
     * Picks Calendar.MONTH, YEAR or DATE from the timeline and truncates the header time to that
     * field before it is formatted.
     */
    private Date truncateHeaderDate(long aTime) {
        int field;
        if (timeline.isMonth()) {
            field = Calendar.MONTH;
        } else if (timeline.isYear()) {
            field = Calendar.YEAR;
        } else {
            field = Calendar.DATE;
        }
        return DateUtils.truncate(new Date(aTime), field);
    }

    @Nullable
    @Override
    public RequestBuilder<Drawable> getPreloadRequestBuilder(@NonNull Uri uri) {
        // Glide's single-value override applies the cell width to both dimensions; -1 is passed
        // while the width is unknown.
        return glideManager
                .load(uri)
                .override(thumbnailSize != null ? thumbnailSize[0] : -1);
    }

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull Uri uri, int adapterPosition, int itemPosition) {
        // Null until a cell has been measured.
        return thumbnailSize;
    }

    private void bindThumbnail(ImageView target, VideoItem propStat) {
        if (target == null) {
            return;
        }
        // The cached cell width wins. Before measurement the view's current width is used, which
        // may be 0 before layout.
        int size = thumbnailSize != null ? thumbnailSize[0] : target.getWidth();
        ThumbnailType resizeType = ThumbnailType.getCropType(size);
        Uri thumbnail48 = ImageUrlBuilder.buildPhotoUrl(context, propStat, resizeType);
        // A small FF48 image is loaded alongside as Glide's thumbnail request, so something shows
        // before the cropped image arrives.
        Uri savedThumbnail = ImageUrlBuilder.buildPhotoUrl(context, propStat, ThumbnailType.TYPE_FF48);

        target.setScaleType(ImageView.ScaleType.FIT_XY);

        // Without a URL the loading placeholder is shown and no request is made.
        if (thumbnail48 == null) {
            target.setImageResource(R.drawable.img_loading_photo_thum_no_border);
        } else {
            // The signature built from the URL string keys the cache entry, and the request runs
            // at low priority with a 400 ms cross-fade.
            Glide.with(context)
                    .load(thumbnail48)
                    .thumbnail(ThumbnailLoader.makeRequestBuilder(context, savedThumbnail, target.getWidth(), target.getHeight()))
                    .signature(new ProfileSignature(context, thumbnail48.toString()))
                    .error(R.drawable.img_loading_photo_thum_no_border)
                    .override(thumbnailSize != null ? thumbnailSize[0] : -1)
                    .centerCrop()
                    .priority(Priority.LOW)
                    .transition(DrawableTransitionOptions.withCrossFade(400))
                    .into(target);
        }
    }

    /**
     * ItemFetcher 로 부터 조회한 사진정보를 기반으로, 연,월,일을 기준으로 하는 헤더를 생성한다.
     */
    private SparseArray<HeaderData> buildHeaderMap() {
        // Each header key is the header count so far plus the item index. With items 0 to 2 on day
        // A and 3 to 4 on day B, A goes at 0 and B at 1 + 3 = 4, leaving photos at 1 to 3 and 5 to
        // 6.
        SparseArray<HeaderData> headerPositionDateMap = new SparseArray<>();

        if (hasHeader && itemFetcher != null) {
            // Ids that already have a header, so each id gets exactly one header, placed before
            // the first item that carries it.
            Set<Long> checkHeaderMap = new HashSet<>();

            for (int i = 0; i < itemFetcher.getItems().size(); i++) {
                PhotoItem photoItem = itemFetcher.getItem(i);
                if (photoItem == null) {
                    Timber.tag("NullCheck").i("MyPhoto data is null. ItemFetcher size = %d, Access index = %d",
                            itemFetcher.getItems().size(), i);
                    // The first missing item ends the walk, so items after it get no headers in
                    // this build.
                    break;
                }

                long headerId = 0;
                HeaderData headerData;

                switch (timeline) {
                    case PHOTO_YEAR:
                        headerId = photoItem.getYearHeaderId();
                        break;
                    case PHOTO_MONTH:
                        headerId = photoItem.getMonthHeaderId();
                        break;
                    default:
                        headerId = photoItem.getDailyHeaderId();
                        break;
                }

                if (!checkHeaderMap.contains(headerId)) {
                    checkHeaderMap.add(headerId);

                    switch (timeline) {
                        case PHOTO_YEAR:
                            headerData = itemFetcher.getYearHeader(headerId);
                            break;
                        case PHOTO_MONTH:
                            headerData = itemFetcher.getMonthHeader(headerId);
                            break;
                        default:
                            headerData = itemFetcher.getDailyHeader(headerId);
                            break;
                    }

                    // The header data comes from the fetcher; its id is set to the key that was
                    // used to find it.
                    headerData.setHeaderId(headerId);
                    headerPositionDateMap.append(headerPositionDateMap.size() + i, headerData);
                }
            }
        }
        return headerPositionDateMap;
    }

    private String formatHeaderDate(long headerId) {
        // This value is kept only if the timeline is none of year, month or daily.
        String headerTitleFormat = "yyyy.MM.dd";

        if (timeline.isYear()) {
            headerTitleFormat = context.getResources().getString(R.string.photo_device_date_format_yearly);
        } else if (timeline.isMonth()) {
            headerTitleFormat = context.getResources().getString(R.string.photo_device_date_format_monthly);
        } else if (timeline.isDaily()) {
            Calendar headerCal = Calendar.getInstance();
            headerCal.setTimeInMillis(headerId);
            // 헤더의 날짜와 현재 날짜의 년도가 같을 경우엔 년도를 생략한다.
            if (Calendar.getInstance().get(Calendar.YEAR) == headerCal.get(Calendar.YEAR)) {
                headerTitleFormat = context.getResources().getString(R.string.photo_device_date_format_daily_no_year);
            } else {
                headerTitleFormat = context.getResources().getString(R.string.photo_device_date_format_daily);
            }
        }

        // The id is truncated to its year, month or day first, then formatted in the default
        // locale.
        return new SimpleDateFormat(headerTitleFormat, Locale.getDefault()).format(truncateHeaderDate(headerId));
    }

    private boolean checkHeaderItems(int itemStartPosition, boolean isCheck, HeaderData headerData) {
        // Saved so that cancelling the progress dialog can give the fetcher its previous callback
        // back.
        callback = itemFetcher.getCallback();

        showProgressDialog(headerData.getTotalCount());

        GroupCheckListener groupCheckListener = new GroupCheckListener(context, itemFetcher, callback, progressDialog, headerData);
        groupCheckListener.setChecked(isCheck);
        groupCheckListener.setStart(itemStartPosition);

        groupCheckListener.setOnGroupButtonClickListener(onGroupButtonClickListener);

        // From here on, fetch results go to the group listener, which was given the saved
        // callback, the dialog and the header.
        itemFetcher.setCallback(groupCheckListener);

        boolean fetchRequired = false;
        // Covers the group's totalCount fetcher positions from the start. Each unloaded position
        // (resource number 0) triggers one fetch, and the index then jumps one request's worth
        // ahead. Example: start 10, total 250, 100 per request, nothing loaded: fetches happen at
        // 10, 110 and 210, for a fetch count of 3.
        for (int i = itemStartPosition; itemStartPosition + headerData.getTotalCount() > i; i++) {
            if (itemFetcher.getResourceNo(i) == 0) {
                if (!fetchRequired) {
                    fetchRequired = true;
                }
                itemFetcher.fetch(context, i);
                i += itemFetcher.getItemsPerRequestCount() - 1;
                groupCheckListener.inCreaseFetchCount();
            }
        }

        // When every item is already loaded no fetch callback will arrive, so completion is
        // signalled directly.
        if (!fetchRequired) {
            groupCheckListener.onFetchComplete();
        }

        // Returns isCheck unchanged; the caller uses it to set the buttons right away.
        return isCheck;
    }

    private void showProgressDialog(int max) {
        // Created once and reused; later calls only update the maximum to the new group's size.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(context.getString(R.string.checkheader_progress_dialog_title));
            // The dialog cannot be dismissed by back or outside touch. Its cancel button dismisses
            // it and puts back the callback saved by checkHeaderItems.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.dialog_button_cancel), (dialogInterface, i) -> {
                progressDialog.dismiss();
                itemFetcher.setCallback(callback);
            });
        }
        progressDialog.setMax(max);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo_my_header_date_text)
        TextView dateText;

        @BindView(R.id.photo_my_header_check_button_select)
        ImageView selectItem;

        @BindView(R.id.photo_my_header_check_button_unselect)
        ImageView unSelectItem;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int viewHolderPosition) {
            // viewHolderPosition is the adapter position, which is the map key for a header row.
            HeaderData headerData = positionBasedHeaderDataMap.get(viewHolderPosition);
            if (headerData == null) {
                return;
            }

            String dateString = formatHeaderDate(headerData.getHeaderId());
            dateText.setText(dateString);
            selectItem.setContentDescription(dateString + " " + itemView.getContext().getString(R.string.description_all_select_selected));
            unSelectItem.setContentDescription(dateString + " " + itemView.getContext().getString(R.string.description_all_select));

            // Leaving selection mode resets the group's selected count to 0.
            if (listMode.isNormalMode()) {
                selectItem.setVisibility(View.GONE);
                unSelectItem.setVisibility(View.GONE);
                headerData.setSelectedCount(0);
            } else {
                selectItem.setVisibility(View.GONE);
                unSelectItem.setVisibility(View.VISIBLE);
                // 헤더가 현재 선택 상태인지 여부를 판단하는 2가지 조건
                // 1) 선택 총 개수가 0 - 절대로 일 수 없다.
                // 2) TotalCount <= selectedCount 인 경우 - 이미 선택된 개수가 전체 아이템과 같거나 더 크다는 뜻이다.
                if (headerData.getSelectedCount() != 0 && headerData.getTotalCount() <= headerData.getSelectedCount()) {
                    selectItem.setVisibility(View.VISIBLE);
                    unSelectItem.setVisibility(View.GONE);
                } else {
                    selectItem.setVisibility(View.GONE);
                    unSelectItem.setVisibility(View.VISIBLE);
                }
            }
        }

        @OnClick({R.id.photo_my_header_check_button_select, R.id.photo_my_header_check_button_unselect})
        void onCheckAllClick() {
            // A holder that is no longer bound reports NO_POSITION, which finds no header and
            // makes the click a no-op.
            HeaderData headerData = positionBasedHeaderDataMap.get(getAdapterPosition());
            if (headerData == null) {
                return;
            }

            boolean isCheckAll;
            // The unselect button being visible means the group is not fully selected, so the
            // click checks all; otherwise it unchecks all.
            isCheckAll = unSelectItem.getVisibility() == View.VISIBLE;

            // The group starts at the row after the header. With headers at 0 and 4, header 4
            // gives fetcher position 5 - 2 = 3.
            if (checkHeaderItems(getFetcherPosition(getAdapterPosition() + 1), isCheckAll, headerData)) {
                selectItem.setVisibility(View.VISIBLE);
                unSelectItem.setVisibility(View.GONE);
            } else {
                selectItem.setVisibility(View.GONE);
                unSelectItem.setVisibility(View.VISIBLE);
            }
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_my_thumbnail_image)
        SquareImageView thumbnailImage;

        @BindView(R.id.photo_my_check_background_image)
        SquareImageView checkBackgroundImage;

        @BindView(R.id.photo_my_check_image)
        CheckableImageView checkImage;

        @BindView(R.id.running_time_text)
        TextView runningTimeTextView;

        @BindView(R.id.gif_type_view)
        TextView gifTypeView;

        @BindView(R.id.favorite_type_view)
        ImageView favoriteTypeView;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // The first bound cell with a non-zero size sets the size shared by all cells,
            // preloading and thumbnail loading.
            if (thumbnailSize == null && thumbnailImage.getWidth() != 0 && thumbnailImage.getHeight() != 0) {
                thumbnailSize = new int[]{thumbnailImage.getWidth(), thumbnailImage.getHeight()};
            }

            PhotoItemBase item = itemFetcher.getItem(position);
            // Only items with a file id get badges, a thumbnail and check state. For others, any
            // Glide load on the thumbnail is cleared so a recycled cell drops its old image.
            if (StringUtils.isNotEmpty(item == null ? null : item.getFileId())) {
                // Under the yearly timeline the duration, favorite and GIF badges are hidden.
                if (item.isVideo() && !timeline.isYear()) {
                    runningTimeTextView.setVisibility(View.VISIBLE);
                    runningTimeTextView.setText(item.getRunningTime());
                } else {
                    runningTimeTextView.setVisibility(View.GONE);
                }
                favoriteTypeView.setVisibility(item.isProtect() && !timeline.isYear() ? View.VISIBLE : View.GONE);
                // A GIF is detected from the href's extension, in any letter case.
                gifTypeView.setVisibility(StringUtils.equalsIgnoreCase(FilenameUtils.getExtension(item.getHref()), "gif") && !timeline.isYear() ? View.VISIBLE : View.GONE);

                bindThumbnail(thumbnailImage, PropStatConverter.toPropStat(item));

                // In normal mode no check UI shows. Otherwise the check mark reflects the
                // fetcher's state, and the background shows only on checked items.
                if (listMode.isNormalMode()) {
                    checkImage.setVisibility(View.GONE);
                    checkBackgroundImage.setVisibility(View.GONE);
                } else {
                    checkImage.setVisibility(View.VISIBLE);
                    checkImage.setChecked(itemFetcher.isChecked(position));
                    if (itemFetcher.isChecked(position)) {
                        checkBackgroundImage.setVisibility(View.VISIBLE);
                    } else {
                        checkBackgroundImage.setVisibility(View.GONE);
                    }
                }
            } else {
                Glide.with(context).clear(thumbnailImage);
            }

            if (thumbnailImage != null) {
                if (item != null && item.getHref() != null) {
                    // The spoken label is the file name from the href followed by the button
                    // description.
                    StringBuilder contentDescription = new StringBuilder(FilenameUtils.getName(item.getHref()));
                    thumbnailImage.setContentDescription(contentDescription.append(context.getString(R.string.description_button)));
                }
            }
        }

        @OnClick({R.id.photo_my_thumbnail_image, R.id.photo_my_check_background_image, R.id.photo_my_check_image})
        void onPhotoItemClick(View view) {
            // The position passed is the adapter position, headers counted; getFetcherPosition
            // converts it to a fetcher position.
            onItemClickListener.onItemClick(view, getAdapterPosition());
        }

        @OnLongClick({R.id.photo_my_thumbnail_image, R.id.photo_my_check_background_image, R.id.photo_my_check_image})
        void onPhotoItemLongClick(View view) {
            onItemClickListener.onItemLongClick(view, getAdapterPosition());
        }
    }
}
