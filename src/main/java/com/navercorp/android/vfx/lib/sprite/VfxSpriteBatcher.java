/*
 * Collects textured quads into one vertex list between a begin call and an end call, then uploads
 * them as a single vertex buffer and draws that buffer with a filter. beginBatch records the
 * sprite map, the primary sprite and a destination region, and clears any pending vertices. Each
 * drawSprite call turns a destination rectangle or four points into clip space and the source
 * region into normalized texture coordinates. It then applies the sprite buffer's named transform
 * and the requested matching type, and appends two triangles. endBatch packs the list into a
 * buffer, draws it, returns the buffer to the manager and closes the batch; drawSprite and
 * endBatch log and return when no batch is open.
 */
package com.navercorp.android.vfx.lib.sprite;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.filter.VfxFilter;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An instance keeps its batch state between calls, so only one batch can be open on it at a time.
 */
public class VfxSpriteBatcher {
    /**
     * Corner permutations that applyTransform performs on the four texture corners: rotations
     * cycle the corners and flips swap pairs of them, while NORMAL leaves them unchanged.
     */
    public enum TextureMatchingType {
        NORMAL,
        ROT_90,
        ROT_180,
        ROT_270,
        VERTICAL_FLIP,
        HORIZONTAL_FLIP,
    }
    /**
     * Smallest key in sprites. The sprite under this key gives the texture size for pixel source
     * coordinates and the buffer type for the named transform.
     */
    private int minSpriteKey = 0;

    /**
     * May be null when beginBatch receives an explicit roi; it is passed through to the filter's
     * drawFrame unchanged.
     */
    private VfxSprite primarySprite = null;
    private Map<Integer, VfxSprite> sprites = null;
    /**
     * Destination region in pixels. Its width and height scale pixel destination coordinates into
     * clip space and set the aspect ratio used for rotation.
     */
    private Rect batchRoi = null;
    /**
     * Interleaved x, y, u, v floats, six vertices per sprite, so each drawSprite call adds 24
     * values.
     */
    private List<Float> vertexData = new LinkedList<>();

    /**
     * Guards the begin, draw, end order; beginBatch sets it and only a successful endBatch clears
     * it.
     */
    private boolean batchStarted = false;

    public VfxSpriteBatcher() {
    }

    /**
     * The single sprite is stored under key 0, so minSpriteKey becomes 0.
     */
    public void beginBatch(VfxSprite primarySprite, VfxSprite sprite, Rect roi) {
        Map<Integer, VfxSprite> sprites = new HashMap<>();
        sprites.put(0, sprite);
        beginBatch(primarySprite, sprites, roi);
    }

    /**
     * Any failed check logs and returns without opening the batch and leaves the fields from the
     * previous batch in place. The map is stored as given, not copied.
     */
    public void beginBatch(VfxSprite primarySprite, Map<Integer, VfxSprite> sprites, Rect roi) {
        if (batchStarted) {
            Log.e("Vfx", "Batch is already began.");
            return;
        }

        // An empty map is rejected as well as a null one.
        if (sprites == null || sprites.size() <= 0) {
            Log.e("Vfx", "Invalid batch source.");
            return;
        }

        // A null value fails here too, because the null check comes before isCreated.
        for (VfxSprite sprite : sprites.values()) {
            if (sprite == null || !sprite.isCreated()) {
                Log.e("Vfx", "Uncreated batch source. " + sprite);
                return;
            }
        }
        // At least one of the two is needed to size the destination space.
        if (primarySprite == null && roi == null) {
            Log.e("Vfx", "Invalid batch roi.");
            return;
        }

        this.primarySprite = primarySprite;
        this.sprites = sprites;
        this.batchRoi = roi;

        // Get the min sprite key.
        minSpriteKey = Integer.MAX_VALUE;
        // With keys {3, 1, 7}, minSpriteKey ends at 1.
        for (int key : sprites.keySet()) {
            if (key < minSpriteKey) {
                minSpriteKey = key;
            }
        }

        // An explicit roi takes precedence. If the primary sprite's texture is not created and no
        // roi is given, batchRoi stays null: the batch still opens, but every drawSprite call
        // refuses to add vertices.
        if (roi == null && primarySprite != null && primarySprite.isTextureCreated()) {
            batchRoi = primarySprite.getRoi();
        }

        // Clears vertices left by an earlier batch so they are not drawn again.
        vertexData.clear();

        batchStarted = true;
    }

