/*
 * An input node that wraps a sprite supplied from outside the graph. Processing only checks that
 * the sprite exists and has been created, and logs under VERBOSE if not; it draws nothing. Since
 * onRelease does nothing, the sprite's lifetime stays with whoever supplied it.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.util.Log;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

public class VfxSpriteInputNode extends VfxNode {
    public VfxSpriteInputNode(String nodeName, VfxSprite sprite) {
        super(nodeName);
        replaceSprite(sprite);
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
        VfxSprite sprite = getSprite();
        // An invalid sprite does not abort processing; at most a log line is written.
        if (sprite == null || !sprite.isCreated()) {
            if (VfxContext.VERBOSE) {
                Log.e("Vfx", "Invalid input sprite (" + sprite + ").");
            }
        }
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
     * Swaps the wrapped sprite through replaceSprite and returns its result.
     */
    public VfxSprite setOutput(VfxSprite sprite) {
        return replaceSprite(sprite);
    }
}
