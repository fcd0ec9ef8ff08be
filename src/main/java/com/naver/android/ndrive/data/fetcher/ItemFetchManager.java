/*
 * Keeps one registry for the whole process that maps a pipe-joined string key to a
 * BaseItemFetcher, so screens can reuse a fetcher and the data it has already loaded instead of
 * building a new one. Three key shapes share the same map: resource plus options and sort,
 * resource plus item type plus options and sort, and resource plus item type plus path plus
 * sequence. A lookup only hits when the caller builds the same shape from the same values. The
 * shorter overloads funnel into the four-part path-keyed methods, defaulting to a null resource
 * key, path "/" and sequence 0. Bulk methods walk the map to drop fetchers by type or path prefix,
 * or to clear their fetch history while leaving them registered.
 */
package com.naver.android.ndrive.data.fetcher;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.DriveConstants.FileOption;
import com.naver.android.ndrive.DriveConstants.ResourceOption;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

import static com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType.*;

public class ItemFetchManager {
    /**
     * Each constant's toString() becomes part of a map key, so renaming a constant changes every
     * key built from it and orphans fetchers stored under the old name.
     */
    public enum ItemType{
        PHOTO_ALL_TYPE_ULOAD_DATE,
        PHOTO_ALL_TYPE_SHOOTING_DATE,
        PHOTO_SUMMARY_TYPE,
        PHOTO_IMAGE_TYPE_ULOAD_DATE,
        PHOTO_IMAGE_TYPE_SHOOTING_DATE,
        PHOTO_VIDEO_TYPE_ULOAD_DATE,
        PHOTO_VIDEO_TYPE_SHOOTING_DATE,
        PHOTO_FAVORITE_TYPE_ULOAD_DATE,
        PHOTO_FAVORITE_TYPE_SHOOTING_DATE,
        PHOTO_MY_ALBUM,
        PHOTO_SHARE_ALBUM,
        PHOTO_ALBUM_IMAGE,
        PHOTO_DATE_IMAGE,
        PHOTO_FOLDER,
        MY_ALBUM,
        SHARE_ALBUM,
        MOMENT,
        MOMENT_TRAVEL,
        MOMENT_RECOMMEND_GIF,
        MOMENT_SAVE_GIF,
        MOMENT_FLASH_BACK,
        MOMENT_FLASH_BACK_DETAIL,
        SLIDESHOW_FLASH_BACK_DETAIL,
        SLIDESHOW_EXIF_RANGE,
        ALBUM_DETAIL,
        ALBUM_TOUR_DETAIL,
        ALBUM_LOCATION_DETAIL,
        ALBUM_FAVORITE,
        ALBUM_VIDEO,
        ALBUM_THEME,
        ALBUM_LIVE_PHOTO,
        ALBUM_SCREENSHOT,
        ALBUM_RANDOM,
        ALBUM_LOCATION,
        PERSON,
        PHOTO_MOMENT_IMAGE,
        VIDEO_FILE,
        DEVICE_MEDIA,
        BASE_FOLDER,
        MY_FOLDER,
        NEW_SHARED_ROOT_FOLDER,
        SHARED_ROOT_FOLDER,
        SHARING_ROOT_FOLDER,
        SHARED_LINK_ROOT_FOLDER,
        SHARED_LINK_ROOT_ONLY_FOLDER,
        SHARED_LINK_FOLDER,
        SHARED_LINK_FOLDER_FROM_MORE,
        SHARED_LINK_ONLY_FOLDER,
        SHARED_LINK_ONLY_FOLDER_FROM_MORE,
        SHARING_FOLDER,
        SHARED_FOLDER,
        PROTECTED,
        VAULT_ONLY_FOLDER,
        VAULT_FOLDER,
        MY_DOCS,
        SHARED_DOCS,
        PHONE_DOCS,
        MUSIC_FILE,
        MUSIC_ADD,
        MUSIC_PLAY_ADD,
        PHONE,
        TRANSFER_UPLOAD,
        MY_ONLY_FOLDER,
        SHARED_ONLY_FOLDER,
        SHARED_ROOT_FOLDER_WRITE_ONLY,
        SHARED_ROOT_FOLDER_EXCEPT_WAITING,
        SEARCH_PHOTO,
        SEARCH_FILE,
        SEARCH_CONTENT,
        SEARCH_AUTO_COMPLETE,
        PLACE_PHOTO,
        RECENT_OPEN,
        RECENT_UPDATE,
        MY_FOLDER_EXTENSION,
        SHARED_FOLDER_EXTENSION,
        STORAGE,
        TRASH,
        AUTO_UPLOAD_PREPARE_LIST,
        AUTO_UPLOAD_READY_LIST,
        TEMP_CLEANUP_SIMILAR_PHOTO_FOR_VIEWER,
        CLEANUP_SIMILAR_PHOTO,
        CLEANUP_SIMILAR_PHOTO_DETAIL,
        CLEANUP_UNNECESSARY_DETAIL,
        CLEANUP_DUPLICATE_FILE_BUNDLE,
        CLEANUP_DUPLICATE_FILE_DETAIL,
        CLEANUP_BIG_FILE,
        COMMENT,
        SINGLE_PHOTO,
        FILE_VERSION_PHOTO,
        FILTER_CLOUD,
        FILTER_DATAHOME,
        VIDEO_KEYWORD_CLOUD,
        VIDEO_KEYWORD_DATAHOME,
        PLAY_SELECTION,
        FOLDER_PICKER,
        HIDDEN_PHOTO,
        HIDDEN_ROOT_FOLDER
    }

