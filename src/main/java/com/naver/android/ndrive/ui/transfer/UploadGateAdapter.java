/*
 * Shows a list of MediaData entries, one row each with a thumbnail loaded from the entry's local
 * file path, a badge image chosen by file type, its name and its count. The list is held by
 * reference and is neither copied nor changed here, so a caller that edits it must call
 * notifyDataSetChanged.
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

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class UploadGateAdapter extends BaseAdapter {

    private static final String TAG = UploadGateAdapter.class.getSimpleName();

    private final Context context;
    private final LayoutInflater inflater;

    private final ImageFetcher imageFetcher;

    /**
     * May be null, which getCount treats as an empty list.
     */
    private ArrayList<MediaData> items;

    public UploadGateAdapter(Context context, ArrayList<MediaData> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageFetcher = new ImageFetcher(context);
        this.imageFetcher.setCookie(LoginManager.getInstance().getCookie());
        this.imageFetcher.setScaleType(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);

        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MediaData getItem(int position) {
        // Only a null list is guarded; the position must be inside the list.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    private class ViewHolder {
        ImageView thumbnailImage;
        ImageView typeImage;
        TextView typeText;
        TextView countText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // There is only one row type, so any non-null convertView is expected to carry this
        // ViewHolder as its tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.upload_gate_item, parent, false);

            holder = new ViewHolder();
            holder.thumbnailImage = (ImageView) convertView.findViewById(R.id.upload_gate_thumbnail_image);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.upload_gate_type_image);
            holder.typeText = (TextView) convertView.findViewById(R.id.upload_gate_file_type_text);
            holder.countText = (TextView) convertView.findViewById(R.id.upload_gate_count_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MediaData item = getItem(position);
        if(item != null) {
            // An empty path shows the placeholder box directly instead of starting a load.
            if (StringUtils.isEmpty(item.getData())) {
                holder.thumbnailImage.setImageResource(R.drawable.img_box);
            } else {
                Uri uri = Uri.fromFile(new File(item.getData()));
                imageFetcher.loadImage(uri.toString(), holder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
            }

            // 2: video, 3: audio, anything else: image
            switch (item.getFileType()) {
                case 2:
                    holder.typeImage.setImageResource(R.drawable.video_thumbnail);
                    break;
                case 3:
                    holder.typeImage.setImageResource(R.drawable.img_music_thumbnail);
                    break;
                default:
                    holder.typeImage.setImageResource(R.drawable.img_thumbnail);
                    break;
            }

            holder.typeText.setText(item.getName());
            // Appending to an empty string turns the count into text; passing the int straight to
            // setText would make it be read as a string resource id.
            holder.countText.setText(item.getCount() + "");
        }


        return convertView;
    }
}
