/*
 * Holds the graph's entry nodes by name and forwards each lifecycle call (create, init, proc,
 * release) to every one of them. Callers are expected to run create, then init, then proc once per
 * frame, and release at the end. The created flag only records whether create has run more
 * recently than release. A HashMap has no defined iteration order, so input nodes are visited in
 * no guaranteed sequence.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import com.navercorp.android.vfx.lib.VfxContext;

import java.util.HashMap;
import java.util.Map;

public class VfxRenderingGraph {
    private boolean created = false;
    private Map<String, VfxInputNode> inputNodes = new HashMap<>();
    public Map<String, VfxInputNode> getInputNodes() { return inputNodes; }

    public void create(VfxContext context) {
        for (VfxInputNode inputNode : inputNodes.values()) {
            inputNode.createAll(context);
        }
        created = true;
    }

    public boolean isCreated() {
        return created;
    }

    public void init() {
        for (VfxInputNode inputNode : inputNodes.values()) {
            inputNode.initAll();
        }
    }

    public void proc() {
        for (VfxInputNode inputNode : inputNodes.values()) {
            inputNode.proc();
        }
    }

    public void release() {
        for (VfxInputNode inputNode : inputNodes.values()) {
            inputNode.releaseAll();
        }
        created = false;
    }

    /**
     * This has a same interface to Map<String, VfxInputNode>.put().
     */
    public VfxInputNode putNode(String key, VfxInputNode value) {
        // Returns the node that was stored under key before, or null; the replaced node is not
        // released here.
        return inputNodes.put(key, value);
    }
}
