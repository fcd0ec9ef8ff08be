/*
 * Supplies square thumbnail cells for a grid of SNS photos and tracks which ones the user has
 * picked, in pick order. Items arrive through addMedia. getView inflates or reuses a cell,
 * createViewHolder sizes it, and bindViewHolder draws its pick state, loads the thumbnail with
 * Glide and asks the activity for the next page when the last cell is bound. Tapping a cell's
 * toggle area runs togglePicker, which edits mPickedList, refreshes the grid and reports the new
 * count, while touching the thumbnail opens the activity's pager at the touch point. After
 * onDestroy the lists and activity are null, so no other method may be called.
 */
package com.navercorp.smarteditor.gallerypicker.sns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.navercorp.android.smarteditor.commons.ui.SEToast;
import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.model.SnsItem;
import com.navercorp.smarteditor.gallerypicker.model.SnsThumbnail;
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNClicks;
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerScreenUtils;

import java.util.ArrayList;

public class SnsGalleryGridAdapter extends BaseAdapter {

    private GalleryPickerSnsActivity activity;
    /**
     * True when exactly one pick is allowed; a new pick then replaces the old one instead of being
     * refused.
     */
    private boolean singleSelect = true;
    private int maxSelectCount;
    private int columnCount;
    private int cellHeight;
    private int cellWidth;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on any thumbnail, read on ACTION_UP; they are
     * fields because one listener serves every cell.
     */
    private int touchX;
    private int touchY;
    private OnSelectCountChangeListener selectCountListener;
    private ArrayList<SnsItem> mPhotoList;
    /**
     * Picked items in the order they were picked; in multi-select mode a cell's badge number is
     * its index here plus one.
     */
    private ArrayList<SnsItem> mPickedList;
    /**
     * Width of the default display in pixels, used only to size the toggle area.
     */
    private int screenWidth = 0;


    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN is what makes the view deliver the later ACTION_UP;
            // every other action, including MOVE and CANCEL, returns false and opens nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchX = (int) event.getRawX();
                    touchY = (int) event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                    // The position comes from the tag bindViewHolder set on this view, so a
                    // recycled cell opens the item it currently shows.
                    activity.showPager((int) v.getTag(R.id.gp_grid_position), touchX, touchY);
                    return true;
            }
            return false;
        }
    };


    @SuppressWarnings("SameParameterValue")
    public SnsGalleryGridAdapter(GalleryPickerSnsActivity activity, int maxSelectCount, int columnCount) {
        this.activity = activity;
        this.singleSelect = (maxSelectCount == 1);
        this.maxSelectCount = maxSelectCount;
        this.columnCount = columnCount;
        this.mPickedList = new ArrayList<SnsItem>();
        initialize();
    }

    private void initialize() {

        // The cell side is the x size from getDisplaySize divided by the column count, less 1dp;
        // e.g. 1080 px over 3 columns with 1dp as 3 px gives 357 px, and width equals height so
        // cells are square.
        cellHeight = GalleryPickerScreenUtils.getDisplaySize(activity).x / columnCount;

        cellHeight -= GalleryPickerScreenUtils.dpToPixel(1.0F);
        cellWidth = cellHeight;

        this.mPhotoList = new ArrayList<SnsItem>();

        // screenWidth is read from the default display here, separately from the size used for the
        // cells.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display  = wm.getDefaultDisplay();
        Point size= new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    /**
     * Appends without notifying the grid, so the caller has to call notifyDataSetChanged for new
     * items to show.
     */
    public void addMedia(ArrayList<SnsItem> mediaList) {
        this.mPhotoList.addAll(mediaList);
    }

    protected void bindViewHolder(final int position, final SnsItem photo, final ViewHolder vh) {
        vh.toggleArea.setVisibility(View.VISIBLE);

        // A picked cell shows the shadow and hides the dim overlay; single-select shows a check
        // icon, multi-select shows the pick order number instead.
        if (isPickedPhoto(photo)) {
            vh.shadow.setVisibility(View.VISIBLE);
            if (singleSelect) {
                vh.pickedNumber.setText("");
                vh.checkIcon.setVisibility(View.VISIBLE);
            }
            else {
                vh.pickedNumber.setVisibility(View.VISIBLE);
                vh.checkIcon.setVisibility(View.GONE);
                // The badge is the 1-based pick order, so the third item picked shows 3.
                vh.pickedNumber.setText(String.valueOf(mPickedList.indexOf(photo) + 1));
            }
            vh.dimOverlay.setVisibility(View.GONE);
        }
        else {
            vh.shadow.setVisibility(View.GONE);
            vh.checkIcon.setVisibility(View.GONE);
            vh.pickedNumber.setVisibility(View.GONE);
            vh.dimOverlay.setVisibility(View.VISIBLE);
        }

        // A new listener is made on each bind so it captures this cell's current photo; it sends
        // an analytics event chosen by the state before the toggle, then toggles.
        View.OnClickListener toggleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SnsGalleryGridAdapter.this.isPickedPhoto(photo)) {
                    if(SnsType.INSTAGRAM == SnsGalleryGridAdapter.this.activity.getSnsType()) {
                        GalleryPickerNClicks.send("rli*i.selectoff");
                    } else if(SnsType.FACEBOOK == SnsGalleryGridAdapter.this.activity.getSnsType()){
                        GalleryPickerNClicks.send("rli*f.selectoff");
                    }
                } else {
                    if(SnsType.INSTAGRAM == SnsGalleryGridAdapter.this.activity.getSnsType()) {
                        GalleryPickerNClicks.send("rli*i.selecton");
                    } else if(SnsType.FACEBOOK == SnsGalleryGridAdapter.this.activity.getSnsType()){
                        GalleryPickerNClicks.send("rli*f.selecton");
                    }
                }

                SnsGalleryGridAdapter.this.togglePicker(photo);
            }
        };
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.toggleArea.getLayoutParams();
        // The toggle area is a square half a column wide, e.g. 1080 / 3 / 2 = 180 px.
        params.width = screenWidth/columnCount/2;
        params.height = params.width;
        vh.toggleArea.setLayoutParams(params);
        vh.toggleArea.setOnClickListener(toggleClickListener);
        // touchListener reads this tag back on ACTION_UP.
        vh.thumbnail.setTag(R.id.gp_grid_position, position);
        vh.thumbnail.setOnTouchListener(touchListener);


        // The thumbnail is chosen against the cell width so a smaller source can be loaded for
        // small cells.
        SnsThumbnail thumbnail = photo.findSuitableThumbnail(cellWidth);

        Glide.with(activity).load(thumbnail.getSource()).into(vh.thumbnail);

        // Runs whenever the last position is bound, including when that same cell is bound again.
        if (position == getCount() - 1) {
            activity.loadMoreImageList();
        }
    }

    @NonNull
    protected ViewHolder createViewHolder(FrameLayout largeView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.thumbnail = (ImageView) largeView.findViewById(R.id.iv_picker);
        viewHolder.pickedNumber = (TextView) largeView.findViewById(R.id.tv_picker_selected);
        viewHolder.dimOverlay = (ImageView) largeView.findViewById(R.id.iv_picker_selected_check_dim);
        viewHolder.shadow = largeView.findViewById(R.id.view_picker_selected_shadow);
        viewHolder.checkIcon = (ImageView) largeView.findViewById(R.id.iv_picker_selected_check);

        // One LayoutParams is shared by the thumbnail and the shadow so the shadow covers exactly
        // the centred thumbnail.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cellWidth, cellHeight);
        lp.gravity = Gravity.CENTER;
        viewHolder.thumbnail.setLayoutParams(lp);
        viewHolder.shadow.setLayoutParams(lp);
        viewHolder.toggleArea = largeView.findViewById(R.id.gp_picker_toggle_area);

        return viewHolder;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    public ArrayList<SnsItem> getPickedList() {
        return mPickedList;
    }

    @Override
    public SnsItem getItem(int position) {
        return mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so the adapter has no stable ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        FrameLayout largeView = null;

        final SnsItem item = mPhotoList.get(position);

        if (convertView == null) {
            largeView = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.gp_sns_grid_item, parent, false);
            viewHolder = createViewHolder(largeView);
            largeView.setTag(viewHolder);
        } else if (convertView instanceof FrameLayout) {
            largeView = (FrameLayout) convertView;
            viewHolder = (ViewHolder) largeView.getTag();
        }

        bindViewHolder(position, item, viewHolder);

        return largeView;
    }

    /**
     * The index is into mPhotoList, not mPickedList.
     */
    public boolean isPickedPhoto(int index) {
        return isPickedPhoto(mPhotoList.get(index));
    }

    public void onDestroy() {
        activity = null;
        mPhotoList = null;
        mPickedList = null;
    }

    /**
     * Drops the oldest pick and refreshes the grid even when nothing was removed; the count
     * listener is not told.
     */
    public void removePickedOne() {
        if (mPickedList.size() > 0) {
            mPickedList.remove(0);
        }

        notifyDataSetChanged();
    }

    /**
     * Refreshes only when the photo was picked; the count listener is not told.
     */
    public void removePicker(SnsItem photo) {
        if (isPickedPhoto(photo)) {
            mPickedList.remove(photo);

            notifyDataSetChanged();
        }
    }

    public void setOnSelectCountChangeListener(OnSelectCountChangeListener listener) {
        this.selectCountListener = listener;
    }

    /**
     * Returns false only when the list is already full: with maxSelectCount 3 and three picks, a
     * fourth shows a toast and nothing changes, not even the listener. In single-select the old
     * pick is removed first, so the size drops to 0, which is below 1, and the new item is added.
     */
    public boolean togglePicker(SnsItem item) {
        if (isPickedPhoto(item)) {
            mPickedList.remove(item);
        }
        else {
            if (singleSelect && mPickedList.size() > 0) {
                mPickedList.remove(0);
            }

            if (mPickedList.size() >= maxSelectCount) {
                SEToast.show(activity, activity.getString(R.string.gp_popup_message_image_attach_select_count_overflow, maxSelectCount));

                return false;
            }

            mPickedList.add(item);
        }

        notifyDataSetChanged();

        if (selectCountListener != null) {
            selectCountListener.onChanged(mPickedList.size());
        }

        return true;
    }

    public boolean isPickedPhoto(SnsItem photo) {
        return mPickedList.contains(photo);
    }

    /**
     * Caches the views of one inflated cell; it is stored as the cell's tag and reused when the
     * cell is recycled.
     */
    private class ViewHolder {
        ImageView thumbnail;
        TextView pickedNumber;
        ImageView dimOverlay;
        View shadow;
        ImageView checkIcon;
        View toggleArea;
    }

    /**
     * Told the new number of picks after each successful toggle.
     */
    public interface OnSelectCountChangeListener {
        public void onChanged(int count);
    }
}
