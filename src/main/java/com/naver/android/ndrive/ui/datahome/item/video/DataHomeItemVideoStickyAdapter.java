/*
 * Feeds a grid of video thumbnails grouped under sticky year or month headers, reading items and
 * per-group header data from a media fetcher that the caller sets. getView and getHeaderView
 * rebuild cells and headers from the fetcher, and the selection mode decides whether check marks
 * and group select buttons show. Tapping a header's button selects or clears every item in that
 * group. A temporary fetch callback replaces the fetcher's own, unloaded pages of the group are
 * requested, and a progress dialog tracks them. Once all pages report back, the checks are
 * applied, the original callback is restored and the group listener is notified.
 */
package com.naver.android.ndrive.ui.datahome.item.video;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.photo.GroupActionListener;
import com.naver.android.ndrive.ui.photo.GroupHeaderData;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyHeaderAdapter;
import com.nhn.android.ndrive.R;

import logging.core.Logger;
import shared.common.core.app.ActivityContext;
import shared.common.core.app.util.third.lang.text.StringUtils;
import shared.common.core.app.util.third.lang.text.time.DateUtils;
import shared.common.core.data.image.target.ThumbnailCache;
import shared.common.core.data.model.fetcher.ItemFetcher;
import shared.common.core.data.model.fetcher.media.photo.MediaItemFetcher;
import shared.common.core.data.model.item.response.list.file.FileItem;
import shared.common.core.data.type.FileType;
import shared.common.core.data.type.GroupType;
import shared.common.core.data.type.ListMode;
import shared.common.core.data.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataHomeItemVideoStickyAdapter extends BaseAdapter implements StickyHeaderAdapter {

    private static final String TAG = DataHomeItemVideoStickyAdapter.class.getSimpleName();

    private final ActivityContext context;
    private LayoutInflater inflater;
    private MediaItemFetcher dataSource;
    /**
     * Created on the first group check and reused for every later one; only its max is reset for
     * each check.
     */
    private ProgressDialog progressDialog;
    private GroupActionListener groupCheckListener;
    private GroupType groupType;
    /**
     * Defaults to normal mode, in which check marks are hidden and the header shows the item count
     * instead of select buttons.
     */
    private ListMode selectionMode = ListMode.NORMAL;
    /**
     * The fetcher's callback, saved before a group check installs its own. It is captured only
     * while this field is null, so later group checks reuse the first saved value. It is put back
     * on completion, error or cancel.
     */
    private ItemFetcher.FetchCallback originalCallback;

    /**
     * Default Constructor
     *
     * @param context ActivityContext instance
     */
    DataHomeItemVideoStickyAdapter(ActivityContext context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Set data source
     *
     * @param dataSource MediaItemFetcher instance
     * @see MediaItemFetcher
     */
    protected void setDataSource(MediaItemFetcher dataSource) {
        // Must be set before getView, getHeaderView or a group toggle run. getCount and getItem
        // return 0 and null while it is null, but the other methods call it directly.
        this.dataSource = dataSource;
    }

    /**
     * Set GroupType(eg. year, month)
     *
     * @param groupType GroupType instance
     */
    protected void setGroupType(GroupType groupType) {
        // Must be set before headers are computed, because header id, date and text all branch on
        // it.
        this.groupType = groupType;
    }

    /**
     * Set group check button listener
     */
    protected void setGroupCheckListener(GroupActionListener listener) {
        this.groupCheckListener = listener;
    }

    /**
     * Set selection mode
     *
     * @param selectionMode List selection mode
     */
    protected void setSelectionMode(ListMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Get group type
     *
     * @return GroupType
     */
    protected GroupType getGroupType() {
        return groupType;
    }

    /**
     * Get selection mode
     *
     * @return ListMode
     */
    protected ListMode getSelectionMode() {
        return selectionMode;
    }

    @Override
    public int getCount() {
        return dataSource == null ? 0 : dataSource.getItemCount();
    }

    /**
     * GridView header id of the item's year or month
     *
     * @param position position
     * @return header id. year or month
     */
    @Override
    public long getHeaderId(int position) {
        FileItem item = getItem(position);

        if (item == null) {
            return 0L;
        }

        // Year grouping uses the item's year header id and any other type uses the month one;
        // positions without a loaded item map to header 0.
        long headerId = 0;
        if (groupType.isYear()) {
            headerId = item.getYearHeaderId();
        } else {
            headerId = item.getMonthHeaderId();
        }
        return headerId;
    }

    /**
     * Get header data
     *
     * @return GroupHeaderData
     */
    private GroupHeaderData getHeaderData(long headerId) {
        // The header id selects the group's data from the fetcher's year or month table. The
        // result may be null, and every caller here checks for that.
        if (groupType.isYear()) {
            return dataSource.getYearHeaderData(headerId);
        } else {
            return dataSource.getMonthHeaderData(headerId);
        }
    }

    /**
     * Get header date
     *
     * @return Date
     */
    private Date getHeaderDate(long headerId) {
        int field = Calendar.MONTH;
        if (groupType.isYear()) {
            field = Calendar.YEAR;
        }
        // The header id is read as milliseconds since the epoch and truncated to the start of its
        // month, or of its year for year grouping; for example, a mid-month instant becomes
        // midnight on the first of that month.
        return DateUtils.truncate(new Date(headerId), field);
    }

    /**
     * Get formatted header date
     *
     * @return formatted date String
     */
    private String getHeaderText(long headerId) {
        // Falls back to a full year.month.day pattern when the group type is neither year nor
        // month; otherwise the pattern comes from string resources.
        String dateFormat = "yyyy.MM.dd";
        if (groupType.isYear()) {
            dateFormat = context.getResources().getString(R.string.photo_device_date_format_yearly);
        } else if (groupType.isMonth()) {
            dateFormat = context.getResources().getString(R.string.photo_device_date_format_monthly);
        }
        // A new formatter is built on each call, using the default locale and time zone.
        return new SimpleDateFormat(dateFormat).format(getHeaderDate(headerId));
    }

    /**
     * Get header item count
     *
     * @return item count
     */
    private String getHeaderCountText(long headerId) {
        GroupHeaderData data = getHeaderData(headerId);
        // Shows the group's total item count, or "0" when the fetcher has no data for this header.
        if (data != null) {
            return String.valueOf(data.getTotalCount());
        }

        return "0";
    }

    /**
     * Get group header view
     *
     * @param position    position
     * @param convertView recycler convert view
     * @param parent      parent view group
     * @return header view
     */
    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;
        // A recycled view is reused only if it carries a header holder; any other tag, such as an
        // item holder, forces a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof HeaderViewHolder)) {
            convertView = inflater.inflate(R.layout.datahome_item_photo_header_item, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header id comes from the item at this position, so the position must belong to the
        // group being drawn.
        final long headerId = getHeaderId(position);

        final GroupHeaderData headerData = getHeaderData(headerId);

        // Without header data, the view is returned without setting its text, visibility or
        // listeners.
        if (headerData == null) {
            return convertView;
        }

        // Captured as final for the click listener below, which must change this same holder's
        // buttons.
        final HeaderViewHolder finalHolder = holder;

        String dateString = getHeaderText(headerId);
        holder.dateText.setText(dateString);
        String groupCountString = getHeaderCountText(headerId);
        holder.groupCount.setText(groupCountString);


        if (selectionMode.isNormalMode()) {
            // 일반 리스트에서는, 전체 선택/선택 버튼 안보이게 처리
            holder.groupCountLayout.setVisibility(View.VISIBLE);
            holder.selectItems.setVisibility(View.GONE);
            holder.unSelectItems.setVisibility(View.GONE);
            // Normal mode also resets the group's selected count to 0, so headers drawn after
            // leaving selection mode start from no selection.
            headerData.setSelectedCount(0);
        } else {
            // 확인 리스트에서는, 선택 버튼만 안보이게 처리
            holder.groupCountLayout.setVisibility(View.GONE);
            holder.selectItems.setVisibility(View.GONE);
            holder.unSelectItems.setVisibility(View.VISIBLE);
            // Shows the selected state when the fetcher reports everything checked, or when at
            // least one item is selected and the selected count reaches the total. && binds before
            // ||, so with total 5 and selected 5 the group shows as selected; with selected 0 it
            // does not, unless all items are checked.
            if (dataSource.isAllChecked() || headerData.getSelectedCount() != 0 && headerData.getTotalCount() <= headerData.getSelectedCount()) {
                holder.selectItems.setVisibility(View.VISIBLE);
                holder.unSelectItems.setVisibility(View.GONE);
            } else {
                holder.selectItems.setVisibility(View.GONE);
                holder.unSelectItems.setVisibility(View.VISIBLE);
            }

            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggleGroupCheck reads the buttons' current visibility to decide the
                    // direction, so the buttons are flipped only after it returns.
                    boolean isCheck = toggleGroupCheck(position, finalHolder, headerData, headerId);
                    if (isCheck) {
                        finalHolder.selectItems.setVisibility(View.VISIBLE);
                        finalHolder.unSelectItems.setVisibility(View.GONE);
                    } else {
                        finalHolder.selectItems.setVisibility(View.GONE);
                        finalHolder.unSelectItems.setVisibility(View.VISIBLE);
                    }

                }
            };

            // Both buttons share one listener, because only one of them is visible at a time.
            holder.selectItems.setOnClickListener(onClick);
            holder.unSelectItems.setOnClickListener(onClick);
        }

        return convertView;
    }

    /**
     * Toggle group check
     *
     * @param position start position
     * @param header   view holder
     * @return true:전체선택 false:전체해제
     */
    private boolean toggleGroupCheck(int position, HeaderViewHolder header, GroupHeaderData headerData, long headerId) {

        int startPosition = position;
        boolean isFetching = false;

        boolean isCheck = false;

        // A group whose unselect button is visible is being selected; otherwise the group is being
        // cleared.
        if (header.unSelectItems.getVisibility() == View.VISIBLE) {
            isCheck = true;
        }

        int currentPosition = startPosition;

        // Saves the fetcher's own callback once, so it can be restored after the group callback
        // finishes.
        if (originalCallback == null) {
            Logger.d("toggleGroupAllCheck() originCallback is null");
            originalCallback = dataSource.getCallback();
        }
        // The group callback is installed before any fetch starts, so every page result for this
        // group reaches it.
        GroupCheckCallback callback = new GroupCheckCallback(startPosition, headerData.getTotalCount(), isCheck, headerData, headerId);
        dataSource.setCallback(callback);
        // Only sets the dialog's max; the dialog itself appears on the first progress update.
        showProgressDialog(headerData.getTotalCount());

        // Walks the group's positions. At each position inside the loaded count whose item has
        // resource number 0, it starts a fetch and then jumps ahead one page. With start 10, total
        // 30 and 20 items per request, unloaded items at 10 and 30 lead to fetches at 10 and 30.
        // The position jumps to 30 and then 50, and the fetch count ends at 2.
        while (currentPosition < startPosition + headerData.getTotalCount()) {
            if (dataSource.getItemCount() > currentPosition && dataSource.getResourceNo(currentPosition) == 0L) {
                if (!isFetching) {
                    isFetching = true;
                }
                dataSource.fetch(context, currentPosition);
                currentPosition += dataSource.getItemsPerRequestCount() - 1;

                // Each started fetch is counted, so the callback knows how many completions to
                // wait for.
                callback.increaseFetchCount();

            }

            currentPosition++;
        }

        // With nothing to fetch, completion is triggered directly; the fetch count is 0, so the
        // checks are applied at once.
        if (!isFetching) {
            callback.onFetchComplete();
        }

        return isCheck;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(R.layout.datahome_item_video_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Asks the fetcher for this position before reading it; while the item is still null, the
        // cell shows the loading state.
        dataSource.fetch(context, position);
        FileItem fileItem = getItem(position);

        if (fileItem == null) {
            // reset item view
            resetItemView(holder);
        } else {
            loadThumbnail(holder.thumbnail, fileItem);

            setDuration(holder, fileItem.getDuration());
            updateDimmedState(holder, position);
            updateCheckState(holder, position);
        }

        return convertView;
    }

    @Override
    public void loadHeaderThumbnail(int position, ImageView imageView) {
        GroupHeaderData headerData = getHeaderData(getHeaderId(position));
        // Nothing is loaded when the header data is missing or has no cover file id, and the image
        // view is left as it is.
        if (headerData != null && StringUtils.isNotEmpty(headerData.getCoverFileId())) {
            // build a cover item from the group header to load its thumbnail
            FileItem coverItem = new FileItem();
            coverItem.setResourceNo(headerData.getCoverFileId());
            coverItem.setFileType(FileType.VIDEO.getPhotoType());
            coverItem.setAuthToken(headerData.getToken());
            coverItem.setNocache(headerData.getNocache());
            loadThumbnail(imageView, coverItem);
        }
    }

    private void resetItemView(ViewHolder holder) {
        // Clears a cell whose item is not loaded yet: loading image, placeholder duration, no
        // dimming and no check mark.
        if (holder == null) {
            return;
        }

        // show loading thumbnail
        showLoadingThumbnail(holder.thumbnail);

        // duration
        holder.durationLayout.setVisibility(View.GONE);
        holder.duration.setText("--:--");

        // dimmed view
        holder.dimmedText.setText(null);
        holder.dimmedLayout.setVisibility(View.GONE);

        // hide check views
        holder.checkImage.setChecked(false);
        holder.checkImage.setVisibility(View.GONE);
        holder.checkBackground.setVisibility(View.GONE);
    }

    @Override
    public FileItem getItem(int position) {
        // The fetcher's item is cast to FileItem; the result is null while no fetcher is set.
        return dataSource == null ? null : (FileItem) dataSource.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an id names a slot in the grid, not a particular file.
        return position;
    }

    /**
     * loadVideoThumbnail
     *
     * @param v         - target image view
     * @param imageItem - FileItem
     */
    private void loadThumbnail(ImageView v, FileItem imageItem) {
        // Items without a thumbnail get the loading image instead of a network request.
        if (imageItem.hasThumbnail()) {
            // The crop size is chosen from the view's current width.
            Uri uri = ThumbnailUriBuilder.build(imageItem, ThumbnailType
                    .getCropType(v.getWidth()));

            // Glide puts the signature built from the URI string into its cache key, centre-crops
            // the image and delivers it through the view's cached thumbnail target.
            Glide.with(context).load(uri)
                    .placeholder(R.drawable.img_loading_movie_thum)
                    .signature(new ProfileSignature(context, uri.toString()))
                    .centerCrop()
                    .into(ThumbnailCache.get(v));
        } else {
            showLoadingThumbnail(v);
        }
    }

    private void showLoadingThumbnail(ImageView imageView) {
        // The loading drawable is shown CENTER_INSIDE so it is not cropped; a failure or a clear
        // leaves the view unchanged.
        Glide.with(context).load(R.drawable.img_loading_movie_thum).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                view.setImageDrawable(resource);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * set duration
     *
     * @param holder   video item view holder
     * @param duration video duration time
     */
    private void setDuration(ViewHolder holder, long duration) {
        // Zero or negative durations show the --:-- placeholder; positive ones are formatted by
        // TimeFormatter.
        if (duration > 0) {
            String time = TimeFormatter.getSecondToTime(duration, false);
            holder.duration.setText(time);
        } else {
            holder.duration.setText("--:--");
        }
    }

    private void updateDimmedState(ViewHolder holder, int position) {
        FileItem item = getItem(position);
        if (item.hasCopyright()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            holder.dimmedText.setText(R.string.item_copyright_dimmed);
        } else {
            holder.dimmedLayout.setVisibility(View.GONE);
            holder.dimmedText.setText(null);
        }
    }

    /**
     * Update check state
     *
     * @param holder   video item view holder
     * @param position grid view position
     */
    private void updateCheckState(ViewHolder holder, int position) {
        // Check views appear only outside normal mode, and the background overlay shows only on
        // checked items.
        if (selectionMode.isNormalMode()) {
            holder.checkImage.setVisibility(View.GONE);
            holder.checkBackground.setVisibility(View.GONE);
        } else {
            boolean isChecked = dataSource.isChecked(position);
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.checkImage.setChecked(isChecked);

            if (isChecked) {
                holder.checkBackground.setVisibility(View.VISIBLE);
            } else {
                holder.checkBackground.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Update header check count
     *
     * @param position grid view position
     */
    protected void updateSelectCount(int position) {
        // Call after the item's check state has changed: the new state decides whether the group's
        // selected count goes up or down by one.
        long headerId = getHeaderId(position);
        GroupHeaderData headerData = getHeaderData(headerId);
        if (headerData == null) {
            return;
        }
        if (dataSource.isChecked(position)) {
            headerData.incrementSelectCount();
        } else {
            headerData.decrementSelectCount();
        }
    }

    /**
     * Show progress dialog
     *
     * @param max maximum progress
     */
    private void showProgressDialog(int max) {
        // Built once in horizontal style, and it cannot be cancelled by back or by an outside
        // touch. Its cancel button dismisses it and restores the fetcher's original callback.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(context.getString(R.string.checkheader_progress_dialog_title));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.dialog_button_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                            dataSource.setCallback(originalCallback);
                        }
                    });
        }
        progressDialog.setMax(max);
    }

    /**
     * show progress dialog
     *
     * @param count number of progress
     */
    private void showProgress(int count) {
        // Updates the progress and shows the dialog on first use. An exception from show is
        // printed and ignored, so the group check continues without the dialog.
        progressDialog.setProgress(count);
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetch callback for one group check. It counts outstanding page fetches, updates progress on
     * each completion, and on the last one applies the check state to the group's positions.
     */
    private class GroupCheckCallback implements ItemFetcher.FetchCallback {
        private boolean isCheck = false;
        private int fetchCount = 0;
        private int startPosition = 0;
        private int count;
        private GroupHeaderData header;
        private long headerId;

        public GroupCheckCallback(int startPosition, int count, boolean isCheck, GroupHeaderData header, long headerId) {
            this.startPosition = startPosition;
            this.count = count;
            this.isCheck = isCheck;
            this.header = header;
            this.headerId = headerId;
        }

        public void increaseFetchCount() {
            fetchCount++;
        }

        @Override
        public void onFetchComplete() {
            // Progress is the total minus the pages still pending times the page size; with total
            // 50, pages of 20 and 2 pending, the first completion shows 10 and the second 30.
            int pos = header.getTotalCount() - fetchCount * dataSource.getItemsPerRequestCount();
            showProgress(pos);

            fetchCount--;
            // A count below 1 means every counted fetch has reported back; a direct call with 0
            // fetches drops to -1 and also finishes.
            if (fetchCount < 1) {
                progressDialog.dismiss();
                dataSource.setCallback(originalCallback);
                // Visits count positions from the header's first position and skips any whose
                // header id differs from this group's.
                for (int i = startPosition; i < startPosition + count; i++) {
                    long curHeaderId = getHeaderId(i);
                    if (headerId != curHeaderId) {
                        continue;
                    }
                    dataSource.setChecked(i, isCheck);
                }

                // The group's selected count is set to all or none to match the checks.
                if (isCheck) {
                    header.setSelectedCount(header.getTotalCount());
                } else {
                    header.setSelectedCount(0);
                }
                // The restored callback is told of completion so its owner can refresh.
                originalCallback.onFetchComplete();
                if (groupCheckListener != null) {
                    groupCheckListener.onGroupCheckButtonClick();
                }
            }
        }

        @Override
        public void onFetchAllComplete() {
        }

        @Override
        public void onFetchError(int statusCode, String message) {
            // On error the checks are not applied; both progress indicators close and the original
            // callback is restored.
            context.hideProgress();
            progressDialog.dismiss();
            dataSource.setCallback(originalCallback);
        }

        @Override
        public void onCountChange(int count) {
        }
    }

    /**
     * Holds one grid cell's views; ButterKnife fills the fields through the matching view binding.
     */
    class ViewHolder {
        @BindView(R.id.video_thumbnail_image)
        SquareImageView thumbnail;
        @BindView(R.id.video_duration_layout)
        ViewGroup durationLayout;
        @BindView(R.id.video_duration_text)
        TextView duration;
        @BindView(R.id.dimmed_layout)
        ViewGroup dimmedLayout;
        @BindView(R.id.dimmed_text)
        TextView dimmedText;
        @BindView(R.id.video_check_image)
        CheckableImageView checkImage;
        @BindView(R.id.video_check_background_image)
        SquareImageView checkBackground;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one header's views. In normal mode only the count layout shows; otherwise exactly one
     * of the select and unselect buttons is visible.
     */
    class HeaderViewHolder {
        @BindView(R.id.date_text)
        TextView dateText;
        @BindView(R.id.check_button_select)
        ImageView selectItems;
        @BindView(R.id.check_button_un_select)
        ImageView unSelectItems;
        @BindView(R.id.group_count_layout)
        View groupCountLayout;
        @BindView(R.id.group_count_image)
        ImageView groupCountImage;
        @BindView(R.id.group_count_text)
        TextView groupCount;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
