/*
 * Edits the colors of the selected text segment: text color, background color and outline, each
 * with an intensity or width. Picker callbacks (onXSelected) and seek bar values relayed as
 * LiveData by TextColorViewModel both write into the live segment's textAttribute and restyle the
 * preview text view at once. onViewCreated snapshots the segment, wires observers and events, then
 * builds the scale manager that enlarges the preview. Confirm commits and records history, after a
 * scale-down animation when a manager exists. Cancel puts the snapshot's attribute back.
 */
package com.navercorp.android.videoeditor.menu.text.submenu.color

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.common.textview.VideoEditorTextView
import com.navercorp.android.videoeditor.databinding.FragmentTextColorBinding
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.menu.text.TextColorUtils
import com.navercorp.android.videoeditor.menu.text.TextLayerLayoutViewModel
import com.navercorp.android.videoeditor.menu.text.TextLayerScaleManager
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.utils.getGlobalViewModel
import com.navercorp.android.videoeditor.utils.observe
import kotlin.math.min

class TextColorMenuFragment : Fragment(), MenuBaseFragment {
    private lateinit var binding: FragmentTextColorBinding

    /**
     * Copy taken in initView before any edit; cancel restores its textAttribute. It is only
     * assigned when a text segment was selected.
     */
    private lateinit var originTextSegment: TextSegment
    /**
     * Built only when both a text segment and a player image exist; otherwise it stays null and
     * confirm and cancel skip scaling. Cleared in onDestroyView.
     */
    var textScaleManager: TextLayerScaleManager? = null

    /**
     * Takes the smaller ratio so the bitmap fits both bounds. For example, a 1080x1080 area and a
     * 1920x1080 bitmap give min(0.5625, 1.0) = 0.5625.
     */
    internal fun calculateFitScale(viewWidth: Int, viewHeight: Int, bitmap: Bitmap): Float {
        return min(
            viewWidth.toFloat() / bitmap.width.toFloat(),
            viewHeight.toFloat() / bitmap.height.toFloat()
        )
    }

    /**
     * Keeps slider, segment and preview in step. The shown color combines the stored background
     * color with the new intensity through TextColorUtils.getColorState.
     */
    private fun applyBgColorIntensity(intensity: Int) {
        binding.layoutBgColorConfig.setColorIntensity(intensity)
        selectedTextSegment.textAttribute.backgroundColorIntensity = intensity

        coloredTextView.setBackgroundColor(
            TextColorUtils.getColorState(
                selectedTextSegment.textAttribute.backgroundColor,
                intensity
            )
        )
    }

    private fun applyOutlineIntensity(intensity: Int) {
        // Seek bar 0 maps to border size 1. initView subtracts 1 when restoring, so a stored size
        // of 3 shows as 2 and comes back as 3; the two offsets must change together.
        val correctedIntensity = intensity + 1
        binding.layoutOutlineColorConfig.setColorIntensity(correctedIntensity)
        selectedTextSegment.textAttribute.borderSize = correctedIntensity

        coloredTextView.outlineWidth = correctedIntensity
        // Requests a redraw so the new outline width appears.
        coloredTextView.invalidate()
    }

    private fun applyTextColorIntensity(intensity: Int) {
        binding.layoutTextColorConfig.setColorIntensity(intensity)
        selectedTextSegment.textAttribute.fontColorIntensity = intensity

        coloredTextView.setTextColor(
            TextColorUtils.getColorState(
                selectedTextSegment.textAttribute.fontColor,
                intensity
            )
        )
    }

    /**
     * Commits the edited text, adds a history entry and closes the menu, in that order; cancel
     * never reaches this, so it records no history.
     */
    private fun finishTextEdit() {
        globalViewModel.setSameCurrentText()
        HistoryHelper.getInstance().addHistory()

        globalViewModel.isTextEditColorVisible.value = false
    }

    /**
     * These lazy delegates read binding, so they must not be touched before onCreateView assigns
     * it.
     */
    private val coloredTextViewDelegate by lazy { binding.textLayerLayout.textView }
    private val coloredTextView: VideoEditorTextView
        get() = coloredTextViewDelegate

