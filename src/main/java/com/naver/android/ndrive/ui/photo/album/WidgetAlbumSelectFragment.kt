/*
 * Lets the user pick one album for the home-screen widget whose id arrives in the fragment
 * arguments, and stores that album in widget preferences when the create button is pressed. The
 * lazily built fetcher loads the albums, and its callback drives the progress indicator, the
 * refresh spinner, the empty view and the error dialog. The adapter reads its rows from that
 * fetcher and sends taps back to onItemClickAction. A hosting activity that implements
 * WidgetConfigureFragmentListener is picked up in onAttach, before the view exists, so it can set
 * the button text and create the widget later.
 */
package com.naver.android.ndrive.ui.photo.album

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ActivityAlbumSelectBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumItemFetcher
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.prefs.WidgetPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.widget.decoration.VerticalSpaceItemDecoration
import com.nhn.android.ndrive.R
import timber.log.Timber

class WidgetAlbumSelectFragment : NDriveBaseFragment() {

    lateinit var binding: ActivityAlbumSelectBinding

    private var widgetConfigureFragmentListener: WidgetConfigureFragmentListener? = null

    private val fetcher: AlbumItemFetcher by lazy { createFetcher() }

    private val adapter: AlbumAdapter by lazy { createAdapter() }

    private val actionbarController: ActionbarController by lazy { createActionbarController() }

    /**
     * Falls back to 0 when there are no arguments or the key is absent.
     */
    private val appwidgetId: Int by lazy { arguments?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0 }

    /**
     * Starts as an empty Album and is replaced on every tap, including a tap that unchecks, so it
     * holds the last tapped album.
     */
    private var album = Album()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let { activity ->
            if (activity is WidgetConfigureFragmentListener) {
                widgetConfigureFragmentListener = activity
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityAlbumSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setupCreateWidgetButton()
    }

    private fun initView() {
        initActionbar()
        setupRecyclerView()
        setupRefreshLayout()
        widgetConfigureFragmentListener?.setCreateWidgetText(binding.createWidget)
    }

    private fun createActionbarController(): ActionbarController {
        // The as-cast throws if the host activity is null or is not a BaseActivity.
        return ActionbarController(activity as BaseActivity, binding.toolbarLayout.toolbar)
    }

    private fun initActionbar() {
        val actionbarController = actionbarController
        actionbarController.setTitle(getString(R.string.album))
        actionbarController.listMode = ListMode.NORMAL

        actionbarController.setLeftButton(ActionbarMenuType.BACK) { view ->
            actionbarController.activity?.onBackPressed()
        }
    }

    private fun createFetcher(): AlbumItemFetcher {
        // Progress starts as soon as the fetcher is first accessed, which happens in
        // setupRecyclerView, and each callback below hides it.
        showProgressDelayed(true)
        return AlbumItemFetcher().apply {
            callback = object : BaseItemFetcher.OnFetchCallback {
                override fun onFetchAllComplete() {
                }

                override fun onFetchComplete() {
                    Timber.d("onFetchComplete() called")

                    hideProgress()
                    binding.refreshLayout.isRefreshing = false

                    adapter.notifyDataSetChanged()
                }

                override fun onCountChange(count: Int) {
                    // A zero count means a finished empty result, so progress and the spinner stop
                    // here and the no-album message is shown.
                    if (count == 0) {
                        hideProgress()
                        binding.refreshLayout.isRefreshing = false
                        binding.emptyView.apply {
                            resetViews()
                            setDrawable(R.drawable.no_images)
                            setText(R.string.photo_album_empty_my_desc)
                        }
                        binding.emptyView.visibility = View.VISIBLE
                    } else {
                        binding.emptyView.visibility = View.GONE
                    }
                }

                override fun onFetchError(httpCode: Int, errorMessage: String?) {
                    hideProgress()
                    binding.refreshLayout.isRefreshing = false
                    // The error view with its retry button appears only while itemCount is
                    // negative; otherwise only the dialog below is shown.
                    if (fetcher.itemCount < 0) {
                        binding.emptyView.setError(httpCode)
                        binding.emptyView.setOnButtonClickListener { view ->
                            showProgressDelayed(true)
                            // Retry asks the fetcher again from index 0, and its callbacks then
                            // hide progress.
                            fetcher.forceFetchCount(0)
                        }
                        binding.emptyView.visibility = View.VISIBLE
                    }

                    showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, httpCode, errorMessage)
                }
            }
        }
    }

    private fun createAdapter(): AlbumAdapter {
        return AlbumAdapter(activity as BaseActivity).apply {

            setOnItemClickListener(object : RecyclerItemClickListener {
                override fun onItemClick(view: View, position: Int) {

                    onItemClickAction(position)
                }

                override fun onItemLongClick(view: View, position: Int): Boolean {
                    return false
                }
            })

            // Sets the widget-picking mode on the adapter after the click listener is attached.
            listMode = ListMode.PHOTO_WIDGET
        }
    }

    private fun setupRecyclerView() {
        adapter.setItemFetcher(fetcher)
        binding.recyclerView.adapter = adapter

        // Adds 9 as vertical spacing between rows; the grid span count then comes from the ALBUM
        // layout type.
        binding.recyclerView.addItemDecoration(VerticalSpaceItemDecoration(activity as BaseActivity, 9))
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.ALBUM)
    }

    private fun setupRefreshLayout() {
        binding.refreshLayout.apply {
            setOnRefreshListener {
                showProgressDelayed(true)
                // Existing items are dropped before a forced reload from index 0.
                fetcher.removeAll()
                fetcher.forceFetchCount(0)
            }
            isEnabled = false
        }
    }

    private fun setupCreateWidgetButton() {
        binding.createWidget.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // The album is written to preferences before the listener is told to create the
                // widget.
                saveSelectedAlbum()
                widgetConfigureFragmentListener?.createWidget()
            }
        }
    }

    private fun saveSelectedAlbum() {
        WidgetPreferences.setAlbum(appwidgetId, album)
    }

    private fun onItemClickAction(position: Int) {
        // Reads the state before the tap. For example, tapping an unchecked album leaves it as the
        // only checked one and enables the button, and tapping the checked one unchecks it and
        // disables the button.
        val isChecked = adapter.isChecked(position)

        binding.createWidget.isEnabled = !isChecked
        // 앨범은 1개만 선택 가능하다.
        fetcher.clearCheckedItems()
        if (!isChecked) {
            // The adapter position is mapped through getItemPosition before the fetcher is
            // indexed, both here and when the album is read below.
            fetcher.setChecked(adapter.getItemPosition(position), true)
        }
        adapter.notifyDataSetChanged()

        album = fetcher.items[adapter.getItemPosition(position)]
    }

    companion object {

        /**
         * Stores the widget id under EXTRA_APPWIDGET_ID so appwidgetId can read it back.
         */
        fun createFragment(appWidgetId: Int): Fragment {
            return WidgetAlbumSelectFragment().apply {
                arguments = Bundle().apply {
                    putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                }
            }
        }
    }

}
