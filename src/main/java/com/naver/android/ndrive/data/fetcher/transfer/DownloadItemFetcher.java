/*
 * Fetcher for downloaded device media. It never requests items, because both fetch hooks are
 * empty. addPhotoItem gives a ViewerModel to each item whose data string has a supported image
 * extension or maps to the VIDEO file type, and removes the entry at that position otherwise.
 * getHref returns the data string. The server-side accessors return fixed values: -1 for the
 * resource number, and null for the type and thumbnail URL.
 */
package com.naver.android.ndrive.data.fetcher.transfer;

import android.content.Context;

import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.utils.FileTypeUtils;

import org.apache.commons.io.FilenameUtils;

public class DownloadItemFetcher extends PropStatBaseItemFetcher<DeviceMediaData> {

    @Override
    protected void addPhotoItem(int position, DeviceMediaData item) {
        // A null item leaves photoItems untouched, including any earlier entry at this position.
        if (item == null) {
            return;
        }

        String file = item.getData();

        String extension = FilenameUtils.getExtension(file);
        // Unlike the auto-upload list, videos also get viewer entries here.
        if (FileTypeUtils.isNPhotoSupportedImage(extension) || FileType.from(extension) == FileType.VIDEO) {
            photoItems.put(position, ViewerModel.from(item));
        } else {
            photoItems.remove(position);
        }
    }

    @Override
    protected void requestFetch(int offset) {
        // nothing to do
    }

    @Override
    protected void fetchItemsAt(int offReq) {
        // nothing to do
    }

    @Override
    public String getHref(int position) {
        DeviceMediaData mediaData = getItem(position);
        if (mediaData == null) {
            return null;
        }

        return mediaData.getData();
    }

    @Override
    public long getOwnerIdx(int position) {
        return ownerIdx;
    }

    @Override
    public long getResourceNo(int position) {
        return -1;
    }

    @Override
    public String getResourceType(int position) {
        return null;
    }

    @Override
    public String getThumbnailUrl(Context context, int position, ThumbnailType type) {
        return null;
    }

}
