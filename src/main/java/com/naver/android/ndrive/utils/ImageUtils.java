/*
 * Looks up a local file path in the MediaStore and returns a content URI string for it: the item
 * URI for images and videos, or the album art URI for audio. The MIME type from the file extension
 * picks the table and projection. Returns null when the extension has no MIME type, when no row
 * matches, or when the query throws; the exception is only logged.
 */
package com.naver.android.ndrive.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.apache.commons.io.FilenameUtils;

import timber.log.Timber;

public class ImageUtils {
    public static final Uri EXTERNAL_ALBUMART_CONTENT_URI = Uri.parse("content://media/external/audio/albumart");

    public static String getContentUriFromFilePath(Uri filePathUri, ContentResolver contentResolver) {
        Uri contentUri = null;
        String thumbnailUri = null;
        String[] projection;

        final String extension = FilenameUtils.getExtension(filePathUri.getPath());
        String mimeType = FileTypeUtils.getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            return null;
        }

        if (mimeType.startsWith("image")) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{
                    MediaStore.Images.Media._ID
            };
        } else if (mimeType.startsWith("video")) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{
                    MediaStore.Video.Media._ID
            };
        } else if (mimeType.startsWith("audio")) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{
                    MediaStore.Audio.Media.ALBUM_ID
            };
        } else {
            projection = null;
        }

        Cursor cursor = null;
        try {
            // Matches the full path against the DATA column; the Images constant is the shared
            // MediaColumns name, so the same selection fits the video and audio tables.
            cursor = contentResolver.query(contentUri, projection, MediaStore.Images.Media.DATA + "=?", new String[]{filePathUri.getPath()}, null);

            if (cursor != null && cursor.getCount() > 0) {
                // When several rows share the path, only the first is used.
                cursor.moveToFirst();

                if (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(contentUri)) {
                    String albumId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    thumbnailUri = Uri.withAppendedPath(EXTERNAL_ALBUMART_CONTENT_URI, albumId).toString();
                } else {
                    // For images and videos the row's _ID is appended to the table URI; _ID is the
                    // same column name in both tables.
                    thumbnailUri = Uri.withAppendedPath(contentUri, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))).toString();
                }
            }
        } catch (Exception e) {
            Timber.d(e, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return thumbnailUri;
    }

}