    /**
     * The single store for all registered fetchers. A put with an existing key replaces the
     * earlier fetcher, and values are never null because every addFetcher returns early on a null
     * fetcher.
     */
    private HashMap<String, BaseItemFetcher<?>> fetchers = new HashMap<>();

    /**
     * Private so that the only instance is the one created by Holder.
     */
    private ItemFetchManager() {
    }

    /**
     * Delegates to the nested holder class, which the JVM initializes on first use, so the
     * instance is created lazily and exactly once without explicit locking.
     */
    public static ItemFetchManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * 클라우드에서 사용하는 fetcher 키값 정보
     * key = resourceKey|resourceOption|fileOption|sort|order
     */

    public String getKey(String resourceKey, ResourceOption resourceOption, FileOption fileOption, String sort, String order) {
        // Example: resourceKey "abc" with sort "name" and order "asc" gives
        // "abc|<resourceOption>|<fileOption>|name|asc". A null resourceKey becomes the text "null"
        // here, unlike the path-keyed getKey, and a null option throws when getValue() is called.
        return resourceKey + "|" + resourceOption.getValue() + "|" + fileOption.getValue() + "|" + sort + "|" + order;
    }

    public boolean hasFetcher(String resourceKey, ResourceOption resourceOption, FileOption fileOption, String sort, String order) {
        return fetchers.containsKey( getKey(resourceKey, resourceOption, fileOption, sort,order) );
    }

    public void removeFetcher(String resourceKey, ResourceOption resourceOption, FileOption fileOption, String sort, String order) {
        fetchers.remove( getKey(resourceKey, resourceOption, fileOption, sort, order) );
    }


    /**
     * Silently ignores a null fetcher, leaving any existing entry for the key untouched. Unlike
     * the path-keyed overload, this does not call setType on the fetcher.
     */
    public void addFetcher(String resourceKey, ResourceOption resourceOption, FileOption fileOption, String sort, String order, BaseItemFetcher<?> fetcher) {
        if( fetcher==null ) {
            return;
        }
        fetchers.put( getKey(resourceKey, resourceOption, fileOption, sort,order), fetcher );
    }

