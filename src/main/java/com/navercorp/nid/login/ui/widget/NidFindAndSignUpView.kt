/*
 * Compound view that inflates its bound layout into itself and exposes one setter that rotates the
 * bound icon. Callers can use that setter to show an expanded or collapsed state.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.navercorp.nid.login.databinding.NidFindAndSignUpViewBinding

/**
 * '아이디 찾기·회원가입' 버튼 뷰
 */
internal class NidFindAndSignUpView : LinearLayout {
    constructor(context: Context?) : super(context) {
        binding = NidFindAndSignUpViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = NidFindAndSignUpViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Has no initializer because each constructor assigns it right after inflation, before
     * setIconRotation can be called.
     */
    private val binding: NidFindAndSignUpViewBinding

    /**
     * Rotation is in degrees around the icon's pivot, so 180 turns the icon upside down and 0
     * restores it.
     */
    fun setIconRotation(rotation: Float) {
        binding.icon.rotation = rotation
    }
}
