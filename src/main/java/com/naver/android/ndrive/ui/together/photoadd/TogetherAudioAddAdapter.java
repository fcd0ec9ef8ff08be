/*
 * Supplies list rows for audio items read from a MusicItemFetcher, showing each item's file name,
 * play time, artist, thumbnail and checked state. The count and the items come straight from the
 * fetcher, and while no fetcher is set the list has no rows. Each getView call also asks the
 * fetcher to fetch the position it draws, so showing rows is what drives loading. setItemFetcher
 * starts the first load at position 0 when the new fetcher is empty, and otherwise only refreshes
 * the list.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.fetcher.music.MusicItemFetcher;
import com.naver.android.ndrive.data.model.music.MusicListResponse;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class TogetherAudioAddAdapter extends BaseAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = TogetherAudioAddAdapter.class.getSimpleName();

    /**
     * Null until setItemFetcher supplies one; getCount and getItem both check for this before
     * using it.
     */
    @Nullable
    private MusicItemFetcher fetcher;
    private final BaseActivity activity;
    private final LayoutInflater inflater;
    @Override
    public int getCount() {
        if (fetcher == null) {
            return 0;
        }
        return fetcher.getItemCount();
    }

    @Override
    public MusicListResponse.MusicItem getItem(int position) {
        // A null item is drawn by getView as an empty placeholder row.
        if (fetcher== null) {
            return null;
        }
        return (MusicListResponse.MusicItem) fetcher.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the fetcher's order changes.
        return position;
    }


    public TogetherAudioAddAdapter(BaseActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view whose tag is not this adapter's ViewHolder is inflated again rather than
        // cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(R.layout.activity_together_add_audio_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MusicListResponse.MusicItem item = getItem(position);
        // Every field is reset here so that a recycled row shows none of the data from the item it
        // held before.
        if (item == null) {
            vh.checkImage.setVisibility(View.GONE);
            vh.titleText.setText(null);
            vh.playTimeText.setText(null);
            vh.artistText.setText(null);
            vh.itemView.setBackgroundResource(R.color.color_afimageselectadd_item_normal_bg);
            // Clearing the pending Glide request first stops an earlier load from replacing the
            // placeholder later.
            Glide.with(activity).clear(vh.musicThumb);
            vh.musicThumb.setImageResource(R.drawable.noimg_160_add_photo_mp3);
            vh.artistText.setVisibility(View.GONE);
            vh.timeSideImage.setVisibility(View.GONE);
        }
        else {

            if(fetcher.isChecked(position)) {
                vh.itemView.setBackgroundResource(R.color.color_afimageselectadd_item_selected_bg);
            } else {
                vh.itemView.setBackgroundResource(R.color.color_afimageselectadd_item_normal_bg);
            }

            // Only items whose thumbnail flag says one exists get a 200-size resized URL loaded;
            // the others show the placeholder drawable.
            if (ItemProperties.ThumbnailYN.hasThumbnail(fetcher.getThumbnail(position))) {
                Glide.with(activity).load(fetcher.getThumbnailUrl(activity, position, ThumbnailType.TYPE_RESIZE_200))
                     .centerCrop()
                     .placeholder(R.drawable.noimg_160_add_photo_mp3)
                     .into(vh.musicThumb);
            } else {
                Glide.with(activity).clear(vh.musicThumb);
                vh.musicThumb.setImageResource(R.drawable.noimg_160_add_photo_mp3);
            }

            // The title is the last segment of the href, so an href ending in /music/song.mp3
            // shows song.mp3.
            String title = FilenameUtils.getName(fetcher.getHref(position));
            vh.titleText.setText(title);
            vh.checkImage.setVisibility(View.VISIBLE);
            vh.checkImage.setChecked(fetcher.isChecked(position));

            long playTime = item.getPlayTime();
            // The play time is scaled by 1000 before it is formatted, so 185 is passed as 185000.
            // Zero or a negative value shows --:-- instead.
            if(playTime > 0){
                String playTimeText = DateTimeUtilsKt.toDurationTimeString(playTime * 1000);
                vh.playTimeText.setText(playTimeText);
            }else{
                vh.playTimeText.setText("--:--");
            }

            // The artist text and the side image are hidden or shown together, based only on
            // whether the artist is empty.
            if(StringUtils.isEmpty(item.getArtist())){
                vh.artistText.setVisibility(View.GONE);
                vh.timeSideImage.setVisibility(View.GONE);
            }else{
                vh.artistText.setText(item.getArtist());
                vh.artistText.setVisibility(View.VISIBLE);
                vh.timeSideImage.setVisibility(View.VISIBLE);
            }
        }

        // This fetch request runs for every drawn row, whether or not its item was present.
        fetcher.fetch(position);

        return convertView;
    }


    /**
     * fetcher를 변경한다.
     *
     */
    public void setItemFetcher(@Nullable MusicItemFetcher fetcher) {
        // An empty fetcher gets a first fetch at 0 instead of a refresh. Passing null skips the
        // fetch and refreshes the list, which then reports zero rows.
        this.fetcher = fetcher;
        if (fetcher != null && fetcher.getItemCount() <= 0) {
            fetcher.fetch(0);
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * Holds one row's views, bound by id in the constructor and stored as the row's tag so a
     * recycled view can reuse it.
     */
    class ViewHolder {

        View itemView;
        @BindView(R.id.check_checkableiv) CheckableImageView checkImage;
        @BindView(R.id.title_tv) TextView titleText;
        @BindView(R.id.playTime_tv) TextView playTimeText;
        @BindView(R.id.artist_tv) TextView artistText;
        @BindView(R.id.music_thumb) ImageView musicThumb;
        @BindView(R.id.timeSide_image) ImageView timeSideImage;
        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
