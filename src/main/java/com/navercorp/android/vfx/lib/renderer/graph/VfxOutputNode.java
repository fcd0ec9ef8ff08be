/*
 * Composites every connected set of source sprites into a sprite owned by this node, then hands
 * that sprite to a named output. Each process call builds a temporary filter. On the first
 * connection it works out the buffer size, rebuilds the sprite at that size and clears it to
 * transparent. It then draws each connection's sources into the sprite, with alpha blending if
 * enabled. Blending is switched off and the filter released before returning, on the invalid-size
 * early return as well, while the sprite itself is released only in onRelease.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.opengl.GLES20;
import android.util.Log;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxFilter;
import com.navercorp.android.vfx.lib.io.VfxBaseIO;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Iterator;
import java.util.Map;

public class VfxOutputNode extends VfxNode {
    private String  outputName      = null;
    private boolean blendEnabled    = true;
    private int[]   bufferSize      = null;

    public VfxOutputNode(String nodeName, String outputName, boolean blendEnabled) {
        // Passes -1000 for both dimensions, and resolveBufferSize receives them as the requested
        // size.
        this(nodeName, outputName, blendEnabled, -1000, -1000);
    }

    public VfxOutputNode(String nodeName, String outputName, boolean blendEnabled, int width, int height) {
        super(nodeName);

        this.outputName = outputName;
        this.blendEnabled = blendEnabled;

        this.bufferSize = new int[]{width, height};
    }

    @Override
    protected void onCreate() {
        // Do nothing.
    }

    @Override
    protected void onInit() {
        // Do nothing.
    }

    @Override
    protected void onProcess() {
        // Each key is one connection, and each yields its own map of source sprites drawn in a
        // separate pass.
        Iterator<Integer> keySet = getConnections().keySet().iterator();
        VfxSprite outputSprite = getSprite();

        // A fresh filter per call, released at the end of this method, so no filter state carries
        // over between calls.
        VfxFilter filter = new VfxFilter();
        filter.create(context);

        if (blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Standard "over" blending: result = src*a + dst*(1-a), so a source pixel with alpha
            // 0.25 keeps 25% of its colour and 75% of what is already in the sprite. This lets
            // later connections layer onto earlier ones instead of replacing them.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        }

        // The flag is local to the loop, so the sprite is rebuilt once per call. With no
        // connections the loop never runs: the sprite is neither created nor cleared, yet the
        // output below still receives it.
        for (boolean initialized = false; keySet.hasNext(); ) {
            Map<Integer, VfxSprite> sourceSprites = getSourceSprites(keySet.next());

            if (!initialized) {
                int[] size = resolveBufferSize(sourceSprites, bufferSize[0], bufferSize[1]);

                // An invalid size always takes the early return; VERBOSE only controls the log.
                if (size[0] <= 0 || size[1] <= 0) {
                    if (VfxContext.VERBOSE) {
                        Log.e("Vfx", "Invalid node buffer size (" + size[0] + "x" + size[1] + ").");
                    }
                    if (blendEnabled) {
                        GLES20.glDisable(GLES20.GL_BLEND);
                    }
                    filter.prepareRelease();
                    filter.release();
                    return;
                }

                // Releases the sprite from the previous call before rebuilding it, possibly at a
                // new size, so its GL resources are not held twice.
                if (spriteCreated) {
                    outputSprite.release();
                }

                outputSprite.create(context, size[0], size[1]);
                spriteCreated = true;

                // Clearing to transparent black makes blending start from nothing rather than from
                // the last call's pixels.
                getSprite().clear(0.0f, 0.0f, 0.0f, 0.0f);

                initialized = true;
            }

            filter.drawFrame(outputSprite, sourceSprites, outputSprite.getRoi());
        }

        if (blendEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        filter.prepareRelease();
        filter.release();

        // When nothing is registered under outputName, the result stays in the sprite and is
        // copied nowhere.
        VfxBaseIO output = context.getOutputManager().getOutput(outputName);
        if (output != null) {
            output.copyToImage(outputSprite);
        }
    }

    @Override
    protected void onRelease() {
        // The flag guard lets repeated release calls run without releasing the sprite twice.
        if (spriteCreated) {
            getSprite().release();
            spriteCreated = false;
        }
    }

    @Override
    protected void onFinish() {
        // Do nothing.
    }
}
