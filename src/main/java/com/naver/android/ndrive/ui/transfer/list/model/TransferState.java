package com.naver.android.ndrive.ui.transfer.list.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 전송 리스트 상태 표시 헤더 타입
 * 명세
 *   * grouping case
 *   - STAND_BY				: 대기 중
 *   - UPLOAD_DOING			: 데이터 업로드 중
 *   - UPLOAD_AND_FAIL		: 데이터 업로드중 또는 실패 + 실패
 *   - DOWNLOAD_DOING 		: 데이터 다운로드 중
 *   - DOWNLOAD_AND_FAIL	: 데이터 다운로드 중 또는 실패 + 실패
 *   - PAUSE				: 일시 중단
 *   - STORAGE_ERROR_LOCAL	: 기기 저장 공간 부족
 *       -> 로컬 저장공간 부족.
 *   - STORAGE_ERROR_SERVER	: N드라이브 저장 공간 부족
 *       -> N드라이브 용량 부족
 *   - STORAGE_ERROR_SHARE 	: N드라이브 공유 저장 공간 부족
 *       -> N드라이브 공유저장공간 용량부족
 */
public enum TransferState {
	NONE,
	STAND_BY,
	UPLOAD_DOING,
	UPLOAD_AND_FAIL,
	DOWNLOAD_DOING,
	DOWNLOAD_AND_FAIL,
	PAUSE,
	STORAGE_ERROR_LOCAL,
	STORAGE_ERROR_SERVER,
	STORAGE_ERROR_SHARE,
	PENDING,
	FAIL,
	CURRENT_ALL_DONE,
	LIST_ALL_DONE;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

	@NotNull
	public static EnumEntries<TransferState> getEntries() {
		return $ENTRIES;
	}
}
