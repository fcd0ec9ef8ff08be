/*
 * Adapts PropStat entries held by the base item fetcher for play selection. Each position's
 * PropStat answers owner, resource number and sharing questions, and photo entries are stored as
 * ViewerModel conversions keyed by position.
 */
package com.naver.android.ndrive.ui.dialog.playselection;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.ViewerModel;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PlaySelectionFetcher extends PropStatBaseItemFetcher<PropStat> {
    public static final int $stable = 8;

    @Override
    protected void addPhotoItem(int position, @Nullable PropStat propStat) {
        // Converts the PropStat to a ViewerModel and files it in the inherited photoItems under
        // the same position.
        photoItems.put(position, ViewerModel.Companion.from(propStat));
    }

    @Override
    public long getOwnerIdx(int position) {
        // A missing item or a non-positive ownerIdx falls back to the fetcher's ownerIdx, so callers
        // never get zero or a negative owner.
        PropStat item = getItem(position);
        if (item != null) {
            long ownerIdx = item.ownerIdx;
            if (ownerIdx > 0L) {
                return ownerIdx;
            }
        }
        return this.ownerIdx;
    }

    @Override
    public long getResourceNo(int position) {
        PropStat item = getItem(position);
        // Returns -1 when the position holds no item; otherwise the resource number comes straight
        // from the PropStat.
        return item != null ? item.resourceNo : -1L;
    }

    @Override
    @Nullable
    public String getResourceType(int position) {
        // Gives the same type string for every position, whether or not an item exists there.
        return "property";
    }

    @Override
    public boolean isShared(@Nullable Context context, int position) {
        PropStat item = getItem(position);
        // When the position has no item, the base class decides; otherwise the PropStat answers
        // using the given context.
        return item == null ? super.isShared(context, position) : item.isShared(context);
    }

    @Override
    protected void fetchItemsAt(int position) {
    }

    @Override
    protected void requestFetch(int position) {
    }
}
