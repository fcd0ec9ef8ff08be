/*
 * Lists the transfer screen's navigation destinations, each with an optional label string
 * resource. CURRENT_TRANSFERRING has no label, so callers must handle a null from getLabelId.
 */
package com.naver.android.ndrive.ui.transfer.screen;

import com.nhn.android.ndrive.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum TransferNavItem {

    MANUAL_UPLOAD(R.string.transfer_manual_upload),
    AUTO_UPLOAD(R.string.transfer_auto_upload),
    DOWNLOAD(R.string.transfer_download),
    CURRENT_TRANSFERRING(null);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * A boxed Integer so that a destination can carry no label at all.
     */
    @Nullable
    private final Integer labelId;

    TransferNavItem(Integer labelId) {
        this.labelId = labelId;

    }

    @NotNull
    public static EnumEntries<TransferNavItem> getEntries() {
        return $ENTRIES;
    }

    @Nullable
    public final Integer getLabelId() {
        return labelId;
    }
}
