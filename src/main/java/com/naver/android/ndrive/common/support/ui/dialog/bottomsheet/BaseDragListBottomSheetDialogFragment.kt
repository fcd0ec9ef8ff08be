/*
 * Bottom sheet dialog fragment that shows a titled, reorderable list supplied by a subclass's
 * adapter. When shown, the sheet is forced fully expanded on a transparent background.
 * onCreateView then wires the dialog listeners, fills the title and item count, attaches the
 * adapter and its touch helper to the RecyclerView, and finally calls the subclass's initView.
 * Observers follow the lifecycle through showStatus.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.android.ndrive.core.databinding.FragmentDragListBottomSheetBinding
import com.navercorp.nid.core.R

abstract class BaseDragListBottomSheetDialogFragment() : BottomSheetDialogFragment() {

    enum class ShowStatus {
        SHOW,
        DISMISS,
        CANCEL
    }

    abstract val adapter: BaseDragAndDropAdapter
    abstract fun initView()

    /**
     * Receives SHOW from each onStart, CANCEL when the user cancels and DISMISS when the dialog
     * closes; a cancel also dismisses the dialog, so CANCEL is followed by DISMISS.
     */
    val showStatus = MutableLiveData<ShowStatus>()
    val moveAndPlayItem = MutableLiveData<Pair<Int, Int>>()

    var title: String = ""

    /**
     * Inflated once, on first use in onCreateView, with the fragment's layoutInflater; later reads
     * return the same binding.
     */
    val binding by lazy { createBinding() }

    private fun setupDialogListeners() {
        dialog?.window?.setNavigationBarColor(ContextCompat.getColor(requireContext(), R.color.black))
        // A dialog keeps one listener of each kind, so these replace any set earlier, which is why
        // onDismiss is forwarded by hand below.
        dialog?.setOnCancelListener { showStatus.value = ShowStatus.CANCEL }
        dialog?.setOnDismissListener {
            onDismiss(dialog!!)
            showStatus.value = ShowStatus.DISMISS
        }
    }

    private fun setupRecyclerView() {
        with(binding) {
            recyclerView.adapter = adapter
            adapter.attachItemTouchHelper(recyclerView)
        }
    }

    fun initMenuTitle() {
        with(binding) {
            titleView.text = title
            // The count is read once when the view is created and is not refreshed here when the
            // adapter changes.
            itemCountView.text = adapter.itemCount.toString()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener {
            // The sheet frame is looked up by the Material design_bottom_sheet id; if it is not
            // found, nothing is changed.
            val bottomSheet = (it as BottomSheetDialog).findViewById<FrameLayout>(com.nhn.android.ndrive.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                sheet.setBackgroundColor(context?.getColor(com.nhn.android.ndrive.R.color.transparent) ?: 0)
                BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupDialogListeners()
        // title must be set before the view is created, since it is copied into the view only
        // here.
        initMenuTitle()
        setupRecyclerView()
        initView()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        showStatus.value = ShowStatus.SHOW
    }

    fun showDialog(manager: FragmentManager?) {
        val tag = this.javaClass.name
        manager?.beginTransaction()?.let {
            // Any fragment already added under this class name is removed in the same transaction,
            // so repeated calls leave one instance per class; commitAllowingStateLoss lets the
            // commit go through even after state is saved.
            manager.findFragmentByTag(tag)?.let { fragment -> it.remove(fragment) }
            it.add(this, tag)
            it.commitAllowingStateLoss()
        }
    }

    private fun createBinding(): FragmentDragListBottomSheetBinding {
        return FragmentDragListBottomSheetBinding.inflate(layoutInflater)
    }
}
