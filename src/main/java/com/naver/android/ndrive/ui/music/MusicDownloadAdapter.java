/*
 * Shows a list of MediaData items, each backed by a local file path, as music rows and keeps a
 * running count of how many are checked. setItems recounts the checked items and refreshes the
 * list. After that, toggleItemChecked and allItemChecked adjust the count alongside each item's
 * flag, so the count matches the flags only while checks change through these methods. getView
 * reuses row views through a holder kept in the view tag and colors each row by asking the shared
 * MusicPlayListManager about play-list membership and current playback. It loads the thumbnail
 * from the file's URI.
 */
package com.naver.android.ndrive.ui.music;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.ui.music.player.MusicPlayListManager;

import java.io.File;
import java.util.ArrayList;

public class MusicDownloadAdapter extends BaseAdapter {
	private static final String TAG = MusicDownloadAdapter.class.getSimpleName();

	public interface OnMusicListItemClickListener {
		void onClickMusicItem(int groupPosition);
	}

	private ArrayList<MediaData> musicItems;

	private final ImageFetcher imageFetcher;

	/**
	 * Number of checked items in musicItems. setItems rebuilds it by counting, and the toggle and
	 * all-check methods then update it in step instead of recounting.
	 */
	private int checkedCount = 0;
	private final Context context;

	public MusicDownloadAdapter(Context context, ImageFetcher imageFetcher) {
		this.context = context;
		this.imageFetcher = imageFetcher;
	}

	/**
	 * Stores the given list by reference and recounts checked items, skipping null entries. For
	 * example, three items with two checked leave checkedCount at 2, and a null list leaves it at
	 * 0 with an empty adapter.
	 */
	public void setItems(ArrayList<MediaData> musicItems) {
		this.musicItems = musicItems;
		checkedCount = 0;
		if (musicItems != null) {
			for (MediaData item : musicItems) {
				if (item != null && item.isChecked()) {
					checkedCount++;
				}
			}
		}

		notifyDataSetChanged();
	}

	public ArrayList<MediaData> getItems() {
		return musicItems;
	}

	public int getCheckedCount() {
		return checkedCount;
	}

