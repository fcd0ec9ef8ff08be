/*
 * Holds the editing state of one image: its sampled size, the canvas and crop rectangles, face
 * detection results, and the visual effect filters. Filter work goes to a VfxFilterModelHolder.
 * Scale, offset, rotation, crop ratio and fit scale are read fresh from its TRANSFORM_FILTER model
 * on every access. Crop view, crop ratio and focused particle changes go into PublishSubjects and
 * come out as Flowables. Partial filter models fetched through valueOf are first given the current
 * viewing factors, boundaries and a focus listener.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model

import android.annotation.SuppressLint
import android.graphics.PointF
import android.graphics.Rect

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.DummyParticle
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.Particle
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxBokehFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilmFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxLutFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxRelativePartialFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.utils.ImageUtils
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio
import com.navercorp.android.vfx.lib.Utils.VfxFaceDetector.VfxFace

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileNotFoundException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

/**
 * @param path 이미지의 path
 * @param resizeConstant original image 크기를 sampled하여 줄이는 상수
 */
class ImageModel(val path: String, val resizeConstant: Float) {
  private val vfxFilterHolder = VfxFilterModelHolder()
  private val cropViewChangedSubject = PublishSubject.create<Rect>()
  private val focusedParticleChangedSubject = PublishSubject.create<Particle>()
  private val cropRatioSubject = PublishSubject.create<CropRatio>()
  private val lutFilterCacheManager = LutFilterCacheManager()
  /**
   * Starting at Long.MAX_VALUE keeps isModifiedAfterLoad false until onImageLoaded records a real
   * time, because no file timestamp can exceed it.
   */
  private var lastLoadedTime: Long = Long.MAX_VALUE
  /**
   * Stays null until updateFaceInfo runs, and shouldUpdateFaceInfo treats null as stale.
   */
  private var faceInfo: PreloadedFaceInfo? = null

  var canvasBound: Rect = Rect()
    private set

  var cropRect: Rect = Rect()
    private set

  /**
   * The size limit comes from the screen size times resizeConstant. For example, a 1080x1920
   * screen with 0.5 gives a 540x960 limit. The Rect is a val, so shouldUpdateImageInfo changes it
   * in place with set.
   */
  val originalImageBound: Rect = run {
    val point = ScreenUtils.getScreenSize()
    val maxWidth = (point.x * resizeConstant).roundToInt()
    val maxHeight = (point.y * resizeConstant).roundToInt()
    ImageUtils.sampledImageOutRect(path, maxWidth, maxHeight, false)
  }

  val imageScale: Float
    get() = transformFilterModel().imageScale

  val imageMovingOffset: PointF
    get() = transformFilterModel().imageMovingOffset

  val imageRotateDegree
    get() = transformFilterModel().rotateDegree

  val rightRotateCount
    get() = transformFilterModel().rightRotateCnt

  val preloadedFaces
    get() = faceInfo?.faces

  /**
   * Each access wraps the shared subject in a new Flowable, and LATEST keeps only the newest item
   * for a slow subscriber. A PublishSubject does not replay, so items sent before subscribing are
   * lost.
   */
  val cropRatioChangedObservable: Flowable<CropRatio>
    get() = cropRatioSubject.toFlowable(BackpressureStrategy.LATEST)

  val focusedParticleChangingObservable: Flowable<Particle>
    get() = focusedParticleChangedSubject.toFlowable(BackpressureStrategy.LATEST)

  val cropViewRegionObservable: Flowable<Rect>
    get() = cropViewChangedSubject.toFlowable(BackpressureStrategy.LATEST)

  val cropRatio: CropRatio
    get() = transformFilterModel().cropRatio

  val vfxFilterApplySubject: PublishSubject<VfxFilterModel>
    get() = vfxFilterHolder.vfxFilterApplySubject

  val vfxFilterClearSubject: PublishSubject<VfxFilterModel>
    get() = vfxFilterHolder.vfxFilterClearSubject

  val appliedVfxFilters: List<VfxFilterModel>
    get() = vfxFilterHolder.appliedFiltersAsList

  val fitScale: Float
    get() = transformFilterModel().fitScale

  /**
   * The image bound is scaled by fitScale from the origin and then centred on one axis only. If
   * the result is wider than tall it moves down by half the spare canvas height, otherwise right
   * by half the spare width. Example: 2000x1000 at 0.5 gives 1000x500. On a 1000x800 canvas the
   * offset is 150, so the result is (0,150,1000,650). If canvasBound is still empty, the offset is
   * negative.
   */
  val drawBound: Rect
    get() {
      val drawRect = Rect()
      val scale = fitScale

      drawRect.right = (originalImageBound.right * scale).toInt()
      drawRect.bottom = (originalImageBound.bottom * scale).toInt()

      if (drawRect.width() > drawRect.height()) {
        val offsetHeight = (canvasBound.height() - drawRect.height()) / 2
        drawRect.top += offsetHeight
        drawRect.bottom += offsetHeight
      } else {
        val offsetWidth = (canvasBound.width() - drawRect.width()) / 2
        drawRect.left += offsetWidth
        drawRect.right += offsetWidth
      }
      return drawRect
    }

