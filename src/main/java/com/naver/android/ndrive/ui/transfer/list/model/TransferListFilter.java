/*
 * Maps each tab of the transfer list to the transfer status it filters on, its title string and
 * the message shown when that tab is empty on first entry.
 */
package com.naver.android.ndrive.ui.transfer.list.model;

import com.naver.android.ndrive.R;

import transfer.TransferItem;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 전송 리스트에서 상태별 필터링에 사용.
 */
public enum TransferListFilter {
	/**
	 * ALL filters on NONE and has 0 as its empty-message id. Since 0 is never a valid Android
	 * resource id, ALL carries no empty message.
	 */
	ALL(TransferItem.TransferStatusCode.NONE, R.string.all, 0),
	DONE(TransferItem.TransferStatusCode.COMPLETE, R.string.title_done, R.string.no_transmission_data),
	FAILED(TransferItem.TransferStatusCode.FAILED, R.string.title_fail, R.string.no_transmission_fail_data),
	WAITING(TransferItem.TransferStatusCode.PENDING, R.string.title_waiting, R.string.no_transmission_waiting_data);

	/**
	 * Built once from values() and returned by getEntries in declaration order.
	 */
	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
	@NotNull
	private final TransferItem.TransferStatusCode status;
	private final int titleId;
	// 최초 진입시 empty 처리가 되는 경우 사용할 메시지 id
	private final int emptyTitleId;

	TransferListFilter(TransferItem.TransferStatusCode status, int titleId, int emptyTitleId) {
		this.status = status;
		this.titleId = titleId;
		this.emptyTitleId = emptyTitleId;
	}

	@NotNull
	public static EnumEntries<TransferListFilter> getEntries() {
		return $ENTRIES;
	}

	public final int getEmptyTitleId() {
		return emptyTitleId;
	}

	@NotNull
	public final TransferItem.TransferStatusCode getStatus() {
		return status;
	}

	public final int getTitleId() {
		return titleId;
	}
}
