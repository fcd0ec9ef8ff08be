/*
 * Loads image folders and pages of images from MediaStore's external image collection for the
 * gallery picker. findBucketList wraps the folder query in an RxJava Single that runs when
 * subscribed and emits the per-folder buckets with an all-photos bucket placed first.
 * findThumbnailList runs synchronously and returns one page of a single bucket's images. Both
 * depend on the inherited sortColumn and on the query helpers of GalleryListLoader.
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

public class PhotoGalleryListLoader extends GalleryListLoader {

    @NonNull
    @Override
    public Single<List<GalleryBucket>> findBucketList(Context context) {
        // Single.create holds off the query until something subscribes, and an exception thrown by
        // loadBuckets reaches the subscriber as onError.
        return Single.create(emitter -> loadBuckets(context, emitter));
    }

    private void loadBuckets(Context context, SingleEmitter<List<GalleryBucket>> emitter) throws Exception {
        // load photos for each folders with selected data column
        ArrayList<GalleryBucket> buckets = queryBuckets(
                context,
                new String[]{
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATA
                },
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                sortColumn + " desc"
        );
        String name = context.getResources().getString(R.string.gp_text_gnb_all_images);
        // The aggregate bucket is built from the folder list before it is inserted at index 0, so
        // it is not part of its own input; if the query finds no folders, the emitted list still
        // holds this one entry.
        buckets.add(0, buildAggregateBucket(name, GalleryBucket.Type.ALL_PHOTO, buckets));
        emitter.onSuccess(buckets);
    }

    @NonNull
    @Override
    public ArrayList<GalleryViewItem> findThumbnailList(Context context, PreSelectChecker checker, String bucketId, int limit, int offset) {
        // limit and offset reach the query only through sortOrder; the projection differs from the
        // video loader's only in its sixth entry, ORIENTATION where the video loader asks for
        // DURATION.
        return queryMediaItems(
                context,
                1,
                new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT,
                        sortColumn,
                        MediaStore.Images.Media.ORIENTATION,
                        MediaStore.Images.Media.BUCKET_ID,
                },
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                bucketId,
                sortOrder(limit, offset),
                checker
        );
    }

    /**
     * Package-private, so only code in the galleryloader package can create this loader; both
     * arguments are passed straight to GalleryListLoader.
     */
    PhotoGalleryListLoader(@NonNull GalleryMediaType filter, @NonNull String sort) {
        super(filter, sort);
    }
}