    public BaseItemFetcher<?> getFetcher(String resourceKey, ResourceOption resourceOption, FileOption fileOption, String sort, String order) {
        BaseItemFetcher<?> baseItemFetcher = fetchers.get(getKey(resourceKey, resourceOption, fileOption, sort, order));
        // Only logs. The fetcher is returned either way, and a missing entry comes back as null
        // after being logged as "fetcher null".
        if( !(baseItemFetcher instanceof SupportItemFetcher) ) {
            Timber.d( "using legacy fetcher - %s", baseItemFetcher!=null?baseItemFetcher.getClass().getSimpleName():"fetcher null" );
        }
        return baseItemFetcher;
    }

    /**
     * 클라우드에서 사용하는 fetcher 키값 정보
     * key = resourceKey|itemType|resourceOption|fileOption|sort|order
     */

    public String getKey(String resourceKey, ItemType itemType, ResourceOption resourceOption, FileOption fileOption, String sort, String order) {
        // Same as the five-part key but with the item type inserted second, so fetchers for
        // different item types on the same resource and options never collide.
        return resourceKey + "|" + itemType.toString() + "|" + resourceOption.getValue() + "|" + fileOption.getValue() + "|" + sort + "|" + order;
    }

    public boolean hasFetcher(String resourceKey, ItemType itemType, ResourceOption resourceOption, FileOption fileOption, String sort, String order) {
        return fetchers.containsKey( getKey(resourceKey, itemType, resourceOption, fileOption, sort,order) );
    }

    public void removeFetcher(String resourceKey, ItemType itemType, ResourceOption resourceOption, FileOption fileOption, String sort, String order) {
        fetchers.remove( getKey(resourceKey, itemType, resourceOption, fileOption, sort, order) );
    }


    /**
     * Also skips setType, so removeSubFetchers and removeAllFetchers(ItemType), which filter on
     * fetcher.getType(), see whatever type the fetcher already carries.
     */
    public void addFetcher(String resourceKey, ItemType itemType, ResourceOption resourceOption, FileOption fileOption, String sort, String order, BaseItemFetcher<?> fetcher) {
        if( fetcher==null ) {
            return;
        }
        fetchers.put( getKey(resourceKey, itemType, resourceOption, fileOption, sort,order), fetcher );
    }

    public BaseItemFetcher<?> getFetcher(String resourceKey, ItemType itemType, ResourceOption resourceOption, FileOption fileOption, String sort, String order) {
        BaseItemFetcher<?> baseItemFetcher = fetchers.get(getKey(resourceKey, itemType, resourceOption, fileOption, sort, order));
        if( !(baseItemFetcher instanceof SupportItemFetcher) ) {
            Timber.d( "using legacy fetcher - %s", baseItemFetcher!=null?baseItemFetcher.getClass().getSimpleName():"fetcher null" );
        }
        return baseItemFetcher;
    }





    public void addFetcher(String resourceKey, ItemType type, String path, long shareNo, BaseItemFetcher<?> fetcher) {
        if( fetcher==null ) {
            return;
        }
        // Stamps the type on the fetcher itself because the type-based removal loops read it from
        // the fetcher rather than parsing the key.
        fetcher.setType(type);

        fetchers.put( getKey(resourceKey, type, path, shareNo), fetcher );
    }

    public void clearFetcherHistory(ItemType type){
        // Checks the default key (no resource key, path "/", sequence 0), so a fetcher of this
        // type stored under another path or sequence is not cleared.
        if(hasFetcher(type)) {
            BaseItemFetcher<?> fetcher = getFetcher(type);
            if(fetcher!=null) {
                fetcher.clearFetchHistory();
            }
        }
    }

    /**
     * Clears history on every fetcher whose key starts with the given text, across all three key
     * shapes, without removing any entry. Because the match is a plain string prefix, "ab" also
     * matches keys beginning "abc|".
     */
    public void clearFetcherHistory(@NonNull String resourceKey){
        for(Iterator<Map.Entry<String, BaseItemFetcher<?>>> it = fetchers.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String,BaseItemFetcher<?>> next = it.next();
            String key = next.getKey();
            if(StringUtils.startsWith(key, resourceKey)) {
                BaseItemFetcher<?> fetcher = next.getValue();
                if(fetcher!=null) {
                    fetcher.clearFetchHistory();
                }
            }
        }
    }

