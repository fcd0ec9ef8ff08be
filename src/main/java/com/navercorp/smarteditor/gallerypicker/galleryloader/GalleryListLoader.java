/*
 * Base class for loaders that read folders and media items from the MediaStore content provider.
 * queryBuckets groups rows by bucket id into folders with counts and a cover path. queryMediaItems
 * and fillItemFromCursor turn rows into GalleryViewItems and skip rows without a path. The
 * exclusion filter comes from GalleryMediaType. For videos, extra metadata is filled in on a
 * computation thread through RxJava. Those subscriptions live in a shared CompositeDisposable
 * until destroy() is called.
 */
package com.navercorp.smarteditor.gallerypicker.galleryloader;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import com.navercorp.smarteditor.gallerypicker.GalleryMediaType;
import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.model.GalleryBucket;
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem;
import com.navercorp.smarteditor.gallerypicker.model.GalleryMediaViewItem;
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class GalleryListLoader {
    /**
     * This holds the video metadata subscriptions so that destroy() can cancel any that are still
     * running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    GalleryMediaType mediaType;
    String sortColumn;

    @Retention(
            RetentionPolicy.SOURCE
    )
    @interface SourceMarker {
    }

    GalleryListLoader(@NonNull GalleryMediaType mediaType, @NonNull String sortColumn) {
        this.mediaType = mediaType;
        this.sortColumn = sortColumn;
    }

    private void loadVideoMetadata(GalleryItem galleryItem) {
        disposables.add(Flowable.just(galleryItem)
                .filter((item) -> "video/*".equals(item.getMimeType()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(item -> {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                    retriever.setDataSource(item.getPath());
                    int orientation = Integer.valueOf(
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    int width = Integer.valueOf(
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = Integer.valueOf(
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    if (galleryItem.getWidth() == 0 && width > 0) {
                        galleryItem.setWidth(width);
                    }

                    if (galleryItem.getHeight() == 0 && height > 0) {
                        galleryItem.setHeight(height);
                    }
                    return orientation;
                    } finally {
                        // The retriever is released even when parsing fails.
                        retriever.release();
                    }
                })
                .onErrorReturn(e -> -1)
                .filter(orientation -> orientation > 0)
                .subscribe(galleryItem::setOrientation));
    }

    @NonNull
    ArrayList<GalleryBucket> queryBuckets(Context context, String[] queryProjection, Uri uri, String sortOrder) {
        ArrayList<GalleryBucket> resultList = new ArrayList();
        Map<String, Integer> countMap = new HashMap();
        // The projection must be ordered bucket id, bucket name, then the data path column.
        String dataField = queryProjection[2];

        try {
            Cursor cursor = context.getContentResolver().query(uri, queryProjection, null, null, sortOrder);
            if (cursor != null && cursor.getCount() > 0) {
                int bucketIdIndex = cursor.getColumnIndex(queryProjection[0]);
                int bucketNameIndex = cursor.getColumnIndex(queryProjection[1]);
                int bucketDataIndex = cursor.getColumnIndex(dataField);

                while (!cursor.isClosed() && cursor.moveToNext()) {
                    String thumbPath = cursor.getString(bucketDataIndex);
                    // Files with an excluded extension are neither counted nor used as a cover.
                    if (this.mediaType.isSupportFilteringFileExtension() && this.mediaType.checkExcludeFileExtension(thumbPath)) {
                        continue;
                    }
                    String bucketId = cursor.getString(bucketIdIndex);

                    // The first row seen for a bucket creates it and supplies its cover path, so
                    // the sort order decides which file becomes the cover. Later rows only
                    // increase the count.
                    if (countMap.containsKey(bucketId)) {
                        countMap.put(bucketId, countMap.get(bucketId) + 1);
                    } else {
                        String bucketName = cursor.getString(bucketNameIndex);
                        if (bucketName == null) {
                            // Rows without a bucket name are labelled with the "others" folder
                            // string.
                            bucketName = context.getString(R.string.gp_text_bucket_others_folder);
                        }

                        GalleryBucket galleryBucket = new GalleryBucket(bucketId, bucketName);
                        galleryBucket.setThumbPath(thumbPath);
                        resultList.add(galleryBucket);
                        countMap.put(bucketId, 1);
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
        }

        Iterator bucketIterator = resultList.iterator();

        while (bucketIterator.hasNext()) {
            GalleryBucket bucket = (GalleryBucket) bucketIterator.next();
            // Every bucket in the list has an entry in countMap, because both are added together.
            bucket.setCount(countMap.get(bucket.getBucketId()));
        }

        return resultList;
    }

    ArrayList<GalleryViewItem> queryMediaItems(Context context, final int gallery_media_type_id, String[] queryProjection, Uri uri, String bucketId, String sortOrder, GalleryListLoader.PreSelectChecker preSelectChecker) {
        ArrayList<GalleryViewItem> resultList = new ArrayList();
        String selection = null;
        if (bucketId != null) {
            selection = "( bucket_id = " + bucketId + " )";
        }

        if (this.mediaType.isSupportFilteringFileExtension()) {
            if (selection == null) {
                // "1" is an always-true condition, so the exclusion clause can be ANDed on even
                // when there is no bucket filter.
                selection = "1";
            }

            selection = "( " + selection + " AND " + this.getExcludedExtensionQuery() + " )";
        }

        Cursor cursor = context.getContentResolver().query(uri, queryProjection, selection, null, sortOrder);
        if (cursor != null && cursor.getCount() > 0) {
            int col_id = cursor.getColumnIndex(queryProjection[0]);
            int col_path = cursor.getColumnIndex(queryProjection[1]);
            int col_video_duration = 0;
            int col_width = cursor.getColumnIndex(queryProjection[2]);
            int col_height = cursor.getColumnIndex(queryProjection[3]);
            int col_date_taken = cursor.getColumnIndex(queryProjection[4]);
            int col_orientatin = 0;
            if (gallery_media_type_id == 3) {
                col_video_duration = cursor.getColumnIndex(queryProjection[5]);
            } else {
                col_orientatin = cursor.getColumnIndex(queryProjection[5]);
            }

            int col_bucket_id = cursor.getColumnIndex(queryProjection[6]);
            String imageMimeType = "image/*";
            if (gallery_media_type_id == 3) {
                imageMimeType = "video/*";
            }
            while (!cursor.isClosed() && cursor.moveToNext()) {
                GalleryMediaViewItem mediaViewItem = new GalleryMediaViewItem(imageMimeType);

                try {
                    fillItemFromCursor(mediaViewItem, gallery_media_type_id, cursor, col_id, col_path, col_video_duration, col_width, col_height, col_orientatin, col_date_taken, col_bucket_id);
                    // DATE_ADDED is stored in seconds, so it is turned into milliseconds. When the
                    // stored value is 0, fillItemFromCursor has already used the file's
                    // lastModified time, which is in milliseconds, so it is not multiplied again.
                    if (MediaStore.MediaColumns.DATE_ADDED.equals(queryProjection[4]) && cursor.getLong(col_date_taken) != 0L) {
                        mediaViewItem.setDateTaken(mediaViewItem.getDateTaken() * 1000L);
                    }
                } catch (IllegalStateException e) {
                    continue;
                } catch (InvalidItemException e) {
                    continue;
                }

                resultList.add(mediaViewItem);
                if (preSelectChecker != null) {
                    // The checker sees each item only after it has been added to the result.
                    preSelectChecker.check(mediaViewItem);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return resultList;
    }

    public void destroy() {
        disposables.dispose();
    }

    GalleryBucket buildAggregateBucket(String title, GalleryBucket.Type bucketType, ArrayList<GalleryBucket> buckets) {
        // Builds a bucket with no id. Its count is the sum of the given buckets, and its cover
        // comes from the first bucket while the running total is still 0. For example, counts 4
        // and 2 give a count of 6 and the first bucket's cover. A null or empty list leaves the
        // count unset.
        GalleryBucket bucket = new GalleryBucket(null, title, bucketType);
        if (buckets != null && buckets.size() > 0) {
            int cnt = 0;

            GalleryBucket b;
            for (Iterator bucketIterator = buckets.iterator(); bucketIterator.hasNext(); cnt += b.getCount()) {
                b = (GalleryBucket) bucketIterator.next();
                if (cnt == 0) {
                    bucket.setThumbPath(b.getThumbPath());
                }
            }

            bucket.setCount(cnt);
        }

        return bucket;
    }

    /**
     * Wraps "1" in one NOT LIKE clause on _data for each excluded extension. For example, the
     * single extension "x" gives "( 1 AND (_data NOT LIKE '%x' ))", and an empty list gives just
     * "1".
     */
    public String getExcludedExtensionQuery() {
        StringBuilder sb = new StringBuilder("1");
        Iterator extensionIterator = this.mediaType.getExcludeFileExtensionList().iterator();

        while(extensionIterator.hasNext()) {
            String extension = (String)extensionIterator.next();
            sb = new StringBuilder("( " + sb + " AND (_data NOT LIKE '%" + extension + "' ))");
        }

        return sb.toString();
    }

    void fillItemFromCursor(GalleryViewItem item, int mediaType, Cursor cursor, int col_id, int col_path, int col_video_duration, int col_width, int col_height, int col_orientatin, int col_date_taken, int col_bucket_id) throws IllegalStateException, InvalidItemException {
        item.setId(cursor.getString(col_id));
        item.setPath(cursor.getString(col_path));
        item.setWidth(cursor.getInt(col_width));
        item.setHeight(cursor.getInt(col_height));
        // A row without a path is rejected. Callers catch this exception and skip the row.
        if (TextUtils.isEmpty(item.getPath())) {
            throw new InvalidItemException("Media must have path.");
        } else {
            long dataTaken = cursor.getLong(col_date_taken);
            // A date of 0 falls back to the file's last-modified time. That time is itself 0 if
            // the file cannot be read.
            if (dataTaken == 0L) {
                File file = new File(item.getPath());

                try {
                    dataTaken = file.lastModified();
                } catch (Exception e) {
                }
            }

            item.setDateTaken(dataTaken);
            // Type 3 items get a duration and a background metadata read. All others get the
            // orientation column and a generation format chosen by whether the path ends in
            // ".gif", in any letter case.
            if (mediaType == 3) {
                item.setVideoDuration(cursor.getLong(col_video_duration));
                this.loadVideoMetadata(item);
            } else {
                item.setOrientation(cursor.getInt(col_orientatin));
                if (item.getPath().toLowerCase().endsWith(".gif")) {
                    item.setGenerationFormat(2);
                } else {
                    item.setGenerationFormat(99);
                }
            }
            item.setBucketId(cursor.getString(col_bucket_id));
        }
    }

    @NonNull
    public abstract Single<List<GalleryBucket>> findBucketList(Context context);

    @NonNull
    public abstract ArrayList<GalleryViewItem> findThumbnailList(Context context, PreSelectChecker preSelectChecker, String bucketId, int limit, int offset);

    /**
     * Pages through rows newest first by sortColumn. For example, limit=30, offset=60 asks for rows 61 to
     * 90.
     */
    @NonNull
    public String sortOrder(int limit, int offset) {
        return this.sortColumn + " desc limit " + limit + " offset " + offset;
    }

    public interface PreSelectChecker {
        void check(GalleryViewItem item);
    }

    protected class InvalidItemException extends Exception {
        public InvalidItemException() {
        }

        public InvalidItemException(String detailMessage) {
            super(detailMessage);
        }
    }
}