    /**
     * Draws through a filter supplied by the caller. A filter that is not yet created is created
     * only for this draw and released afterwards, so the caller's filter keeps its created state.
     */
    public void endBatch(VfxContext vfxContext, VfxBaseFilter drawable) {
        if (!batchStarted) {
            Log.e("Vfx", "Batch is not began.");
            return;
        }

        // Fewer than 24 floats means not even one quad. This return happens before batchStarted is
        // cleared, so the batch stays open and later beginBatch calls are refused.
        if (vertexData.size() / 24 <= 0) {
            Log.w("Vfx", "Empty batch (" + vertexData.size() + ").");
            return;
        }

        // The buffer is borrowed from the manager and handed back after drawing.
        VfxVBuffer vfxVBuffer = getVBuffer(vfxContext);

        boolean drawableCreated = drawable.isCreated();
        if (drawableCreated == false) {
            drawable.create(vfxContext);
        }
        drawable.drawFrame(primarySprite, sprites, vfxVBuffer, batchRoi);
        if (drawableCreated == false) {
            drawable.release();
        }

        vfxContext.getResourceManager().getVBufferManager().returnVBuffer(vfxVBuffer);

        batchStarted = false;
    }

    /**
     * Draws with a new VfxFilter that is created and released within this call, with optional
     * alpha blending.
     */
    public void endBatch(VfxContext vfxContext, boolean blendOn) {
        if (!batchStarted) {
            Log.e("Vfx", "Batch is not began.");
            return;
        }

        if (vertexData.size() / 24 <= 0) {
            Log.w("Vfx", "Empty batch (" + vertexData.size() + ").");
            return;
        }

        VfxVBuffer vfxVBuffer = getVBuffer(vfxContext);

        // Standard source-over blending: result = src * srcAlpha + dst * (1 - srcAlpha).
        if (blendOn) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        }

        VfxFilter drawable = new VfxFilter();
        drawable.create(vfxContext);
        drawable.drawFrame(primarySprite, sprites, vfxVBuffer, batchRoi);
        drawable.release();

        if (blendOn) {
            // Blending is switched off after the draw whatever its state was before.
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        vfxContext.getResourceManager().getVBufferManager().returnVBuffer(vfxVBuffer);

        batchStarted = false;
    }

    /**
     * Shorthand with no rotation and the NORMAL matching.
     */
    public void drawSprite(RectF dst, boolean dstNormalizedMode, RectF src, boolean srcNormalizedMode) {
        drawSprite(dst, 0.0f, dstNormalizedMode, src, srcNormalizedMode);
    }

    public void drawSprite(RectF dst, float dstRot, boolean dstNormalizedMode, RectF src, boolean srcNormalizedMode) {
        drawSprite(dst, dstRot, dstNormalizedMode, src, srcNormalizedMode, TextureMatchingType.NORMAL);
    }

