/*
 * Fetcher for transfer entities waiting for auto-upload. It never requests items itself, because
 * requestFetch and fetchItemsAt do nothing. addPhotoItem keeps photoItems in step with positions:
 * it adds a ViewerModel only when the entity's data string has a supported image extension, and
 * otherwise removes the entry. getHref returns that same data string. The server-side accessors
 * return fixed values: -1 for the resource number, and null for the resource type and thumbnail
 * URL.
 */
package com.naver.android.ndrive.data.fetcher.transfer;

import android.content.Context;

import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.utils.FileTypeUtils;

import org.apache.commons.io.FilenameUtils;

import timber.log.Timber;

public class AutoUploadPrepareListFetcher extends PropStatBaseItemFetcher<TransferEntity> {
    private static final String TAG = "AutoUploadPrepareListFetcher";

    @Override
    protected void addPhotoItem(int position, TransferEntity transferEntity) {
        // A null entity, a negative position or a missing photoItems map leaves the viewer entries
        // unchanged.
        if (transferEntity == null) {
            return;
        }
        if (position < 0 || photoItems == null) {
            return;
        }

        String fileName = transferEntity.getData();

        String extension = FilenameUtils.getExtension(fileName);
        if (FileTypeUtils.isNPhotoSupportedImage(extension)) {
            try {
                // An ArrayIndexOutOfBoundsException while building or storing the model is logged
                // at debug level, and the item gets no viewer entry.
                photoItems.put(position, ViewerModel.from(transferEntity));
            } catch (ArrayIndexOutOfBoundsException e) {
                Timber.d("error on deviceMedia fetch");
            }
        } else {
            // Removal ensures that an entry stored earlier for this position does not stay once a
            // non-image item is there.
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
        TransferEntity pvo = getItem(position);
        if (pvo == null) {
            return null;
        }
        // Returns the same string whose extension addPhotoItem checks.
        return pvo.getData();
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
