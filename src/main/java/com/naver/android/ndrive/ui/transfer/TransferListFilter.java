/*
 * Defines the filter tabs of the transfer list. Each tab pairs a TransferEntity status to match
 * with a title string and an empty-state string. ALL is mapped to status NONE.
 */
package com.naver.android.ndrive.ui.transfer;

import com.naver.android.ndrive.database.model.TransferEntity;
import com.nhn.android.ndrive.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TransferListFilter {
    ALL(TransferEntity.TransferStatus.NONE, R.string.all, R.string.upload_empty_desc),
    DONE(TransferEntity.TransferStatus.COMPLETE, R.string.filter_uploaded, R.string.transferfcompleted_empty_title),
    FAILED(TransferEntity.TransferStatus.FAILED, R.string.filter_failed, R.string.transferfail_empty_title),
    WAITING(TransferEntity.TransferStatus.PENDING, R.string.filter_waiting, R.string.transferstandby_empty_title);

    /**
     * Built once from values() at class load, so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final TransferEntity.TransferStatus status;
    private final int titleId;
    private final int emptyTitleId;

    TransferListFilter(TransferEntity.TransferStatus status, int titleId, int emptyTitleId) {
        this.status = status;
        this.titleId = titleId;
        this.emptyTitleId = emptyTitleId;
    }

    @NotNull
    public static EnumEntries<TransferListFilter> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final TransferEntity.TransferStatus getStatus() {
        return status;
    }

    public final int getTitleId() {
        return titleId;
    }

    public final int getEmptyTitleId() {
        return emptyTitleId;
    }
}
