/*
 * A horizontal login button that inflates its own layout and attaches it to itself as soon as it
 * is constructed. Callers then set its title text, its logo drawable and a click handler on the
 * inflated root.
 */
package com.navercorp.nid.idp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import u4.SocialLoginButtonBinding

internal class NidSocialLoginHorizontalButton : ConstraintLayout {
    /**
     * Both constructors set this, so the non-null assertions in the setters hold once construction
     * has finished.
     */
    private var binding: SocialLoginButtonBinding? = null

    constructor(context: Context) : super(context) {
        binding = SocialLoginButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = SocialLoginButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTitle(@StringRes resourceId: Int) {
        binding!!.title.text = binding!!.root.context.getString(resourceId)
    }

    fun setTitle(title: String) {
        binding!!.title.text = title
    }

    fun setClickListener(listener: View.OnClickListener) {
        binding!!.root.setOnClickListener(listener)
    }

    fun setIcon(@DrawableRes resourceId: Int) {
        // The drawable is set as the logo's background rather than its image, so it is drawn to
        // fill the logo view's bounds.
        binding!!.logo.background = AppCompatResources.getDrawable(binding!!.root.context, resourceId)
    }
}
