/*
 * A search bar view that inflates its layout into itself and connects the text field, the clear
 * button and two optional buttons. Each edit of the field posts the trimmed text to onTextChanged
 * and shows or hides the clear button. The IME search action posts a non-empty trimmed query to
 * onSearch. Gaining focus reveals the left button and forwards the event to the registered focus
 * listener. onBackPressed later resets the bar. Every constructor calls init, which assigns
 * binding, so the other methods depend on it having run.
 */
package com.naver.android.ndrive.ui.search

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.core.databinding.SearchBarViewBinding

class SearchBarView : FrameLayout {

    private lateinit var binding: SearchBarViewBinding

    private var focusChangeListener: OnFocusChangeListener? = null
    /**
     * Only receives trimmed, non-empty queries, and only from the IME search action.
     */
    val onSearch = MutableLiveData<String>()
    /**
     * Fires after every edit, including programmatic setText calls.
     */
    val onTextChanged = MutableLiveData<String>()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun onEditorAction(searchBar: SearchBarView, view: TextView, i: Int, event: KeyEvent?): Boolean {
        // 3 is the IME "search" action
        return if (i == 3) {
            // For example, typing "  cat " posts "cat". A whitespace-only entry instead empties
            // the field, which makes the TextWatcher post "".
            val inputString = view.text.toString().trim()
            if (inputString.isNotEmpty()) {
                searchBar.onSearch.value = inputString
            } else {
                view.text = ""
            }
            // Returning true consumes the search action, so the IME does not also apply its
            // default handling.
            true
        } else false
    }

    private fun onKeywordClearClick(view: SearchBarView, clickedView: View) {
        view.binding.keywordInputEdit.setText(null)
    }

    /**
     * Gaining focus shows the left button, but losing focus never hides it. Only onBackPressed
     * hides it again.
     */
    private fun onKeywordFocusChange(view: SearchBarView, focusedView: View, hasFocus: Boolean) {
        if (hasFocus) {
            view.setVisibleLeftButton(true)
        }
        view.focusChangeListener?.onFocusChange(focusedView, hasFocus)
    }

    /**
     * Property initializers run before the constructor bodies, so this listener and the watcher
     * already exist when init registers them.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event -> onEditorAction(this, v, actionId, event) }

    private val textChangedListener = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {
            onTextChanged.value = s.toString().trim()
            // Visibility is based on the untrimmed text. Typing "  " therefore shows the clear
            // button while onTextChanged receives "".
            binding.keywordInputClear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun clearEditTextFocus() {
        binding.keywordInputEdit.clearFocus()
    }

    val inputText: String
        get() = binding.keywordInputEdit.text.toString()

    fun hideKeyboard() {
        context?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.keywordInputEdit.windowToken, 0)
        }
    }

    fun init(context: Context?) {
        binding = SearchBarViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.keywordInputClear.setOnClickListener { view: View -> onKeywordClearClick(this, view) }
        binding.keywordInputEdit.setOnEditorActionListener(editorActionListener)
        binding.keywordInputEdit.addTextChangedListener(textChangedListener)
        binding.keywordInputEdit.setOnFocusChangeListener { v, hasFocus -> onKeywordFocusChange(this, v, hasFocus) }
    }

    /**
     * Acts only while the left button is visible, which happens after the field has gained focus.
     * Returning true tells the caller that the back press was handled.
     */
    fun onBackPressed(): Boolean = with(binding.searchLeftButton) {
        if (visibility == VISIBLE) {
            setInputText("")
            clearEditTextFocus()
            hideKeyboard()

            setVisibleLeftButton(false)
            setVisibleEditButton(false)
            return true
        }
        return false
    }

    /**
     * Passing null, the default, removes any listener previously set on that button.
     */
    fun setButtonClickListener(
            leftButtonlistener: OnClickListener? = null,
            editButtonlistener: OnClickListener? = null
    ) {
        binding.searchLeftButton.setOnClickListener(leftButtonlistener)
        binding.searchEditButton.setOnClickListener(editButtonlistener)
    }

    fun setEditTextOnFocusChangeListener(listener: OnFocusChangeListener) {
        this.focusChangeListener = listener
    }

    fun setHint(hint: String?) {
        binding.keywordInputEdit.hint = hint
    }

    fun setInputText(string: String) {
        // Skipping identical text avoids a redundant TextWatcher callback. After an actual change,
        // the cursor is placed at the end of the new text.
        if (string != inputText) {
            binding.keywordInputEdit.setText(string)
            binding.keywordInputEdit.setSelection(string.length)
        }
    }

    fun setMaxLength(length: Int) {
        // Replaces every existing input filter with this single length limit.
        binding.keywordInputEdit.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    fun setVisibleEditButton(flag: Boolean) {
        binding.searchEditButton.visibility = if (flag) View.VISIBLE else View.GONE
        requestLayout()
    }

    fun setVisibleLeftButton(flag: Boolean) {
        binding.searchLeftButton.visibility = if (flag) View.VISIBLE else View.GONE
        requestLayout()
    }
}
