/*
 * Backs a sticky-header grid of on-device photos and videos, grouping them by the day, month or
 * year they were taken. Whenever the items or the timeline type change, the header map is rebuilt.
 * Each item then gets a header id equal to the millis at the start of its period, and each
 * HeaderData keeps its group's total and selected counts. The check operations keep checkedCount,
 * each group's selected count and each item's checked flag in step. Transfer callbacks find items
 * by transfer id, rewrite their status and redraw, and getView turns that status into
 * upload-button and progress-bar visibility.
 */
package com.naver.android.ndrive.ui.photo.device;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersSimpleAdapter;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

/**
 * Also supplies a header id and a header view for each position, so the grid can pin a date header
 * over each group.
 */
public class DeviceMediaAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private static final String TAG = DeviceMediaAdapter.class.getSimpleName();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Never null after construction: it is either the caller's fetcher or one the constructor
     * builds.
     */
    private final ImageFetcher imageFetcher;
    private ArrayList<MediaData> items;

    private ListMode mode = ListMode.NORMAL;
    private int currentTimelineType = 0; // TIMELINE 3가지 타입 (0: daily / 1: monthly / 2: yearly)
    /**
     * Every method that flips an item's checked flag also moves this counter, so it tracks how
     * many items are checked.
     */
    private int checkedCount = 0;    // Checked Items, Used in Edit Mode

    private HashMap<Long, HeaderData> headerMap;   // 각 HeaderData 별 (Daily/Montly/Yearly) Data 저장.

    private OnGroupButtonClickListener onGroupButtonClickListener;
    private OnDeviceMediaAdapterListener onDeviceMediaAdapterListener;

    public DeviceMediaAdapter(Context context, ArrayList<MediaData> items, ImageFetcher imageFetcher) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // With no shared fetcher, builds one on the application context that sends the login
        // cookie with requests and center-crops thumbnails.
        if (imageFetcher == null) {
            this.imageFetcher = new ImageFetcher(context.getApplicationContext());
            this.imageFetcher.setCookie(LoginManager.getInstance().getCookie());
            this.imageFetcher.setThumbnailKind(1);
            this.imageFetcher.setScaleType(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
        } else {
            this.imageFetcher = imageFetcher;
        }

        this.items = items;
        // Must run after items is assigned, because it reads the list and stamps each item with
        // its header id.
        headerMap = generateHeaderList();
    }

    /**
     * A new list gets its header ids and group counts rebuilt before the redraw.
     */
    public void setItems(ArrayList<MediaData> items) {
        this.items = items;
        headerMap = generateHeaderList();
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(OnGroupButtonClickListener onGroupButtonClickListener) {
        this.onGroupButtonClickListener = onGroupButtonClickListener;
    }

    public void setOnDeviceMediaAdapterListener(OnDeviceMediaAdapterListener onDeviceMediaAdapterListener) {
        this.onDeviceMediaAdapterListener = onDeviceMediaAdapterListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MediaData getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, not its position. This needs a non-null list,
        // unlike getCount and getItem.
        return items.get(position).hashCode();
    }

    /**
     * Flips one item and moves checkedCount and the group's selected count by one in the same
     * direction. A negative position is ignored.
     */
    public void toggleItemChecked(int position) {
        if (items == null || position < 0) {
            return;
        }

        MediaData item = items.get(position);
        // The group lookup relies on the header id that generateHeaderList stamped on the item, so
        // the map must have been built from the current list.
        final HeaderData headerData = headerMap.get(item.getHeaderId());

        if (item.isChecked()) {
            checkedCount--;
            headerData.decrementSelectCount();
        } else {
            checkedCount++;
            headerData.incrementSelectCount();
        }
        item.setChecked(!item.isChecked());
        notifyDataSetChanged();
    }

    /**
     * Counters move by one whatever the item's prior state, so callers pass a value that differs
     * from it. The group upload handler does this by skipping items that are already checked.
     */
    public void setChecked(int position, boolean check){
        MediaData item = items.get(position);
        HeaderData headerData = headerMap.get(item.getHeaderId());
        if (check) {
            checkedCount++;
            headerData.incrementSelectCount();
        } else {
            checkedCount--;
            headerData.decrementSelectCount();
        }
        item.setChecked(check);
        notifyDataSetChanged();
    }

    /**
     * Sets every flag and jumps the counts to their extremes. checkedCount becomes the list size
     * and each group's selected count becomes its total, or both become zero. No redraw is
     * requested here.
     */
    public void allItemChecked(boolean checked) {
        if (items != null) {
            for (MediaData item : items) {
                item.setChecked(checked);
            }
            if (checked) {
                checkedCount = items.size();
            } else {
                checkedCount = 0;
            }

            Set<Long>   keys = headerMap.keySet();
            for (long headerDataKey : keys) {
                HeaderData  headerData = headerMap.get(headerDataKey);
                if (checked) {
                    headerData.setSelectedCount(headerData.getTotalCount());
                } else {
                    headerData.setSelectedCount(0);
                }
            }
        }
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Returns a new list of the checked items in adapter order. The local name shadows the field,
     * so the loop reads this.items explicitly.
     */
    public ArrayList<MediaData> getCheckedItem(){
        ArrayList<MediaData> items = new ArrayList<MediaData>();
        for(MediaData item : this.items){
            if(item.isChecked()){
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        // Header and item rows can be offered for reuse, so a view is reused only when its tag is
        // a HeaderViewHolder; any other view is inflated fresh.
        if (convertView == null || !(convertView.getTag() instanceof HeaderViewHolder)) {
            convertView = inflater.inflate(R.layout.photo_device_media_header, parent, false);
            holder = new HeaderViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.device_media_header_date_text);
            holder.dateYearText = (TextView) convertView.findViewById(R.id.device_media_header_date_year_text);
            holder.countText = (TextView) convertView.findViewById(R.id.device_media_header_count_text);
            holder.uploadButton = (ImageButton) convertView.findViewById(R.id.device_media_header_upload_button);
            holder.checkButton = (CheckableImageView) convertView.findViewById(R.id.device_media_header_check_button);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // A null item leaves the recycled view as it was.
        final MediaData item = getItem(position);
        if (item == null) {
            return convertView;
        }
        final HeaderData header = headerMap.get(item.getHeaderId());

        holder.dateText.setText(getDateText(item.getTakenDate()));
        holder.countText.setText(header.getTotalCount() + "");

        // Only the daily pattern MM.dd leaves out the year. The separate year label appears only
        // there, and only for items from a year other than the current one.
        if (currentTimelineType == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.getTakenDate());
            final int year = calendar.get(Calendar.YEAR);
            if (isThisYear(year)) {
                holder.dateYearText.setVisibility(View.GONE);
            } else {
                holder.dateYearText.setText(year + "");
                holder.dateYearText.setVisibility(View.VISIBLE);
            }
        } else {
            holder.dateYearText.setVisibility(View.GONE);
        }

        // Normal mode replaces the group check box with a group upload button.
        if (mode.isNormalMode()) {
            holder.checkButton.setChecked(false);
            holder.checkButton.setVisibility(View.GONE);

            holder.uploadButton.setVisibility(View.VISIBLE);
            holder.uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Integer> positions = new ArrayList<Integer>();
                    // The range assumes every item of this header sits contiguously from this
                    // position on, i.e. items are sorted so one group's entries are adjacent; the
                    // header's total count then gives the last position. For example, position 12
                    // with a total of 4 checks positions 12, 13, 14 and 15, which the listener then
                    // uploads as the checked items.
                    for (int i = position; (position + header.getTotalCount()) > i; i++) {
                        positions.add(i);
                    }
                    // setChecked runs only for unchecked items, because it moves the counters
                    // unconditionally.
                    for (int i : positions) {
                        if (!getItem(i).isChecked()) {
                            setChecked(i, true);
                        }
                    }
                    // The listener fires after the whole group is checked, so it can collect the
                    // items through getCheckedItem.
                    if (onGroupButtonClickListener != null) {
                        onGroupButtonClickListener.onGroupUploadButtonClick();
                    }
                }
            });

            // Drawing a header in normal mode resets the group's selected count to zero.
            header.setSelectedCount(0);
        } else {
            holder.uploadButton.setVisibility(View.GONE);
            holder.checkButton.setVisibility(View.VISIBLE);

            // In edit mode the group box shows checked only when every item is selected, for
            // example 4 of 4 but not 3 of 4.
            if (header.getTotalCount() == header.getSelectedCount()) {
                holder.checkButton.setChecked(true);
            } else {
                holder.checkButton.setChecked(false);
            }
            holder.checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGroupAllCheck(position, holder, header);

                    if (onGroupButtonClickListener != null) {
                        onGroupButtonClickListener.onGroupCheckButtonClick();
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * Flips the group button, then brings each item in the group's position range to the button's
     * new state.
     */
    private void toggleGroupAllCheck(int position, HeaderViewHolder holder, HeaderData header) {
        holder.checkButton.setChecked(!holder.checkButton.isChecked());
        // Example: a group of 3 at position 10 with one item checked, switched on, changes
        // positions 10 to 12. Two items flip, so checkedCount rises by 2 and the selected count
        // goes from 1 to 3.
        for (int i = position; (position + header.getTotalCount()) > i; i++) {
            MediaData item = getItem(i);
            // Null entries are skipped without touching either counter.
            if (item == null) {
                continue;
            } else if (holder.checkButton.isChecked() != item.isChecked()) {
                item.setChecked(holder.checkButton.isChecked());
                if (item.isChecked()) {
                    ++checkedCount;
                    header.incrementSelectCount();
                } else {
                    --checkedCount;
                    header.decrementSelectCount();
                }
            }
        }
        notifyDataSetChanged();
    }

    private String getDateText(long milliSeconds) {
        String dateFormat = "yyyy.MM.dd";
        // Any other type value keeps the full yyyy.MM.dd pattern.
        if (currentTimelineType == 2) {
            dateFormat = "yyyy";
        } else if (currentTimelineType == 1) {
            dateFormat = "yyyy. MM";
        } else if (currentTimelineType == 0) {
            dateFormat = "MM.dd";
        }
        // SimpleDateFormat uses the default locale and time zone, the same zone as the Calendar
        // used to build header ids.
        DateFormat formatter = new SimpleDateFormat(dateFormat);
        return formatter.format(getCalenderForHeader(milliSeconds).getTime());
    }

    private boolean isThisYear(int year) {
        // Compares against the current year of the device clock in the default time zone.
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) == year) {
            return true;
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(R.layout.photo_device_media_item, parent, false);
            holder = new ViewHolder();
            holder.thumbnailImage = (SquareImageView) convertView.findViewById(R.id.device_media_image);
            holder.checkBackgroundImage = (SquareImageView) convertView.findViewById(R.id.device_media_check_background_image);
            holder.playImage = (ImageView) convertView.findViewById(R.id.device_media_play_image);

            holder.uploadButton = (ImageView) convertView.findViewById(R.id.device_media_upload_button);
            holder.checkImage = (CheckableImageView) convertView.findViewById(R.id.device_media_check_image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.device_media_upload_progressbar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MediaData item = getItem(position);
        if (item == null) {
            return convertView;
        }

        // The item's data is a file path, and the thumbnail is loaded from it as a file URI.
        Uri uri = Uri.fromFile(new File(item.getData()));
        if (imageFetcher != null) {
            imageFetcher.loadImage(uri.toString(), holder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
        } else {
            holder.thumbnailImage.setImageResource(R.drawable.img_box);
        }

        // Yearly mode (type 2) uses the same row layout as monthly mode.
        if (currentTimelineType == 1 || currentTimelineType == 2) {
            setMonthView(holder, item);
        } else if (currentTimelineType == 0) {
            setDailyView(holder, item);
        }

        // The listener gets the adapter position, not the item, so it reads the item through
        // getItem.
        holder.uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeviceMediaAdapterListener != null) {
                    onDeviceMediaAdapterListener.onUploadButtonClick(v, position);
                }
            }
        });

        return convertView;
    }

    /**
     * In month and year views the upload button and progress bar are always hidden, whatever the
     * transfer status. Only the check mark, highlight and play icon vary.
     */
    private void setMonthView(ViewHolder holder, MediaData item) {
        holder.uploadButton.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        switch (mode) {
            case EDIT:
                holder.checkImage.setVisibility(View.VISIBLE);
                holder.checkImage.setChecked(item.isChecked());
                holder.playImage.setVisibility(View.GONE);

                if (item.isChecked()) {
                    holder.checkBackgroundImage.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBackgroundImage.setVisibility(View.GONE);
                }
                break;
            case NORMAL:
            default:
                holder.checkImage.setVisibility(View.GONE);
                holder.checkBackgroundImage.setVisibility(View.GONE);

                // file type 2: video
                if (item.getFileType() == 2) {
                    holder.playImage.setVisibility(View.VISIBLE);
                } else {
                    holder.playImage.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Daily rows show transfer status in normal mode and selection in edit mode; the play icon
     * appears in both.
     */
    private void setDailyView(ViewHolder holder, MediaData item) {
        if (item.getFileType() == 2) {
            holder.playImage.setVisibility(View.VISIBLE);
        } else {
            holder.playImage.setVisibility(View.GONE);
        }

        if (mode.isNormalMode()) {
            // The cases are the status values the notify methods write: 1 from notifySuccess, 2
            // from notifyStart, 5 from notifyError and 6 from notifyProgress.
            switch (item.getStatus()) {
                // Statuses 1 and 2 hide both the button and the bar.
                case 1: {
                    holder.uploadButton.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;
                case 2: {
                    holder.uploadButton.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;
                case 5: {
                    // error codes 7 and 9 cannot be retried
                    if (item.getErrorCode() == 7
                            || item.getErrorCode() == 9) {
                        holder.uploadButton.setVisibility(View.GONE);
                    } else {
                        holder.uploadButton.setVisibility(View.VISIBLE);
                    }
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;
                // Status 6 swaps the upload button for the progress bar.
                case 6: {
                    holder.uploadButton.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                break;
                // Any other status offers the upload button again, including 4 from
                // notifyCanceled.
                default: {
                    holder.uploadButton.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;
            }
            holder.checkImage.setVisibility(View.GONE);
            holder.checkBackgroundImage.setVisibility(View.GONE);
        } else {
            holder.uploadButton.setVisibility(View.GONE);
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.checkImage.setChecked(item.isChecked());

            if (item.isChecked()) {
                holder.checkBackgroundImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkBackgroundImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the period-start millis that generateHeaderList stamped on the item, or 0 for a null
     * item.
     */
    @Override
    public long getHeaderId(int position) {
        final MediaData item = getItem(position);
        return item == null ? 0 : item.getHeaderId();
    }

    /**
     * Truncates a time to midnight, and also to the 1st for type 1 or to the 1st of January for
     * type 2. These are the same steps generateHeaderList uses for header ids, so the header label
     * shows the group's period start.
     */
    private Calendar getCalenderForHeader(long takenDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(takenDate);

        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        if (currentTimelineType == 1) {
            calendar.set(Calendar.DATE, 1);
        } else if (currentTimelineType == 2) {
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.MONTH, 0);
        }
        return calendar;
    }

    /**
     * Truncates each item's taken time to its period start in the default time zone. That millis
     * value becomes both the item's header id and the map key. For example, in monthly mode photos
     * taken on the 3rd and the 20th of one month both map to 00:00 on the 1st, giving one
     * HeaderData with a total of 2.
     */
    private HashMap<Long, HeaderData> generateHeaderList() {
        final HashMap<Long, HeaderData> mapping = new HashMap<Long, HeaderData>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MediaData item = items.get(i);
                // Null entries get no header and add to no total.
                if (item == null)
                    continue;

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(item.getTakenDate());
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                if (currentTimelineType == 1) {
                    calendar.set(Calendar.DATE, 1);
                } else if (currentTimelineType == 2) {
                    calendar.set(Calendar.DATE, 1);
                    calendar.set(Calendar.MONTH, 0);
                }

                long headerId = calendar.getTimeInMillis();
                // The header id is written onto the item itself, so changing the timeline type
                // changes it.
                item.setHeaderId(headerId);

                HeaderData headerData = mapping.get(headerId);
                if (headerData == null) {
                    headerData = new HeaderData();
                }
                headerData.incrementTotalCount();
                mapping.put(headerId, headerData);
            }
        }
        return mapping;
    }

    /**
     * Grouping depends on the type, so header ids and counts are rebuilt before the redraw.
     */
    public void setTimelineType(int timelineType) {
        currentTimelineType = timelineType;
        headerMap = generateHeaderList();
        notifyDataSetChanged();
    }

    public int getTimelineType() {
        return currentTimelineType;
    }

    public ListMode getListMode() {
        return mode;
    }

    /**
     * No redraw happens here; the new mode shows after the next notifyDataSetChanged.
     */
    public void setListMode(ListMode listMode) {
        mode = listMode;
    }

    /**
     * A linear scan that returns the first item with a matching transfer id, or null when none
     * matches.
     */
    private MediaData getItemByTransferId(long id) {
        for (MediaData data : items) {
            if (id == data.getTransferId()) {
                return data;
            }
        }
        return null;
    }

    /**
     * Each notify method does nothing for an unknown transfer id. Otherwise it writes the item's
     * status and redraws so that setDailyView picks up the new status.
     */
    public void notifyStart(long id) {
        final MediaData item = getItemByTransferId(id);
        if (item != null) {
            item.setStatus(2);
            notifyDataSetChanged();
        }
    }

    public void notifySuccess(long id) {
        final MediaData item = getItemByTransferId(id);
        if (item != null) {
            item.setStatus(1);
            notifyDataSetChanged();
        }
    }

    /**
     * The error code is stored next to status 5 and later decides whether the upload button is
     * offered.
     */
    public void notifyError(long id, int errorCode) {
        final MediaData item = getItemByTransferId(id);
        if (item != null) {
            item.setStatus(5);
            item.setErrorCode(errorCode);
            notifyDataSetChanged();
        }
    }

    public void notifyCanceled(long id) {
        final MediaData item = getItemByTransferId(id);
        if (item != null) {
            item.setStatus(4);
            notifyDataSetChanged();
        }
    }

    /**
     * The progress values are only logged, not stored on the item; the row just moves to status 6.
     */
    public void notifyProgress(long id, long progress, long secondaryProgress) {
        final MediaData item = getItemByTransferId(id);
        if (item != null) {
            NLog.d(TAG, "progress == " + progress);
            item.setStatus(6);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds an item row's child views on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        SquareImageView checkBackgroundImage;
        ImageView playImage;
        SquareImageView thumbnailImage;

        ImageView uploadButton;
        ProgressBar progressBar;
        CheckableImageView checkImage;
    }

    /**
     * Holds a header row's child views on its tag, for the same reuse in getHeaderView.
     */
    private class HeaderViewHolder {
        TextView dateText;
        TextView dateYearText;
        TextView countText;
        ImageButton uploadButton;
        CheckableImageView checkButton;
    }


    /**
     * Receives taps on an item's upload button, with the tapped view and the item's adapter
     * position.
     */
    public interface OnDeviceMediaAdapterListener {
        void onUploadButtonClick(View v, int position);
    }
}
