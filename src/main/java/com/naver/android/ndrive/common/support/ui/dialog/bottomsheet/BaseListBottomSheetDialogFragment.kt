/*
 * Bottom sheet dialog fragment that lists the menu entries a subclass puts in bottomListMenuList,
 * greys out those in disabledBottomListMenuSet and reports the one tapped. onCreate picks a
 * fullscreen or normal transparent theme, and the dialog expands itself fully once shown. onStart
 * then publishes SHOW, sets up the navigation bar, hooks the click observer and dialog listeners,
 * and builds the title and list. A tap sets clickResult, whose own observer dismisses the sheet,
 * so outside observers see the chosen type and then DISMISS in showStatus.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.android.ndrive.common.support.utils.extensions.isFullscreen
import com.naver.android.ndrive.core.databinding.TaskBottomSheetFragmentBinding
import com.naver.android.ndrive.ui.SystemBarUtils
import com.nhn.android.ndrive.R

abstract class BaseListBottomSheetDialogFragment() : BottomSheetDialogFragment() {

    enum class ShowStatus {
        SHOW,
        DISMISS,
        CANCEL
    }

    /**
     * Holds the last tapped menu type; it is set only from the list's click callback.
     */
    val clickResult = MutableLiveData<BottomListMenuType>()
    val showStatus = MutableLiveData<ShowStatus>()

    /**
     * Passed to the adapter as-is, so entries must be added before onStart builds the list.
     */
    protected val bottomListMenuList: ArrayList<BottomListMenuType> = arrayListOf()
    protected val disabledBottomListMenuSet: HashSet<BottomListMenuType> = hashSetOf()

    val binding by lazy { createBinding() }

    fun isMenuEmpty() = bottomListMenuList.isEmpty()

    private fun setupObservers() {
        // Tied to viewLifecycleOwner, so the observer is removed when the fragment's view is
        // destroyed.
        clickResult.observe(viewLifecycleOwner) {
            onObservedMenuClick(it)
        }

        // These replace the dialog's existing listeners; onDismiss is forwarded by hand so the
        // fragment still learns of the close, and a cancel yields CANCEL followed by DISMISS.
        dialog?.setOnCancelListener { showStatus.value = ShowStatus.CANCEL }
        dialog?.setOnDismissListener {
            onDismiss(dialog!!)
            showStatus.value = ShowStatus.DISMISS
        }
    }

    private fun initNavigationBarColor() {
        dialog?.window?.let { window ->
            SystemBarUtils.initNavigationBar(window, context)
        }
    }

    protected open fun initMenuTitle() {
        with(binding) {
            // Default hides the title row; subclasses override this to show one.
            titleLayout.root.visibility = View.GONE
        }
    }

    protected open fun setupMenuList() {
        with(binding) {
            // A new adapter is built on every onStart, so a restart picks up the current contents
            // of both menu collections.
            menuContainer.adapter = BottomListMenuAdapter(
                menuList = bottomListMenuList,
                disabledMenuSet = disabledBottomListMenuSet,
                itemClickListener = {
                    onMenuItemClick(it)
                }
            )
            menuContainer.layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            if (activity.isFullscreen)
                R.style.TransparentBottomSheetDialogTheme_Fullscreen
            else
                R.style.TransparentBottomSheetDialogTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener {
            expandBottomSheet(it)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * Every step below runs on each start of the fragment, after the dialog and view both exist.
     */
    override fun onStart() {
        super.onStart()
        showStatus.value = ShowStatus.SHOW
        initNavigationBarColor()
        setupObservers()
        initMenuTitle()
        setupMenuList()
    }

    private fun onObservedMenuClick(type: BottomListMenuType) {
        // The chosen type is not used here; dismissing closes the sheet, and the dismiss listener
        // then reports DISMISS.
        dismiss()
    }

    private fun onMenuItemClick(type: BottomListMenuType) {
        clickResult.value = type
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // The sheet frame is looked up by the Material design_bottom_sheet id; if it is missing,
        // the sheet is left in its default state.
        val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(com.nhn.android.ndrive.R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun showDialog(manager: FragmentManager?) {
        val tag = this.javaClass.name
        manager?.beginTransaction()?.let {
            // Removes any fragment already under this class name in the same transaction, leaving
            // one instance per class; the commit is allowed even after state is saved.
            manager.findFragmentByTag(tag)?.let { fragment -> it.remove(fragment) }
            it.add(this, tag)
            it.commitAllowingStateLoss()
        }
    }

    private fun createBinding(): TaskBottomSheetFragmentBinding {
        return TaskBottomSheetFragmentBinding.inflate(layoutInflater)
    }
}
