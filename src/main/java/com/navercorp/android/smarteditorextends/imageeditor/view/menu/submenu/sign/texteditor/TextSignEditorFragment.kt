/*
 * Hosts a full-screen editor for a text sign. The bundle passed through newInstance seeds the
 * toolbar and the edit text, and toolbar taps and the Enter key then change the style or finish
 * editing. Finishing removes the fragment and posts Cancel or Success to the activity-scoped
 * TextSignViewModel. While the fragment is resumed, a global layout listener sizes the root view
 * to fit above the soft keyboard, and onPause removes that listener and hides the keyboard. The
 * confirm button is enabled only while the text is not blank, which this class tracks through its
 * own TextWatcher callbacks.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.core.content.getSystemService
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.smarteditorextends.imageeditor.databinding.SignTextFragmentBinding
import com.navercorp.android.smarteditorextends.imageeditor.utils.NClicks
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.SignEditText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TextSignEditorFragment : Fragment(), TextWatcher {

    /**
     * Set in onCreateView; reading binding before then fails in requireNotNull with
     * IllegalArgumentException.
     */
    private var _binding: SignTextFragmentBinding? = null
    private val binding
        get() = requireNotNull(_binding)
    /**
     * activityViewModels shares one instance with the activity, so the result outlives this
     * fragment once it is removed.
     */
    private val viewModel: TextSignViewModel by activityViewModels()

    /**
     * 편집을 시작할 때의 텍스트 서명.
     * '확인' 시 이 객체의 scale을 결과에 그대로 적용한다.
     */
    private var originalText: ScaleableTextSign? = null

    companion object {
        const val TAG = "TextSignEditorFragment"
        const val BUNDLE_NAME = "textAttrBundle"

        /**
         * The sign is stored as a nested bundle under BUNDLE_NAME, and setupEditor reads it back
         * through requireArguments, so a fragment not built here fails there.
         */
        fun newInstance(textSign: TextSignValueObject): TextSignEditorFragment {
            return TextSignEditorFragment().apply {
                arguments = Bundle().apply {
                    putBundle(BUNDLE_NAME, textSign.toBundle())
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // With this fragment as owner, the callback is active only while the fragment is started
        // and is dropped when it is destroyed; back closes with no sign, which reports Cancel.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            closeWithResult()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SignTextFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Detached before the view goes away, because onTextChanged reads binding.
        binding.signEditText.removeTextChangedListener(this)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        depositKeyboardAndRemoveGlobalLayoutListener()
    }

    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Launched in the view lifecycle scope, so the pending delay is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            addGlobalLayoutListener()

            // The keyboard is reopened on return only if the toolbar's keyboard tool is still
            // selected, and only after a half-second wait.
            if (binding.textEditorToolbar.binding.keyboard.isSelected) {
                delay(500L)
                showKeyboard()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupEditor()
        // Puts the toolbar into its edit-text state before opening the keyboard, as the touch
        // listener in setupEditor does on each touch.
        binding.textEditorToolbar.onClickEditText()
        showKeyboard()
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService<InputMethodManager>() ?: return
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; clearing focus
        // afterwards leaves no field that would bring it back.
        imm.hideSoftInputFromWindow(binding.signEditText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        binding.signEditText.clearFocus()
    }

    /**
     * A null textSign reports Cancel; anything else reports Success with that sign.
     */
    private fun closeWithResult(textSign: TextSignValueObject? = null) {
        // 프래그먼트를 제거하기 전에 뷰모델을 가져온다.
        val model = viewModel
        // commitNow removes the fragment synchronously, and allowing state loss keeps a call after
        // onSaveInstanceState from throwing. Zero animations remove it at once, so the result
        // below is posted only after the editor is gone.
        activity?.supportFragmentManager?.commitNow(allowStateLoss = true) {
            setCustomAnimations(0, 0)
            remove(this@TextSignEditorFragment)
        }

        val result = if (textSign != null) TextSignViewModel.Result.Success(textSign)
        else TextSignViewModel.Result.Cancel
        model.updateResult(result)
    }

    private fun confirmText() {
        // Content and styling come from the edit text as it is now, but the scale is copied from
        // the sign that setupEditor stored when editing began.
        val result = TextSignValueObject(binding.signEditText)
        result.scale = originalText!!.scale
        closeWithResult(result)
    }

    private fun setupToolbar() {
        binding.textEditorToolbar.selectToolListener = { tool ->
            when (tool) {
                TextToolbar.TextTool.KEYBOARD -> {
                    showKeyboard()
                    NClicks.broadcastNclicks(requireContext(), "3si*t.keyboard")
                }

                TextToolbar.TextTool.BOLD -> {
                    binding.signEditText.setBold(!binding.signEditText.isBold())
                    NClicks.broadcastNclicks(requireContext(), "3si*t.bold")
                }

                TextToolbar.TextTool.UNDERLINE -> {
                    binding.signEditText.setUnderline(!binding.signEditText.isUnderlined())
                    NClicks.broadcastNclicks(requireContext(), "3si*t.underline")
                }

                TextToolbar.TextTool.COLOR -> {
                    NClicks.broadcastNclicks(requireContext(), "3si*t.ct")

                }

                TextToolbar.TextTool.CONFIRM -> {
                    // With an empty edit text the editor stays open and no click is logged.
                    val isEditTextEmpty = binding.signEditText.text.isNullOrEmpty() == true
                    if (!isEditTextEmpty) {
                        NClicks.broadcastNclicks(requireContext(), "3si*t.ok")
                        confirmText()
                    }
                }

                TextToolbar.TextTool.CANCEL -> {
                    NClicks.broadcastNclicks(requireContext(), "3si*t.cancel")
                    closeWithResult()
                }

                else -> {}
            }
        }

        // Both listeners merge the picked color with its opacity through ScreenUtils before
        // applying it as the text or background color.
        binding.textEditorToolbar.setOnTextColorSelectedListener { newColor, opacity ->
            binding.signEditText.setTextColor(ScreenUtils.getColorWithOpacity(newColor.color, opacity))
        }
        binding.textEditorToolbar.setOnBgColorSelectedListener { newColor, opacity ->
            binding.signEditText.setBackgroundColor(ScreenUtils.getColorWithOpacity(newColor.color, opacity))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupEditor() {
        binding.signEditText.addTextChangedListener(this)
        // Returning false lets the edit text still handle the touch itself, for example cursor
        // placement and focus.
        binding.signEditText.setOnTouchListener { v, event ->
            binding.textEditorToolbar.onClickEditText()
            false
        }
        binding.signEditText.setKeyCodeEventListener(object : SignEditText.OnKeyCodeEventListener {
            override fun onClickBack() {
            }

            override fun onClickEnter() {
                val isEditTextEmpty = binding.signEditText.text.isNullOrBlank() == true
                // Enter on blank text closes as a cancel instead of confirming a blank sign.
                if (isEditTextEmpty) {
                    closeWithResult()
                } else {
                    confirmText()
                }
            }
        })

        // The sign from newInstance seeds both the toolbar and the edit text, and is kept as
        // originalText so confirmText can reuse its scale.
        val textSign = TextSignValueObject(requireArguments().getBundle(BUNDLE_NAME))
        this.binding.textEditorToolbar.from(textSign)
        binding.signEditText.readFromTextSign(textSign)
        this.originalText = textSign
    }

    private fun showKeyboard() {
        // The cursor goes to the end before focus, so typing appends to the existing text.
        binding.signEditText.setSelection(binding.signEditText.length())
        binding.signEditText.requestFocus()
        val imm = requireContext().getSystemService<InputMethodManager>() ?: return
        imm.showSoftInput(binding.signEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    /**
     * Runs on every edit. For example, text of two spaces keeps confirm disabled, and typing "a"
     * enables it.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val isEditTextEmpty = s.isNullOrBlank()
        binding.textEditorToolbar.binding.confirm.isEnabled = !isEditTextEmpty
    }

    /**
     * Held in a field so the instance added in onResume is the same one removed in onPause.
     */
    private val repositionGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
        adjustRootHeight()
    }

    /**
     * 색상 툴바가 보이지 않을 때는 키보드 높이와 상태 표시줄 높이를 뺀 만큼으로 root 뷰의 높이를 맞춘다.
     */
    private fun adjustRootHeight() {
        val rootView = binding.root
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        var rootViewHeight = rootView.height
        // 키보드 높이
        val height = rootViewHeight - rect.bottom
        val statusBarHeight = ViewCompat.getRootWindowInsets(rootView)
            ?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0

        // While the background color toolbar is visible, the root keeps its current height
        // unchanged.
        val isTextToolbarVisible = binding.textEditorToolbar.binding.bgColorToolbar.visibility == View.VISIBLE
        if (!isTextToolbarVisible) {
            // Continuing the example with a status bar top inset of 60: 2000 - 800 - 60 = 1140.
            rootViewHeight = rootViewHeight - height - statusBarHeight
        }

        // The listener fires after every layout pass, so skipping requestLayout when the height
        // already matches keeps an unchanged pass from scheduling another.
        if (rootView.layoutParams.height == rootViewHeight) return
        rootView.layoutParams.height = rootViewHeight
        rootView.requestLayout()
    }

    private fun addGlobalLayoutListener() {
        val rootView: View = binding.root
        // Added in each onResume and paired with the removal in
        // depositKeyboardAndRemoveGlobalLayoutListener from onPause.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(repositionGlobalListener)
    }

    private fun depositKeyboardAndRemoveGlobalLayoutListener() {
        // Hides the keyboard first, so nothing still covers the screen once resizing stops.
        hideKeyboard()

        val rootView: View = binding.root
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(repositionGlobalListener)
    }
}
