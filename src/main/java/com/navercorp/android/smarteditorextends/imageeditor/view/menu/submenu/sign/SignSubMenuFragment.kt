/*
 * Runs the sign submenu of the image editor. It builds a menubar with one entry per SignMenuType,
 * forwards each choice to a SignSubMenuContract.Presenter, and draws the current sign as a
 * SignLayerView over the fragment's root view. The presenter is created once the activity exists,
 * and it calls back through showSignView, scaleSignView and limitSignRegion. Text editing swaps in
 * a TextSignEditorFragment, whose outcome returns through the result flow of the shared
 * TextSignViewModel. Before every apply or multi-image attach, the sign region shown on screen is
 * pushed to the presenter. While the editor fragment is added, the bottom menu and sign view stay
 * hidden.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter
import com.navercorp.android.smarteditorextends.imageeditor.utils.NClicks
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.Menubar
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.NormalMenuView
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.NormalMenubarFactory
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseFragment
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.SignMenuType.ALL_PICTURES
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.SignMenuType.IMAGE
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.SignMenuType.SELECT_PICTURE
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.SignMenuType.TEXT
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.SignSubMenuContract.SignType
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture.SelectPictureActivity
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignEditorFragment
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignValueObject
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SignSubMenuFragment : SubMenuBaseFragment(), SignSubMenuContract.View {
    /**
     * activityViewModels scopes the model to the activity, so this fragment and
     * TextSignEditorFragment share one instance and its result flow.
     */
    private val viewModel by activityViewModels<TextSignViewModel>()
    private val textSignViewModel: TextSignViewModel
        get() = viewModel

    /**
     * Stays null until onActivityCreated finds a mainPresenter, and every use goes through ?., so
     * menu actions taken before then do nothing.
     */
    var presenter: SignSubMenuContract.Presenter? = null

    private var wholeBottomMenuLayout: LinearLayout? = null
    private var signSubmenuLayout: FrameLayout? = null
    private var signSubmenu: Menubar? = null
    private var signLayerView: SignLayerView? = null

    /**
     * Main-thread handler that holds only the delayed re-enable posted by
     * disableTempBottomButtons; onDestroy drops anything still pending.
     */
    private val buttonControlHandler = Handler(Looper.getMainLooper())

    /**
     * Before onViewCreated the layout is null, so this reports 0 rather than throwing.
     */
    override fun getExtraBottomHeight(): Int = signSubmenuLayout?.measuredHeight ?: 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a mainPresenter no presenter is built; subscribe runs right after construction.
        mainPresenter ?: return
        presenter = SignSubMenuPresenter(mainPresenter!!, this)?.apply {
            subscribe()
        }
    }

    override fun onResume() {
        super.onResume()

        showSubmenu()
    }

    /**
     * super is deliberately not called, and the SuppressLint silences the missing-super check.
     */
    @SuppressLint("MissingSuperCall")
    override fun onPreviewPageChanged(imagePath: String, orientation: Int) {
        // 페이지 변경 시 별도로 처리하지 않음
    }

    override fun onApply() {
        // Returns before super.onApply when detached. The location is stored before applyTempSign
        // so the temporary sign is applied where it is currently shown, and only then copied to
        // other images and saved.
        activity ?: return
        super.onApply()
        updateSignLocation()
        presenter?.applyTempSign()
        presenter?.applyCachedSignToOtherImages()
        presenter?.saveTextSign()
    }

    // update sign location to presenter
    private fun updateSignLocation() {
        // Null when no sign view is shown; the presenter then keeps whatever location it had.
        val signRegion = signLayerView?.absContainerRegion
        if (signRegion != null) {
            presenter?.updateSignLocation(signRegion)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.submenu_sign_fragment, container, false) as FrameLayout

        wholeBottomMenuLayout = rootView.findViewById(R.id.layout_submenu)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.se_ie_menu_sign)
        initSignSubmenu()

        // Collection lasts only while the view exists. Both Cancel and Success restore the canvas
        // and menu, and Success first attaches the edited text sign.
        viewLifecycleOwner.lifecycleScope.launch {
            textSignViewModel.result.collect { result ->
                if (result is TextSignViewModel.Result.Cancel || result is TextSignViewModel.Result.Success) {
                    if (result is TextSignViewModel.Result.Success) {
                        presenter?.attachTextSign(result.value)
                    }

                    restoreSubmenuAfterCanvasChange()
                    showSubmenu()
                }

                // Resetting to None after handling keeps a later collector, such as one started
                // for a recreated view, from acting on the same result a second time.
                if (result != TextSignViewModel.Result.None) {
                    textSignViewModel.updateResult(TextSignViewModel.Result.None)
                }
            }
        }
    }

    // 편집 영역 관련
    override fun makeCanvasChangedListener(mainPresenter: MainPresenter): RotateCropView.OnCanvasBoundChangedListener {
        // Start caches the filtered image and resets the default fit scale; end releases that
        // cache and re-shows the sign.
        return object : RotateCropView.OnCanvasBoundChangedListener {
            override fun onCanvasBoundChangedStart() {
                this@SignSubMenuFragment.mainPresenter!!.startFilteredImageCache()
                presenter?.initDefaultFitScale()
            }

            override fun onCanvasBoundChangedEnd() {
                restoreSubmenuAfterCanvasChange()
            }
        }
    }

    private fun restoreSubmenuAfterCanvasChange() {
        // Released before the closing check, so the cache taken at canvas-change start is freed
        // even while the fragment closes.
        mainPresenter!!.releaseFilteredImageCache()

        if (isClosing) {
            return
        }

        // 크롭 영역 변경으로 변경된 이미지 비율으로 변경해 재표시
        presenter?.initMenuAdjustFitScale()
        presenter?.addSignViewIfExist()
    }

    fun showSubmenu() {
        val lastFragmentTag = "TextSignEditorFragment"
        // The editor is replaced into fragment_container under this tag, so while it is added the
        // menu must stay hidden.
        val lastFragment = requireActivity().supportFragmentManager.findFragmentByTag(lastFragmentTag)
        val isLastFragmentReplaced = lastFragment != null && lastFragment.isAdded
        if (isLastFragmentReplaced) {
            return
        }

        // Launched in the view's lifecycle scope, so the 300 ms delayed reveal is cancelled if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            wholeBottomMenuLayout?.visibility = View.VISIBLE
            wholeBottomMenuLayout?.requestLayout()
        }
    }

    private fun hideBottomMenu() {
        // INVISIBLE keeps the layout's space, unlike GONE, so surrounding measurements do not
        // shift while it is hidden.
        wholeBottomMenuLayout?.visibility = View.INVISIBLE
        wholeBottomMenuLayout?.invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initSignSubmenu() {
        signSubmenuLayout = requireView().findViewById(R.id.submenu_sign)
        // Selections are routed to handleMenuType; the listener's boolean argument is ignored.
        signSubmenu = NormalMenubarFactory(
            requireContext(),
            ScreenUtils.dpToPixel(MENUBAR_HORIZONTAL_PADDING_DP.toFloat()),
            ScreenUtils.dpToPixel(MENUBAR_VERTICAL_PADDING_DP.toFloat())
        ).createNormalMenubar(
            SignMenuType.values(),
            NormalMenubarFactory.OnMenuSelectListener { signMenuType: SignMenuType, _: Boolean ->
                this@SignSubMenuFragment.handleMenuType(signMenuType)
            }
        )

        signSubmenu?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.se_imageeditor_submenu_background
            )
        )
        // Full width, with a fixed height of SUBMENU_HEIGHT_DP converted to pixels, centred inside
        // the submenu container.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.dpToPixel(SUBMENU_HEIGHT_DP.toFloat())
        )
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        signSubmenuLayout?.addView(signSubmenu, layoutParams)
    }

    private fun handleMenuType(menuType: SignMenuType) {
        when (menuType) {
            // TEXT and IMAGE open another screen, so the menu and apply/cancel buttons are
            // disabled for one second first; the multi-image entries are not.
            TEXT -> {
                disableTempBottomButtons()
                presenter?.startTextSignEditor()
                NClicks.broadcastNclicks(context, "3si.text")
            }

            IMAGE -> {
                disableTempBottomButtons()
                openPhotoPicker()
                NClicks.broadcastNclicks(context, "3si.image")
            }

            ALL_PICTURES -> {
                attachSignToAllImages()
                NClicks.broadcastNclicks(context, "3si.all")
            }

            SELECT_PICTURE -> {
                presenter?.startSelectingPictures()
                NClicks.broadcastNclicks(context, "3si.some")
            }
        }
    }

    /**
     * 사진 선택기 열기
     */
    private fun openPhotoPicker() {
        // Does nothing when detached; otherwise the request goes through the shared view model.
        if (activity != null) {
            textSignViewModel.openPhotoPicker()
        }
    }

    override fun showSignView(type: SignType, signBmp: Bitmap, leftTop: PointF, scale: Float) {
        val lastFragmentTag = "TextSignEditorFragment"
        val lastFragment = requireActivity().supportFragmentManager.findFragmentByTag(lastFragmentTag)
        // Same editor check as showSubmenu: no sign view is drawn while text editing is on screen.
        val isLastFragmentReplaced = lastFragment != null && lastFragment.isAdded
        if (isLastFragmentReplaced) {
            return
        }

        // At most one layer view exists; any previous one is removed before a new one is created.
        if (signLayerView != null) {
            (requireView() as ViewGroup).removeView(signLayerView)
            signLayerView = null
        }

        signLayerView = createSignLayerView(type)?.apply {
            visibility = View.INVISIBLE
        }
        // The root view forwards its touches to the layer view, which is inserted at index 0,
        // beneath the root's other children.
        requireView().setOnTouchListener(signLayerView)
        (requireView() as ViewGroup).addView(signLayerView, 0)

        signLayerView?.setImage(signBmp)
        signLayerView?.setContainerX(leftTop.x)
        signLayerView?.setContainerY(leftTop.y)
        // Position is set at once, but scale is applied in post, after the view has been added,
        // and the view is only made visible then.
        signLayerView?.post {
            signLayerView?.setContainerScaleX(scale)
            signLayerView?.setContainerScaleY(scale)
            signLayerView?.visibility = View.VISIBLE
        }
        // Asks the presenter to clamp the sign to the crop rectangle, which comes back through
        // limitSignRegion.
        presenter?.limitSignRegionWithCropRect()
    }

    override fun scaleSignView(scale: Float) {
        signLayerView?.setContainerScaleX(scale)
        signLayerView?.setContainerScaleY(scale)
    }

    override fun limitSignRegion(limitedRegion: Rect) {
        signLayerView?.setCropRect(limitedRegion)
    }

    /** 이미지편집 -> 텍스트 모드로 전환 */
    override fun startTextSignEditor(textSign: TextSignValueObject) {
        activity ?: return
        // commitNow runs synchronously, so the tag checks in showSubmenu and showSignView see the
        // editor immediately; setCustomAnimations(0, 0) turns off transition animation.
        val newFragment: Fragment? = TextSignEditorFragment.newInstance(textSign)
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(0, 0)
        transaction.replace(R.id.fragment_container, newFragment!!, "TextSignEditorFragment")
        transaction.commitNow()

        hideBottomMenu()
        signLayerView?.visibility = View.INVISIBLE
    }

    override fun showAllPicturesCompleteToast() {
        val text = getString(R.string.se_ie_sign_all_pictures_complete)
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun showSelectingPicturesCompleteToast(count: Int) {
        // count both selects the plural form and fills the format argument, so 3 selects the
        // "other" form and shows 3.
        val text = resources.getQuantityString(
            R.plurals.se_ie_sign_select_picture_complete,
            count,
            count
        )
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK reply to SELECT_PICTURE_REQUEST_CODE with data is handled; a missing
        // "selectedPictures" extra is passed on as null.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PICTURE_REQUEST_CODE) {
                val selectedPicturePositionList =
                    data.getIntegerArrayListExtra("selectedPictures")
                attachSignToSelectedImages(selectedPicturePositionList)
            }
        }
    }

    /**
     * 서명을 적용할 사진을 고르는 액티비티 실행
     */
    override fun selectPicturesForApplyingSign(picturePathList: List<String?>) {
        // The paths go out under "picturePathList"; the chosen positions return in
        // onActivityResult, and the menu stays hidden meanwhile.
        val intent = Intent(context, SelectPictureActivity::class.java)
        intent.putStringArrayListExtra(
            "picturePathList",
            ArrayList(picturePathList)
        )
        startActivityForResult(intent, SELECT_PICTURE_REQUEST_CODE)
        hideBottomMenu()
    }

    private fun attachSignToSelectedImages(selectedPicturePositions: ArrayList<Int>?) {
        // Location first, so the presenter copies the sign's current placement to the chosen
        // images.
        updateSignLocation()
        presenter?.attachSignForSelectedImages(selectedPicturePositions)
    }

    override fun onDestroy() {
        // Pending re-enables are dropped and the presenter unsubscribed before the sign bitmap is
        // removed and super runs.
        buttonControlHandler.removeCallbacksAndMessages(null)
        presenter?.unsubscribe()
        signLayerView?.removeImage()
        super.onDestroy()
    }

    override fun setSelectPicturesActivated(isActivated: Boolean) {
        // Both multi-image entries switch together; !! requires the menubar built in
        // onViewCreated.
        val selectPicturesMenu =
            signSubmenu!!.findViewByMenuType(SELECT_PICTURE) as NormalMenuView
        val allPicturesMenu =
            signSubmenu!!.findViewByMenuType(ALL_PICTURES) as NormalMenuView
        selectPicturesMenu.isEnabled = isActivated
        allPicturesMenu.isEnabled = isActivated
    }

    private fun disableTempBottomButtons() {
        val imageMenu = signSubmenu?.findViewByMenuType(IMAGE) as NormalMenuView
        val textMenu = signSubmenu?.findViewByMenuType(TEXT) as NormalMenuView
        imageMenu.isEnabled = false
        textMenu.isEnabled = false
        applyButton?.isEnabled = false
        cancelButton?.isEnabled = false

        // The captured menu views and buttons are re-enabled 1000 ms later unless onDestroy clears
        // the handler first.
        buttonControlHandler.postDelayed({
            imageMenu.isEnabled = true
            textMenu.isEnabled = true
            applyButton?.isEnabled = true
            cancelButton?.isEnabled = true
        }, 1000L)
    }

    private fun attachSignToAllImages() {
        // As with selected images, the current region is stored before the presenter attaches the
        // sign everywhere.
        updateSignLocation()
        presenter?.attachSignForAllImages()
    }

    private fun createSignLayerView(type: SignType): SignLayerView? {
        val signLayerView = SignLayerViewFactory.createSignLayerView(context, type)
        if (type == SignType.TEXT) {
            // Only text signs reopen the editor on double tap, after their current location is
            // saved.
            signLayerView?.setOnDoubleTapListener { containerWidth, containerHeight, imageWidth, imageHeight ->
                updateSignLocation()
                presenter?.startTextSignEditor()
            }
        }

        // Closing detaches the root touch listener, removes and forgets the layer view, and has
        // the presenter drop the sign particle.
        signLayerView?.setOnCloseListener {
            requireView().setOnTouchListener(null)
            (requireView() as ViewGroup).removeView(this@SignSubMenuFragment.signLayerView)
            this@SignSubMenuFragment.signLayerView = null
            presenter?.removeSignParticle()
            NClicks.broadcastNclicks(context, "3si.remove")
        }

        signLayerView?.setLimitable(true)
        signLayerView?.setOnTouchResizeListener { NClicks.broadcastNclicks(context, "3si.resize") }
        // Every resize or move stores the new region, so the presenter always holds the latest
        // placement.
        signLayerView?.setOnTouchToResizeAndMoveListener { containerWidth, containerHeight, imageWidth, imageHeight, touchScale ->
            updateSignLocation()
        }
        return signLayerView
    }


    companion object {
        private const val SUBMENU_HEIGHT_DP = 103
        private const val MENUBAR_HORIZONTAL_PADDING_DP = 16
        private const val MENUBAR_VERTICAL_PADDING_DP = 16
        /**
         * Identifies the SelectPictureActivity reply in onActivityResult.
         */
        private const val SELECT_PICTURE_REQUEST_CODE = 13
    }
}
