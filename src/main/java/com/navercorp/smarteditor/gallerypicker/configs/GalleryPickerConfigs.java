/*
 * Holds the settings a gallery picker reads: per-type file size limits with defaults, an optional
 * rules object, and optional image and video editor delegators, each kept in a mutable field
 * changed through its setter. Editor support is not a separate flag; it follows from whether the
 * matching delegator has been set. The supported SNS types, VR image support and the save path for
 * taken photos are fixed in code and cannot be configured.
 */
package com.navercorp.smarteditor.gallerypicker.configs;

import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.smarteditor.gallerypicker.sns.SnsType;

import java.util.HashSet;
import java.util.Set;

public class GalleryPickerConfigs {

    /**
     * Binary units: SIZE_MB is 1,048,576 bytes and SIZE_GB is 1,073,741,824 bytes. SIZE_GB is
     * computed as a long because SIZE_MB is a long.
     */
    public static final long SIZE_MB = 1024 * 1024;
    public static final long SIZE_GB = 1024 * SIZE_MB;
    /**
     * The defaults are 10 MB (10,485,760 bytes) for images and 1 GB for videos until a setter
     * replaces them.
     */
    public static final long DEFAULT_IMAGE_FILE_SIZE = 10 * SIZE_MB;
    public static final long DEFAULT_VIDEO_FILE_SIZE = 1 * SIZE_GB;
    /**
     * Long.MAX_VALUE, so no real file length can exceed it.
     */
    public static final long UNLIMITED_FILE_SIZE = Long.MAX_VALUE;

    private long availableImageFileSize = DEFAULT_IMAGE_FILE_SIZE;
    private long availableVideoFileSize = DEFAULT_VIDEO_FILE_SIZE;

    @Nullable
    private GalleryPickerImageEditorDelegator imageEditorDelegator;
    @Nullable
    private GalleryPickerVideoEditorDelegator videoEditorDelegator;
    @Nullable
    private GalleryPickerRules galleryPickerRules;

    public long getAvailableImageFileSize() {
        return availableImageFileSize;
    }

    @NonNull
    public Set<SnsType> getSupportedSnsTypeBucketList() {
        // A new set is built on every call, so a caller that changes the returned set does not
        // affect later results.
        Set<SnsType> snsTypeSet = new HashSet<>();
        snsTypeSet.add(SnsType.NCLOUD_PHOTO);
        snsTypeSet.add(SnsType.NCLOUD_VIDEO);
        snsTypeSet.add(SnsType.FACEBOOK);
        snsTypeSet.add(SnsType.INSTAGRAM);
        return snsTypeSet;
    }

    public long getAvailableVideoFileSize() {
        return availableVideoFileSize;
    }

    @Nullable
    public GalleryPickerRules getGalleryPickerRules() {
        return galleryPickerRules;
    }

    @Nullable
    public GalleryPickerImageEditorDelegator getImageEditorDelegator() {
        return imageEditorDelegator;
    }

    @Nullable
    public GalleryPickerVideoEditorDelegator getVideoEditorDelegator() {
        return videoEditorDelegator;
    }

    /**
     * True once setImageEditorDelegator has stored a delegator; video editor support below follows
     * the same rule with its own delegator.
     */
    public boolean isSupportImageEditor() {
        return imageEditorDelegator != null;
    }

    public boolean isSupportVideoEditor() {
        return videoEditorDelegator != null;
    }

    /**
     * 360 VR 타입 사진 지원 여부 ( 현재는 항상true )
     */
    public boolean isSupportVRImage() {
        return true;
    }

    /**
     * 스마트 에디터에서 사진을 촬영할 경우 저장할 경로설정
     */
    public String getTakenPictureLocation() {
        // The path is rebuilt on every call as a fixed subfolder of the shared Pictures directory,
        // and nothing here creates that folder.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/SmartEditor";
    }

    public void setAvailableImageFileSize(long availableImageFileSize) {
        this.availableImageFileSize = availableImageFileSize;
    }

    public void setAvailableVideoFileSize(long availableVideoFileSize) {
        this.availableVideoFileSize = availableVideoFileSize;
    }

    public void setGalleryPickerRules(@NonNull GalleryPickerRules galleryPickerRules) {
        this.galleryPickerRules = galleryPickerRules;
    }

    public void setImageEditorDelegator(@NonNull GalleryPickerImageEditorDelegator imageEditorDelegator) {
        this.imageEditorDelegator = imageEditorDelegator;
    }

    public void setVideoEditorDelegator(@NonNull GalleryPickerVideoEditorDelegator videoEditorDelegator) {
        this.videoEditorDelegator = videoEditorDelegator;
    }
}
