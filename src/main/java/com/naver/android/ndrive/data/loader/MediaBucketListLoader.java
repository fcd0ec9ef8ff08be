/*
 * Builds the list of media folders (buckets) on the device by querying the MediaStore image and
 * video tables in the background. loadInBackground subscribes to one Observable per table. Each
 * one runs queryBuckets on the loader thread when subscribed and emits one MediaBucketData per
 * bucket id. The two streams are then merged, de-duplicated and sorted by bucket name. The
 * includeBaseFolder flag is fixed at construction and decides whether buckets whose first file
 * lies under the file storage base path are dropped.
 */
package com.naver.android.ndrive.data.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.AsyncTaskLoader;

import com.naver.android.ndrive.common.support.utils.FolderUtilsKt;
import com.naver.android.ndrive.data.model.setting.MediaBucketData;
import com.naver.android.ndrive.data.model.setting.MediaBucketDataKt;
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class MediaBucketListLoader extends AsyncTaskLoader<List<MediaBucketData>> {
    private ContentResolver cr;
    private boolean includeBaseFolder;

    /**
     * The path is read for the base-folder check and as a fallback name when a bucket has no
     * display name.
     */
    private static final String[] projection = new String[] {
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    private static final String bucketIdColumn = MediaStore.Images.Media.BUCKET_ID;
    private static final String bucketNameColumn = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;

    public MediaBucketListLoader(Context context) {
        super(context);
        init(context, false);
    }

    public MediaBucketListLoader(Context context, boolean includeBaseFolder) {
        super(context);
        init(context, includeBaseFolder);
    }

    private void init(Context context, boolean includeBaseFolder) {
        cr = context.getContentResolver();
        this.includeBaseFolder = includeBaseFolder;
    }

    @Override public List<MediaBucketData> loadInBackground() {
        // Both sources run their query when subscribed, and blockingGet waits for the sorted
        // result. distinct drops buckets listed by both tables, as MediaBucketData defines
        // equality. StringUtils.compare orders a null name before any other name.
        return observeBuckets(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .mergeWith(observeBuckets(MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
                .distinct()
                .toSortedList((o1, o2) -> StringUtils.compare(MediaBucketDataKt.getBucketName(o1),
                        MediaBucketDataKt.getBucketName(o2)))
                .blockingGet();
    }

    private void queryBuckets(Uri uri, ObservableEmitter<MediaBucketData> emitter) throws SQLiteException {
        try (Cursor cursor = cr.query(
            uri,
            projection,
            null,
            null,
            bucketNameColumn + " ASC")) {
            if (cursor != null && cursor.moveToFirst()) {
                int bucketIdIndex = cursor.getColumnIndex(bucketIdColumn);
                int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketNameIndex = cursor.getColumnIndex(bucketNameColumn);
                // Ids already handled in this table; only the first row of each bucket, in name
                // order, sets its path and name.
                HashSet<Long> bucketFlag = new HashSet<>();
                do {
                    long bucketId = cursor.getLong(bucketIdIndex);
                    if (!bucketFlag.contains(bucketId)) {
                        bucketFlag.add(bucketId);
                        String path = cursor.getString(pathIndex);
                        // The id is marked as seen before this check, so when the first row's path
                        // is under the base path the whole bucket is skipped. Inside a do-while,
                        // continue still runs moveToNext.
                        if (!includeBaseFolder && StringUtils.isNotEmpty(path)) {
                            if (AutoUploadUtils.INSTANCE.hasFileStorageBasePath(path)) {
                                continue;
                            }
                        }
                        String name = cursor.getString(bucketNameIndex);
                        // A row with a null or empty display name uses the last segment of its
                        // file path instead.
                        if (name == null || name.isEmpty()) {
                            name = FolderUtilsKt.lastPath(path);
                        }
                        emitter.onNext(new MediaBucketData(bucketId, name, path));
                    }
                } while (cursor.moveToNext());
            }
            emitter.onComplete();
        } catch (SQLiteException ex) {
            Timber.d(ex);
            emitter.onComplete();
        }
    }

    private Observable<MediaBucketData> observeBuckets(Uri uri) {
        return Observable.create(emitter -> queryBuckets(uri, emitter));
    }
}
