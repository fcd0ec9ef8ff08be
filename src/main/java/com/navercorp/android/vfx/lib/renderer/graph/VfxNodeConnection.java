/*
 * Pairs a source node with the parameters used when its sprite is drawn; a target node keeps one
 * per port and channel in its connections map, and VfxFilterNode reads the param for scaling, the
 * user matrix and blending.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

/**
 * VFX node connection wrapper class.
 */
public class VfxNodeConnection {
    private VfxNodeConnectionParam param;
    private VfxNode node;

    public VfxNodeConnection(VfxNode node, VfxNodeConnectionParam param) {
        this.node = node;
        this.param = param;
    }

    public VfxNode getNode() {
        return node;
    }

    public VfxNodeConnectionParam getNodeConnectionParam() {
        return param;
    }

    public void setNode(VfxNode node) {
        this.node = node;
    }

    public void setNodeConnectionParam(VfxNodeConnectionParam param) {
        this.param = param;
    }
}
