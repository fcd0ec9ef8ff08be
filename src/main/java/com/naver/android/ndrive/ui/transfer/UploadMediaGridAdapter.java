/*
 * Binds the media grid where files are picked for upload: each MediaData cell shows a thumbnail of
 * the local file, a duration for videos, and check marks that follow the item's checked flag.
 * checkedCount is a running total kept beside those flags, and it matches them only while every
 * change goes through toggleItemChecked or allItemChecked. The adapter makes its own ImageFetcher
 * with the login cookie and keeps the passed list as given.
 */
package com.naver.android.ndrive.ui.transfer;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.utils.DateConverter;

import java.io.File;
import java.util.ArrayList;

public class UploadMediaGridAdapter extends BaseAdapter {

    private static final String TAG = UploadMediaGridAdapter.class.getSimpleName();

    private final Context context;
    private final LayoutInflater inflater;
    private final ImageFetcher imageFetcher;
    private ArrayList<MediaData> items;
    /**
     * Number of items whose checked flag is set, updated step by step rather than recounted.
     */
    private int checkedCount = 0;

    public UploadMediaGridAdapter(Context context, ArrayList<MediaData> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageFetcher = new ImageFetcher(context);
        imageFetcher.setCookie(LoginManager.getInstance().getCookie());
        imageFetcher.setScaleType(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
        this.items = items;
    }

    /**
     * Adjusts the count from the old flag before flipping it: with 3 checked, toggling a checked
     * item gives 2 and clears its flag. It then refreshes so the cell's check marks redraw.
     */
    public void toggleItemChecked(int position) {
        if (items != null) {
            final MediaData item = items.get(position);
            if (item.isChecked()) {
                checkedCount--;
            } else {
                checkedCount++;
            }
            item.setChecked(!item.isChecked());
            notifyDataSetChanged();
        }
    }

    /**
     * Sets every flag and the count to match, either all items or zero. It does not call
     * notifyDataSetChanged, so cells redraw only on the next refresh.
     */
    public void allItemChecked(boolean check) {
        for(final MediaData data : items) {
            data.setChecked(check);
        }

        if(check) {
            checkedCount = items.size();
        } else {
            checkedCount = 0;
        }
    }

    public int getCheckedCount() {
        return checkedCount;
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
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With a single view type, a recycled cell carries a ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.upload_media_grid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.thumbnailImage = (ImageView) convertView.findViewById(R.id.upload_media_grid_thumbnail_image);
            viewHolder.checkBackgroundImage = (ImageView) convertView.findViewById(R.id.upload_media_grid_check_background_image);
            viewHolder.checkImage = (CheckableImageView) convertView.findViewById(R.id.upload_media_grid_check_image);
            viewHolder.movieTimeText = (TextView) convertView.findViewById(R.id.upload_media_grid_movie_time_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MediaData item = getItem(position);
        if (item != null) {
            Uri uri = Uri.fromFile(new File(item.getData()));
            imageFetcher.loadImage(uri.toString(), viewHolder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);

            // Images hide the duration text, and videos show their duration formatted by
            // DateConverter.getMsToTime.
            switch (item.getFileType()) {
                case 1: // image
                    viewHolder.movieTimeText.setVisibility(View.GONE);
                    break;
                case 2: // video shows its duration
                    viewHolder.movieTimeText.setVisibility(View.VISIBLE);
                    viewHolder.movieTimeText.setText(DateConverter.getMsToTime(item.getDulation()));
                    break;
            }

            // The check background and the checkable mark are both set from the flag on every
            // bind, because cells are reused.
            if (item.isChecked()) {
                viewHolder.checkBackgroundImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBackgroundImage.setVisibility(View.GONE);
            }
            viewHolder.checkImage.setChecked(item.isChecked());
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView thumbnailImage;
        ImageView checkBackgroundImage;
        CheckableImageView checkImage;
        TextView movieTimeText;
    }
}
