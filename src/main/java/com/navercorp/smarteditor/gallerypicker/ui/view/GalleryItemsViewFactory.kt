/*
 * Builds the Android view that hosts the media grid. It inflates the content layout and puts the
 * shared MediaAdapter into a RecyclerView with a GridLayoutManager. It then adds a
 * selection-toggling touch listener and links the fast scroller to the list. The listener gets
 * paging items and selected ids through lambdas, so each read sees the latest values. The
 * attachable count and span count are passed as plain values, fixed when the view is built.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.adapter.MediaAdapter
import com.navercorp.smarteditor.gallerypicker.ui.customview.FastScroller
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.TimeSeparator

internal class GalleryItemsViewFactory(
    private val adapter: MediaAdapter,
    private val spanCount: Int,
    private val model: GalleryPickerViewModel,
    private val items: LazyPagingItems<GalleryPickerItem>,
    private val selectedIds: State<List<Long>>,
    private val uiState: State<GalleryPickerViewModel.UiState>,
    private val onAction: (GalleryPickerAction) -> Unit,
) : (Context) -> View {
    override fun invoke(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.se_gp_content, null, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.items)!!
        recyclerView.adapter = adapter
        val layoutManager = GridLayoutManager(context, spanCount)
        // Time separators take the whole row, media items one cell.
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // With spanCount 4, a separator at position 2 returns 4 and takes a full row,
                // while each media item returns 1, so four share a row.
                override fun getSpanSize(position: Int): Int =
                    if (adapter.peek(position) is TimeSeparator) layoutManager.spanCount else 1
            }
        recyclerView.layoutManager = layoutManager
        // Each touch that the listener resolves to a selection becomes a ToggleSelection action
        // for that item.
        recyclerView.addOnItemTouchListener(
            SEGalleryPickerItemTouchListener(
                { items },
                { selectedIds.value },
                uiState.value.attachableCount,
                spanCount,
                { onAction(GalleryPickerAction.ToggleSelection(it)) },
            ),
        )
        val fastScroller = view.findViewById<FastScroller>(R.id.fast_scroller)!!
        // The scroller tracks this RecyclerView and gets the time column name from the loader
        // configuration in the view model's parameters.
        fastScroller.setListener(
            recyclerView,
            model.param.galleryLoaderConfigurations.timeColumnConfigs.columnName,
        )
        return view
    }
}
