/*
 * Loads folders and thumbnails for mixed image and video galleries. findBucketList queries image
 * and video buckets separately, sums their totals before merging, combines buckets that share an
 * id, and puts the "all media" and "all videos" entries in front. findThumbnailList queries the
 * Files table for one page of images and videos, optionally limited to one bucket. It tells each
 * row's type from media_type and fills the items through the shared fillItemFromCursor.
 */
package com.navercorp.smarteditor.gallerypicker.galleryloader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import com.navercorp.smarteditor.gallerypicker.GalleryMediaType;
import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.model.GalleryBucket;
import com.navercorp.smarteditor.gallerypicker.model.GalleryMediaViewItem;
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaGalleryListLoader extends GalleryListLoader {
    MediaGalleryListLoader(@NonNull GalleryMediaType mediaType, @NonNull String sortColumn) {
        super(mediaType, sortColumn);
    }

    private void emitBucketList(Context context, SingleEmitter<List<GalleryBucket>> e) throws Exception {
        String[] queryProjection = new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "_data"};
        // Image buckets are read newest first, so each folder's cover is its newest image. Video
        // buckets are read ordered by title.
        String sortOrder = this.sortColumn + " desc";
        ArrayList<GalleryBucket> imageBuckets = this.queryBuckets(context, queryProjection, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sortOrder);
        queryProjection = new String[]{MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, "_data"};
        ArrayList<GalleryBucket> videoBuckets = this.queryBuckets(context, queryProjection, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title");
        // The aggregates must be built before mergeBuckets runs, because merging adds the video
        // counts into the image bucket objects. Built afterwards, the image total would count
        // videos too.
        GalleryBucket imageAggregateBucket = this.buildAggregateBucket(context.getResources().getString(R.string.gp_text_gnb_all_images), GalleryBucket.Type.ALL_PHOTO, imageBuckets);
        GalleryBucket videoAggregateBucket = this.buildAggregateBucket(context.getResources().getString(R.string.gp_common_videos), GalleryBucket.Type.ALL_VIDEO, videoBuckets);
        ArrayList<GalleryBucket> mergedBuckets = this.mergeBuckets(imageBuckets, videoBuckets);
        GalleryBucket allMediaBucket = new GalleryBucket(null, context.getResources().getString(R.string.gp_text_gnb_all_media), GalleryBucket.Type.ALL_MEDIA);
        // The all-media cover comes from the image aggregate only. If there are no images, it has
        // none.
        allMediaBucket.setThumbPath(imageAggregateBucket.getThumbPath());
        allMediaBucket.setCount(imageAggregateBucket.getCount() + videoAggregateBucket.getCount());
        // Both entries are inserted at index 0, so the final order is all media, all videos, then
        // the merged folders by name. The image aggregate is only used for its count and cover.
        mergedBuckets.add(0, videoAggregateBucket);
        mergedBuckets.add(0, allMediaBucket);
        e.onSuccess(mergedBuckets);
    }

    /**
     * For example, images A (5) and videos A (2) and B (3) give A with a count of 7, plus B with
     * 3. The result is then sorted by bucket name.
     */
    private ArrayList<GalleryBucket> mergeBuckets(ArrayList<GalleryBucket> imageBuckets, ArrayList<GalleryBucket> videoBuckets) {
        ArrayList<GalleryBucket> merged = new ArrayList();
        merged.addAll(imageBuckets);
        Map<String, GalleryBucket> checkMap = new HashMap(videoBuckets.size());
        Iterator bucketIterator = videoBuckets.iterator();

        GalleryBucket imgBucket;
        while (bucketIterator.hasNext()) {
            imgBucket = (GalleryBucket) bucketIterator.next();
            checkMap.put(imgBucket.getBucketId(), imgBucket);
        }

        bucketIterator = merged.iterator();

        while (bucketIterator.hasNext()) {
            imgBucket = (GalleryBucket) bucketIterator.next();
            // Removing the matched video buckets here means that checkMap ends up holding only
            // folders that contain nothing but videos.
            GalleryBucket videoBucket = (GalleryBucket) checkMap.remove(imgBucket.getBucketId());
            if (videoBucket != null) {
                imgBucket.setCount(imgBucket.getCount() + videoBucket.getCount());
            }
        }

        merged.addAll(checkMap.values());
        Collections.sort(merged, (bucket1, bucket2) -> {
            // Bucket names are never null here, because queryBuckets replaces a missing name.
            return bucket1.getBucketName().compareTo(bucket2.getBucketName());
        });
        return merged;
    }

    @Override
    @NonNull
    public Single<List<GalleryBucket>> findBucketList(Context context) {
        // Any exception thrown while building the list reaches the subscriber as onError. The work
        // runs on whatever thread subscribes.
        return Single.create((e) -> {
            this.emitBucketList(context, e);
        });
    }

    @Override
    @NonNull
    public ArrayList<GalleryViewItem> findThumbnailList(Context context, GalleryListLoader.PreSelectChecker preSelectChecker, String bucketId, int limit, int offset) {
        // The index order here matches the col_ indexes read below: id, path, duration, media
        // type, width, height, orientation, sort column, bucket id.
        String[] queryProjection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Video.VideoColumns.DURATION, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.ORIENTATION, this.sortColumn, MediaStore.Video.VideoColumns.BUCKET_ID};
        ArrayList<GalleryViewItem> resultList = new ArrayList();
        // In MediaStore.Files, media_type 1 is an image and 3 is a video. Other files are left
        // out.
        String selection = "( media_type=1 OR media_type=3 )";
        if (bucketId != null) {
            selection = "( ( media_type=1 OR media_type=3 ) AND bucket_id = " + bucketId + " )";
        }

        if (this.mediaType.isSupportFilteringFileExtension()) {
            selection = "( " + selection + " AND " + this.getExcludedExtensionQuery() + " )";
        }

        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        // The sort order string also holds the LIMIT and OFFSET clauses that select the page.
        String sortOrder = this.sortOrder(limit, offset);
        Cursor cursor = cr.query(uri, queryProjection, selection, null, sortOrder);
        if (cursor != null && cursor.getCount() > 0) {
            int col_id = cursor.getColumnIndex(queryProjection[0]);
            int col_path = cursor.getColumnIndex(queryProjection[1]);
            int col_video_duration = cursor.getColumnIndex(queryProjection[2]);
            int col_media_type = cursor.getColumnIndex(queryProjection[3]);
            int col_width = cursor.getColumnIndex(queryProjection[4]);
            int col_height = cursor.getColumnIndex(queryProjection[5]);
            int col_orientatin = cursor.getColumnIndex(queryProjection[6]);
            int col_date_taken = cursor.getColumnIndex(queryProjection[7]);
            int col_bucket_id = cursor.getColumnIndex(queryProjection[8]);

            while (!cursor.isClosed() && cursor.moveToNext()) {
                GalleryMediaViewItem item = null;

                try {
                    GalleryMediaViewItem mediaViewItem;
                    int media_gallery_type_id;
                    // A missing media type column makes every row count as an image. Type ids 3
                    // and 1 pick the video and image paths in fillItemFromCursor.
                    if (col_media_type != -1 && cursor.getString(col_media_type).equals(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO))) {
                        mediaViewItem = new GalleryMediaViewItem("video/*");
                        media_gallery_type_id = 3;
                    } else {
                        mediaViewItem = new GalleryMediaViewItem("image/*");
                        media_gallery_type_id = 1;
                    }
                    item = mediaViewItem;
                    this.fillItemFromCursor(mediaViewItem, media_gallery_type_id, cursor, col_id, col_path, col_video_duration, col_width, col_height, col_orientatin, col_date_taken, col_bucket_id);
                    // Converts DATE_ADDED seconds to milliseconds, as in queryMediaItems, but only
                    // when the column was non-zero.
                    if (MediaStore.MediaColumns.DATE_ADDED.equals(queryProjection[7]) && cursor.getLong(col_date_taken) != 0L) {
                        mediaViewItem.setDateTaken(mediaViewItem.getDateTaken() * 1000L);
                    }
                } catch (IllegalStateException e) {
                    continue;
                } catch (GalleryListLoader.InvalidItemException | IllegalArgumentException e) {
                    continue;
                }

                if (item != null) {
                    resultList.add(item);
                    if (preSelectChecker != null) {
                        preSelectChecker.check(item);
                    }
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // Above Android 9 the page is sorted again in memory by date taken, newest first. This
        // only sorts within the page that has already been fetched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // newest first
            Collections.sort(resultList, (item1, item2) -> Long.compare(item2.getDateTaken(), item1.getDateTaken()));

        }

        return resultList;
    }
}
