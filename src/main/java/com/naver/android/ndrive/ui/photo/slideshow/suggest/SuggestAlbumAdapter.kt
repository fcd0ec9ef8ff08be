/*
 * Base adapter for suggestion tiles that fades items in as they are bound. A bind within THRESHOLD
 * ms of initAnimationHelper gets a staggered start delay. Later binds fade in only the first time
 * a position is shown.
 */
package com.naver.android.ndrive.ui.photo.slideshow.suggest

import android.animation.ObjectAnimator
import androidx.recyclerview.widget.RecyclerView

abstract class SuggestAlbumAdapter<T>(val list: List<T>, val onClick: () -> Unit) :
    RecyclerView.Adapter<SuggestViewHolder<T>>() {

    companion object {
        const val DELAY = 150L // delay step between staggered items
        const val DURATION = 500L // duration of animation for items
        const val THRESHOLD = 100L // binds within this time after the start are staggered

        /**
         * These live in the companion, so every adapter instance shares one start time and one
         * counter.
         */
        var startTime = 0L
        var index = 0 // index used to calculate delay
        fun initAnimationHelper() {
            startTime = System.currentTimeMillis()
            index = 0
        }
    }

    private val exposedPosition = mutableSetOf<Int>()

    override fun onBindViewHolder(holder: SuggestViewHolder<T>, position: Int) {
        holder.bind(list[position], getItemViewType(position))

        var delay: Long? = null
        if (System.currentTimeMillis() - startTime < THRESHOLD) {
            // For example, the first three binds inside the window get delays of 0, 150 and 300
            // ms.
            delay = index * DELAY
            index++
        } else {
            // Positions already shown get no animation, so scrolling back does not fade them in
            // again.
            if (!exposedPosition.contains(position)) {
                delay = 0L
            }
        }
        exposedPosition.add(position)

        delay?.let { delayValue ->
            holder.binding.root.alpha = 0f
            // Alpha was set to 0 first so the view stays hidden during startDelay; ObjectAnimator
            // then fades it to 1.
            holder.binding.root.let {
                ObjectAnimator.ofFloat(it, "alpha", 0f, 1f).apply {
                    duration = DURATION
                    startDelay = delayValue
                    start()
                }
            }
        }
    }

    override fun getItemCount() = list.size
}
