/*
 * Lets the user edit the current text segment's text, bold flag and alignment over a still of the
 * player image, then either commits or discards the change. onViewCreated calls loadSegment, which
 * reads the segment from the global view model, switches the window to resize for the keyboard and
 * fills the editor. When an image is present, loadSegment also creates a TextLayerScaleManager
 * that scales the layer up on the first pre-draw. Typing is mirrored into textLayerLayout through
 * a TextWatcher, while the bold, alignment, confirm and close events come from TextEditViewModel.
 * Confirm and close both hide the keyboard and wait for the next global layout before writing the
 * result or hiding the editor through isTextEditorVisible.
 */
package com.navercorp.android.videoeditor.menu.text.edit

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.common.CustomLengthFilter
import com.navercorp.android.videoeditor.databinding.FragmentTextEditBinding
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.menu.covermenu.text.LayoutResizer
import com.navercorp.android.videoeditor.menu.text.TextLayerLayoutViewModel
import com.navercorp.android.videoeditor.menu.text.TextLayerScaleManager
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.helper.SubordinateSegmentModifier
import com.navercorp.android.videoeditor.model.helper.TextAlignType
import com.navercorp.android.videoeditor.utils.getGlobalViewModel
import com.navercorp.android.videoeditor.utils.observe
import com.navercorp.android.videoeditor.utils.screenHeight
import com.navercorp.android.videoeditor.utils.screenWidth
import kotlin.math.min

class TextEditFragment : Fragment() {

    internal lateinit var binding: FragmentTextEditBinding

    private lateinit var layoutResizer: LayoutResizer
    /**
     * The window's soft input mode is read in prepareWindowForEditing and written back in
     * onDestroyView; it stays 0 when no segment was loaded.
     */
    private var savedSoftInputMode: Int = 0

    /**
     * Holds the alignment the segment had at load time; restoreOriginAlignType writes it back on
     * cancel.
     */
    private lateinit var originAlignType: TextAlignType

    /**
     * A layout view model local to this fragment, created with textEditMode set; it is passed to
     * textLayerLayout.init, and cycleAlignment reads the current alignment from its segment.
     */
    private val textLayerViewModel: TextLayerLayoutViewModel by lazy {
        TextLayerLayoutViewModel().apply {
            textEditMode = true
        }
    }

    /**
     * True when the root's stable top inset is zero, and false when rootWindowInsets is null.
     * Because it is lazy, the value is fixed at its first read, which happens in initLayoutResizer
     * during loadSegment.
     */
    private val hasNotch: Boolean by lazy {
        binding.root.rootWindowInsets?.stableInsetTop == 0
    }

