/*
 * Renders one filter pass into the node's own sprite. When the graph processes the node, onProcess
 * walks the connection ports in ascending order. On the first port it resolves the buffer size,
 * which may come from an upstream sprite or the window, then recreates and clears the target
 * sprite. Each port is then drawn as its own batch through the filter, optionally with GL
 * blending, so later ports draw over earlier ones, and computeScaledVertices places each port's
 * quad from the connection's ScaleType and matrix. The target sprite is released again in onInit
 * and onFinish, and the filter is released only when this node created it.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Log;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;
import com.navercorp.android.vfx.lib.sprite.VfxSpriteBatcher;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * VFX filter node.
 */
public class VfxFilterNode extends VfxNode {

    private VfxBaseFilter filter;
    /**
     * True only when onCreate created the filter itself; a filter that was already created when
     * the node was created is left to whoever created it, and onRelease checks this flag before
     * releasing.
     */
    private boolean filterCreated = false;
    /**
     * RGBA used to clear the target sprite each time onProcess recreates it; the getter returns
     * this array itself, so writes to it change later clears.
     */
    private float[] clearBufferColor = new float[] { 0.f, 0.f, 0.f, 0.f };
    /**
     * Width and height in pixels, or a code that resolveBufferSize turns into pixels: WINDOW_SIZE
     * (0) or one of the negative SOURCE_PORT_*_CHANNEL_*_SIZE constants.
     */
    private int[] bufferSize;

    /**
     * Initializes node and connects {@link VfxFilterNode}.
     * @param nodeName unique node name in graph.
     * @param filter filter connected to this node.
     */
    public VfxFilterNode(String nodeName, VfxBaseFilter filter) {
        // Both dimensions default to the port 0, channel 0 source: the width is taken from that
        // sprite's width and the height from its height.
        this(nodeName, filter, SOURCE_PORT_0_CHANNEL_0_SIZE, SOURCE_PORT_0_CHANNEL_0_SIZE);
    }

    /**
     * Initializes node and connects {@link VfxFilterNode}.
     * @param nodeName unique node name in graph.
     * @param filter filter connected to this node.
     * @param width {@link VfxFilterNode} width. See {@link VfxNode#SOURCE_PORT_0_CHANNEL_0_SIZE} and {@link VfxNode#WINDOW_SIZE} for detail.
     * @param height {@link VfxFilterNode} height. See {@link VfxNode#SOURCE_PORT_0_CHANNEL_1_SIZE} and {@link VfxNode#WINDOW_SIZE} for detail.
     */
    public VfxFilterNode(String nodeName, VfxBaseFilter filter, int width, int height) {
        super(nodeName);
        this.filter = filter;
        this.bufferSize = new int[] {width, height};
    }

    public float[] getClearBufferColor() {
        return clearBufferColor;
    }

    public VfxBaseFilter getFilter() {
        return filter;
    }

    @Override
    protected void onCreate() {
        // A filter that is already created is used as is and not owned; otherwise this node
        // creates it and becomes responsible for releasing it in onRelease.
        if (filter.isCreated()) {
            filterCreated = false;
        } else {
            filter.create(context);
            filterCreated = true;
        }
    }

    @Override
    protected void onFinish() {
        // Frees the intermediate buffer once the next nodes are done with it, because finish only
        // reaches onFinish after every next node has reported finished.
        if (spriteCreated) {
            this.getSprite().release();
            spriteCreated = false;
        }
    }

    @Override
    protected void onInit() {
        // Drops any buffer from a previous pass so that onProcess recreates it at the size
        // resolved for the new pass.
        if (spriteCreated) {
            this.getSprite().release();
            spriteCreated = false;
        }
    }

