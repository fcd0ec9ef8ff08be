/*
 * Adapts a local transfer record into a MyPhoto so it can be handled like any other photo item.
 * The constructor derives ids, media type, file type, video duration and a FileDetail from the
 * entity, and the entity itself stays reachable through getTransferItem.
 */
package com.naver.android.ndrive.data.model.photo;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.naver.android.ndrive.NaverNDriveApplication;
import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.data.model.FileDetail;
import com.naver.android.ndrive.database.model.TransferEntity;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class MyPhotoTransferItem extends MyPhoto {
	private TransferEntity transferItem;
	/**
	 * Assigned to all three header ids of every transfer item.
	 */
	public static final int PRELOAD_HEADER_ID = -1;

	public MyPhotoTransferItem(TransferEntity transferItem) {
		this.transferItem = transferItem;
		dailyHeaderId = yearHeaderId = monthHeaderId = PRELOAD_HEADER_ID;
		this.mediaType = transferItem.getMimeType();
		setFileIdx(transferItem.getId());
		Long ownerIdx = transferItem.getOwnerIdx();
		if(ownerIdx == null) {
			ownerIdx = 0L;
		}
		// A null or non-positive owner index falls back to the entity id; for example, ownerIdx 0
		// and id 42 give 42.
		setOwnerIdx(ownerIdx > 0 ? ownerIdx : transferItem.getId());

		final FileType type = FileType.from(FilenameUtils.getExtension(transferItem.getData()));

		// The type comes only from the file extension, not from the mime type stored in mediaType.
		this.setFileType(type.isVideo() ? "V" : "I");
		if (type.isVideo()) {
			this.duration = (int) extractDuration(Uri.fromFile(new File(transferItem.getData())));
		}

		FileDetail fileDetail = new FileDetail();
		fileDetail.setHref(transferItem.getData());
		fileDetail.setFileName(transferItem.getFileName());
		setDetail(fileDetail);
	}

	private long extractDuration(Uri contentUri) {
		final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
		try {
			mediaMetadataRetriever.setDataSource(NaverNDriveApplication.getContext(), contentUri);
			String durationTime = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// Duration metadata is in milliseconds, and integer division gives whole seconds, so
			// 5300 becomes 5; a missing or unparsable value becomes 0.
			return NumberUtils.toLong(durationTime) / 1000;
		} catch (Exception e) {
			// Any failure while reading the source yields 0 instead of aborting construction.
			return 0;
		} finally {
			try {
				// Release runs on both success and failure, and its own exceptions are swallowed
				// so they cannot replace the returned duration.
				mediaMetadataRetriever.release();
			} catch (Exception ignored) {
			}
		}
	}

	public TransferEntity getTransferItem() {
		return transferItem;
	}
}
