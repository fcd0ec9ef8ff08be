/*
 * Hosts one album list chosen by an integer extra and passes activity-level callbacks on to it.
 * Callers launch it through the companion startActivity, which stores the filter type's ordinal.
 * onCreate sets the layout, and showInitialFragment reads that ordinal back to pick the face,
 * place or theme list. The chosen fragment is kept in currentFragment so that activity results and
 * dialog clicks and cancels reach it, and the base class handles dialogs only while no fragment is
 * set.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.naver.android.ndrive.core.databinding.ActivityFilterAlbumListBinding
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.nhn.android.ndrive.R

class FilterAlbumListActivity : NDriveBaseActivity(), FilterAlbumInterface {
    private val screen: String = "PhotoSearch"
    /**
     * Built on first use. findViewById only finds the toolbar once setContentView has run in
     * onCreate, so this must not be read earlier.
     */
    private val baseActionbarController: OverlapActionbarController by lazy {
        OverlapActionbarController(this, binding.root, findViewById(R.id.toolbar))
    }

    /**
     * The same lazily inflated binding is handed to setContentView and to the action bar
     * controller, so both work on one view tree.
     */
    private val binding: ActivityFilterAlbumListBinding by lazy { ActivityFilterAlbumListBinding.inflate(layoutInflater) }
    private var currentFragment: NDriveBaseFragment? = null

    override fun getActionbarController(): OverlapActionbarController {
        return baseActionbarController
    }

    override fun getNdsScreen(): String {
        return screen
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        showInitialFragment()
    }

    private fun showInitialFragment() {
        // Sender and receiver both use the enum ordinal, so the mapping follows the declaration
        // order of FilterAlbumType. A missing extra defaults to THEME, and a null intent or any
        // unmatched value also falls to the theme list. For example, FACE.ordinal gives
        // FaceAlbumListFragment.
        val fragment = when (intent?.getIntExtra(FILTER_TYPE, FilterAlbumInterface.FilterAlbumType.THEME.ordinal)) {
            FilterAlbumInterface.FilterAlbumType.FACE.ordinal -> FaceAlbumListFragment.newInstance()
            FilterAlbumInterface.FilterAlbumType.PLACE.ordinal -> PlaceAlbumListFragment.newInstance(false)
            else -> ThemeAlbumListFragment.newInstance(false)
        }
        // Stored before the commit so that the callbacks below route to this fragment from then
        // on.
        currentFragment = fragment
        supportFragmentManager.beginTransaction().apply {
            // replace leaves only this fragment in fragment_container.
            replace(R.id.fragment_container, fragment)
            commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The fragment sees the result before the base activity does.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDialogCancel(type: DialogType?) {
        // While a fragment is shown, it alone handles the cancel and the base class is skipped.
        if (currentFragment != null) {
            currentFragment?.onDialogCancel(type)
        } else {
            super.onDialogCancel(type)
        }
    }

    override fun onDialogClick(type: DialogType?, which: Int) {
        if (currentFragment != null) {
            currentFragment?.onDialogClick(type, which)
        } else {
            super.onDialogClick(type, which)
        }
    }

    companion object {
        private const val FILTER_TYPE = "filter_type"

        fun startActivity(context: Context?, filterType: FilterAlbumInterface.FilterAlbumType) {
            // A null context makes this a silent no-op.
            if (context == null) return
            val intent = Intent(context, FilterAlbumListActivity::class.java).apply {
                putExtra(FILTER_TYPE, filterType.ordinal)
            }
            context.startActivity(intent)
        }
    }
}