    /**
     * Adds one quad. Pixel coordinates on either side are converted first, and the destination may
     * be rotated in degrees about its centre.
     */
    public void drawSprite(RectF dst, float dstRot, boolean dstNormalizedMode, RectF src, boolean srcNormalizedMode, TextureMatchingType textureMatchingType) {
        if (!batchStarted) {
            Log.e("Vfx", "Batch is not began.");
            return;
        }

        // Only the sprite under minSpriteKey is checked, because only it supplies the sizes and
        // transform used below.
        if (sprites == null || !(sprites.get(minSpriteKey) != null && sprites.get(minSpriteKey).isCreated())) {
            Log.e("Vfx", "Invalid batch source.");
            return;
        }

        if (batchRoi == null) {
            Log.e("Vfx", "Invalid batch roi.");
            return;
        }

        float dstX0 = dst.left;
        float dstY0 = dst.top;
        float dstX1 = dst.right;
        float dstY1 = dst.bottom;

        // Maps pixels in the roi to clip space, with x going from [0, width] to [-1, 1] and y
        // flipped. For a 200x100 roi, left 50 gives 50/100 - 1 = -0.5 and top 25 gives (50 -
        // 25)/50 = 0.5. The roi's own left and top are not subtracted.
        if (dstNormalizedMode == false) {
            float halfRoiWidth = batchRoi.width() / 2.0f;
            float halfRoiHeight = batchRoi.height() / 2.0f;

            dstX0 = (dstX0 / halfRoiWidth) - 1.0f;
            dstX1 = (dstX1 / halfRoiWidth) - 1.0f;
            dstY0 = (halfRoiHeight - dstY0) / halfRoiHeight;
            dstY1 = (halfRoiHeight - dstY1) / halfRoiHeight;
        }

        float pt0X;
        float pt0Y;
        float pt1X;
        float pt1Y;
        float pt2X;
        float pt2Y;
        float pt3X;
        float pt3Y;

        // Any whole multiple of 360, including 0 and -720, takes this path. The corners are set as
        // pt0 = (x0, y1), pt1 = (x0, y0), pt2 = (x1, y0) and pt3 = (x1, y1).
        if ((dstRot % 360) == 0) {
            pt0X = dstX0;
            pt0Y = dstY1;
            pt1X = dstX0;
            pt1Y = dstY0;

            pt2X = dstX1;
            pt2Y = dstY0;
            pt3X = dstX1;
            pt3Y = dstY1;
        } else {
            // Degrees become radians, so 90 gives about 1.5708.
            float dstRadian = (float) (dstRot * Math.PI / 180.0f);
            float cosf = (float) Math.cos(dstRadian);
            float sinf = (float) Math.sin(dstRadian);

            // The centre and half sizes are taken with min and abs, so a rectangle whose left is
            // greater than its right still rotates about its true centre.
            float dstHalfWidth = Math.abs(dstX1 - dstX0) / 2.0f;
            float dstHalfHeight = Math.abs(dstY1 - dstY0) / 2.0f;
            float dstCenterX = Math.min(dstX0, dstX1) + dstHalfWidth;
            float dstCenterY = Math.min(dstY0, dstY1) + dstHalfHeight;

            float roiWidth = batchRoi.width();
            float roiHeight = batchRoi.height();

            // Multiplying by the roi size moves both half sizes into pixel-proportional units, so
            // the rotation keeps the on-screen aspect ratio. Dividing by the roi size afterwards
            // returns to clip units.
            float rotatedHalfWidth = roiWidth * dstHalfWidth;
            float rotatedHalfHeight = roiHeight * dstHalfHeight;

            // The corners are (-w, -h), (-w, +h), (+w, +h) and (+w, -h) rotated, matching the
            // corner order of the unrotated branch. At 90 degrees (cos 0, sin 1), x0 =
            // dstHalfHeight * roiHeight / roiWidth + centreX.
            float x0 = (-rotatedHalfWidth * cosf + rotatedHalfHeight * sinf) / roiWidth + dstCenterX;
            float y0 = (-rotatedHalfWidth * sinf - rotatedHalfHeight * cosf) / roiHeight + dstCenterY;
            float x1 = (-rotatedHalfWidth * cosf - rotatedHalfHeight * sinf) / roiWidth + dstCenterX;
            float y1 = (-rotatedHalfWidth * sinf + rotatedHalfHeight * cosf) / roiHeight + dstCenterY;
            float x2 = (rotatedHalfWidth * cosf - rotatedHalfHeight * sinf) / roiWidth + dstCenterX;
            float y2 = (rotatedHalfWidth * sinf + rotatedHalfHeight * cosf) / roiHeight + dstCenterY;
            float x3 = (rotatedHalfWidth * cosf + rotatedHalfHeight * sinf) / roiWidth + dstCenterX;
            float y3 = (rotatedHalfWidth * sinf - rotatedHalfHeight * cosf) / roiHeight + dstCenterY;

            pt0X = x0;
            pt0Y = y0;
            pt1X = x1;
            pt1Y = y1;

            pt2X = x2;
            pt2Y = y2;
            pt3X = x3;
            pt3Y = y3;
        }

        float tx0 = src.left;
        float ty0 = src.top;
        float tx1 = src.right;
        float ty1 = src.bottom;

        // Divides by the size of the min-key sprite, without flipping y. With a 512-pixel-wide
        // sprite, a left of 128 becomes 0.25.
        if (srcNormalizedMode == false) {
            float width = sprites.get(minSpriteKey).getWidth();
            float height = sprites.get(minSpriteKey).getHeight();

            tx0 = (tx0 / width);
            tx1 = (tx1 / width);
            ty0 = (ty0 / height);
            ty1 = (ty1 / height);
        }

        // The texture corners are c0 (left, top), c1 (left, bottom), c2 (right, bottom) and c3
        // (right, top). Each cN is paired with ptN below.
        float ptx0 = tx0;
        float pty0 = ty0;
        float ptx1 = tx0;
        float pty1 = ty1;
        float ptx2 = tx1;
        float pty2 = ty1;
        float ptx3 = tx1;
        float pty3 = ty0;

        // Keep texture matching.
        float[] textureCoords = new float[]{ptx0, pty0, ptx1, pty1, ptx2, pty2, ptx3, pty3};

        // Named transform
        String transform = sprites.get(minSpriteKey).getVbuffer().getVType();
        applyNamedTransform(transform, textureCoords);

        // Seperate transform.
        applyTransform(textureMatchingType, textureCoords);

        ptx0 = textureCoords[0];
        pty0 = textureCoords[1];
        ptx1 = textureCoords[2];
        pty1 = textureCoords[3];
        ptx2 = textureCoords[4];
        pty2 = textureCoords[5];
        ptx3 = textureCoords[6];
        pty3 = textureCoords[7];

        // Two triangles, (pt1, pt2, pt0) and (pt0, pt3, pt2), share the diagonal pt0 to pt2; each
        // vertex is written as x, y, u, v.
        vertexData.add(pt1X);
        vertexData.add(pt1Y);
        vertexData.add(ptx1);
        vertexData.add(pty1);

        vertexData.add(pt2X);
        vertexData.add(pt2Y);
        vertexData.add(ptx2);
        vertexData.add(pty2);

        vertexData.add(pt0X);
        vertexData.add(pt0Y);
        vertexData.add(ptx0);
        vertexData.add(pty0);

        vertexData.add(pt0X);
        vertexData.add(pt0Y);
        vertexData.add(ptx0);
        vertexData.add(pty0);

        vertexData.add(pt3X);
        vertexData.add(pt3Y);
        vertexData.add(ptx3);
        vertexData.add(pty3);

        vertexData.add(pt2X);
        vertexData.add(pt2Y);
        vertexData.add(ptx2);
        vertexData.add(pty2);
    }

