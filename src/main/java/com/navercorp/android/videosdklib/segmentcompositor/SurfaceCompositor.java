/*
 * Extends Compositor for surface output. It builds a VfxSprite for a playback time within a given
 * VfxContext, narrows segment lookups to VideoSegmentDataWrapper, and carries an optional list of
 * stickers.
 */
package com.navercorp.android.videosdklib.segmentcompositor;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;
import com.navercorp.android.videosdklib.model.segment.VideoSegmentDataWrapper;
import com.navercorp.android.videosdklib.sticker.Sticker;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SurfaceCompositor extends Compositor {
    @NotNull VfxSprite makeVfxSprite(@NotNull VfxContext context, long playbackTimeUs);
    /**
     * These three override the Compositor methods with a narrower return type, which compiles only
     * because VideoSegmentDataWrapper is a SegmentData subtype.
     */
    @NotNull VideoSegmentDataWrapper getBaseSegment();
    @NotNull VideoSegmentDataWrapper getLastSegment();
    @NotNull VideoSegmentDataWrapper getSegment(long playbackTimeUs);

    boolean isLastFrame();
    void setStickers(@Nullable ArrayList<Sticker> value);
    @Nullable ArrayList<Sticker> getStickers();
    void requestNewImage(boolean from);

    /**
     * Delegates to the static helper in DefaultImpls, which holds the actual check.
     */
    default boolean isStickerExist() {
        return DefaultImpls.isStickerExist(this);
    }
    final class DefaultImpls {
        /**
         * Returns true only when getStickers gives a non-null, non-empty list; a null list and an
         * empty list both count as no stickers.
         */
        public static boolean isStickerExist(@NotNull SurfaceCompositor self) {
            Collection stickers = self.getStickers();
            if (stickers == null) {
                return false;
            }
            return !stickers.isEmpty();
        }
    }
}
