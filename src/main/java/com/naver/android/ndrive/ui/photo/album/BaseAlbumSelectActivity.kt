/*
 * Base screen for choosing albums from a grid. onCreate inflates the layout and then calls the
 * subclass hooks initActionbar, initData and initViews, in that order; initViews ends in
 * initAdapter. The AlbumItemFetcher is built and handed to the adapter only after the base work
 * reports done. From then on, its callbacks drive the progress indicator, the refresh spinner, the
 * empty/error view and adapter redraws. Drag-selection gestures on the recycler view reach the
 * subclass through onItemClickAction.
 */
package com.naver.android.ndrive.ui.photo.album

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.core.databinding.ActivityAlbumSelectBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumItemFetcher
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import timber.log.Timber

abstract class BaseAlbumSelectActivity : NDriveBaseActivity() {

    /**
     * Drag selection calls this with isChecked set to true for each index it selects or unselects.
     */
    abstract fun onItemClickAction(position: Int, isChecked: Boolean)
    abstract fun initData()
    abstract fun initActionbar()
    abstract fun initAdapter()

    /**
     * This is assigned in onCreate before any hook runs, and both lazy properties below read it,
     * so neither may be touched earlier.
     */
    lateinit var binding: ActivityAlbumSelectBinding
    var fetcher: AlbumItemFetcher? = null
    /**
     * The first access both builds the listener and attaches it to the recycler view.
     */
    val dragSelectTouchListener: GestureDragSelectTouchListener by lazy { createDragSelectTouchListener(this) }
    /**
     * This looks up the toolbar in the inflated content, so the first access must come after
     * setContentView.
     */
    val actionbarController: ActionbarController by lazy { createActionbarController(this) }
    var adapter: AlbumAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActionbar()
        initData()
        initViews()
    }

    /**
     * The fetcher is created only here, so until base work succeeds, fetcher stays null and the
     * refresh and retry actions do nothing.
     */
    override fun onBaseWorkDone() {
        setupFetcher()
    }

    override fun onBaseWorkFailed() {
    }

    private fun createActionbarController(activity: BaseAlbumSelectActivity): ActionbarController {
        return ActionbarController(activity, activity.findViewById<Toolbar>(R.id.toolbar))
    }

    private fun createDragSelectTouchListener(activity: BaseAlbumSelectActivity): GestureDragSelectTouchListener {
        return GestureDragSelectTouchListener.create(activity.binding.recyclerView, object : DragSelectReceiver {
            // A null adapter reports zero items, so no drag selection can start.
            override fun getItemCount(): Int = activity.adapter?.itemCount ?: 0

            // An index is selectable only if the adapter holds an item there and the list is not
            // in normal mode; a null adapter gives false.
            override fun isIndexSelectable(index: Int): Boolean {
                // 아이템이 없으면 선택불가
                activity.adapter?.getItem(index) ?: return false

                // 앨범 리스트가 일반상태일 경우 드래그 선택 불가
                return activity.adapter?.listMode?.isNormalMode?.not() ?: false
            }

            override fun isSelected(index: Int): Boolean = activity.adapter?.isChecked(index) ?: false

            override fun setSelected(index: Int, selected: Boolean) {
                activity.onItemClickAction(index, true)
            }
        }).apply {
            activity.binding.recyclerView.addOnItemTouchListener(this)
        }
    }

    private fun setupFetcher() {
        fetcher = AlbumItemFetcher().apply {
            setCallback(object : BaseItemFetcher.OnFetchCallback {
                // Any count update hides the empty view, including a count of zero.
                override fun onCountChange(countInfo: Int) {
                    binding.emptyView.visibility = View.GONE
                }

                override fun onFetchComplete() {
                    Timber.d("onFetchComplete() called")
                    hideProgress()
                    binding.refreshLayout.isRefreshing = false

                    // The whole list is redrawn after each completed fetch.
                    adapter?.notifyDataSetChanged()
                }

                override fun onFetchError(code: Int, message: String?) {
                    hideProgress()
                    binding.refreshLayout.isRefreshing = false
                    // The empty/error view with a retry button appears only when the fetcher's
                    // item count is below zero, and a null fetcher counts as 0. The error dialog
                    // below is shown in every case.
                    if ((fetcher?.itemCount ?: 0) < 0) {
                        binding.emptyView.apply {
                            setError(code)
                            setOnButtonClickListener {
                                showProgress()

                                fetcher?.run {
                                    forceFetchCount(0)
                                }
                            }
                            visibility = View.VISIBLE
                        }
                    }
                    showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, code, message)
                }

                override fun onFetchAllComplete() {
                }
            })
        }
        // If initAdapter left adapter null, the fetcher is created but not attached to any
        // adapter.
        adapter?.setItemFetcher(fetcher)
    }

    private fun initViews() {
        binding.recyclerView.run {
            // The column count comes from the album grid type.
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(this, ReactiveGridType.ALBUM)
        }
        binding.refreshLayout.apply {
            setOnRefreshListener {
                // A refresh clears all loaded items before forcing a new count fetch.
                fetcher?.run {
                    showProgress()
                    removeAll()
                    forceFetchCount(0)
                }
            }
            // The refresh listener is registered, but the gesture stays disabled until a subclass
            // sets isEnabled to true.
            isEnabled = false
        }

        initAdapter()
    }
}