    /**
     * Adds a quad from four destination points and four source points, without rotation, for
     * arbitrary quadrilaterals.
     */
    public void drawSprite(PointF[] dstPoints, boolean dstNormalizedMode, PointF[] srcPoints, boolean srcNormalizedMode, TextureMatchingType textureMatchingType) {
        if (!(dstPoints != null && srcPoints != null
                && dstPoints.length == 4 && srcPoints.length == 4) && VfxContext.VERBOSE) {
            Log.e("Vfx", "Invalid points to draw sprite (" + dstPoints + ", " + srcPoints + ").");
            return;
        }

        if (!batchStarted) {
            Log.e("Vfx", "Batch is not began.");
            return;
        }

        if (sprites == null || !(sprites.get(minSpriteKey) != null && sprites.get(minSpriteKey).isCreated())) {
            Log.e("Vfx", "Invalid batch source.");
            return;
        }

        if (batchRoi == null) {
            Log.e("Vfx", "Invalid batch roi.");
            return;
        }

        // Deep copy points to prevent to change the input points.
        PointF dstPointsCopied[] = new PointF[dstPoints.length];
        for (int i = 0; i < dstPoints.length; i++) {
            PointF point = dstPoints[i];
            dstPointsCopied[i] = new PointF(point.x, point.y);
        }

        float pt0X;
        float pt0Y;
        float pt1X;
        float pt1Y;
        float pt2X;
        float pt2Y;
        float pt3X;
        float pt3Y;

        // Uses the same pixel-to-clip mapping as the rectangle overload, applied to the copies.
        if (dstNormalizedMode == false) {
            float halfRoiWidth = batchRoi.width() / 2.0f;
            float halfRoiHeight = batchRoi.height() / 2.0f;

            for (int i = 0; i < dstPoints.length; i++) {
                PointF point = dstPointsCopied[i];
                point.x = (point.x / halfRoiWidth) - 1.0f;
                point.y = (halfRoiHeight - point.y) / halfRoiHeight;
            }
        }

        // The destination points are reordered: point 1 becomes pt0, point 0 becomes pt1, point 3
        // becomes pt2 and point 2 becomes pt3. So destination point 0 is paired with source point
        // 1, 1 with 0, 2 with 3 and 3 with 2.
        pt0X = dstPointsCopied[1].x;
        pt0Y = dstPointsCopied[1].y;
        pt1X = dstPointsCopied[0].x;
        pt1Y = dstPointsCopied[0].y;

        pt2X = dstPointsCopied[3].x;
        pt2Y = dstPointsCopied[3].y;
        pt3X = dstPointsCopied[2].x;
        pt3Y = dstPointsCopied[2].y;

        // Deep copy points to prevent to change the input points.
        PointF srcPointsCopied[] = new PointF[srcPoints.length];
        for (int i = 0; i < srcPoints.length; i++) {
            PointF point = srcPoints[i];
            srcPointsCopied[i] = new PointF(point.x, point.y);
        }

        // Normalizes by the min-key sprite's size, as in the rectangle overload.
        if (srcNormalizedMode == false) {
            float width = sprites.get(minSpriteKey).getWidth();
            float height = sprites.get(minSpriteKey).getHeight();

            for (int i = 0; i < srcPoints.length; i++) {
                PointF point = srcPointsCopied[i];
                point.x = (point.x / width);
                point.y = (point.y / height);
            }
        }

        // Source points keep their index order: corner N comes from srcPoints[N].
        float ptx0 = srcPointsCopied[0].x;
        float pty0 = srcPointsCopied[0].y;
        float ptx1 = srcPointsCopied[1].x;
        float pty1 = srcPointsCopied[1].y;
        float ptx2 = srcPointsCopied[2].x;
        float pty2 = srcPointsCopied[2].y;
        float ptx3 = srcPointsCopied[3].x;
        float pty3 = srcPointsCopied[3].y;

        // Keep texture matching.
        float[] textureCoords = new float[]{ptx0, pty0, ptx1, pty1, ptx2, pty2, ptx3, pty3};

        // Named transform
        String transform = sprites.get(minSpriteKey).getVbuffer().getVType();
        applyNamedTransform(transform, textureCoords);

        // Seperate transform.
        applyTransform(textureMatchingType, textureCoords);

        ptx0 = textureCoords[0];
        pty0 = textureCoords[1];
        ptx1 = textureCoords[2];
        pty1 = textureCoords[3];
        ptx2 = textureCoords[4];
        pty2 = textureCoords[5];
        ptx3 = textureCoords[6];
        pty3 = textureCoords[7];

        // The triangle layout is identical to the rectangle overload.
        vertexData.add(pt1X);
        vertexData.add(pt1Y);
        vertexData.add(ptx1);
        vertexData.add(pty1);

        vertexData.add(pt2X);
        vertexData.add(pt2Y);
        vertexData.add(ptx2);
        vertexData.add(pty2);

        vertexData.add(pt0X);
        vertexData.add(pt0Y);
        vertexData.add(ptx0);
        vertexData.add(pty0);

        vertexData.add(pt0X);
        vertexData.add(pt0Y);
        vertexData.add(ptx0);
        vertexData.add(pty0);

        vertexData.add(pt3X);
        vertexData.add(pt3Y);
        vertexData.add(ptx3);
        vertexData.add(pty3);

        vertexData.add(pt2X);
        vertexData.add(pt2Y);
        vertexData.add(ptx2);
        vertexData.add(pty2);
    }

