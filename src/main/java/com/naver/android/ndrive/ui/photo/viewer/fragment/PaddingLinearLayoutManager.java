/*
 * Reports equal left and right padding of half the screen width minus half of 45dp, so a 45dp-wide
 * item placed just inside either padding spans the screen's horizontal centre. For example, a
 * 1080px screen at 3x density gives 540 minus 67 (135px halved with integer division) = 473px on
 * each side.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.naver.android.ndrive.ui.widget.Utils;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PaddingLinearLayoutManager extends LinearLayoutManager {
    public static final int $stable = 8;

    @Nullable
    private final Context context;

    private int halfScreenWidth;
    private int halfPaddingPx;

    public PaddingLinearLayoutManager(@Nullable Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
        // Both halves are cached here, so getPaddingLeft and getPaddingRight stay cheap while
        // layout runs.
        halfScreenWidth = Utils.getScreenWidth(context) / 2;
        halfPaddingPx = Utils.dpToPx(context, 45.0F) / 2;
    }

    @Nullable
    public final Context getContext() {
        return context;
    }

    @Override
    public int getPaddingLeft() {
        return halfScreenWidth - halfPaddingPx;
    }

    @Override
    public int getPaddingRight() {
        return halfScreenWidth - halfPaddingPx;
    }

    /**
     * Recomputes the cached halves; until this is called, the padding keeps reflecting the screen
     * width seen at construction, even if the screen width later changes.
     */
    public final void updateHalfWidth() {
        halfScreenWidth = Utils.getScreenWidth(context) / 2;
        halfPaddingPx = Utils.dpToPx(context, 45.0F) / 2;
    }
}
