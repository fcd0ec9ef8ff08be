/*
 * Supplies a graphics-layer block that sets the layer's rotationZ from a State, converted through
 * SortArrowRotation.rotation.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class ArrowRotationLayer(
    private val rotation: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // The State is read inside the block rather than at construction, so each call uses the
        // current value.
        scope.rotationZ = SortArrowRotation.rotation(rotation)
    }
}
