/*
 * Feeds an existing image into the graph as a source node. On each pass, onProcess looks up the
 * image stored under inputKey in the context's input manager and installs it as the node's sprite
 * through replaceSprite; feedInput(VfxSprite) can also be called directly. The fed flag tracks
 * whether this node must release the current sprite. Because the node has no incoming connections,
 * its proc check passes right after init, and putNextNode refuses it as a target.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.util.Log;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.io.VfxBaseIO;
import com.navercorp.android.vfx.lib.io.input.VfxInputManager;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

/**
 * VFX input node.
 */
public class VfxInputNode extends VfxNode {

    /**
     * True while the current sprite came from feedInput(VfxSprite); onRelease then releases it.
     */
    private boolean fed = false;
    private String inputKey;

    /**
     * Initializes {@link VfxInputNode}.
     * @param nodeName unique node name in graph.
     * @param inputKey input key.
     */
    public VfxInputNode(String nodeName, String inputKey) {
        super(nodeName);

        this.inputKey = inputKey;
    }

    public String getInputKey() {
        return inputKey;
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onFinish() {

    }

    @Override
    protected void onInit() {

    }

    @Override
    protected void onProcess() {
        // Without an inputKey, the node keeps whatever sprite was fed to it directly.
        if (this.inputKey != null) {
            feedInput(context.getInputManager());
        }
    }

    @Override
    protected void onRelease() {
        if (fed) {
            getSprite().release();
            fed = false;
        }
    }

    public boolean feedInput(VfxInputManager inputManager) {
        final VfxBaseIO input = inputManager.getInput(this.inputKey);
        if (input != null && input.getImage() != null && input.getImage().isCreated()) {
            feedInput(input.getImage());
            // The image stays the input's, so the node does not take it over.
            fed = false;
        } else {
            if (VfxContext.VERBOSE) {
                Log.w("Vfx", "Failed to feed input: Invalid input (" + input + ").");
            }
            return false;
        }
        return true;
    }

    public boolean feedInput(VfxSprite image) {
        // A sprite fed directly earlier is released before it is replaced.
        if (fed) {
            getSprite().release();
            fed = false;
        }

        if (image != null && image.isCreated()) {
            replaceSprite(image);
            fed = true;
        } else {
            if (VfxContext.VERBOSE) {
                Log.w("Vfx", "Failed to feed input: Invalid input (" + image + ").");
            }
            return false;
        }
        return true;
    }
}
