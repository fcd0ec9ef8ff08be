/*
 * Keeps an ordered list of particles drawn over an image, with the last element treated as the
 * topmost and most recently focused one, plus the viewing state (scale, offset, rotation, canvas
 * and original-image bounds) used to map particle regions between screen and original-image
 * coordinates. setViewingFactors and setBoundaries should be called before particles are added or
 * hit-tested, because addParticle and getViewingRect read those fields. Every focus change goes
 * through notifyFocusParticleChanged, which updates focusedParticle and informs the optional
 * listener. cacheAppliedValue stores copies of the particles, and resetToCachedValue rebuilds the
 * live list from copies of that snapshot.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.PointF
import android.graphics.Rect
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.Particle
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.BlurParticle
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionStickerParticle
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.MosaicParticle
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.MultipleStickerParticle
import java.util.concurrent.CopyOnWriteArrayList

abstract class VfxPartialFilterModel<E : Particle>: VfxFilterModel() {
    fun interface OnFocusParticleChangedListener<in E: Particle> {
        fun onFocusParticleChanged(particle: E?)
    }

    /**
     * A CopyOnWriteArrayList lets loops keep iterating while particles are removed or moved. List
     * order matters: hit-testing scans from the end, and a hit particle is moved to the end.
     */
    var particles: MutableList<E> = CopyOnWriteArrayList()
    /**
     * Holds copies rather than the live objects, so later edits to particles do not change the
     * snapshot.
     */
    private val cachedParticles: MutableList<Particle> by lazy {
        CopyOnWriteArrayList<Particle>()
    }

    var focusedParticle: E? = null
        private set

    var imageRotateDegree: Float = 0.0f
        private set
    private var originalImageBound: Rect = Rect()
    private var canvasBound: Rect = Rect()
    private var viewingScale: Float = 1.0f
    private var movingOffset: PointF = PointF()
    var rightRotateDegreeCount: Int = 0
        private set
    private var particleChangedListener: OnFocusParticleChangedListener<E>? = null

    fun isEmpty(): Boolean {
        return particles.isEmpty()
    }

    fun countParticles(): Int {
        return particles.size
    }

    fun setViewingFactors(
        viewingScale: Float, movingOffset: PointF, imageRotateDegree: Float, rightRotateDegreeCount: Int
    ) {
        this.viewingScale = viewingScale
        this.imageRotateDegree = imageRotateDegree
        this.movingOffset = movingOffset
        this.rightRotateDegreeCount = rightRotateDegreeCount
    }

    fun setBoundaries(originalImageRect: Rect, canvasRect: Rect) {
        originalImageBound = originalImageRect
        canvasBound = canvasRect
    }

    /**
     * The region is converted with the current viewing factors. The listener is notified before
     * the particle is appended, so at that moment it is not yet in particles.
     */
    protected fun addParticle(particle: E) {
        Particle.convertToOriginalRegion(
            particle, viewingScale, movingOffset, imageRotateDegree, 0.0f, this.rightRotateDegreeCount, canvasBound, originalImageBound
        )

        notifyFocusParticleChanged(particle)
        particles.add(particle)
    }

    /**
     * The four listed particle types are tested against their region mapped into viewing
     * coordinates. Any other type is tested against its stored region as is.
     */
    private fun containsPoint(particle: E, x: Int, y: Int): Boolean {
        when (particle) {
            is MultipleStickerParticle, is MosaicParticle, is BlurParticle, is FaceDetectionStickerParticle -> {
                return getViewingRect(particle).contains(x, y)
            }
            else -> {
                return particle.region.contains(x, y)
            }
        }
    }

    fun checkParticleContainedPoint(x: Int, y: Int): Boolean {
        // Scans from the last element to the first, so the topmost overlapping particle wins. For
        // [A, B] with both containing the point, B is found first. If nothing is hit, focus is
        // left unchanged.
        for (i in this.particles.indices.reversed()) {
            val particle = this.particles[i]
            if (containsPoint(particle, x, y)) {
                moveParticleToEnd(particle)
                notifyFocusParticleChanged(particle)
                return true
            }
        }
        return false
    }

    private fun moveParticleToEnd(particle: E) {
        // remove drops only the first equal element, then add re-appends the particle at the end.
        particles.remove(particle)
        particles.add(particle)
    }

    fun setOnFocusParticleChangeListener(listener: OnFocusParticleChangedListener<E>) {
        particleChangedListener = listener
    }

    fun removeAllParticles() {
        // Focus is cleared before the list is emptied, so the listener never sees a focused
        // particle that is already gone.
        notifyFocusParticleChanged(null)

        particles.clear()
    }

    fun removeParticle(particle: E) {
        notifyFocusParticleChanged(null)
        particles.remove(particle)
    }

    fun notifyFocusParticleChanged(focusedParticle: E?) {
        this.focusedParticle = focusedParticle
        particleChangedListener?.onFocusParticleChanged(focusedParticle)
    }

    override fun cacheAppliedValue() {
        super.cacheAppliedValue()

        cachedParticles.clear()
        // A particle whose copy() returns null is left out of the snapshot.
        particles.forEach { particle -> particle.copy()?.let { cachedParticles.add(it) } }
    }

    override fun clearCache() {
        super.clearCache()
        // Besides the base cleanup, focus is cleared and the listener is notified.
        clearFocus()
    }

    private fun clearFocus() {
        notifyFocusParticleChanged(null)
    }

    fun clearFocusedParticle() {
        // Unlike clearFocus, this only resets the field and does not call the listener.
        focusedParticle = null
    }

    fun getParticle(index: Int): Particle {
        // Throws IndexOutOfBoundsException for an index outside 0 until countParticles().
        val particle = particles[index]

        return particle
    }

    fun getViewingRect(particle: E): Rect {
        // Maps the stored region back into screen space with the current factors, so its result
        // changes after every setViewingFactors or setBoundaries call.
        val rect = Particle.convertViewingRect(
            particle.region,
            viewingScale,
            movingOffset,
            imageRotateDegree,
            rightRotateDegreeCount.toFloat(),
            canvasBound,
            originalImageBound
        )
        return rect
    }

    override fun resetToCachedValue() {
        super.resetToCachedValue()

        particles.clear()

        // The snapshot is copied again, so it can serve several resets. focusedParticle is not
        // changed here.
        cachedParticles.forEach { particle ->
            (particle.copy() as E?)?.let { particles.add(it) }
        }
    }

    fun hasPartialChangeListener(): Boolean {
        return particleChangedListener != null
    }
}
