/*
 * Persists per-screen sort choices in a preferences store named "sort", reached through the single
 * instance returned by getInstance. File lists keep one FetchConstants.SortType string per key,
 * chosen either from an ItemType through getSortKey or given directly by the caller. Photo screens
 * keep two strings per screen, under the screenKey joined to "value_sort" and to "value_order".
 * Each value is written as its toString text and read back with valueOf, so the two must stay in
 * step. PhotoSortOptions carries a screen key, sort field and direction between callers and the
 * photo load and save methods.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;
import com.naver.android.ndrive.constants.FileSortType;
import com.naver.android.ndrive.constants.SortOrderType;
import com.naver.android.ndrive.data.fetcher.FetchConstants;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Only reachable through getInstance, because the constructor is private.
 */
public class SortPreferences extends BasePreferences {
    /**
     * Keys for the ItemType-based load and save; getSortKey maps several item types onto one key,
     * so those screens share one stored sort.
     */
    static final String myFilesSortKey = "sort_my_files";
    static final String protectedSortKey = "sort_protected";
    static final String documentSortKey = "sort_document";
    static final String videoSortKey = "sort_video";
    static final String musicSortKey = "sort_music";
    static final String shareFolderSortKey = "sort_share_folder";
    static final String sharingFolderSortKey = "sort_sharing_folder";
    static final String sharedLinkRootFolderSortKey = "sort_shared_link_root_folder";
    static final String searchFileResultSortKey = "sort_search_file_result";
    static final String vaultFolderSortKey = "sort_vault_folder";
    static final String hiddenPhotoSortKey = "sort_photo_hidden";
    static final String hiddenFolderSortKey = "sort_folder_hidden";

    private static final String sortPrefsName = "sort";

    /**
     * Suffixes appended to a photo screenKey, so screen "album" uses the keys "albumvalue_sort"
     * and "albumvalue_order".
     */
    private static final String sortValueKey = "value_sort";
    private static final String orderValueKey = "value_order";

    /**
     * Kept in a static field after the first getInstance call and reused afterwards.
     */
    private static SortPreferences instance;

    /**
     * Resolves the key from itemType, e.g. VIDEO_FILE reads "sort_video", and passes defsortType's
     * text as the default; whatever comes back must be a SortType name or valueOf throws.
     */
    public FetchConstants.SortType load(ItemFetchManager.ItemType itemType, FetchConstants.SortType defsortType) {
        String orderValue = get(getSortKey(itemType), defsortType.toString());
        return FetchConstants.SortType.valueOf(orderValue);
    }

    public void save(ItemFetchManager.ItemType itemType, FetchConstants.SortType sortType) {
        put(getSortKey(itemType), sortType.toString());
    }

    /**
     * Same as the ItemType overload but with a caller-chosen key, which need not be one of the
     * sort_* constants.
     */
    public FetchConstants.SortType load(String key, FetchConstants.SortType defSortType) {
        String orderValue = get(key, defSortType.toString());
        return FetchConstants.SortType.valueOf(orderValue);
    }

    public void save(String key, FetchConstants.SortType sortType) {
        put(key, sortType.toString());
    }

    @NonNull
    public PhotoSortOptions load(@NonNull String screenKey) {
        // Defaults are START_END_DATE and DESC; the sort and order are read separately, so a
        // screen can have a stored sort paired with the default order.
        final String defValue_sort = FileSortType.START_END_DATE.toString();
        final String defValue_order = SortOrderType.DESC.toString();

        final String fileSortTypeValue = get(screenKey + sortValueKey, defValue_sort);
        final FileSortType fileSortType = FileSortType.valueOf(fileSortTypeValue);

        final String orderTypeValue = get(screenKey + orderValueKey, defValue_order);
        final SortOrderType sortOrderType = SortOrderType.valueOf(orderTypeValue);

        return new PhotoSortOptions(screenKey, fileSortType, sortOrderType);
    }

