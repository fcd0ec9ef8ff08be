/*
 * Shows the picked images as one group in one of three layouts and returns the arrangement the
 * user settles on. onCreate takes the cells from the intent, or from the saved state after a
 * restore, hands them to GroupImageView, and wires the layout, remove, close and attach buttons.
 * applyLayoutType is the single path for every layout change, at start and on each button. The
 * arrangement is saved in onSaveInstanceState, and the same cell list is what makeResult sends
 * back. Callers open the screen through startGroupImageActivity and read the result in
 * onActivityResult.
 */
package com.navercorp.smarteditor.gallerypicker.groupimage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem

/**
 * The group image screen of the older picker: the picked images are laid out one under another
 * (individual), as a collage, or as a horizontal slide; cells can be reordered by dragging and
 * removed, and attaching returns the arrangement to the caller.
 */
class GroupImageActivity : AppCompatActivity() {

    /**
     * Every view field is bound in onCreate before any listener can run, so the lateinit fields
     * are never read unset.
     */
    private lateinit var groupImageView: GroupImageView
    private lateinit var verticalScroll: ScrollView
    private lateinit var horizontalScroll: HorizontalScrollView
    /**
     * Keyed by the GroupImageView layout type, so the same type value picks a button and selects
     * the layout.
     */
    private lateinit var typeButtons: Map<Int, View>
    private lateinit var removeButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gp_activity_group_image)

        groupImageView = findViewById<GroupImageView>(R.id.group_image)!!
        verticalScroll = findViewById<ScrollView>(R.id.vertical_scroll)!!
        horizontalScroll = findViewById<HorizontalScrollView>(R.id.horizontal_scroll)!!
        removeButton = findViewById<View>(R.id.groupImageRemove)!!
        typeButtons = mapOf(
            LAYOUT_INDIVIDUAL to findViewById<View>(R.id.typeIndividual)!!,
            LAYOUT_COLLAGE to findViewById<View>(R.id.typeCollage)!!,
            LAYOUT_SLIDE to findViewById<View>(R.id.typeSlide)!!,
        )

        val cellItems: ArrayList<GroupImageCellItem> =
            intent.getParcelableArrayListExtra<GroupImageCellItem>(EXTRA_CELL_ITEMS) ?: arrayListOf()
        // A restored screen keeps the arrangement the user made, not the one it was started with.
        val restored = savedInstanceState?.getParcelableArrayList<GroupImageCellItem>(EXTRA_CELL_ITEMS)
        // The view gets its own mutable copy, so its removals and reorders never touch the
        // intent's or the bundle's list.
        groupImageView.setImageList((restored ?: cellItems).toMutableList())
        // The remove button shows only while a cell is focused and the view holds more than two
        // cells: with 3 cells it appears, with 2 it stays hidden, so removing can never leave
        // fewer than two images.
        groupImageView.setGroupCellFocusChangeListener { view, _ ->
            removeButton.visibility = if (view != null && groupImageView.cellSize > 2) View.VISIBLE else View.GONE
        }

        // After a restore the saved int type wins; on a first start the layout name from the
        // intent is mapped, with an empty name giving the collage.
        val layoutType = savedInstanceState?.getInt(EXTRA_LAYOUT_TYPE)
            ?: layoutTypeOf(intent.getStringExtra(EXTRA_LAYOUT).orEmpty())
        applyLayoutType(layoutType)

        typeButtons.forEach { (type, button) ->
            button.setOnClickListener {
                // Focus is dropped first, so the new layout starts with no focused cell.
                groupImageView.clearCellFocus()
                applyLayoutType(type)
            }
        }
        removeButton.setOnClickListener {
            groupImageView.removeFocusedCell()
        }
        findViewById<View>(R.id.gallerypickerGnbClose)!!.setOnClickListener {
            // A cancel returns no data.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        findViewById<View>(R.id.gallerypickerGnbAttach)!!.setOnClickListener {
            setResult(Activity.RESULT_OK, makeResult())
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into an ArrayList because the bundle takes only that type; the copy carries the
        // ratios the layout editors wrote.
        outState.putParcelableArrayList(EXTRA_CELL_ITEMS, ArrayList(groupImageView.cellItemList))
        // The layout is saved as its int type under a private key, while the result carries it as
        // a name.
        outState.putInt(EXTRA_LAYOUT_TYPE, groupImageView.groupLayoutType)
    }

    /**
     * The slide layout scrolls sideways, the other two downwards, so the group view moves to the
     * scroll view of its new direction: the layout editors find their scroll view as its parent.
     */
    private fun applyLayoutType(type: Int) {
        // Only the slide layout scrolls sideways; individual and collage both go to the vertical
        // scroll view.
        val target: ViewGroup = if (type == LAYOUT_SLIDE) horizontalScroll else verticalScroll
        // The identity check skips the move when the view is already in place. When it does move,
        // it must leave its old parent first, because addView rejects a child that still has a
        // parent.
        if (groupImageView.parent !== target) {
            (groupImageView.parent as? ViewGroup)?.removeView(groupImageView)
            target.addView(groupImageView)
        }
        // Exactly one of the two scroll views is visible at a time.
        verticalScroll.visibility = if (target === verticalScroll) View.VISIBLE else View.GONE
        horizontalScroll.visibility = if (target === horizontalScroll) View.VISIBLE else View.GONE
        groupImageView.groupLayoutType = type
        // Only the button of the chosen type stays selected, e.g. type 1 selects the slide button
        // and clears the other two.
        typeButtons.forEach { (buttonType, button) -> button.isSelected = buttonType == type }
    }

    /**
     * The images in their arranged order, with the chosen layout and each cell's measured ratios.
     */
    private fun makeResult(): Intent {
        // A snapshot of the cells in their current, possibly dragged, order.
        val cells = ArrayList(groupImageView.cellItemList)
        val items = ArrayList<GalleryItem>()
        // Each cell becomes an image GalleryItem with the image's own width and height, not the
        // scaled cell size.
        cells.forEach { cell ->
            items.add(GalleryItem(cell.path, "image/*").apply {
                width = cell.width
                height = cell.height
            })
        }
        return Intent().apply {
            putExtra(EXTRA_ATTACH_LIST, items)
            // The cells go back as well, with their ratios, under the same key the screen reads
            // its cells from at start.
            putParcelableArrayListExtra(EXTRA_CELL_ITEMS, cells)
            putExtra(EXTRA_LAYOUT, layoutNameOf(groupImageView.groupLayoutType))
        }
    }

    companion object {
        const val EXTRA_CONFIG_KEY = "com.navercorp.gallerypicker.config_key"
        const val EXTRA_LAYOUT = "com.navercorp.gallerypicker.groupimage.layout"
        const val EXTRA_CELL_ITEMS = "com.navercorp.gallerypicker.groupimage.cellItems"
        const val EXTRA_ATTACH_LIST = "com.navercorp.gallerypicker.attachList"
        /**
         * Used only for the saved state, never for the intent or the result.
         */
        private const val EXTRA_LAYOUT_TYPE = "com.navercorp.gallerypicker.groupimage.layoutType"

        // GroupImageView's layout types
        private const val LAYOUT_INDIVIDUAL = -1
        /**
         * These values must match GroupImageView's own layout types, since they are passed
         * straight to groupLayoutType.
         */
        private const val LAYOUT_COLLAGE = 0
        private const val LAYOUT_SLIDE = 1

        /**
         * An empty or unknown layout name opens the collage.
         */
        private fun layoutTypeOf(layout: String): Int = when (layout.lowercase()) {
            "individual", "vertical" -> LAYOUT_INDIVIDUAL
            "slide" -> LAYOUT_SLIDE
            else -> LAYOUT_COLLAGE
        }

        /**
         * Inverse of layoutTypeOf, except that "vertical" comes back as "individual" (vertical →
         * -1 → "individual"); an unknown type gives "collage".
         */
        private fun layoutNameOf(type: Int): String = when (type) {
            LAYOUT_INDIVIDUAL -> "individual"
            LAYOUT_SLIDE -> "slide"
            else -> "collage"
        }

        /**
         * Shared by both starters, so an activity and a fragment send the same extras.
         */
        private fun makeIntent(
            context: android.content.Context,
            configKey: String,
            layout: String,
            cellItems: ArrayList<GroupImageCellItem>,
        ): Intent = Intent(context, GroupImageActivity::class.java).apply {
            putExtra(EXTRA_CONFIG_KEY, configKey)
            putExtra(EXTRA_LAYOUT, layout)
            putParcelableArrayListExtra(EXTRA_CELL_ITEMS, cellItems)
        }

        /**
         * The result reaches the activity's onActivityResult under requestCode: RESULT_OK with the
         * attach list, cells and layout name, or RESULT_CANCELED with no data.
         */
        @JvmStatic
        fun startGroupImageActivity(
            activity: Activity,
            configKey: String,
            layout: String,
            cellItems: ArrayList<GroupImageCellItem>,
            requestCode: Int,
        ) {
            activity.startActivityForResult(makeIntent(activity, configKey, layout, cellItems), requestCode)
        }

        @JvmStatic
        fun startGroupImageActivity(
            fragment: Fragment,
            configKey: String,
            layout: String,
            cellItems: ArrayList<GroupImageCellItem>,
            requestCode: Int,
        ) {
            // requireContext throws when the fragment is not attached, so this must be called
            // while the fragment is attached.
            fragment.startActivityForResult(
                makeIntent(fragment.requireContext(), configKey, layout, cellItems),
                requestCode
            )
        }
    }
}
