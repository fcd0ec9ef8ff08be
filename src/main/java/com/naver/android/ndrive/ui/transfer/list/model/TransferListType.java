/*
 * Describes each kind of transfer list by its title and by the empty-state parts shown when it has
 * no items: an image, a title, a description and a button label. All of these are resource ids,
 * read through plain getters.
 */
package com.naver.android.ndrive.ui.transfer.list.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.naver.android.ndrive.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 전송 리스트 타입 관련 처리
 */
public enum TransferListType {
	/**
	 * Manual and auto upload use the same empty image and differ only in their strings.
	 */
	MANUAL_UPLOAD(
		R.string.upload,
		R.drawable.empty_nodata_people_thumb,
		R.string.dialog_transfer_empty_manual,
		R.string.dialog_transfer_empty_manual_des,
		R.string.add_upload_item
	),
	AUTO_UPLOAD(
		R.string.auto_upload_upload,
		R.drawable.empty_nodata_people_thumb,
		R.string.dialog_transfer_empty_auto,
		R.string.dialog_transfer_empty_auto_des,
		R.string.btn_transfer_auto_managed
	),
	DOWNLOAD(
		R.string.download,
		R.drawable.empty_download_thumb,
		R.string.dialog_download_empty,
		R.string.dialog_download_empty_des,
		R.string.menu_transmit_delete
	),
	/**
	 * AUTO_MODE holds 0 in every field, which is not a valid resource id, so it has no title or
	 * empty state of its own.
	 */
	AUTO_MODE(
		0,
		0,
		0,
		0,
		0
	);

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
	private final int titleId;
	private final int emptyImageId;
	private final int emptyTitleId;
	private final int emptyDescriptionId;
	private final int emptyButtonId;

	/**
	 * The annotations let lint check that callers pass string and drawable ids of the right kind.
	 */
	TransferListType(@StringRes int titleId, @DrawableRes int emptyImageId, @StringRes int emptyTitleId,
			@StringRes int emptyDescriptionId, @StringRes int emptyButtonId) {
		this.titleId = titleId;
		this.emptyImageId = emptyImageId;
		this.emptyTitleId = emptyTitleId;
		this.emptyDescriptionId = emptyDescriptionId;
		this.emptyButtonId = emptyButtonId;
	}

	@NotNull
	public static EnumEntries<TransferListType> getEntries() {
		return $ENTRIES;
	}

	public final int getEmptyButtonId() {
		return emptyButtonId;
	}

	public final int getEmptyDescriptionId() {
		return emptyDescriptionId;
	}

	public final int getEmptyImageId() {
		return emptyImageId;
	}

	public final int getEmptyTitleId() {
		return emptyTitleId;
	}

	public final int getTitleId() {
		return titleId;
	}
}
