/*
 * Shows a full-screen list of selected upload items, which the user can filter with a search
 * keyword and close with a fade-out. onCreateView builds the toolbar, wires up the search box and
 * the list, subscribes to the view model's filtered list, and then asks the view model to load
 * data of the type given in the arguments. A progress indicator stays up until the first list
 * arrives. Each text change is sent to the view model as a filter, and each list it emits replaces
 * the adapter's data. Back presses run a dim-out animation that finishes the activity.
 */
package com.naver.android.ndrive.ui.transfer.upload.pick

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.naver.android.ndrive.R
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.BaseFragment
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType as ActionBarButtonType
import com.naver.android.ndrive.ui.actionbar.ActionbarController as ToolbarActionBar
import com.naver.android.ndrive.ui.actionbar.ActionBarTheme as ToolbarTheme
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType as ToolbarTitleType
import databinding.FragmentUploadSelectedBinding

class UploadSelectedFragment : BaseFragment() {
    private lateinit var binding: FragmentUploadSelectedBinding

    private val viewModel: UploadSelectedViewModel by viewModels()
    /**
     * Lazy because createActionbarController reads binding.toolbar, so it must not be touched
     * before onCreateView inflates the binding; it also casts the activity to NDriveBaseActivity
     * and throws if the host is any other type.
     */
    private val actionbarController: ToolbarActionBar by lazy { createActionbarController(this) }
    private val adapter: UploadSelectedAdapter by lazy { createAdapter() }

    /**
     * Falls back to 7 only when there is no arguments bundle; if the bundle exists but lacks the
     * key, Bundle.getInt returns 0.
     */
    private val dataLoadType: Int get() = arguments?.getInt(EXTRA_DATA_LOAD_TYPE) ?: 7
    private val title: String? get() = arguments?.getString(EXTRA_DISPLAY_NAME)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUploadSelectedBinding.inflate(inflater)

        // Order matters: setupActionBar needs the binding, and the observer is registered before
        // loadData2 starts the load and shows progress.
        setupActionBar()
        initViews()
        initViewModel()
        loadData2()

        return binding.root
    }

    override fun onBackPressed(): Boolean {
        finishWithAnimation()
        return true
    }

    private fun setupActionBar() {
        actionbarController.clearMenuContainer()
        actionbarController.setTheme(ToolbarTheme.SMALL_TITLE)
        actionbarController.setTitleType(ToolbarTitleType.TITLE_ICON)
        actionbarController.setTitle(title) { onTitleClicked(actionbarController, it) }
        actionbarController.setTitleIconWithTextColor(R.drawable.ic_indicator_small)
        actionbarController.setLeftButton(ActionBarButtonType.CLOSE) { onCloseClicked(actionbarController, it) }
        actionbarController.listMode = ListMode.NORMAL
    }

    private fun initViews() {
        setupSearchInput()
        setupRecyclerView()
    }

    private fun setupSearchInput() {
        binding.keywordInput.setOnEditorActionListener(::onEditorAction)
        binding.keywordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Typing "a" shows the clear button, hides the curtain and filters by "a";
                // deleting back to empty reverses both views and filters by the empty text.
                binding.keywordClear.visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
                binding.curtain.visibility = if (s?.isNotEmpty() == true) View.GONE else View.VISIBLE
                viewModel.setFilter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.keywordInput.setOnFocusChangeListener { v, hasFocus ->
            // The curtain covers the list only while the focused search box is still empty
            binding.curtain.visibility =
                if (hasFocus && binding.keywordInput.text?.isEmpty() != false) View.VISIBLE else View.GONE
            // Losing focus hides the soft keyboard using the root view's window token.
            if (!hasFocus) {
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
            }
        }
        // Clearing focus lets the focus listener hide both the keyboard and the curtain.
        binding.searchIcon.setOnClickListener {
            binding.keywordInput.clearFocus()
        }
        binding.keywordClear.visibility = View.GONE
        binding.keywordClear.setOnClickListener {
            // Setting null text fires afterTextChanged with empty text, which hides this button,
            // shows the curtain and resets the filter; the box then regains focus and the keyboard
            // is reopened.
            binding.keywordInput.setText(null)
            binding.keywordInput.requestFocus()
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.keywordInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
    }

    private fun initViewModel() {
        viewModel.filteredDataList.observe(viewLifecycleOwner) { onFilteredDataChanged(this, it) }
    }

    private fun loadData2() {
        showProgress(true)
        viewModel.loadData(dataLoadType)
    }

    /**
     * Without a context nothing animates and the activity stays open, even though onBackPressed
     * has already reported the press as handled.
     */
    private fun finishWithAnimation() {
        context?.let {
            val animation = AnimationUtils.loadAnimation(it, R.anim.dim_out)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Leaves the content invisible after the fade, so it does not reappear before
                    // the activity closes.
                    binding.content.visibility = View.INVISIBLE
                    activity?.finish()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            binding.content.startAnimation(animation)
        }
    }

    private fun showContent() {
        context?.let {
            binding.content.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(it, R.anim.dim_in)
            binding.content.startAnimation(animation)
        }
    }

    private fun onTitleClicked(c: ToolbarActionBar, v: View) {
        // Goes through the activity's back handling rather than finishing directly.
        c.activity?.onBackPressed()
    }

    private fun onCloseClicked(c: ToolbarActionBar, v: View) {
        c.activity?.onBackPressed()
    }

    companion object {
        private const val EXTRA_DISPLAY_NAME = "display_name"
        private const val EXTRA_DATA_LOAD_TYPE = "data_load_type"

        /**
         * Both values are stored in the arguments so the dataLoadType and title getters can read
         * them back after the fragment is recreated.
         */
        fun newInstance(displayName: String?, dataLoadType: Int): UploadSelectedFragment {
            val fragment = UploadSelectedFragment()
            val args = Bundle().apply {
                putString(EXTRA_DISPLAY_NAME, displayName)
                putInt(EXTRA_DATA_LOAD_TYPE, dataLoadType)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * The keyboard's search action clears focus, and the focus listener then hides the
         * keyboard; any other action returns false so default handling proceeds.
         */
        private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                v.clearFocus()
                return true
            }
            return false
        }

        private fun onFilteredDataChanged(f: UploadSelectedFragment, filteredItems: List<UploadSelectedItemData?>?) {
            // A null or empty list shows the empty view. Progress is hidden on every emission, and
            // the content fades in only while it is INVISIBLE; VISIBLE or GONE content is left as
            // it is.
            f.adapter.setItemData(filteredItems)
            f.binding.emptyView.visibility =
                if (filteredItems?.isNotEmpty() == true) View.GONE else View.VISIBLE
            f.hideProgress()
            if (f.binding.content.visibility == View.INVISIBLE) {
                f.showContent()
            }
        }

        private fun createActionbarController(f: UploadSelectedFragment): ToolbarActionBar {
            val activity = f.activity as NDriveBaseActivity
            val toolbar = f.binding.toolbar
            return ToolbarActionBar(activity, toolbar)
        }

        private fun createAdapter(): UploadSelectedAdapter {
            return UploadSelectedAdapter()
        }
    }
}
