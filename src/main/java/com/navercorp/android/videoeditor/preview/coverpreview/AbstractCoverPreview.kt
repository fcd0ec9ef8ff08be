/*
 * Base for cover style previews that inflates the subclass's layout with data binding as soon as
 * it is constructed. Once bindViewModel is called, the view model and the preview itself are
 * exposed to the layout's variables, so binding expressions and adapters can read them.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.videoeditor.BR
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType

abstract class AbstractCoverPreview(
    parent: ViewGroup,
    private val coverStyle: CoverStyleType,
) : CoverPreview {
    override fun getCoverStyle(): CoverStyleType = coverStyle

    protected val context: Context = parent.context

    /**
     * Inflated during construction and attached directly to parent, so the preview's views exist
     * before any view model is bound.
     */
    protected val binding: ViewDataBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        layoutResId,
        parent,
        true
    )

    /**
     * Set only by bindViewModel; reading either field before that call throws.
     */
    protected lateinit var viewModel: CoverPreviewModel
    protected lateinit var lifecycleOwner: LifecycleOwner

    override fun bindViewModel(viewModel: CoverPreviewModel, lifecycleOwner: LifecycleOwner) {
        this.viewModel = viewModel
        this.lifecycleOwner = lifecycleOwner
        binding.setVariable(BR.viewModel, viewModel)
        binding.setVariable(BR.coverPreview, this)
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun executePendingBindings() {
        binding.executePendingBindings()
    }

    abstract val layoutResId: Int
}
