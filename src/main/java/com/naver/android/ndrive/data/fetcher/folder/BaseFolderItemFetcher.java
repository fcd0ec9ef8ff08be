/*
 * Base for PropStat-backed folder fetchers that keeps the viewer's photo list in step with the
 * items. Only a non-folder item with a supported image extension, a video extension or live motion
 * gets a ViewerModel at its index; any other item, or null, removes whatever was stored at that
 * index. The fetch hooks are empty, and most accessors return fixed placeholders (0, null, -1);
 * getHref is the only one that reads the stored item.
 */
package com.naver.android.ndrive.data.fetcher.folder;

import android.content.Context;

import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.utils.FileTypeUtils;

import org.apache.commons.io.FilenameUtils;

public class BaseFolderItemFetcher extends PropStatBaseItemFetcher<PropStat> {

    @Override
    protected void addPhotoItem(int index, PropStat item) {
        if (item != null && !item.isFolder()) {
            // The extension is taken from the href, e.g. "/photos/trip.mp4" gives "mp4", which
            // FileType then checks for video.
            String resourceType = FilenameUtils.getExtension(item.getHref());
            FileType fileType = FileType.from(resourceType);
            if (FileTypeUtils.isNPhotoSupportedImage(resourceType) || fileType.isVideo() ||
                    item.hasLiveMotion()) {
                photoItems.put(index, ViewerModel.from(item));
            } else {
                // Removing the entry stops a viewer model from an earlier item lingering at an
                // index that now holds a file the viewer can't show.
                photoItems.remove(index);
            }
        } else {
            // Folders and missing items are never shown in the viewer.
            photoItems.remove(index);
        }
    }

    @Override
    protected void requestFetch(int startnum) {

    }

    @Override
    protected void fetchItemsAt(int startnum) {

    }

    @Override
    public long getOwnerIdx(int index) {
        return 0;
    }

    @Override
    public String getResourceType(int index) {
        return null;
    }

    @Override
    public String getHref(int index) {
        PropStat item = getItem(index);
        if (item == null) {
            return null;
        }
        return item.getHref();
    }

    @Override
    public String getThumbnailUrl(Context context, int index, ThumbnailType light) {
        return null;
    }

    @Override
    public long getResourceNo(int index) {
        // -1 means no resource number is known.
        return -1L;
    }

}
