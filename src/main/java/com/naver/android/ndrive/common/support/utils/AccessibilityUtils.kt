package com.naver.android.ndrive.common.support.utils

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Makes screen readers announce a plain view as the control it acts as (a tab, a button, a check
 * box), with its checked or selected state where the control has one.
 */
object AccessibilityUtils {

    @JvmStatic
    fun asButton(view: View) = setRole(view, Button::class.java.name, checkable = false)

    @JvmStatic
    fun asCheckBox(view: View) = setRole(view, CheckBox::class.java.name, checkable = true)

    @JvmStatic
    fun asTab(view: View) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.roleDescription = "tab"
                info.isSelected = host.isSelected
            }
        })
    }

    private fun setRole(view: View, className: String, checkable: Boolean) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = className
                if (checkable) {
                    info.isCheckable = true
                    info.isChecked = host.isSelected || host.isActivated
                }
            }
        })
    }
}