    /**
     * Maps the buffer's type string onto corner permutations. "quad", null and any unlisted string
     * leave the coordinates unchanged, and "dflip_quad" is the same as ROT_180. The vflip_rot
     * variants flip first and then rotate.
     */
    private void applyNamedTransform(String transform, float[] textureCoords) {
        if ("quad".equals(transform)) {
            // Do nothing.
        } else if ("vflip_quad".equals(transform)) {
            applyTransform(TextureMatchingType.VERTICAL_FLIP, textureCoords);
        } else if ("hflip_quad".equals(transform)) {
            applyTransform(TextureMatchingType.HORIZONTAL_FLIP, textureCoords);
        } else if ("dflip_quad".equals(transform)) {
            applyTransform(TextureMatchingType.ROT_180, textureCoords);
        } else if ("rot_90".equals(transform)) {
            applyTransform(TextureMatchingType.ROT_90, textureCoords);
        } else if ("rot_180".equals(transform)) {
            applyTransform(TextureMatchingType.ROT_180, textureCoords);
        } else if ("rot_270".equals(transform)) {
            applyTransform(TextureMatchingType.ROT_270, textureCoords);
        } else if ("vflip_rot_90".equals(transform)) {
            applyTransform(TextureMatchingType.VERTICAL_FLIP, textureCoords);
            applyTransform(TextureMatchingType.ROT_90, textureCoords);
        } else if ("vflip_rot_180".equals(transform)) {
            applyTransform(TextureMatchingType.VERTICAL_FLIP, textureCoords);
            applyTransform(TextureMatchingType.ROT_180, textureCoords);
        } else if ("vflip_rot_270".equals(transform)) {
            applyTransform(TextureMatchingType.VERTICAL_FLIP, textureCoords);
            applyTransform(TextureMatchingType.ROT_270, textureCoords);
        }
    }

