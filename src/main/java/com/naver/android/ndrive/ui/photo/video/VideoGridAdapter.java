/*
 * Binds month-grouped video thumbnails for a sticky-header grid, reading items by position from an
 * external VideoItemFetcher and loading thumbnails through an ImageFetcher. Each item's header id
 * is the start of the month of its last-modified date. The same instant keys the VideoMonth map
 * built by setHeaderList, which supplies each header's total and selected counts. In selection
 * mode a header check button toggles every item of its month in the fetcher and fetches any item
 * not yet loaded. The per-month selected count is updated either by that toggle or by
 * setHeaderCheckCount after a single item changes, and normal mode zeroes it whenever the month's
 * header is redrawn.
 */
package com.naver.android.ndrive.ui.photo.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.fetcher.photo.VideoItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.photo.VideoMonth;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersSimpleAdapter;
import com.naver.android.ndrive.utils.DateConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * A adapter class for reading image info and display image info.<br/>
 * This class use "External Data Source" {@link #setItemFetcher(com.naver.android.ndrive.data.fetcher.photo.VideoItemFetcher)}.<br/>
 * It is also use {@link com.naver.android.base.image.ImageFetcher} to load images.<br/>
 */
public class VideoGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private static final String TAG = VideoGridAdapter.class.getSimpleName();

    /**
     * Passed to the item fetcher's fetch calls, used for layout inflation, and used to show
     * progress during a group check.
     */
    private final BaseActivity activity;
    private final LayoutInflater inflater;
    /**
     * External data source; it is null until setItemFetcher is called, and while null the adapter
     * reports no items.
     */
    private VideoItemFetcher itemFetcher;
    private final ImageFetcher imageFetcher;
    private OnGroupButtonClickListener onGroupButtonClickListener;
    /**
     * Decides on each bind whether items show the play icon or check marks; setListMode does not
     * notify, so callers must refresh the grid to apply a new mode.
     */
    private ListMode mode = ListMode.NORMAL;
    /**
     * Maps month-start milliseconds to that month's VideoMonth; it stays null until setHeaderList
     * is given a non-null list.
     */
    private HashMap<Long, VideoMonth> headerMap;

    /**
     * Create adapter instance
     *
     * @param activity activity used for fetching items and showing progress
     * @param imageFetcher if not null, use it for image loadying. if null, allocate a new one.
     */
    public VideoGridAdapter(BaseActivity activity, ImageFetcher imageFetcher) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        // A fetcher made here gets the login cookie and thumbnail kind 1, while a supplied one
        // keeps its own settings except scale types, which the call below sets in both cases.
        if (imageFetcher == null) {
            this.imageFetcher = new ImageFetcher(activity.getApplicationContext());
            this.imageFetcher.setCookie(LoginManager.getInstance().getCookie());
            this.imageFetcher.setThumbnailKind(1);
        } else {
            this.imageFetcher = imageFetcher;
        }
        this.imageFetcher
                .setScaleType(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
    }

    /**
     * Set external data source {@link VideoItemFetcher}
     *
     * @param itemFetcher item fetcher that will be external data source
     */
    public void setItemFetcher(VideoItemFetcher itemFetcher) {
        this.itemFetcher = itemFetcher;
        // An empty fetcher is asked to load from position 0 instead of redrawing now; a null
        // fetcher falls to notifyDataSetChanged, which redraws an empty grid.
        if (itemFetcher != null && itemFetcher.getItemCount() <= 0) {
            itemFetcher.fetch(activity, 0);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Set group check button click listener<br/>
     * If the group check button is clicked, invoke method in
     * {@link OnGroupButtonClickListener}
     */
    public void setOnGroupButtonClickListener(OnGroupButtonClickListener listener) {
        this.onGroupButtonClickListener = listener;
    }

    @Override
    public int getCount() {
        return itemFetcher == null ? 0 : itemFetcher.getItemCount();
    }

    @Override
    public PropStat getItem(int position) {
        return itemFetcher == null ? null : itemFetcher.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Set list mode
     *
     * @param listMode {@link ListMode}
     */
    public void setListMode(ListMode listMode) {
        this.mode = listMode;
    }

    /**
     * Rebuilds headerMap from the list, and a null list leaves the previous map in place. Each key
     * is the epoch milliseconds of the parsed yyyyMM value, and header lookups find a month only
     * when this key equals the month start that getHeaderId computes. An unparsable date is keyed
     * by the current instant, and a later entry with the same key replaces an earlier one.
     */
    public void setHeaderList(ArrayList<VideoMonth> headerList) {
        if (headerList != null) {
            headerMap = new HashMap<Long, VideoMonth>();
            for (VideoMonth item : headerList) {
                Date time = DateConverter.parseDate(item.getDate(), "yyyyMM");
                if (time == null) {
                    time = new Date();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time.getTime());
                headerMap.put(calendar.getTimeInMillis(), item);
            }
        }
    }

    /**
     * Moves the month's selected count by one after a single item's check state has changed: plus
     * one if the item at position is now checked, minus one otherwise. Callers must already have
     * set the item fetcher and a header list containing this month, and must call it once per
     * toggle, because a repeated call for the same state counts twice.
     */
    public void setHeaderCheckCount(int position) {
        long headerId = getHeaderId(position);
        VideoMonth headerItem = headerMap.get(headerId);
        if (itemFetcher.isChecked(position)) {
            headerItem.setSelectedCount(headerItem.getSelectedCount() + 1);
        } else {
            headerItem.setSelectedCount(headerItem.getSelectedCount() - 1);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;

        // Inflates a new item view when there is none to reuse or when the recycled view's tag is
        // not an item ViewHolder.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(R.layout.photo_video_item, parent, false);
            viewholder = new ViewHolder();
            viewholder.thumbnailImage = (SquareImageView) convertView.findViewById(R.id.video_thumbnail_image);
            viewholder.checkBackgroundImage = (SquareImageView) convertView.findViewById(R.id.video_check_background_image);
            viewholder.playImage = (ImageView) convertView.findViewById(R.id.video_play_image);
            viewholder.checkImage = (CheckableImageView) convertView.findViewById(R.id.video_check_image);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        PropStat item = getItem(position);

        // A position whose data is not loaded yet shows the placeholder with the normal-mode look.
        if (item != null) {
            // set thumbnail
            if (ItemProperties.ThumbnailYN.hasThumbnail(item.getThumbnail())) {
                if (imageFetcher != null) {
                    imageFetcher
                            .loadImage(itemFetcher.getThumbnailUrl(activity, position),
                                    viewholder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
                } else {
                    viewholder.thumbnailImage.setImageResource(R.drawable.img_box);
                }
            } else {
                viewholder.thumbnailImage.setImageResource(R.drawable.img_box);
            }

            // Selection mode hides the play icon and shows the check mark, and shows the check
            // background only on checked items.
            if (mode.isNormalMode()) {
                viewholder.playImage.setVisibility(View.VISIBLE);
                viewholder.checkImage.setVisibility(View.GONE);
                viewholder.checkBackgroundImage.setVisibility(View.GONE);
            } else {
                viewholder.playImage.setVisibility(View.GONE);
                viewholder.checkImage.setVisibility(View.VISIBLE);

                viewholder.checkImage.setChecked(itemFetcher.isChecked(position));

                if (itemFetcher.isChecked(position)) {
                    viewholder.checkBackgroundImage.setVisibility(View.VISIBLE);
                } else {
                    viewholder.checkBackgroundImage.setVisibility(View.GONE);
                }
            }
        } else {
            viewholder.thumbnailImage.setImageResource(R.drawable.img_box);
            viewholder.playImage.setVisibility(View.VISIBLE);
            viewholder.checkImage.setVisibility(View.GONE);
            viewholder.checkBackgroundImage.setVisibility(View.GONE);
        }
        // Requested for every bound position, loaded or not, so the fetcher can load data for the
        // positions being shown.
        itemFetcher.fetch(activity, position);

        return convertView;
    }

    /**
     * Groups items by month by truncating the last-modified date to the first day of its month at
     * 00:00:00.000 in the default time zone. The 17th at 15:42:10.123 and the 3rd at 08:00 of the
     * same month therefore give the same id. Unloaded items get 0, and an unparsable date falls
     * into the current month.
     */
    @Override
    public long getHeaderId(int position) {
        PropStat item = getItem(position);
        if (item == null) {
            return 0;
        }

        Date time = DateConverter.getDateFromNDrive(item.getLastModifiedDate());
        if (time == null) {
            time = new Date();
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time.getTime());
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);

        return c.getTimeInMillis();
    }

    /**
     * Returns the month's total item count from headerMap, or 0 when the map or the month is
     * missing.
     */
    private int getHeaderCount(long milliseconds) {
        int count = 0;
        if (headerMap != null) {
            VideoMonth item = headerMap.get(milliseconds);
            if (item != null) {
                count = headerMap.get(milliseconds).getTotalCount();
            }
        }
        return count;
    }

    /**
     * Formats the month start as a four-digit year, a dot, a space and a two-digit month, using
     * the default locale and time zone.
     */
    private String getDateText(long milliseconds) {
        String format = "yyyy. MM";
        Date date = new Date();
        date.setTime(milliseconds);
        DateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerviewholder;

        if (convertView == null || !(convertView.getTag() instanceof HeaderViewHolder)) {
            convertView = inflater.inflate(R.layout.photo_video_header, parent, false);
            headerviewholder = new HeaderViewHolder();
            headerviewholder.dateText = (TextView) convertView.findViewById(R.id.video_header_date_text);
            headerviewholder.countText = (TextView) convertView.findViewById(R.id.video_header_count_text);
            headerviewholder.checkButton = (CheckableImageView) convertView.findViewById(R.id.video_header_check_button);

            convertView.setTag(headerviewholder);
        } else {
            headerviewholder = (HeaderViewHolder) convertView.getTag();
        }

        // Headers for unloaded positions keep whatever the reused view last showed.
        PropStat item = getItem(position);
        if (item != null) {
            long headerId = getHeaderId(position);
            // A month missing from headerMap, or a map not set yet, gets no check button.
            final VideoMonth headerItem = headerMap == null ? null : headerMap.get(headerId);
            headerviewholder.dateText.setText(getDateText(headerId));
            headerviewholder.countText.setText("" + getHeaderCount(headerId));

            // Without a VideoMonth the button is hidden. In normal mode it is also hidden, and the
            // month's selected count is reset to 0, so leaving selection mode clears group counts
            // as headers redraw.
            if (headerItem == null) {
                headerviewholder.checkButton.setVisibility(View.GONE);
                headerviewholder.checkButton.setChecked(false);
            } else if (mode.isNormalMode()) {
                headerviewholder.checkButton.setVisibility(View.GONE);
                headerviewholder.checkButton.setChecked(false);
                headerItem.setSelectedCount(0);
            } else {
                headerviewholder.checkButton.setVisibility(View.VISIBLE);

                // The header shows as checked only when every item of the month is selected: 5 of
                // 5 checks it, while 4 of 5 leaves it unchecked.
                if (headerItem.getTotalCount() == headerItem.getSelectedCount()) {
                    headerviewholder.checkButton.setChecked(true);
                } else {
                    headerviewholder.checkButton.setChecked(false);
                }

                final HeaderViewHolder clickHolder = headerviewholder;
                // The listener is set again on every bind because header views are reused, so it
                // captures this bind's position, holder and month.
                headerviewholder.checkButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toggleGroupAllCheck(position, clickHolder, headerItem);

                        // 그룹 체크 버튼이 클릭되었음을 전달한다.
                        if (onGroupButtonClickListener != null) {
                            onGroupButtonClickListener.onGroupCheckButtonClick(v);
                        }
                    }

                });
            }
        }

        return convertView;
    }

    /**
     * Flips the header button and applies its new state to the items from position through
     * position plus total count minus one. This assumes position is the month's first item and
     * that the month's items are contiguous; with position 12 and a total of 5, items 12 to 16
     * change. Items without an href are fetched, with progress shown only once. The selected count
     * is then set to the total or to 0, and the grid is redrawn so item check marks match.
     */
    private void toggleGroupAllCheck(int position, HeaderViewHolder holder, VideoMonth headeritem) {
        holder.checkButton.setChecked(!holder.checkButton.isChecked());

        boolean hasShowProgress = false;
        for (int i = position; headeritem.getTotalCount() + position > i; i++) {
            itemFetcher.setChecked(i, holder.checkButton.isChecked());

            // 선택시점에는 data가 없을 수 있으므로 필요할 경우 fetch함!!
            if (StringUtils.isEmpty(itemFetcher.getHref(i))) {
                // 첫번째 하나에 대해서만 progress를 보여준다.
                if (!hasShowProgress) {
                    activity.showProgress();
                    hasShowProgress = true;
                }

                itemFetcher.fetch(activity, i);
            }
        }

        if (holder.checkButton.isChecked()) {
            headeritem.setSelectedCount(headeritem.getTotalCount());
        } else {
            headeritem.setSelectedCount(0);
        }

        notifyDataSetChanged();
    }

    /**
     * Item view references, kept in the view's tag so that reuse skips findViewById.
     */
    private class ViewHolder {
        CheckableImageView checkImage;
        SquareImageView thumbnailImage;
        SquareImageView checkBackgroundImage;
        ImageView playImage;
    }

    /**
     * Header view references, kept in the header view's tag.
     */
    private class HeaderViewHolder {
        TextView dateText;
        TextView countText;
        CheckableImageView checkButton;
    }
}
