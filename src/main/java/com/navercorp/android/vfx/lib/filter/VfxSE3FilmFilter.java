/*
 * Builds a film look from input 0 through a chain of passes that alternate between two scratch
 * sprites. The chain is a lookup-table grade, then screen blends for light leak, grain and dust,
 * then a multiply blend for vignette. A text stamp is composed from a character sprite sheet held
 * as image 0 and is rebuilt only when marked dirty. It is rotated into a corner and screen-blended
 * over the graded frame into the target; with no stamp, the graded frame is copied through.
 * Setters only record settings and raise dirty flags, and drawFrame applies them after create.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.VfxLutType;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;
import com.navercorp.android.vfx.lib.sprite.VfxSpriteBatcher;

import java.util.HashMap;
import java.util.Map;

public class VfxSE3FilmFilter extends VfxBaseFilter {

    private final float ratio16x9 = 16f / 9f;
    private final float ratio3x2 = 3f / 2f;
    private final float ratio4x3 = 4f / 3f;
    private final float ratioSquare = 1f;
    private final float ratio9x16 = 9f / 16f;
    private final float ratio2x3 = 2f / 3f;
    private final float ratio3x4 = 3f / 4f;

    private VfxMultiLutFilter lutFilter = null;
    private VfxScreenBlendFilter lightLeakFilter = null;
    private VfxScreenBlendFilter grainFilter = null;
    private VfxScreenBlendFilter dustFilter = null;
    private VfxMultiplyBlendFilter vignetteFilter = null;
    private VfxScreenBlendFilter stampFilter = null;
    private VfxSprite stampSprite = null;
    /**
     * These two targets match input 0's size, and each pass reads one and writes the other. After
     * the vignette pass the graded frame sits in index 0, and index 1 is reused as the stamp
     * canvas.
     */
    private VfxSprite[] passSprites = null;
    private VfxFilter passFilter = null;
    /**
     * Raised by any change to the stamp text or sheet, and cleared only once a stamp sprite has
     * actually been built.
     */
    private boolean stampDirty = false;
    /**
     * Maps each sheet character to its 1-based (column, row) pair.
     */
    private Map<Character, Pair<Integer, Integer>> stampGlyphs;
    private String stampText;
    private int stampSheetRows = 0;
    private int stampSheetColumns = 0;

    private String blendAsset16x9;
    private String blendAsset4x3;
    private String blendAsset3x2;
    private String blendAssetSquare;
    private String blendAsset9x16;
    private String blendAsset2x3;
    private String blendAsset3x4;
    private float lastAspectRatio;
    private final int unusedCount = 0;
    /**
     * Holds the path last loaded into the light-leak filter, so a pick that yields the same path
     * skips the GL reload.
     */
    private String currentLightLeakAsset;

    private VfxLutType lutType = VfxLutType.LUT_16_256;

    private boolean blendAssetsChanged = false;

    public VfxSE3FilmFilter() {
        this.filterName = "SE3 Film";



        this.lutFilter = new VfxMultiLutFilter();
        this.lutFilter.setLutIndex(0, 0);

        this.lightLeakFilter = new VfxScreenBlendFilter(1.0f);

        this.grainFilter = new VfxScreenBlendFilter(0.3f);

        this.dustFilter = new VfxScreenBlendFilter(0.3f);

        this.vignetteFilter = new VfxMultiplyBlendFilter(0.5f);

        this.stampFilter = new VfxScreenBlendFilter(1.0f);

        this.passSprites = new VfxSprite[2];
        for (int i = 0; i < passSprites.length; i++) {
            this.passSprites[i] = new VfxSprite(); // intermediate
        }

        this.passFilter = new VfxFilter();

        this.stampSprite = new VfxSprite();
        this.stampDirty = true;
        this.stampGlyphs = new HashMap<>();
    }

    /**
     * Snaps the input's aspect ratio to a candidate by a cascade that works because the candidates
     * rise in order: 1, 4/3, 3/2, 16/9 for landscape and 1, 3/4, 2/3, 9/16 for portrait. For
     * 1080x1920, r=0.5625: the checks 0.4375<0.1875, 0.1875<0.104 and 0.104<0 all fail, so the
     * result is 9/16. An exact 1 returns square, and a tie goes to the candidate farther from 1.
     */
    private float closestAspectRatio(final float width, final float height) {
        float r = width / height;
        float r2;
        if (r > 1f) {
            r2 = Math.abs(1f - r);
            final float r3_4 = Math.abs(ratio4x3 - r);
            final float r2_3 = Math.abs(ratio3x2 - r);
            final float r16_9 = Math.abs(ratio16x9 - r);

            if (r2 < r3_4) {
                return ratioSquare;
            } else if (r3_4 < r2_3) {
                return ratio4x3;
            } else if (r2_3 < r16_9) {
                return ratio3x2;
            } else {
                return ratio16x9;
            }
        } else if (r < 1f) {
            r2 = Math.abs(1f - r);
            final float r4_3 = Math.abs(ratio3x4 - r);
            final float r3_2 = Math.abs(ratio2x3 - r);
            final float r9_16 = Math.abs(ratio9x16 - r);

            if (r2 < r4_3) {
                return ratioSquare;
            } else if (r4_3 < r3_2) {
                return ratio3x4;
            } else if (r3_2 < r9_16) {
                return ratio2x3;
            } else {
                return ratio9x16;
            }
        }
        return ratioSquare;
    }

    /**
     * Places the stamp so its corner sits inset percent from the right and inset2 percent from the
     * bottom. The stamp is later drawn rotated by 270, so its height spans the rect horizontally
     * and its width vertically; scale fits the stamp height to the input width, then shrinks it to
     * scaleDown percent. Example: a 1920x1080 input, a 400x40 stamp, insets 6 and 8 and scaleDown
     * 2 give base (1804.8, 993.6). Scale is 48 and then 0.96, the size is 384x38.4, and the rect
     * is (1766.4, 609.6, 1804.8, 993.6).
     */
    private RectF computeStampRect(final VfxSprite inputSprite, final VfxSprite stampSprite, final float inset, final float inset2, final float scaleDown) {
        // Calc base corner position
        final float baseX = inputSprite.getWidth() * (1f - inset / 100f);
        final float baseY = inputSprite.getHeight() * (1f - inset2 / 100f);

        // Calc target size
        final float scale = (float)inputSprite.getWidth() / stampSprite.getHeight();
        final float scale2 = scale * scaleDown / 100f;

        // Scale the stamp sprite
        final float stampScaledWidth = stampSprite.getWidth() * scale2;
        final float stampScaledHeight = stampSprite.getHeight() * scale2;

        return new RectF(
                baseX - stampScaledHeight,
                baseY - stampScaledWidth,
                baseX,
                baseY);
    }

    @Override
    public void create(@NonNull VfxContext context) {
        super.create(context);

        lutFilter.create(context);
        lightLeakFilter.create(context);
        grainFilter.create(context);
        dustFilter.create(context);
        vignetteFilter.create(context);
        stampFilter.create(context);
        passFilter.create(context);

        // No candidate equals -1, so the first frame always picks a light-leak asset.
        lastAspectRatio = -1;
    }

    @Override
    public void drawFrame(@Nullable VfxSprite sprite, @NonNull Map<Integer, VfxSprite> spriteMap, @NonNull VfxVBuffer geometry, @NonNull Rect layoutRect) {
        super.drawFrame(sprite, spriteMap, geometry, layoutRect);

        final VfxSprite input = spriteMap.get(0);

        // Recreate the intermediate sprites when the input size changes
        for (int i = 0; i < passSprites.length; i++) {
            if (!passSprites[i].isCreated() ||
                    passSprites[i].getWidth() != input.getWidth() ||
                    passSprites[i].getHeight() != input.getHeight()) {

                passSprites[i].release();
                passSprites[i].create(context, input.getWidth(), input.getHeight());
            }
        }

        final float ratio = closestAspectRatio(input.getWidth(), input.getHeight());
        if (ratio != lastAspectRatio || blendAssetsChanged) {
            String assetPath = "";
            if (ratio == ratio16x9) {
                assetPath = blendAsset16x9;
            } else if (ratio == ratio4x3) {
                assetPath = blendAsset4x3;
            } else if (ratio == ratio3x2) {
                assetPath = blendAsset3x2;
            } else if (ratio == ratioSquare) {
                assetPath = blendAssetSquare;
            } else if (ratio == ratio2x3) {
                assetPath = blendAsset2x3;
            } else if (ratio == ratio3x4) {
                assetPath = blendAsset3x4;
            } else if (ratio == ratio9x16) {
                assetPath = blendAsset9x16;
            } else {
                Log.w("Vfx", "Invalid input ratio (" + ratio + ").");
            }
            if (!TextUtils.isEmpty(assetPath)) {
                if (currentLightLeakAsset != assetPath) {
                    lightLeakFilter.setBlendImageAssetGL(assetPath);
                    currentLightLeakAsset = assetPath;
                }
            } else {
                // A null or empty path logs a warning and keeps the previous light-leak image.
                // lastAspectRatio still advances, so the pick is not retried until the ratio or
                // the assets change.
                Log.w("Vfx", "Invalid image path for light-leak: " + assetPath);
            }
            lastAspectRatio = ratio;
            blendAssetsChanged = false;
        }

        // Pass [1] : lut
        lutFilter.drawFrame(passSprites[0], input, layoutRect);
        // Pass [2] : light-leak
        lightLeakFilter.drawFrame(passSprites[1], passSprites[0], layoutRect);
        // Pass [3] : grain
        grainFilter.drawFrame(passSprites[0], passSprites[1], layoutRect);
        // Pass [4] : dust
        dustFilter.drawFrame(passSprites[1], passSprites[0], layoutRect);
        // Pass [5] : vignette
        vignetteFilter.drawFrame(passSprites[0], passSprites[1], layoutRect);

        // Pass [6] : stamp
        final VfxSprite stampImage = getImage(0);

        // (re-)create stamp sprite for current texts
        if (!stampSprite.isCreated() || stampDirty) {
            // The stamp is built only when text is set and sheet image 0 has loaded. Otherwise
            // stampDirty stays true and the build is retried next frame, while any stamp sprite
            // built earlier keeps being drawn.
            if (stampText != null && stampImage != null && stampImage.isCreated()) {
                // Cell size is the sheet size divided by the grid, so rows and columns must be
                // nonzero. For example, a 400x80 sheet with 2 rows of 10 gives 40x40 cells, and 6
                // characters make a 240x40 stamp.
                final int singleWidth = stampImage.getWidth() / stampSheetColumns;
                final int singleHeight = stampImage.getHeight() / stampSheetRows;
                final int totalWidth = stampText.length() * singleWidth;

                // Force re-create
                stampSprite.release();
                // The width covers every character, but only mapped characters advance pos.
                // Unsupported characters therefore leave transparent space at the right end.
                stampSprite.create(context, totalWidth, singleHeight);
                stampSprite.clear(0,0,0,0);

                final VfxSpriteBatcher batcher = new VfxSpriteBatcher();
                batcher.beginBatch(stampSprite, stampImage, stampSprite.getRoi());

                int pos = 0;
                final float top = 0;
                for (int i = 0; i < stampText.length(); i++) {
                    // 1. Find sprite-sheet uv-index for char
                    final char c = stampText.charAt(i);
                    final Pair<Integer, Integer> glyph = stampGlyphs.get(c);
                    // A character missing from the map is logged and skipped. For a found glyph,
                    // second (the row) and first (the column), both 1-based, select its cell in
                    // the rows x columns grid.
                    if (glyph != null) {
                        // 2. Make dest rect
                        final RectF destRect = new RectF(
                                pos,
                                top,
                                pos + singleWidth,
                                stampSprite.getHeight());
                        // Glyphs are packed left to right, each one cell wide and the full stamp
                        // height.
                        pos += singleWidth;

                        // 3. Make uv rect
                        final RectF uvRect = batcher.getTextureUVSubRegion(
                                stampSheetRows,
                                stampSheetColumns,
                                glyph.second,
                                glyph.first);
                        batcher.drawSprite(
                                destRect,
                                false,
                                uvRect,
                                true);
                    } else {
                        Log.w("Vfx", "Unsupported character (" + c + ").");
                    }
                }

                batcher.endBatch(context, true);

                stampDirty = false;
            }
        }

        if (stampSprite.isCreated()) {
            // passSprites[1] is free once the vignette pass has read it. It is cleared to
            // transparent so that it holds only the placed stamp over a full frame.
            this.passSprites[1].clear(0, 0, 0, 0);

            // Make dest rect
            RectF stampRect = null;
            // Portrait uses insets 8 and 4 with a 3 percent scale, landscape uses 6 and 8 with 2
            // percent, and square uses 6 and 6 with 3 percent.
            if (input.getWidth() < input.getHeight()) {
                stampRect = computeStampRect(input, stampSprite, 8, 4, 3);
            } else if (input.getWidth() > input.getHeight()) {
                stampRect = computeStampRect(input, stampSprite, 6, 8, 2);
            } else {
                stampRect = computeStampRect(input, stampSprite, 6, 6, 3);
            }

            // Rotate stamp
            final VfxSpriteBatcher batcher = new VfxSpriteBatcher();
            batcher.beginBatch(passSprites[1], stampSprite, passSprites[1].getRoi());
            // Draws the whole stamp texture (uv 0 to 1) into stampRect with ROT_270 matching,
            // which is why computeStampRect swaps the stamp's width and height.
            batcher.drawSprite(
                    stampRect,
                    0,
                    false,
                    new RectF(0, 0, 1f, 1f),
                    true,
                    VfxSpriteBatcher.TextureMatchingType.ROT_270);
            batcher.endBatch(context, true);

            // The stamp canvas becomes the screen-blend image laid over the graded frame in
            // passSprites[0], and the result is written to the target.
            stampFilter.setBlendImageSpriteGL(passSprites[1]);
            stampFilter.drawFrame(sprite, passSprites[0], layoutRect);
        } else {
            // Without a stamp sprite, the graded frame is copied to the target unchanged.
            passFilter.drawFrame(sprite, passSprites[0], layoutRect);
        }
    }

    @Override
    public void prepareRelease() {
        super.prepareRelease();

        passFilter.prepareRelease();
        vignetteFilter.prepareRelease();
        dustFilter.prepareRelease();
        grainFilter.prepareRelease();
        lightLeakFilter.prepareRelease();
        lutFilter.prepareRelease();
        stampFilter.prepareRelease();
    }

    @Override
    public void release() {
        super.release();

        stampSprite.release();

        passFilter.release();
        for (int i = 0; i < passSprites.length; i++) {
            passSprites[i].release();
        }

        vignetteFilter.release();
        dustFilter.release();
        grainFilter.release();
        lightLeakFilter.release();
        lutFilter.release();
        stampFilter.release();

        // Reset so that after a re-create the chosen light-leak path is loaded again instead of
        // being treated as already current.
        currentLightLeakAsset = null;
    }

    public void setDustBlendAsset(final String assetPath) {
        dustFilter.setBlendImageAsset(assetPath);
    }

    public void setDustBlendIntensity(final float value) {
        dustFilter.setBlendIntensity(value);
    }

    public void setGrainBlendImageAsset(final String assetPath) {
        grainFilter.setBlendImageAsset(assetPath);
    }

    public void setGrainIntensity(final float value) {
        grainFilter.setBlendIntensity(value);
    }

    /**
     * Passes one path for all seven ratios, so every aspect ratio uses the same light-leak image.
     */
    public void setLightLeakBlendAsset(final String assetPath) {
        setLightLeakBlendAsset(assetPath, assetPath, assetPath, assetPath, assetPath, assetPath, assetPath);
    }

    public void setLightLeakBlendAsset(final String blendAsset16x9, final String blendAsset4x3, final String blendAsset3x2, final String blendAssetSquare, final String blendAsset2x3, final String blendAsset3x4, final String blendAsset9x16) {
        this.blendAsset16x9 = blendAsset16x9;
        this.blendAsset4x3 = blendAsset4x3;
        this.blendAsset3x2 = blendAsset3x2;
        this.blendAssetSquare = blendAssetSquare;
        this.blendAsset2x3 = blendAsset2x3;
        this.blendAsset3x4 = blendAsset3x4;
        this.blendAsset9x16 = blendAsset9x16;

        // Forces the next drawFrame to pick the light-leak asset again even if the ratio has not
        // changed.
        blendAssetsChanged = true;
    }

    public void setLightLeakBlendIntensity(final float value) {
        lightLeakFilter.setBlendIntensity(value);
    }

    public void setLutAsset(final String assetPath) {
        setLutAsset(assetPath, VfxLutType.LUT_16_256);
    }

    /**
     * LUT_16_256 sets a 256x16 lookup image with depth 16, and LUT_512_512 sets a 512x512 image
     * with depth 64; each resets the LUT index to (0,0). Other types keep the previous size
     * settings.
     */
    public void setLutAsset(final String assetPath, final VfxLutType type) {
        this.lutType = type;

        if (type == VfxLutType.LUT_16_256) {
            this.lutFilter.setSingleLutImageSize(256, 16);
            this.lutFilter.setMultipleLutImageSize(256, 16);
            this.lutFilter.setColorDepth(16);
            this.lutFilter.setLutIndex(0, 0);
        } else if (type == VfxLutType.LUT_512_512) {
            this.lutFilter.setSingleLutImageSize(512, 512);
            this.lutFilter.setMultipleLutImageSize(512, 512);
            this.lutFilter.setColorDepth(64);
            this.lutFilter.setLutIndex(0, 0);
        }

        lutFilter.setLutAsset(assetPath);
    }

    public void setLutIntensity(final float value) {
        lutFilter.setIntensity(value);
    }

    public void setStampIntensity(final float value) {
        stampFilter.setBlendIntensity(value);
    }

    /**
     * Registers image 0 as the stamp sheet and maps chset to its cells row by row: character idx
     * sits at column idx % cols and row idx / cols, stored 1-based. With cols of 10, idx 10 maps
     * to (1, 2). Cells beyond chset stay unmapped, characters beyond rows*cols are ignored, and a
     * repeated character keeps its last cell.
     */
    public void setStampSpriteSheetAsset(final String assetPath, final int rows, final int cols, final String chset) {
        setImageAsset(0, assetPath);

        stampSheetRows = rows;
        stampSheetColumns = cols;

        stampGlyphs.clear();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                // Map character to uv-index (x,y)
                int idx = y * cols + x;
                if (idx < chset.length()) {
                    final char ch = chset.charAt(idx);
                    stampGlyphs.put(ch, new Pair<>(x+1, y+1));
                }
            }
        }

        stampDirty = true;
    }

    /**
     * Uses the same glyph mapping as the asset variant but takes the sheet from a bitmap, passing
     * recycle through to setImageBitmap.
     */
    public void setStampSpriteSheetBitmap(final Bitmap bitmap, final boolean recycle, final int rows, final int cols, final String chset) {
        setImageBitmap(0, bitmap, recycle);

        stampSheetRows = rows;
        stampSheetColumns = cols;

        stampGlyphs.clear();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                int idx = y * cols + x;
                if (idx < chset.length()) {
                    final char ch = chset.charAt(idx);
                    stampGlyphs.put(ch, new Pair<>(x+1, y+1));
                }
            }
        }

        stampDirty = true;
    }

    /**
     * Uses the same glyph mapping as the asset variant but loads the sheet from a file path.
     */
    public void setStampSpriteSheetFile(final String filePath, final int rows, final int cols, final String chset) {
        setImageFile(0, filePath);

        stampSheetRows = rows;
        stampSheetColumns = cols;

        stampGlyphs.clear();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                int idx = y * cols + x;
                if (idx < chset.length()) {
                    final char ch = chset.charAt(idx);
                    stampGlyphs.put(ch, new Pair<>(x+1, y+1));
                }
            }
        }

        stampDirty = true;
    }

    /**
     * Only marks the stamp dirty; the stamp sprite is rebuilt on the next drawFrame that has a
     * loaded sheet.
     */
    public void setStampString(final String value) {
        stampText = value;

        stampDirty = true;
    }

    public void setVignettBlendAsset(final String assetPath) {
        vignetteFilter.setBlendImageAsset(assetPath);
    }

    public void setVignettBlendIntensity(final float value) {
        vignetteFilter.setBlendIntensity(value);
    }

}
