package com.naver.android.base.image;

import android.net.Uri;

/**
 * The album art of the device's music: content://media/external/audio/albumart/{album id}.
 */
public class AlbumartUtils {
    public static final Uri EXTERNAL_ALBUMART_CONTENT_URI = Uri.parse("content://media/external/audio/albumart");
}
