/*
 * Turns mosaic particles into two GPU filter passes: intensity level 1 becomes blur patches and
 * levels above 1 become pixelated mosaic cells, each rectangular or circular and rotated by the
 * negated view rotation. On-screen and off-screen rendering use separate filter instances, and
 * their data lists are replaced every time a filter is built. onGlInvalid swaps in fresh instances
 * after the GL context is lost. clipParticles prunes particles whose screen-space shape can no
 * longer overlap a crop rectangle.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.Matrix
import android.graphics.Rect
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.MosaicParticle
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxPartialBlurFilter
import com.navercorp.android.vfx.lib.filter.VfxPartialMosaicFilter
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

class VfxPartialMosaicFilterModel: VfxPartialFilterModel<MosaicParticle>() {
    override val filterType: FilterType by lazy { FilterType.PARTIAL_MOSAIC_FILTER }
    override var onScreenFilter: VfxBaseFilter = VfxPartialMosaicFilter()
    override var offScreenFilter: VfxBaseFilter = VfxPartialMosaicFilter()
    private var onScreenBlurFilter: VfxPartialBlurFilter = VfxPartialBlurFilter()
    private var offScreenBlurFilter: VfxPartialBlurFilter = VfxPartialBlurFilter()

    /**
     * Side length in pixels of a newly added square particle, computed once at construction from
     * the screen density.
     */
    private val defaultSize: Int = ScreenUtils.dpToPixel(75f)
    /**
     * Level 3 falls on the mosaic path (above 1), giving a cell value of 8 + 3 * 3 = 17.
     */
    private val defaultIntensityLevel: Int = 3

    override fun getFilterBasedOnModel(onScreen: Boolean): VfxPartialMosaicFilter {
        // Only levels above 1 become mosaic cells, with cell value 8 + level * 3 (level 2 gives
        // 14, level 5 gives 23). Levels below 1 go into neither this filter nor the blur filter.
        val list = getMosaicParticles().asSequence().filter { it.intensityLevel > 1 }.map {
            val shapeType =
                    if (it.type == MosaicMenuType.RECT) VfxPartialMosaicFilter.Mosaic.MOSAIC_SHAPE.RECTANGLE else VfxPartialMosaicFilter.Mosaic.MOSAIC_SHAPE.CIRCLE
            VfxPartialMosaicFilter.Mosaic(it.region, 8 + it.intensityLevel * 3,
                -it.viewRotateDegree, shapeType)
        }.toMutableList()

        // The same instance is reused on every call, and only its data list is replaced.
        return ((if (onScreen) onScreenFilter else offScreenFilter) as VfxPartialMosaicFilter).apply {
            setMosaicDataList(list)
        }
    }

    private fun getBlurFilterBasedOnModel(onScreen: Boolean): VfxPartialBlurFilter {
        // Only level 1 becomes a blur patch, and every patch gets the same fixed strength
        // arguments.
        val list = getMosaicParticles().asSequence().filter { it.intensityLevel == 1 }.map {
            val shape =
                    if (it.type === MosaicMenuType.RECT)
                        VfxPartialBlurFilter.BlurPatch.BLUR_SHAPE.RECTANGLE
                    else
                        VfxPartialBlurFilter.BlurPatch.BLUR_SHAPE.CIRCLE

            VfxPartialBlurFilter.BlurPatch(it.region, 100, -it.viewRotateDegree, shape, 1.0f)
        }.toMutableList()

        return (if (onScreen) onScreenBlurFilter else offScreenBlurFilter).apply {
            setBlurDataList(list)
        }
    }

    fun addDefaultMosaicParticle(type: MosaicMenuType, canvasRect: Rect) {
        // Goes through addParticle, so the region is converted to original-image coordinates and
        // the new particle gets focus.
        addParticle(MosaicParticle(defaultIntensityLevel, type, this.getDefaultRegion(canvasRect)))
    }

    /**
     * canvas 영역의 중심에 기본 크기의 사각형 모자이크 영역 조회
     *
     * @param canvasRect Canvas 영역
     * @return 모자이크 필터 적용 대상 사각형 영역
     */
    private fun getDefaultRegion(canvasRect: Rect): Rect {
        // Integer division is used: with center (500, 400) and a size of 150 the result is (425,
        // 325, 575, 475). An odd size such as 151 still yields a 150-pixel square.
        return Rect(
                canvasRect.centerX() - defaultSize / 2,
                canvasRect.centerY() - defaultSize / 2,
                canvasRect.centerX() + defaultSize / 2,
                canvasRect.centerY() + defaultSize / 2
        )
    }

    private fun getMosaicParticles(): List<MosaicParticle> {
        // Returns the live list, so callers that remove particles while looping must iterate over
        // a copy.
        return particles
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, onScreen: Boolean) {
        // Blur is added before mosaic. Because the instances are reused, later calls only refresh
        // their data lists.
        addFilterIfAbsent(glTextureView, getBlurFilterBasedOnModel(onScreen))
        addFilterIfAbsent(glTextureView, getFilterBasedOnModel(onScreen))

        glTextureView.requestRender()
    }

    private fun addFilterIfAbsent(view: VfxGLTextureView, filter: VfxBaseFilter) {
        // Prevents the same instance from being attached to the view more than once.
        if (!view.isAppliedFilter(filter)) {
            view.addFilter(filter)
        }
    }

    override fun clearFilter(glTextureView: VfxGLTextureView, filter: VfxBaseFilter) {
        super.clearFilter(glTextureView, filter)
        // Also detaches the on-screen blur filter. The off-screen blur filter is not touched here.
        super.clearFilter(glTextureView, onScreenBlurFilter)
    }

    override fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow, onScreen: Boolean) {
        // Always builds from the off-screen instances, whatever onScreen is. onScreen only decides
        // whether a render is requested.
        glOffScreenWindow.addFilter(getBlurFilterBasedOnModel(false))
        glOffScreenWindow.addFilter(getFilterBasedOnModel(false))

        if (onScreen) {
            glOffScreenWindow.requestRender()
        }
    }

    /**
     * 필터가 적용된 선택 영역을 기반으로 캔버스 영역으로 클리핑 될 영역만 필터 모델에 보존한다.
     *
     * @param cropRect 캔버스 영역 결과 이미지
     */
    fun clipParticles(cropRect: Rect) {
        // Iterates over a copy, so removals from particles inside the loop do not disturb it.
        for (particle in CopyOnWriteArrayList<MosaicParticle>(getMosaicParticles())) {
            val viewRect = getViewingRect(particle)

            // 파티클의 중심 좌표가 크롭된 이미지 영역 이내에 있는 경우는 유지하도록 한다.
            if (cropRect.contains(viewRect.centerX(), viewRect.centerY())) {
                continue
            }

            val horizontalDeviation: Int
            val verticalDeviation: Int
            var minDx = 0
            var minDy = 0

            val viewCenterX = viewRect.centerX()
            val viewCenterY = viewRect.centerY()

            // Adding 720 keeps the sum non-negative for combined angles down to -720. For example,
            // an image at 90 and a particle at -135 give (90 - 135 + 720) % 360 = 315.
            val rotateDegreeOfParticleWithImage =
                (imageRotateDegree + particle.viewRotateDegree + 720) % 360

            // 모자이크 파티클 뷰 영역의 네 꼭짓점을 얻는다.
            val eight = arrayOf(
                floatArrayOf(viewRect.left.toFloat(), viewRect.top.toFloat()),
                floatArrayOf(viewRect.right.toFloat(), viewRect.top.toFloat()),
                floatArrayOf(viewRect.right.toFloat(), viewRect.bottom.toFloat()),
                floatArrayOf(viewRect.left.toFloat(), viewRect.bottom.toFloat()),
            )

            // 원형 모자이크 파티클인 경우 반지름 크기를 기준으로 필터 모델의 포함 여부를 판단하고,
            // 사각형 모자이크 파티클인 경우는 해당 사각형의 영역을 반영하여 포함 여부를 판단할 수 있는 타원을 그린다.
            if (particle.type === MosaicMenuType.CIRCLE) {
                // A circle uses half its width as the radius on both axes.
                horizontalDeviation = viewRect.width() / 2
                verticalDeviation = horizontalDeviation
            } else {
                // 회전된 사각형 꼭짓점의 중심으로부터의 최대, 최소 거리를 구한다.
                val matrix = Matrix()
                // Each corner is rotated about the center, then the largest and smallest absolute
                // offsets are kept. A 100x100 square at 0 degrees gives 50 for all of them. At 45
                // degrees the offsets are about 70 for the maximum and 0 for the minimum.
                matrix.setRotate(rotateDegreeOfParticleWithImage.toFloat(),
                    viewRect.centerX().toFloat(),
                    viewRect.centerY().toFloat())

                var maxDx: Int
                var maxDy: Int

                maxDx = 0
                maxDy = maxDx

                // Starting at Int.MAX_VALUE lets the first corner set the minimum.
                minDx = Int.MAX_VALUE
                minDy = minDx

                for (eightPoint in eight) {
                    matrix.mapPoints(eightPoint)

                    val dx = abs(eightPoint[0].toInt() - viewRect.centerX())
                    val dy = abs(eightPoint[1].toInt() - viewRect.centerY())

                    if (maxDx < dx) {
                        maxDx = dx
                    }

                    if (maxDy < dy) {
                        maxDy = dy
                    }

                    if (minDx > dx) {
                        minDx = dx
                    }

                    if (minDy > dy) {
                        minDy = dy
                    }
                }

                horizontalDeviation = maxDx
                verticalDeviation = maxDy
            }

            // 크롭되는 이미지 좌표와 관계없이 포함되어야 하는 mosaic 파티클을 추려낸다.
            if (!Rect(
                    cropRect.left - horizontalDeviation,
                    cropRect.top - verticalDeviation,
                    cropRect.right + horizontalDeviation,
                    cropRect.bottom + verticalDeviation
                )
                    .contains(viewRect.centerX(), viewRect.centerY())
            ) {
                // The center lies beyond the crop box grown by the shape's reach, so no overlap is
                // possible. With crop (0, 0, 1000, 800) and a circle of radius 50, a center at
                // (1060, 400) fails because 1060 > 1050.
                particles.remove(particle)
                continue
            } else if (particle.type === MosaicMenuType.RECT && (rotateDegreeOfParticleWithImage.toFloat()) % 90 == 0.0f) {
                // A rectangle at a multiple of 90 degrees is axis-aligned, so passing the
                // grown-box test is enough to keep it.
                continue
            }

            // When the angle modulo 90 is above 45, the minimum offsets are negated. At 60 degrees
            // they flip, and at 30 degrees they do not.
            if (rotateDegreeOfParticleWithImage.toFloat() % 90 - 45 > 0) {
                minDx = -minDx
                minDy = -minDy
            }

            val dx: Double
            val dy: Double

            // The four branches cover a center lying diagonally beyond the bottom-right,
            // top-right, top-left and bottom-left crop corners. Each measures dx and dy from a
            // corner shifted by the minimum offsets.
            if (viewCenterX > cropRect.right + minDx && viewCenterY > cropRect.bottom - minDy) {
                dx = (viewCenterX - (cropRect.right + minDx)).toDouble()
                dy = (viewCenterY - (cropRect.bottom - minDy)).toDouble()

                // The negated value is later used in the ellipse denominator below.
                minDx = -minDx
            } else if (viewCenterX > cropRect.right - minDx && viewCenterY < cropRect.top - minDy) {
                dx = (viewCenterX - (cropRect.right - minDx)).toDouble()
                dy = (-(viewCenterY - (cropRect.top - minDy))).toDouble()

                minDy = -minDy
            } else if (viewCenterX < cropRect.left - minDx && viewCenterY < cropRect.top + minDy) {
                dx = (-(viewCenterX - (cropRect.left - minDx))).toDouble()
                dy = (-(viewCenterY - (cropRect.top + minDy))).toDouble()

                minDx = -minDx
            } else if (viewCenterX < cropRect.left + minDx && viewCenterY > cropRect.bottom + minDy) {
                dx = (-(viewCenterX - (cropRect.left + minDx))).toDouble()
                dy = (viewCenterY - (cropRect.bottom + minDy)).toDouble()

                minDy = -minDy
            } else {
                // The center is past a single edge rather than a corner, and it already passed the
                // grown-box test, so the particle is kept.
                continue
            }

            if (particle.type === MosaicMenuType.CIRCLE) {
                // The circle is removed when the corner distance reaches its radius. With radius
                // 50, dx = 30 and dy = 40 give 2500 ≥ 2500, so it is removed.
                if (dx * dx + dy * dy >= horizontalDeviation * horizontalDeviation) {
                    particles.remove(particle)
                }
            } else {
                // The rotated rectangle is approximated by an ellipse; a sum of squares of 1 or more
                // means the corner is outside it, so the particle is removed.
                if (Math.pow(dx / (horizontalDeviation + minDx), 2.0) + Math.pow(dy / (verticalDeviation + minDy), 2.0) >= 1) {
                    particles.remove(particle)
                }
            }
        }
    }

    override fun onGlInvalid() {
        // Fresh instances are not yet attached to any view, so the next applyFilter adds them
        // again through addFilterIfAbsent.
        onScreenFilter = VfxPartialMosaicFilter()
        offScreenFilter = VfxPartialMosaicFilter()
        onScreenBlurFilter = VfxPartialBlurFilter()
        offScreenBlurFilter = VfxPartialBlurFilter()
    }
}
