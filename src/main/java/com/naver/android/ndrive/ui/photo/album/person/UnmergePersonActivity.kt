/*
 * Screen for splitting selected faces away from one person. The person id arrives as a String
 * extra and is parsed to a Long. FaceAlbumListViewModel then loads that person's face hashes into
 * a grid that is always in edit mode. Taps toggle one item and a long press starts drag selection,
 * and both paths refresh the enabled state of the unmerge text. Pressing it sends the checked
 * values to the view model. Its onFinish result closes with RESULT_OK and a "refresh" extra, while
 * onFail shows an error toast and closes with RESULT_CANCELED.
 */
package com.naver.android.ndrive.ui.photo.album.person

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.core.databinding.UnmergePersonActivityBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.album.filter.FaceAlbumListAdapter
import com.naver.android.ndrive.ui.photo.album.filter.FaceAlbumListViewModel
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R

class UnmergePersonActivity : NDriveBaseActivity() {

    companion object {
        /**
         * Callers pass the id as a String; initData converts it with toLong before any request is
         * made.
         */
        fun createIntent(activity: Activity, personId: String): Intent {
            return Intent(activity, UnmergePersonActivity::class.java)
                .apply {
                    putExtra(EXTRA_PERSON_ID, personId)
                }
        }

        const val EXTRA_PERSON_ID = "extra_person_id"
    }

    private lateinit var binding: UnmergePersonActivityBinding
    /**
     * Lazy so the toolbar lookup happens after setContentView has attached the inflated layout.
     */
    private val actionbarController by lazy { ActionbarController(this, findViewById<Toolbar>(R.id.toolbar)) }
    private val viewModel by viewModels<FaceAlbumListViewModel>()
    /**
     * Stays 0 when the intent has no EXTRA_PERSON_ID, and that 0 is what getFaceHashes and
     * unMergePerson then receive.
     */
    private var personId = 0L
    private val adapter by lazy { FaceAlbumListAdapter(this) }

    /**
     * Lazy because it reads binding, which only exists after onCreate inflates it; first use is in
     * setupRecyclerView.
     */
    private val dragSelectTouchListener by lazy {
        GestureDragSelectTouchListener.create(binding.unmergeRecyclerView, object : DragSelectReceiver {
            override fun getItemCount(): Int {
                return adapter.itemCount
            }

            // Every index counts as selectable whenever the adapter is in edit mode, which
            // setupRecyclerView turns on.
            override fun isIndexSelectable(index: Int): Boolean {
                return adapter.isEditMode
            }

            override fun isSelected(index: Int): Boolean {
                return adapter.isChecked(index)
            }

            override fun setSelected(index: Int, selected: Boolean) {
                adapter.setChecked(index, selected)
                // Drag changes bypass the click path, so the button state is refreshed here too.
                updateUnmergeButton()
            }
        })
    }

    private fun setupActionbar() {
        actionbarController.setTitle(getString(R.string.people_divide))
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
            finish()
        }
    }

    private fun observeViewModel4() {
        viewModel.isLoading.observe(this) {
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        viewModel.onFail.observe(this) {
            viewModel.isLoading.value = false
            // A null error code is reported as -1.
            showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it ?: -1)
            setResult(RESULT_CANCELED)
            finish()
        }

        viewModel.onFinish.observe(this) {
            viewModel.isLoading.value = false
            ToastUtils.toast(R.string.people_divide_complete, 0)
            // The "refresh" extra tells the caller its person data changed.
            setResult(RESULT_OK, Intent().putExtra("refresh", true))
            finish()
        }
    }

    private fun setupRecyclerView() {
        adapter.isEditMode = true
        // Each emission replaces the whole list and redraws every row.
        viewModel.faceHashesItems.observe(this) { items ->
            adapter.items = items
            adapter.notifyDataSetChanged()
        }

        adapter.onItemClickEvent.observe(this) {
            adapter.toggleChecked(it)
            updateUnmergeButton()
        }
        adapter.onItemLongClickEvent.observe(this) {
            // The pair's first value is the index where drag selection starts.
            dragSelectTouchListener.setIsActive(true, it.first)
        }
        binding.unmergeRecyclerView.adapter = adapter
        binding.unmergeRecyclerView.addOnItemTouchListener(dragSelectTouchListener)
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.unmergeRecyclerView, ReactiveGridType.ALBUM)
    }

    private fun updateUnmergeButton() {
        val size = adapter.checkedItems.size
        // For example, 0 checked items leaves it disabled and 3 enable it, so an empty unmerge
        // cannot be sent.
        binding.unmergeText.isEnabled = size > 0
    }
    
    private fun initData() {
        intent?.let {
            it.getStringExtra(EXTRA_PERSON_ID)?.let { personId ->
                this@UnmergePersonActivity.personId = personId.toLong()
            }
        }
        // Runs after the id is parsed, so the load uses the extra's value or 0.
        viewModel.getFaceHashes(personId)
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UnmergePersonActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionbar()
        initData()
        // Observers are registered after the load is requested; LiveData still hands over the
        // latest value once this activity becomes active.
        observeViewModel4()
        setupRecyclerView()

        binding.unmergeText.setOnClickListener {
            unmergeSelectedPersons()
        }
    }

    private fun unmergeSelectedPersons() {
        // Sends the value of every checked entry along with the person id.
        viewModel.unMergePerson(personId, adapter.checkedItems.map { it.value })
    }
}
