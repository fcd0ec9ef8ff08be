/*
 * Fills a grid with the images of one album, reading items from an AlbumImageItemFetcher that
 * loads them by position. getView shows each thumbnail through the shared ImageFetcher. Outside
 * normal list mode it also shows a check mark, plus a background on checked items, both taken from
 * the fetcher's checked state. Items not loaded yet get a placeholder and trigger fetch(position).
 * Until setItemFetcher gives it a source, the adapter reports zero rows.
 */
package com.naver.android.ndrive.ui.photo.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher;
import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.widget.CheckableImageView;

public class AlbumImageAdapter extends BaseAdapter {

    private static final String TAG = AlbumImageAdapter.class.getSimpleName();

    private final BaseActivity activity;

    private final LayoutInflater inflater;

    private final ImageFetcher imageFetcher;

    private AlbumImageItemFetcher itemFetcher;

    private ListMode mode = ListMode.NORMAL;

    public AlbumImageAdapter(BaseActivity activity, ImageFetcher imageFetcher) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageFetcher = imageFetcher;
    }

    /**
     * Replaces the data source and redraws. If the new fetcher holds nothing, it starts a load
     * from index 0 here, because with a count of zero getView is never called and would never ask
     * for data.
     */
    public void setItemFetcher(AlbumImageItemFetcher itemFetcher) {
        this.itemFetcher = itemFetcher;
        notifyDataSetChanged();

        if (itemFetcher != null && itemFetcher.getItemCount() <= 0) {
            itemFetcher.fetch(0);
        }
    }

    @Override
    public int getCount() {
        return itemFetcher == null ? 0 : itemFetcher.getItemCount();
    }

    @Override
    public AlbumItem getItem(int position) {
        return itemFetcher == null ? null : itemFetcher.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids do not stay with an item when the data shifts.
        return position;
    }

    public ListMode getListMode() {
        return mode;
    }

    /**
     * Changing the mode does not redraw; the caller has to call notifyDataSetChanged before check
     * marks appear or disappear.
     */
    public void setListMode(ListMode listMode) {
        this.mode = listMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflate and cache child views only for a new row; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_album_image_item, parent, false);
            holder = new ViewHolder();

            holder.thumbnailImage = (ImageView) convertView.findViewById(R.id.photo_album_image_thumbnail_image);
            holder.checkBackgroundImage = (ImageView) convertView.findViewById(R.id.photo_album_check_background_image);
            holder.checkImage = (CheckableImageView) convertView.findViewById(R.id.photo_album_image_check_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AlbumItem item = getItem(position);
        if (item != null) {
            // The thumbnail URL comes from the item fetcher for this position, with the crop type
            // chosen for the activity; img_box is passed for both drawable arguments.
            imageFetcher.loadImage(itemFetcher.getThumbnailUrl(activity, position, ThumbnailType.getCropType(activity)), holder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);

            // Rows are recycled, so every bind must set both check views, or a row could keep the
            // marks of the item it showed before.
            if (mode.isNormalMode()) {
                holder.checkImage.setVisibility(View.GONE);
                holder.checkBackgroundImage.setVisibility(View.GONE);
            } else {
                holder.checkImage.setVisibility(View.VISIBLE);
                holder.checkImage.setChecked(itemFetcher.isChecked(position));

                // The background shows only behind checked items; unchecked items in selection
                // mode show just the check box.
                if (itemFetcher.isChecked(position)) {
                    holder.checkBackgroundImage.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBackgroundImage.setVisibility(View.GONE);
                }
            }
        } else {
            // Item not loaded yet: show a placeholder and request it
            holder.thumbnailImage.setImageResource(R.drawable.img_box);
            // Hide the check views so a recycled row does not show an old selection over the
            // placeholder.
            holder.checkImage.setVisibility(View.GONE);
            holder.checkBackgroundImage.setVisibility(View.GONE);
            // itemFetcher is non-null here, since getView runs only when getCount is above zero,
            // and that needs a fetcher.
            itemFetcher.fetch(position);
        }

        return convertView;
    }

    /**
     * Holds a row's child views so that rebinding skips findViewById.
     */
    private class ViewHolder {
        ImageView thumbnailImage;
        ImageView checkBackgroundImage;
        CheckableImageView checkImage;
    }
}
