/*
 * Downloads every image of each album in two stages. It first loads the album's full image list
 * through a fetcher, then hands that fetcher to DownloadManager with a target folder named after
 * the album. The album is reported as successful only from the completion function passed to
 * DownloadManager, not when the fetch ends.
 */
package com.naver.android.ndrive.helper;

import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher;
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.transfer.manager.DownloadManager;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.nhn.android.ndrive.R;

import java.io.File;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class DownloadAlbumActionHelper extends BaseFileActionHelper<Album> {

    public DownloadAlbumActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getProgressTitle() {
        if (activity == null) {
            return null;
        }
        return activity.getString(R.string.progress_dialog_title_download);
    }

    @Override
    protected void performActionInternal(@NotNull Album item) {
        downloadAlbum(item);
    }

    private void downloadAlbum(Album item) {
        // The second argument is passed as false. The download cannot start until the fetcher has
        // loaded everything, so it begins in the callback below.
        AlbumImageItemFetcher fetcher = AlbumImageItemFetcher.createInstance(item, false);
        fetcher.setFetchAllCallback(new BaseItemFetcher.OnFetchAllCallback() {

            // Adapter that lets the completion function given to DownloadManager, which must
            // return Unit, call notifySuccess. It returns null in place of a Unit value.
            private Unit notifyAlbumSuccess(Album item) {
                notifySuccess(item);
                return null;
            }

            @Override
            public void onFetchAllComplete() {
                // Unregisters itself first so that a later fetchAll on the same fetcher does not
                // run this callback again. checkAll then selects every loaded item, so the whole
                // album is downloaded.
                fetcher.removeFetchAllCallback(this);
                fetcher.checkAll();
                // The folder is the storage root followed directly by the album name and a
                // separator. For example, an album named Trip becomes the root path plus Trip/.
                String folderPath = NDriveConstants.getFileStorageRootPath() + item.getAlbumName() + File.separator;
                DownloadManager.INSTANCE.start(
                    activity,
                    fetcher,
                    folderPath,
                    () -> this.notifyAlbumSuccess(item)
                );
            }
        });
        // Starts the fetch; everything in the callback above runs only once it reports completion.
        fetcher.fetchAll();
    }

}