    @Override
    protected void onProcess() {
        // The connections map is a TreeMap, so ports are visited in ascending order and the lowest
        // port is drawn first.
        final Set<Integer> portNumbers = getConnections().keySet();
        final Iterator<Integer> itPortNumber = portNumbers.iterator();
        final VfxSprite targetSprite = getSprite();
        final VfxSpriteBatcher spriteBatcher = new VfxSpriteBatcher();
        PointF[] normalizedVertices = new PointF[4];
        // These coordinates pair with the vertex order top-left, bottom-left, bottom-right,
        // top-right used below and in computeScaledVertices, so texture (0,0) lands on the
        // top-left corner.
        final PointF[] normalizedTexCoords = new PointF[] {
                new PointF(0.f, 0.f),
                new PointF(0.f, 1.f),
                new PointF(1.f, 1.f),
                new PointF(1.f, 0.f)
        };

        boolean initialized = false;

        while(itPortNumber.hasNext()) {
            final int portNumber = itPortNumber.next();
            final Map<Integer, VfxNodeConnection> sourceConnections = getConnections().get(portNumber);

            final Map<Integer, VfxSprite> sourceSprites = collectSprites(sourceConnections);

            if (!initialized) {
                // The size is resolved once per pass, while handling the first port; for example,
                // bufferSize {-1000, -1000} takes both dimensions from the sprite on port 0,
                // channel 0.
                final int[] newSize = resolveBufferSize(sourceSprites, this.bufferSize[0], this.bufferSize[1]);
                // A non-positive size returns early; the error is logged only when VERBOSE is set.
                if (newSize[0] <= 0 || newSize[1] <= 0) {
                    if (VfxContext.VERBOSE) {
                        Log.e("Vfx", "Invalid node buffer size (" + newSize[0] + "x" + newSize[1] + ").");
                    }
                    return;
                }

                // Recreating the buffer on every pass lets it follow size changes of the window or
                // of the source sprite.
                if (spriteCreated) {
                    targetSprite.release();
                }

                targetSprite.create(this.context, newSize[0], newSize[1]);
                spriteCreated = true;

                // Cleared before any port is drawn, so blended ports composite over
                // clearBufferColor rather than over the contents of an earlier pass.
                getSprite().clear(clearBufferColor[0], clearBufferColor[1], clearBufferColor[2], clearBufferColor[3]);

                initialized = true;
            }

            // Reset to a full-target quad for every port, because a previous port may have
            // replaced the array with scaled vertices; a port without a param therefore covers the
            // whole target.
            normalizedVertices[0] = new PointF(-1.f, 1.f);
            normalizedVertices[1] = new PointF(-1.f, -1.f);
            normalizedVertices[2] = new PointF(1.f, -1.f);
            normalizedVertices[3] = new PointF(1.f, 1.f);

            VfxNodeConnectionParam param = null;

            if (sourceConnections != null && sourceConnections.size() > 0) {
                final Set<Integer> channelNumbers = sourceConnections.keySet();
                final Iterator<Integer> itChannelNumber = channelNumbers.iterator();

                if (itChannelNumber != null && itChannelNumber.hasNext()) {
                    // The connection param comes from whichever channel the iterator yields first.
                    final int mainChannelNumber = itChannelNumber.next();
                    final VfxNodeConnection mainNodeConnection = sourceConnections.get(mainChannelNumber);

                    param = mainNodeConnection.getNodeConnectionParam();

                    if (param != null) {
                        final ScaleType scaleType = param.getScaleType();
                        final Matrix4f matrix = param.getMatrix();

                        // Scaling uses the size of the sprite on the lowest-numbered channel of
                        // this port.
                        int chn = Integer.MAX_VALUE;
                        for (int channelNumber : sourceSprites.keySet()) {
                            if (channelNumber < chn) {
                                chn = channelNumber;
                            }
                        }

                        final VfxSprite mainSprite = sourceSprites.get(chn);

                        normalizedVertices = computeScaledVertices(
                                scaleType,
                                targetSprite.getWidth(), targetSprite.getHeight(),
                                mainSprite.getWidth(), mainSprite.getHeight(),
                                matrix
                        );
                    }
                } else {
                    if (VfxContext.VERBOSE) {
                        Log.w("Vfx", "No input node connection key.");
                    }
                    // A port with no channels is skipped without drawing anything.
                    continue;
                }
            } else {
                param = null;
            }

            // Blend state is set per port and disabled right after that port's batch, so it does
            // not carry over to the next port or to other nodes.
            if (param != null && param.isBlendingEnabled()) {
                GLES20.glEnable(GLES20.GL_BLEND);
                int blendFuncSeparate[] = param.getBlendFuncSeparate();
                int blendEquationSeparate[] = param.getBlendEquationSeparate();
                GLES20.glBlendFuncSeparate(blendFuncSeparate[0], blendFuncSeparate[1], blendFuncSeparate[2], blendFuncSeparate[3]);
                GLES20.glBlendEquationSeparate(blendEquationSeparate[0], blendEquationSeparate[1]);
            }

            // Each port is a separate batch into the same target, limited to the target's ROI,
            // with that port's sprites keyed by channel number.
            spriteBatcher.beginBatch(targetSprite, sourceSprites, targetSprite.getRoi());
            spriteBatcher.drawSprite(normalizedVertices, true, normalizedTexCoords, true, VfxSpriteBatcher.TextureMatchingType.NORMAL);
            spriteBatcher.endBatch(context, filter);

            if (param != null && param.isBlendingEnabled()) {
                GLES20.glDisable(GLES20.GL_BLEND);
            }
        }
    }

