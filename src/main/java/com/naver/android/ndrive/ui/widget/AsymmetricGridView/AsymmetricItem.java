package com.naver.android.ndrive.ui.widget.AsymmetricGridView;

import android.os.Parcelable;

/**
 * an implement of AsymmetricItem contains params that can be persisted into a Parcel
 */
public interface AsymmetricItem extends Parcelable {

    /**
     * When true, the grid takes this item's row and column spans from the item itself.
     */
    boolean isUseViewSpan();
}
