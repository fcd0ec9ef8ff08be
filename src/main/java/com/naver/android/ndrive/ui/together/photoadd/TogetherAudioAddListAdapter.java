/*
 * Shows the audio files held by the PhotoAddManager singleton, and marks a row checked unless its
 * position is in the manager's exclude list. The count and the items are read from the manager's
 * image list on every call, so callers only need notifyDataSetChanged after they edit the manager.
 * Each row loads a thumbnail URL built from the manager's value at its position, then fills the
 * title and play time according to which of two item types the entry is.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.data.model.music.MusicListResponse;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.music.player.MusicData;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;

import org.apache.commons.io.FilenameUtils;

public class TogetherAudioAddListAdapter extends BaseAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = TogetherAudioAddListAdapter.class.getSimpleName();

    private final BaseActivity activity;
    private final LayoutInflater inflater;
    private PhotoAddManager photoSelection;

    public TogetherAudioAddListAdapter(BaseActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.photoSelection = PhotoAddManager.getInstance();
    }

    @Override
    public int getCount() {
        return photoSelection.getImageList().size();
    }

    @Override
    public Object getItem(int position) {
        // Items are taken by index with valueAt, so the position counts entries in order rather
        // than naming a key.
        return photoSelection.getImageList().valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Unlike TogetherAudioAddAdapter, a recycled view's tag is cast here without checking its
        // type.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_together_add_audio_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Object item = getItem(position);

        // The crop type comes from the thumbnail view's current width, which is 0 on a row that
        // has not been laid out yet.
        Uri thumbnailUrl = ImageUrlBuilder.buildPhotoUrl(PhotoAddManager.getInstance().getImageListValue(position),
                                                         null, null, ThumbnailType.getCropType(vh.musicThumb.getWidth()));

        // The cast to long lets contains match the list's Long entries; an int would box to
        // Integer and never match.
        if (PhotoAddManager.getInstance().getExcludeList().contains((long) position)) {
            vh.checkImage.setChecked(false);
        } else {
            vh.checkImage.setChecked(true);
        }

        Glide.with(activity).load(thumbnailUrl)
             .placeholder(R.drawable.noimg_160_add_photo_mp3)
             .into(vh.musicThumb);
        // A MusicItem takes its title from the resource path, and MusicData takes it from the
        // href. Any other type leaves the title and time texts unchanged.
        if (item instanceof MusicListResponse.MusicItem){
            MusicListResponse.MusicItem audiofileitem = (MusicListResponse.MusicItem) item;
            String title = FilenameUtils.getName(audiofileitem.getResourcePath());
            vh.titleText.setText(title);

            long playTime = audiofileitem.getPlayTime();
            // The play time is scaled by 1000 before formatting; zero or a negative value shows
            // --:--.
            if(playTime > 0){
                String playTimeText = DateTimeUtilsKt.toDurationTimeString(playTime * 1000);
                vh.playTimeText.setText(playTimeText);
            }else{
                vh.playTimeText.setText("--:--");
            }
        } else if (item instanceof MusicData) {
            MusicData audiofileitem = (MusicData) item;
            String title = FilenameUtils.getName(audiofileitem.getHref());
            vh.titleText.setText(title);

            long playTime = audiofileitem.getPlayTime();
            if(playTime > 0){
                String playTimeText = DateTimeUtilsKt.toDurationTimeString(playTime * 1000);
                vh.playTimeText.setText(playTimeText);
            }else{
                vh.playTimeText.setText("--:--");
            }
        }

        return convertView;
    }


    /**
     * Holds one row's views, bound by id when constructed. playTimeText uses the artist_tv view.
     */
    class ViewHolder {

        View itemView;
        @BindView(R.id.check_checkableiv) CheckableImageView checkImage;
        @BindView(R.id.title_tv) TextView titleText;
        @BindView(R.id.artist_tv) TextView playTimeText;
        @BindView(R.id.music_thumb) ImageView musicThumb;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