    @Override
    protected void onRelease() {
        // Only a filter that onCreate created is released here.
        if (this.filterCreated) {
            this.filterCreated = false;
            filter.release();
        }
    }

    public void setClearBufferColor(float r, float g, float b, float a) {
        clearBufferColor[0] = r;
        clearBufferColor[1] = g;
        clearBufferColor[2] = b;
        clearBufferColor[3] = a;
    }

    /**
     * Replacing an owned filter releases it first; the new filter is created here only when it is
     * not yet created and the node already has a context.
     */
    public void setFilter(VfxBaseFilter filter) {
        if (this.filter != null && filterCreated) {
            this.filter.release();
            if (filter == null || filter.isCreated()) {
                filterCreated = false;
            } else {
                if (context != null) {
                    filter.create(context);
                } else {
                    filterCreated = false;
                }
            }
        }
        this.filter = filter;
    }

    /**
     * Builds the quad in normalized device coordinates (-1..1, y up) for a sourceWidth x
     * sourceHeight source drawn into a targetWidth x targetHeight target. The matrix is composed
     * as placement * S(2/sw, 2/sh) * userMatrix * S(sw/2, sh/2), and Matrix4f translate and scale
     * multiply on the right. Each corner is therefore first scaled to source pixels centered on
     * the source, then transformed by userMatrix in those pixel units, then brought back to unit
     * size, and finally placed by the ScaleType step.
     */
    protected PointF[] computeScaledVertices(ScaleType scaleType,
                                             float targetWidth, float targetHeight,
                                             float sourceWidth, float sourceHeight,
                                             Matrix4f userMatrix) {
        final RectF normalizedVertices = new RectF(-1.f, 1.f, 1.f, -1.f);
        final Matrix4f matrix = new Matrix4f();

        switch (scaleType) {
            // Keeps the native pixel size, anchored at the top-left: the translation (sw - tw) /
            // tw, (th - sh) / th moves the left edge to -1 and the top edge to 1. Example: a
            // 200x100 source in a 400x400 target gives scale 0.5 x 0.25 and translation -0.5,
            // 0.75, so x spans -1..0 and y spans 0.5..1.
            case MATRIX:
                matrix.translate(
                        (-targetWidth + sourceWidth) * 2.f / (targetWidth * 2.f),
                        (targetHeight - sourceHeight) * 2.f / (targetHeight * 2.f),
                        0.f
                );
                matrix.scale(
                        sourceWidth / targetWidth,
                        sourceHeight / targetHeight,
                        1.f
                );
                break;

            case CENTER:
                // Keeps the native pixel size, centered: a 200x100 source in a 400x400 target
                // spans x -0.5..0.5 and y -0.25..0.25.
                matrix.scale(sourceWidth / targetWidth, sourceHeight / targetHeight, 1.f);
                break;

            case CENTER_CROP:
                float scaleX = sourceWidth / targetWidth;
                float scaleY = sourceHeight / targetHeight;
                // Scales until both axes cover the target: for 200x100 into 400x400, scaleCrop =
                // max(2, 4) = 4, giving 2 x 1, so the quad fills the height and overflows the
                // width, which is cropped.
                float scaleCrop = Math.max(1.f / scaleX, 1.f / scaleY);
                matrix.scale(scaleX * scaleCrop, scaleY * scaleCrop, 1.f);
                break;

            case CENTER_INSIDE:
                scaleX = sourceWidth / targetWidth;
                scaleY = sourceHeight / targetHeight;
                // Like FIT_CENTER but capped at 1, so the source is never enlarged: min(min(2, 4),
                // 1) = 1 keeps a 200x100 source at 0.5 x 0.25 in a 400x400 target.
                scaleCrop = Math.min(Math.min(1.f / scaleX, 1.f / scaleY), 1.f);
                matrix.scale(scaleX * scaleCrop, scaleY * scaleCrop, 1.f);
                break;

            case FIT_CENTER:
                scaleX = sourceWidth / targetWidth;
                scaleY = sourceHeight / targetHeight;
                // Uses the largest uniform scale that fits inside, centered: min(2, 4) = 2 gives 1
                // x 0.5 for 200x100 into 400x400.
                scaleCrop = Math.min(1.f / scaleX, 1.f / scaleY);
                matrix.scale(scaleX * scaleCrop, scaleY * scaleCrop, 1.f);
                break;

            case FIT_END:
                scaleX = sourceWidth / targetWidth;
                scaleY = sourceHeight / targetHeight;
                scaleCrop = Math.min(1.f / scaleX, 1.f / scaleY);
                // Uses the same fit scale, then shifts the quad to the right and bottom edges: in
                // the 200x100 into 400x400 example the translation is 0, -0.5, so y spans -1..0.
                matrix.translate(
                        (targetWidth - sourceWidth * scaleCrop) * 2.f / (targetWidth * 2.f),
                        (-targetHeight + sourceHeight * scaleCrop) * 2.f / (targetHeight * 2.f),
                        0.f
                );
                matrix.scale(scaleX * scaleCrop, scaleY * scaleCrop, 1.f);
                break;

            case FIT_START:
                scaleX = sourceWidth / targetWidth;
                scaleY = sourceHeight / targetHeight;
                scaleCrop = Math.min(1.f / scaleX, 1.f / scaleY);
                // Mirrors FIT_END toward the top-left: the same example gives translation 0, 0.5,
                // so y spans 0..1.
                matrix.translate(
                        (-targetWidth + sourceWidth * scaleCrop) * 2.f / (targetWidth * 2.f),
                        (targetHeight - sourceHeight * scaleCrop) * 2.f / (targetHeight * 2.f),
                        0.f
                );
                matrix.scale(scaleX * scaleCrop, scaleY * scaleCrop, 1.f);
                break;
        }

        // FIT_XY, and any type not listed above, leaves the placement as identity, so without a
        // userMatrix the quad stretches over the whole target; this scale and the one after
        // userMatrix cancel each other when userMatrix is null.
        matrix.scale(2.f / sourceWidth, 2.f / sourceHeight, 1.f);

        if (userMatrix != null) {
            matrix.multiply(userMatrix);
        }

        matrix.scale(sourceWidth / 2.f, sourceHeight / 2.f, 1.f);

        float[] x = new float[4];
        float[] y = new float[4];

        x[0] = normalizedVertices.left;
        y[0] = normalizedVertices.top;
        x[1] = normalizedVertices.left;
        y[1] = normalizedVertices.bottom;
        x[2] = normalizedVertices.right;
        y[2] = normalizedVertices.bottom;
        x[3] = normalizedVertices.right;
        y[3] = normalizedVertices.top;

        // Only the x and y rows are applied, with the translation taken from indices 12 and 13; z
        // and the perspective row are ignored, and the corners get no w divide.
        float[] matrixValues = matrix.getArray();
        for (int i = 0; i < 4; i++) {
            float tx = matrixValues[0] * x[i] + matrixValues[4] * y[i] + matrixValues[12];
            float ty = matrixValues[1] * x[i] + matrixValues[5] * y[i] + matrixValues[13];
            x[i] = tx;
            y[i] = ty;
        }

        final PointF[] scaledVertices = new PointF[4];

        for (int i = 0; i < 4; i++) {
            scaledVertices[i] = new PointF(x[i], y[i]);
        }

        return scaledVertices;
    }
}
