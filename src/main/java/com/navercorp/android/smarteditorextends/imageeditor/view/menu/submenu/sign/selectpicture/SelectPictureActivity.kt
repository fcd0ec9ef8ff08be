/*
 * Shows a grid of the picture paths passed in the launching intent, lets the user select some, and
 * returns the selected positions to the caller. onCreate turns on edge-to-edge drawing, wires the
 * apply and close buttons, and then sets up the grid. The grid waits until the decor view has been
 * laid out, either right away or from a one-shot layout listener, because the column count comes
 * from the window width. Apply finishes with RESULT_OK and the selected indexes. Close finishes
 * without setting a result.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils

class SelectPictureActivity: AppCompatActivity() {
    companion object {
        /**
         * The caller puts an ArrayList of path strings under this key; the result carries an
         * ArrayList of Int positions under the next key.
         */
        const val PICTURE_PATH_EXTRA_NAME = "picturePathList"
        const val SELECTED_PICTURE_INDEX_EXTRA_NAME = "selectedPictures"

        private fun onApplyClick(activity: SelectPictureActivity, view: View) {
            activity.finishWithSelection()
        }

        private fun onCloseClick(activity: SelectPictureActivity, view: View) {
            activity.finish()
        }
    }

    private lateinit var pictureAdapter: SelectPictureAdapter

    private lateinit var pictureRecyclerView: RecyclerView

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content now draws behind the system bars, so the insets listener below must add the
        // padding and margin by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.select_picture_activity)

        pictureRecyclerView = findViewById<RecyclerView>(R.id.pictures)!!
        val appBarLayout = findViewById<View>(R.id.appbar_layout)!!
        pictureAdapter = SelectPictureAdapter()

        findViewById<TextView>(R.id.apply)!!.setOnClickListener { onApplyClick(this, it) }
        findViewById<ImageView>(R.id.close)!!.setOnClickListener { onCloseClick(this, it) }

        val view = window.decorView
        // Before the first layout the decor width is 0, which would give 0 columns; the width can
        // only be used once layout has finished.
        if (view.isLaidOut && !view.isLayoutRequested) {
            val spanCount = calculateSpanCount()
            pictureRecyclerView.layoutManager = GridLayoutManager(this, spanCount)
            pictureRecyclerView.addItemDecoration(SelectPictureItemDecoration(spanCount))
            val pictures = intent.getStringArrayListExtra(PICTURE_PATH_EXTRA_NAME) ?: emptyList()
            pictureAdapter.addPictures(pictures)
            pictureRecyclerView.adapter = pictureAdapter
        } else {
            view.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the setup run once; otherwise each later
                    // layout would add another decoration and re-add the pictures.
                    view.removeOnLayoutChangeListener(this)
                    val spanCount = calculateSpanCount()
                    pictureRecyclerView.layoutManager = GridLayoutManager(this@SelectPictureActivity, spanCount)
                    pictureRecyclerView.addItemDecoration(SelectPictureItemDecoration(spanCount))
                    val pictures = intent.getStringArrayListExtra(PICTURE_PATH_EXTRA_NAME) ?: emptyList()
                    pictureAdapter.addPictures(pictures)
                    pictureRecyclerView.adapter = pictureAdapter
                }
            })
        }

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            pictureRecyclerView.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            // Pushes the app bar below the status bar, while the list is padded only at its sides
            // and bottom.
            appBarLayout.layoutParams = (appBarLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = systemBars.top
            }
            // Returning CONSUMED keeps the insets from being passed on to the child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Integer division drops the remainder. For example, if 120 dp is 360 px on a window 1080 px
     * wide, the grid gets 3 columns.
     */
    private fun calculateSpanCount(): Int {
        val itemSize = ScreenUtils.dpToPixel(120F)
        val width = window.decorView.width
        return width / itemSize
    }

    private fun finishWithSelection() {
        val data = Intent().apply {
            // The extra needs an ArrayList, so the selected indexes are copied into one.
            putIntegerArrayListExtra(SELECTED_PICTURE_INDEX_EXTRA_NAME, ArrayList(pictureAdapter.getSelectedPictureIndex()))
        }
        setResult(RESULT_OK, data)
        finish()
    }
}
