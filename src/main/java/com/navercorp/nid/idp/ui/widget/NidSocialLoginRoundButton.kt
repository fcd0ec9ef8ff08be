/*
 * Round social-login button view that inflates its layout into itself at construction, then lets
 * callers set a click listener and an icon with its accessibility label. Any accessibility mode
 * set on the view is copied to the binding's root and logo views.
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
import com.navercorp.nid.login.databinding.NidSocialLoginRoundButtonBinding

internal class NidSocialLoginRoundButton : ConstraintLayout {
    constructor(context: Context) : super(context) {
        binding = NidSocialLoginRoundButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = NidSocialLoginRoundButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
        // The base constructor can apply an XML accessibility mode before binding is assigned,
        // when the override skips the children; reapplying the current mode here copies it to the
        // root and logo.
        setImportantForAccessibility(importantForAccessibility)
    }

    /**
     * Assigned in both constructors; only setImportantForAccessibility can run earlier, from the
     * base constructor, and it must tolerate a null value.
     */
    private val binding: NidSocialLoginRoundButtonBinding


    fun setClickListener(listener: View.OnClickListener) {
        binding.root.setOnClickListener(listener)
    }

    fun setIcon(
        @DrawableRes iconRes: Int,
        @StringRes stringRes: Int,
    ) {
        // The icon goes on the logo's background, and its description comes from stringRes so
        // screen readers announce the button.
        binding.logo.background = AppCompatResources.getDrawable(binding.root.context, iconRes)
        binding.logo.contentDescription = binding.root.context.getString(stringRes)
    }

    override fun setImportantForAccessibility(mode: Int) {
        super.setImportantForAccessibility(mode)
        binding?.root?.importantForAccessibility = mode
        binding?.logo?.importantForAccessibility = mode
    }
}
