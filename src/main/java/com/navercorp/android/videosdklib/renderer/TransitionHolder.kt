/*
 * Builds a new VFX filter for a rendering transition by picking a fade, dissolve, wipe or plain
 * filter from the transition type. It then hands the transition's interpolator to the filter
 * through setProgress. getTransitionFilter is the public entry and creates a new filter on every
 * call. The holder keeps no state, so each caller owns the filter it gets back.
 */
package com.navercorp.android.videosdklib.renderer

import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxFilter
import com.navercorp.android.vfx.lib.filter.transition.VfxDissolveTransitionFilter
import com.navercorp.android.vfx.lib.filter.transition.VfxFadeTransitionFilter
import com.navercorp.android.vfx.lib.filter.transition.VfxWipeTransitionFilter
import com.navercorp.android.videosdklib.model.transition.TransitionType
import com.navercorp.android.videosdklib.transition.RenderingTransition

internal class TransitionHolder() {
    private fun createTransitionFilter(transition: RenderingTransition): VfxBaseFilter {
        // The when is an expression over the enum, so the compiler requires a branch for every
        // TransitionType and a new type will not build until it is mapped here.
        val vfxTransitionFilter = when (transition.transitionType) {
            TransitionType.FADE -> {
                VfxFadeTransitionFilter(null, null, 0L, 1000L, 1000L, 2000L, null)
            }

            TransitionType.DISSOLVE -> {
                VfxDissolveTransitionFilter(
                    transition.duration,
                )
            }

            // The wipe branches pass the transition duration and a direction, with null for the
            // other arguments.
            TransitionType.WIPE_DOWN -> {
                VfxWipeTransitionFilter(
                    null, null, transition.duration,
                    VfxWipeTransitionFilter.WIPE_DIRECTION.DOWN, null,
                )
            }

            TransitionType.WIPE_UP -> {
                VfxWipeTransitionFilter(
                    null, null, transition.duration,
                    VfxWipeTransitionFilter.WIPE_DIRECTION.UP, null,
                )
            }

            TransitionType.WIPE_RIGHT -> {
                VfxWipeTransitionFilter(
                    null, null, transition.duration,
                    VfxWipeTransitionFilter.WIPE_DIRECTION.LEFT, null,
                )
            }

            TransitionType.WIPE_LEFT -> {
                VfxWipeTransitionFilter(
                    null, null, transition.duration,
                    VfxWipeTransitionFilter.WIPE_DIRECTION.RIGHT, null,
                )
            }

            // NONE still yields a plain VfxFilter, so callers always receive a filter and never
            // need a null check.
            TransitionType.NONE -> {
                VfxFilter()
            }
        }

        // This runs for every branch, NONE included, so each filter's progress follows the
        // transition's interpolator.
        vfxTransitionFilter.setProgress(transition.interpolator)
        return vfxTransitionFilter
    }

    fun getTransitionFilter(renderingTransition: RenderingTransition): VfxBaseFilter {
        return createTransitionFilter(renderingTransition)
    }
}
