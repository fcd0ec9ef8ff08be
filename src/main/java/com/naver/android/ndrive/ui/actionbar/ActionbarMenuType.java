/*
 * Menu buttons the action bar can show, each holding a drawable id, a title string id and a
 * description string id, where 0 means none. Icon buttons set the drawable with title 0 (two use
 * -1); text buttons leave the drawable 0 and use one string for both title and description. The
 * fields can be changed through setters, and since each constant is a single shared instance, a
 * change made by one caller is seen by every later one.
 */
package com.naver.android.ndrive.ui.actionbar;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.nhn.android.ndrive.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ActionbarMenuType {
    /**
     * CUSTOM holds 0 in all three ids, so the enum supplies no image, title or description for it.
     */
    CUSTOM( 0,     0,                                          0),

    CLOSE(  R.drawable.mobile_icon_24_close_b,                  0,                                          R.string.description_close),
    BACK(   R.drawable.mobile_icon_24_back_b,                   0,                                          R.string.description_back),
    /**
     * BACK_WHITE shares BACK's description; SEARCH and FOLDER_SEARCH, and FILTER and SORT below,
     * likewise share one description per pair.
     */
    BACK_WHITE(   R.drawable.mobile_icon_24_back_w,             0,                                          R.string.description_back),
    SEARCH( R.drawable.mobile_icon_24_search,                   0,                                          R.string.description_search),
    FOLDER_SEARCH(R.drawable.mobile_icon_24_foldersearch, 0, R.string.description_search),
    FILTER( R.drawable.btn_gnb_filter_selector,                 0,                                          R.string.description_sort_word),
    SORT(   R.drawable.mobile_icon_24_sort,                     0,                                          R.string.description_sort_word),
    EDIT(   R.drawable.mobile_icon_24_checkmode,                 0,                                          R.string.description_actionbar_selectmode),
    SLIDE(  R.drawable.mobile_icon_24_slide, 0, R.string.slideshow),
    /**
     * Text buttons from here to LEAVE: image 0, with title and description pointing at the same
     * string.
     */
    CHECK (0, R.string.select_all, R.string.select_all),
    CONFIRM( 0, R.string.together_complete_btn, R.string.together_complete_btn),
    CONFIRM_ALL( 0, R.string.confirm_all, R.string.confirm_all),
    OK( 0, R.string.dialog_button_ok, R.string.dialog_button_ok),
    LEAVE( 0, R.string.shared_invite_exit, R.string.shared_invite_exit),

    SHARE(  R.drawable.mobile_icon_24_send_b,                   0,                                          R.string.share), // 공유하기 (외부공유)

    /**
     * FAVORITE takes a selector drawable; FAVORITE_OFF and FAVORITE_ON below each fix a single
     * drawable instead.
     */
    FAVORITE(   R.drawable.btn_viewer_favorites_selector,        0,                                                 R.string.favorite),     // 즐겨찾기 추가/삭제
    /**
     * These two hold -1, not 0, as titleResId, the only entries to do so, so a test for exactly 0
     * does not treat them as title-less.
     */
    FAVORITE_OFF(   R.drawable.mobile_icon_24_star_b,			-1,                                                R.string.favorite),     // 즐겨찾기 추가
    FAVORITE_ON(   R.drawable.btn_viewer_star_sel,				-1,                                                R.string.favorite),     // 즐겨찾기 삭제
    LINK(   R.drawable.mobile_icon_24_actionbar_link,           0,                                          R.string.share_url), // 공유하기(링크)
    DOWNLOAD(   R.drawable.mobile_icon_24_downloard_b,          0,                                          R.string.description_download),

    ALBUM_ADD(  R.drawable.mobile_icon_24_addalbum,	0, R.string.description_add_album),
    /**
     * Shares ALBUM_ADD's description and differs only in its drawable.
     */
    ALBUM_IMG_ADD(R.drawable.mobile_icon_24_plus, 0, R.string.description_add_album),

    MUSIC_PLAYER(   R.drawable.ico_eq_black,				    0,	                            R.string.music),
    MUSIC_LYRICS(   R.drawable.mobile_icon_24_musiclyrics,		0,                              R.string.music_player_lyrics),
    PLAY_LIST(      R.drawable.mobile_icon_24_playlist,		    0,                              R.string.musicguide_title03),

    MORE(   R.drawable.mobile_icon_24_more_b_vertical, 	        0,		                        R.string.more),

    /**
     * MOVE_FOLDER is a text button like CHECK, placed among icon buttons.
     */
    MOVE_FOLDER(0, R.string.folder_share_comment_gotofolder, R.string.folder_share_comment_gotofolder),
    SETTING(R.drawable.mobile_icon_24_setting, 		    0,		                R.string.together_group_setting),
    SHARE_COMMENT(R.drawable.mobile_icon_24_message_b,  0,                      R.string.description_comment), // 메시지
    VIEW_FOLDER( R.drawable.mobile_icon_24_imgviewer_folder,	    0,							R.string.description_folder),
    VIEW_GALLERY( R.drawable.mobile_icon_24_viewer_photo,	    0,								R.string.photo),
    DELETE(  R.drawable.mobile_icon_24_delete_w,		        0,			                                R.string.description_delete)
    ;

    /**
     * Built once at class load from values(); getEntries hands back this list.
     */
    private static final EnumEntries<ActionbarMenuType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Not final: the setters below overwrite these for the whole process.
     */
    private int imageResId;
    private int titleResId;
    private int descriptionResId;

    ActionbarMenuType(
            @DrawableRes int imageResId,
            @StringRes int titleResId,
            @StringRes int descriptionResId
    ) {
        this.imageResId = imageResId;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
    }

    public final int getImageResId() {
        return imageResId;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    public final int getDescriptionResId() {
        return descriptionResId;
    }

    /**
     * Changes the shared constant itself; nothing restores the constructor value, so every later
     * user of this constant, anywhere in the app, sees the new id.
     */
    public final void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public final void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public final void setDescriptionResId(int descriptionResId) {
        this.descriptionResId = descriptionResId;
    }

    @NotNull
    public static EnumEntries<ActionbarMenuType> getEntries() {
        return $ENTRIES;
    }
}
