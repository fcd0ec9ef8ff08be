/*
 * Shows a list of restricted video files from a SparseArray of PropStat items, one row per value
 * in index order. getView and the static bindItem share the same two helpers: setFilenameText
 * shows the last path segment of the item's href, and loadThumbnail either shows an
 * extension-based file icon or loads a cloud thumbnail through Glide. bindList is the entry point
 * for lists: it builds a fresh adapter around the given array and attaches it to the ListView.
 * Rows whose value is null or has an empty href show a loading image and no name.
 */
package com.naver.android.ndrive.ui.video;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.common.FileIconList;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.thumbnail.CenterInsideOnLoadFailedImageViewTarget;
import com.nhn.android.ndrive.R;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class RestrictedVideoListAdapter extends BaseAdapter {

    private static final String TAG = RestrictedVideoListAdapter.class.getSimpleName();

    private Activity activity;

    private LayoutInflater inflater;

    /**
     * Read by index with valueAt, not by key, so row positions run from 0 to size minus one
     * whatever keys the array uses; null means an empty list.
     */
    private SparseArray<PropStat> items;

    public RestrictedVideoListAdapter(Activity activity, SparseArray<PropStat> items) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    /**
     * Binds one item into a standalone layout that uses the same view ids as a list row. Unlike
     * getView it does no null or empty-href check, so the item and its href must be present.
     */
    public static void bindItem(Activity activity, LinearLayout container, PropStat item) {
        TextView filenameText = container.findViewById(R.id.video_filename_text);
        setFilenameText(filenameText, item);

        ImageView imageView = container.findViewById(R.id.video_thumbnail_image);
        loadThumbnail(activity, imageView, item);
    }

    /**
     * Each call replaces the list's adapter with a new one that wraps the caller's array directly,
     * so later changes to that array appear after another notifyDataSetChanged.
     */
    public static void bindList(Activity activity, ListView listView, SparseArray<PropStat> items) {
        RestrictedVideoListAdapter videoListAdapter = new RestrictedVideoListAdapter(activity, items);
        listView.setAdapter(videoListAdapter);
        videoListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public PropStat getItem(int position) {
        if(items == null) {
            return null;
        }
        // Position is an index into the SparseArray. A slot stored with a null value returns null,
        // which isEnabled and getView both handle.
        return items.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows whose value is null cannot be selected.
        return getItem(position) != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches the two child views only for a new row; recycled rows get their
        // holder back from the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_restricted_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.thumbnailView = convertView.findViewById(R.id.video_thumbnail_image);
            viewHolder.filenameView = convertView.findViewById(R.id.video_filename_text);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        PropStat item = getItem(position);
        // Placeholder row: the loading image is stretched with FIT_XY and the name is cleared, so
        // a recycled row keeps nothing from its previous item.
        if(item == null || StringUtils.isEmpty(item.getHref())){
            viewHolder.thumbnailView.setImageResource(R.drawable.img_loading_movie_thum);
            viewHolder.thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.filenameView.setText(null);
            return convertView;
        }

        setFilenameText(viewHolder.filenameView, item);
        loadThumbnail(activity, viewHolder.thumbnailView, item);
        return convertView;
    }

    private static void setFilenameText(TextView filenameView, PropStat item) {
        // For an href of "/videos/clip.mp4" this shows "clip.mp4".
        String filename = FilenameUtils.getName(item.getHref());
        filenameView.setText(filename);
    }

    private static void loadThumbnail(final Activity activity, final ImageView imageView, final PropStat item) {
        // The same extension picks the icon for the no-thumbnail case, the Glide error drawable
        // and the failure listener. For "clip.mp4" it is "mp4".
        final String extension = FilenameUtils.getExtension(item.getHref());
        // Items without a server thumbnail skip the network request and show only the file-type
        // icon, centered without scaling up.
        if (!item.hasThumbnail()) {
            imageView.setImageResource(FileIconList.valueOf(extension));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return;
        }

        Uri thumbnailUri = ThumbnailUrl.buildCloudUrl(item, false);

        // FIT_XY stretches the loading placeholder to the view; the loaded image is already
        // cropped to the view by centerCrop.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(activity)
                .load(thumbnailUri)
                .centerCrop()
                .placeholder(ContextCompat.getDrawable(activity, com.nhn.android.ndrive.R.drawable.img_loading_movie_thum))
                .error(ContextCompat.getDrawable(activity, FileIconList.valueOf(extension)))
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide hand the loaded drawable to the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Sets the file-type icon and switches to CENTER_INSIDE, so the icon is
                        // not stretched the way FIT_XY would stretch it. Returning true marks the
                        // failure as handled, so Glide does not pass it on to the target.
                        imageView.setImageResource(FileIconList.valueOf(extension));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        return true;
                    }
                })
                .into(CenterInsideOnLoadFailedImageViewTarget.get(imageView));
    }

    /**
     * Caches a row's thumbnail and filename views so getView does not look them up again on every
     * bind.
     */
    private class ViewHolder {

        ImageView thumbnailView;

        TextView filenameView;

    }
}
