package com.naver.android.ndrive.ui.widget.subscaleview;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Makes the {@link ImageSource} of a bitmap or a drawable resource.
 */
public final class ImageSourceFactory {
    private ImageSourceFactory() {
    }

    @NonNull
    public static ImageSource bitmap(@NonNull Bitmap bitmap) {
        return ImageSource.bitmap(bitmap);
    }

    @NonNull
    public static ImageSource resource(@DrawableRes int resource) {
        return ImageSource.resource(resource);
    }
}
