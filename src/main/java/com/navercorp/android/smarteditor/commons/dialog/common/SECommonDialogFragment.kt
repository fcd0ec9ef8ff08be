/*
 * Shows a dialog with an optional title, a message and an optional positive button label, all
 * packed into the fragment arguments by newInstance. In onInflateContent, the view binding is
 * inflated into the supplied frame and bound to a view model scoped to this fragment. Once the
 * content is inflated, onContentInflated copies the arguments into the views and sets the view
 * model's isTitleAvailable flag. The binding lives only from onInflateContent until onDestroyView.
 */
package com.navercorp.android.smarteditor.commons.dialog.common

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.databinding.SeDialogCommonContentBinding
import com.navercorp.android.smarteditor.commons.dialog.SEDialogFragment

class SECommonDialogFragment : SEDialogFragment() {

    companion object {

        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE_BUTTON_TEXT = "positive_button_text"

        fun newInstance(
            title: String? = null,
            message: String,
            positiveButtonText: String? = null,
            removeNegativeBtn: Boolean = false,
            cancelable: Boolean = true,
        ): SECommonDialogFragment =
            SECommonDialogFragment()
                .apply {
                    // A null title or positive text is stored as a null entry, so getString later
                    // returns null for it, just as if the key were absent.
                    arguments = bundleOf(
                        KEY_TITLE to title,
                        KEY_MESSAGE to message,
                        KEY_POSITIVE_BUTTON_TEXT to positiveButtonText,
                        "remove_negative_btn" to removeNegativeBtn,
                    )

                    // Cancelability is set on the fragment itself rather than carried in the
                    // arguments bundle.
                    this.isCancelable = cancelable
                }
    }

    override val positiveButtonStyle: Int = R.style.SE_Dialog_Common_Button_Positive

    override val negativeButtonStyle: Int = R.style.SE_Dialog_Common_Button_Negative

    private var _binding: SeDialogCommonContentBinding? = null
    /**
     * The double-bang throws NullPointerException outside the span from onInflateContent to
     * onDestroyView, so use this only while the content view exists.
     */
    private val requireBinding: SeDialogCommonContentBinding get() = _binding!!

    /**
     * The owner is the fragment itself, so the view model lives in this fragment's own store and
     * uses its default factory and creation extras.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    private val contentViewModel: SECommonDialogViewModel by createViewModelLazy(
        SECommonDialogViewModel::class,
        { owner.value.viewModelStore },
        { owner.value.let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty } },
        { owner.value.let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else defaultViewModelProviderFactory } }
    )

    override fun onContentInflated() {
        super.onContentInflated()
        // apply returns the string unchanged, so the title view still receives it while the flag
        // is set as a side effect; for example, newInstance(message = "Hi") yields a null title
        // and sets isTitleAvailable to false.
        requireBinding.title.text = requireArguments().getString(KEY_TITLE).apply {
            contentViewModel.isTitleAvailable.set(!this.isNullOrEmpty())
        }
        requireBinding.message.text = requireArguments().getString(KEY_MESSAGE)
        // Missing or blank text, for example "  ", leaves the positive button's existing label in
        // place.
        requireArguments().getString(KEY_POSITIVE_BUTTON_TEXT)?.takeIf { it.isNotBlank() }?.let { text ->
            binding.positiveBtn.text = text
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the reference keeps destroyed views from being held; requireBinding throws from
        // here until the next inflation.
        _binding = null
    }

    override fun onInflateContent(layout: FrameLayout) {
        super.onInflateContent(layout)

        _binding = SeDialogCommonContentBinding.inflate(LayoutInflater.from(context), layout, true)
        // Hands the view model to the layout binding before onContentInflated sets
        // isTitleAvailable.
        requireBinding.viewModel = contentViewModel
    }
}
