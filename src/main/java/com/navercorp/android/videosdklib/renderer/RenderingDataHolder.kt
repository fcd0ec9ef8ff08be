/*
 * Builds the per-frame VfxRenderingGraph that composites several surface compositors, their
 * filters, stickers and an optional transition into one output node. getRenderingData calls
 * buildRenderingData, which runs four steps in a fixed order. First, processSurfaceCompositors
 * builds each compositor's chain and records the chain tails and the first transition in
 * RenderingData. Next, connectCompositorsToOutput joins those tails to the output buffer node,
 * directly or through a transition filter. Then attachStickers adds global stickers, which may
 * swap in a new output buffer node, and connectOutputBufferNode finally links whichever buffer
 * node is current to a sprite output node.
 */
package com.navercorp.android.videosdklib.renderer

import android.renderscript.Matrix4f
import com.navercorp.android.vfx.lib.VfxContext
import com.navercorp.android.vfx.lib.filter.VfxFilter
import com.navercorp.android.vfx.lib.renderer.graph.VfxFilterNode
import com.navercorp.android.vfx.lib.renderer.graph.VfxInputNode
import com.navercorp.android.vfx.lib.renderer.graph.VfxNode
import com.navercorp.android.vfx.lib.renderer.graph.VfxNodeConnectionParam
import com.navercorp.android.vfx.lib.renderer.graph.VfxSpriteOutputNode
import com.navercorp.android.vfx.lib.sprite.VfxSprite
import com.navercorp.android.videosdklib.model.SizeData
import com.navercorp.android.videosdklib.model.filter.FilterData
import com.navercorp.android.videosdklib.model.filter.FilterType
import com.navercorp.android.videosdklib.model.transition.TransitionType
import com.navercorp.android.videosdklib.segmentcompositor.SurfaceCompositor
import com.navercorp.android.videosdklib.sticker.Sticker
import com.navercorp.android.videosdklib.tools.transformHelper
import com.navercorp.android.videosdklib.transition.RenderingTransition
import com.navercorp.android.videosdklib.transition.TransferDirection
import com.navercorp.android.videosdklib.wrapper.InputSurface
import kotlin.math.min

class RenderingDataHolder {
    /**
     * Set on every getRenderingData call to the newly built data. Nothing shown here reads it
     * back.
     */
    private var renderingData: RenderingData? = null
    private val transitionHolder = TransitionHolder()
    /**
     * Reused scratch list that processSurfaceCompositors clears and refills per compositor, so it
     * is only valid inside that loop.
     */
    private val copiedFilterList = ArrayList<FilterData>()

    /**
     * Global stickers are attached after the compositors are joined, so they act on the combined
     * frame rather than on any single clip.
     */
    private fun attachStickers(
        stickers: List<Sticker>,
        width: Int,
        height: Int,
        context: VfxContext,
        renderingData: RenderingData,
    ) {
        if (stickers.isNotEmpty()) {
            stickers.forEach { sticker ->
                var stickerInputNode: VfxNode? = null
                // Captured before the loop body can replace outputBufferNode, so the comparison
                // below can detect which branch was taken.
                val fatherNode = renderingData.outputBufferNode
                val stickerSprite = sticker.makeVfxSprite(context)

                // Add sticker image as an input node
                if ((createInputNode(
                        "Input external sticker $sticker",
                        renderingData,
                        stickerSprite
                    )?.also {
                        stickerInputNode = it
                        renderingData.sprites.add(stickerSprite!!)
                    }) != null
                ) {
                    // A non-null sprite gives its own input node, which becomes the sticker's
                    // source, and the sticker is attached between it and the current
                    // outputBufferNode.
                    stickerInputNode!!
                } else {
                    // With no sprite, the old output buffer becomes the source. A new merge node
                    // replaces outputBufferNode, so the sticker sits between the old and new
                    // buffer nodes and later stickers chain onto the new one.
                    fatherNode
                }.let { myFatherNode ->
                    if (myFatherNode == fatherNode) {
                        // Add a dummy filter node to merge the stickers
                        renderingData.outputBufferNode = VfxFilterNode(
                            "External stickers merged $sticker",
                            VfxFilter()
                        )
                    }

                    // Attach a sticker between its input node and OutputBufferNode
                    sticker.attach(
                        myFatherNode,
                        renderingData.outputBufferNode,
                        width,
                        height
                    )
                }
            }
        }
    }