    /**
     * Evaluated once, on first use in initScaleManager, and passed to the scale manager as
     * includeNotch.
     */
    private val hasNotchDelegate by lazy { binding.root.rootWindowInsets.stableInsetTop == 0 }
    private val hasNotch: Boolean
        get() = hasNotchDelegate

    private fun initView() {
        // Safe cast, since the selected segment may be of another kind.
        val selectedSegment = globalViewModel.selectedSegment.value as? TextSegment
        if (selectedSegment != null) {
            this.originTextSegment = selectedSegment.copySegment()

            binding.textLayerLayout.run {
                // The layout gets the global view model's originTextSegment, not the local copy
                // made just above.
                init(textLayerViewModel, this@TextColorMenuFragment, globalViewModel.originTextSegment)
                updateCurrentText(selectedSegment)
            }
            binding.layoutTextColorConfig.updateInputColor(selectedSegment.textAttribute.fontColor)
            binding.layoutBgColorConfig.updateInputColor(selectedSegment.textAttribute.backgroundColor)
            binding.layoutOutlineColorConfig.updateInputColor(selectedSegment.textAttribute.borderColor)

            binding.layoutTextColorConfig.setColorSeekBarIntensity(selectedSegment.textAttribute.fontColorIntensity)
            binding.layoutBgColorConfig.setColorSeekBarIntensity(selectedSegment.textAttribute.backgroundColorIntensity)
            // Undoes the +1 applied in applyOutlineIntensity.
            binding.layoutOutlineColorConfig.setOutlineSeekBarIntensity(selectedSegment.textAttribute.borderSize - 1)
        } else {
            // With no text segment selected the menu closes straight away; originTextSegment then
            // stays uninitialised, so the menu is hidden directly rather than through cancel.
            globalViewModel.isTextEditColorVisible.value = false
        }

        // The background frame is shown whenever one exists, even when the menu is closing.
        globalViewModel.currentPlayerImage?.let { img -> binding.playingImage.setImageBitmap(img) }
    }

    private val globalViewModelDelegate by lazy { getGlobalViewModel() }
    private val globalViewModel: VideoEditorViewModel
        get() = globalViewModelDelegate

    /**
     * Hard cast read fresh on every access; it throws if the selected segment is null or not a
     * TextSegment. Edits made through it change the live segment, not the copy.
     */
    private val selectedTextSegment: TextSegment
        get() = globalViewModel.selectedSegment.value as TextSegment

    /**
     * Text color mode is switched on before the layout receives this view model in initView.
     */
    private val textLayerViewModelDelegate by lazy { return@lazy TextLayerLayoutViewModel().apply { textColorMode = true } }
    private val textLayerViewModel: TextLayerLayoutViewModel
        get() = textLayerViewModelDelegate

    /**
     * Scoped to this fragment and initialised with the global view model on first access, which
     * onCreateView triggers.
     */
    private val viewModelDelegate by lazy { return@lazy ViewModelProvider(this).get(TextColorViewModel::class.java).apply { initViewModel(globalViewModel) } }
    private val textColorViewModel: TextColorViewModel
        get() = viewModelDelegate


    /**
     * Null values are ignored, and seek bar values are truncated to Int before being applied.
     */
    private fun observeViewModel() {
        textColorViewModel.seekBarTextColorIntensity.observe(viewLifecycleOwner) {
            it?.let { value -> applyTextColorIntensity(value.toInt()) }
        }
        textColorViewModel.seekBarBgColorIntensity.observe(viewLifecycleOwner) {
            it?.let { value -> applyBgColorIntensity(value.toInt()) }
        }
        textColorViewModel.seekBarOutlineColorIntensity.observe(viewLifecycleOwner) {
            it?.let { value -> applyOutlineIntensity(value.toInt()) }
        }
        observe(textColorViewModel.clickConfirm) { confirm() }
        observe(textColorViewModel.clickCancel) { cancel() }
    }

