/*
 * Lists each bottom-menu state of the editor, paired with the Fragment class that shows its panel.
 * A null class marks a state that has no panel, for which getFragment returns null. getFragment
 * builds a new Fragment by reflection through its no-argument constructor. It attaches any Bundle
 * set by setCoverStyle, which is how a cover panel learns whether it edits the title or the ending
 * cover.
 */
package com.navercorp.android.videoeditor.menu

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.navercorp.android.videoeditor.menu.adjust.AdjustMenuFragment
import com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuFragment
import com.navercorp.android.videoeditor.menu.covermenu.CoverMenuFragment
import com.navercorp.android.videoeditor.menu.covermenu.color.CoverColorFragment
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleFragment
import com.navercorp.android.videoeditor.menu.covermenu.text.CoverTextFragment
import com.navercorp.android.videoeditor.menu.filter.FilterMenuFragment
import com.navercorp.android.videoeditor.menu.speed.SpeedMenuFragment
import com.navercorp.android.videoeditor.menu.text.mainmenu.TextMainMenuFragment
import com.navercorp.android.videoeditor.menu.text.submenu.font.TextFontMenuFragment
import com.navercorp.android.videoeditor.menu.transform.TransformMenuFragment
import com.navercorp.android.videoeditor.menu.transition.TransitionMenuFragment
import com.navercorp.android.videoeditor.menu.volume.VolumeMenuFragment

enum class BottomMenu(private val fragmentClass: Class<*>?) {
    NONE(null),

    CLIP_SEGMENT(ClipMenuFragment::class.java),
    CLIP_FILTER(FilterMenuFragment::class.java),
    CLIP_ADJUST(AdjustMenuFragment::class.java),
    CLIP_DIVISION(null),
    CLIP_TRANSFORM(TransformMenuFragment::class.java),
    CLIP_SPEED(SpeedMenuFragment::class.java),
    CLIP_VOLUME(VolumeMenuFragment::class.java),
    CLIP_COPY(null),
    CLIP_DELETE(null),
    CLIP_TRANSITION(TransitionMenuFragment::class.java),

    COVER_MAIN(CoverMenuFragment::class.java),
    COVER_STYLE(CoverStyleFragment::class.java),
    COVER_TEXT(CoverTextFragment::class.java),
    COVER_BG_COLOR(CoverColorFragment::class.java),
    COVER_BG_CLIP(null),
    COVER_DELETE(null),

    TEXT_MAIN(TextMainMenuFragment::class.java),
    TEXT_FONT(TextFontMenuFragment::class.java),
    TEXT_COLOR(null),
    TEXT_ALIGN(null),
    TEXT_COPY(null),
    TEXT_DELETE(null);

    companion object {
        const val KEY_COVER_TYPE = "BOTTOM_MENU.KEY_COVER_TYPE"
        const val COVER_TYPE_TITLE = 0
        const val COVER_TYPE_ENDING = 1
    }

    /**
     * Enum constants are single shared objects, so a cover type stored here stays on that constant
     * for every later getFragment and getCoverStyle call, until setCoverStyle replaces it.
     */
    private var arguments: Bundle? = null

    fun setCoverStyle(coverType: Int) {
        val args = Bundle()
        args.putInt(KEY_COVER_TYPE, coverType)
        arguments = args
    }

    fun getCoverStyle(): Int {
        // Falls back to the title cover when no cover type was ever set.
        return arguments?.getInt(KEY_COVER_TYPE) ?: COVER_TYPE_TITLE
    }

    fun getFragment(): Fragment? {
        if (fragmentClass == null) return null
        // Every class listed must be a Fragment with a public no-argument constructor, or this
        // throws at runtime.
        val fragment = fragmentClass.getConstructor().newInstance() as Fragment
        // The same Bundle object is handed to each Fragment created after setCoverStyle.
        arguments?.let { fragment.arguments = it }
        return fragment
    }
}
