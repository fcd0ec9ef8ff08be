/*
 * Reads image rows and then video rows from the media store, keeping those whose bucket is in the
 * bucket list selected in GalleryPreferences, or every row when that list is empty. Each kept row
 * becomes a MediaData numbered by a running index and goes into a priority queue. Draining the
 * queue returns the items newest taken date first, with ties ordered by that index. The index
 * field is never reset, so it keeps counting across loads.
 */
package com.naver.android.ndrive.data.loader;

import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;

import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.prefs.GalleryPreferences;
import com.naver.android.ndrive.utils.NFileUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.PriorityQueue;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class PhotoMediaLoader extends AsyncTaskLoader<ArrayList<MediaData>> {

    // Descending
    private static class DescendingComparator implements Comparator<MediaData> {
        @Override
        public int compare(MediaData m1, MediaData m2) {
            // A later taken date sorts first, so dates 9 and 5 give 9 then 5; equal dates order by
            // ascending list index. Comparing with != and < avoids the overflow that subtracting
            // two longs could cause.
            return m1.getTakenDate() != m2.getTakenDate() ? (m1.getTakenDate() < m2.getTakenDate() ? 1 : -1) : m1.getListIndex() - m2.getListIndex();
        }
    }

	private static class AscendingComparator implements Comparator<MediaData> {
		@Override
		public int compare(MediaData m1, MediaData m2) {
            // Same tie-break as the descending order, but earlier taken dates come first.
            return m1.getTakenDate() != m2.getTakenDate() ? (m1.getTakenDate() < m2.getTakenDate() ? -1 : 1) : m1.getListIndex() - m2.getListIndex();
		}
	}

	/**
	 * Gathers the items from both media loads until loadInBackground drains it.
	 */
	private PriorityQueue<MediaData> queue;
	private final ContentResolver resolver;

	// 디버그용
	private static final String TAG = PhotoMediaLoader.class.getSimpleName();

	// Media Loader 용 필드값 정의
	private static final String BUCKET_DISPLAY_NAME = Media.BUCKET_DISPLAY_NAME;
	private static final String BUCKET_ID = Media.BUCKET_ID;
	private static final String MEDIA_ID = Media._ID;

	private static final String PATH = Media.DATA;
	private static final String DATE_ADDED = Media.DATE_ADDED;
	private static final String DATE_MODIFIED = Media.DATE_MODIFIED;
	private static final String DATE_TAKEN = Media.DATE_TAKEN;

	private static final String[] BUCKET_PHOTO_PROJECTION = new String[] { BUCKET_ID, BUCKET_DISPLAY_NAME, PATH, MEDIA_ID, DATE_ADDED, DATE_MODIFIED, DATE_TAKEN };

	/**
	 * Video rows also project DURATION.
	 */
	private static final String[] BUCKET_MOVIE_PROJECTION = new String[] { BUCKET_ID, BUCKET_DISPLAY_NAME, PATH, MEDIA_ID, DATE_ADDED, DATE_MODIFIED, DATE_TAKEN, Video.VideoColumns.DURATION };

	/**
	 * Passed to each accepted MediaData as its list index, which the comparators use to break
	 * ties; it advances only for rows that are kept.
	 */
	private int index = 0;

	public PhotoMediaLoader(Context context) {
		super(context);
		resolver = context.getContentResolver();
        // The capacity of 4 is only an initial size, and the queue grows as needed.
        queue = new PriorityQueue<MediaData>(4, new DescendingComparator());
	}

	@Override
	public ArrayList<MediaData> loadInBackground() {
		// 사진 및 동영상 데이터 추출
		loadMediaList(Media.EXTERNAL_CONTENT_URI);
		loadMediaList(Video.Media.EXTERNAL_CONTENT_URI);

		// 촬영일 내림차순으로 정렬된 데이터를 반환한다.
        ArrayList<MediaData> mediaList = new ArrayList<MediaData>();
		while (!queue.isEmpty()) {
            // poll removes the current head each time, so the list ends up fully sorted; iterating
            // the queue directly would not give sorted order.
            mediaList.add(queue.poll());
        }
		return mediaList;
	}

	private void loadMediaList(Uri contentUri) {
		String selection = null;

		// selectionArgs가 없으면 null인자값을 넣어준다.
		String[] project = BUCKET_PHOTO_PROJECTION;
		// The == reference comparison works because callers pass this same static Uri constant.
		if (contentUri == Video.Media.EXTERNAL_CONTENT_URI)
			project = BUCKET_MOVIE_PROJECTION;

		// With no selection, every row is returned, and bucket filtering happens in Java for each
		// row.
		Cursor cursor = resolver.query(contentUri, project, selection, null, null);

		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					final int bId = cursor.getInt(cursor.getColumnIndex(Media._ID));
					final String bData = cursor.getString(cursor.getColumnIndex(PATH));
					final String bucketId = cursor.getString(cursor.getColumnIndex(BUCKET_ID));
					final String bName = cursor.getString(cursor.getColumnIndex(BUCKET_DISPLAY_NAME));
					final long addedDate = cursor.getLong(cursor.getColumnIndex(DATE_ADDED));
					final long modifiedDate = cursor.getLong(cursor.getColumnIndex(DATE_MODIFIED));
					final long takenDate = cursor.getLong(cursor.getColumnIndex(DATE_TAKEN));
					int dulation = 0;

					// 오토 업로드 설정 버킷 리스트와 비교
					if (existSettingBucketList(bucketId)) {
						if (contentUri == Video.Media.EXTERNAL_CONTENT_URI)
							dulation = cursor.getInt(cursor.getColumnIndex(Video.VideoColumns.DURATION));

						final String ext = FilenameUtils.getExtension(bData);

						MediaData bucketData = new MediaData(index);
						bucketData.setId(bId);
						bucketData.setData(bData);
						bucketData.setName(bName);
						bucketData.setBucketId(bucketId);
						bucketData.setAddedDate(addedDate);
						bucketData.setModifiedDate(modifiedDate);
						bucketData.setTakenDate(takenDate);
						bucketData.setDulation(dulation);
						bucketData.setFileType(NFileUtils.getFileType(ext));

						queue.add(bucketData);

						index++;
					}
				}
			}
		} catch (Exception e) {
			// Any exception is logged only, and the items queued before the failure are still
			// returned.
			NLog.e(TAG, e, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	private boolean existSettingBucketList(String bucketId) {
		// Starts as true, so an empty or null bucket setting accepts every bucket.
		boolean isExist = true;

		// 오토 업로드 설정 목록에서 읽어온다.
		String settingbucketIdList = GalleryPreferences.getInstance(getContext()).getSelectedBucketIdList();
		if (!StringUtils.isEmpty(settingbucketIdList)) {

			ArrayList<String> bucketList = getBucketIdStringToList(settingbucketIdList);
			// 같은 버킷이 없다면 false
			isExist = false;
			for (String mBucketId : bucketList) {
				if (StringUtils.equals(mBucketId, bucketId)) {
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

	private ArrayList<String> getBucketIdStringToList(String bucketIdList) {
		ArrayList<String> pathList = new ArrayList<String>();

		// Splitting "12,34" gives "12" and "34" with no trimming, so " 34" would not match "34".
		String[] arrPath = bucketIdList.split(",");

		if (arrPath != null && arrPath.length > 0) {
			for (String path : arrPath) {
				pathList.add(path);
			}
		}
		return pathList;
	}
}
