/*
 * Shows server-side music entries as rows and reads counts, items, upload state and thumbnail
 * state from a MusicItemFetcher given through setFetcher. For each row, getView first asks the
 * fetcher to fetch that position, then binds whatever item it holds, and a null item gets a blank
 * placeholder row. An item with a positive item count also gets a group header holding the artist
 * or album name, chosen by sortType, and the count. Play-list membership and current-playing state
 * come from the shared MusicPlayListManager, and thumbnails load through the ImageFetcher when the
 * fetcher reports one.
 */
package com.naver.android.ndrive.ui.music;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.fetcher.music.MusicItemFetcher;
import com.naver.android.ndrive.data.model.music.MusicPropStat;
import com.naver.android.ndrive.ui.music.player.MusicPlayListManager;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class MusicListAdapter extends BaseAdapter {
	private static final String TAG = MusicListAdapter.class.getSimpleName();

	public interface OnMusicListItemClickListener {
		void onClickMusicItem(int groupPosition);
	}

	/**
	 * The sort mode picks which field fills the group header title: artist, album, or none.
	 */
	public static final int SORT_NONE = 0;
	public static final int SORT_ARTIST = 1;
	public static final int SORT_ALBUM = 2;

	private final BaseActivity activity;

	private final LayoutInflater inflater;
	private final ImageFetcher imageFetcher;
	private MusicItemFetcher itemFetcher;

	/**
	 * Only stored and returned by this adapter; getView does not read it.
	 */
	private boolean isTotalSelected = false;  //전체보기 선택 가능
	private int sortType = SORT_NONE;

	/**
	 * Defaults to SORT_NONE, under which getView never writes the group header title.
	 */
	public MusicListAdapter(BaseActivity activity, ImageFetcher imageFetcher) {
		this(activity, imageFetcher, SORT_NONE);
	}

	public MusicListAdapter(BaseActivity activity, ImageFetcher imageFetcher, int sortType) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.imageFetcher = imageFetcher;
		this.sortType = sortType;
	}

	/**
	 * Swaps the data source and redraws. Until a fetcher is set, the adapter reports zero rows and
	 * null items.
	 */
	public void setFetcher(MusicItemFetcher itemFetcher) {
		this.itemFetcher = itemFetcher;
		notifyDataSetChanged();
	}

	public boolean isTotalSelected() {
		return isTotalSelected;
	}

	public void setTotalSelected(boolean isTotalSelected) {
		this.isTotalSelected = isTotalSelected;
	}

	@Override
	public int getCount() {
		return itemFetcher == null ? 0 : itemFetcher.getItemCount();
	}

	@Override
	public MusicPropStat getItem(int position) {
		return itemFetcher == null ? null : itemFetcher.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicTotalItemHolder photoItemHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.music_list_item, parent, false);
			photoItemHolder = new MusicTotalItemHolder(convertView);
			convertView.setTag(photoItemHolder);
		} else {
			photoItemHolder = (MusicTotalItemHolder) convertView.getTag();
		}

		// Asks the fetcher to load this position. getItem below may still return null right after
		// this call, which selects the placeholder branch.
		itemFetcher.fetch(activity, position);

		MusicPropStat item = getItem(position);
		// The placeholder resets every field the full branch sets, including hiding the header and
		// clearing both texts, so a recycled view shows nothing stale.
		if (item == null) {
			photoItemHolder.view.setSelected(false);
			photoItemHolder.view.setBackgroundResource(R.color.white);
			photoItemHolder.thumbnailImage.setImageResource(R.drawable.img_music_thumbnail_no_img);
			photoItemHolder.playImage.setImageResource(R.drawable.icon_play_nomal);
			photoItemHolder.titleLayout.setVisibility(View.GONE);
			photoItemHolder.titleText.setText(null);
			photoItemHolder.artistText.setText(null);
			photoItemHolder.titleText.setTextColor(activity.getResources().getColor(R.color.music_item_normal));
			photoItemHolder.artistText.setTextColor(activity.getResources().getColor(R.color.music_artist_item_normal));
			photoItemHolder.playIcon.setVisibility(View.GONE);
		} else {

			// A positive item count makes this row carry a group header. For example, an album
			// with 5 songs shows the album name and the music_group_count string formatted with 5,
			// rendered as HTML.
			if (item.getItemCnt() > 0) {
				photoItemHolder.titleLayout.setVisibility(View.VISIBLE);

				String text = null;
				if (sortType == SORT_ARTIST) {
					text = item.getArtist();
				} else if (sortType == SORT_ALBUM) {
					text = item.getAlbum();
				}

				// An empty or null artist or album name falls back to the matching no-info string.
				// With SORT_NONE the text stays null, neither branch runs, and the header title
				// keeps whatever text it had.
				if (StringUtils.isEmpty(text)) {
					if (sortType == SORT_ARTIST) {
						photoItemHolder.groupTitleText.setText(activity.getString(R.string.music_no_info_artist));
					} else if (sortType == SORT_ALBUM) {
						photoItemHolder.groupTitleText.setText(activity.getString(R.string.music_no_info_album));
					}
				} else {
					photoItemHolder.groupTitleText.setText(text);
				}

				String countString = activity.getString(R.string.music_group_count, item.getItemCnt());
				photoItemHolder.groupCountText.setText(Html.fromHtml(countString));
			} else {
				photoItemHolder.titleLayout.setVisibility(View.GONE);
			}

			// A row has three looks: not in the play list, in the play list, and current track
			// while playing. Every branch sets both text colors and the play icon visibility so a
			// recycled row does not carry over a previous item's state.
			boolean isPlayListCheck = MusicPlayListManager.getInstance(activity).containMusicList(item);
			if (isPlayListCheck) {
				photoItemHolder.view.setSelected(true);
                photoItemHolder.view.setBackgroundResource(R.color.music_item_selected);
				photoItemHolder.playImage.setImageResource(R.drawable.icon_play_select);

				// play icon check
				boolean isPlayMusic = MusicPlayListManager.getInstance(activity).isPlayMusic(item);
				if (isPlayMusic) {
					if(MusicPlayListManager.getInstance(activity).isPlaying()){
						photoItemHolder.titleText.setTextColor(activity.getResources().getColor(R.color.music_item_play));
						photoItemHolder.artistText.setTextColor(activity.getResources().getColor(R.color.music_item_play));
						photoItemHolder.playIcon.setVisibility(View.VISIBLE);
					}else{
						photoItemHolder.titleText.setTextColor(activity.getResources().getColor(R.color.music_item_normal));
						photoItemHolder.artistText.setTextColor(activity.getResources().getColor(R.color.music_artist_item_normal));
						photoItemHolder.playIcon.setVisibility(View.GONE);
					}
				}else{
					photoItemHolder.titleText.setTextColor(activity.getResources().getColor(R.color.music_item_normal));
					photoItemHolder.artistText.setTextColor(activity.getResources().getColor(R.color.music_artist_item_normal));
					photoItemHolder.playIcon.setVisibility(View.GONE);
				}

			} else {
				photoItemHolder.view.setSelected(false);
                photoItemHolder.view.setBackgroundResource(R.color.white);
				photoItemHolder.playImage.setImageResource(R.drawable.icon_play_nomal);
				photoItemHolder.titleText.setTextColor(activity.getResources().getColor(R.color.music_item_normal));
				photoItemHolder.artistText.setTextColor(activity.getResources().getColor(R.color.music_artist_item_normal));
				photoItemHolder.playIcon.setVisibility(View.GONE);
			}

			String uploadState = itemFetcher.getUploadStatus(position);
			if (ItemProperties.UploadStatus.isUploading(uploadState)) {
			}

			// The thumbnail loads from the fetcher's URL only when the fetcher flags one for this
			// position and an image fetcher exists. Every other case shows the no-image drawable
			// directly.
			String thumbnailState = itemFetcher.getThumbnail(position);
			if (ItemProperties.ThumbnailYN.hasThumbnail(thumbnailState)) {
				if (imageFetcher != null) {
					String url = itemFetcher.getThumbnailUrl(activity, position);
					imageFetcher.loadImage(url, photoItemHolder.thumbnailImage, R.drawable.img_music_thumbnail_no_img, R.drawable.img_music_thumbnail_no_img);
				} else {
					photoItemHolder.thumbnailImage.setImageResource(R.drawable.img_music_thumbnail_no_img);
				}
			} else {
				photoItemHolder.thumbnailImage.setImageResource(R.drawable.img_music_thumbnail_no_img);
			}

			// Without a title, the row shows the last path segment of the href. For example,
			// /music/a/song.mp3 shows song.mp3.
			if (StringUtils.isNotEmpty(item.getTitle())) {
				photoItemHolder.titleText.setText(item.getTitle());
			} else {
				photoItemHolder.titleText.setText(FilenameUtils.getName(item.getHref()));
			}

			photoItemHolder.artistText.setText(item.getArtist());
		}

		return convertView;
	}

	/**
	 * Caches the child views of one inflated music_list_item row, including the group header
	 * views, so rebinding skips the lookups.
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
