package com.naver.android.ndrive.ui.together.photoadd;

import android.util.SparseArray;

import com.naver.android.ndrive.data.model.music.MusicListResponse;
import com.naver.android.ndrive.ui.music.player.MusicData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what is being added to a group while the add screens are open: the chosen items, the
 * entries left out of them and the cover. One instance for the process, so every screen of the
 * flow reads the same selection.
 */
public class PhotoAddManager {

    private static final PhotoAddManager instance = new PhotoAddManager();

    private SparseArray<?> imageList = new SparseArray<>();
    private final List<Long> excludeList = new ArrayList<>();
    private final List<Long> excludeBackup = new ArrayList<>();
    private long coverId;

    private PhotoAddManager() {
    }

    public static PhotoAddManager getInstance() {
        return instance;
    }

    public SparseArray<?> getImageList() {
        return imageList;
    }

    public int getImageListCount() {
        return imageList.size();
    }

    /**
     * The resource number of the item at this index of the list, which its thumbnail is built
     * from; 0 for an item that carries none.
     */
    public long getImageListValue(int position) {
        Object item = imageList.valueAt(position);
        if (item instanceof MusicListResponse.MusicItem) {
            return ((MusicListResponse.MusicItem) item).getResourceNo();
        } else if (item instanceof MusicData) {
            return ((MusicData) item).getResourceNo();
        }
        return 0;
    }

    /**
     * The live list: callers remove entries from it directly.
     */
    public List<Long> getExcludeList() {
        return excludeList;
    }

    public int getExcludeListCount() {
        return excludeList.size();
    }

    /**
     * An entry already left out is not added twice, so the count stays that of distinct entries.
     */
    public void addExcludeImage(long id) {
        if (!excludeList.contains(id)) {
            excludeList.add(id);
        }
    }

    public void clearExcludeList() {
        excludeList.clear();
    }

    /**
     * Keeps a copy of the exclusions, which restoreExcludeList puts back.
     */
    public void backupExcludeList() {
        excludeBackup.clear();
        excludeBackup.addAll(excludeList);
    }

    public void restoreExcludeList() {
        excludeList.clear();
        excludeList.addAll(excludeBackup);
    }

    public long getCoverId() {
        return coverId;
    }

    public void setCoverId(long coverId) {
        this.coverId = coverId;
    }
}
