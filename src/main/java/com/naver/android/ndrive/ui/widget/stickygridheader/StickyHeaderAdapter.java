package com.naver.android.ndrive.ui.widget.stickygridheader;

import android.widget.ImageView;

/**
 * A simple sticky-header adapter that can also show a header's thumbnail, which the scroll
 * thumb's preview asks for by item position.
 */
public interface StickyHeaderAdapter extends StickyGridHeadersSimpleAdapter {

    /**
     * Loads into imageView the thumbnail that stands for the header of the item at position.
     */
    public void loadHeaderThumbnail(int position, ImageView imageView);
}
