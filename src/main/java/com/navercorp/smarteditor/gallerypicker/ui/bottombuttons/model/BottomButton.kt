/*
 * A bottom-bar button described by a label, an optional icon and a click action, which builds and
 * caches its own view. getView inflates the view only on its first call and returns the same root
 * afterward, so the view stays tied to the first context it was given.
 */
package com.navercorp.smarteditor.gallerypicker.ui.bottombuttons.model

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.navercorp.android.smarteditor.commons.ui.SafeClickListener
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBottomButtonBinding

data class BottomButton(
    @StringRes val label: Int,
    @DrawableRes val icon: Int? = null,
    val action: () -> Unit
) {
    private var view: SeGpBottomButtonBinding? = null

    fun getView(context: Context, container: ViewGroup): ViewGroup {
        if(view != null) {
            return view!!.root
        }
        view = SeGpBottomButtonBinding.inflate(LayoutInflater.from(context), container, false)
        view!!.label.text = context.getString(label)
        // With no icon, the icon view is hidden and the label shows alone.
        view!!.icon.isVisible = icon != null
        icon?.let { view!!.icon.setImageResource(it) }
        view!!.root.setOnClickListener(SafeClickListener { action() })
        return view!!.root
    }

    // Buttons are identified by their label only
    override fun equals(other: Any?): Boolean {
        if (other is BottomButton) {
            return other.label == label
        }
        return false
    }

    override fun hashCode(): Int {
        var result = label
        result = 31 * result + action.hashCode()
        return result
    }
}
