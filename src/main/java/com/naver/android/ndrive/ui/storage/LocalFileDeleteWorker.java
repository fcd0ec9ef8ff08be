/*
 * Deletes the checked MediaData paths from local storage, working through whole folder trees, and
 * then removes each deleted file's MediaStore row. doWork walks the list and stops early if
 * cancelled; deleteFile goes through directories, and delete removes the MediaStore entry only
 * after the file deletion succeeds.
 */
package com.naver.android.ndrive.ui.storage;

import android.content.Context;
import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.Worker;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.utils.NFileUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * 로컬 스토리지에 파일/폴더를 일괄 삭제하는 워커 런처.
 */
public class LocalFileDeleteWorker extends Worker {

	private static final String TAG = LocalFileDeleteWorker.class.getSimpleName();

	private static final String VOLUME_NAME_EXTERNAL = "external";

	private ArrayList<MediaData> items;

	private final Context context;

	public LocalFileDeleteWorker(Context context, ArrayList<MediaData> items) {
		super(new Handler(Looper.getMainLooper()));
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Marks the single item checked, because doWork skips unchecked items and would otherwise
	 * delete nothing.
	 */
	public LocalFileDeleteWorker(Context context, MediaData item) {
		super(new Handler(Looper.getMainLooper()));
		item.setChecked(true);
		
		ArrayList<MediaData> items = new ArrayList<MediaData>();
		items.add(item);

		this.context = context;
		this.items = items;
	}

	@Override
	protected void doWork() {
		for (MediaData item : items) {
			// Cancellation is checked only between items, so a folder whose deletion has started
			// is finished.
			if(isCanceled()) break;
			if(item.isChecked() == false) continue;
			
			File file = new File(item.getData());
			deleteFile(file);
		}
	}

	@Override
	protected void cancelWork() { }

	/**
	 * Contents go before the directory itself because File.delete fails on a non-empty directory.
	 * listFiles returns null for a plain file, which is then deleted directly.
	 */
	private void deleteFile(File file) {
		if(file == null || file.exists() == false) return; 
		
		File[] childList = file.listFiles();
		if (childList == null) {
			delete(file);
		} else {
			for (File child : childList) {
				if (child.isDirectory()) {
					deleteFile(child);
				} else {
					delete(child);
				}
			}

			delete(file);
		}
	}

	/**
	 * MediaStore cleanup runs only when the disk delete succeeded, so rows for files that are
	 * still there stay.
	 */
	private void delete(File file) {
		if(file.delete()) {
			deleteMediaDB(file);
		}
	}
	
	/**
	 * Chooses the MediaStore table from the extension's type and deletes rows whose DATA column
	 * equals the absolute path. The type falls back to the general files table, and SQLException
	 * is logged rather than thrown, so one bad row doesn't stop the batch.
	 */
	private void deleteMediaDB(File file) {
		int result = 0;
		String fileName = file.getName();
		String ext = FilenameUtils.getExtension(fileName);
		
		int type = NFileUtils.getFileType(ext);
		String[] selectionArgs = new String[] { file.getAbsolutePath() };
		
		try {
			switch (type) {
			
			// 이미지 파일
			case 1:
				result = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", selectionArgs);
				break;
				
			// 동영상 파일
			case 2:
				result = context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", selectionArgs);
				break;
				
			// 오디오 파일
			case 3:
				result = context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", selectionArgs);
				break;
				
			// 그 밖의 파일
			default: 
				result = context.getContentResolver().delete(MediaStore.Files.getContentUri(VOLUME_NAME_EXTERNAL), MediaStore.MediaColumns.DATA + "=?", selectionArgs);
				break;
			}
			
			NLog.d(TAG, "deleteMediaDB result == " + result);
		} catch(SQLException e) {
			NLog.e(TAG, e, e.toString());
		}
	}
}
