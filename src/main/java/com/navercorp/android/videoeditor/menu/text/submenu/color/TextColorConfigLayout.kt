/*
 * Builds a colour setting panel for text editing: a title, a preview swatch that opens a
 * horizontal swatch list, and either an intensity seek bar or an outline seek bar. During init,
 * XML attributes set the title and the three mode flags (text, background, outline). Those flags
 * then decide whether a transparent swatch heads the list, which view-model setter a seek bar
 * drives, and which analytics code is sent. A swatch tap or updateInputColor paints the preview
 * and can grey out the seek bars, and tapping the preview re-enables them. The host must call init
 * with a view model before any seek bar progress changes, because both listeners read viewModel.
 */
package com.navercorp.android.videoeditor.menu.text.submenu.color

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar
import com.navercorp.android.videoeditor.databinding.LayoutColorConfigBinding
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

/**
 * Inflates and attaches its own binding as a child. The mode flags have private setters called
 * only from the init block, so a view built in code without attributes has all three flags false.
 */
class TextColorConfigLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /* ====================================
     * Properties : Layout Binding
     * ==================================== */

    val binding: LayoutColorConfigBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_color_config, this, true
    )
    /**
     * Set only through init(). Reading it earlier, as both seek bar listeners do on any progress
     * change, throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TextColorViewModel
        private set
    private lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Exposes the intensity bar used in text and background modes. Outline mode hides it and shows
     * outLineSeekBar instead.
     */
    val colorSeekBar: VideoEditorSeekbar
        get() = binding.colorSeekBar

    /* ====================================
     * Properties : Adapter
     * ==================================== */

    private val items = ArrayList<ColorItem>()
    /**
     * Receives the swatch colour exactly as the adapter reports it after each pick. While it is
     * null, picks still update the preview and send analytics.
     */
    private var onColorChanged: ((Int) -> Unit)? = null // capture selected color
    /**
     * Created once in setUpColorAdapter from items, so every swatch must be in that list before
     * then.
     */
    private lateinit var adapter: TextColorAdapter
    /**
     * When more than one mode flag is true, the when blocks check text, then background, then
     * outline, and the colour seek bar listener checks text before background.
     */
    private var isOutlineEnabled = false
    private var isTextColorEnabled = false
    private var isBgColorEnabled = false

    /** Last colour passed to [updateInputColor] with its alpha made opaque; -1 until then. */
    private var inputColor: Int = -1

    /* ===============================================
     *  Init - attributes, colour items, listeners and adapter
     * =============================================== */

    init {
        // Attributes are read before the palette is loaded because setUpColorAdapter reads
        // isTextColorEnabled to decide whether to add the transparent swatch.
        context.obtainStyledAttributes(
            attrs, R.styleable.TextColorConfigLayout
        ).let { attributes ->
            val colorTitle = attributes.getResourceId(
                R.styleable.TextColorConfigLayout_colorTitle, -1
            )
            // getResourceId falls back to -1 when the attribute is absent, so the title is set
            // only when the attribute resolves to a resource.
            if (colorTitle > 0) {
                setColor(colorTitle)
            }

            val isOutline = attributes.getBoolean(
                R.styleable.TextColorConfigLayout_isOutline, false
            )
            // Only a true flag is applied, so otherwise both seek bars keep the visibility the
            // layout gives them.
            if (isOutline) {
                setOutlineColorSeekBar(isOutline)
            }
            val isTextColor = attributes.getBoolean(
                R.styleable.TextColorConfigLayout_isTextColor, false
            )
            if (isTextColor) {
                setTextColorSeekBar(isTextColor)
            }
            val isBgColor = attributes.getBoolean(
                R.styleable.TextColorConfigLayout_isBgColor, false
            )
            if (isBgColor) {
                setBgColorSeekBar(isBgColor)
            }
            // Recycling returns the TypedArray for reuse; it must not be read after this.
            attributes.recycle()
        }

        // Order matters: items is filled before setUpColorAdapter hands the list to the adapter,
        // and the listeners act only on later events.
        loadColorItems(resources, R.array.text_color_items)
        setUpListeners()
        setUpColorAdapter()
    }

    /* ====================================
     * Functions : Initialization helpers
     * ==================================== */

    /**
     * Reads the colour resource IDs from [resId], wraps them in [TextColorItem], and
     * stores them for the [TextColorAdapter].
     */
    private fun loadColorItems(resources: Resources, @ArrayRes resId: Int) {
        // Each entry is read as a colour resource ID; an entry that is not a resource yields the
        // default 0, which is passed to TextColorItem unchanged.
        val palette = resources.obtainTypedArray(resId)
        for (i in 0 until palette.length()) {
            val item = TextColorItem(palette.getResourceId(i, 0))
            items.add(item)
        }
        palette.recycle()
    }

    /**
     * Opens the colour list on a click of the colour preview and forwards seek-bar
     * changes to [viewModel].
     */
    private fun setUpListeners() {
        binding.color.setOnClickListener {
            // Swaps the edit group for the swatch list and re-enables the seek bars; a later pick
            // swaps them back.
            showColorList()
        }
        binding.colorSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Also fires for programmatic changes such as setColorSeekBarIntensity, so the view
            // model receives those values too; fromUser is ignored.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // In outline mode, or with no flag set, neither branch runs and the progress is
                // dropped.
                if (isTextColorEnabled) {
                    viewModel.setTextColorIntensityFromSeekBar(progress)
                } else if (isBgColorEnabled) {
                    viewModel.setBgColorIntensityFromSeekBar(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Analytics are sent once per drag, on release, rather than on every progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isTextColorEnabled) {
                    VideoEditorNClicks.CODE_TMCLTXT_SLIDER.send()
                } else if (isBgColorEnabled) {
                    VideoEditorNClicks.CODE_TMCLBG_SLIDER.send()
                }
            }
        })

        binding.outLineSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Forwards every progress value regardless of the mode flags, including values set
                // through setOutlineSeekBarIntensity.
                viewModel.setOutlineColorIntensityFromSeekBar(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Sent on release whatever the mode flags are.
                VideoEditorNClicks.CODE_TMCLSTRK_SLIDER.send()
            }
        })
    }

    /**
     * Wires [adapter]'s click callback to [onColorPicked] and attaches it to [binding]'s
     * RecyclerView with a horizontal [LinearLayoutManager]. Called once in `init`.
     */
    private fun setUpColorAdapter() {
        // Text mode gets no transparent swatch. Background and outline modes, or no mode at all,
        // insert it at index 0, ahead of the palette read from the array.
        if (!isTextColorEnabled) {
            items.add(0, TransparentColorItem())
        }

        // Each swatch tap calls back with that swatch's colour int, which is routed to
        // onColorPicked.
        adapter = TextColorAdapter(context, items) { color ->
            onColorPicked(color)
        }

        binding.colorRecyclerview.apply {
            // A horizontal, non-reversed layout shows swatches in list order from the start edge,
            // with the transparent one first when present.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The this@ label is needed because, inside apply, the bare name adapter refers to the
            // RecyclerView's own property.
            adapter = this@TextColorConfigLayout.adapter
        }
    }

    /* ====================================
     * Functions : Color operations
     * ==================================== */

    /**
     * Called when the user taps a color swatch in [adapter]. Switches the layout from the
     * RecyclerView back to the edit group, fires [onColorChanged], and sends the
     * appropriate NClick analytics event based on the current mode flags.
     * A color of 0 (transparent) disables the intensity controls.
     */
    private fun onColorPicked(color: Int) {
        // Only an exact 0 counts. A colour with zero alpha but non-zero RGB leaves the seek bars
        // as they are.
        val isDefaultColor = color == 0

        // Nothing here enables the controls for a visible colour. showColorList already enabled
        // them before the list could be tapped.
        if (isDefaultColor) {
            disableIntensityControls()
        }

        binding.colorEditGroup.visibility = View.VISIBLE
        binding.colorRecyclerview.visibility = View.GONE

        // The preview gets the colour exactly as picked, alpha included, while updateInputColor
        // forces it opaque.
        updateColorPreview(color)
        onColorChanged?.invoke(color)

        // Analytics
        sendColorClick(color)
    }

    /** Disables the intensity seek bars and dims the intensity text to color_6e6e72. */
    private fun disableIntensityControls() {
        // Gives the same greyed result as a transparent updateInputColor: the thumbs become
        // invisible and the label turns color_6e6e72.
        setSeekBarEnable(false)
        binding.colorIntensityText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_6e6e72
            )
        )
    }

    /* ====================================
     * Functions : Analytics
     * ==================================== */

    /**
     * Fires the appropriate `NClick` analytics constant for [color].
     * The target layer (text fill, background, or outline) is determined by the
     * `isTextColorEnabled`, `isBgColorEnabled`, and `isOutlineEnabled` flags.
     */
    private fun sendColorClick(@ColorInt color: Int) {
        // Handled first because 0 masked with 0xFFFFFF would otherwise match the 0x000000 branch
        // below.
        if (color == Color.TRANSPARENT) {
            when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_CLEAR.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_CLEAR.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_CLEAR.send()
            }
            return
        }

        // Masking drops the alpha byte, so 0x80FFFFFF and 0xFFFFFFFF both match 0xFFFFFF. A colour
        // that matches no branch sends nothing.
        when (color and 0xFFFFFF) {
            // Each branch sends the code for the first true flag in text, background, outline
            // order; with no flag set nothing is sent.
            0xFFFFFF -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XFFFFFF.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XFFFFFF.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XFFFFFF.send()
            }

            0xEFEFEF -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XEFEFEF.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XEFEFEF.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XEFEFEF.send()
            }

            0xC8C8C8 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XC8C8C8.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XC8C8C8.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XC8C8C8.send()
            }

            0xA1595D -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XA1595D.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XA1595D.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XA1595D.send()
            }

            0xD4416E -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XD4416E.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XD4416E.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XD4416E.send()
            }

            0xC5C9F0 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XC5C9F0.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XC5C9F0.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XC5C9F0.send()
            }

            0xFEC8A9 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XFEC8A9.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XFEC8A9.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XFEC8A9.send()
            }

            0xFFF255 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XFFF255.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XFFF255.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XFFF255.send()
            }

            0xE0BE55 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XE0BE55.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XE0BE55.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XE0BE55.send()
            }

            0x6FD96F -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_X6FD96F.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_X6FD96F.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_X6FD96F.send()
            }

            0x71C5D6 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_X71C5D6.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_X71C5D6.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_X71C5D6.send()
            }

            0x293F70 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_X293F70.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_X293F70.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_X293F70.send()
            }

            0xAA00E0 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XAA00E0.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XAA00E0.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XAA00E0.send()
            }

            0xFF4D4D -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XFF4D4D.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XFF4D4D.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XFF4D4D.send()
            }

            0xD7D29E -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XD7D29E.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XD7D29E.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XD7D29E.send()
            }

            0xFD8D31 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XFD8D31.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XFD8D31.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XFD8D31.send()
            }

            0x6D8995 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_X6D8995.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_X6D8995.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_X6D8995.send()
            }

            0xFFAFBB -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XFFAFBB.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XFFAFBB.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XFFAFBB.send()
            }

            0x1E71D8 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_X1E71D8.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_X1E71D8.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_X1E71D8.send()
            }

            0x465056 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_X465056.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_X465056.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_X465056.send()
            }

            // Lowercase hex literals have the same value as their uppercase forms, so these match
            // the same colours as the constant names spell.
            0xb16c35 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XB16C35.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XB16C35.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XB16C35.send()
            }

            0x18572b -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_X18572B.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_X18572B.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_X18572B.send()
            }

            0x009991 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_X009991.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_X009991.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_X009991.send()
            }

            0xad442b -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_XAD442B.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_XAD442B.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_XAD442B.send()
            }

            // Reached by any colour with zero RGB except an exact 0, for example 0xFF000000,
            // because only 0 returned early.
            0x000000 -> when {
                isTextColorEnabled -> VideoEditorNClicks.CODE_TMCLTXT_X000000.send()
                isBgColorEnabled -> VideoEditorNClicks.CODE_TMCLBG_X000000.send()
                isOutlineEnabled -> VideoEditorNClicks.CODE_TMCLSTRK_X000000.send()
            }
        }
    }

    /* ====================================
     * Functions
     * ==================================== */

    fun init(lifecycleOwner: LifecycleOwner, viewModel: TextColorViewModel) {
        // Call this after construction and before any seek bar progress changes, because both seek
        // bar listeners read viewModel.
        this.lifecycleOwner = lifecycleOwner
        this.viewModel = viewModel
    }

    fun getInputColor(): Int {
        // Returns -1 until updateInputColor runs; picks from the swatch list do not change it.
        return inputColor
    }

    fun setOnColorChanged(callback: (Int) -> Unit) {
        // Replaces any earlier callback; only one is held at a time.
        this.onColorChanged = callback
    }

    /**
     * Stores [color] made opaque ([Color.TRANSPARENT] is kept as is), passes it to the
     * adapter and the preview, and disables the seek bars when it is transparent.
     */
    fun updateInputColor(color: Int) {
        // Removes alpha
        inputColor =
            if (color != Color.TRANSPARENT) Color.argb(
                255,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            ) else color

        // The adapter and the preview receive the opaque value. For example, 0x80FF0000 becomes
        // 0xFFFF0000, and 0x00FF0000 becomes 0xFFFF0000 too, because only an exact 0 keeps its
        // zero alpha.
        adapter.initInputColor(inputColor)
        updateColorPreview(inputColor)

        // A visible colour does not re-enable the seek bars here. Their state stays as the last
        // transparent input, transparent pick or list opening left it.
        if (inputColor == Color.TRANSPARENT) {
            setSeekBarEnable(false)
            binding.colorIntensityText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_6e6e72
                )
            )
        }
    }

    /**
     * Sets [colorInt] on the [GradientDrawable] of [LayoutColorConfigBinding.color].
     */
    private fun updateColorPreview(@ColorInt colorInt: Int) {
        (binding.color.drawable as GradientDrawable).setColor(colorInt)
    }

    fun setColorIntensity(intensity: Int) {
        // Updates only the label; the seek bars' progress is set through the two setters below.
        binding.colorIntensityText.text = intensity.toString()
    }

    fun setColorSeekBarIntensity(intensity: Int) {
        // Triggers the colour seek bar listener, which forwards the value to viewModel in text or
        // background mode.
        binding.colorSeekBar.progress = intensity
    }

    fun setOutlineSeekBarIntensity(@IntRange(from = 0, to = 5) intensity: Int) {
        // The annotation limits the value to 0..5. The listener then passes it to
        // setOutlineColorIntensityFromSeekBar.
        binding.outLineSeekBar.progress = intensity
    }

    private fun showColorList() {
        // Hides the edit group while the list is shown; onColorPicked restores it.
        binding.colorEditGroup.visibility = View.GONE
        binding.colorRecyclerview.visibility = View.VISIBLE

        // Set intensity text color to color_ffffff
        binding.colorIntensityText.setTextColor(
            ContextCompat.getColor(
                context, R.color.color_ffffff
            )
        )

        // Re-enables both bars each time the list opens, even if the current colour is
        // transparent, until a transparent pick disables them again.
        setSeekBarEnable(true)

        // Analytics for opening the list, using the same text, background, outline priority as
        // sendColorClick.
        when {
            isTextColorEnabled -> {
                VideoEditorNClicks.CODE_TMCLTXT.send()
            }

            isBgColorEnabled -> {
                VideoEditorNClicks.CODE_TMCLBG.send()
            }

            isOutlineEnabled -> {
                VideoEditorNClicks.CODE_TMCLSTRK.send()
            }
        }
    }

    private fun setColor(resId: Int) {
        // Takes a string resource ID and is called only from init with the colorTitle attribute's
        // value.
        binding.colorTitle.setText(resId)
    }

    /**
     * Shows exactly one of the two bars: outline mode swaps colorSeekBar for outLineSeekBar.
     */
    private fun setOutlineColorSeekBar(isOutlineEnabled: Boolean) {
        this.isOutlineEnabled = isOutlineEnabled
        if (isOutlineEnabled) {
            binding.colorSeekBar.visibility = View.GONE
            binding.outLineSeekBar.visibility = View.VISIBLE
        } else {
            binding.colorSeekBar.visibility = View.VISIBLE
            binding.outLineSeekBar.visibility = View.GONE
        }
    }

    /**
     * Both bars change together regardless of mode, so the hidden bar is toggled as well.
     */
    private fun setSeekBarEnable(isEnable: Boolean) {
        binding.colorSeekBar.isEnabled = isEnable
        binding.outLineSeekBar.isEnabled = isEnable

        if (isEnable) {
            colorSeekBar.thumb = ContextCompat.getDrawable(
                context,
                R.drawable.rect_seekbar_thumb
            )
            binding.outLineSeekBar.thumb = ContextCompat.getDrawable(
                context,
                R.drawable.rect_seekbar_thumb
            )
        } else {
            // A transparent colour resource as the thumb makes the thumb invisible while the bar
            // is disabled; enabling restores rect_seekbar_thumb.
            colorSeekBar.thumb = ContextCompat.getDrawable(
                context,
                R.color.transparent
            )
            binding.outLineSeekBar.thumb = ContextCompat.getDrawable(
                context,
                R.color.transparent
            )
        }
    }

    private fun setTextColorSeekBar(isTextColorEnabled: Boolean) {
        // Set only from the isTextColor attribute in init. It also keeps setUpColorAdapter from
        // adding the transparent swatch.
        this.isTextColorEnabled = isTextColorEnabled
    }

    private fun setBgColorSeekBar(isBgColorEnabled: Boolean) {
        // Set only from the isBgColor attribute in init. The colour seek bar then drives
        // setBgColorIntensityFromSeekBar, unless text mode is also set.
        this.isBgColorEnabled = isBgColorEnabled
    }

}
