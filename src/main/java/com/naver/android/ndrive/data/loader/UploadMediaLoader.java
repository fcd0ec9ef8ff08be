/*
 * Runs MediaStore queries on the loader's background thread and turns each row into a
 * DeviceMediaData. loadInBackground picks a content URI and file type from the data type and calls
 * one of two queries. loadMedia makes one entry per file, optionally filtered on a group column.
 * loadBuckets folds files into one entry per bucket. Both sort newest first, read columns through
 * helpers that tolerate absent ones, and return whatever was read before a failure, so an error
 * yields a short or empty list.
 */
package com.naver.android.ndrive.data.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.AsyncTaskLoader;

import com.naver.android.ndrive.data.model.DeviceMediaData;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Loads the device media that the upload pickers list. The data type says what: 2 the photos of a bucket, 3 the
 * videos of a bucket, 5 the music (of an album when an id is given), 7 the photo buckets and 8 the video buckets,
 * one entry each with its name, item count and first file. The items carry file type 1 (photo), 2 (video) or 3
 * (audio). Any other data type loads nothing.
 */
public class UploadMediaLoader extends AsyncTaskLoader<List<DeviceMediaData>> {
    private final ContentResolver cr;
    private final int dataType;
    /**
     * The bucket id for photos and videos, the album id for music; null loads them all.
     */
    private final String bucketId;

    public UploadMediaLoader(Context context, int dataType, String bucketId) {
        super(context);
        this.cr = context.getContentResolver();
        this.dataType = dataType;
        this.bucketId = bucketId;
    }

    @Override
    public List<DeviceMediaData> loadInBackground() {
        switch (dataType) {
            case 2:
                return loadMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1, MediaStore.MediaColumns.BUCKET_ID);
            case 3:
                return loadMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, MediaStore.MediaColumns.BUCKET_ID);
            case 5:
                return loadMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3, MediaStore.Audio.Media.ALBUM_ID);
            case 7:
                return loadBuckets(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
            case 8:
                return loadBuckets(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2);
            default:
                return new ArrayList<>();
        }
    }

    private List<DeviceMediaData> loadMedia(Uri uri, int fileType, String groupColumn) {
        List<DeviceMediaData> list = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        // An empty string is treated like null and loads every item under the URI; a non-empty id
        // is bound as a ? argument rather than pasted into the selection.
        if (StringUtils.isNotEmpty(bucketId)) {
            selection = groupColumn + "=?";
            selectionArgs = new String[] { bucketId };
        }
        // Newest first, as the device gallery shows them.
        try (Cursor cursor = cr.query(uri, null, selection, selectionArgs, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // With a null cursor the empty list is returned, and try-with-resources skips the
            // close for a null resource.
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                // The value passed is the list size before adding, which is the index the item
                // takes, so items number 0, 1, 2 in newest-first order.
                DeviceMediaData media = new DeviceMediaData(list.size());
                int id = getInt(cursor, MediaStore.MediaColumns._ID);
                media.setId(id);
                media.setData(getString(cursor, MediaStore.MediaColumns.DATA));
                media.setFileName(getString(cursor, MediaStore.MediaColumns.DISPLAY_NAME));
                media.setFileSize(getLong(cursor, MediaStore.MediaColumns.SIZE));
                media.setFileType(fileType);
                media.setAddedDate(getLong(cursor, MediaStore.MediaColumns.DATE_ADDED));
                media.setModifiedDate(getLong(cursor, MediaStore.MediaColumns.DATE_MODIFIED));
                media.setMediaUri(ContentUris.withAppendedId(uri, id));
                // Audio rows fill album, title, artist and duration, while photo and video rows
                // fill bucket, taken date and size in pixels, so each item carries only one of the
                // two sets.
                if (fileType == 3) {
                    media.setAlbumId(getLong(cursor, MediaStore.Audio.Media.ALBUM_ID));
                    media.setAlbum(getString(cursor, MediaStore.Audio.Media.ALBUM));
                    media.setTitle(getString(cursor, MediaStore.Audio.Media.TITLE));
                    media.setArtist(getString(cursor, MediaStore.Audio.Media.ARTIST));
                    media.setDulation(getLong(cursor, MediaStore.Audio.Media.DURATION));
                } else {
                    media.setBucketId(getString(cursor, MediaStore.MediaColumns.BUCKET_ID));
                    media.setName(getString(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                    media.setTakenDate(getLong(cursor, MediaStore.MediaColumns.DATE_TAKEN));
                    media.setWidth(getInt(cursor, MediaStore.MediaColumns.WIDTH));
                    media.setHeight(getInt(cursor, MediaStore.MediaColumns.HEIGHT));
                    media.setFavoriteIfAvailable(cursor);
                }
                list.add(media);
            }
        } catch (Exception e) {
            // Any exception ends the loop but keeps the items already added; it is only logged at
            // debug level.
            Timber.d(e, "loadMedia() uri=%s, bucketId=%s", uri, bucketId);
        }
        return list;
    }

    /**
     * One entry a bucket, in the order of the buckets' newest files; the entry holds the newest file as its data and
     * the number of files as its count.
     */
    private List<DeviceMediaData> loadBuckets(Uri uri, int fileType) {
        // A LinkedHashMap keeps buckets in first-seen order; since rows come newest first, a
        // bucket's place follows its newest file, and that file's row supplies the name and data
        // path.
        Map<String, DeviceMediaData> buckets = new LinkedHashMap<>();
        String[] projection = new String[] {
            MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA
        };
        try (Cursor cursor = cr.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                // A null bucket id is a valid map key, so rows without one collect in a single
                // entry.
                String id = getString(cursor, MediaStore.MediaColumns.BUCKET_ID);
                DeviceMediaData bucket = buckets.get(id);
                if (bucket == null) {
                    // buckets.size() before the put is the index this bucket takes in the returned
                    // list.
                    bucket = new DeviceMediaData(buckets.size());
                    bucket.setDirectory(true);
                    bucket.setFileType(fileType);
                    bucket.setBucketId(id);
                    bucket.setName(getString(cursor, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                    bucket.setData(getString(cursor, MediaStore.MediaColumns.DATA));
                    buckets.put(id, bucket);
                }
                // Every row, the first included, adds one: rows of buckets A, B, A in that order
                // give A with count 2 listed first and B with count 1.
                bucket.setCount(bucket.getCount() + 1);
            }
        } catch (Exception e) {
            Timber.d(e, "loadBuckets() uri=%s", uri);
        }
        return new ArrayList<>(buckets.values());
    }

    /**
     * getColumnIndex returns -1 for a column the cursor lacks; the helpers then give null, 0 or 0L
     * instead of throwing.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }

    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getInt(index) : 0;
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getLong(index) : 0L;
    }
}
