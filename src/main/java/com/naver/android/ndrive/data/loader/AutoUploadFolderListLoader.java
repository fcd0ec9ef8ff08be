/*
 * Lists media-store buckets as MediaBucketData, first from images and then from videos on external
 * storage. Each query returns one row per bucket, and a bucket is skipped when its row's file path
 * lies under the storage base path checked by TransferHelper. A bucket holding both images and
 * videos appears twice, because the two lists are joined without removing duplicates.
 */
package com.naver.android.ndrive.data.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;
import android.support.v4.content.AsyncTaskLoader;

import com.naver.android.ndrive.data.model.setting.MediaBucketData;
import com.naver.android.ndrive.transfer.helper.TransferHelper;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class AutoUploadFolderListLoader extends AsyncTaskLoader<ArrayList<MediaBucketData>> {

	private final ContentResolver resolver;

	// 디버그용
	private static final String TAG = AutoUploadFolderListLoader.class.getSimpleName();

	private static final String BUCKET_ID = Media.BUCKET_ID;

	private static final String BUCKET_DISPLAY_NAME = Media.BUCKET_DISPLAY_NAME;

	/**
	 * DATA is selected only so that the base-path check can read a file path for each bucket.
	 */
	private static final String[] PROJECTION = new String[] { BUCKET_ID, Media.DATA, BUCKET_DISPLAY_NAME };

	public AutoUploadFolderListLoader(Context context) {
		super(context);
		resolver = context.getContentResolver();
	}

	@Override
	public ArrayList<MediaBucketData> loadInBackground() {
		// Images come first, and video buckets are appended after them in their own name order.
		ArrayList<MediaBucketData> bucketList = loadFolderList(Media.EXTERNAL_CONTENT_URI);
		bucketList.addAll(loadFolderList(Video.Media.EXTERNAL_CONTENT_URI));
		return bucketList;
	}

	private ArrayList<MediaBucketData> loadFolderList(Uri contentUri) {
		// selection 뒤에 GROUP BY 절을 붙여 버킷별로 묶는다.
		String selection = "1=1" + ") GROUP BY (" + BUCKET_ID;

		ArrayList<MediaBucketData> bucketList = new ArrayList<MediaBucketData>();

		// Because the rows are grouped, the sort uses Max() of the display name, which orders
		// buckets alphabetically by name.
		Cursor galleryCursor = resolver.query(contentUri, PROJECTION, selection, null, "Max(" + BUCKET_DISPLAY_NAME + ") ASC");

		try {
			if (galleryCursor != null && galleryCursor.moveToFirst()) {

				final int cIdIdx = galleryCursor.getColumnIndex(BUCKET_ID);
				final int cPathIdx = galleryCursor.getColumnIndex(Media.DATA);
				final int cNameIdx = galleryCursor.getColumnIndex(BUCKET_DISPLAY_NAME);

				do {
					final String filePath = galleryCursor.getString(cPathIdx);

					// A bucket is kept when its path is empty or null, or when the path lies
					// outside the storage base path.
					if (!StringUtils.isNotEmpty(filePath) || (!TransferHelper.hasFileStorageBasePath(filePath))) {
						MediaBucketData data = new MediaBucketData();
						data.setBucketId(galleryCursor.getLong(cIdIdx));
						data.setBucketDisplayName(galleryCursor.getString(cNameIdx));
						bucketList.add(data);
					}
				} while (galleryCursor.moveToNext());

			}

		} catch (SQLiteException e) {
			// 지금까지 읽은 목록을 반환한다.
		} finally {
			// The cursor is closed even when an SQLiteException cuts the loop short.
			if (galleryCursor != null)
				galleryCursor.close();
		}

		return bucketList;
	}
}
