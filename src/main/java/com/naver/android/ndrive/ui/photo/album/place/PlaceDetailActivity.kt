/*
 * Shows one place's detail screen: the activity puts a PlaceDetailFragment in its container and
 * runs a toolbar that switches between a normal mode (back, edit) and an edit mode (close,
 * select-all). The two sides share state through PlaceEditModeViewModel LiveData. Writing
 * onEditMode makes the observer rebuild the toolbar, onCheckAll passes select-all or deselect-all
 * outward, and onChangeCheckedCount drives the title and the checked flag. Back leaves edit mode
 * before it leaves the screen, and tracking events are labelled by the current mode.
 */
package com.naver.android.ndrive.ui.photo.album.place

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.PlaceDetailActivityBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.nhn.android.ndrive.R

class PlaceDetailActivity : NDriveBaseActivity() {

    companion object {
        const val EXTRA_PLACE_KEY = "EXTRA_PLACE_KEY"
        const val EXTRA_REFRESH = "EXTRA_RESULT_REFRESH"

        fun createIntent(context: Context, placeKey: String): Intent {
            return Intent(context, PlaceDetailActivity::class.java).apply {
                putExtra(EXTRA_PLACE_KEY, placeKey)
            }
        }
    }

    lateinit var binding: PlaceDetailActivityBinding
    /**
     * Lazy, because findViewById only works after setContentView. Its first use is
     * setupNormalActionbar in onCreate, which runs after the content view is set.
     */
    private val actionbarController by lazy { ActionbarController(this, findViewById<Toolbar>(R.id.toolbar)) }
    private val editModeViewModel: PlaceEditModeViewModel by viewModels()
    private val placeDetailViewModel: PlaceDetailViewModel by viewModels()

    private fun setupEditActionbar() {
        actionbarController.run {
            clearMenuContainer()
            listMode = ListMode.EDIT
            setTitleType(ActionbarTitleType.TITLE)
            setLeftButton(ActionbarMenuType.CLOSE) { onEditCloseClick(it) }
            setTitle(getString(R.string.photo_gnb_edit_title), null)
            addMenuButton(ActionbarMenuType.CHECK) { onEditCheckClick(it) }
        }
    }

    private fun onEditCloseClick(view: View) {
        Nds.event(ndsScreen, ndsCategory, "close")
        // The onEditMode observer responds to this write by rebuilding the normal toolbar. The
        // event is logged first, so its category is still "edit".
        editModeViewModel.onEditMode.value = false
    }

    private fun onEditCheckClick(view: View) {
        // hasChecked is also set by updateCheckedTitle from the checked count. If even one item is
        // checked by hand, this button deselects everything instead of selecting all.
        if (actionbarController.hasChecked()) {
            Nds.event(ndsScreen, ndsCategory, "deselect")
            editModeViewModel.onCheckAll.value = false
            actionbarController.setHasChecked(false)
        } else {
            Nds.event(ndsScreen, ndsCategory, "selall")
            editModeViewModel.onCheckAll.value = true
            actionbarController.setHasChecked(true)
        }
    }

    private fun setupNormalActionbar() {
        actionbarController.run {
            clearMenuContainer()
            setTitleType(ActionbarTitleType.TITLE)
            listMode = ListMode.NORMAL
            setLeftButton(ActionbarMenuType.BACK) { onBackButtonClick(it) }
            // The title is empty in normal mode.
            setTitle("", null)
            addMenuButton(ActionbarMenuType.EDIT) { onEditButtonClick(it) }
        }
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    private fun onEditButtonClick(view: View) {
        Nds.event(ndsScreen, ndsCategory, "edit")
        editModeViewModel.onEditMode.value = true
    }

    /**
     * Called only by the onEditMode observer. Each call clears the menu container and rebuilds the
     * whole toolbar.
     */
    private fun onEditModeChanged(isEditMode: Boolean) {
        if (isEditMode) {
            setupEditActionbar()
        } else {
            setupNormalActionbar()
        }
    }

    private fun onCheckedCountChanged(count: Int) {
        updateCheckedTitle(count)
    }

    private fun showPlaceDetailFragment() {
        // Each onCreate puts a new fragment in the container, replacing whatever is already there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.placeFragmentContainer, PlaceDetailFragment())
            .commit()
    }

    /**
     * With count 3, the title type is TITLE_EXTRA, the title is the with-count string, the extra
     * is "3" and hasChecked is true. With count 0, the type is TITLE and hasChecked is false, but
     * the extra text is still set to "0".
     */
    private fun updateCheckedTitle(count: Int) {
        val stringRes = if (count > 0) {
            actionbarController.setTitleType(ActionbarTitleType.TITLE_EXTRA)
            R.string.photo_gnb_edit_title_with_count
        } else {
            actionbarController.setTitleType(ActionbarTitleType.TITLE)
            R.string.photo_gnb_edit_title
        }
        actionbarController.setTitle(getString(stringRes), null)
        actionbarController.setTitleExtra(count.toString(), null)
        actionbarController.setHasChecked(count > 0)
    }

    override fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.placeFragmentContainer)
    }

    /**
     * Read each time it is used, so an event logged just before a mode change gets the old mode's
     * category.
     */
    val ndsCategory: String
        get() = if (editModeViewModel.onEditMode.value == true) "edit" else "nor"

    val ndsScreen: String
        get() = "Photomap_detail"

    override fun onBackPressed() {
        // In edit mode, back only turns edit mode off, and the observer restores the normal
        // toolbar. The activity stays open.
        if (editModeViewModel.onEditMode.value == true) {
            editModeViewModel.onEditMode.value = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlaceDetailActivityBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // The normal toolbar is built once here, before any edit-mode change arrives through the
        // observers below.
        setupNormalActionbar()

        showPlaceDetailFragment()

        editModeViewModel.onEditMode.observe(this) {
            onEditModeChanged(it)
        }

        editModeViewModel.onChangeCheckedCount.observe(this) {
            onCheckedCountChanged(it)
        }

    }

    // Forwards dialog clicks to the hosted fragment
    override fun onDialogClick(type: DialogType?, value: Int) {
        super.onDialogClick(type, value)
        // currentFragment is whatever occupies placeFragmentContainer. Fragments that aren't
        // NDriveBaseFragment don't get the click.
        if (currentFragment is NDriveBaseFragment) {
            (currentFragment as NDriveBaseFragment).onDialogClick(type, value)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a site hit with the fixed screen name every time the activity resumes.
        Nds.site(ndsScreen)
    }

}
