/*
 * Holds per-screen state for the photo viewer as mutable fields on an AndroidX ViewModel, so the
 * values outlive configuration changes of the owning screen. It has no logic of its own: each
 * field has a plain getter and setter, and callers read and write them directly. The fields cover
 * file flags (audio, local, shared, URL-shared, preview-video support, live motion), view size,
 * numeric and string identifiers, photo URLs, file name and size, a PropStat item and several
 * thumbnail strings keyed by size or kind.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import com.naver.android.ndrive.data.model.PropStat;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ViewerViewModel extends ViewModel {
    /**
     * Compose stability flag; unlike ImageInfoUtils' 0 it is nonzero, matching a class whose state
     * is mutable.
     */
    public static final int $stable = 8;

    private boolean audioFile;
    private boolean localFile;

    private boolean shared;
    private boolean urlShared;

    /**
     * Defaults to true, unlike the other flags, so preview video counts as supported until a
     * caller sets it false.
     */
    private boolean supportPreviewVideo = true;
    private boolean hasLiveMotion;

    /**
     * Both stay 0 until their setters run, so a 0 may mean the size was never recorded.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * -1 is the start value for both ids, so a check against -1 tells whether a caller stored an
     * id.
     */
    private long albumId = -1;
    private long fileIdx = -1;

    @Nullable
    private String photoUrl;

    @Nullable
    private String similarAlbumId;
    @Nullable
    private String resourceKey;
    /**
     * Stored by reference from setPropItem and never copied, so getPropItem returns the same
     * object that was passed in.
     */
    @Nullable
    private PropStat propItem;
    /**
     * Independent of photoUrl; nothing here copies the current URL into it, so callers must set it
     * themselves.
     */
    @Nullable
    private String prevPhotoUrl;
    @Nullable
    private String fileName;
    @Nullable
    private String fileSize;
    /**
     * Each thumbnail is nullable and separate; there is no fallback between sizes, so a null
     * thumbnail400 stays null even when thumbnail200 is set.
     */
    @Nullable
    private String thumbnail200;
    @Nullable
    private String thumbnail400;
    @Nullable
    private String thumbnail600;
    @Nullable
    private String thumbnailFF48;
    @Nullable
    private String thumbnailS1;
    @Nullable
    private String thumbnailLiveMotion;

    public final long getAlbumId() {
        return albumId;
    }

    /**
     * Boolean getters use "get" for audioFile, localFile and hasLiveMotion but "is" for shared,
     * urlShared and supportPreviewVideo.
     */
    public final boolean getAudioFile() {
        return audioFile;
    }

    public final long getFileIdx() {
        return fileIdx;
    }

    @Nullable
    public final String getFileName() {
        return this.fileName;
    }

    @Nullable
    public final String getFileSize() {
        return fileSize;
    }

    public final boolean getHasLiveMotion() {
        return hasLiveMotion;
    }

    public final boolean getLocalFile() {
        return localFile;
    }

    @Nullable
    public final String getPhotoUrl() {
        return photoUrl;
    }

    @Nullable
    public final String getPrevPhotoUrl() {
        return prevPhotoUrl;
    }

    @Nullable
    public final PropStat getPropItem() {
        return propItem;
    }

    @Nullable
    public final String getResourceKey() {
        return resourceKey;
    }

    @Nullable
    public final String getSimilarAlbumId() {
        return similarAlbumId;
    }

    @Nullable
    public final String getThumbnail200() {
        return thumbnail200;
    }

    @Nullable
    public final String getThumbnail400() {
        return thumbnail400;
    }

    @Nullable
    public final String getThumbnail600() {
        return thumbnail600;
    }

    @Nullable
    public final String getThumbnailFF48() {
        return thumbnailFF48;
    }

    @Nullable
    public final String getThumbnailLiveMotion() {
        return thumbnailLiveMotion;
    }

    @Nullable
    public final String getThumbnailS1() {
        return thumbnailS1;
    }

    public final int getViewHeight() {
        return viewHeight;
    }

    public final int getViewWidth() {
        return viewWidth;
    }

    public final boolean isShared() {
        return shared;
    }

    public final boolean isSupportPreviewVideo() {
        return supportPreviewVideo;
    }

    public final boolean isUrlShared() {
        return urlShared;
    }

    /**
     * No setter checks its value, so -1, negative numbers or null can be written back at any time.
     */
    public final void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public final void setAudioFile(boolean audioFile) {
        this.audioFile = audioFile;
    }

    public final void setFileIdx(long fileIdx) {
        this.fileIdx = fileIdx;
    }

    public final void setFileName(@Nullable String fileName) {
        this.fileName = fileName;
    }

    public final void setFileSize(@Nullable String fileSize) {
        this.fileSize = fileSize;
    }

    public final void setHasLiveMotion(boolean hasLiveMotion) {
        this.hasLiveMotion = hasLiveMotion;
    }

    public final void setLocalFile(boolean localFile) {
        this.localFile = localFile;
    }

    public final void setPhotoUrl(@Nullable String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public final void setPrevPhotoUrl(@Nullable String prevPhotoUrl) {
        this.prevPhotoUrl = prevPhotoUrl;
    }

    /**
     * The parameter is named propStat but the value lands in propItem.
     */
    public final void setPropItem(@Nullable PropStat propStat) {
        propItem = propStat;
    }

    public final void setResourceKey(@Nullable String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public final void setShared(boolean shared) {
        this.shared = shared;
    }

    public final void setSimilarAlbumId(@Nullable String similarAlbumId) {
        this.similarAlbumId = similarAlbumId;
    }

    public final void setSupportPreviewVideo(boolean supportPreviewVideo) {
        this.supportPreviewVideo = supportPreviewVideo;
    }

    public final void setThumbnail200(@Nullable String thumbnail200) {
        this.thumbnail200 = thumbnail200;
    }

    public final void setThumbnail400(@Nullable String thumbnail400) {
        this.thumbnail400 = thumbnail400;
    }

    public final void setThumbnail600(@Nullable String thumbnail600) {
        this.thumbnail600 = thumbnail600;
    }

    public final void setThumbnailFF48(@Nullable String thumbnailFF48) {
        this.thumbnailFF48 = thumbnailFF48;
    }

    public final void setThumbnailLiveMotion(@Nullable String thumbnailLiveMotion) {
        this.thumbnailLiveMotion = thumbnailLiveMotion;
    }

    public final void setThumbnailS1(@Nullable String thumbnailS1) {
        this.thumbnailS1 = thumbnailS1;
    }

    public final void setUrlShared(boolean urlShared) {
        this.urlShared = urlShared;
    }

    /**
     * Width and height are set by separate calls, so a read between the two sees one new value and
     * one old value.
     */
    public final void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public final void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
