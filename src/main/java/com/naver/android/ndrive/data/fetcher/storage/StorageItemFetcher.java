/*
 * Holds local media items in the base fetcher without any network requests: fetchCount and
 * fetchList do nothing, so items arrive only through addPhotoItem. It keeps an item only when
 * NFileUtils maps its path's extension to file type 1, and hrefs are the items' local paths.
 */
package com.naver.android.ndrive.data.fetcher.storage;

import com.naver.android.base.BaseActivity;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.utils.NFileUtils;

import org.apache.commons.io.FilenameUtils;

public class StorageItemFetcher extends BaseItemFetcher<MediaData> {

	@Override
	protected void fetchCount(BaseActivity activity, int startnum) {

	}

	@Override
	protected void fetchList(BaseActivity activity, int startnum) {

	}

    @Override
    protected void addPhotoItem(int index, MediaData item) {
        if(item != null) {
            // The extension comes from the path in getData, and a null item is ignored.
            String extension = FilenameUtils.getExtension(item.getData());
            // 사진 파일만 추가
            if(NFileUtils.getFileType(extension) == 1) {
                removePhotoItem(item);
                photoItems.put(index, item);
            }
        }
    }

    @Override
    public String getHref(int index) {
        MediaData data = getItem(index);
        // The href is the local file path, or null when no item is stored at the index.
        return data == null ? null : data.getData();
    }

}
