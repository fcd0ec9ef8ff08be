/*
 * Handles a cluster click by launching a coroutine in the given scope. After 150 ms it sends
 * LoadByCluster for the cluster passed at construction and shows the fast scroller's label. Unlike
 * the bucket handler, it leaves the menu state alone.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import android.view.View
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster
import com.navercorp.smarteditor.gallerypicker.ui.customview.FastScroller
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ClusterClickHandler(
    private val scope: CoroutineScope,
    private val onAction: (GalleryPickerAction) -> Unit,
    private val cluster: Cluster,
    private val view: View,
) : (Cluster) -> Unit {
    override fun invoke(item: Cluster) {
        scope.launch {
            delay(150L)
            onAction(GalleryPickerAction.LoadByCluster(cluster))
            // The !! throws if the view has no fast_scroller child.
            view.findViewById<FastScroller>(R.id.fast_scroller)!!.setLabelVisibility(true)
        }
    }
}
