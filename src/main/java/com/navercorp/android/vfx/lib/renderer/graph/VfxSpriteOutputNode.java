/*
 * Draws each connected set of source sprites either into a sprite supplied by the caller or, when
 * none is set, to a null target covering the full window rectangle. Unlike VfxOutputNode it never
 * creates, clears or releases that sprite, so earlier contents remain and blending layers onto
 * them. Each process call creates and releases a temporary filter, and blending is on only while
 * those draws run.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.navercorp.android.vfx.lib.filter.VfxFilter;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Iterator;
import java.util.Map;

public class VfxSpriteOutputNode extends VfxNode {
    private boolean blendEnabled = true;

    public VfxSpriteOutputNode(String nodeName, boolean blendEnabled) {
        this(nodeName, null, blendEnabled);
    }

    public VfxSpriteOutputNode(String nodeName, VfxSprite sprite, boolean blendEnabled) {
        super(nodeName);
        replaceSprite(sprite);
        this.blendEnabled = blendEnabled;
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
        // One draw per connection key, in the map's iteration order.
        Iterator<Integer> keySet = getConnections().keySet().iterator();
        VfxSprite outputSprite = getSprite();

        VfxFilter filter = new VfxFilter();
        filter.create(context);

        if (blendEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        }

        while (keySet.hasNext()) {
            Map<Integer, VfxSprite> sourceSprites = getSourceSprites(keySet.next());

            // With no sprite, the draw rectangle comes from the window size; a 1080x1920 window
            // gives Rect(0, 0, 1080, 1920).
            if (outputSprite == null) {
                filter.drawFrame(null, sourceSprites, new Rect(0, 0, context.getWindowWidth(), context.getWindowHeight()));
            } else {
                filter.drawFrame(outputSprite, sourceSprites, outputSprite.getRoi());
            }
        }

        // Turned off again so draws made after this node do not inherit the blend state.
        if (blendEnabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        filter.prepareRelease();
        filter.release();
    }

    @Override
    protected void onRelease() {
        // Do nothing.
    }

    @Override
    protected void onFinish() {
        // Do nothing.
    }

    /**
     * Replaces the draw target; passing null switches later draws to the window path in onProcess.
     */
    public VfxSprite setOutput(VfxSprite sprite) {
        return replaceSprite(sprite);
    }
}