    /**
     * The steps must run in this order. connectCompositorsToOutput reads the map and transition
     * filled by processSurfaceCompositors, and attachStickers may replace outputBufferNode.
     * connectOutputBufferNode therefore runs last so it links the final buffer node.
     */
    private fun buildRenderingData(
        surfaceCompositors: List<SurfaceCompositor>,
        stickers: List<Sticker>,
        encoderInputSurfaceWrapper: InputSurface,
        timeUs: Long,
        context: VfxContext,
        resolution: SizeData
    ): RenderingData {
        val encoderInputWidth = encoderInputSurfaceWrapper.width
        val encoderInputHeight = encoderInputSurfaceWrapper.height
        // Output is clamped to the smaller of the encoder surface and the requested resolution per
        // axis. For example, a 1920x1080 surface with 1280x720 requested gives 1280x720, and
        // 1280x720 with 1920x1080 requested also gives 1280x720.
        val outputWidth = min(encoderInputWidth, resolution.width)
        val outputHeight = min(encoderInputHeight, resolution.height)

        // The context gets the full encoder surface size, not the clamped output size.
        context.onSurfaceChanged(encoderInputWidth, encoderInputHeight)

        return RenderingData(
            VfxFilterNode(
                "OutputBuffer",
                VfxFilter(),
            )
        ).apply {
            processSurfaceCompositors(
                surfaceCompositors,
                outputWidth,
                outputHeight,
                timeUs,
                context,
                this
            )
            connectCompositorsToOutput(
                outputWidth,
                outputHeight,
                timeUs,
                this
            )

            attachStickers(
                stickers,
                outputWidth,
                outputHeight,
                context,
                this
            )

            // The returned node is not used; only the graph wiring matters here.
            connectOutputBufferNode(this)
        }
    }

    @Suppress("Unused")
    private fun buildTestRenderingData(
        surfaceCompositors: List<SurfaceCompositor>,
        encoderInputSurfaceWrapper: InputSurface,
        timeUs: Long,
        context: VfxContext
    ): RenderingData {
        val renderingData = RenderingData()
        val compositedNode = VfxFilterNode(
            "Composited",
            VfxFilter(),
            encoderInputSurfaceWrapper.width,
            encoderInputSurfaceWrapper.height
        )

        // Sign pairs that place the first four inputs in the four quadrants, one (x, y) pair per
        // index.
        val loc = arrayOf(
            -1, 1,
            1, 1,
            -1, -1,
            1, -1
        )

        surfaceCompositors.forEachIndexed { index, vfxSurfaceCompositor ->
            val sprite = vfxSurfaceCompositor.makeVfxSprite(context, timeUs)
            renderingData.sprites.add(sprite)
            val inputNode = VfxInputNode("Input $index", null)
            inputNode.feedInput(sprite)
            renderingData.renderingGraph.putNode("Input $index", inputNode)
            // Only inputs 0 to 3 are wired to the composited node, in input slots 0 to 3. Any
            // further inputs get input nodes and sprites but no connection.
            if (index < 4) {
                inputNode.putNextNode(
                    compositedNode,
                    index,
                    0,
                    VfxNodeConnectionParam(
                        VfxNode.ScaleType.FIT_XY,
                        Matrix4f().apply {
                            // Each input is scaled to half size and shifted a quarter of the
                            // sprite size. For example, index 0 with a 1920x1080 sprite translates
                            // by (-480, 270).
                            translate(
                                loc[index * 2].toFloat() * sprite.width / 4f,
                                loc[index * 2 + 1].toFloat() * sprite.height / 4f,
                                0f
                            )
                            scale(
                                0.5f,
                                0.5f,
                                1f
                            )
                        }
                    )
                )
            }
        }

        compositedNode.putNextNode(
            VfxSpriteOutputNode("Output", null, true),
            0,
            0,
            null
        )

        return renderingData
    }

    /**
     * Blend is disabled so the buffer's pixels are copied to the output as they are. The slot
     * index is the output node's current prevNodeCount.
     */
    private fun connectOutputBufferNode(renderingData: RenderingData): VfxNode {
        val outputNode = VfxSpriteOutputNode("Output", null, false)
        return renderingData.outputBufferNode.putNextNode(
            outputNode,
            outputNode.prevNodeCount,
            0,
            VfxNodeConnectionParam(
                VfxNode.ScaleType.FIT_XY,
                null
            ).apply {
                disableBlend()
            }
        )
    }

    /**
     * Returns null only when the sprite is null. Otherwise it registers a fresh input node under
     * inputNodeKey, so a duplicate key reuses that key in the graph.
     */
    private fun createInputNode(
        inputNodeKey: String,
        renderingData: RenderingData,
        sprite: VfxSprite?
    ): VfxInputNode? {
        var inputNode: VfxInputNode? = null
        if (null != sprite) {
            inputNode = VfxInputNode("Input", null).apply {
                feedInput(sprite)
                renderingData.renderingGraph.putNode(inputNodeKey, this)
            }
        }
        return inputNode
    }

