/*
 * Coordinates a multi-image editor between a view and one ImageModel per input path, where the
 * list index is the page number and currentPageNum selects the focused image. View events are
 * routed into the models, and changes go back out through hot PublishSubjects. Most of these are
 * exposed as Flowables that keep only the latest item. A busy check built from loading, scrolling,
 * applying and animation flags gates menu selection. Saving renders each filtered image offscreen
 * on the computation scheduler and collects the result paths on the main thread.
 * updateBottomHeight must run before getCanvasBoundChangedListener, and setDefaultCanvasRect
 * before saving a sign on an image with no transform filter.
 */
package com.navercorp.android.smarteditorextends.imageeditor.presenter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Environment
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature
import com.navercorp.android.smarteditorextends.imageeditor.MainView
import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.common.ImageEditorPreference
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.Particle
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign.ImageSignParticle
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign.SignParticle
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxCropFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxMultipleStickerFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialSignFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.utils.FileUtils
import com.navercorp.android.smarteditorextends.imageeditor.utils.ImageUtils
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutFilteredThumbCache
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.ScaleableTextSign
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignValueObject
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxRenderer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class MainPresenterImpl(
        private val mView: MainView,
        imagePaths: List<String>,
        relativeSavePath: String?
) : MainPresenter {

    /**
     * Derived from the number of images and used both to size decoded bitmaps during save and,
     * converted to Double, by getBitmapResizeConstant.
     */
    private val bitmapResizeConstant = ImageUtils.getBitmapResizeConstant(imagePaths.size)

    /**
     * Keeps the order of imagePaths, so the page number i always refers to images[i].
     */
    private val images = imagePaths.map { ImageModel(it, bitmapResizeConstant) }

    private var initialFeatureMenu: ImageEditorFeature? = null
    override fun getInitialFeatureMenu(): ImageEditorFeature? {
        return initialFeatureMenu
    }

    override fun setInitialFeatureMenu(value: ImageEditorFeature?) {
        initialFeatureMenu = value
    }

    private val imageSignChangedSubject = PublishSubject.create<Boolean>()
    /**
     * Hands out the subject itself rather than a Flowable, so holders can also emit;
     * replaceSignParticle emits true on every sign change.
     */
    override fun getImageSignChangedObservable() = imageSignChangedSubject

    private val menuSelectedSubject = PublishSubject.create<MainMenu>()
    override fun getMenuSelectedObservable(): Flowable<MainMenu> {
        // The subject is hot, so subscribers only see menus selected after they subscribe; LATEST
        // drops all but the newest item for a slow consumer.
        return menuSelectedSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    private val bottomHeightChangeSubject = PublishSubject.create<Int>()
    override fun getBottomHeightChangeObservable(): Flowable<Int> {
        return bottomHeightChangeSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    private val vfxRotateRightDegreeSubject = PublishSubject.create<Int>()
    override fun getVfxRotateRightDegreeObservable(): Flowable<Int> {
        return vfxRotateRightDegreeSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    private val resetVfxTranslationSubject = PublishSubject.create<VfxTransformFilterModel.ResetType>()
    override fun getResetVfxTranslationObservable(): Flowable<VfxTransformFilterModel.ResetType> {
        return resetVfxTranslationSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    private val filteredImageCacheState = PublishSubject.create<Boolean>()
    override fun getFilteredImageStateObservable(): Flowable<Boolean> {
        return filteredImageCacheState.toFlowable(BackpressureStrategy.LATEST)
    }

    private var canvasChangedListener: RotateCropView.OnCanvasBoundChangedListener? = null
    private var canvasRect: Rect? = null

    private var supportedCropRatios: List<CropRatio>? = null
    override fun initImageRatioLimits(supportedCropRatios: List<CropRatio>?) {
        this.supportedCropRatios = supportedCropRatios
    }

    override fun getImageRatioLimits(): List<CropRatio>? {
        return supportedCropRatios
    }

    private var currentPageNum = 0
    /**
     * The LUT thumbnail cache is cleared on every page change. No bounds check is done here:
     * getFocusedImage returns null for an out-of-range page, while the methods that index
     * images[currentPageNum] directly would throw.
     */
    override fun setCurrentPageNum(e: Int) {
        currentPageNum = e
        LutFilteredThumbCache.clearCache()
        mView.setImagePageNumber(e)
    }

    override fun getFocusedPageNum() = currentPageNum

    override fun getFocusedImage(): ImageModel? {
        return images.getOrNull(currentPageNum)
    }

    /**
     * Page number to flag; busy() treats only an explicit true for the focused page as busy, so
     * pages never reported count as idle.
     */
    private val pagesLoading = mutableMapOf<Int, Boolean>()
    override fun setLoading(i: Int, hasLoaded: Boolean) {
        pagesLoading[i] = hasLoaded
    }

    private var scrolling = false
    override fun setScrolling(i: Int) {
        // 0: idle scroll state
        scrolling = i != 0
    }

    override fun updateBottomHeight(layoutHeight: Int, listener: RotateCropView.OnCanvasBoundChangedListener) {
        // Stored before emitting so that subscribers reacting to the new height can already fetch
        // the listener through getCanvasBoundChangedListener.
        canvasChangedListener = listener
        bottomHeightChangeSubject.onNext(layoutHeight)
    }

    override fun getCanvasBoundChangedListener(): RotateCropView.OnCanvasBoundChangedListener {
        // Throws NullPointerException if updateBottomHeight has not been called yet.
        return canvasChangedListener!!
    }

    /**
     * While true, menu selection and confirmed sub-menu closing are both ignored.
     */
    private var applying = false
    override fun setApplying(b: Boolean) {
        applying = b
    }

    override fun getCropRatioChangeObservable(i: Int): Flowable<CropRatio> {
        // Index-based access, so an invalid i throws rather than returning an empty stream.
        return images[i].cropRatioChangedObservable
    }

    override fun getFocusedParticleChangingObservable(i: Int): Flowable<Particle> {
        return images[i].focusedParticleChangingObservable
    }

    override fun getVfxFilterApplySubject(i: Int): PublishSubject<VfxFilterModel> {
        return images[i].vfxFilterApplySubject
    }

    override fun getVfxFilterClearSubject(i: Int): PublishSubject<VfxFilterModel> {
        return images[i].vfxFilterClearSubject
    }

    private var inTogglingAnimation = false
    override fun setInTogglingAnimation(c: Boolean) {
        inTogglingAnimation = c
    }

    private var squareMosaic: Boolean = true
    override fun getSquareMosaic(): Boolean {
        return squareMosaic
    }

    override fun setSquareMosaic(square: Boolean) {
        squareMosaic = square
    }

    override fun getBitmapResizeConstant(): Double {
        return bitmapResizeConstant.toDouble()
    }

    override fun clearRecentCache(filterType: VfxFilterModel.FilterType) {
        // Like clearCache and cacheCurrentAppliedVfxValue, this acts only on the focused page.
        images[currentPageNum].clearRecentCache(filterType)
    }

    override fun clearCache(filterType: VfxFilterModel.FilterType) {
        images[currentPageNum].clearCache(filterType)
    }

    override fun cacheCurrentAppliedVfxValue(filterType: VfxFilterModel.FilterType) {
        images[currentPageNum].cacheVfxFilter(filterType)
    }

    override fun applyVfxFilterToAll(filterType: Int) {
    }

    override fun applyVfxFilter(i: Int, filterModel: VfxFilterModel) {
        val imageModel = getImage(i)
        imageModel.applyVfxFilter(filterModel)
    }

    override fun rollbackVfxFilter(filterType: VfxFilterModel.FilterType) {
        // The transform filter is reset here rather than in the image model, and RESET_TO_CACHE is
        // emitted so that subscribers can restore the on-screen translation to match. Every other
        // type is delegated to the model.
        if (filterType == VfxFilterModel.FilterType.TRANSFORM_FILTER) {
            val filterModel = getImageVfxFilterModel<VfxTransformFilterModel>(currentPageNum, filterType)
            filterModel.resetToCachedValue()
            resetVfxTranslationSubject.onNext(VfxTransformFilterModel.ResetType.RESET_TO_CACHE)
            return
        }

        images[currentPageNum].rollbackVfxFilter(filterType)
    }

    override fun clearVfxFilter(i: Int, filterType: VfxFilterModel.FilterType) {
        val imageModel = getImage(i)
        imageModel.removeVfxFilter(filterType)
    }

    override fun hasCache(filterType: VfxFilterModel.FilterType): Boolean {
        return images[currentPageNum].hasCache(filterType)
    }

    override fun restoreVfxFilter(i: Int) {
        getImage(i).restoreAppliedVfxFilters()
    }

    override fun setCropRatio(cropRatio: CropRatio) {
        getImage(currentPageNum).setCropRatio(cropRatio)
    }

    /**
     * Filled with one entry per image during a save: a saved path, the original path, or "" for a
     * missing or failed image.
     */
    private val resultPaths = mutableListOf<String>()
    private var saveSubscription: Disposable? = null

    override fun cancelSave() {
        // Disposing stops further emissions, and clearing resultPaths lets a later save count
        // progress from zero again.
        saveSubscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        resultPaths.clear()
        mView.removeSaveProgress()
    }

    /**
     * Default location. The init block replaces it with a non-blank constructor argument.
     */
    private var relativeSavePath = Environment.DIRECTORY_PICTURES + File.separator + "ImageEditor"
    override fun saveAllFilteredImages() {
        mView.showSaveProgress(imageCount)

        // Each image maps to one string. It becomes "" if the source file is missing, stays its
        // own path if unfiltered, becomes the new file path once rendered, or becomes "" on any
        // exception. fromIterable emits in list order, so results arrive on the main thread in
        // page order.
        saveSubscription = Observable.fromIterable(images)
                .subscribeOn(Schedulers.computation())
                .map {
                    try {
                        // A missing source throws FileNotFoundException, which maps the image to
                        // "" so notifySaveComplete can drop it and warn.
                        FileUtils.checkFileExist(it.path)
                    } catch (e: FileNotFoundException) {
                        return@map ""
                    }
                    // Unfiltered images are not re-encoded; their original path is reported as the
                    // result.
                    if (!it.isFilteredImage()) {
                        return@map it.path
                    }

                    try {
                        val originalBound = it.originalImageBound
                        val screenSize = ScreenUtils.getScreenSize()
                        val requestWidth = originalBound.width()
                        val requestHeight = originalBound.height()
                        // The offscreen surface uses the original image bounds, so a 4000x3000
                        // source yields 4000x3000 output even though the decoded input is smaller.
                        val vfxRenderer = VfxGLOffscreenWindow(requestWidth, requestHeight)
                        val bitmap = try {
                        vfxRenderer.setRenderer(VfxRenderer(mView.context))
                        // The decode target is the screen size times bitmapResizeConstant,
                        // rounded. For a 1080x1920 screen and a constant of 0.5,
                        // decodeSampledBitmap is asked for 540x960.
                        val sourceBitmap = ImageUtils.decodeSampledBitmap(it.path, (screenSize.x * bitmapResizeConstant).roundToInt(), (screenSize.y * bitmapResizeConstant).roundToInt())
                        vfxRenderer.setImageBitmap(sourceBitmap, false)
                        var multipleStickerFilterModel: VfxMultipleStickerFilterModel? = null
                        var partialSignFilterModel: VfxPartialSignFilterModel? = null
                        // Filters run in appliedVfxFilters order, except that stickers and the
                        // sign are pulled out and applied later. If several of either appear, the
                        // assignment keeps only the last one.
                        it.appliedVfxFilters.asSequence()
                                .mapNotNull { vfxIt ->
                                    when (vfxIt) {
                                        is VfxTransformFilterModel -> { // 크롭 필터로 변환
                                            // A fresh crop model comes from the filter type's
                                            // factory on each save. setCropFactors derives the
                                            // crop from the on-screen transform and the original
                                            // bounds.
                                            val rotateNCropFilterModel = FilterType.CROP_FILTER.filterModel.invoke() as VfxCropFilterModel
                                            rotateNCropFilterModel.setCropFactors(vfxIt, originalBound)
                                            rotateNCropFilterModel
                                        }

                                        is VfxMultipleStickerFilterModel -> { // 스티커는 맨 뒤에서 적용
                                            multipleStickerFilterModel = vfxIt
                                            null
                                        }

                                        is VfxPartialSignFilterModel -> { // 서명은 스티커 다음에 적용
                                            partialSignFilterModel = vfxIt
                                            null
                                        }

                                        else -> vfxIt
                                    }
                                }
                                .forEach { filterModel ->
                                    filterModel.applyFilterToOffScreen(vfxRenderer, false)
                                }

                        // Stickers are applied after every other filter, regardless of their
                        // position in appliedVfxFilters.
                        multipleStickerFilterModel?.applyFilterToOffScreen(vfxRenderer, false)

                        // The sign needs the same viewing factors it was placed with. With a
                        // transform it uses the transform's crop ratios; without one it uses the
                        // full image (ratios 1, 1) at the default fit scale.
                        partialSignFilterModel?.let { signFilterModel ->
                            if (it.isFilterApplied(FilterType.TRANSFORM_FILTER)) {
                                val transformModel = it.valueOf(FilterType.TRANSFORM_FILTER) as VfxTransformFilterModel
                                signFilterModel.setViewingFactors(it.imageScale, it.imageMovingOffset, it.imageRotateDegree, it.rightRotateCount)
                                signFilterModel.setImageCropInfo(originalBound, transformModel.cropWidthRatio, transformModel.cropHeightRatio)
                            } else {
                                // canvasRect must have been set through setDefaultCanvasRect
                                // before saving. Otherwise point is null and the !! throws inside
                                // map, and the image is saved as an empty path.
                                val point = canvasRect?.run { Point(width(), height()) }
                                // The scale comes from a fresh default VfxTransformFilterModel,
                                // meaning the uncropped image fitted into the canvas.
                                val defaultScale = ImageUtils.getDefaultCropFitScale(point!!, originalBound, VfxTransformFilterModel())
                                signFilterModel.setViewingFactors(defaultScale, it.imageMovingOffset, it.imageRotateDegree, it.rightRotateCount)
                                signFilterModel.setImageCropInfo(originalBound, 1f, 1f)
                            }
                            signFilterModel.applyFilterToOffScreen(vfxRenderer, false)
                        }

                        // The bitmap is read only after rendering is requested, and before destroy
                        // on the next lines.
                        vfxRenderer.requestRender()
                        vfxRenderer.bitmap
                        } catch (e: Throwable) {
                            // The GL window is released on failure too; the rethrown error is
                            // caught by the outer catch and maps the image to "".
                            vfxRenderer.destroy()
                            throw e
                        }
                        vfxRenderer.destroy()
                        // The file is named after the current time in milliseconds with a .jpg
                        // extension, under relativeSavePath.
                        return@map FileUtils.saveImage(mView.context, bitmap!!, relativeSavePath, System.currentTimeMillis().toString() + ".jpg")
                    } catch (f: Exception) {
                    }
                    ""
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Progress shows the number of the next image: after the first of three
                    // results it shows 2. On the last result the progress is removed, and
                    // onComplete follows.
                    resultPaths.add(it)
                    if (resultPaths.size == images.size) {
                        mView.removeSaveProgress()
                    } else {
                        mView.updateSaveProgress(resultPaths.size + 1)
                    }
                }, {
                    // After an error onComplete does not run, so completeImageEditing is never
                    // called and the collected results are discarded.
                    it.printStackTrace()
                    resultPaths.clear()
                    mView.removeSaveProgress()
                }, {
                    notifySaveComplete()
                })
    }

    private fun notifySaveComplete() {
        // removeAll deletes every "" entry and returns true if any were found, which triggers the
        // toast; the remaining paths keep page order.
        if (resultPaths.removeAll(mutableListOf(""))) {
            Toast.makeText(mView.context, R.string.se_ie_removed_file_not_save, Toast.LENGTH_SHORT).show()
        }

        mView.completeImageEditing(resultPaths)
    }

    override fun attachImageSign(imagePath: String) {
        replaceSignParticle(ImageSignParticle(imagePath))
    }

    /**
     * The sign filter holds at most one particle after this call, because existing particles are
     * removed before the new one is added.
     */
    private fun replaceSignParticle(particle: SignParticle) {
        val filterModel = getImageVfxFilterModel<VfxPartialSignFilterModel>(currentPageNum, FilterType.PARTIAL_SIGN)
        if (!filterModel.isEmpty()) {
            filterModel.removeAllParticles()
        }
        filterModel.addParticle(particle)
        imageSignChangedSubject.onNext(true)
    }

    override fun <T : VfxFilterModel> getImageVfxFilterModel(pageNum: Int, filterType: FilterType): T {
        // The cast to T is unchecked; a T that does not match filterType fails with
        // ClassCastException where the result is used.
        return getImage(pageNum).valueOf(filterType)
    }

    override fun saveTextSign(textSign: ScaleableTextSign) {
        ImageEditorPreference.setTextSign(mView.context, textSign)
    }

    /**
     * Used only when no text sign has been saved in preferences.
     */
    private var initialTextSign: String = "Smart Editor"
    override fun setInitialTextSign(textSign: String) {
        this.initialTextSign = textSign
    }

    override fun getTextSign(): ScaleableTextSign {
        val savedTextSign = ImageEditorPreference.getTextSign(mView.context)
        return savedTextSign ?: createInitialTextSign()
    }

    private fun createInitialTextSign(): ScaleableTextSign {
        val initialTextSign = TextSignValueObject()
        initialTextSign.signText = this.initialTextSign
        initialTextSign.signTextColor = Color.WHITE
        // An alpha of 0 gives a fully transparent background behind the white text.
        initialTextSign.signBackgroundColor = ScreenUtils.getColorWithOpacity(Color.BLACK, Color.alpha(0))
        return initialTextSign
    }

    override fun getImage(i: Int) = images[i]

    override fun getImageCount() = images.size

    private var selectedMenu: MainMenu? = null
    override fun getOpenedMenu(): MainMenu {
        // Throws until onMenuSelected or onMenuClosed has set a menu.
        return this.selectedMenu!!
    }

    override fun onMenuSelected(menu: MainMenu) {
        // Taps are dropped while busy rather than queued.
        if (busy()) {
            return
        }

        // Set before emitting, so subscribers can call getOpenedMenu and get this menu.
        selectedMenu = menu
        mView.showSubMenu(menu)
        menuSelectedSubject.onNext(menu)
    }

    override fun closeSubMenu(isConfirmed: Boolean) {
        if (isConfirmed) {
            if (applying) {
                return
            }

            // The elvis return leaves the sub-menu open when the chain yields null, such as when
            // the current page has no image.
            getFocusedImage()?.commitVfxFilters() ?: return
        }

        mView.closeSubMenu()
    }

    override fun onMenuClosed() {
        // After this, getOpenedMenu returns CLOSED instead of throwing.
        selectedMenu = MainMenu.CLOSED
        menuSelectedSubject.onNext(MainMenu.CLOSED)
    }

    private var features: List<ImageEditorFeature>? = null
    override fun initFeatures(features: List<ImageEditorFeature>?) {
        this.features = features
    }

    override fun getFeatures(): List<ImageEditorFeature>? {
        return features
    }

    private fun busy(): Boolean {
        // Any one of the four conditions blocks menu selection.
        return pagesLoading[focusedPageNum] == true || scrolling || applying || inTogglingAnimation
    }

    override fun hasCropLimitation(): Boolean {
        // Both null and an empty list mean no crop limitation.
        return supportedCropRatios?.isNotEmpty() == true
    }

    override fun haveAnyVfxFiltersBeenApplied(): Boolean {
        return images.any { it.isFilteredImage() }
    }

    override fun toggleAppbarAndSubMenu() {
        mView.toggleAppbarAndSubMenu()
    }

    override fun releaseFilteredImageCache() {
        filteredImageCacheState.onNext(false)
    }

    override fun startFilteredImageCache() {
        filteredImageCacheState.onNext(true)
    }

    override fun rotateRightDegree() {
        // The emitted value is always 0; subscribers react to the event itself.
        vfxRotateRightDegreeSubject.onNext(0)
    }

    override fun cancelImageEditor() {
        val confirmEnable = images.any {
            it.isFilteredImage()
        }

        // The cancel dialog appears only if at least one image has a filter; otherwise the editor
        // closes at once.
        if (confirmEnable) {
            mView.showCancelDialog()
        } else {
            mView.finishImageEditorByCancel()
        }
    }

    override fun resetVfxTranslation() {
        resetVfxTranslationSubject.onNext(VfxTransformFilterModel.ResetType.RESET_TO_DEFAULT)
    }

    override fun setDefaultCanvasRect(canvasRect: Rect?) {
        // The first non-null rect wins and later calls are ignored, so the save path always uses
        // the earliest canvas size.
        if (this.canvasRect == null && canvasRect != null) {
            this.canvasRect = canvasRect
        }
    }

    /**
     * Property initializers and init blocks run in declaration order. The default at the
     * relativeSavePath property is set first, and the override here then sticks. Inside this
     * block, relativeSavePath refers to the constructor parameter and this.relativeSavePath to the
     * property.
     */
    init {
        val lifecycleOwner = mView as? LifecycleOwner

        relativeSavePath?.let {
            if (it.isNotBlank()) this.relativeSavePath = it
        }

        // Only a view that is a LifecycleOwner gets the observer. Each resume launches a check
        // that is cancelled with the owner's lifecycle scope.
        lifecycleOwner
                ?.lifecycle
                ?.addObserver(object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        owner.lifecycleScope.launch {
                            checkImageModification()
                        }
                    }
                })
    }

    private suspend fun checkImageModification() {
        // runCatching confines a failure to one image, so the remaining images are still checked.
        images.forEach { imageModel ->
            if (imageModel.isModifiedAfterLoad()) runCatching { imageModel.shouldUpdateImageInfo() }
        }
    }

    @SuppressLint("CheckResult")
    override fun notifyFavoriteLutIntensityChanges(lutType: LutType) {
        // No scheduler is set, so this runs synchronously on the calling thread. It skips the
        // focused image and changes only images with a lookup, bokeh or film filter applied.
        Observable.fromIterable(images)
                .filter { image ->
                    (focusedImage != image &&
                            (image.isFilterApplied(FilterType.LOOK_UP_FILTER) ||
                                    image.isFilterApplied(FilterType.BOKEH_FILTER) ||
                                    image.isFilterApplied(FilterType.FILM_FILTER)))
                }
                .subscribe { targetImage ->
                    targetImage?.changeAppliedLutFromFavoriteToOriginal(lutType)
                }
    }
}
