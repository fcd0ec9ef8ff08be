/*
 * Compound view that inflates its bound layout and attaches it to itself in both constructors, so
 * creating it from code or from XML gives the same children; it adds no behavior.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.nid.login.databinding.NidAddOtherIdViewBinding

/**
 * '다른 아이디 추가하기' 버튼 뷰
 */
internal class NidAddOtherIdView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        NidAddOtherIdViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        NidAddOtherIdViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
