/*
 * Runs the cover text editing menu: a title input and, for title covers only, a date input whose
 * text and colour feed a preview of the cover. onCreateView inflates the binding, then
 * onActivityCreated builds a CoverTextViewModel and calls setUI, so the binding must exist before
 * the view model is wired to it. Each text or colour edit goes first to CoverTextViewModel and
 * then pushes its tempCoverInfo to the activity-scoped PreviewViewModel. setUI switches the window
 * to adjust-resize mode and onDestroyView restores the saved mode. A LayoutResizer listener is
 * added in onResume and removed in onPause, and its layout is restored when the view is destroyed.
 */
package com.navercorp.android.videoeditor.menu.covermenu.text

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.FragmentCoverTextBinding
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.menu.covermenu.CoverInfo
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.preview.PreviewViewModel
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videoeditor.utils.getGlobalViewModel

/**
 * Acts as a MenuBaseFragment: the host calls cancel, confirm and getOriginalSegment, and each of
 * them delegates to the fragment's own CoverTextViewModel.
 */
class CoverTextFragment : Fragment(), MenuBaseFragment {
    private lateinit var binding: FragmentCoverTextBinding
    private lateinit var viewModel: CoverTextViewModel
    /**
     * Taken from the activity's ViewModelProvider, so this is the activity-scoped instance rather
     * than one owned by the fragment; being lazy, requireActivity only runs on first use.
     */
    private val previewViewModel: PreviewViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PreviewViewModel::class.java)
    }
    /**
     * True when the root view's stable top inset is zero; read once, on the first access in
     * initLayoutResizer, and cached, so later inset changes are not seen.
     */
    private val hasNotch: Boolean by lazy {
        binding.root.rootWindowInsets.stableInsetTop == 0
    }
    private lateinit var layoutResizer: LayoutResizer
    /**
     * Captured in setUI before the mode is switched to adjust-resize, and written back in
     * onDestroyView.
     */
    private var originalSoftInputMode: Int = 0

    override fun getOriginalSegment(): VideoSegment = viewModel.originVideoSegment

    /**
     * Passed to CoverTextViewModel as its close callback. For a title cover the current widget
     * values are written back and the preview's cover segment is refreshed; for any other cover
     * the cover preview is only hidden.
     */
    private fun onClose(isTitleCover: Boolean) {
        if (isTitleCover) {
            applyInputsToViewModel()
            previewViewModel.updateCoverSegment()
        } else {
            previewViewModel.showCoverPreview(false)
        }

        // close keyboard
        activity?.currentFocus?.run {
            if (this !is EditText) {
                return@run
            }
            val inputMethodManager =
                this@CoverTextFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // Flags of 0 hide the keyboard whether it was shown implicitly or explicitly.
            inputMethodManager?.hideSoftInputFromWindow(
                windowToken,
                0
            )
        }
    }

    /**
     * When the activity is null or finishing, layoutResizer stays uninitialized, which is why
     * onPause, onResume and onDestroyView check isInitialized first.
     */
    private fun initLayoutResizer() {
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            // Expects the host activity's layout to contain R.id.root_layout; the !! throws if it
            // is missing.
            val rootLayout = activity.findViewById<ViewGroup>(R.id.root_layout)!!
            layoutResizer = LayoutResizer(rootLayout, hasNotch)
        }
    }

    /**
     * The title input uses the default isDirty = true, while the date input passes false; either
     * way the preview is redrawn from the view model's tempCoverInfo straight afterwards.
     */
    private fun updateCoverText(text: String, isDirty: Boolean = true) {
        viewModel.setCoverText(text, isDirty)
        previewViewModel.updateCoverPreview(viewModel.tempCoverInfo, true)
    }

    private fun updateCoverTextColor(@ColorInt color: Int, isDirty: Boolean = true) {
        viewModel.setCoverTextColor(color, isDirty)
        previewViewModel.updateCoverPreview(viewModel.tempCoverInfo, true)
    }

    /**
     * Fills the inputs from a CoverInfo. A cover that is not dirty shows the style's default
     * string and the default sub text instead of its stored text, so an untouched cover shows
     * defaults rather than empty fields.
     */
    private fun bindCoverInfo(cover: CoverInfo) {
        with(binding) {
            layoutCoverInputTitle.updateInputColor(cover.mainTextColor)
            if (cover.isDirty) {
                layoutCoverInputTitle.inputText = cover.mainText
            } else {
                layoutCoverInputTitle.inputText = getString(cover.style.defaultStr)
            }
            // Also pushes the preview and marks the main colour as dirty; the date colour below
            // passes false, as the date listeners do.
            updateCoverTextColor(cover.mainTextColor)
            layoutCoverInputTitle.requestEditTextCursor(false)

            // Only title covers have a visible date input, so its text and colour are bound only
            // in that case.
            if (viewModel.isTitleCover.value) {
                layoutCoverInputDate.updateInputColor(cover.subTextColor)
                if (cover.isDirty) {
                    layoutCoverInputDate.inputText = cover.subText
                } else {
                    layoutCoverInputDate.inputText = CoverInfo.createDefaultSubText(requireContext())
                }
                updateCoverTextColor(cover.subTextColor, false)
            }
        }
    }

    /**
     * Called each time isTitleCover emits. An ending cover reuses the title input with ending
     * labels, a 20-character limit and a Done action, and hides the date input. A title cover
     * shows the date input and wires it to the same update path with isDirty = false.
     */
    private fun setInputUI(isTitleCover: Boolean) {
        with(binding) {
            if (!isTitleCover) {
                layoutCoverInputTitle.apply {
                    this.setInputTitle(R.string.cover_text_ending)
                    this.setInputDesc(R.string.cover_text_date_desc)
                    this.setInputMaxLength(20)
                    this.setImeOptions(EditorInfo.IME_ACTION_DONE)
                }

                layoutCoverInputDate.visibility = View.GONE
            } else {
                layoutCoverInputDate.apply {
                    this.visibility = View.VISIBLE
                    this.setOnTextChanged {
                        updateCoverText(it.toString(), false)
                    }
                    this.setOnTextColorChanged {
                        updateCoverTextColor(it, false)
                        // isText = false selects the date-colour click codes in sendColorLog.
                        sendColorLog(isTitleCover, this.context, it, false)
                    }
                    this.setColorPickerClickedListener {
                        VideoEditorNClicks.CODE_TCMTXTDCL.send()
                    }
                    setEditTextFocusListener {
                        if (it) VideoEditorNClicks.CODE_TCMTXT_DATE.send()
                    }
                }
            }

            layoutCoverInputTitle.apply {
                this.setOnTextChanged {
                    updateCoverText(it.toString())
                }
                this.setOnTextColorChanged {
                    updateCoverTextColor(it)
                    sendColorLog(isTitleCover, this.context, it)
                }
                // Pressing the editor action on the title moves the cursor to the date input; for
                // an ending cover that input is GONE.
                this.setOnEditorActionListener { _ ->
                    binding.layoutCoverInputDate.requestEditTextCursor()
                }

                this.setColorPickerClickedListener {
                    // The title colour picker sends a different click code for title and ending
                    // covers.
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL.send()
                    }
                }

                // Click codes are sent only when focus is gained, not when it is lost.
                this.setEditTextFocusListener { isFocused ->
                    if (isFocused) {
                        if (isTitleCover) {
                            VideoEditorNClicks.CODE_TCMTXT_TITLE.send()
                        } else {
                            VideoEditorNClicks.CODE_ECMTXT_TITLE.send()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one click code for a chosen palette colour. Each branch resolves its colour resource
     * on every call and compares it with the given int; the first equal branch wins, and a colour
     * matching no branch sends nothing. isText false picks the date code whatever isTitleCover is;
     * otherwise isTitleCover picks the title-cover or ending-cover code. For example, a colour
     * equal to R.color.color_000000 with isText true and isTitleCover false sends
     * CODE_ECMTXTTCL_X000000.
     */
    @Suppress("ComplexMethod")
    private fun sendColorLog(isTitleCover: Boolean, context: Context, color: Int, isText: Boolean = true) {
        when (color) {
            ContextCompat.getColor(context, R.color.color_ffffff) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XFFFFFF.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XFFFFFF.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XFFFFFF.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_000000) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_X000000.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_X000000.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_X000000.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_1e71d8) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_X1E71D8.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_X1E71D8.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_X1E71D8.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_6fd96f) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_X6FD96F.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_X6FD96F.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_X6FD96F.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_fff255) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XFFF255.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XFFF255.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XFFF255.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_fd8d31) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XFD8D31.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XFD8D31.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XFD8D31.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_ff4d4d) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XFF4D4D.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XFF4D4D.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XFF4D4D.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_d4416e) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XD4416E.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XD4416E.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XD4416E.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_aa00e0) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XAA00E0.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XAA00E0.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XAA00E0.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_a1595d) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XA1595D.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XA1595D.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XA1595D.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_ffafbb) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XFFAFBB.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XFFAFBB.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XFFAFBB.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_fec8a9) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XFEC8A9.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XFEC8A9.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XFEC8A9.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_d7d29e) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XD7D29E.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XD7D29E.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XD7D29E.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_e0be55) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XE0BE55.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XE0BE55.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XE0BE55.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_b16c35) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XB16C35.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XB16C35.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XB16C35.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_ad442b) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XAD442B.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XAD442B.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XAD442B.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_293f70) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_X293F70.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_X293F70.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_X293F70.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_18572b) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_X18572B.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_X18572B.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_X18572B.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_009991) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_X009991.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_X009991.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_X009991.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_71c5d6) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_X71C5D6.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_X71C5D6.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_X71C5D6.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_c5c9f0) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XC5C9F0.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XC5C9F0.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XC5C9F0.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_6d8995) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_X6D8995.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_X6D8995.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_X6D8995.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_465056) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_X465056.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_X465056.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_X465056.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_c8c8c8) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XC8C8C8.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XC8C8C8.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XC8C8C8.send()
                }
            }
            ContextCompat.getColor(context, R.color.color_efefef) -> {
                if (isText) {
                    if (isTitleCover) {
                        VideoEditorNClicks.CODE_TCMTXTTCL_XEFEFEF.send()
                    } else {
                        VideoEditorNClicks.CODE_ECMTXTTCL_XEFEFEF.send()
                    }
                } else {
                    VideoEditorNClicks.CODE_TCMTXTDCL_XEFEFEF.send()
                }
            }
        }
    }

    /**
     * Order matters here: the current soft-input mode is saved before it is replaced, and the
     * resizer is built before onResume adds its listener.
     */
    private fun setUI() {
        // requireActivity throws if the fragment is detached, so this runs only from
        // onActivityCreated, where the activity is present.
        originalSoftInputMode = requireActivity().window.attributes.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        initLayoutResizer()
        viewModel.apply {
            // Both observers are tied to viewLifecycleOwner, so they stop when the view is
            // destroyed, and they skip null values.
            isTitleCover.observe(viewLifecycleOwner) {
                it?.run(::setInputUI)
            }
            cover.observe(viewLifecycleOwner) {
                it?.run(::bindCoverInfo)
            }
        }
        // The cover preview is shown here and hidden again by onClose for ending covers.
        previewViewModel.showCoverPreview(true)
    }

    /**
     * Reads the text and colours straight from the two input widgets, so the view model gets what
     * is on screen even if no change callback fired. For an ending cover the hidden date widget's
     * values are still passed.
     */
    private fun applyInputsToViewModel() {
        viewModel.updateCoverInfo(
            requireContext(),
            binding.layoutCoverInputTitle.inputText,
            binding.layoutCoverInputDate.inputText,
            binding.layoutCoverInputTitle.inputColor,
            binding.layoutCoverInputDate.inputColor
        )
    }

    override fun cancel() {
        viewModel.cancel()
    }

    /**
     * While the preview is full screen, confirming discards the edits by cancelling instead.
     */
    override fun confirm() {
        val isFullScreen = previewViewModel.isFullScreen.value
        if (!isFullScreen) {
            viewModel.confirm()
        } else {
            viewModel.cancel()
        }
    }

    /**
     * The view model is built here rather than in onCreate because setUI needs the binding made in
     * onCreateView and the view lifecycle owner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing argument, or missing arguments altogether, gives 0, which the next line treats
        // as a title cover; any other value means an ending cover.
        val type = arguments?.getInt("BOTTOM_MENU.KEY_COVER_TYPE", 0) ?: 0
        // Built directly rather than through a ViewModelProvider, so a new instance is made each
        // time the activity is created; the trailing lambda is the close callback that reaches
        // onClose.
        viewModel = CoverTextViewModel(getGlobalViewModel(), type == 0) {
            onClose(it)
        }
        // Exposes the view model to the layout's data-binding expressions.
        binding.viewModel = viewModel
        setUI()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_cover_text,
            container,
            false
        )
        return binding.root
    }

    /**
     * The layout is restored before the view is torn down; the saved soft-input mode is put back
     * on the window afterwards.
     */
    override fun onDestroyView() {
        if (::layoutResizer.isInitialized) layoutResizer.restoreMatchParentStatus()
        super.onDestroyView()
        activity?.window?.setSoftInputMode(originalSoftInputMode)
    }

    /**
     * Removing the listener while paused keeps the resizer from reacting to layout changes while
     * the fragment is in the background.
     */
    override fun onPause() {
        super.onPause()
        if (::layoutResizer.isInitialized) layoutResizer.removeListener()
    }

    /**
     * Paired with onPause, so the listener is attached only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (::layoutResizer.isInitialized) layoutResizer.addListener()
    }
}