    /**
     * Works in place on four (u, v) pairs at indices 0, 2, 4 and 6. ROT_90 makes each corner take
     * the next one's values (c0 gets c1, c1 gets c2, c2 gets c3, c3 gets c0), and ROT_270 runs
     * that cycle the other way. ROT_180 swaps c0 with c2 and c1 with c3.
     */
    private void applyTransform(TextureMatchingType transform, float[] textureCoords) {
        final float left_right_swap;
        final float left_right_swap_2;
        final float right_up_swap;
        final float right_up_swap_2;
        final float left_right_swap_3;
        final float left_right_swap_4;

        switch (transform) {
            case ROT_90:
                left_right_swap = textureCoords[6];
                left_right_swap_2 = textureCoords[7];

                textureCoords[6] = textureCoords[0];
                textureCoords[7] = textureCoords[1];

                textureCoords[0] = textureCoords[2];
                textureCoords[1] = textureCoords[3];

                textureCoords[2] = textureCoords[4];
                textureCoords[3] = textureCoords[5];

                textureCoords[4] = left_right_swap;
                textureCoords[5] = left_right_swap_2;
                break;
            case ROT_180:
                left_right_swap = textureCoords[6];
                left_right_swap_2 = textureCoords[7];
                textureCoords[6] = textureCoords[2];
                textureCoords[7] = textureCoords[3];
                textureCoords[2] = left_right_swap;
                textureCoords[3] = left_right_swap_2;

                right_up_swap = textureCoords[0];
                right_up_swap_2 = textureCoords[1];
                textureCoords[0] = textureCoords[4];
                textureCoords[1] = textureCoords[5];
                textureCoords[4] = right_up_swap;
                textureCoords[5] = right_up_swap_2;
                break;
            case ROT_270:
                left_right_swap = textureCoords[6];
                left_right_swap_2 = textureCoords[7];

                textureCoords[6] = textureCoords[4];
                textureCoords[7] = textureCoords[5];

                textureCoords[4] = textureCoords[2];
                textureCoords[5] = textureCoords[3];

                textureCoords[2] = textureCoords[0];
                textureCoords[3] = textureCoords[1];

                textureCoords[0] = left_right_swap;
                textureCoords[1] = left_right_swap_2;
                break;
            // Swaps c0 with c1 and c2 with c3. From the default corners, c0 becomes (left,
            // bottom).
            case VERTICAL_FLIP:
                left_right_swap = textureCoords[6];
                left_right_swap_2 = textureCoords[7];
                textureCoords[6] = textureCoords[4];
                textureCoords[7] = textureCoords[5];
                textureCoords[4] = left_right_swap;
                textureCoords[5] = left_right_swap_2;

                right_up_swap = textureCoords[0];
                right_up_swap_2 = textureCoords[1];
                textureCoords[0] = textureCoords[2];
                textureCoords[1] = textureCoords[3];
                textureCoords[2] = right_up_swap;
                textureCoords[3] = right_up_swap_2;
                break;
            // Swaps c0 with c3 and c1 with c2. From the default corners, c0 becomes (right, top).
            case HORIZONTAL_FLIP:
                left_right_swap = textureCoords[6];
                left_right_swap_2 = textureCoords[7];
                textureCoords[6] = textureCoords[0];
                textureCoords[7] = textureCoords[1];
                textureCoords[0] = left_right_swap;
                textureCoords[1] = left_right_swap_2;

                left_right_swap_3 = textureCoords[4];
                left_right_swap_4 = textureCoords[5];
                textureCoords[4] = textureCoords[2];
                textureCoords[5] = textureCoords[3];
                textureCoords[2] = left_right_swap_3;
                textureCoords[3] = left_right_swap_4;
                break;
            case NORMAL:
                break;
        }
    }

