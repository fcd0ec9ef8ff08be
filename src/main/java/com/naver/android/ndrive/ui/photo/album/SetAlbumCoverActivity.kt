/*
 * Shows the photos of one album in a three-column grid and returns the photo the user taps as the
 * album's new cover. Callers start it with the album in the intent extras. onCreate shows a
 * spinner, builds the view model from that album, then wires up the action bar and the grid.
 * Creating the grid adapter starts the view model's fetch. The three LiveData observers redraw the
 * grid and hide the spinner. A tap finishes with RESULT_OK and the chosen file index; back, or a
 * missing album, finishes with RESULT_CANCELED.
 */
package com.naver.android.ndrive.ui.photo.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.core.databinding.SetAlbumCoverActivityBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumGridAdapter
import com.nhn.android.ndrive.R

class SetAlbumCoverActivity : NDriveBaseActivity() {

    lateinit var binding: SetAlbumCoverActivityBinding
    private lateinit var viewModel: SetAlbumCoverViewModel

    /**
     * The lazy lookup of R.id.toolbar only works after setContentView, so its first use in
     * setupActionbar has to come after the layout is inflated.
     */
    val actionbarController: ActionbarController by lazy { createActionbarController(this) }

    private fun setupActionbar() = with(actionbarController) {
        setTitle(getString(R.string.title_selectcover))
        setLeftButton(ActionbarMenuType.BACK) { finishWithCancel(this@SetAlbumCoverActivity, it) }
    }

    private fun setupRecyclerView() = with(binding.gridRecyclerView) {
        // The fast-scroll view needs both the grid and the grid's scroll events, which the next
        // steps supply.
        binding.fastScrollView.recyclerView = binding.gridRecyclerView

        itemAnimator = null
        addOnScrollListener(binding.fastScrollView.scrollListener)
        // Reading the lazy adapter here builds it, and building it starts the fetch, so viewModel
        // must already be set when this runs.
        adapter = this@SetAlbumCoverActivity.userAlbumGridAdapter
        layoutManager = GridLayoutManager(context, 3)
    }

    private fun initViewModel() {
        // Without an album there is nothing to fetch, so the screen cancels at once; viewModel
        // then stays uninitialized, and onCreate skips the later steps that read that lateinit
        // property.
        val album = intent.getParcelableExtra<Album>(UserAlbumActivity.EXTRA_KEY_ALBUM)
        if (album == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        viewModel = ViewModelProvider(this, SetAlbumCoverViewModelFactory(album))[SetAlbumCoverViewModel::class.java]
    }

    /**
     * Building this adapter reads viewModel.fetcher, so touching it before initViewModel succeeds
     * would throw UninitializedPropertyAccessException.
     */
    private val userAlbumGridAdapter: UserAlbumGridAdapter by lazy { createUserAlbumGridAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SetAlbumCoverActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The spinner stays up until the first complete, count-change or error event reaches one
        // of the refresh functions.
        showProgress()

        initViewModel()
        if (!::viewModel.isInitialized) return

        setupActionbar()
        setupRecyclerView()

        // The fetch has already started, but postValue delivers on the main thread after onCreate
        // returns, and LiveData hands its latest value to an observer added later, so an early
        // result still reaches the grid.
        observeViewModel()
    }

    private fun observeViewModel() = with(viewModel) {
        fetcherOnComplete.observe(this@SetAlbumCoverActivity) { refreshGridOnFetchComplete(this@SetAlbumCoverActivity, it) }
        fetcherOnCountChange.observe(this@SetAlbumCoverActivity) { refreshGridOnCountChange(this@SetAlbumCoverActivity) }
        onFetchError.observe(this@SetAlbumCoverActivity) {
            refreshGridOnFetchError(this@SetAlbumCoverActivity)
        }
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    companion object {

        /**
         * Result extra key; the value is the chosen photo's file index as a Long.
         */
        const val ALBUM_COVER_IDX = "album_cover_idx"

        /**
         * Callers match this code in onActivityResult to pick out the cover result.
         */
        const val SET_ALBUM_COVER_REQUEST_CODE = 1109

        private fun createActionbarController(activity: SetAlbumCoverActivity) =
            ActionbarController(activity, activity.findViewById<Toolbar>(R.id.toolbar))

        private fun finishWithCancel(activity: SetAlbumCoverActivity, v: View) = with(activity) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        /**
         * @see [com.naver.android.ndrive.ui.photo.album.user.UserAlbumGridAdapter]
         */
        private fun refreshGridOnFetchComplete(activity: SetAlbumCoverActivity, u: Unit?) {
            activity.userAlbumGridAdapter.notifyDataSetChanged()
            activity.hideProgress()
        }

        /**
         * The error code and description in the posted pair are not read; the screen only redraws
         * what has loaded and drops the spinner.
         */
        private fun refreshGridOnFetchError(activity: SetAlbumCoverActivity) {
            activity.userAlbumGridAdapter.notifyDataSetChanged()
            activity.hideProgress()
        }

        private fun refreshGridOnCountChange(activity: SetAlbumCoverActivity) {
            activity.userAlbumGridAdapter.notifyDataSetChanged()
            activity.hideProgress()
        }

        private fun createUserAlbumGridAdapter(activity: SetAlbumCoverActivity) =
            UserAlbumGridAdapter(activity, activity.viewModel.fetcher).apply {
                itemClickListener = object : RecyclerItemClickListener {
                    override fun onItemClick(v: View, position: Int) {
                        val selected = activity.viewModel.fetcher.getItem(position)
                        // If the item at the tapped position is not loaded, or has no fileIdx, the
                        // result carries 0L as the cover index.
                        val coverIdx = selected?.fileIdx ?: 0L
                        val data = Intent().putExtra(ALBUM_COVER_IDX, coverIdx)
                        activity.setResult(Activity.RESULT_OK, data)
                        activity.finish()
                    }

                    override fun onItemLongClick(v: View, position: Int): Boolean {
                        // Returning true consumes the long press, so it does nothing here.
                        return true
                    }
                }
                with(activity.viewModel) {
                    // The fetch starts as a side effect of creating the adapter, the first time
                    // the lazy property is read.
                    initFetch(activity)
                }
            }

        /**
         * If albumInfo is null, the extra reads back as null, and the started screen cancels at
         * once with RESULT_CANCELED.
         */
        fun startSetAlbumCoverActivityForResult(activity: Activity, albumInfo: Album?) = activity.run {
            val intent = Intent(this, SetAlbumCoverActivity::class.java)
            intent.putExtra(UserAlbumActivity.EXTRA_KEY_ALBUM, albumInfo)
            startActivityForResult(intent, SET_ALBUM_COVER_REQUEST_CODE)
        }

        fun startSetAlbumCoverActivityForResult(fragment: Fragment, albumInfo: Album?) {
            val intent = Intent(fragment.context, SetAlbumCoverActivity::class.java)
            intent.putExtra(UserAlbumActivity.EXTRA_KEY_ALBUM, albumInfo)
            fragment.startActivityForResult(intent, SET_ALBUM_COVER_REQUEST_CODE)
        }
    }
}