    public void save(PhotoSortOptions sort) {
        // With no screen key the keys would be just the bare suffixes, shared by every keyless
        // options object, so nothing is written.
        if (sort == null || StringUtils.isEmpty(sort.screenKey)) {
            return;
        }
        put(sort.screenKey + sortValueKey, sort.sortType.toString());
        put(sort.screenKey + orderValueKey, sort.orderType.toString());
    }


    /**************************************************
     * 스크린별 기본 sort type 값을 따로 구성하는 메서드
     *************************************************/
    @NonNull
    public PhotoSortOptions load(@NonNull String screenKey, @NonNull String defFileSortType) {
        // defFileSortType is parsed with FileSortType.valueOf when it is the value returned, so it
        // must be a FileSortType name; the order still defaults to DESC.
        final String defValue_sort = defFileSortType;
        final String defValue_order = SortOrderType.DESC.toString();

        final String fileSortTypeValue = get(screenKey + sortValueKey, defValue_sort);
        final FileSortType fileSortType = FileSortType.valueOf(fileSortTypeValue);

        final String orderTypeValue = get(screenKey + orderValueKey, defValue_order);
        final SortOrderType sortOrderType = SortOrderType.valueOf(orderTypeValue);

        return new PhotoSortOptions(screenKey, fileSortType, sortOrderType);
    }


    /**
     * Goes through save(PhotoSortOptions) so the same null and empty-key check applies.
     */
    public void save(@NonNull String screenKey, @NonNull FileSortType fileSortType, @NonNull SortOrderType sortOrderType) {
        final PhotoSortOptions ps = new PhotoSortOptions(screenKey, fileSortType, sortOrderType);
        save(ps);
    }


    /**
     * Fills the given object in place, using its current sortType and orderType as the defaults,
     * so a screen with nothing stored keeps what the caller set; a null object or empty key leaves
     * it untouched.
     */
    public void load(PhotoSortOptions sort) {
        if (sort == null || StringUtils.isEmpty(sort.screenKey)) {
            return;
        }

        final String fileSortTypeValue = get(sort.screenKey + sortValueKey, sort.sortType.toString());
        final FileSortType fileSortType = FileSortType.valueOf(fileSortTypeValue);
        sort.sortType = fileSortType;

        final String sortOrderTypeValue = get(sort.screenKey + orderValueKey, sort.orderType.toString());
        final SortOrderType sortOrderType = SortOrderType.valueOf(sortOrderTypeValue);
        sort.orderType = sortOrderType;
    }


    private SortPreferences(Context context, String prefsName) {
        super(context, prefsName);
    }

    @NotNull
    private String getSortKey(ItemFetchManager.ItemType itemType) {
        // A null itemType and every type without its own case fall back to "sort_my_files"; e.g.
        // SEARCH_CONTENT and SEARCH_FILE both map to "sort_search_file_result".
        String key = null;
        if (itemType == null) {
            key = myFilesSortKey;
        } else {
            switch (itemType) {
                case MUSIC_FILE:
                case MUSIC_PLAY_ADD:
                    key = musicSortKey;
                    break;
                case PROTECTED:
                    key = protectedSortKey;
                    break;
                case VIDEO_FILE:
                    key = videoSortKey;
                    break;
                case MY_DOCS:
                    key = documentSortKey;
                    break;
                case SHARING_FOLDER:
                case SHARED_LINK_FOLDER:
                case SHARED_FOLDER:
                case SHARED_ONLY_FOLDER:
                    key = shareFolderSortKey;
                    break;
                case SHARE_ALBUM:
                case SHARED_ROOT_FOLDER:
                case SHARED_ROOT_FOLDER_EXCEPT_WAITING:
                case SHARED_ROOT_FOLDER_WRITE_ONLY:
                case SHARING_ROOT_FOLDER:
                    key = sharingFolderSortKey;
                    break;
                case SHARED_LINK_ROOT_FOLDER:
                case SHARED_LINK_ONLY_FOLDER:
                    key = sharedLinkRootFolderSortKey;
                    break;
                case SEARCH_CONTENT:
                case SEARCH_FILE:
                    key = searchFileResultSortKey;
                    break;
                case VAULT_FOLDER:
                case VAULT_ONLY_FOLDER:
                    key = vaultFolderSortKey;
                    break;
                case HIDDEN_PHOTO:
                    key = hiddenPhotoSortKey;
                    break;
                case HIDDEN_ROOT_FOLDER:
                    key = hiddenFolderSortKey;
                    break;
                default:
                    key = myFilesSortKey;
                    break;
            }
        }

        return key;
    }

