/*
 * Builds MediaStore queries for Android R and later, passing sorting, paging and the selection as
 * a Bundle of ContentResolver query arguments. Each query starts from the media type's selection.
 * It may then be narrowed to one bucket and combined with the clause built from the configured
 * excluded extensions. It runs against the external Files content URI with the parent's
 * projections.
 */
package com.navercorp.smarteditor.gallerypicker.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;
import androidx.core.os.BundleKt;

import com.navercorp.smarteditor.gallerypicker.loader.config.GalleryLoaderConfigurations;
import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callers must check that the SDK level is at least R before constructing this loader.
 */
@RequiresApi(api = Build.VERSION_CODES.R)
public final class RAndAboveGalleryLoader extends GalleryLoader {
    public RAndAboveGalleryLoader(
            @NotNull Context context,
            @NotNull GalleryLoaderConfigurations configurations
    ) {
        super(context, configurations);
    }

    @Nullable
    @Override
    public Cursor getBucketsCursor() {
        String selection = getMediaType().querySelection();

        // 제외할 포맷이 선언되어 있으면 쿼리에 추가
        if (!getConfigs().getExcludeExtensions().isEmpty()) {
            // Example: a selection S becomes "(S) AND X", where X is the exclusion clause. The
            // parentheses keep any OR inside S from binding to X.
            selection = String.format("(%s) AND %s", selection, buildExcludeFormatsQuery(getConfigs().getExcludeExtensions()));
        }

        // Buckets are sorted by the time column in the sort type's direction. No limit or offset
        // is set, so every matching row comes back.
        Bundle sqlSelection = BundleKt.bundleOf(
                TuplesKt.to(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[] { getTimeColumn() }),
                TuplesKt.to(ContentResolver.QUERY_ARG_SORT_DIRECTION, getSortType().getRAndAbove()),
                TuplesKt.to(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
        );

        // The result may be null, as ContentResolver.query allows, and callers must handle that.
        return getContext().getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                getBucketProjections().toArray(new String[0]),
                sqlSelection,
                null
        );
    }

    @Nullable
    @Override
    public Cursor getMediaCursor(int limit, int offset) {
        String selection = getMediaType().querySelection();

        Bucket bucket = getBucket();

        // bucket id가 설정된 경우 쿼리 조건에 추가
        if (bucket != null && bucket.getId() != null) {
            // The id is inserted as a number. A bucket with a null id (a master bucket) adds no
            // condition here, so media from every bucket is listed.
            Long bucketId = bucket.getId();
            // Example: with selection S and id 42, the text becomes "(S AND bucket_id = 42)".
            selection = "(" + selection + " AND bucket_id = " + bucketId + ")";
        }

        // The exclusion clause wraps the selection after bucket narrowing, so both conditions
        // apply together.
        if (!getConfigs().getExcludeExtensions().isEmpty()) {
            String excludeQuery = buildExcludeFormatsQuery(getConfigs().getExcludeExtensions());
            selection = String.format("(%s) AND %s", selection, excludeQuery);
        }

        // Limit and offset page through the media. For example, limit 50 with offset 100 returns
        // rows 101 to 150 in sort order.
        Bundle sqlSelection = BundleKt.bundleOf(
                TuplesKt.to(ContentResolver.QUERY_ARG_LIMIT, limit),
                TuplesKt.to(ContentResolver.QUERY_ARG_OFFSET, offset),
                TuplesKt.to(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[] { getTimeColumn() }),
                TuplesKt.to(ContentResolver.QUERY_ARG_SORT_DIRECTION, getSortType().getRAndAbove()),
                TuplesKt.to(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
        );

        // The result may be null, and every page is re-queried rather than kept from an earlier
        // cursor.
        return getContext().getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                getMediaProjections().toArray(new String[0]),
                sqlSelection,
                null
        );
    }
}
