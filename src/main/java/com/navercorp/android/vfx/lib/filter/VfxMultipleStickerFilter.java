/*
 * Draws stickers from a sprite sheet over a copy of the input. setStickerSpriteSheetAsset stores
 * the grid size and loads the sheet into image slot 0, and setStickerRegionList swaps in a new
 * sticker list. Each drawFrame runs the base draw, copies input slot 0 into the output, reads the
 * current list under the lock, then draws every sticker in one sprite batch. create has to run
 * before drawFrame, because the inner copy filter is only created there. prepareRelease and
 * release pass on to that filter too.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;
import com.navercorp.android.vfx.lib.sprite.VfxSpriteBatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws the input, then a sticker over each region: one cell (row, column, from 1) of a sprite
 * sheet asset of rows x columns cells, scaled about the region's centre and rotated.
 */
public class VfxMultipleStickerFilter extends VfxBaseFilter {
    /**
     * One sticker's placement, set once at construction; the RectF is kept by reference, not
     * copied.
     */
    public static class StickerRegion {
        private final RectF region;
        private final float rotationDegree;
        private final int row;
        private final int col;
        private final float scale;

        public StickerRegion(RectF region, float rotationDegree, int row, int col, float scale) {
            this.region = region;
            this.rotationDegree = rotationDegree;
            this.row = row;
            this.col = col;
            this.scale = scale;
        }

        public RectF getRegion() {
            return region;
        }

        public float getRotationDegree() {
            return rotationDegree;
        }

        public int getRow() {
            return row;
        }

        public int getCol() {
            return col;
        }

        public float getScale() {
            return scale;
        }
    }

    /**
     * Image slot that holds the sprite sheet, shared by the asset setter and the draw.
     */
    private static final int SHEET_INDEX = 0;

    private final VfxFilter copyFilter = new VfxFilter();
    /**
     * Never changed in place: the setter replaces the whole list, so a reader that holds the old
     * reference sees a stable list.
     */
    private List<StickerRegion> stickerRegions = new ArrayList<>();
    private int sheetColumns = 1;
    private int sheetRows = 1;

    public VfxMultipleStickerFilter() {
        this.filterName = "MultipleSticker";
    }

    /**
     * The arguments come as columns then rows, but the batcher is later asked with rows first.
     * Both are clamped to at least 1, so a call with 0 columns and 4 rows gives a 4 x 1 grid.
     */
    public void setStickerSpriteSheetAsset(String assetPath, int columns, int rows) {
        this.sheetColumns = Math.max(1, columns);
        this.sheetRows = Math.max(1, rows);
        setImageAsset(SHEET_INDEX, assetPath);
    }

    /**
     * Copies the given list, so later changes to the caller's list don't reach a frame being
     * drawn; the StickerRegion objects themselves are shared.
     */
    public synchronized void setStickerRegionList(List<StickerRegion> stickerRegionList) {
        this.stickerRegions = new ArrayList<>(stickerRegionList);
    }

    @Override
    public void create(VfxContext context) {
        // Runs after super.create, because copyFilter is created with this.context.
        super.create(context);
        copyFilter.create(this.context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite output, @NonNull Map<Integer, VfxSprite> sources, @NonNull VfxVBuffer vBuffer, @NonNull Rect roi) {
        super.drawFrame(output, sources, vBuffer, roi);
        // The input is copied first so the stickers land on top of it; when the draw returns
        // early, the output is just this copy.
        copyFilter.drawFrame(output, sources.get(0), roi);

        List<StickerRegion> current;
        // Only the reference is read under the lock. The loop then runs without it, which works
        // because the setter never mutates the list it replaced.
        synchronized (this) {
            current = stickerRegions;
        }
        VfxSprite sheet = getImage(SHEET_INDEX);
        // With no stickers, or a sheet that isn't loaded or created yet, nothing more is drawn.
        if (current.isEmpty() || sheet == null || !sheet.isCreated()) {
            return;
        }

        VfxSpriteBatcher batcher = new VfxSpriteBatcher();
        batcher.beginBatch(output, sheet, roi);
        for (StickerRegion sticker : current) {
            // Asks for the UV rectangle of cell (row, col) in a sheetRows x sheetColumns grid.
            // Cells that give no UV are skipped.
            RectF uv = batcher.getTextureUVSubRegion(sheetRows, sheetColumns, sticker.getRow(), sticker.getCol());
            if (uv == null) {
                continue;
            }
            RectF region = sticker.getRegion();
            // The scale grows the region about its centre. For example, a 100 x 60 region centred
            // at (200, 150) with scale 1.5 gives half sizes 75 and 45, so dst is (125, 105, 275,
            // 195).
            float halfWidth = region.width() * sticker.getScale() / 2.0f;
            float halfHeight = region.height() * sticker.getScale() / 2.0f;
            RectF dst = new RectF(region.centerX() - halfWidth, region.centerY() - halfHeight,
                    region.centerX() + halfWidth, region.centerY() + halfHeight);
            batcher.drawSprite(dst, sticker.getRotationDegree(), false, uv, true);
        }
        // The batch is closed once, after every sticker has been added.
        batcher.endBatch(context, true);
    }

    /**
     * Forwards to copyFilter, which this filter owns.
     */
    @Override
    public void prepareRelease() {
        super.prepareRelease();
        copyFilter.prepareRelease();
    }

    /**
     * Releases copyFilter along with the base resources.
     */
    @Override
    public void release() {
        super.release();
        copyFilter.release();
    }
}
