/*
 * Binds the media album list: each MediaData row shows a thumbnail loaded through this adapter's
 * own ImageFetcher, an overlay icon for video and audio albums, the album name and its item count.
 * The fetcher is set up once in the constructor with the login cookie and scale types, and the
 * list passed in is kept by reference and used as given.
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

public class UploadMediaAlbumAdapter extends BaseAdapter {

    private static final String TAG = UploadMediaAlbumAdapter.class.getSimpleName();

    private final Context context;
    private final LayoutInflater inflater;
    private final ImageFetcher imageFetcher;
    /**
     * Kept as given; a null list shows as empty.
     */
    private ArrayList<MediaData> items;

    public UploadMediaAlbumAdapter(Context context, ArrayList<MediaData> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageFetcher = new ImageFetcher(context);
        imageFetcher.setCookie(LoginManager.getInstance().getCookie());
        imageFetcher.setScaleType(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
        this.items = items;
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
        // There is only one view type, so a recycled view already carries a ViewHolder tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.upload_media_album_item, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.thumbnailImage = (ImageView) convertView.findViewById(R.id.upload_media_album_thumbnail_image);
            viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.upload_media_album_type_image);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.upload_media_album_title_text);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.upload_media_album_count_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MediaData item = getItem(position);
        if(item != null) {
            // When an album has no data path, the fetcher shows the placeholder and drops a load
            // still pending for the recycled view. typeImage is hidden in that case.
            if(StringUtils.isEmpty(item.getData())) {
                imageFetcher.loadImage(item.getData(), viewHolder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
                viewHolder.typeImage.setVisibility(View.GONE);
            } else {
                Uri uri = Uri.fromFile(new File(item.getData()));
                // Type 2 gets the play overlay, and type 3 gets a music overlay along with a music
                // placeholder; other types get a plain thumbnail with the overlay hidden. The
                // overlay's visibility is set in every branch because rows are recycled.
                switch (item.getFileType()) {
                    case 2: // video
                        imageFetcher.loadImage(uri.toString(), viewHolder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
                        viewHolder.typeImage.setVisibility(View.VISIBLE);
                        viewHolder.typeImage.setImageResource(R.drawable.btn_phone_video_play);
                        break;
                    case 3: // audio
                        imageFetcher.loadImage(uri.toString(), viewHolder.thumbnailImage, R.drawable.img_music_thumbnail_no_img, R.drawable.img_music_thumbnail_no_img);
                        viewHolder.typeImage.setVisibility(View.VISIBLE);
                        viewHolder.typeImage.setImageResource(R.drawable.img_music_thumbnail);
                        break;
                    default:
                        imageFetcher.loadImage(uri.toString(), viewHolder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
                        viewHolder.typeImage.setVisibility(View.GONE);
                        break;
                }
            }

            viewHolder.titleText.setText(item.getName());
            // Appending to an empty string passes text, so the count is shown as a number rather
            // than looked up as a resource id.
            viewHolder.countText.setText(item.getCount() + "");
        }
        return convertView;
    }

    /**
     * Child views of one album row, cached on its tag.
     */
    private class ViewHolder {
        ImageView thumbnailImage;
        ImageView typeImage;
        TextView titleText;
        TextView countText;
    }
}
