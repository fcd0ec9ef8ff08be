/*
 * Declares the contract between the cleanup viewer's page fragment and its presenter: a parcelable
 * file model with getters and setters, the presenter queries that decide what a page shows, an
 * empty view type, and string key constants.
 */
package com.naver.android.ndrive.ui.cleanup.viewer.page;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import shared.base.app.common.MediaTypes;
import shared.base.app.common.file.ServerFileType;

public interface CleanupViewerPageContract {

    /**
     * Extending Parcelable lets any implementation be written into a Bundle or Intent and rebuilt
     * from it.
     */
    interface Model extends Parcelable {
        String getResourceKey();

        long getResourceNo();

        long getFileSize();

        String getFilePath();

        String getFileName();

        MediaTypes.MediaType getMediaType();

        ServerFileType getServerFileType();

        void setServerFileType(ServerFileType serverFileType);

        void setResourceNo(long resourceNo);

        void setResourceKey(String resourceKey);

        void setFilePath(String filePath);

        void setFileName(String fileName);

        void setFileSize(long fileSize);

        void setVirus(boolean hasVirus);

        String getUrl();

        void setUrl(String url);

        boolean isNotEmpty();

        boolean hasVirus();

        boolean hasCopyright();

        void setCopyright(boolean hasCopyright);

        void setMediaType(MediaTypes.MediaType mediaType);
    }

    /**
     * The page fragment creates the presenter, calls attachView with itself and then initData with
     * its fragment arguments, and only afterwards runs type checks such as isVideo, hasVirus and
     * hasLiveMotion to pick its layout.
     */
    interface PagePresenter {
        void attachView(PageView view);

        void finish();

        void initData(Bundle arguments);

        String getThumbnailUrl();

        boolean isVideo();

        boolean isAnimatedGif();

        boolean isImage();

        boolean isAudio();

        boolean isDocument();

        boolean isApk();

        boolean hasCopyright();

        boolean hasVirus();

        boolean haveProblem();

        String getResourceKey();

        boolean hasLiveMotion();

        Uri getLiveMotionUri();
    }

    /**
     * Has no methods, so implementing it only lets the page fragment be passed to attachView.
     */
    interface PageView {

    }

    /**
     * Interface fields are implicitly public static final, so these keys are compile-time
     * constants visible to every implementer.
     */
    String RESOURCE_KEY = "resource_key";
    String RESOURCE_NO = "resource_no";
    String FILE_SIZE = "file_size";
    String THUMBNAIL_URL = "thumbnail_url";
    String FILE_TYPE = "file_type";

    String MEDIA_TYPE = "media_type";
    String FILE_PATH = "file_path";
    String FILE_NAME = "file_name";
    String VIRUS = "virus";
    String COPYRIGHT = "copyright";
}
