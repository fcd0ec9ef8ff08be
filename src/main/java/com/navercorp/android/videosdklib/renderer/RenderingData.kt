/*
 * Holds one frame's render setup: the node graph and its sprites, base compositors keyed to their
 * last nodes, the chosen transition, and the node that merges everything before output.
 */
package com.navercorp.android.videosdklib.renderer

import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.renderer.graph.VfxFilterNode
import com.navercorp.android.vfx.lib.renderer.graph.VfxNode
import com.navercorp.android.vfx.lib.renderer.graph.VfxRenderingGraph
import com.navercorp.android.vfx.lib.sprite.VfxSprite
import com.navercorp.android.videosdklib.segmentcompositor.SurfaceCompositor
import com.navercorp.android.videosdklib.transition.RenderingTransition

class RenderingData(
    val renderingGraph: VfxRenderingGraph,
    val sprites: ArrayList<VfxSprite>,
    val baseSegCompAndNodePairs: HashMap<Int, Pair<SurfaceCompositor, VfxNode>>,
    var renderingTransition: RenderingTransition?,
    var outputBufferNode: VfxNode,
) {
    /**
     * Starts with a fresh graph, an empty sprite list and map, and no transition, so the builders
     * must fill these in afterwards.
     */
    constructor(outputBufferNode: VfxNode) : this(
        VfxRenderingGraph(),
        ArrayList(),
        HashMap(),
        null,
        outputBufferNode
    )

    /**
     * Uses an unnamed-input VfxFilterNode over a plain VfxBaseFilter as the output buffer node.
     */
    constructor() : this(VfxFilterNode("dummy", VfxBaseFilter()))
}
