/*
 * Base for correction filters whose state is one float intensity. It adds an undo stack of
 * intensities that runs beside the parent's cache. cacheAppliedValue pushes the current intensity
 * and resetToCachedValue pops it back. The two clear methods drop the whole stack or only its
 * newest entry.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

abstract class VfxCorrectionFilterModel : VfxFilterModel() {

    companion object {
        const val FILTER_FLAG_AUTO_CORRECTION = 0x01
    }

    var intensity : Float = 0f
    open val flags = 0x0
    abstract val viewingIntensity : Int

    // -1 means "not set": fall back to the current viewing intensity
    var recentViewingIntensity = 0
        get() = if (field == -1) viewingIntensity else field

    /**
     * Holds one entry per cacheAppliedValue call, newest last.
     */
    private val cacheStack = CacheStack<Float>()

    override fun cacheAppliedValue() {
        super.cacheAppliedValue()
        cacheStack.cacheValue(intensity)
    }

    override fun clearCache() {
        cacheStack.clearCache()
    }

    override fun clearRecentCache() {
        cacheStack.clearRecentCache()
    }

    fun clearRecentIntensity() {
        recentViewingIntensity = -1
    }

    override fun resetToCachedValue() {
        // The parent's reset runs only when at most one intensity is cached. With deeper history
        // only the intensity is rolled back.
        if (cacheStack.getSize() <= 1) {
            super.resetToCachedValue()
        }
        // On an empty stack, restoreValue reports false and intensity is left unchanged.
        val poppedValue = cacheStack.restoreValue()
        if (poppedValue.first)
            intensity = poppedValue.second!!
    }

    abstract fun setIntensityFromPercentage(percentage: Int)

    /**
     * Minimal LIFO list. Every removal takes the last element, and removing from an empty stack is
     * a no-op rather than an error.
     */
    class CacheStack<T> {
        private val DefaultPair = Pair<Boolean, T?>(false, null)
        private val stack = mutableListOf<T>()

        fun cacheValue(value: T) {
            stack.add(value)
        }

        fun clearCache() {
            stack.clear()
        }

        fun clearRecentCache() {
            if (stack.isEmpty()) return
            stack.removeAt(stack.lastIndex)
        }

        fun getSize() = stack.size

        // Returns (false, null) when empty. Otherwise it returns (true, newest value) and removes
        // that value, so two calls step back two entries.
        fun restoreValue() : Pair<Boolean, T?> {
            if (stack.isEmpty()) return DefaultPair
            return Pair(true, stack.last()).also {
                stack.removeAt(stack.lastIndex)
            }
        }
    }
}
