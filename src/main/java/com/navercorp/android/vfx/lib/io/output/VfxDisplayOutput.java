package com.navercorp.android.vfx.lib.io.output;

import android.graphics.Rect;
import android.renderscript.Matrix4f;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.VfxGLTextureView;
import com.navercorp.android.vfx.lib.filter.VfxTransformFilter;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

/**
 * Draws the final image to the window, mapping it with a transform chosen by the scale type.
 */
public class VfxDisplayOutput extends VfxOutput {
    private int windowWidth;
    private int windowHeight;
    private Matrix4f imageMatrix;

    /**
     * FIT_XY falls to the default branch, which yields the identity and stretches the image to the
     * window.
     */
    private VfxGLTextureView.ScaleType scaleType = VfxGLTextureView.ScaleType.FIT_XY;
    private Matrix4f displayingImageTransform;

    public VfxDisplayOutput(VfxContext context, boolean releaseNeeded) {
        super(context, new VfxSprite(), releaseNeeded, false);

        windowWidth = context.getWindowWidth();
        windowHeight = context.getWindowHeight();
        imageMatrix = new Matrix4f();
        // Only this constructor sets displayingImageTransform; with the other constructors the
        // getter returns null until a frame has been drawn.
        displayingImageTransform = new Matrix4f();
    }

    public VfxDisplayOutput(VfxContext context, int windowWidth, int windowHeight, VfxSprite outTexSprite, boolean releaseNeeded) {
        super(context, outTexSprite, releaseNeeded, true);
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        imageMatrix = new Matrix4f();
    }

    public VfxDisplayOutput(VfxContext context, int windowWidth, int windowHeight, VfxSprite outTexSprite, boolean releaseNeeded, boolean doDraw) {
        super(context, outTexSprite, releaseNeeded, doDraw);
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        imageMatrix = new Matrix4f();
    }

    @Override
    public void create() {
    }

    @Override
    public void release() {
        if (imageCopied) {
            if (image != null) {
                image.release();
            }
        }
        // The reference is always dropped; the texture is released only when this output owns a
        // copy.
        image = null;
    }

    @Override
    public void onPause() {
        this.release();
    }

    public Matrix4f getImageScaleTypeMatrix() {
        return getImageScaleTypeMatrix(scaleType);
    }

