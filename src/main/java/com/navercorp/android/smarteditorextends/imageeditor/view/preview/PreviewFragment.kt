/*
 * Shows one image for editing. A filter view renders the applied visual effects, a rotate/crop
 * view sits on top of it, and a loading indicator, an error text and a sign image view added at
 * runtime complete the screen. Views are looked up in onCreateView. onViewCreated then builds the
 * presenter, wires listeners, loads the image at the argument position and subscribes. After that,
 * the presenter drives the screen through the contract methods. onDestroyView nulls every view
 * reference, so each later call through ?. does nothing.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.preview

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorActivity
import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel
import com.navercorp.android.smarteditorextends.imageeditor.view.BaseFragment
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.ImageFilterView
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop.CropRatio
import com.navercorp.android.vfx.lib.listener.VfxDrawFrameListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PreviewFragment : BaseFragment(), PreviewContract.View {

    private var preViewLayout: FrameLayout? = null
    private var signView: ImageView? = null
    private var filterView: ImageFilterView? = null
    private var rotateCropScreen: RotateCropView? = null
    private var loading: View? = null
    private var errorView: TextView? = null
    /**
     * Null until onViewCreated; it is also handed to the rotate/crop view as its viewing-factor
     * listener.
     */
    internal var presenter: PreviewPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.preview_fragment, container, false)
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        preViewLayout = rootView as FrameLayout
        filterView = preViewLayout?.findViewById<ImageFilterView>(R.id.filter_view)
        rotateCropScreen = preViewLayout?.findViewById(R.id.crop_screen)
        loading = preViewLayout?.findViewById(R.id.loading)
        errorView = preViewLayout?.findViewById(R.id.tv_error)
        return rootView
    }

    override fun onDestroyView() {
        // Unsubscribing first stops the presenter from pushing updates while the views below are
        // being released.
        presenter?.unsubscribe()
        rotateCropScreen?.setBitmap(null, false)
        filterView?.setImageBitmap(null)
        // Without this, frame callbacks could keep toggling the main presenter's applying flag
        // after the view is gone.
        filterView?.clearFilterAppliedListener()
        filterView = null
        rotateCropScreen = null
        preViewLayout = null
        loading = null
        errorView = null
        signView = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        filterView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        filterView?.onStop()
    }

    override fun onPause() {
        super.onPause()
        // The filter view is stopped on pause only when the activity sets this flag; otherwise it
        // keeps running until onStop.
        if ((activity as? ImageEditorActivity)?.mSkipDrawUpdate == true) {
            filterView?.onStop()
        }
    }

    override fun onResume() {
        super.onResume()
        checkImageModification()
        // Restart the filter view shortly after resume if it has not resumed on its own
        if(filterView?.mIsResumed == false) {
            // This uses the fragment's lifecycleScope, not the view's, so after 300 ms filterView
            // may already be null; the ?. call then skips onStart.
            lifecycleScope.launch {
                delay(300)
                filterView?.onStart()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before setupRotateCropListeners runs, because that method
        // registers it as a listener; with the order reversed, null would be registered.
        presenter = PreviewPresenter(mainPresenter, this)
        // preDrawFrame and postDrawFrame bracket each rendered frame, so the applying flag is true
        // only while a frame is drawing.
        filterView?.setFilterAppliedListener(object : VfxDrawFrameListener{
            override fun preDrawFrame() {
                mainPresenter.setApplying(true)
            }

            override fun postDrawFrame(time: Double) {
                mainPresenter.setApplying(false)
            }
        })
        setupRotateCropListeners()
        presenter?.loadImage(imagePosition)
        presenter?.subscribe()
    }

    override fun updateImageBottom(
        bottomSpace: Int,
        listener: RotateCropView.OnCanvasBoundChangedListener
    ) {
        rotateCropScreen?.setBottomSpace(bottomSpace, listener)
    }

    override fun getViewSize(): Point {
        // Both sizes are 0 before the crop view is measured, or once it has been released.
        return Point(rotateCropScreen?.measuredWidth ?: 0, rotateCropScreen?.measuredHeight ?: 0)
    }

    private fun checkImageModification() {
        val position = imagePosition
        // The model is fetched now, but whether it changed is checked inside the coroutine, which
        // is bound to the view lifecycle and is cancelled with the view.
        val image: ImageModel = mainPresenter.getImage(position)
        viewLifecycleOwner.lifecycleScope.launch {
            if (image.isModifiedAfterLoad()) {
                presenter?.loadImage(position)
            }
        }
    }

    override fun resetToDefaultTranslation() {
        rotateCropScreen?.resetToDefault()
    }

    override fun moveSign(x: Float, y: Float) {
        signView?.x = x
        signView?.y = y
    }

    override fun scaleSign(scale: Float) {
        signView?.apply {
            // With the pivot at the top-left, scaling grows from the point set by moveSign. For
            // example, a 100x50 bitmap at scale 2 covers 200x100 starting at that x/y.
            pivotX = 0f
            pivotY = 0f
            scaleX = scale
            scaleY = scale
            preViewLayout?.requestLayout()
        }
    }

    override fun removeSign() {
        signView?.let {
            preViewLayout?.removeView(it)
            signView = null
        }
    }

    override fun hasSignView(): Boolean {
        // True only when a sign view exists and is still attached as a child of the preview
        // layout.
        return signView != null && preViewLayout?.children?.any { it == signView } == true
    }

    override fun createSignView(signBmp: Bitmap) {
        signView = ImageView(context)
        // The layout params use the bitmap's pixel size, so the sign initially appears at scale 1.
        preViewLayout?.addView(signView, signBmp.width, signBmp.height)
        signView?.setImageBitmap(signBmp)
    }

    override fun rotateRightDegree() {
        rotateCropScreen?.rotateRightDegree()
    }

    override fun setCropRatio(cropRatio: CropRatio) {
        rotateCropScreen?.setCropRatio(cropRatio, true)
    }

    override fun setCropRotateEnable(enable: Boolean) {
        rotateCropScreen?.setCropRotateEnable(enable)
    }

    override fun setOriginalImageShowingEnable(enable: Boolean) {
        filterView?.setEnableOriginalImageShowing(enable)
    }

    override fun showErrorOnPreview(messageId: Int) {
        errorView?.setText(messageId)
        errorView?.visibility = View.VISIBLE
        // Brought to front so the message covers the filter and crop views; the loading indicator
        // is hidden at the same time.
        errorView?.bringToFront()
        loading?.visibility = View.GONE
    }

    override fun enableFilteredImageCache(enable: Boolean) {
        if (enable) {
            // Caching starts only when the presenter has a focused image; it uses that image's
            // currently applied filters.
            presenter?.focusedImageModel?.let {
                filterView?.startFilteredImageCaching(it.appliedVfxFilters)
            }
        }else {
            filterView?.releaseFilteredImageCaching()
        }
    }

    override fun releaseAutoFilteredImageCache() {
        filterView?.disuseCacheAsInput()
    }

    override fun bringToFrontScreen() {
        rotateCropScreen?.bringToFront()
    }

    override fun setTranslationValues(
        translationX: Float,
        translationY: Float,
        transitionAfterScaleX: Float,
        transitionAfterScaleY: Float,
        scaleX: Float,
        scaleY: Float,
        degree: Int,
        cropType: CropRatio,
        gridSizeMaxX: Float,
        gridSizeMinX: Float
    ) {
        rotateCropScreen?.setTranslationValues(
            translationX,
            translationY,
            transitionAfterScaleX,
            transitionAfterScaleY,
            scaleX,
            scaleY,
            degree,
            cropType,
            gridSizeMaxX,
            gridSizeMinX,
            false
        )
    }

    override fun showLoading() {
        loading?.visibility = View.VISIBLE
        // bringToFront keeps the indicator above the crop view, which bringToFrontScreen may have
        // raised.
        loading?.bringToFront()
    }

    override fun hideLoading() {
        loading?.visibility = View.GONE
    }

    /**
     * requireArguments throws if the fragment has no arguments; a missing key yields 0.
     */
    private val imagePosition: Int
        get() = requireArguments().getInt("image.position")

    private fun setupRotateCropListeners() {
        rotateCropScreen?.setOnViewingFactorUpdateListener(presenter)
        rotateCropScreen?.setOnCanvasBoundChangedListener(object : RotateCropView.OnCanvasBoundChangedListener{
            override fun onCanvasBoundChangedEnd() {}
            override fun onCanvasBoundChangedStart() {
                presenter?.initStartFitScale()
            }
        })
        // Posting defers the call until the crop view has been laid out, so canvasBound reflects
        // its real size.
        rotateCropScreen?.post(this::postDefaultCanvasRect)
        // Every rotation change runs maybeClearVignetteFilter; the angle value itself is ignored.
        rotateCropScreen?.setOnAngleChangeListener(this::onRotateAngleChanged)
    }

    private fun postDefaultCanvasRect() {
        presenter?.initDefaultCanvasRect(rotateCropScreen?.canvasBound)
    }

    private fun onRotateAngleChanged(angle: Float) {
        maybeClearVignetteFilter()
    }

    /**
     * At most one filter is removed per call, checked in this order: tilt-shift blur, vignetting
     * blur, vignetting color. For example, with tilt-shift and vignetting color both applied, the
     * first angle change removes only tilt-shift, and the next one removes vignetting color.
     */
    override fun maybeClearVignetteFilter() {
        val focusedImageModel = presenter?.focusedImageModel ?: return
        if (focusedImageModel.isFilterApplied(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER)) {
            focusedImageModel.removeVfxFilter(VfxFilterModel.FilterType.TILT_SHIFT_BLUR_FILTER)
        } else if (focusedImageModel.isFilterApplied(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)) {
            focusedImageModel.removeVfxFilter(VfxFilterModel.FilterType.VIGNETTING_BLUR_FILTER)
        } else if (focusedImageModel.isFilterApplied(VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER)) {
            focusedImageModel.removeVfxFilter(VfxFilterModel.FilterType.VIGNETTING_COLOR_FILTER)
        }
    }

    override fun applyVfxFilter(vfxFilterModel: VfxFilterModel) {
        filterView?.applyVfxFilter(vfxFilterModel)
    }

    override fun clearVfxFilter(vfxFilterModel: VfxFilterModel) {
        filterView?.clearVfxFilter(vfxFilterModel)
    }

    override fun setImageBitmap(imageBitmap: Bitmap) {
        // The same bitmap goes to both the crop view and the filter view, so the two stay in sync.
        rotateCropScreen?.setBitmap(imageBitmap, true)
        filterView?.setImageBitmap(imageBitmap)
    }

    override fun setImageModel(imageModel: ImageModel) {
        // The model gives the filter view its filter state, while setImageBitmap supplies only the
        // pixels.
        filterView?.setImage(imageModel)
    }
}
