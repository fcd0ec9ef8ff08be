/*
 * Shows a list of items loaded through UploadSelectedViewModel, which the user can narrow with a
 * search box. The content slides in when data first arrives and slides out before the activity
 * closes. onCreateView inflates the binding and then wires the action bar, search box, list and
 * observer before starting the load. Every text edit passes the current text to the view model's
 * setFilter. Each emission of filteredDataList replaces the adapter's data and updates the empty
 * view.
 */
package com.naver.android.ndrive.ui.transfer.uploadPicker

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.FragmentUploadSelectedBinding
import com.naver.android.ndrive.ui.actionbar.ActionBarTheme
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.nhn.android.ndrive.R

class UploadSelectedFragment : NDriveBaseFragment() {

    private lateinit var binding: FragmentUploadSelectedBinding

    private val viewModelDelegate = viewModels<UploadSelectedViewModel>()
    private val viewModel by viewModelDelegate

    /**
     * Lazy because the controller needs the inflated binding's toolbar and the host activity, so
     * it must not be touched before onCreateView assigns binding.
     */
    private val actionbarControllerDelegate = lazy { createActionbarController() }
    private val actionbarController by actionbarControllerDelegate

    private val adapterDelegate = lazy { createAdapter() }
    private val adapter by adapterDelegate

    /**
     * Always consumes the back press. The activity finishes only after the slide-out animation
     * ends.
     */
    override fun onBackPressed(): Boolean {
        hideContentAndFinish()
        return true
    }

    private fun setupActionbar() {
        actionbarController.apply {
            clearMenuContainer()
            theme = ActionBarTheme.SMALL_TITLE

            titleType = ActionbarTitleType.TITLE_ICON
            // Tapping the title or the close button both go through the activity's back handling
            // rather than closing the screen directly.
            setTitle(this@UploadSelectedFragment.title) {
                activity?.onBackPressed()
            }
            setTitleIconWithTextColor(R.drawable.mobile_icon_12_arrowsolid_up)
            setLeftButton(ActionbarMenuType.CLOSE) {
                activity?.onBackPressed()
            }

            listMode = ListMode.NORMAL
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
    }

    private fun setupSearch() {
        binding.keywordInput.apply {
            // The search key only clears focus, which hides the keyboard in the focus listener
            // below. Filtering has already happened on each edit.
            setOnEditorActionListener { textView, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearFocus()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                    /* do nothing */
                }

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    /* do nothing */
                }

                // For example, typing "a" shows the clear button, hides the curtain and calls
                // setFilter("a"). Deleting back to empty hides the clear button and shows the
                // curtain again, whether or not the box has focus.
                override fun afterTextChanged(editable: Editable?) {
                    binding.keywordClear.isVisible = !editable.isNullOrEmpty()
                    binding.curtain.isVisible = editable.isNullOrEmpty()
                    viewModel.setFilter(editable.toString())
                }
            })
            setOnFocusChangeListener { view, hasFocus ->
                binding.curtain.isVisible = hasFocus && binding.keywordInput.editableText.isNullOrEmpty()
                if(!hasFocus) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
                }
            }
        }
        binding.searchIcon.setOnClickListener { binding.keywordInput.clearFocus() }
        binding.keywordClear.apply {
            isVisible = false
            setOnClickListener {
                binding.keywordInput.apply {
                    // Setting null text fires afterTextChanged with empty text, which hides the
                    // clear button and resets the filter before focus and the keyboard return.
                    setText(null)
                    requestFocus()
                }
                val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.keywordInput, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private fun observeData() {
        // The slide-in runs only while content is invisible, so later filter results update the
        // list without replaying the animation.
        viewModel.filteredDataList.observe(viewLifecycleOwner, {
            adapter.setItemData(it)
            binding.emptyView.isVisible = it.isNullOrEmpty()
            hideProgress()
            if(binding.content.isInvisible) {
                showContent()
            }
        })
    }

    private fun loadData2() {
        // The delayed progress indicator is hidden by the first emission observed in observeData.
        showProgressDelayed(true)
        viewModel.loadData(dataLoadType)
    }

    private fun showContent() {
        // If the fragment is detached, nothing is shown.
        val context = context ?: return

        binding.content.isVisible = true
        val slideInAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top)
        binding.content.startAnimation(slideInAnim)
    }

    private fun initViews() {
        setupSearch()
        setupRecyclerView()
    }

    private fun createActionbarController() = ActionbarController(activity as NDriveBaseActivity, binding.toolbar)

    private fun createAdapter() = UploadSelectedAdapter()

    /**
     * Falls back to 7 only when there are no arguments. If arguments exist without this key,
     * Bundle.getInt returns 0.
     */
    private val dataLoadType get() = arguments?.getInt(EXTRA_DATA_LOAD_TYPE) ?: 7

    private val title get() = arguments?.getString("display_name")

    /**
     * If the context is gone, no animation runs and the activity is not finished, yet
     * onBackPressed still reports the press as handled.
     */
    private fun hideContentAndFinish() {
        val context = context ?: return
        val slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top)
        slideOutAnim.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                /*do nothing*/
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Content is hidden and the activity finished only after the slide-out completes,
                // so the animation is visible first.
                binding.content.isInvisible = true
                activity?.finish()
            }

            override fun onAnimationRepeat(animation: Animation?) {
                /*do nothing*/
            }
        })
        binding.content.startAnimation(slideOutAnim)
    }

    /**
     * setupActionbar must come after inflation because it forces the lazy controller, which reads
     * binding.toolbar. observeData is registered before loadData2 so that results are not missed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUploadSelectedBinding.inflate(inflater)
        setupActionbar()
        initViews()
        observeData()
        loadData2()
        return binding.root
    }

    companion object {
        private const val EXTRA_DATA_LOAD_TYPE = "data_load_type"

        /**
         * The keys written here must match those read by title and dataLoadType.
         */
        fun newInstance(title: String?, dataLoadType: Int) = UploadSelectedFragment().apply {
            val args = Bundle()
            args.putString("display_name", title)
            args.putInt(EXTRA_DATA_LOAD_TYPE, dataLoadType)
            arguments = args
        }
    }
}