    /**
     * The result maps in normalized device coordinates, where the window spans [-1, 1], so a scale
     * factor of 1 means image width equals window width. Requires image non-null with nonzero
     * size.
     */
    public Matrix4f getImageScaleTypeMatrix(VfxGLTextureView.ScaleType scaleType) {
        float textureWidth = image.getWidth();
        float textureHeight = image.getHeight();
        float windowWidth = this.windowWidth;
        float windowHeight = this.windowHeight;
        float scalex, scaley, scale;
        Matrix4f m = new Matrix4f();
        switch (scaleType) {
            case CENTER:
                /*
                 * Scale: none
                 * Align: center
                 */
                m.scale(textureWidth / windowWidth, textureHeight / windowHeight, 1f);
                break;
            case CENTER_CROP:
                /*
                 * Scale: uniform
                 *        large enough to fill the entire the window
                 * Align: center
                 */
                scalex = textureWidth / windowWidth;
                scaley = textureHeight / windowHeight;
                // Example: a 1000x500 texture in a 500x500 window gives scalex 2 and scaley 1, so
                // scale is 1 and the image is 2x1 of the window, cropped horizontally.
                scale = Math.max(1f / scalex, 1f / scaley);
                m.scale(scalex * scale, scaley * scale, 1f);
                break;
            case CENTER_INSIDE:
                /*
                 * Scale: uniform
                 *        small enough to fit in the window
                 * Align: center
                 */
                scalex = textureWidth / windowWidth;
                scaley = textureHeight / windowHeight;
                scale = Math.min(1f / scalex, 1f / scaley);
                // Example: a 200x100 texture in a 1000x1000 window would scale by 5; the cap keeps
                // it at its 0.2x0.1 window size.
                scale = Math.min(scale, 1f); // never enlarged
                m.scale(scalex * scale, scaley * scale, 1f);
                break;
            case FIT_CENTER:
                /*
                 * Scale: uniform
                 *        large enough to fill the entire window
                 * Align: center
                 */
                scalex = textureWidth / windowWidth;
                scaley = textureHeight / windowHeight;
                // Example: a 1000x500 texture in a 500x500 window gives scale 0.5, drawn at 1x0.5
                // of the window with bars above and below.
                scale = Math.min(1f / scalex, 1f / scaley);
                m.scale(scalex * scale, scaley * scale, 1f);
                break;
            case FIT_START:
                /*
                 * Scale: uniform
                 *        large enough to fill the entire window
                 * Align: (LEFT | TOP)
                 */
                scalex = textureWidth / windowWidth;
                scaley = textureHeight / windowHeight;
                scale = Math.min(1f / scalex, 1f / scaley);
                // Shifts the fitted image so its left and top edges meet the window's left and top
                // edges. Example: a fitted width of 250 in a 500 window translates x by -0.5.
                m.translate(
                        (-windowWidth + textureWidth * scale) * 2f / (windowWidth * 2f),
                        (windowHeight - textureHeight * scale) * 2f / (windowHeight * 2f),
                        0f
                );
                m.scale(scalex * scale, scaley * scale, 1f);
                break;
            case FIT_END:
                /*
                 * Scale: uniform
                 *        large enough to fill the entire window
                 * Align: (RIGHT | BOTTOM)
                 */
                scalex = textureWidth / windowWidth;
                scaley = textureHeight / windowHeight;
                scale = Math.min(1f / scalex, 1f / scaley);
                m.translate(
                        (windowWidth - textureWidth * scale) * 2f / (windowWidth * 2f),
                        (-windowHeight + textureHeight * scale) * 2f / (windowHeight * 2f),
                        0f
                );
                m.scale(scalex * scale, scaley * scale, 1f);
                break;
            case MATRIX:
                /*
                 * We follow the generic matrix coordinates based on the screen center,
                 * while the rendering coordinates are left-bottom based.
                 *
                 * Unless we check the coordinates system consistency, output picture expands
                 * to the bottom right quadrant.
                 *
                 * 1. Translate the image frame. (in rendering frame)
                 *
                 * By default, image (0, 0) is the left bottom point.
                 * We should set the image frame to the window center.
                 * So we shift the image frame as much as "(window - image)."
                 *
                 * 2. Transform the image. (in rendering frame)
                 *
                 * The top-down center transform is performed on this rendering frame.
                 * Also, scale values are already normalized in the range [-1, 1].
                 *
                 * 3. Transform result to the generic frame. (in generic frame)
                 *
                 * We decode the transform result with the top-down coordinate system which is based on the screen center.
                 *
                 * 4. Translate back the updated image frame. (in rendering frame)
                 *
                 * Now we recover the translated image frame so that the image (0, 0) position is again the left bottom.
                 */
                m.translate(
                        (-windowWidth + textureWidth) * 2 / (windowWidth * 2f),
                        (windowHeight - textureHeight) * 2 / (windowHeight * 2f),
                        0f
                );
                m.scale(textureWidth / windowWidth, textureHeight / windowHeight, 1f);
                m.scale(2f / textureWidth, 2f/ textureHeight, 1f);
                m.rotate(180, 1f, 0f, 0f);
                // The user matrix is applied between the two flips so it acts in a y-down frame
                // centred on the image.
                m.multiply(imageMatrix);
                m.rotate(180, 1f, 0f, 0f);
                m.scale(textureWidth / 2f, textureHeight / 2f, 1f);
                break;
            default:
                // FIT_XY and others: identity, the image fills the entire window
                break;
        }
        return m;
    }

    public Matrix4f getDisplayingImageTransformMatrix() {
        return displayingImageTransform;
    }

    public Matrix4f getMatrix() {
        return imageMatrix;
    }

    public void setImageMatrix(Matrix4f matrix) {
        this.imageMatrix = matrix;
    }

    public void setScaleType(VfxGLTextureView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void onPreDrawFrame() {
    }

    @Override
    public void onPostDrawFrame() {
        if (image != null && image.isCreated()) {
            // apply the scale transform
            displayingImageTransform = getImageScaleTypeMatrix();

            // backup and set the sprite matrix
            float[] previousMatrix = image.getVertexMatrix();

            // draw with the transform matrix
            VfxTransformFilter displayFilter = new VfxTransformFilter();
            displayFilter.create(context);
            // The sprite's vertex matrix is swapped for this draw only and restored below, so the
            // sprite is left unchanged.
            image.setVertexMatrix(displayingImageTransform.getArray());
            // A null target draws to the currently bound framebuffer, covering the whole window.
            displayFilter.drawFrame(null, image, new Rect(0, 0, windowWidth, windowHeight));
            displayFilter.release();

            // restore the sprite matrix
            image.setVertexMatrix(previousMatrix);
        }
    }

    @Override
    public void destroyInUIThread() {
    }
}