    public BaseItemFetcher<?> getFetcher(ItemType type) {
        return getFetcher(null, type);
    }

    public BaseItemFetcher<?> getFetcher(String resourceKey, ItemType type) {
        // A root lookup: path "/" and sequence 0 are the same defaults that the path-keyed getKey
        // applies to an empty path.
        return getFetcher(resourceKey, type, "/", 0);
    }

    @Nullable
    public BaseItemFetcher<?> getFetcher(ItemType type, String path) {
        return getFetcher(type, path, 0);
    }

    public BaseItemFetcher<?> getFetcher(String resourceKey, ItemType type, String path, long shareNo) {
        BaseItemFetcher<?> baseItemFetcher = this.fetchers.get( getKey(resourceKey, type, path, shareNo));
        if( !(baseItemFetcher instanceof SupportItemFetcher) ) {
            Timber.d( "using legacy fetcher - %s %s", type, baseItemFetcher!=null?baseItemFetcher.getClass().getSimpleName():"fetcher null" );
        }
        return baseItemFetcher;
    }

    public BaseItemFetcher<?> getFetcher(ItemType type, String path, long serverSeq) {
        return getFetcher(null , type, path, serverSeq);
    }

    /**
     * Normalizes before joining so that null and "" resource keys, and null and "" paths, map to
     * the same entry. Example: (null, TRASH, null, 0) and ("", TRASH, "/", 0) both give
     * "|TRASH|/|0".
     */
    public String getKey(String resourceKey, ItemType type, String path, long serverSeq) {
        if( resourceKey==null ) { resourceKey = ""; }
        if( StringUtils.isEmpty(path) ) { path="/"; }
        return resourceKey + "|" + type.toString() + "|" + path + "|" + serverSeq;
    }

    public void addFetcher(ItemType type, BaseItemFetcher<?> fetcher) {
        // Reads the path and share number from the fetcher before any null check, so a null
        // fetcher throws here instead of being ignored.
        addFetcher(type, fetcher.getPath(), fetcher.getShareNo(), fetcher);
    }

    public void addFetcher(String resourceKey, ItemType type, BaseItemFetcher<?> fetcher) {
        addFetcher(resourceKey, type, fetcher.getPath(), fetcher.getShareNo(), fetcher);
    }

    /**
     * The long argument is used as the fourth key part, the same slot the fetcher's share number
     * fills in the other overloads.
     */
    public void addFetcher(ItemType type, String path, long serverSeq, BaseItemFetcher<?> fetcher) {
        addFetcher(null, type, path, serverSeq, fetcher);
    }



    public boolean hasFetcher(ItemType type) {
        return hasFetcher( type, "/");
    }

    public boolean hasFetcher(ItemType type, String path) {
        return hasFetcher( type, path, 0);
    }

    public boolean hasFetcher(ItemType type, String path, long serverSeq) {
        return hasFetcher(null, type, path, serverSeq);
    }

    public boolean hasFetcher(String resourceKey, ItemType type, String path, long serverSeq) {
        return fetchers.containsKey( getKey(resourceKey, type, path, serverSeq));
    }

    public void removeFetcher(ItemType type) {
        removeFetcher( type, "/");
    }

    public void removeFetcher(String resourceKey, ItemType type, String path, long serverSeq) {
        fetchers.remove( getKey(resourceKey, type, path, serverSeq) );
    }

    public void removeFetcher(ItemType type, String path) {
        removeFetcher( type, path, 0);
    }

    public void removeFetcher(ItemType type, String path, long serverSeq) {
        fetchers.remove( getKey(null, type, path, serverSeq) );
    }

