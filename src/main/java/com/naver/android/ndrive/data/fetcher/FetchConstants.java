/*
 * Holds the list sort choices: each SortType pairs a sort field sent as a string and an asc or
 * desc order with a string resource for its on-screen label. Several constants share the same
 * field and order but differ in label or in the screen that uses them, so a field and order pair
 * does not identify one constant.
 */
package com.naver.android.ndrive.data.fetcher;

import com.nhn.android.ndrive.R;

public class FetchConstants {

	/**
	 * Constants are grouped by screen, as the group comments mark: general lists, search results,
	 * trash by delete date, hidden files, and the music list.
	 */
	public enum SortType {
		NameAsc("name", "asc", R.string.sort_order_by_name_asc),
		NameDesc("name", "desc", R.string.sort_order_by_name_desc),
		TypeAsc("filetype", "asc", R.string.sort_order_by_type),
		SizeAsc("length", "asc", R.string.sort_order_by_size_asc),
		SizeDesc("length", "desc", R.string.sort_order_by_size_desc),
		DateDesc("credate", "desc", R.string.sort_order_by_upload_desc),
		DateAsc("credate", "asc", R.string.sort_order_by_upload_asc),
		UpdateDesc("update", "desc", R.string.sort_order_by_update_desc),
		UpdateAsc("update", "asc", R.string.sort_order_by_update_asc),
		CreateDesc("create", "desc", R.string.sort_order_by_update_asc),
		AccessDesc("access", "desc", R.string.sort_order_by_update_desc),
		SharedDesc("invite", "desc", R.string.sort_order_by_shared_desc),
		SharedAsc("invite", "asc", R.string.sort_order_by_shared_asc),
		SharingDesc("share", "desc", R.string.sort_order_by_share_desc),
		SharingAsc("share", "asc", R.string.sort_order_by_share_asc),
		SharedAccessDesc("create", "desc", R.string.sort_order_by_shared_desc),
		SharedAccessAsc("create", "asc", R.string.sort_order_by_shared_asc),
		// 검색결과 정렬
		SearchDateDesc("create", "desc", R.string.sort_order_by_upload_desc),
		SearchDateAsc("create", "asc", R.string.sort_order_by_upload_asc),
		/**
		 * Search results sort size by the field size, while the general list size sorts use
		 * length.
		 */
		SearchSizeAsc("size", "asc", R.string.sort_order_by_size_asc),
		SearchSizeDesc("size", "desc", R.string.sort_order_by_size_desc),
		// 파일삭제일자 정렬
		DeleteDesc("delete", "desc", R.string.trash_sort_order_by_date_desc),
		DeleteAsc("delete", "asc", R.string.trash_sort_order_by_date_asc),
		// 숨김파일 정렬
		HiddenDteDesc("hiddenDate", "desc", R.string.sort_order_by_newhidden),
		HiddenDateAsc("hiddenDate", "asc", R.string.sort_order_by_oldhidden),
		HiddenCreateDesc("create", "desc", R.string.sort_order_by_upload_desc),
		HiddenCreateAsc("create", "asc", R.string.sort_order_by_upload_asc),
		// 뮤직리스트 정렬
		MusicNameAsc("title","asc",R.string.music_sort_order_by_title),
		MusicAlbumAsc("album","asc",R.string.music_sort_order_by_album),
		MusicArtistAsc("artist","asc",R.string.music_sort_order_by_artist);

		private String order;
		private String sort;
		private int stringResId;

		/**
		 * The constructor takes sort before order, while the fields are declared order first; each
		 * constant lists field, then direction, then label, so NameDesc has sort "name" and order
		 * "desc".
		 */
		SortType(String sort, String order, int stringResId){
			this.sort = sort;
			this.order = order;
			this.stringResId = stringResId;
		}

		public String getOrder() {
			return order;
		}

		public String getSort() {
			return sort;
		}

		/**
		 * Returns a resource ID for the label, not text; it must be resolved through a Context
		 * before display.
		 */
		public int getStringResId() {
			return stringResId;
		}
	}
}
