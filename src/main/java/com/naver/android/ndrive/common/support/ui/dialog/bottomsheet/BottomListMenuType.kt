/*
 * Defines the fixed set of entries a bottom list menu can show, each pairing a drawable resource
 * id with a string resource id and carrying flags for a new-dot badge and a beta mark. Code that
 * builds a menu picks constants from this enum, and the sheet reads iconResId and titleResId to
 * draw each row. NONE and LINE carry no resources, and isDivider singles out LINE as a separator
 * row. isNewDot is the only mutable property.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet

import com.nhn.android.ndrive.R

/**
 * Constructor order is icon id, then title id, then the two flags, which default to false so most
 * entries pass only the two ids.
 */
enum class BottomListMenuType(
    val iconResId: Int,
    val titleResId: Int,
    var isNewDot: Boolean = false,
    val isBeta: Boolean = false,
) {

    /**
     * 0 is Android's null resource id, so this entry and LINE have no icon or title to load.
     */
    NONE(0, 0),
    /**
     * Rendered as a separator rather than an item; isDivider checks for this entry.
     */
    LINE(0, 0),

    SAVE_GIF(R.drawable.mobile_icon_24_mybox, R.string.bottom_menu_save_gif),
    ADD_TO_ALBUM(R.drawable.mobile_icon_24_addinalbum_b, R.string.viewer_option_add_album),
    ADD_FAVORITE(R.drawable.mobile_icon_24_star_b, R.string.bottom_file_menu_add_favorite),
    ADD_TO_HOME(R.drawable.mobile_icon_24_addathome, R.string.bottom_file_menu_add_to_home),
    REMOVE_FAVORITE(R.drawable.mobile_icon_24_deletestar, R.string.bottom_file_menu_remove_favorite),
    OPEN(R.drawable.mobile_icon_24_atherapp, R.string.view_anotherapp),
    COPY(R.drawable.mobile_icon_24_copy, R.string.bottom_file_menu_copy),
    /**
     * Uses the same icon as COPY with a different title, so the two can be told apart only by
     * their text.
     */
    COPY_TO_FOLDER(R.drawable.mobile_icon_24_copy, R.string.folder_copy),
    CHANGE_THUMBNAIL(R.drawable.btn_tab_icon_photo, R.string.moremenu_change_people_thumbnail),
    MOVE(R.drawable.mobile_icon_24_move, R.string.bottom_file_menu_move),
    MOVE_TO_FOLDER(R.drawable.mobile_icon_24_move_b, R.string.folder_go),
    RENAME(R.drawable.mobile_icon_24_rename, R.string.bottom_file_menu_rename),
    LOCK(R.drawable.mobile_icon_24_password, R.string.bottom_file_menu_encrypt),
    UNLOCK(R.drawable.mobile_icon_24_cancelpassword, R.string.bottom_file_menu_decrypt),
    FILE_VERSION(R.drawable.mobile_icon_24_recent, R.string.file_version),

    DOWNLOAD(R.drawable.mobile_icon_24_downloard_b, R.string.bottom_file_menu_download),
    DELETE(R.drawable.mobile_icon_24_delete_b, R.string.bottom_file_menu_delete),

    /**
     * Reuses the DELETE icon; only the title differs.
     */
    DELETE_FROM_STORY(R.drawable.mobile_icon_24_delete_b, R.string.bottom_menu_delete_moment),
    RESTORE(R.drawable.mobile_icon_24_renew, R.string.description_restore),
    EXCLUDE(R.drawable.mobile_icon_24_remove_from_group_b, R.string.collection_viewer_exclude),

    SHARE(R.drawable.mobile_icon_24_send_b, R.string.bottom_file_menu_share),
    SHARE_ADD(R.drawable.mobile_icon_24_addmember, R.string.bottom_file_menu_share_folder),
    SHARED_INFO(R.drawable.mobile_icon_24_sharefolder, R.string.bottom_file_menu_share_folder_info),
    SHARED_CANCEL(R.drawable.mobile_icon_24_share_end, R.string.share_folder_button_unshare),

    URL_SHARE(R.drawable.mobile_icon_24_link, R.string.bottom_file_menu_url_share),
    URL_REMOVE(R.drawable.mobile_icon_24_deletelink, R.string.bottom_file_menu_url_remove),

    /**
     * Shares the unlink icon with URL_REMOVE but has its own title.
     */
    URL_SHARED_REMOVE(R.drawable.mobile_icon_24_deletelink, R.string.shared_link_list_remove),

    /**
     * This entry and the next two all use the same minus-album icon.
     */
    REMOVE_FROM_ALBUM(R.drawable.mobile_icon_24_minusalbum, R.string.viewer_option_remove_from_album),
    REMOVE_FROM_SHARE_ALBUM(R.drawable.mobile_icon_24_minusalbum, R.string.share_album_file_remove),
    EXCLUDE_FROM_PERSON(R.drawable.mobile_icon_24_minusalbum, R.string.people_exclude),
    HIDDEN_PEOPLE(R.drawable.mobile_icon_24_hide, R.string.moremenu_hide_people),
    HIDE_PEOPLE(R.drawable.mobile_icon_24_hide, R.string.bottom_file_menu_people_hide),
    DIVIDE_PERSON(R.drawable.mobile_icon_24_divide, R.string.people_divide),

    SET_COVER(R.drawable.mobile_icon_24_cover, R.string.button_setascover),
    EDIT_COVER(R.drawable.mobile_icon_24_cover, R.string.album_changecover),
    SLIDE_SHOW(R.drawable.mobile_icon_24_slide, R.string.slideshow),
    SHARE_INVITE_EXIT(R.drawable.mobile_icon_24_share_exit, R.string.shared_invite_exit),

    PLAY_VIDEO(R.drawable.mobile_icon_24_playall, R.string.play_allvideo),

    HIDE_PHOTO(R.drawable.mobile_icon_24_photo_hide, R.string.hide),
    UNHIDE_PHOTO(R.drawable.mobile_icon_24_reveal, R.string.unhide),

    EDIT_BASIC(R.drawable.editor_b, R.string.editor_basic),
    /**
     * Only entry that sets isBeta to true.
     */
    EDIT_SNOW(R.drawable.editor_snow, R.string.editor_snow, isBeta = true),
    /**
     * The semicolon ends the entry list; the enum body that follows needs it.
     */
    ;

    /**
     * True only for LINE; NONE is not treated as a divider.
     */
    fun isDivider() = this == LINE
}