	/**
	 * Adjusts the count from the state before the flip: a checked item lowers it by one and an
	 * unchecked item raises it, then the flag is inverted. Does nothing when no list is set, and
	 * position must lie inside the list.
	 */
	public void toggleItemChecked(int position) {
		if (musicItems != null) {
			MediaData item = musicItems.get(position);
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
	 * Puts every item into the same state and sets the count directly to the list size or zero
	 * instead of counting. A list must have been set before this call.
	 */
	public void allItemChecked(boolean isChecked) {
		for (MediaData item : musicItems) {
			item.setChecked(isChecked);
		}
		if (isChecked) {
			checkedCount = musicItems.size();
		} else {
			checkedCount = 0;
		}
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked for any position before setItems.
		return musicItems == null ? 0 : musicItems.size();
	}

	@Override
	public MediaData getItem(int position) {
		return musicItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the item, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicTotalItemHolder musicItemHolder;

		// Reuses a recycled row when one is given. Its holder was stored in the tag at inflation,
		// so the findViewById lookups run once per row view.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = LayoutInflater.from(context);
			v = vi.inflate(R.layout.music_list_item, null);
			musicItemHolder = new MusicTotalItemHolder(v);
			v.setTag(musicItemHolder);
		} else {
			musicItemHolder = (MusicTotalItemHolder) v.getTag();
		}

		MediaData item = getItem(position);
		if (item != null) {

			// A row has three looks: not in the play list (white background, normal icon), in the
			// play list (selected background and select icon), and current track while playing
			// (play color plus visible play icon). Every branch sets both text colors and the icon
			// visibility, so a recycled row never keeps the previous item's look.
			boolean isPlayListCheck = MusicPlayListManager.getInstance(context).containMusicList(item);
			if (isPlayListCheck) {
				musicItemHolder.view.setSelected(true);
				musicItemHolder.playImage.setImageResource(R.drawable.icon_play_select);
                musicItemHolder.view.setBackgroundResource(R.color.music_item_selected);

				// play icon check
				boolean isPlayMusic = MusicPlayListManager.getInstance(context).isPlayMusic(item);
				if (isPlayMusic) {
					if(MusicPlayListManager.getInstance(context).isPlaying()){
						musicItemHolder.titleText.setTextColor(context.getResources().getColor(R.color.music_item_play));
						musicItemHolder.artistText.setTextColor(context.getResources().getColor(R.color.music_item_play));
						musicItemHolder.playIcon.setVisibility(View.VISIBLE);
					}else{
						musicItemHolder.titleText.setTextColor(context.getResources().getColor(R.color.music_item_normal));
						musicItemHolder.artistText.setTextColor(context.getResources().getColor(R.color.music_artist_item_normal));
						musicItemHolder.playIcon.setVisibility(View.GONE);
					}
				}else{
					musicItemHolder.titleText.setTextColor(context.getResources().getColor(R.color.music_item_normal));
					musicItemHolder.artistText.setTextColor(context.getResources().getColor(R.color.music_artist_item_normal));
					musicItemHolder.playIcon.setVisibility(View.GONE);
				}
			} else {
				musicItemHolder.view.setSelected(false);
                musicItemHolder.view.setBackgroundResource(R.color.white);
				musicItemHolder.playImage.setImageResource(R.drawable.icon_play_nomal);
				musicItemHolder.titleText.setTextColor(context.getResources().getColor(R.color.music_item_normal));
				musicItemHolder.artistText.setTextColor(context.getResources().getColor(R.color.music_artist_item_normal));
				musicItemHolder.playIcon.setVisibility(View.GONE);
			}

            // The item's data is treated as a file path, and the file URI string becomes the key
            // handed to the image fetcher.
            Uri uri = Uri.fromFile(new File(item.getData()));

            // use common feature of no-img
			if (imageFetcher != null) {
                int defaultImageResourceId = R.drawable.img_music_thumbnail_no_img;
				// The no-image drawable is passed for both drawable arguments, so a missing or
				// failed thumbnail shows the same picture.
				imageFetcher.loadImage(uri.toString(), musicItemHolder.thumbnailImage, defaultImageResourceId, defaultImageResourceId);
			} else {
				// Without an image fetcher, the row shows a fixed box image instead of a
				// thumbnail.
				musicItemHolder.thumbnailImage.setImageResource(R.drawable.img_box);
			}

			musicItemHolder.titleText.setText(item.getTitle());
			musicItemHolder.artistText.setText(item.getArtist());


		}

		return v;
	}

	/**
	 * Caches the child views of one inflated music_list_item row so getView can rebind them
	 * without looking them up again.
	 */
	class MusicTotalItemHolder {
		public View view;
		public RelativeLayout frontView;
		public ImageView thumbnailImage;
		public ImageView playImage;
		public TextView titleText;
		public TextView artistText;
		public RelativeLayout titleLayout;
		public TextView groupTitleText;
		public TextView groupCountText;
		public ImageView playIcon;

		public MusicTotalItemHolder(View view) {
			this.view = view;
			frontView = (RelativeLayout) view.findViewById(R.id.music_collections_front_view);
			thumbnailImage = (ImageView) view.findViewById(R.id.music_collections_thumbnail_image);
			playImage = (ImageView) view.findViewById(R.id.music_collections_play_image);
			titleText = (TextView) view.findViewById(R.id.music_collections_title_text);
			artistText = (TextView) view.findViewById(R.id.music_collections_artist_text);
			titleLayout = (RelativeLayout) view.findViewById(R.id.music_collection_title);
			groupTitleText = (TextView) view.findViewById(R.id.music_title_text);
			groupCountText = (TextView) view.findViewById(R.id.music_count_text);
			playIcon = (ImageView) view.findViewById(R.id.play_icon);
		}
	}

}
