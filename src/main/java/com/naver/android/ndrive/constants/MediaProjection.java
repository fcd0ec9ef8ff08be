/*
 * Supplies MediaStore column lists for cursor projections. Every getter builds a new array on each
 * call, so changing one returned array does not affect later calls. Photo columns are the private
 * image set plus "is_favorite", and video columns are the photo set plus DURATION, each list
 * extending the one before it.
 */
package com.naver.android.ndrive.constants;

import android.provider.MediaStore;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.collections.ArraysKt;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MediaProjection {

    public static final int $stable = 0;

    @NotNull
    public static final MediaProjection INSTANCE = new MediaProjection();

    private MediaProjection() {
    }

    // METADATA
    @NotNull
    private final String[] getImageColumns() {
        // Ten columns in this order; getPhotos and getVideos keep them as their leading entries,
        // with DATE_TAKEN taken from MediaColumns.
        return new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.MediaColumns.DATE_TAKEN,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
        };
    }

    // AUDIO
    @JvmStatic
    @NotNull
    public static final String[] getAudios() {
        // Thirteen audio columns that stand alone and share nothing with the image-based lists.
        return new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ARTIST_KEY,
        };
    }

    // PHOTO
    @JvmStatic
    @NotNull
    public static final String[] getPhotos() {
        // Eleven entries: the ten image columns followed by "is_favorite" as the last one.
        return ArraysKt.plus(MediaProjection.INSTANCE.getImageColumns(), "is_favorite");
    }

    // VIDEO
    @JvmStatic
    @NotNull
    public static final String[] getVideos() {
        // Twelve entries: the eleven photo columns, then DURATION last, so a video projection also
        // requests "is_favorite".
        return ArraysKt.plus(MediaProjection.getPhotos(), MediaStore.Video.VideoColumns.DURATION);
    }
}
