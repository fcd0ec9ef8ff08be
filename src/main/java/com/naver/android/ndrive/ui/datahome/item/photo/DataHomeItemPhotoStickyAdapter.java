package com.naver.android.ndrive.ui.datahome.item.photo;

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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.photo.GroupActionListener;
import com.naver.android.ndrive.ui.photo.PhotoHeaderData;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyHeaderAdapter;
import com.nhn.android.ndrive.R;

import app.core.lib.base.BaseActivity;
import app.core.lib.data.image.thumbnail.ThumbnailCache;
import app.core.lib.data.model.FileType;
import app.core.lib.data.model.GroupMode;
import app.core.lib.data.model.ListMode;
import app.core.lib.data.remote.api.response.list.file.FileItem;
import app.core.lib.data.remote.fetcher.ItemFetcher;
import app.core.lib.data.remote.fetcher.item.photo.PhotoItemFetcher;
import e.e.a.a.i.l.a.a.h_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataHomeItemPhotoStickyAdapter extends BaseAdapter implements StickyHeaderAdapter {
    private static final String TAG = DataHomeItemPhotoStickyAdapter.class.getSimpleName();

    /**
     * Holds a header row's views; getHeaderView stores it as the view's tag, so a recycled header
     * reuses one lookup.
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

        public HeaderViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds a grid cell's views; getView stores it as the cell's tag, so a recycled cell skips the
     * lookup.
     */
    class ViewHolder {

        @BindView(R.id.thumbnail)
        SquareImageView thumbnail;

        @BindView(R.id.gif_type_view)
        TextView gifTypeView;

        @BindView(R.id.dimmed_layout)
        ViewGroup dimmedLayout;

        @BindView(R.id.dimmed_text)
        TextView dimmedText;

        @BindView(R.id.check_background_image)
        SquareImageView checkBackground;

        @BindView(R.id.checkable_image)
        CheckableImageView checkImage;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    private final BaseActivity context;
    private PhotoItemFetcher photoList;
    /**
     * Starts as NORMAL, so check marks and header select buttons stay hidden until
     * setSelectionMode changes it.
     */
    private ListMode selectionMode = ListMode.NORMAL;
    /**
     * Has no default; getHeaderId, findHeaderData and the drawing helpers dereference it, so
     * setGroupMode must run before the first draw.
     */
    private GroupMode groupMode;

    private LayoutInflater inflater;
    private int headerSpacing, itemSpacing;

    /**
     * The dialog is created lazily and reused. originCallback holds the fetcher's callback from
     * before the first group toggle, so every exit path of a group check can restore it.
     */
    private ProgressDialog progressDialog;
    private ItemFetcher.FetchCallback originCallback;
    private GroupActionListener groupCheckListener;

    public DataHomeItemPhotoStickyAdapter(BaseActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        float density = context.getResources().getDisplayMetrics().density;
        this.headerSpacing = (int) (5 * density + 0.5f);
        this.itemSpacing = (int) (8 * density + 0.5f);

    }

    @Override
    public int getCount() {
        // With no fetcher set, the grid is empty.
        return photoList == null ? 0 : photoList.getItemCount();
    }

    @Override
    public long getHeaderId(int position) {
        // getItem may return null for a position whose page has not arrived yet; such positions
        // map to header id 0.
        FileItem item = getItem(position);
        if (item == null) {
            return 0;
        }
        // The id comes from the item's year, month or daily header id. findHeaderData uses the
        // same mode order to look up the matching PhotoHeaderData.
        if (groupMode.isYear()) {
            return item.getYearHeaderId();
        } else if (groupMode.isMonth()) {
            return item.getMonthHeaderId();
        } else {
            return item.getDailyHeaderId();
        }
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        final View view;
        // A recycled view is reused only if its tag is a HeaderViewHolder; any other view gets a
        // freshly inflated header layout.
        if (convertView == null || !(convertView.getTag() instanceof HeaderViewHolder)) {
            view = inflater.inflate(R.layout.datahome_item_photo_header_item, parent, false);
            holder = new HeaderViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HeaderViewHolder) view.getTag();
        }

        long sectionId = getHeaderId(position);

        PhotoHeaderData headerData = findHeaderData(sectionId);
        // Without header data for the section, the view is returned without setting the date,
        // count or buttons.
        if (headerData == null) {
            return view;
        }

        String dateString = formatHeaderText(sectionId);
        holder.dateText.setText(dateString);

        String groupCountText = getHeaderCountText(sectionId);
        holder.groupCount.setText(groupCountText);

        // In normal mode the count shows and the header's selected count resets to 0, so leaving
        // selection mode clears the per-group tally when the header is redrawn.
        if (selectionMode.isNormalMode()) {
            holder.groupCountLayout.setVisibility(View.VISIBLE);
            holder.selectItems.setVisibility(View.GONE);
            holder.unSelectItems.setVisibility(View.GONE);
            headerData.setSelectedCount(0);
        } else {
            holder.groupCountLayout.setVisibility(View.GONE);
            holder.selectItems.setVisibility(View.GONE);
            holder.unSelectItems.setVisibility(View.VISIBLE);
            // The select button shows when the fetcher reports every item checked, or when the
            // group's selected count is nonzero and reaches its total. For example, total 12 with
            // selected 12 shows it, while total 12 with selected 0 shows the unselect button.
            if (photoList.isAllChecked() || headerData.getSelectedCount() != 0 && headerData.getTotalCount() <= headerData.getSelectedCount()) {
                holder.selectItems.setVisibility(View.VISIBLE);
                holder.unSelectItems.setVisibility(View.GONE);
            } else {
                holder.selectItems.setVisibility(View.GONE);
                holder.unSelectItems.setVisibility(View.VISIBLE);
            }
            // One listener serves both buttons. toggleGroupAllCheck2 decides the new state from
            // which button is visible, and the click then swaps the buttons to match.
            View.OnClickListener buttonClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = toggleGroupAllCheck2(position, holder);
                    if (isChecked) {
                        holder.selectItems.setVisibility(View.VISIBLE);
                        holder.unSelectItems.setVisibility(View.GONE);
                    } else {
                        holder.selectItems.setVisibility(View.GONE);
                        holder.unSelectItems.setVisibility(View.VISIBLE);
                    }
                }
            };
            holder.selectItems.setOnClickListener(buttonClickListener);
            holder.unSelectItems.setOnClickListener(buttonClickListener);
        }
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public FileItem getItem(int position) {
        return photoList == null ? null : (FileItem) photoList.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // A recycled cell is reused only if it carries a ViewHolder tag; any other view gets a
        // freshly inflated cell layout.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            view = inflater.inflate(R.layout.datahome_item_photo_grid_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Requesting the fetch before reading the item lets the fetcher load the page holding this
        // position; until that page arrives, getItem may return null.
        photoList.fetch(context, position);

        FileItem item = getItem(position);
        if (item == null) {
            // A recycled cell could still show a previous photo, check or dimming, so a missing
            // item resets every part to the loading state.
            resetItemView(holder);
            return view;
        }

        loadThumbnail(holder.thumbnail, item);
        setGifTypeVisibility(holder.gifTypeView, item.isAnimatedGif());

        updateDimmedState(holder, position);
        updateCheckState(holder, position);

        return view;
    }

    private void resetItemView(ViewHolder holder) {
        if (holder == null) {
            return;
        }
        loadPlaceholder(holder.thumbnail);
        holder.dimmedText.setText(null);
        holder.dimmedLayout.setVisibility(View.GONE);
        holder.checkImage.setChecked(false);
        holder.checkImage.setVisibility(View.GONE);
        holder.checkBackground.setVisibility(View.GONE);
        holder.gifTypeView.setVisibility(View.GONE);
    }

    private void updateDimmedState(ViewHolder holder, int position) {
        if (getItem(position).hasCopyright()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            if (groupMode.isYear()) {
                holder.dimmedText.setVisibility(View.GONE);
                holder.dimmedText.setText(null);
            } else {
                holder.dimmedText.setVisibility(View.VISIBLE);
                holder.dimmedText.setText(R.string.item_copyright_dimmed);
            }
        } else {
            holder.dimmedLayout.setVisibility(View.GONE);
            holder.dimmedText.setText(null);
        }
    }

    private void updateCheckState(ViewHolder holder, int position) {
        if (selectionMode.isNormalMode()) {
            holder.checkImage.setVisibility(View.GONE);
            holder.checkBackground.setVisibility(View.GONE);
        } else {
            // In selection mode the check mark is always visible and mirrors the fetcher's state
            // for the position; the background overlay appears only on checked cells.
            boolean isChecked = photoList.isChecked(position);
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.checkImage.setChecked(isChecked);
            if (isChecked) {
                holder.checkBackground.setVisibility(View.VISIBLE);
            } else {
                holder.checkBackground.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadHeaderThumbnail(int position, ImageView imageView) {
        // The header thumbnail uses the group's cover file. A temporary FileItem carrying the
        // cover id, image type, token and nocache flag lets loadThumbnail build the URI the same
        // way as for grid items. When header data is missing or h_2.isNotEmpty fails on the cover
        // id, the ImageView is left untouched.
        long headerId = getHeaderId(position);
        PhotoHeaderData headerData = findHeaderData(headerId);
        if (headerData != null && h_2.isNotEmpty(headerData.getCoverFileId())) {
            FileItem fileItem = new FileItem();
            fileItem.setResourceNo(headerData.getCoverFileId());
            fileItem.setFileType(FileType.IMAGE.getPhotoType());
            fileItem.setAuthToken(headerData.getToken());
            fileItem.setNocache(headerData.getNocache());

            loadThumbnail(imageView, fileItem);
        }
    }

    private void loadThumbnail(ImageView imageView, FileItem fileItem) {
        // The crop type follows the ImageView's current width. The ProfileSignature built from the
        // URI string becomes part of Glide's cache key. Items without a thumbnail get the loading
        // placeholder instead.
        if (fileItem.hasThumbnail()) {
            Uri uri = ThumbnailUriBuilder.build(fileItem, ThumbnailType.getCropType(imageView.getWidth()));
            Glide.with(context)
                    .load(uri)
                    .placeholder(getLoadingPlaceholderRes())
                    .signature(new ProfileSignature(context, uri.toString()))
                    .centerCrop()
                    .into(ThumbnailCache.get(imageView));
        } else {
            loadPlaceholder(imageView);
        }
    }

    private void loadPlaceholder(ImageView imageView) {
        Glide.with(context)
                .load(getLoadingPlaceholderRes())
                .into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        view.setImageDrawable(resource);
                    }
                });
    }

    private void setGifTypeVisibility(View gifTypeView, boolean isAnimatedGif) {
        // In year mode the GIF badge is hidden whatever the item is.
        if (groupMode.isYear() || !isAnimatedGif) {
            gifTypeView.setVisibility(View.GONE);
        } else {
            gifTypeView.setVisibility(View.VISIBLE);
        }
    }

    private int getLoadingPlaceholderRes() {
        // Year mode uses a different loading drawable from month and daily modes.
        if (groupMode.isYear()) {
            return R.drawable.img_loading_photo_nonine;
        }
        return R.drawable.img_loading_photo_thum;
    }

    /**
     * A section id must be looked up in the table for the mode that produced it; this check order
     * matches getHeaderId's year, month, else daily order.
     */
    private PhotoHeaderData findHeaderData(long sectionId) {
        if (groupMode.isYear()) {
            return photoList.getYearHeaderData(sectionId);
        } else if (groupMode.isMonth()) {
            return photoList.getMonthHeaderData(sectionId);
        } else {
            return photoList.getDailyHeaderData(sectionId);
        }
    }

    private Date getHeaderDate(long headerId) {
        final int calendarType;
        if (groupMode.isMonth()) {
            calendarType = Calendar.MONTH;
        } else if (groupMode.isYear()) {
            calendarType = Calendar.YEAR;
        } else { // DAILY
            calendarType = Calendar.DATE;
        }

        // The header timestamp goes to the helper together with the Calendar field for the group
        // mode: MONTH, YEAR, or DATE for daily.
        return e.e.a.a.i.l.a.a.p.a.truncate(new Date(headerId), calendarType);
    }

    protected GroupMode getGroupMode() {
        return groupMode;
    }

    private String formatHeaderText(long headerId) {
        // The literal pattern is used only when the group mode is none of year, month or daily.
        String dateFormat = "yyyy.MM.dd";
        if (groupMode.isYear()) {
            dateFormat = context.getResources().getString(R.string.photo_device_date_format_yearly);
        } else if (groupMode.isMonth()) {
            dateFormat = context.getResources().getString(R.string.photo_device_date_format_monthly);
        } else if (groupMode.isDaily()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(headerId);
            Calendar now = Calendar.getInstance();

            // Daily headers drop the year when the header falls in the current year; a header from
            // any other year keeps the full daily pattern.
            if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
                dateFormat = context.getResources().getString(R.string.photo_device_date_format_daily_no_year);
            } else {
                dateFormat = context.getResources().getString(R.string.photo_device_date_format_daily);
            }
        }
        // Uses the default locale and formats the Date from getHeaderDate, not the raw id.
        return new SimpleDateFormat(dateFormat).format(getHeaderDate(headerId));
    }

    private String getHeaderCountText(long sectionId) {
        PhotoHeaderData headerData = findHeaderData(sectionId);
        return headerData != null ? String.valueOf(headerData.getTotalCount()) : "0";
    }

    protected void setPhotoList(PhotoItemFetcher photoList) {
        this.photoList = photoList;
    }

    protected void setGroupMode(GroupMode groupMode) {
        this.groupMode = groupMode;
    }

    protected void setSelectionMode(ListMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Call this after an item's check state has changed. It adds one to the group's selected count
     * if the item is now checked and subtracts one otherwise, so calling it twice for one change
     * skews the count.
     */
    protected void updateHeaderSelectCount(int itemPosition) {
        long headerId = getHeaderId(itemPosition);
        PhotoHeaderData headerData = findHeaderData(headerId);
        if (headerData == null) {
            return;
        }
        if (photoList.isChecked(itemPosition)) {
            headerData.incrementSelectCount();
        } else {
            headerData.decrementSelectCount();
        }
    }

    protected ListMode getSelectionMode() {
        return selectionMode;
    }

    private void prepareProgressDialog(int max) {
        // The dialog is built only once, and later calls just update its max. Its cancel button
        // dismisses it and reattaches originCallback, so later fetch completions go back to the
        // normal handler.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(context.getString(R.string.checkheader_progress_dialog_title));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, context.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.dismiss();
                    photoList.setCallback(originCallback);
                }
            });
        }
        progressDialog.setMax(max);
    }

    private void updateProgress(int progress) {
        progressDialog.setProgress(progress);
        // show is attempted only when the dialog is not already showing; any exception it throws
        // is printed and swallowed.
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void setGroupCheckListener(GroupActionListener listener) {
        this.groupCheckListener = listener;
    }

    // Waits for all pending page fetches of a header group, then checks or unchecks every item in it.
    private class GroupCheckCallback implements ItemFetcher.FetchCallback {
        /**
         * pendingCount counts the page fetches started for this group; headerId and headerData are
         * captured from startPosition at construction.
         */
        private int pendingCount = 0;
        private long headerId;
        private PhotoHeaderData headerData;
        private boolean checked = false;
        private int startPosition = 0;

        GroupCheckCallback(int startPosition, boolean checked) {
            this.startPosition = startPosition;
            this.checked = checked;
            this.headerId = getHeaderId(startPosition);
            this.headerData = findHeaderData(headerId);
        }

        void increasePendingCount() {
            this.pendingCount++;
        }

        @Override
        public void onFetchComplete() {
            // Progress is the total minus one page for each fetch still pending. With a total of
            // 120, 50 items per request and 2 pending, the first completion shows 20 and the
            // second shows 70 before the count reaches 0.
            updateProgress(headerData.getTotalCount() - pendingCount * photoList.getItemsPerRequestCount());
            pendingCount--;
            // Once every pending fetch has returned, or at once when none were started, the
            // original callback is restored. The loop then walks forward from startPosition,
            // checking or unchecking each position while its header id stays the same, and counts
            // them.
            if (pendingCount < 1) {
                progressDialog.dismiss();
                photoList.setCallback(originCallback);

                int pos = startPosition;
                int selectedCount = 0;
                while (headerId == getHeaderId(pos)) {
                    selectedCount++;
                    photoList.setChecked(pos, checked);
                    pos++;
                }

                // Checking records the counted positions as the group's selected count; unchecking
                // sets it to 0.
                if (checked) {
                    headerData.setSelectedCount(selectedCount);
                } else {
                    headerData.setSelectedCount(0);
                }

                // The original callback is told the fetch completed so the screen's normal
                // completion handling runs; then the listener, if set, learns of the group click.
                originCallback.onFetchComplete();
                if (groupCheckListener != null) {
                    groupCheckListener.onGroupCheckButtonClick();
                }
            }
        }

        @Override
        public void onFetchAllComplete() {
        }

        @Override
        public void onFetchError(int code, String message) {
            // On error the activity progress and the dialog are closed and the original callback
            // is restored; no item changes check state.
            context.hideProgress();
            progressDialog.dismiss();
            photoList.setCallback(originCallback);
        }

        @Override
        public void onCountChange(int countSum) {
        }
    }

    // Fetches any not yet loaded items of the header group before toggling their check state.
    private boolean toggleGroupAllCheck2(int index, HeaderViewHolder holder) {
        // A visible unselect button means the group is not fully selected, so the click checks the
        // whole group; otherwise it unchecks it.
        boolean isChecked = holder.unSelectItems.getVisibility() == View.VISIBLE;

        // Captured only the first time, so later toggles restore the fetcher's original callback
        // rather than a GroupCheckCallback left from an earlier toggle.
        if (originCallback == null) {
            j.a.b.d("toggleGroupAllCheck() originCallback is null");
            originCallback = photoList.getCallback();
        }

        GroupCheckCallback groupCheckCallback = new GroupCheckCallback(index, isChecked);
        // Swapping the callback routes the upcoming fetch completions to the group callback
        // instead of the screen.
        photoList.setCallback(groupCheckCallback);

        long headerId = getHeaderId(index);
        PhotoHeaderData currentPHD = findHeaderData(headerId);
        prepareProgressDialog(currentPHD.getTotalCount());

        boolean isPending = false;
        // Covers totalCount positions from index. When a position is inside the loaded count and
        // h_2.isEmpty holds on its resource key, the loop requests that page, adds one pending
        // count and jumps ahead a page. With 50 items per request, a hit at 10 fetches once and
        // resumes at 60.
        for (int i = index; i < currentPHD.getTotalCount() + index; i++) {
            if (photoList.getItemCount() > i && h_2.isEmpty(photoList.getResourceKey(i))) {
                if (!isPending) {
                    isPending = true;
                }
                photoList.fetch(context, i);
                i += photoList.getItemsPerRequestCount() - 1;
                groupCheckCallback.increasePendingCount();
            }
        }

        // If no page was requested, the completion path runs right away on this thread.
        if (!isPending) {
            groupCheckCallback.onFetchComplete();
        }

        return isChecked;
    }

}