  /**
   * Compares the file's last modified time in milliseconds against the load time, on the IO
   * dispatcher. File.lastModified returns 0 for a missing file, so the result is then false.
   */
  suspend fun isModifiedAfterLoad(): Boolean = withContext(Dispatchers.IO) {
    lastLoadedTime < File(path).lastModified()
  }

  fun onImageLoaded() {
    lastLoadedTime = System.currentTimeMillis()
  }

  /**
   * This and the pass-through methods below force the nullable type with !!, so a null type throws
   * NullPointerException before the holder is reached.
   */
  fun hasCache(type: VfxFilterModel.FilterType?): Boolean {
    return vfxFilterHolder.hasCache(type!!)
  }

  fun rollbackVfxFilter(type: VfxFilterModel.FilterType?) {
    vfxFilterHolder.rollbackFilter(type!!)
  }

  fun clearCache(type: VfxFilterModel.FilterType?) {
    vfxFilterHolder.clearCache(type!!)
  }

  fun clearRecentCache(type: VfxFilterModel.FilterType?) {
    vfxFilterHolder.clearRecentCache(type!!)
  }

  fun cacheVfxFilter(type: VfxFilterModel.FilterType?) {
    vfxFilterHolder.cacheAppliedValue(type!!)
  }

  /**
   * JvmOverloads lets Java callers leave out the trailing flags, which default to false.
   */
  @JvmOverloads
  fun applyVfxFilter(filterModel: VfxFilterModel, isAppliedFromFavorite: Boolean = false, reservationForNextCommit: Boolean = false) {
    vfxFilterHolder.applyVfxFilter(filterModel, isAppliedFromFavorite, reservationForNextCommit)
  }

  /**
   * Runs synchronously over the applied LUT, bokeh and film filters whose lutType matches. Each
   * one moves its favorite intensity into its normal intensity, zeroes the favorite and clears
   * isAppliedFromFavorite. For example, a favorite of 70 becomes an intensity of 70 with a
   * favorite of 0. The returned Disposable is not kept, hence the CheckResult suppression.
   */
  @SuppressLint("CheckResult")
  fun changeAppliedLutFromFavoriteToOriginal(lutType: LutType) {
    Observable.fromIterable(vfxFilterHolder.appliedFiltersAsList)
        .filter { it is VfxLutFilterModel || it is VfxBokehFilterModel || it is VfxFilmFilterModel }
        .subscribe {
          when (it) {
            is VfxLutFilterModel -> {
              if (it.lutType == lutType) {
                it.isAppliedFromFavorite = false
                it.setIntensityFromPercentage(it.getPercentageFavoriteIntensityValue())
                it.setFavoriteIntensityFromPercentage(0)
              }
            }
            is VfxBokehFilterModel -> {
              if (it.lutType == lutType) {
                it.isAppliedFromFavorite = false
                it.intensityPercentage = it.favoriteIntensityPercentage
                it.favoriteIntensityPercentage = 0
              }
            }
            is VfxFilmFilterModel -> {
              if (it.lutType == lutType) {
                it.isAppliedFromFavorite = false
                it.setIntensityFromPercentage(it.percentageFavoriteIntensityValue)
                it.setFavoriteIntensityFromPercentage(0)
              }
            }
          }
        }
  }

  fun commitVfxFilters() {
    vfxFilterHolder.commitVfxFilters()
  }

  fun restoreAppliedVfxFilters() {
    vfxFilterHolder.applyAllFilters()
  }

  fun removeVfxFilter(type: VfxFilterModel.FilterType?) {
    vfxFilterHolder.removeVfxFilter(type!!)
  }

  fun getFilterModel(filterType: VfxFilterModel.FilterType): VfxFilterModel {
    return vfxFilterHolder.of(filterType)
  }

  /**
   * The cast to T is unchecked, so asking for the wrong subtype fails only where the caller uses
   * the result.
   */
  fun <T : VfxFilterModel> valueOf(filterType: VfxFilterModel.FilterType): T {
    return vfxFilterHolder.of(filterType).onModelRequested {
      emitFocusedParticle(it)
    } as T
  }

  /**
   * The focus listener is attached only if the model has none yet. Viewing factors and boundaries
   * are reset on every request because transform and canvas can change between requests.
   */
  private fun VfxFilterModel.onModelRequested(emitParticle: (Particle?) -> Unit): VfxFilterModel {
    if (this is VfxPartialFilterModel<*>) {
      if (this.hasPartialChangeListener().not()) {
        this.setOnFocusParticleChangeListener(VfxPartialFilterModel.OnFocusParticleChangedListener<Particle> { emitParticle.invoke(it) })
      }
      this.setViewingFactors(imageScale, imageMovingOffset, imageRotateDegree, rightRotateCount)
      this.setBoundaries(originalImageBound, canvasBound)
    }

    return this
  }