    /**
     * Builds the instance on the first call from the application context, so the context passed on
     * later calls is not used.
     */
    public static final SortPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SortPreferences(context.getApplicationContext(), sortPrefsName);
        }
        return instance;
    }

    /********************************************************
     * 포토 UI 의 Sorting 방식
     *******************************************************/
    public static class PhotoSortOptions {
        /**
         * Null when built with the two-argument constructor; such options are skipped by save and
         * by load(PhotoSortOptions).
         */
        public String screenKey;
        public FileSortType sortType;
        public SortOrderType orderType;


        public PhotoSortOptions(FileSortType sortType, SortOrderType orderType) {
            this(null, sortType, orderType);
        }

        public PhotoSortOptions(String screenKey, FileSortType sortType, SortOrderType orderType) {
            set(screenKey, sortType, orderType);
        }

        @Override
        public boolean equals(Object obj) {
            // Equality looks only at sortType and orderType, so options for different screens with
            // the same sort compare equal; any other object falls back to Object's identity check.
            if (obj instanceof PhotoSortOptions) {
                PhotoSortOptions sort = (PhotoSortOptions) obj;
                return this.sortType == sort.getSortType() && this.orderType == sort.getOrderType();
            }
            return super.equals(obj);
        }

        public SortOrderType getOrderType() {
            return orderType;
        }

        public String getOrderTypeTag() {
            return orderType.getTag();
        }

        public String getScreenKey() {
            return screenKey;
        }

        public FileSortType getSortType() {
            return sortType;
        }

        public String getSortTypeTag() {
            return sortType.getTag();
        }

        public boolean isAscending() {
            return orderType == SortOrderType.ASC;
        }

        public boolean isByCount() {
            return sortType == FileSortType.COUNT;
        }

        /**
         * Same test as isCreateDate.
         */
        public boolean isByDateCreated() {
            return sortType == FileSortType.CREATE;
        }

        public boolean isByName() {
            return sortType == FileSortType.NAME;
        }

        public boolean isByShootingDate() {
            return sortType == FileSortType.SHOOTING_DATE;
        }

        public boolean isByStartEndDate() {
            return sortType == FileSortType.START_END_DATE;
        }

        public boolean isByUpdate() {
            return sortType == FileSortType.UPDATE;
        }

        public boolean isByUploadDate() {
            return sortType == FileSortType.UPLOAD_DATE;
        }

        public boolean isCreateDate() {
            return sortType == FileSortType.CREATE;
        }

        public boolean isDescending() {
            return orderType == SortOrderType.DESC;
        }

        public void set(String screenKey, FileSortType sortType, SortOrderType orderType) {
            this.screenKey = screenKey;
            this.sortType = sortType;
            this.orderType = orderType;
        }

        public void setOrderType(SortOrderType orderType) {
            this.orderType = orderType;
        }

        public void setScreenKey(String screenKey) {
            this.screenKey = screenKey;
        }

        public void setSortType(FileSortType sortType) {
            this.sortType = sortType;
        }

        @NotNull
        @Override
        public String toString() {
            // Produces text like PhotoSortOptions{ScreenKey=album, FileSortType=NAME,
            // SortOrderType=DESC}.
            MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
            stringHelper.add("ScreenKey", this.getScreenKey());
            stringHelper.add("FileSortType", this.getSortType());
            stringHelper.add("SortOrderType", this.getOrderType());
            return stringHelper.toString();
        }
    }
}
