/*
 * Lists the actions shown in edit and action menus, each pairing a drawable icon with a string
 * title resource. Entries are grouped by the screen that uses them, and some share an icon while
 * differing in title. getType turns a stored name back into an entry.
 */
package com.naver.android.ndrive.ui.editmenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.nhn.android.ndrive.R

enum class EditMenuType(@DrawableRes val iconResId: Int, @StringRes val titleResId: Int) {
    /**
     * Both resource ids are 0, the null resource id, so this entry has no icon or title to show.
     */
    UNKNOWN(0, 0),
    // 목록 편집 (파일 이동-복사)
    COPY(R.drawable.mobile_icon_24_copy, R.string.bottom_file_menu_copy),
    MOVE(R.drawable.mobile_icon_24_move_b, R.string.bottom_file_menu_move),
    // 액션 메뉴
    SHARE(R.drawable.mobile_icon_24_send_b, R.string.share),
    DELETE(R.drawable.mobile_icon_24_delete_b, R.string.bottom_file_menu_delete),
    UPLOAD(R.drawable.mobile_icon_24_uploard, R.string.transfer_upload),
    DOWNLOAD(R.drawable.mobile_icon_24_downloard_b, R.string.bottom_file_menu_download),
    // 앨범 상세
    MANAGE(R.drawable.mobile_icon_24_img_viewer_control, R.string.viewer_gnb_manage),
    ADD_ALBUM(R.drawable.mobile_icon_24_addinalbum_b, R.string.viewer_option_add_album),
    REMOVE_ALBUM(R.drawable.mobile_icon_24_minusalbum, R.string.viewer_option_exclude_album),
    SET_COVER(R.drawable.mobile_icon_24_cover, R.string.button_setascover), // 사진 앨범에서 커버 선정
    EDIT_COVER(R.drawable.mobile_icon_24_cover, R.string.album_changecover), // 사진 앨범 조회에서 커버 수정
    // 이미지 뷰어
    PHOTO_HIDE(R.drawable.mobile_icon_24_hide, R.string.hide),
    PHOTO_UNHIDE(R.drawable.mobile_icon_24_reveal, R.string.bottom_unhide),
    // 인물
    HIDE(R.drawable.mobile_icon_24_hide, R.string.bottom_file_menu_people_hide),
    MERGE(R.drawable.mobile_icon_24_add, R.string.bottom_file_menu_people_merge),
    // 공유
    REMOVE_LINK(R.drawable.mobile_icon_24_deletelink, R.string.shared_link_list_remove_button),
    SHARE_INVITE_EXIT(R.drawable.mobile_icon_24_share_exit, R.string.shared_invite_exit),
    // 재생
    PLAY_SELECTION(R.drawable.mobile_icon_24_select_play, R.string.only_selected_enjoy),
    PLAY_VIDEO(R.drawable.mobile_icon_24_player, R.string.bottom_play_video),
    PLAY_MUSIC(R.drawable.mobile_icon_24_player, R.string.bottommenu_play),
    ;

    companion object {
        /**
         * Compares against the exact, case-sensitive enum name and returns null instead of
         * throwing when nothing matches, unlike valueOf; for example "COPY" gives COPY while
         * "copy" gives null.
         */
        fun getType(name: String): EditMenuType? = EditMenuType.entries.firstOrNull { it.name == name }
    }
}