    private fun initScaleManager() {
        // The scale manager receives a copy of the segment, so the edits applied through
        // selectedTextSegment are made on a different object.
        val originTextSegment = globalViewModel.selectedSegment.value as? TextSegment
        val srcBitmap = globalViewModel.currentPlayerImage
        if (originTextSegment != null && srcBitmap != null) {
            val selectedTextSegment = originTextSegment.copySegment()
            val originPos =
                globalViewModel.currentPlayerImagePosition

            textScaleManager = TextLayerScaleManager(
                selectedTextSegment,
                originPos,
                binding.textLayerLayout,
                binding.playingImage,
                srcBitmap.width,
                srcBitmap.height,
                includeNotch = hasNotch
            )

            // Runs once, at the first pre-draw, when the root view has its measured size.
            // Returning true lets that frame draw.
            view?.let { rootView ->
                rootView.viewTreeObserver.apply {
                    addOnPreDrawListener(object :
                        ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            textScaleManager?.run {
                                // Fits the bitmap into the full width and half the height. For
                                // example, a 1080x2160 root gives a 1080x1080 area.
                                scaleFactor = calculateFitScale(
                                    rootView.width,
                                    rootView.height / 2,
                                    srcBitmap
                                )
                            }

                            textScaleManager?.scaleUpTextLayout()
                            // A ViewTreeObserver that is no longer alive throws on removal, so the
                            // view's current observer is used instead.
                            if (this@apply.isAlive) {
                                this@apply.removeOnPreDrawListener(this)
                            } else {
                                rootView.viewTreeObserver.removeOnPreDrawListener(this)
                            }
                            return true
                        }
                    })
                }
            }

        }

    }

    /**
     * Uses the slider's current progress as the intensity, so a new color keeps the chosen
     * strength.
     */
    internal fun onBgColorSelected(color: Int) {
        selectedTextSegment.textAttribute.backgroundColor = color
        coloredTextView.setBackgroundColor(
            TextColorUtils.getColorState(
                color,
                binding.layoutBgColorConfig.colorSeekBar.progress
            )
        )
    }

    /**
     * The outline has no intensity; only its color changes here.
     */
    internal fun onOutlineColorSelected(color: Int) {
        selectedTextSegment.textAttribute.borderColor = color
        coloredTextView.outlineColor = color
        coloredTextView.invalidate()
    }

    internal fun onTextColorSelected(color: Int) {
        selectedTextSegment.textAttribute.fontColor = color
        coloredTextView.setTextColor(
            TextColorUtils.getColorState(
                color,
                binding.layoutTextColorConfig.colorSeekBar.progress
            )
        )
    }

    private fun setUIEvents() {
        binding.layoutTextColorConfig.setOnColorChanged(::onTextColorSelected)
        binding.layoutBgColorConfig.setOnColorChanged(::onBgColorSelected)
        binding.layoutOutlineColorConfig.setOnColorChanged(::onOutlineColorSelected)
    }

    /**
     * Resets scaling, then assigns the snapshot's attribute object to the live segment, then hides
     * the menu, without touching history.
     */
    override fun cancel() {
        textScaleManager?.reset()

        selectedTextSegment.textAttribute = originTextSegment.textAttribute
        globalViewModel.isTextEditColorVisible.value = false
    }

    override fun confirm() {
        // With a manager, finishTextEdit runs as the callback after scaling down; without one, it
        // runs immediately.
        textScaleManager?.run { scaleDownTextLayout { finishTextEdit() } }
            ?: run { finishTextEdit() }
    }

    override fun getOriginalSegment(): Segment = textColorViewModel.originVideoSegment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this.binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_text_color,
            container,
            false,
        )

        binding.viewModel = textColorViewModel
        // Lets data-bound LiveData in the layout refresh the views.
        binding.lifecycleOwner = this
        // Each color config layout receives the fragment and the shared view model that carries
        // the seek bar values.
        binding.layoutTextColorConfig.init(this, textColorViewModel)
        binding.layoutBgColorConfig.init(this, textColorViewModel)
        binding.layoutOutlineColorConfig.init(this, textColorViewModel)

        return this.binding.root
    }

    override fun onDestroyView() {
        // Stops any running animation before the reference is dropped, so none outlives the view.
        textScaleManager?.clearAnimator()
        textScaleManager = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize
        initView()
        observeViewModel()
        setUIEvents()
        initScaleManager()
    }
}
