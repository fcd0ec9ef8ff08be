/*
 * Describes each scene transition by its button view id, label, normal and selected timeline
 * drawables, and an overlapSegments flag. getTypeFromViewId resolves a view id back to its type.
 */
package com.navercorp.android.videoeditor.model.type

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.navercorp.android.videoeditor.R

/**
 * overlapSegments is true only for DISSOLVE and the four WIPE types; NONE and FADE keep it false.
 */
enum class TransitionType(@IdRes val viewId: Int,
                          @StringRes val stringId: Int,
                          @DrawableRes val normalTimelineBtn: Int,
                          @DrawableRes val selectedTimelineBtn: Int,
                          val overlapSegments: Boolean) {
    NONE(R.id.transitionNoneBtn, R.string.transition_none, R.drawable.rect_transition_scene_none_normal, R.drawable.rect_transition_scene_none_select, false),
    FADE(R.id.transitionFadeBtn, R.string.transition_fade, R.drawable.rect_transition_scene_fade_normal, R.drawable.rect_transition_scene_fade_select, false),
    DISSOLVE(R.id.transitionDissolveBtn, R.string.transition_dissolve, R.drawable.rect_transition_scene_dissolve_normal, R.drawable.rect_transition_scene_dissolve_select, true),
    WIPE_LEFT(R.id.transitionLeftBtn, R.string.transition_wipe_left, R.drawable.rect_transition_scene_wipe_left_normal, R.drawable.rect_transition_scene_wipe_left_select, true),
    WIPE_RIGHT(R.id.transitionRightBtn, R.string.transition_wipe_right, R.drawable.rect_transition_scene_wipe_right_normal, R.drawable.rect_transition_scene_wipe_right_select, true),
    WIPE_UP(R.id.transitionUpBtn, R.string.transition_wipe_up, R.drawable.rect_transition_scene_wipe_up_normal, R.drawable.rect_transition_scene_wipe_up_select, true),
    WIPE_DOWN(R.id.transitionDownBtn, R.string.transition_wipe_down, R.drawable.rect_transition_scene_wipe_down_normal, R.drawable.rect_transition_scene_wipe_down_select, true);

    companion object {
        /**
         * Any view id that matches none of the entries yields NONE.
         */
        fun getTypeFromViewId(viewId: Int): TransitionType {
            return values().firstOrNull { it.viewId == viewId } ?: NONE
        }
    }
}
