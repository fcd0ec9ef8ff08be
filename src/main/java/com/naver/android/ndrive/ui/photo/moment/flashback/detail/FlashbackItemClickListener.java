/*
 * Callback contract for a flashback detail list: taps and long presses report a photo that may be
 * null, while the more-view action always gets a non-null detail item.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail;

import com.naver.android.ndrive.data.model.photo.MyPhoto;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FlashbackItemClickListener {

    void onItemClick(@Nullable MyPhoto item);

    void onLongClick(@Nullable MyPhoto item);

    void onMoreView(@NotNull FlashbackDetailItem item);
}
