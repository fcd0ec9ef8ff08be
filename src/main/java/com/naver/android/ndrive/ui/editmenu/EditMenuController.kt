package com.naver.android.ndrive.ui.editmenu

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.naver.android.ndrive.core.databinding.LayoutCustomEditMenuBinding
import com.naver.android.ndrive.core.databinding.ViewEditMenuBinding
import com.naver.android.ndrive.ui.setting.LaboratoryOptions

/**
 * The bottom menu of a list in edit mode: one icon-and-title button per EditMenuType, in the
 * order added, each enabled, shown or marked with a red dot on its own.
 */
class EditMenuController(private val binding: LayoutCustomEditMenuBinding) {

    private val menus = LinkedHashMap<EditMenuType, ViewEditMenuBinding>()

    private val container: LinearLayout
        get() = binding.editMenuContainer

    /**
     * Adds the menu button of the type (once; a second add replaces its listener) and returns it.
     */
    @JvmOverloads
    fun addMenu(type: EditMenuType, listener: View.OnClickListener? = null): View {
        val menu = menus.getOrPut(type) {
            ViewEditMenuBinding.inflate(LayoutInflater.from(container.context), container, false).also {
                it.menuIcon.setImageResource(type.iconResId)
                it.menuTitle.setText(type.titleResId)
                it.newRedDot.visibility = View.GONE
                it.root.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                container.addView(it.root)
            }
        }
        menu.root.setOnClickListener(listener)
        return menu.root
    }

    fun getMenuView(type: EditMenuType): View? = menus[type]?.root

    fun clearAll() {
        menus.clear()
        container.removeAllViews()
    }

    /**
     * A disabled menu is dimmed and takes no clicks.
     */
    fun setEnableMenu(type: EditMenuType, enable: Boolean) {
        menus[type]?.let { setEnabled(it, enable) }
    }

    fun setEnableAllMenu(enable: Boolean) {
        menus.values.forEach { setEnabled(it, enable) }
    }

    fun setVisibleMenu(type: EditMenuType, visible: Boolean) {
        menus[type]?.root?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setVisibleAllMenu(visible: Boolean) {
        menus.keys.forEach { setVisibleMenu(it, visible) }
    }

    /**
     * Shows or hides the whole menu bar.
     */
    fun setVisible(visible: Boolean) {
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showNewRedDot(type: EditMenuType, show: Boolean) {
        menus[type]?.newRedDot?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Playing a selection one after another is a laboratory option: its menu shows only while the
     * option is on. Called on resume, since the option is switched on another screen.
     */
    fun updateLabMenu() {
        setVisibleMenu(EditMenuType.PLAY_SELECTION, LaboratoryOptions.SUPPORT_CONTINUOUS_VIDEO_PLAY.isOn())
    }

    private fun setEnabled(menu: ViewEditMenuBinding, enable: Boolean) {
        menu.root.isEnabled = enable
        menu.menuIcon.isEnabled = enable
        menu.menuTitle.isEnabled = enable
        menu.root.alpha = if (enable) 1f else DISABLED_ALPHA
    }

    private companion object {
        const val DISABLED_ALPHA = 0.3f
    }
}