    private fun connectCompositorsToOutput(
        compositedWidth: Int,
        compositedHeight: Int,
        timeUs: Long,
        renderingData: RenderingData
    ) {
        // The transition path is taken only when a transition was found and its type is not NONE.
        // Otherwise every chain tail feeds the output buffer directly.
        if (null != renderingData.renderingTransition &&
            renderingData.renderingTransition!!.transitionType != TransitionType.NONE
        ) {
            // One VfxFilterNode at the composited size wraps the transition filter and receives
            // both clips.
            val transitionFilter = transitionHolder.getTransitionFilter(
                renderingData.renderingTransition!!
            )

            val transitionNode =
                VfxFilterNode(
                    "Composited",
                    transitionFilter,
                    compositedWidth,
                    compositedHeight
                )

            renderingData.baseSegCompAndNodePairs
                .forEach { (_, pair) ->
                    val compositor = pair.first
                    val compositorNode = pair.second

                    val transition = compositor.findTransition(timeUs)

                    // OUT and IN tails are connected with different third arguments (0 and 1).
                    // Compositors with any other direction are not connected to the transition
                    // node, and they do not reach the output buffer through it.
                    when (transition.transferDirection) {
                        TransferDirection.OUT -> {
                            compositorNode.putNextNode(
                                transitionNode,
                                0,
                                0,
                                VfxNodeConnectionParam(
                                    VfxNode.ScaleType.FIT_XY,
                                    null
                                ).apply {
                                    disableBlend()
                                }
                            )
                        }

                        TransferDirection.IN -> {
                            compositorNode.putNextNode(
                                transitionNode,
                                0,
                                1,
                                VfxNodeConnectionParam(
                                    VfxNode.ScaleType.FIT_XY,
                                    null
                                ).apply {
                                    disableBlend()
                                }
                            )
                        }

                        else -> {
                            // No-op
                        }
                    }
                }

            // Only the transition node feeds the output buffer in this branch, with blend
            // disabled.
            transitionNode.putNextNode(
                renderingData.outputBufferNode,
                renderingData.outputBufferNode.prevNodeCount,
                0,
                VfxNodeConnectionParam(
                    VfxNode.ScaleType.FIT_XY,
                    null
                ).apply {
                    disableBlend()
                }
            )
        } else {
            // Tails are connected in the map's iteration order, each at the buffer's current
            // prevNodeCount slot.
            renderingData.baseSegCompAndNodePairs
                .forEach { (_, pair) ->
                    val compositorNode = pair.second

                    compositorNode.putNextNode(
                        renderingData.outputBufferNode,
                        renderingData.outputBufferNode.prevNodeCount,
                        0,
                        VfxNodeConnectionParam(
                            VfxNode.ScaleType.FIT_XY,
                            null
                        ).apply {
                            // The apply block runs before putNextNode, so this reads the count
                            // before this connection. The first tail therefore overwrites the
                            // buffer with blend off, and later ones blend on top of it.
                            if (renderingData.outputBufferNode.prevNodeCount == 0) {
                                disableBlend()
                            } else {
                                enableBlend()
                            }
                        }
                    )
                }
        }
    }