    /**
     * Returns the normalized UV cell of a rows-by-columns grid with 1-based indices, or null when
     * an index is greater than its count. With 2 rows, 4 columns, row 1 and column 3, the result
     * is u 0.5 to 0.75 and v 0 to 0.5.
     */
    public RectF getTextureUVSubRegion(int rowCount, int colCount, int rowIdx, int colIdx) {
        if (rowIdx > rowCount) {
            Log.e("Vfx", "Invalid rowIdx (0 < " + rowIdx + " <= " + rowCount + ").");
            return null;
        }

        if (colIdx > colCount) {
            Log.e("Vfx", "Invalid colIdx (0 < " + colIdx + " <= " + colCount + ").");
            return null;
        }

        // The 1.0f forces float division, so (3 - 1)/4 gives 0.5 rather than 0.
        float uStart = (colIdx - 1.0f) / colCount;
        float vStart = (rowIdx - 1.0f) / rowCount;
        float uEnd = (colIdx) / (float) colCount;
        float vEnd = (rowIdx) / (float) rowCount;

        return new RectF(uStart, vStart, uEnd, vEnd);
    }

    /**
     * Copies the pending vertices into an array and requests a buffer keyed by this batcher's
     * toString(), with two 2-float attribute groups: position, then texture coordinate. A caller
     * of this public method outside endBatch must return the buffer to the manager itself.
     */
    public VfxVBuffer getVBuffer(VfxContext vfxContext) {
        float[] vertex2Dwithtexture = new float[vertexData.size()];
        int vertex2DwithtextureIdx = 0;
        for (float value : vertexData) {
            vertex2Dwithtexture[vertex2DwithtextureIdx++] = value;
        }

        // The group sizes match the x, y, u, v layout written by drawSprite.
        int groupMaskCount = 2;
        int[] groupSizes = new int[groupMaskCount];
        groupSizes[0] = 2;
        groupSizes[1] = 2;
        return vfxContext.getResourceManager().getVBufferManager().requestVBuffer(toString(),
                vertex2Dwithtexture,
                groupSizes,
                4,
                GLES20.GL_ARRAY_BUFFER,
                GLES20.GL_STATIC_DRAW,
                false, false
        );
    }

}
