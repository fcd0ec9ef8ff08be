/*
 * Loads the user's music list from the file API: requestFetch first asks for the total count, and
 * fetchItemsAt then pulls pages with a server-side sort chosen by sortType2. containCopyright
 * picks request type 0 or 2 for both calls. With any sort other than SORT_NONE, pages go through
 * addGroupedItems. That method keeps countByKey mapping each artist or album key to the index of
 * the group's head item, and stores the group size in the head's item count. Sorts other than
 * artist or album put every item under one shared key. removeMusicItem and removeAll keep that map
 * in step with the items list. Accessors turn MusicItem booleans into "Y"/"N" or "1"/"0" flags.
 */
package com.naver.android.ndrive.data.fetcher.music;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.api.ApiFileApis;
import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.music.MusicCountResponse;
import com.naver.android.ndrive.data.model.music.MusicListResponse;
import com.naver.android.ndrive.data.model.music.MusicListResponse.MusicItem;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.NetworkStateUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MusicItemFetcher extends PropStatBaseItemFetcher<MusicItem> {

    /**
     * setSort accepts these values; SORT_CREATE_TIME has no case in fetchItemsAt, so it falls to
     * the default "create"/"desc" order while still using grouped adding.
     */
    public static final int SORT_NONE = 0;
    public static final int SORT_ARTIST = 1;
    public static final int SORT_ALBUM = 2;
    public static final int SORT_NAME = 3;
    public static final int SORT_CREATE_TIME = 4;

    /**
     * Drives both the server sort fields and which key addGroupedItems groups by.
     */
    private int sortType2 = SORT_NONE;
    /**
     * true sends request type 0 and false sends type 2, in both the count call and the list call.
     */
    private boolean containCopyright = true;
    /**
     * Maps a group key to the absolute index of that group's head item in items.
     */
    private HashMap<String, Integer> countByKey = new HashMap<>();

    public MusicItemFetcher() {
    }

    public MusicItemFetcher(boolean containCopyright) {
        this.containCopyright = containCopyright;
    }

    // Adds fetched items, merging items of the same artist/album into one group
    protected final void addGroupedItems(int startnum, @Nullable List<MusicItem> fetchItems) {
        if (fetchItems == null || fetchItems.isEmpty()) {
            return;
        }
        // Indices are absolute, offset past any preloaded items; for example, startnum 20 with 3
        // preloaded writes the first item at 23.
        int i = startnum + preloadedCount;
        for (MusicItem music : fetchItems) {
            String key;
            if (sortType2 == SORT_ARTIST) {
                key = music.getArtist();
            } else if (sortType2 == SORT_ALBUM) {
                key = music.getAlbum();
            } else {
                key = null;
            }
            // Items with a null artist or album share a group with items whose key is the empty
            // string.
            if (key == null) {
                key = "";
            }
            if (countByKey.containsKey(key)) {
                int titleIndex = countByKey.get(key);
                // The recorded head index lies past the loaded items, so this item becomes the new
                // head.
                if (titleIndex >= items.size()) {
                    // This item starts a fresh count as the new head, and the map moves to its
                    // index.
                    music.addItemCnt();
                    countByKey.put(key, i);
                    addFetchedItem(i, music);
                    i++;
                    continue;
                }
                MusicItem musicitem = items.get(titleIndex);
                if (musicitem != null) {
                    // An item landing before the recorded head takes over as head. For example, a
                    // head at 10 with count 3 and a new item at 7 gives the new item count 4,
                    // moves the map to 7 and sets the old head to 0. Otherwise the existing head's
                    // count grows by one.
                    if (i < titleIndex) {
                        music.setItemCnt(musicitem.getItemCnt() + 1);
                        countByKey.put(key, i);
                        musicitem.setItemCnt(0);
                    } else {
                        musicitem.addItemCnt();
                    }
                } else {
                    // The slot at the recorded head index is empty, so this item starts the group
                    // there.
                    music.addItemCnt();
                    countByKey.put(key, i);
                }
            } else {
                // First item seen for this key: it becomes the head.
                music.addItemCnt();
                countByKey.put(key, i);
            }
            addFetchedItem(i, music);
            i++;
        }

        // The count grows to the next free index when items ran past it or the list is shorter
        // than a page. For example, itemCount 100 and i ending at 120 makes the count 120 before
        // fetchStackAt(120).
        if ((i > itemCount) || items.size() < itemsPerRequest) {
            itemCount = i;
            fetchStackAt(i);
        }
    }

    public void clearTitleMap() {
        // Only the grouping map is cleared; loaded items and their counts are left as they are.
        countByKey.clear();
    }

    public String getArtist(int index) {
        final MusicItem item = getItem(index);
        return item == null ? "" : item.getArtist();
    }

    @Override
    public String getCopyright(int index) {
        final MusicItem item = getItem(index);
        return item == null ? super.getCopyright(index) : item.getCopyright();
    }

    @Override
    public String getCreationDate(int index) {
        final MusicItem item = getItem(index);
        return item == null ? super.getCreationDate(index) : DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getCreateDate()));
    }

    @Override
    protected String getFileLink(int index) {
        // "Y" when the item is a URL link, else "N"; the item at the index is read without a null
        // check.
        return getItem(index).isUrlLink() ? "Y" : "N";
    }

    @Override
    public long getFileSize(int index) {
        final MusicItem item = getItem(index);
        return item == null ? 0 : item.getResourceSize();
    }

    @Override
    public String getHref(int index) {
        final MusicItem item = getItem(index);
        return item == null ? null : item.getResourcePath();
    }

    @Override
    public String getLastModifiedDate(int index) {
        final MusicItem item = getItem(index);
        return item == null ? super.getLastModifiedDate(index) : DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getUpdateDate()));
    }

    public int getMusicSort() {
        return sortType2;
    }

    @Override
    public long getOwnerIdx(int index) {
        // The item is converted to a PropStat to read its owner index; zero or below falls back to
        // the fetcher-level ownerIdx.
        PropStat item = ModelConverter.toPropStat(getItem(index));
        return (item == null || item.getOwnerIdx() <= 0) ? ownerIdx : item.getOwnerIdx();
    }

    @Override
    public String getProtect(int index) {
        return getItem(index).isProtected() ? "Y" : "N";
    }

    @Override
    public String getResourceKey(int index) {
        MusicItem item = getItem(index);
        return item == null ? "" : item.getResourceKey();
    }

    @Override
    public long getResourceNo(int index) {
        MusicItem item = getItem(index);
        return item == null ? -1 : item.getResourceNo();
    }

    @Override
    public String getResourceType(int index) {
        return "property";
    }

    @Override
    public String getThumbnail(int index) {
        MusicItem item = getItem(index);
        // "N" only for a loaded item without a thumbnail; an index with no item reports "Y".
        return item != null && !item.isThumbnail() ? "N" : "Y";
    }

    @Override
    public String getThumbnailUrl(Context context, int position, ThumbnailType type) {
        PropStat item = ModelConverter.toPropStat(getItem(position));
        // Returns the converted item's raw thumbnailPath rather than building a URL from a
        // thumbnail type.
        return (item == null || !item.hasThumbnail()) ? null : item.thumbnailPath;
    }

    public String getTitle(int index) {
        MusicItem item = getItem(index);
        return item == null ? "" : item.getTitle();
    }

    @Override
    public String getUploadStatus(int index) {
        return getItem(index).isUploaded() ? "1" : "0";
    }

    @Override
    public String getVirusStatus(int index) {
        MusicItem item = getItem(index);
        return item == null ? super.getVirusStatus(index) : item.getVirus();
    }

    @Override
    protected void requestFetch(final int startNum) {
        final int type = containCopyright ? 0 : 2;

        ApiFileApis.getClient().getMusicListAllCount(type).enqueue(new DriveApiCallback<MusicCountResponse>(){
            @Override
            public void onResponse(@NonNull MusicCountResponse musicCountResponse) {
                // The total count is set before any page is requested; a count of zero or less
                // stops here without fetching a page or calling notifyFetchComplete.
                final int count = (int) musicCountResponse.getResult().getTotalCount();
                setItemCount(count);

                if (count <= 0) {
                    return;
                }

                // The sentinel start loads everything; any other start fetches just that position.
                if (startNum == Integer.MIN_VALUE) {
                    fetchAll();
                } else {
                    fetch(startNum);
                }
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                notifyFetchError2(code, message);
                clearFetchHistory();
            }
        });
    }

    @Override
    protected void fetchItemsAt(final int startNum) {
        // Without a network, error -2000 is reported and no request is sent.
        if (!NetworkStateUtils.isNetworkAvailable(fetchContext)) {
            notifyFetchError2(-2000, null);
            return;
        }
        String fields = null;
        String order = null;

        // Artist, album and name sort ascending; SORT_NONE and any other value sort by creation
        // time, newest first.
        switch (sortType2) {
            case SORT_ARTIST:
                fields = "artist";
                order = "asc";
                break;
            case SORT_ALBUM:
                fields = "album";
                order = "asc";
                break;
            case SORT_NAME:
                fields = "name";
                order = "asc";
                break;
            case SORT_NONE:
            default:
                fields = "create";
                order = "desc";
                break;
        }

        final int type = containCopyright ? 0 : 2;

        ApiFileApis.getClient().getMusicListAll(
                type,
                Math.max(startNum, 0),
                itemsPerRequest,
                fields,
                order
        ).enqueue(new DriveApiCallback<MusicListResponse>(){
            @Override
            public void onResponse(@NonNull MusicListResponse response) {
                List<MusicItem> items = response.getResult();
                // A null result adds nothing, but completion is still notified.
                if (items != null) {
                    // Any sort other than SORT_NONE, including name and creation time, goes
                    // through grouping.
                    if (sortType2 != SORT_NONE) {
                        addGroupedItems(startNum, items);
                    } else {
                        addFetchedItems(startNum, items);
                    }
                }
                notifyFetchComplete();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                notifyFetchError2(code, message);
                clearFetchHistory();
            }
        });
    }

    @Override
    public void removeAll() {
        // The map is cleared before the items, so no stale head index outlives the list.
        countByKey.clear();
        super.removeAll();
    }

    public final void removeMusicItem(MusicItem musicitem) {
        // Only the first item with a matching resource number is removed; the loop breaks after
        // it.
        for (Iterator<MusicItem> iterator = items.iterator(); iterator.hasNext(); ) {
            MusicItem musicItem = iterator.next();
            if (musicItem == null || musicItem.getResourceNo() != musicitem.getResourceNo()) {
                continue;
            }

            int index = items.indexOf(musicItem);
            String key = null;
            // The group key is taken from the argument, not from the list entry found.
            if (sortType2 == SORT_ARTIST) {
                key = musicitem.getArtist();
            } else if (sortType2 == SORT_ALBUM) {
                key = musicitem.getAlbum();
            }
            if (key == null) {
                key = "";
            }
            // A removed head with count above 1 passes count minus one to the next item. The map
            // entry for this key equals index and is not shifted below, so it points at that
            // successor once the head is gone. For example, a head at 5 with count 3 leaves the
            // item now at 5 with count 2.
            if (musicitem.getItemCnt() > 1) {
                if (items.size() > index + 1) {
                    items.get(index + 1).setItemCnt(musicitem.getItemCnt() - 1);
                }
            } else if (countByKey.containsKey(key)) {
                int titleIndex = countByKey.get(key);
                // Removing a non-head item lowers the count on its group head.
                if (titleIndex >= 0 && titleIndex < items.size()) {
                    MusicItem seqMusicItem = items.get(titleIndex);
                    seqMusicItem.setItemCnt(seqMusicItem.getItemCnt() - 1);
                }
            }

            iterator.remove();
            // Head indices above the removed position shift down by one to follow the shortened
            // list.
            for (Map.Entry<String, Integer> entry : countByKey.entrySet()) {
                if (entry.getValue() > index) {
                    entry.setValue(entry.getValue() - 1);
                }
            }
            itemCount--;
            // The preloaded count shrinks only when the removed item lay inside the preloaded
            // region.
            if (index < preloadedCount) {
                preloadedCount--;
            }

            fetchStackAt(itemCount);
            clearFetchHistory();

            break;
        }
    }

    @Override
    public void setChecked(int index, boolean checked) {
        // Uncheckable indices are ignored; a checked index stores the item at that index, keyed by
        // the index.
        if (!isCheckable(index)) {
            return;
        } else if (checked) {
            checkedItems.put(index, getItem(index));
        } else {
            checkedItems.remove(index);
        }
    }

    public void setSort(int type) {
        // Only the field changes; the grouping map and loaded items are not reset, and nothing is
        // refetched.
        sortType2 = type;
    }

}
