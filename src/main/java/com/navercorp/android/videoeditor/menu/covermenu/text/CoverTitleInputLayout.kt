/*
 * A compound view for entering a cover title, with a heading, a description, a text field, a clear
 * button and a color button that swaps the text group for a horizontal color picker. The
 * constructor reads XML attributes first, then wires the text, focus, editor-action and button
 * listeners, then builds the color adapter. User events reach the host only through the nullable
 * callbacks set by the public setter methods. Picking a color hides the picker, shows the text
 * group again, updates the color swatch and reports the new color. The host's context must be an
 * AppCompatActivity for the length-limit toast to resolve its view model.
 */
package com.navercorp.android.videoeditor.menu.covermenu.text

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.common.CustomLengthFilter
import com.navercorp.android.videoeditor.databinding.LayoutCoverTextInputBinding
import kotlin.jvm.JvmOverloads

class CoverTitleInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved only when the length filter first reports a cut, so a non-activity context fails
     * there, not at construction.
     */
    private val globalViewModel by lazy {
        ViewModelProvider(context as AppCompatActivity)[VideoEditorViewModel::class.java]
    }

    private val binding: LayoutCoverTextInputBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_cover_text_input, this, true
    )

    /**
     * The color currently shown on the check button's swatch, as a resolved ARGB value rather than
     * a resource id.
     */
    @ColorInt
    var inputColor = Color.WHITE
        /**
         * Changed only through applyInputColor, so the swatch and this value stay in step.
         */
        private set

    private lateinit var colorAdapter: CoverTitleColorAdapter

    private var onActionListener: ((Int) -> Unit)? = null
    private var onEditTextFocused: ((Boolean) -> Unit)? = null
    private var onColorPickerClicked: (() -> Unit)? = null
    private var onColorChanged: ((Int) -> Unit)? = null

    init {
        // Attribute values pass through the public setters, so XML and code take the same path;
        // missing values default to -1 or 0 and are skipped by the `> 0` checks.
        context.obtainStyledAttributes(attrs, R.styleable.CoverTitleInputLayout).apply {
            getResourceId(R.styleable.CoverTitleInputLayout_inputTitle, -1).takeIf { it > 0 }
                ?.let(::setInputTitle)
            getResourceId(R.styleable.CoverTitleInputLayout_inputDesc, -1).takeIf { it > 0 }
                ?.let(::setInputDesc)
            getInteger(R.styleable.CoverTitleInputLayout_maxLength, -1).takeIf { it > 0 }
                ?.let(::setInputMaxLength)
            // Always applied, falling back to white, so the swatch drawable is colored even
            // without the attribute.
            getColor(R.styleable.CoverTitleInputLayout_inputColor, inputColor).let(::applyInputColor)
            getInteger(R.styleable.CoverTitleInputLayout_android_imeOptions, EditorInfo.IME_NULL).let(
                ::setImeOptions
            )
            recycle()
        }

        // Must run before setupColorPicker is needed by callers, because updateInputColor uses the
        // lateinit adapter it creates.
        setupTextListeners()
        setupColorPicker()
    }

    private fun setupColorPicker() {
        colorAdapter = CoverTitleColorAdapter(context) {
            applyColorSelection(it)
        }

        binding.textColorPicker.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = colorAdapter
        }
    }

    private fun setupTextListeners() {
        with(binding) {
            editTextTitle.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Uses the field's current focus, so typing while focused shows the clear
                    // button and emptying the text hides it.
                    updateClearButtonVisibility(editTextTitle.isFocused)
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })

            editTextTitle.setOnFocusChangeListener { _, hasFocus ->
                updateClearButtonVisibility(hasFocus)
                onEditTextFocused?.invoke(hasFocus)
            }

            btnClear.setOnClickListener { clearInputText() }

            // Hides the text group and shows the picker, then notifies the host after the swap.
            btnCheck.setOnClickListener {
                showColorPicker()
                onColorPickerClicked?.invoke()
            }

            // Only NEXT and DONE are handled; returning false leaves the platform's default
            // handling for every action.
            editTextTitle.setOnEditorActionListener { _, id, event ->
                when (id) {
                    EditorInfo.IME_ACTION_NEXT -> onActionListener?.invoke(id)
                    EditorInfo.IME_ACTION_DONE -> {
                        hideKeyboard(editTextTitle)
                        editTextTitle.clearFocus()
                    }
                }
                false
            }

            // Back press drops the keyboard and focus, which also hides the clear button through
            // the focus listener.
            editTextTitle.setOnBackPressedListener {
                hideKeyboard(editTextTitle)
                editTextTitle.clearFocus()
            }
        }
    }

    private fun updateClearButtonVisibility(hasFocus: Boolean) {
        val hasText = binding.editTextTitle.text.isNotEmpty()
        binding.btnClear.isVisible = hasFocus && hasText
    }

    /**
     * The check button's drawable must be a GradientDrawable, or this cast throws.
     */
    private fun applyInputColor(@ColorInt color: Int) {
        inputColor = color
        (binding.btnCheck.drawable as GradientDrawable).setColor(color)
    }

    /**
     * Receives a color resource id from the adapter and resolves it before storing and reporting
     * it.
     */
    private fun applyColorSelection(@ColorRes colorRes: Int) {
        binding.titleEditGroup.isVisible = true
        binding.textColorPicker.isVisible = false
        applyInputColor(ContextCompat.getColor(context, colorRes))
        onColorChanged?.invoke(ContextCompat.getColor(context, colorRes))

        val rootView = binding.editTextTitle.rootView
        // Focus is requested again only when the keyboard is still up, posted so it runs after the
        // visibility changes are laid out.
        if (isKeyboardShown(rootView)) {
            binding.editTextTitle.post {
                binding.editTextTitle.requestFocus()
            }
        }
    }

    private fun showColorPicker() {
        binding.btnClear.isVisible = false
        binding.titleEditGroup.isVisible = false
        binding.textColorPicker.isVisible = true
    }

    private fun clearInputText() {
        binding.editTextTitle.text.clear()
    }

    private fun hideKeyboard(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Treats the keyboard as shown when the window's visible frame ends more than 128 dp above the
     * root's bottom; at density 3.0 the threshold is 384 px, so an 800 px gap returns true and a
     * 100 px gap returns false.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val bottomMargin = (rootView.bottom - rect.bottom).toFloat()
        val visibleThreshold = 128 * rootView.resources.displayMetrics.density
        return bottomMargin > visibleThreshold
    }

    var inputText: String
        get() = binding.editTextTitle.text.toString()
        set(value) {
            binding.editTextTitle.setText(value)
        }

    fun setEditTextFocusListener(callback: (Boolean) -> Unit) {
        onEditTextFocused = callback
    }

    /**
     * Each call adds another watcher rather than replacing one, and every watcher receives the
     * full current text.
     */
    fun setOnTextChanged(callback: (CharSequence) -> Unit) {
        binding.editTextTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) =
                callback(s)

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    fun setOnEditorActionListener(onAction: (Int) -> Unit) {
        onActionListener = onAction
    }

    fun setColorPickerClickedListener(callback: () -> Unit) {
        onColorPickerClicked = callback
    }

    fun setOnTextColorChanged(callback: (Int) -> Unit) {
        onColorChanged = callback
    }

    fun setInputTitle(@StringRes title: Int) {
        binding.textTitle.setText(title)
    }

    fun setInputDesc(@StringRes desc: Int) {
        binding.textTitleDesc.setText(desc)
    }

    fun setInputMaxLength(maxLength: Int) {
        // Replaces all existing filters with a single length filter whose cut-off shows a toast
        // carrying the limit.
        binding.editTextTitle.filters = arrayOf<InputFilter>(
            CustomLengthFilter(maxLength = maxLength, onFiltered = {
                globalViewModel.showToastMessage(
                    R.string.text_input_limit_message,
                    maxLength
                )
            })
        )
    }

    fun setImeOptions(option:Int){
        binding.editTextTitle.imeOptions = option
    }

    /**
     * Syncs the adapter's selection and the swatch without calling onColorChanged, so a
     * host-driven update is not reported back to the host.
     */
    fun updateInputColor(@ColorInt color: Int) {
        colorAdapter.initInputColor(color)
        applyInputColor(color)
    }

    fun requestEditTextCursor(isFocus: Boolean = true) {
        with(binding.editTextTitle) {
            // Puts the cursor after the last character; focus, when requested, is posted so it
            // applies after pending layout.
            setSelection(text.length)
            if (isFocus)
                post {
                    requestFocus()
                }
        }
    }
}
