/*
 * Pixelates selected regions of the input. drawFrame copies input slot 0 into the output, reads
 * the mosaic list under the lock, then has the region mask filter draw each region from the input
 * onto the output with that region's block size. No offscreen sprite is needed, so create and the
 * release calls only deal with the copy and mask filters. An empty list leaves the output as a
 * plain copy.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws the input and turns each mosaic region (a rectangle or a circle in image pixels, rotated
 * about its centre) into blocks of the region's block size.
 */
public class VfxPartialMosaicFilter extends VfxBaseFilter {
    /**
     * One mosaic region, set once at construction; the Rect is kept by reference.
     */
    public static class Mosaic {
        public enum MOSAIC_SHAPE {
            RECTANGLE,
            CIRCLE,
        }

        private final Rect region;
        private final int blockSize;
        private final float rotationDegree;
        private final MOSAIC_SHAPE shape;

        public Mosaic(Rect region, int blockSize, float rotationDegree, MOSAIC_SHAPE shape) {
            this.region = region;
            this.blockSize = blockSize;
            this.rotationDegree = rotationDegree;
            this.shape = shape;
        }

        public Rect getRegion() {
            return region;
        }

        public int getBlockSize() {
            return blockSize;
        }

        public float getRotationDegree() {
            return rotationDegree;
        }

        public MOSAIC_SHAPE getShape() {
            return shape;
        }
    }

    private final VfxFilter copyFilter = new VfxFilter();
    private final VfxRegionMaskFilter maskFilter = new VfxRegionMaskFilter();
    private List<Mosaic> mosaics = new ArrayList<>();

    public VfxPartialMosaicFilter() {
        this.filterName = "PartialMosaic";
    }

    /**
     * Swaps in a copy, so the list that drawFrame picked up under the lock stays unchanged.
     */
    public synchronized void setMosaicDataList(List<Mosaic> mosaicDataList) {
        this.mosaics = new ArrayList<>(mosaicDataList);
    }

    @Override
    public void create(VfxContext context) {
        super.create(context);
        copyFilter.create(this.context);
        maskFilter.create(this.context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite output, @NonNull Map<Integer, VfxSprite> sources, @NonNull VfxVBuffer vBuffer, @NonNull Rect roi) {
        super.drawFrame(output, sources, vBuffer, roi);
        VfxSprite input = sources.get(0);
        copyFilter.drawFrame(output, input, roi);

        List<Mosaic> current;
        synchronized (this) {
            current = mosaics;
        }
        if (input == null) {
            return;
        }
        for (Mosaic mosaic : current) {
            // The scale is fixed at 1, so the region is used at its own size. CIRCLE maps to the
            // ellipse shape, any other shape to the rectangle, and the block size goes in as the
            // last argument.
            maskFilter.setRegion(mosaic.getRegion(), 1.0f, mosaic.getRotationDegree(),
                    mosaic.getShape() == Mosaic.MOSAIC_SHAPE.CIRCLE ? VfxRegionMaskFilter.SHAPE_ELLIPSE : VfxRegionMaskFilter.SHAPE_RECTANGLE,
                    mosaic.getBlockSize());
            // Samples the input, not the output, so a later region never takes an earlier region's
            // blocks as its source.
            maskFilter.drawRegion(output, input, roi);
        }
    }

    /**
     * Forwards to the copy and mask filters this filter owns.
     */
    @Override
    public void prepareRelease() {
        super.prepareRelease();
        copyFilter.prepareRelease();
        maskFilter.prepareRelease();
    }

    /**
     * Releases both inner filters after the base resources.
     */
    @Override
    public void release() {
        super.release();
        copyFilter.release();
        maskFilter.release();
    }
}
