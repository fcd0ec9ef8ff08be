/*
 * Supplies a list of media buckets to an AdapterView, showing each bucket's display name in a
 * one-text row. The constructor keeps a reference to the given list rather than a copy, so later
 * changes to that list appear once the view refreshes. A null list is treated as empty.
 */
package com.naver.android.ndrive.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.naver.android.ndrive.data.model.setting.MediaBucketData;
import com.naver.android.ndrive.data.model.setting.MediaBucketDataKt;
import com.nhn.android.ndrive.R;

import java.util.List;

public class GalleryMediaBucketSelectAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private final List<MediaBucketData> buckets;

    public GalleryMediaBucketSelectAdapter(Context context, List<MediaBucketData> data) {
        inflater = LayoutInflater.from(context);

        this.buckets = data;
    }

    @Override
    public int getCount() {
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public MediaBucketData getItem(int position) {
        // A position at or past the end, or a null list, gives null instead of an exception.
        if (buckets != null && position < buckets.size()) {
            return buckets.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GalleryMediaBucketHolder holder;
        // Rows are reused: a row is inflated only when none is recycled, and its holder is stored
        // as the tag so that later reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.setting_check_list_item, parent, false);
            holder = new GalleryMediaBucketHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (GalleryMediaBucketHolder) convertView.getTag();
        }

        MediaBucketData bucket = getItem(position);
        // Text is set only when a bucket exists for the position.
        if (bucket != null) {
            holder.nameTxt.setText(MediaBucketDataKt.getBucketDisplayName(bucket));
        }
        return convertView;
    }

    /**
     * Caches the row's name TextView, found once per inflated row.
     */
    class GalleryMediaBucketHolder {
        public TextView nameTxt;

        public GalleryMediaBucketHolder(View convertView) {
            nameTxt = convertView.findViewById(R.id.setting_txt_list_item);
        }
    }
}
