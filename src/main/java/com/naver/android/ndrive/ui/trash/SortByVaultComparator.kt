/*
 * Orders trash items by whether their original path lies under /.vault/, ignoring case.
 */
package com.naver.android.ndrive.ui.trash

import com.naver.android.ndrive.model.waste.ListWasteResponse
import kotlin.comparisons.compareValues

class SortByVaultComparator : Comparator<ListWasteResponse.WasteItem> {

    /**
     * Booleans compare false before true, so non-vault items and items with a null path sort
     * first.
     */
    override fun compare(a: ListWasteResponse.WasteItem, b: ListWasteResponse.WasteItem) =
        compareValues(
            a.originalPath?.startsWith("/.vault/", true) == true,
            b.originalPath?.startsWith("/.vault/", true) == true
        )
}