    /**
     * Removes fetchers of this type whose path extends the given path but is not equal to it. With
     * path "/a", entries for "/a/b" are removed and "/a" stays. The test is a string prefix, so
     * "/ab" is removed as well. Removal goes through the iterator to avoid a
     * ConcurrentModificationException.
     */
    public void removeSubFetchers(ItemType itemType, String path) {
        for(Iterator<Map.Entry<String,BaseItemFetcher<?>>> it = fetchers.entrySet().iterator(); it.hasNext();) {
            BaseItemFetcher<?> fetcher = it.next().getValue();
            if(fetcher!=null
                    && fetcher.getType()==itemType
                    && !StringUtils.equals(fetcher.getPath(), path)
                    && StringUtils.startsWith(fetcher.getPath(), path)) {
                it.remove();
            }
        }
    }

    /**
     * Matches on the type stored in each fetcher, not on the key, so entries with any path,
     * sequence or resource key are dropped.
     */
    public void removeAllFetchers(ItemType itemType) {
        for(Iterator<Map.Entry<String,BaseItemFetcher<?>>> it = fetchers.entrySet().iterator(); it.hasNext();) {
            BaseItemFetcher<?> fetcher = it.next().getValue();
            if(fetcher!=null
                    && fetcher.getType()==itemType) {
                it.remove();
            }
        }
    }

    public void removeAllFetchers() {
        fetchers.clear();
    }

    private static class Holder {
        /**
         * Created when Holder is first loaded, which happens only inside getInstance.
         */
        private static final ItemFetchManager instance = new ItemFetchManager();

        static ItemFetchManager getInstance() {
            return instance;
        }
    }

    /**
     * Removes the six all, video and favorite photo lists in both upload-date and shooting-date
     * order, each only at the default key (no resource key, path "/", sequence 0).
     */
    public static void clearPhotoTabFetcher() {
        //사진탭 fetcher 클리어
        ItemType[] removeTypes = {
                PHOTO_VIDEO_TYPE_SHOOTING_DATE,
                PHOTO_VIDEO_TYPE_ULOAD_DATE,
                PHOTO_FAVORITE_TYPE_SHOOTING_DATE,
                PHOTO_FAVORITE_TYPE_ULOAD_DATE,
                PHOTO_ALL_TYPE_SHOOTING_DATE,
                PHOTO_ALL_TYPE_ULOAD_DATE
        };
        ItemFetchManager itemFetchManager = ItemFetchManager.getInstance();
        for (ItemType itemType : removeTypes) {
            itemFetchManager.removeFetcher(itemType);
        }
    }

    // 드라이브 아이템 타입인지 확인
    public static boolean isDriveType(ItemType itemType) {
        // A null type counts as not a drive type instead of reaching contains().
        if( itemType==null ) { return false; }

        return Arrays.asList(
                VAULT_ONLY_FOLDER,
                VAULT_FOLDER,
                DEVICE_MEDIA,
                STORAGE,
                TRASH,
                MY_FOLDER,
                VIDEO_FILE,
                TRANSFER_UPLOAD,
                SEARCH_FILE,
                SEARCH_CONTENT,
                RECENT_OPEN,
                RECENT_UPDATE,
                PROTECTED,
                CLEANUP_DUPLICATE_FILE_BUNDLE,
                CLEANUP_DUPLICATE_FILE_DETAIL,
                CLEANUP_BIG_FILE,
                FILE_VERSION_PHOTO
        ).contains(itemType);
    }

    /**
     * Resets history on every registered fetcher but keeps them all in the map, unlike
     * removeAllFetchers().
     */
    public void clearAllFetcherHistory() {
        for(Iterator<Map.Entry<String, BaseItemFetcher<?>>> it = fetchers.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String,BaseItemFetcher<?>> next = it.next();
            BaseItemFetcher<?> fetcher = next.getValue();
            if(fetcher!=null) {
                fetcher.clearFetchHistory();
            }
        }
    }
}
