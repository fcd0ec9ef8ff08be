/*
 * Holds category codes as string constants that Java code reads as static fields; INSTANCE is a
 * singleton handle, and the private constructor prevents any other instance. Values are lowercase
 * and sometimes run words together where the field name has underscores, so a code cannot be
 * rebuilt by lowercasing its field name.
 */
package com.naver.android.ndrive.constants;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class Category {

    public static final int $stable = 0;

    @NotNull
    public static final Category INSTANCE = new Category();

    private Category() {
    }

    @NotNull
    public static final String ALL = "all";
    @NotNull
    public static final String CLEAN_UP = "cleanup";
    @NotNull
    public static final String DIALOG = "dialog";
    @NotNull
    public static final String DOCUMENT = "document";
    /**
     * EDIT and NOR pair up across the file: each EDIT_ constant has a NOR_ constant with the same
     * suffix, e.g. EDIT_ALBUM "edit_album" and NOR_ALBUM "nor_album". NOR_ also has suffixes with
     * no EDIT_ twin, such as NOR_TRIP.
     */
    @NotNull
    public static final String EDIT = "edit";
    @NotNull
    public static final String EDIT_ALBUM = "edit_album";
    @NotNull
    public static final String EDIT_ALL = "edit_all";
    @NotNull
    public static final String EDIT_ARTIST = "edit_artist";
    @NotNull
    public static final String EDIT_CATEGORY = "edit_category";
    @NotNull
    public static final String EDIT_COLLAGE = "edit_collage";
    @NotNull
    public static final String EDIT_DATE = "edit_date";
    @NotNull
    public static final String EDIT_DEVICE = "edit_device";
    @NotNull
    public static final String EDIT_FAV = "edit_fav";
    @NotNull
    public static final String EDIT_GRID = "edit_grid";
    @NotNull
    public static final String EDIT_LIST = "edit_list";
    @NotNull
    public static final String EDIT_LOCATION = "edit_location";
    @NotNull
    public static final String EDIT_MV = "edit_mv";
    @NotNull
    public static final String EDIT_PEOPLE = "edit_people";
    /**
     * The value is "edit_searchvideo", with no underscore between the words, matching
     * NOR_SEARCH_VIDEO; compare against the constant rather than a derived name.
     */
    @NotNull
    public static final String EDIT_SEARCH_VIDEO = "edit_searchvideo";
    @NotNull
    public static final String EDIT_SUM = "edit_sum";
    @NotNull
    public static final String EDIT_THEME = "edit_theme";
    @NotNull
    public static final String EDIT_THUMB = "edit_thumb";
    @NotNull
    public static final String EDIT_WIDTH = "edit_width";
    @NotNull
    public static final String EXE = "exe";
    @NotNull
    public static final String EXPIRED = "expired";
    @NotNull
    public static final String EXPIRE_SOON = "expire_soon";
    @NotNull
    public static final String FREE = "free";
    @NotNull
    public static final String FULL = "full";
    @NotNull
    public static final String INSTALL = "install";
    @NotNull
    public static final String LAB = "lab";
    /**
     * LOCKED_FOLDER, CLEAN_UP, SHARE_LINK and STORAGE_SHARE likewise store their words run
     * together in the value.
     */
    @NotNull
    public static final String LOCKED_FOLDER = "lockedfolder";
    @NotNull
    public static final String MODAL = "modal";
    @NotNull
    public static final String MUSIC = "music";
    @NotNull
    public static final String NEW = "new";
    @NotNull
    public static final String NONE = "none";
    @NotNull
    public static final String NOR = "nor";
    @NotNull
    public static final String NOR_ALL = "nor_all";
    /**
     * "nor_allphoto" starts with "nor_all", the value of NOR_ALL, so a prefix match on NOR_ALL
     * would also match this code.
     */
    @NotNull
    public static final String NOR_ALL_PHOTO = "nor_allphoto";
    @NotNull
    public static final String NOR_ALBUM = "nor_album";
    @NotNull
    public static final String NOR_ANI = "nor_ani";
    @NotNull
    public static final String NOR_ARTIST = "nor_artist";
    @NotNull
    public static final String NOR_CATEGORY = "nor_category";
    @NotNull
    public static final String NOR_COLLAGE = "nor_collage";
    @NotNull
    public static final String NOR_DATE = "nor_date";
    @NotNull
    public static final String NOR_DEVICE = "nor_device";
    @NotNull
    public static final String NOR_DOWNLOAD = "nor_download";
    /**
     * NOR_FAV and NOR_FAVORITE are separate codes, "nor_fav" and "nor_favorite"; only the short
     * one has an EDIT_ twin.
     */
    @NotNull
    public static final String NOR_FAV = "nor_fav";
    @NotNull
    public static final String NOR_FAVORITE = "nor_favorite";
    @NotNull
    public static final String NOR_GRID = "nor_grid";
    @NotNull
    public static final String NOR_LIST = "nor_list";
    /**
     * "nor_list" is a prefix of "nor_listauto" and "nor_listmanual", and the same holds for the
     * NOR_UPLOAD_ pair below, so compare whole values.
     */
    @NotNull
    public static final String NOR_LIST_AUTO = "nor_listauto";
    @NotNull
    public static final String NOR_LIST_MANUAL = "nor_listmanual";
    @NotNull
    public static final String NOR_LOCATION = "nor_location";
    @NotNull
    public static final String NOR_MONTHS = "nor_months";
    @NotNull
    public static final String NOR_MV = "nor_mv";
    @NotNull
    public static final String NOR_PEOPLE = "nor_people";
    @NotNull
    public static final String NOR_PEOPLE_ALBUM = "nor_peoplealbum";
    @NotNull
    public static final String NOR_PHOTO = "nor_photo";
    @NotNull
    public static final String NOR_RECOMMEND = "nor_recommend";
    @NotNull
    public static final String NOR_SEARCH_VIDEO = "nor_searchvideo";
    /**
     * NOR_STORIES and NOR_STORY are two distinct codes, "nor_stories" and "nor_story".
     */
    @NotNull
    public static final String NOR_STORIES = "nor_stories";
    @NotNull
    public static final String NOR_STORY = "nor_story";
    @NotNull
    public static final String NOR_SUM = "nor_sum";
    @NotNull
    public static final String NOR_THEME = "nor_theme";
    @NotNull
    public static final String NOR_THUMB = "nor_thumb";
    @NotNull
    public static final String NOR_TOGETHER_PEOPLE = "nor_togetherpeople";
    @NotNull
    public static final String NOR_TRIP = "nor_trip";
    @NotNull
    public static final String NOR_UPLOADED = "nor_uploaded";
    @NotNull
    public static final String NOR_UPLOAD_AUTO = "nor_uploadauto";
    @NotNull
    public static final String NOR_UPLOAD_MANUAL = "nor_uploadmanual";
    @NotNull
    public static final String NOR_VIDEO = "nor_video";
    @NotNull
    public static final String NOR_WIDTH = "nor_width";
    @NotNull
    public static final String NOR_YEARS = "nor_years";
    @NotNull
    public static final String OLD = "old";
    @NotNull
    public static final String OVER = "over";
    @NotNull
    public static final String PAID = "paid";
    @NotNull
    public static final String PHOTO = "photo";
    /**
     * PHOTO_SIM and PHOTO_UPLOADING keep the underscore in their values, unlike the run-together
     * NOR_ values.
     */
    @NotNull
    public static final String PHOTO_SIM = "photo_sim";
    @NotNull
    public static final String PHOTO_UPLOADING = "photo_uploading";
    @NotNull
    public static final String RESET = "reset";
    @NotNull
    public static final String SHARE_LINK = "sharelink";
    @NotNull
    public static final String STORAGE_SHARE = "storageshare";
    @NotNull
    public static final String VIDEO = "video";
}
