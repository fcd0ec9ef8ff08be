/*
 * Maps a FileVersionEntity into the download and preview models used by the version screen, and
 * picks what a preview should show. The download URL builder is shared by both preview paths, so
 * the preview URL and the image source for one version are always the same string.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.ui;

import com.naver.android.ndrive.ui.fileversion.domain.entity.SupportTypeKt;
import com.naver.android.ndrive.ui.fileversion.presenter.model.DownloadInfo;
import com.naver.android.ndrive.ui.fileversion.presenter.model.PreviewInfo;
import com.rennedex.mybox.base.common.util.KtxKt;
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity;

public final class FileVersionViewModelKt {

    /**
     * [FileVersionEntity]를 [DownloadInfo]로 매핑합니다.
     */
    static final DownloadInfo toDownloadInfo(FileVersionEntity entity) {
        return new DownloadInfo(
            entity.getResourceKey(),
            entity.getFilename(),
            entity.getSize(),
            entity.getVersionResourceType()
        );
    }

    static final PreviewInfo toPreviewInfo(FileVersionEntity entity) {
        // The preview carries a full DownloadInfo for the same entity beside its URL, so both
        // describe one version.
        return new PreviewInfo(
            buildDownloadUrl(entity),
            entity.getFilename(),
            toDownloadInfo(entity),
            entity.isLiveMotion()
        );
    }

    /**
     * resourceKey/resourceType으로 다운로드 URL을 만듭니다.
     */
    private static String buildDownloadUrl(FileVersionEntity entity) {
        // Key and type are appended as query values in this order, taken from the entity as they
        // are.
        return "https://files.example/file/download.api?resourceKey="
            + entity.getResourceKey()
            + "&resourceType="
            + entity.getVersionResourceType();
    }

    /**
     * 지원 이미지면 다운로드 URL, 아니면 파일 확장자를 반환합니다.
     */
    static final String resolvePreviewSource(FileVersionEntity entity) {
        // Only a filename the support check accepts as an image gets the URL; any other name gets
        // just its extension from toExt.
        if (SupportTypeKt.isFileVersionSupportImage(entity.getFilename())) {
            return buildDownloadUrl(entity);
        }
        return KtxKt.toExt(entity.getFilename());
    }
}