    private val globalViewModel by lazy {
        (this@TextEditFragment).getGlobalViewModel()
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives only as long as the
     * fragment.
     */
    private val textEditViewModel by lazy {
        ViewModelProvider(this)[TextEditViewModel::class.java]
    }

    /**
     * Stays null when there is no player image, and is cleared in onDestroyView after its animator
     * is cleared; the confirm path commits directly when it is null.
     */
    internal var textScaleManager: TextLayerScaleManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_text_edit, container, false
        )
        // The layout binds to textEditViewModel; the events it emits are consumed in
        // initObservers.
        binding.viewModel = textEditViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSegment()
        initObservers()
    }

    override fun onDestroyView() {
        hideKeyboard()
        textScaleManager?.clearAnimator()
        textScaleManager = null
        super.onDestroyView()
        // Runs after super so the window returns to the mode captured before editing began.
        activity?.window?.setSoftInputMode(savedSoftInputMode)
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached only while the fragment is resumed, once loadSegment has
        // created layoutResizer.
        if (::layoutResizer.isInitialized) layoutResizer.addListener()
    }

    override fun onPause() {
        super.onPause()
        // Detaches the listener that onResume attached, again only if loadSegment created the
        // resizer.
        if (::layoutResizer.isInitialized) layoutResizer.removeListener()
    }

    private fun initObservers() {
        // Each event maps to exactly one action: toggling bold, cycling alignment, confirming or
        // closing.
        observe(textEditViewModel.setTextBold) {
            toggleBold()
        }

        observe(textEditViewModel.changeAlignment) {
            cycleAlignment()
        }

        observe(textEditViewModel.clickConfirm) {
            suspendConfirmTextOnScaleDown()
        }

        observe(textEditViewModel.clickClose) {
            cancelTextEditor()
        }
    }

    /**
     * Sets up the editor from the current text segment, or closes the editor if there is none.
     */
    private fun loadSegment() {
        val segment = globalViewModel.currentTextSegment.value
        // With no segment to edit, the editor closes straight away; originAlignType and
        // layoutResizer stay uninitialized, so the other lifecycle methods check the resizer
        // before using it.
        if (segment == null) {
            globalViewModel.isTextEditorVisible.value = false
            return
        }

        originAlignType = segment.alignment

        // The window must be prepared first, because initLayoutResizer inside it creates the
        // resizer that onResume and the confirm and cancel paths use.
        prepareWindowForEditing()
        initTextLayerLayout(segment)
        setEditText(segment.textAttribute.text)

        // The icon comes from the alignment's drawableRes, the same mapping cycleAlignment uses.
        binding.alignButton.setImageDrawable(
            ContextCompat.getDrawable(context!!, segment.alignment.drawableRes))
        binding.boldButton.isSelected = segment.textAttribute.isBold

        val image = globalViewModel.currentPlayerImage
        // With no current player image, no scale manager is created, so there is no scale-up and
        // confirm commits without a scale-down.
        image?.let { bitmap ->
            binding.backgroundImage.setImageBitmap(bitmap)
            setupTextScaleManager(segment, bitmap.width, bitmap.height)
        }
    }

    private fun setupTextScaleManager(
        segment: TextSegment,
        width: Int, height: Int
    ) {
        textScaleManager = TextLayerScaleManager(
            segment = segment.copySegment(),
            positionFactor = globalViewModel.currentPlayerImagePosition,
            textLayerLayout = binding.textLayerLayout,
            background = binding.backgroundImage,
            baseWidth = width,
            baseHeight = height,
            includeNotch = hasNotch
        )

        view?.let {
            val observer = it.viewTreeObserver
            // Runs once before the first draw. It disables confirm and close, fits the image into
            // the full screen width and the top half of the screen height, starts the scale-up and
            // re-enables the buttons in its completion callback.
            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    setButtonsEnabled(false)
                    textScaleManager?.scaleFactor = calculateScaleFactor(
                        screenWidth,
                        screenHeight / 2,
                        width, height
                    )
                    textScaleManager?.scaleUpTextLayout {
                        setButtonsEnabled(true)
                    }
                    // A captured ViewTreeObserver can stop being alive when the view tree replaces
                    // it, so the listener is then removed from the view's current observer.
                    if (observer.isAlive) {
                        observer.removeOnPreDrawListener(this)
                    } else {
                        it.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    return true
                }
            }
            observer.addOnPreDrawListener(preDrawListener)
        }
    }

    internal fun calculateScaleFactor(
        availableWidth: Int, availableHeight: Int,
        originWidth: Int, originHeight: Int
    ): Float {
        // Computes a fit-inside factor. With 1080x960 available and a 1920x1080 image, the width
        // factor is 0.5625 and the height factor is about 0.889; the smaller one, 0.5625, is
        // returned, so both dimensions fit.
        val factorWidth = availableWidth / originWidth.toFloat()
        val factorHeight = availableHeight / originHeight.toFloat()
        return min(factorWidth, factorHeight)
    }

    private fun initTextLayerLayout(segment: TextSegment) {
        // The layout is initialized with the global original segment, and updateCurrentText then
        // shows the segment being edited.
        binding.textLayerLayout.init(textLayerViewModel, this, globalViewModel.originTextSegment)
        binding.textLayerLayout.textView.placeHolderTextColor =
            ContextCompat.getColor(requireContext(), R.color.color_4cffffff)
        binding.textLayerLayout.updateCurrentText(segment)
    }

    private fun prepareWindowForEditing() {
        // Falls back to SOFT_INPUT_STATE_UNSPECIFIED when there is no activity or window to read
        // from.
        savedSoftInputMode = activity?.window?.attributes?.softInputMode
            ?: WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
        activity?.window?.setSoftInputMode(
            // 키패드가 보일 때 뷰를 리사이징 함.
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        initLayoutResizer()
    }

    private fun initLayoutResizer() {
        layoutResizer = LayoutResizer(binding.root, hasNotch)
    }

    private fun setEditText(text: String) {
        // The text is set before the watcher is added, so loading the initial text does not push
        // it through onTextChanged.
        binding.editorText.setText(text)

        // 최대 글자수 제한
        binding.editorText.filters = arrayOf<InputFilter>(
            CustomLengthFilter(200) {
                globalViewModel.showToastMessage(R.string.text_input_limit_message, 200)
            }
        )
        addEditorTextWatcher()

        binding.editorText.requestFocus()
        // The back key in the editor cancels in the same way as the close button.
        binding.editorText.setOnBackKeyPressed{
            cancelTextEditor()
        }
        showKeyboard()
    }

    private fun addEditorTextWatcher() {
        binding.editorText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every change sends the whole text, along with the bold button's selection state, so
            // the layer preview follows the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textLayerLayout.setText(
                    s.toString(),
                    binding.boldButton.isSelected
                )
            }
        })
    }

    private fun showKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun suspendConfirmTextOnScaleDown() {
        // The resizer listener is detached before the keyboard hides, so layout changes from the
        // keyboard closing are no longer passed to it.
        layoutResizer.removeListener()
        hideKeyboard()

        // The commit waits for the next global layout after the keyboard hides. The editor group
        // is then hidden, and with a scale manager the layer scales down before confirmText runs
        // in the callback; without one, confirmText runs at once.
        val observer = binding.root.viewTreeObserver
        val preDrawListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.editorGroup.visibility = View.INVISIBLE
                textScaleManager?.scaleDownTextLayout {
                    confirmText()
                } ?: run {
                    confirmText()
                }
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                } else {
                    binding.root.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            }
        }
        observer.addOnGlobalLayoutListener(preDrawListener)
    }

    private fun confirmText() {
        // Applies the layer layout's text attributes through SubordinateSegmentModifier, records
        // history against the previous state, and only then hides the editor.
        SubordinateSegmentModifier.modifySegment(
            globalViewModel,
            binding.textLayerLayout.getTextAttrsForTextEditor()
        )
        HistoryHelper.getInstance().addHistoryAfterComparingToPrev()
        globalViewModel.isTextEditorVisible.value = false
    }

    private fun cancelTextEditor() {
        // The alignment is rolled back first, because alignment edits reach the segment model
        // before confirm.
        restoreOriginAlignType()
        layoutResizer.removeListener()
        hideKeyboard()
        textScaleManager?.reset()

        // Hiding the editor also waits for the next global layout after the keyboard hides, as on
        // confirm, but without a scale-down.
        val observer = binding.root.viewTreeObserver
        val preDrawListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                globalViewModel.isTextEditorVisible.value = false
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                } else {
                    binding.root.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            }
        }
        observer.addOnGlobalLayoutListener(preDrawListener)
    }

    /**
     *  confirm 이 아닌 주체는 원본으로 복원한다.
     *  모델값이 바로 바뀌기 때문에 롤백의 개념으로 정렬만 이전 값으로 해준다.
     */
    private fun restoreOriginAlignType() {
        // Does nothing when there is no current segment.
        globalViewModel.currentTextSegment.value?.let { textSegement ->
            textSegement.alignment = originAlignType
        }
    }

    private fun hideKeyboard() {
        val inputManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.hideSoftInputFromWindow(
            binding.editorText.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Blocks confirm and close while the scale-up animation runs.
     */
    internal fun setButtonsEnabled(enabled: Boolean) {
        binding.confirmBtn.isEnabled = enabled
        binding.closeBtn.isEnabled = enabled
    }

    private fun toggleBold() {
        // The button's selection state doubles as the bold flag that the text watcher reads on
        // every change.
        val isBold = !binding.boldButton.isSelected
        binding.boldButton.isSelected = isBold
        binding.textLayerLayout.setBold(isBold)
    }

    private fun cycleAlignment() {
        textLayerViewModel.segment?.alignment?.let { currentType ->
            // 정렬 타입 순서대로 순환
            val alignType = TextAlignType.values()[(currentType.ordinal + 1) % 3]
            binding.alignButton.setImageDrawable(
                ContextCompat.getDrawable(context!!, alignType.drawableRes)
            )
            binding.textLayerLayout.setAlignmentType(alignType)
        }
    }
}
