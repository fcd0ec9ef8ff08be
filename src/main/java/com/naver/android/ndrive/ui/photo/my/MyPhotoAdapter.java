/*
 * Feeds a sticky-header photo grid from a MyPhotoItemFetcher: each cell shows an item's thumbnail,
 * and each header groups items by the day, month or year header id chosen by currentTimelineType.
 * Header titles, counts and selection totals come from the fetcher's header map for that grouping,
 * keyed by the same id that getHeaderId returns. In non-normal list mode, cells show their check
 * state and each header gets a button that checks or unchecks its whole group. A fetcher must be
 * supplied through setItemFetcher; until then getCount reports zero, so no cells are requested.
 */
package com.naver.android.ndrive.ui.photo.my;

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
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersSimpleAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyPhotoAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private static final String TAG = MyPhotoAdapter.class.getSimpleName();
    private final BaseActivity activity;
    private final LayoutInflater inflater;
    private final ImageFetcher imageFetcher;
    private MyPhotoItemFetcher itemFetcher;
    private ListMode mode = ListMode.NORMAL;
    private OnGroupButtonClickListener onGroupButtonClickListener;
    // 0 = daily, 1 = monthly, 2 = yearly
    private int currentTimelineType = 0;


    /**
     * A null imageFetcher makes the adapter build its own, carrying the login cookie, thumbnail
     * kind 1 and the three scale types; otherwise the shared fetcher is used as given.
     */
    public MyPhotoAdapter(BaseActivity activity, ImageFetcher imageFetcher) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        if (imageFetcher == null) {
            this.imageFetcher = new ImageFetcher(activity.getApplicationContext());
            this.imageFetcher.setCookie(LoginManager.getInstance().getCookie());
            this.imageFetcher.setThumbnailKind(1);
            this.imageFetcher.setScaleType(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
        } else {
            this.imageFetcher = imageFetcher;
        }
    }

    /**
     * Refreshes the grid first, then asks a new fetcher that holds no items to fetch from position
     * 0 so the first cells have data to bind.
     */
    public void setItemFetcher(MyPhotoItemFetcher fetcher) {
        this.itemFetcher = fetcher;
        notifyDataSetChanged();

        if (fetcher != null && fetcher.getItemCount() <= 0) {
            fetcher.fetch(0);
        }
    }

    //add select count
    public void setHeaderCheckCount(int position){
        // Meant to run after the check state at position has flipped: it reads the new state and
        // moves that header's selected count by one, so calling it twice for one toggle would
        // leave the count off by one.
        long headerItemId = getHeaderId(position);
        HeaderData headerData = getHeadData(headerItemId);
        if(headerData != null){
            if(itemFetcher.isChecked(position)){
                headerData.incrementSelectCount();
            }else{
                headerData.decrementSelectCount();
            }
        }
    }

    public void setTimelineType(int timelineType) {
        // Values other than 1 and 2 fall back to daily grouping in getHeaderId and getHeadData;
        // the refresh regroups every cell under the new headers.
        this.currentTimelineType = timelineType;
        notifyDataSetChanged();
    }

    public int getTimelineType() {
        return currentTimelineType;
    }

    @Override
    public int getCount() {
        // Zero while no fetcher is set keeps the grid from asking for views that would need
        // itemFetcher.
        return itemFetcher == null ? 0 : itemFetcher.getItemCount();
    }

    @Override
    public MyPhoto getItem(int position) {
        return itemFetcher == null ? null : itemFetcher.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    public ListMode getListMode() {
        return mode;
    }

    public void setListMode(ListMode mode) {
        // No refresh here; callers must redraw so the check overlays and header buttons follow the
        // new mode.
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuse only views tagged with a cell holder, since header views carry a HeaderViewHolder
        // tag and would cast wrongly.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = this.inflater.inflate(R.layout.photo_my_item, parent, false);
            holder = new ViewHolder();
            holder.thumbnailImage = (SquareImageView) convertView.findViewById(R.id.photo_my_thumbnail_image);
            holder.checkBackgroundImage = (SquareImageView) convertView.findViewById(R.id.photo_my_check_background_image);
            holder.checkImage = (CheckableImageView) convertView.findViewById(R.id.photo_my_check_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyPhoto item = getItem(position);
        if (item != null) {
            // Only items with a positive resource number get a thumbnail request; others get the
            // img_box placeholder, which also clears an image left on a recycled cell.
            if (imageFetcher != null && itemFetcher.getResourceNo(position) > 0) {
                String url = itemFetcher.getThumbnailUrl(activity, position, ThumbnailType.getCropType(activity));
                imageFetcher.loadImage(url, holder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
            } else {
                holder.thumbnailImage.setImageResource(R.drawable.img_box);
            }

            // Normal mode hides both overlays; otherwise the check mark mirrors isChecked and the
            // background appears only behind checked items.
            if (mode.isNormalMode()) {
                holder.checkImage.setVisibility(View.GONE);
                holder.checkBackgroundImage.setVisibility(View.GONE);
            } else {
                holder.checkImage.setVisibility(View.VISIBLE);
                holder.checkImage.setChecked(itemFetcher.isChecked(position));
                if ( itemFetcher.isChecked(position)){
                    holder.checkBackgroundImage.setVisibility(View.VISIBLE);
                }else{
                    holder.checkBackgroundImage.setVisibility(View.GONE);
                }
            }
        }

        // Runs on every bind, even when no item was found, so the fetcher can load data around
        // whatever position is currently on screen.
        itemFetcher.fetch(position);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        MyPhoto item = getItem(position);
        // Items not loaded yet all fall under header id 0 until their data arrives.
        if (item == null) {
            return 0;
        }
        // For example, with timeline type 1 an item is grouped by getMonthHeaderId, so all photos
        // of one month share a header.
        return 2 == currentTimelineType ? item.getYearHeaderId()
                : 1 == currentTimelineType ? item.getMonthHeaderId()
                : item.getDailyHeaderId();
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof HeaderViewHolder)) {
            convertView = this.inflater.inflate(R.layout.photo_my_header, parent, false);
            holder = new HeaderViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.photo_my_header_date_text);
            holder.dateYearText = (TextView) convertView.findViewById(R.id.device_my_header_date_year_text);
            holder.countText = (TextView) convertView.findViewById(R.id.photo_my_header_count_text);
            holder.checkButton = (CheckableImageView) convertView.findViewById(R.id.photo_my_header_check_button);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final MyPhoto item = getItem(position);
        if (item == null) {
            return convertView;
        }

        long headerItemId = getHeaderId(position);

        final HeaderData headerData = getHeadData(headerItemId);
        // Without header data the view is returned as inflated or as last bound.
        if(headerData == null ){
            return convertView;
        }else{
            holder.dateText.setText(getDateText(headerItemId));
            holder.countText.setText("" + headerData.getTotalCount());

            // Daily headers show the year separately, only when it is not the current year.
            if(0 == currentTimelineType){
                // The header id is read as epoch milliseconds; a daily header dated in an earlier
                // year shows that year, while one in the current year hides it.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(headerItemId);
                int year = calendar.get(Calendar.YEAR);
                if(isThisYear(year)){
                    holder.dateYearText.setVisibility(View.GONE);
                }else{
                    holder.dateYearText.setText(year+"");
                    holder.dateYearText.setVisibility(View.VISIBLE);
                }
            }

            // Each bind in normal mode resets the group's selected count to 0, so leaving
            // selection mode clears the counts as headers redraw.
            if (mode.isNormalMode()) {
                holder.checkButton.setVisibility(View.GONE);
                holder.checkButton.setChecked(false);
                headerData.setSelectedCount(0);
            } else {
                holder.checkButton.setVisibility(View.VISIBLE);
                // The button shows checked only when every item is selected: total 12 with 12
                // selected is checked, 11 selected is not.
                if (headerData.getTotalCount() == headerData.getSelectedCount()) {
                    holder.checkButton.setChecked(true);
                } else {
                    holder.checkButton.setChecked(false);
                }
                // The anonymous listener needs a final reference to this holder, alongside the
                // final position and headerData.
                final HeaderViewHolder headerHolder = holder;
                holder.checkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleGroupAllCheck(position, headerHolder, headerData);
                        if (onGroupButtonClickListener != null) {
                            onGroupButtonClickListener.onGroupCheckButtonClick();
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * The map matches the grouping used by getHeaderId, so the id it produced finds its header;
     * type 0 and any unknown type use the daily map.
     */
    private HeaderData getHeadData(long headerId ){
        switch (currentTimelineType) {
            case 2:
                return itemFetcher.getYearHeaderMap().get(headerId);
            case 1:
                return itemFetcher.getMonthHeaderMap().get(headerId);
            default:
                return itemFetcher.getDailyHeaderMap().get(headerId);
        }
    }

    /**
     * Compares against the device's current calendar year in the default time zone.
     */
    private boolean isThisYear(int year){
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        if(nowYear == year){
            return true;
        }
        return false;
    }

    /**
     * Type 2 gives "yyyy", 1 gives "yyyy. MM" and 0 gives "MM.dd"; the full "yyyy.MM.dd" pattern
     * is used only for other values. A daily header for 5 March prints "03.05".
     */
    private String getDateText(long headerId) {
        String dateFormat = "yyyy.MM.dd";
        if (currentTimelineType == 2) {
            dateFormat = "yyyy";
        } else if (currentTimelineType == 1) {
            dateFormat = "yyyy. MM";
        } else if (currentTimelineType == 0) {
            dateFormat = "MM.dd";
        }

        Date date = new Date(headerId);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());

        return formatter.format(date);
    }

    /**
     * The new state is the opposite of the button's current state, and the group is taken as the
     * totalCount positions starting at the header's position: position 10 with a total of 3 sets
     * 10, 11 and 12.
     */
    private void toggleGroupAllCheck(int position, HeaderViewHolder holder, HeaderData headerData) {
        boolean isCheck = false;
        if (!holder.checkButton.isChecked()) {
            isCheck = true;
        }

        boolean showProgress = false;
        for (int i = position; headerData.getTotalCount() + position> i; i++) {
            itemFetcher.setChecked(i, isCheck);
            // Items with no positive resource number are fetched; the progress indicator is shown
            // at most once per toggle, however many items need fetching.
            if (itemFetcher.getResourceNo(i) <= 0) {
                if (!showProgress) {
                    activity.showProgress();
                    showProgress = true;
                }
                itemFetcher.fetch(i);
            }
        }

        // The selected count is set outright to all or none rather than adjusted, matching the
        // state just applied to each position.
        if(isCheck){
            headerData.setSelectedCount(headerData.getTotalCount());
        }else{
            headerData.setSelectedCount(0);
        }


        // Redraws cell overlays and the header button so both reflect the new check states.
        notifyDataSetChanged();
    }

    /**
     * The listener fires after a header toggle has already updated check states and the group's
     * count.
     */
    public void setOnGroupButtonClickListener(OnGroupButtonClickListener listener) {
        this.onGroupButtonClickListener = listener;
    }

    /**
     * Cached header subviews, stored as the view tag so recycled headers skip the lookups.
     */
    private class HeaderViewHolder {
        TextView dateText;
        TextView dateYearText;
        TextView countText;
        CheckableImageView checkButton;
    }

    /**
     * Cached cell subviews, stored as the view tag; the tag type also tells cells apart from
     * headers on reuse.
     */
    private class ViewHolder {
        SquareImageView thumbnailImage;
        SquareImageView checkBackgroundImage;
        CheckableImageView checkImage;
    }

}
