package com.navercorp.smarteditor.gallerypicker.loader.model;

import androidx.annotation.StringRes;

import com.navercorp.android.smarteditor.commons.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * all media, all images, all videos in album list.
 */
public enum MasterBucket {
    /**
     * Collectively refers to images and video files.
     */
    ALL_MEDIA(R.string.gp_text_gnb_all_media),
    /**
     * Collectively refers to the image files.
     */
    IMAGES(R.string.gp_text_gnb_all_images),
    /**
     * Collectively refers to the video files.
     */
    VIDEOS(R.string.gp_common_videos);

    /**
     * Built once from values(), so the entries keep declaration order: ALL_MEDIA, IMAGES, VIDEOS.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    // String resource id of the name shown for this bucket
    private final int displayName;

    MasterBucket(@StringRes int displayName) {
        this.displayName = displayName;
    }

    @NotNull
    public static EnumEntries<MasterBucket> getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns a string resource id, not text; resolve it through a Context or Resources before
     * showing it.
     */
    public final int getDisplayName() {
        return displayName;
    }
}
