/*
 * Loads video folders and pages of videos from MediaStore's external video collection, in the same
 * way the photo loader handles images. findBucketList returns an RxJava Single that queries the
 * folders when subscribed and emits them with an all-videos bucket at the front. findThumbnailList
 * synchronously returns one page of a bucket's videos. The folder order and the page order both
 * come from the inherited sortColumn.
 */
package com.navercorp.smarteditor.gallerypicker.galleryloader;

import android.content.Context;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import com.navercorp.smarteditor.gallerypicker.GalleryMediaType;
import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.model.GalleryBucket;
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem;

import java.util.ArrayList;
import java.util.List;

public class VideoGalleryListLoader extends GalleryListLoader {

    @NonNull
    @Override
    public Single<List<GalleryBucket>> findBucketList(Context context) {
        // The query runs on the subscriber's thread when the Single is subscribed, and an
        // exception from loadBuckets is delivered as onError.
        return Single.create(emitter -> loadBuckets(context, emitter));
    }

    private void loadBuckets(Context context, SingleEmitter<List<GalleryBucket>> emitter) throws Exception {
        // load videos for each folders name with selected data column
        ArrayList<GalleryBucket> buckets = queryBuckets(
                context,
                new String[]{
                        MediaStore.Video.VideoColumns.BUCKET_ID,
                        MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.DATA
                },
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                sortColumn + " desc"
        );
        String name = context.getResources().getString(R.string.gp_common_videos);
        // The list is read into the aggregate before the insert, so the aggregate covers only real
        // folders; an empty query still emits a list that holds just this bucket.
        buckets.add(0, buildAggregateBucket(name, GalleryBucket.Type.ALL_VIDEO, buckets));
        emitter.onSuccess(buckets);
    }

    @NonNull
    @Override
    public ArrayList<GalleryViewItem> findThumbnailList(Context context, PreSelectChecker checker, String bucketId, int limit, int offset) {
        // The projection matches the photo loader's except that DURATION replaces ORIENTATION as
        // the sixth column; the paging comes from sortOrder(limit, offset).
        return queryMediaItems(
                context,
                3,
                new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.WIDTH,
                        MediaStore.Video.Media.HEIGHT,
                        sortColumn,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.BUCKET_ID,
                },
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                bucketId,
                sortOrder(limit, offset),
                checker
        );
    }

    /**
     * Package-private constructor; filter and sort are passed to GalleryListLoader unchanged.
     */
    VideoGalleryListLoader(@NonNull GalleryMediaType filter, @NonNull String sort) {
        super(filter, sort);
    }
}
