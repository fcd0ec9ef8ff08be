/*
 * Positions a text layer and its background image, then animates both between a scaled editing
 * size and their base size. The constructor reads the status bar height and shifts both views by
 * the position offsets. scaleDownTextLayout first saves the text view's geometry into the segment,
 * divided by scaleFactor. It then shrinks both views to baseWidth and baseHeight, and on the next
 * pre-draw it resets the layout's editor scale and runs endAction. scaleUpTextLayout grows them
 * back to scaleFactor times the base size. Both methods share one animator; once clearAnimator
 * nulls it, neither method animates.
 */
package com.navercorp.android.videoeditor.menu.text

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.model.TextSegment

class TextLayerScaleManager(
    private val segment: TextSegment,
    positionFactor: IntArray,
    val textLayerLayout: TextLayerLayout,
    val background: ImageView,
    private var baseWidth: Int,
    private var baseHeight: Int,
    private val includeNotch: Boolean,
    var scaleFactor: Float = INVALID_SCALE
) {
    /**
     * Both scale directions reuse this animator and add fresh listeners on each call;
     * clearAnimator sets it to null.
     */
    private var animator: ObjectAnimator? = ObjectAnimator().apply {
        setAutoCancel(true)
    }

    private val resources: Resources = textLayerLayout.resources
    private val statusBarHeight: Int
    /**
     * Lazy, so it is first read in init after statusBarHeight is assigned; it is zero unless
     * includeNotch is set.
     */
    private val notchHeight: Int by lazy {
        if (includeNotch) {
            statusBarHeight
        } else {
            0
        }
    }

    companion object {
        const val EVEN_SCALE = 1f

        const val INVALID_SCALE = -1f

        /**
         * Turns the animated fraction into a scale offset: with scaleFactor 1.5 and an animated
         * value of 0.5, applyScale gets 0.25, giving 1.25 times the base size.
         */
        private fun onScaleDownUpdate(manager: TextLayerScaleManager, animation: ValueAnimator) {
            val scaleFactor = manager.scaleFactor - 1
            val animatedValue = animation.animatedValue as Float
            manager.applyScale(scaleFactor * animatedValue)
        }

        private fun onScaleUpUpdate(manager: TextLayerScaleManager, animation: ValueAnimator) {
            val scaleFactor = manager.scaleFactor - 1
            val animatedValue = animation.animatedValue as Float
            manager.applyScale(scaleFactor * animatedValue)
        }
    }

    init {
        // If the identifier lookup returns 0, getDimensionPixelSize throws
        // Resources.NotFoundException.
        val statusBarHeightIdentifier =
            resources.getIdentifier(
                resources.getString(R.string.status_bar_height),
                resources.getString(R.string.dimen),
                resources.getString(R.string.android)
            )
        statusBarHeight = resources.getDimensionPixelSize(statusBarHeightIdentifier)

        // 이동
        background.x += positionFactor[0]
        // positionFactor needs at least two entries, x then y.
        background.y += (positionFactor[1] - notchHeight)
        textLayerLayout.x += positionFactor[0]
        textLayerLayout.y += (positionFactor[1] - notchHeight)
    }

    private fun centerView(view: View, width: Int, height: Int) {
        //뷰 사이즈가 변경 되었을때
        //center x,y를 맞추려면 변경된 사이즈*(-1|+1)/2 만큼 움직이다.
        //키우는 경우
        //700사이즈 =>1000사이즈
        //makeCenterPointBefore[x-y] =(500+(700/2))
        //makeCenterPointAfter[x-y] =(500+(1000/2))
        //resultPoint[x]=(500+(700/2))+((500+(1000/2))-(500+(700/2)))
        //resultPoint=500+((700-1000)/2)
        view.x = (view.x - (width - view.width) / 2)
        view.y = (view.y - (height - view.height) / 2)
    }

    private fun resizeView(view: View, width: Int, height: Int) {
        val params = view.layoutParams
        // Runs before the new params are set, because centerView reads the view's current width
        // and height.
        centerView(view, width, height)
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    private fun applyScale(scale: Float) {
        // The scale is an offset from the base size: a baseWidth of 400 and a scale of 0.5 give
        // 600, and a scale of 0 gives 400.
        val width = baseWidth + (baseWidth * scale).toInt()
        val height = baseHeight + (baseHeight * scale).toInt()
        resizeView(background, width, height)
        resizeView(textLayerLayout, width, height)
        this.textLayerLayout.setEditorScaleFactor(this.segment, scale)
    }

    private fun syncTextAttributes() {
        // Dividing by scaleFactor converts on-screen values to unscaled ones: x 300 at scaleFactor
        // 1.5 is stored as 200. This must run before the views shrink.
        segment.textAttribute.textX = textLayerLayout.textView.x * (1f / scaleFactor)
        segment.textAttribute.textY = textLayerLayout.textView.y * (1f / scaleFactor)
        segment.textAttribute.textWidth = (textLayerLayout.textView.width * (1f / scaleFactor)).toInt()
        segment.textAttribute.textHeight = (textLayerLayout.textView.height * (1f / scaleFactor)).toInt()
    }

    fun clearAnimator() {
        // Also drops the background bitmap, so this is teardown rather than a pause.
        background.setImageBitmap(null)
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    fun reset() {
        // Applies offset 0, the base size, with the extra flag set to false.
        this.textLayerLayout.setEditorScaleFactor(this.segment, 0f, false)
    }

    fun scaleDownTextLayout(endAction: () -> Unit) {
        // Already at even scale, nothing to animate
        if (scaleFactor == EVEN_SCALE) {
            endAction()
            return
        }

        // Check the status of the animator.
        if (animator?.isRunning == true) {
            return
        }

        // When exiting edit text mode check the status of the text layer rect.
        if (scaleFactor < INVALID_SCALE) {
            return
        }

        syncTextAttributes()

        animator?.apply {
            // Animates the offset from the full scaleFactor size (1) down to the base size (0).
            setFloatValues(
                EVEN_SCALE,
                0f // 'even scale'
            ) // SurfaceView와 Matrix에 의해 변동된 Scale값을 EVEN으로 맞춘다.

            interpolator = DecelerateInterpolator() // 애니메이션 감속
            duration = 200L

            addUpdateListener { onScaleDownUpdate(this@TextLayerScaleManager, it) }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val view = textLayerLayout
                    val vto = view.viewTreeObserver

                    // Defers reset and endAction until the next pre-draw, after the resized views
                    // have been laid out.
                    vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            reset()
                            endAction()

                            // The captured observer can die when the view tree changes, so removal
                            // falls back to the view's current observer.
                            if (vto.isAlive) {
                                vto.removeOnPreDrawListener(this)
                            } else {
                                view.viewTreeObserver.removeOnPreDrawListener(this)
                            }
                            return true
                        }
                    })
                }
            })
        }?.start()
    }

    fun scaleUpTextLayout(endAction: (() -> Unit)? = null) {
        // 바로 수행 가능하면 실행시킨다.
        if (scaleFactor == EVEN_SCALE || animator?.isRunning == true || scaleFactor < 0f) {
            endAction?.invoke()
            return
        }

        animator?.apply {
            // Runs from the base size (0) to scaleFactor times the base size (1); no interpolator
            // is set, so a DecelerateInterpolator left by an earlier scale-down still applies.
            setFloatValues(
                0f, // 'even scale' - 1
                1f // 'real scale'
            )

            duration = 200L

            addUpdateListener { onScaleUpUpdate(this@TextLayerScaleManager, it) }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    endAction?.invoke()
                    // 애니메이션 종료 후 리소스 경량화
                    animator?.removeAllUpdateListeners()
                    animator?.removeAllListeners()
                }
            })
        }?.start()
    }
}
