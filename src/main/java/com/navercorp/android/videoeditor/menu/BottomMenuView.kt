/*
 * Draws the bottom menu bar by inflating its data-bound layout into itself. It takes the centre
 * title from the bottomNavTitle XML attribute. setViewModel connects the layout's bindings to a
 * menu view model.
 */
package com.navercorp.android.videoeditor.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.BottomMenuViewBinding

class BottomMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: BottomMenuViewBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.bottom_menu_view, this, true)

        val typedArr = context.obtainStyledAttributes(attrs, R.styleable.BottomMenuView)
        // -1 is returned when the attribute is absent, and only a positive id is applied, so the
        // layout's own text stays otherwise.
        val centerResId = typedArr.getResourceId(R.styleable.BottomMenuView_bottomNavTitle, -1)
        if (centerResId > 0) {
            binding.centerText.setText(centerResId)
        }
        // TypedArray must be recycled after reading so the shared attribute buffer can be reused.
        typedArr.recycle()
    }

    fun setViewModel(viewModel: MenuBaseViewModel) {
        binding.viewModel = viewModel
    }
}
