package com.naver.android.ndrive.ui.widget.subscaleview;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * What a {@link SubsamplingScaleImageView} shows: a bitmap already in memory, a drawable
 * resource, or an image file or content uri that the view decodes.
 */
public final class ImageSource {
    private final Bitmap bitmap;
    private final int resource;
    private final Uri uri;

    private ImageSource(Bitmap bitmap, int resource, Uri uri) {
        this.bitmap = bitmap;
        this.resource = resource;
        this.uri = uri;
    }

    @NonNull
    public static ImageSource bitmap(@NonNull Bitmap bitmap) {
        return new ImageSource(bitmap, 0, null);
    }

    @NonNull
    public static ImageSource resource(@DrawableRes int resource) {
        return new ImageSource(null, resource, null);
    }

    /**
     * A string without a scheme is taken for a file path, e.g. "/sdcard/a.jpg" becomes
     * "file:///sdcard/a.jpg".
     */
    @NonNull
    public static ImageSource uri(@NonNull String uri) {
        if (!uri.contains("://")) {
            if (uri.startsWith("/")) {
                uri = uri.substring(1);
            }
            uri = "file:///" + uri;
        }
        return new ImageSource(null, 0, Uri.parse(uri));
    }

    @NonNull
    public static ImageSource uri(@NonNull Uri uri) {
        return new ImageSource(null, 0, uri);
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    int getResource() {
        return resource;
    }

    Uri getUri() {
        return uri;
    }
}