  /**
   * Relies on the holder returning a VfxTransformFilterModel for TRANSFORM_FILTER; anything else
   * throws ClassCastException.
   */
  private fun transformFilterModel(): VfxTransformFilterModel {
    return vfxFilterHolder.of(VfxFilterModel.FilterType.TRANSFORM_FILTER) as VfxTransformFilterModel
  }

  /**
   * A DummyParticle replaces null because RxJava subjects reject null items.
   */
  private fun emitFocusedParticle(particle: Particle?) {
    focusedParticleChangedSubject.onNext(particle ?: DummyParticle())
  }

  @JvmOverloads
  fun cacheIntensityBy(type: LutType?, intensity: Int, transform: Boolean = false) {
    lutFilterCacheManager.cacheLutFilterIntensity(type!!, intensity, transform)
  }

  @JvmOverloads
  fun getCachedIntensityBy(type: LutType?, transform: Boolean = false): Int {
    return lutFilterCacheManager.getCachedLutFilterIntensity(type!!, transform)
  }

  fun isFilterApplied(type: VfxFilterModel.FilterType?): Boolean {
    return vfxFilterHolder.isFilterApplied(type!!)
  }

  /**
   * Face info is stale when it has never been stored, or when the rotation count or crop ratio
   * differs from the values saved by the last updateFaceInfo.
   */
  fun shouldUpdateFaceInfo(): Boolean {
    return faceInfo == null
        || faceInfo?.rotationCount != rightRotateCount
        || faceInfo?.cropRatio != cropRatio
  }

  /**
   * Uses the overload without the final false argument and may throw FileNotFoundException.
   * Holders of originalImageBound see the new values because the same Rect is updated.
   */
  @Throws(FileNotFoundException::class)
  fun shouldUpdateImageInfo() {
    val point = ScreenUtils.getScreenSize()
    val maxWidth = (point.x * resizeConstant).roundToInt()
    val maxHeight = (point.y  * resizeConstant).roundToInt()
    originalImageBound.set(ImageUtils.sampledImageOutRect(path, maxWidth, maxHeight))
  }

  /**
   * The current rotation count and crop ratio are saved with the faces so that
   * shouldUpdateFaceInfo can detect later changes.
   */
  fun updateFaceInfo(faces: List<VfxFace>?) {
    if (faceInfo == null) {
      faceInfo = PreloadedFaceInfo()
    }

    faceInfo?.updateFaceInfo(transformFilterModel().rightRotateCnt, cropRatio, faces)
  }

  /**
   * The crop rect is emitted before the fields are stored. Subscribers reading canvasBound or
   * cropRect inside onNext therefore still see the previous values.
   */
  fun setCanvasBound(canvasRect: Rect, cropRect: Rect) {
    cropViewChangedSubject.onNext(cropRect)
    this.canvasBound = canvasRect
    this.cropRect = cropRect
  }

  /**
   * Only notifies subscribers; the transform model's own cropRatio is not changed here.
   */
  fun setCropRatio(cropRatio: CropRatio) {
    cropRatioSubject.onNext(cropRatio)
  }

  /**
   * A snapshot of detected faces together with the rotation count and crop ratio they were
   * detected under.
   */
  private class PreloadedFaceInfo {
    var rotationCount: Int = 0
      private set
    var cropRatio: CropRatio? = null
      private set
    var faces: List<VfxFace>? = null
      private set

    fun updateFaceInfo(rotationCount: Int, cropRatio: CropRatio?, faces: List<VfxFace>?) {
      this.rotationCount = rotationCount
      this.cropRatio = cropRatio
      this.faces = faces
    }
  }

  /**
   * Transform and crop are skipped in the loop and only the transform's own factors are checked at
   * the end. Any applied filter type makes the result true, except an empty PARTIAL_SIGN, which is
   * skipped.
   */
  fun isFilteredImage(): Boolean {
    for (type in VfxFilterModel.FilterType.values()) {
      if (type == VfxFilterModel.FilterType.NOT_DEFINED ||
          type == VfxFilterModel.FilterType.TRANSFORM_FILTER ||
          type == VfxFilterModel.FilterType.CROP_FILTER) {
        continue
      }

      if (isFilterApplied(type)) {
        // Fetching through valueOf also refreshes the model's viewing factors and may attach the
        // focus listener as a side effect.
        if (type == VfxFilterModel.FilterType.PARTIAL_SIGN &&
            (valueOf(type) as VfxRelativePartialFilterModel<*>).isEmpty()) {
          continue
        }
        return true
      }
    }

    // Reached only when no other filter type counts as applied, so an edit limited to the
    // transform can still make the result true.
    return (vfxFilterHolder.of(VfxFilterModel.FilterType.TRANSFORM_FILTER) as VfxTransformFilterModel).isAppliedAnyFactors()
  }
}