    /**
     * For each compositor, it builds input, then an optional transform, then filters, then
     * optional stickers. It stores the resulting tail under the compositor's list index.
     */
    private fun processSurfaceCompositors(
        surfaceCompositors: List<SurfaceCompositor>,
        compositedWidth: Int,
        compositedHeight: Int,
        timeUs: Long,
        context: VfxContext,
        renderingData: RenderingData
    ) {
        // Cleared so that only transitions found in this pass can be chosen.
        renderingData.renderingTransition = null

        surfaceCompositors.forEachIndexed { index, compositor ->
            val compositorSprite = compositor.makeVfxSprite(context, timeUs)

            val compositorSpriteWidth = compositorSprite.width
            val compositorSpriteHeight = compositorSprite.height

            var fatherNode: VfxNode

            renderingData.sprites.add(compositorSprite)

            // The non-null assertion relies on makeVfxSprite returning a sprite, since
            // createInputNode yields null only for a null sprite.
            fatherNode = createInputNode(
                "Input $compositor",
                renderingData,
                compositorSprite
            )!!

            // A transform node is added when the segment has a valid transform or the sprite size
            // differs from the composited size. For example, a 1920x1080 sprite into a 1280x720
            // output always gets one, even without a segment transform.
            if (transformHelper.isValidTransform(compositor.getSegment(timeUs)) ||
                compositorSpriteWidth != compositedWidth ||
                compositorSpriteHeight != compositedHeight
            ) {
                val transformNode =
                    VfxFilterNode(
                        "Transform $compositor",
                        VfxFilter(),
                        compositedWidth,
                        compositedHeight
                    )

                // CENTER_CROP plus the helper's matrix maps the sprite into a node of exactly the
                // composited size, with blend off so it replaces rather than mixes.
                fatherNode.putNextNode(
                    transformNode,
                    0,
                    0,
                    VfxNodeConnectionParam(
                        VfxNode.ScaleType.CENTER_CROP,
                        transformHelper.getTransformMatrix(
                            compositor.getSegment(timeUs),
                            compositorSpriteWidth.toFloat(),
                            compositorSpriteHeight.toFloat(),
                            compositedWidth.toFloat(),
                            compositedHeight.toFloat()
                        )
                    ).apply {
                        disableBlend()
                    }
                )

                fatherNode = transformNode
            }

            // Tracks the current tail of the chain; each added node becomes the new tail.
            var fatherFilter = fatherNode

            // Filters of type NONE are skipped. Each remaining FilterData may expand into several
            // VfxFilters, each given that entry's intensity, and all are chained in list order.
            copiedFilterList.let { copiedFilterList ->
                copiedFilterList.clear()
                copiedFilterList.addAll(compositor.getSegment(timeUs).filters)
                copiedFilterList.asSequence()
                    .filter { it.filterType != FilterType.NONE }
                    .flatMap { filter ->
                        FilterType.getVfxFilters(filter.filterType).map {
                            FilterType.setIntensity(it, filter.intensity)
                            it
                        }
                    }
                    .forEach {
                        VfxFilterNode(
                            "Filter $it",
                            it,
                        ).also { filterNode ->
                            fatherFilter.putNextNode(filterNode, 0, 0, null)
                            fatherFilter = filterNode
                        }
                    }
            }

            // Stickers attach to a merge node at the chain's tail, so they draw over the filtered
            // image rather than the raw input.
            if (compositor.isStickerExist) {
                // Add a blend node to merge the base composition and the stickers into one sprite.
                val intermediaStitcherNode = VfxFilterNode(
                    "Internal stickers merged",
                    VfxFilter()
                )

                // Add the stitch node after the last node of the chain.
                fatherFilter.putNextNode(intermediaStitcherNode, 0, 0, null)

                fatherFilter = intermediaStitcherNode

                // Stickers whose sprite is null are skipped entirely, with no input node and no
                // sprite recorded.
                compositor.stickers?.forEach { sticker ->
                    sticker.makeVfxSprite(context)?.let { stickerSprite ->
                        // Add sticker image as an input node
                        createInputNode(
                            "Input $compositor $sticker",
                            renderingData,
                            stickerSprite
                        )?.let { stickerNode ->
                            renderingData.sprites.add(stickerSprite)

                            // Attach a sticker to the stitching node.
                            sticker.attach(
                                stickerNode,
                                fatherFilter,
                                compositedWidth,
                                compositedHeight
                            )
                        }
                    }
                }
            }

            // The tail stored here, after any transform, filters and sticker merge node, is what
            // connectCompositorsToOutput connects.
            renderingData.baseSegCompAndNodePairs[index] = Pair(compositor, fatherFilter)

            // Find the first transition if exists
            val foundTransition = compositor.findTransition(timeUs)
            // Only the first non-empty transition in list order is kept; later compositors'
            // transitions are ignored.
            if (!foundTransition.empty && renderingData.renderingTransition == null) {
                renderingData.renderingTransition = foundTransition
            }
        }
    }

    /**
     * Builds a new graph on every call rather than reusing the previous one.
     */
    fun getRenderingData(
        surfaceCompositors: List<SurfaceCompositor>,
        stickers: List<Sticker>,
        inputSurface: InputSurface,
        timeUs: Long,
        vfxContext: VfxContext,
        size: SizeData
    ): RenderingData =
        buildRenderingData(
            surfaceCompositors,
            stickers,
            inputSurface,
            timeUs,
            vfxContext,
            size
        ).also {
            renderingData = it
        }

    @Suppress("Unused")
    fun getTestRenderingData(
        surfaceCompositors: List<SurfaceCompositor>,
        mEncoderInputSurfaceWrapper: InputSurface,
        timeUs: Long,
        vfxContext: VfxContext
    ): RenderingData =
        buildTestRenderingData(
            surfaceCompositors,
            mEncoderInputSurfaceWrapper,
            timeUs,
            vfxContext
        )
}
