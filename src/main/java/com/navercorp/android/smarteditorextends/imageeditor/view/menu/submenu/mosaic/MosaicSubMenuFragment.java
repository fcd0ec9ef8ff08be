/*
 * Builds the mosaic editing panel and serves as the passive view for a MosaicSubMenuPresenter.
 * Menu bar picks, list item picks, seek bar drags and taps on the root become presenter calls. The
 * presenter answers through the contract methods to place or hide layer views, toggle the seek bar
 * and reset button, and show toasts. The binding exists from onCreateView to onDestroyView, and
 * the presenter is made in onActivityCreated only when a main presenter exists. The three layer
 * views are built on first show and attached to the root beneath its other children.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.databinding.SubmenuMosaicFragmentBinding;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionItem;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.ImageStyleItem;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview.LayerView;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.Menubar;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.NormalMenubarFactory;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseFragment;

/**
 * The mosaic sub menu: a menu bar (reset, rectangle and circle mosaic, style stickers, face
 * detection), a list of styles or face items, an intensity bar for the focused mosaic, and a layer
 * view over the focused particle to move, resize, rotate or remove it.
 */
public class MosaicSubMenuFragment extends SubMenuBaseFragment implements MosaicSubMenuContract.View {
    /**
     * Sizes in dp, turned into pixels with ScreenUtils.dpToPixel when the menu bar is built.
     */
    private static final int SUBMENU_HEIGHT_DP = 103;
    private static final int MENUBAR_HORIZONTAL_PADDING_DP = 16;
    private static final int MENUBAR_VERTICAL_PADDING_DP = 8;

    /**
     * Non-null only between onCreateView and onDestroyView, so every method that touches views
     * checks it first.
     */
    @Nullable
    private SubmenuMosaicFragmentBinding binding;
    /**
     * Set in onActivityCreated and left null when there is no main presenter, which is why
     * callbacks check it before use.
     */
    private MosaicSubMenuContract.Presenter presenter;
    @Nullable
    private Menubar menubar;
    /**
     * The three layer views are built by their getters on first show and set to null in
     * onDestroyView, so a new view hierarchy gets new ones.
     */
    @Nullable
    private LayerView mosaicLayerView;
    @Nullable
    private ImageLayerView imageLayerView;
    @Nullable
    private LayerView faceDetectionLayerView;
    /**
     * A new adapter replaces this one each time its list is shown; it is kept so a reset can clear
     * its highlighted item.
     */
    @Nullable
    private MosaicStyleListAdapter styleListAdapter;
    @Nullable
    private MosaicFaceDetectionListAdapter faceDetectionListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        binding = SubmenuMosaicFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.se_ie_menu_mosaic);
        if (binding == null) {
            return;
        }
        initMenubar(binding);
        // The list scrolls sideways and stays hidden until a style or face list is shown; the seek
        // bar stays hidden until the presenter shows it.
        binding.mosaicRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.mosaicRecyclerview.setVisibility(View.GONE);
        binding.progress.setVisibility(View.GONE);
    }

    private void initMenubar(@NonNull SubmenuMosaicFragmentBinding b) {
        // Buttons come from every MosaicMenuType value in declaration order. The selected flag is
        // ignored, so each tap on a button runs onMenuSelected.
        menubar = new NormalMenubarFactory(
                requireContext(),
                ScreenUtils.dpToPixel(MENUBAR_HORIZONTAL_PADDING_DP),
                ScreenUtils.dpToPixel(MENUBAR_VERTICAL_PADDING_DP)
        ).createNormalMenubar(MosaicMenuType.values(),
                (NormalMenubarFactory.OnMenuSelectListener<MosaicMenuType>) (menuType, isSelected) -> onMenuSelected(menuType));
        menubar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.se_imageeditor_submenu_background));
        // Full width at a fixed 103 dp height, centered in the submenu container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPixel(SUBMENU_HEIGHT_DP));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        b.submenuMosaic.addView(menubar, params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a main presenter there is nothing to edit: no presenter and no listeners.
        if (getMainPresenter() == null || binding == null) {
            return;
        }
        // The presenter gets this fragment as its view, is subscribed, and then sets up the view
        // state and crop rect; onPreviewPageChanged repeats the last two steps.
        presenter = new MosaicSubMenuPresenter(requireActivity(), getMainPresenter(), this);
        presenter.subscribe();
        presenter.initializeView();
        presenter.updateLayerViewCropRect();
        binding.progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the intensity. Progress set through setSeekBarProgress
                // also fires this callback and is ignored here, so it doesn't feed back into the
                // presenter.
                if (fromUser) {
                    presenter.updateFocusedMosaicIntensityLevel(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setupTouch(binding.getRoot());
    }

    /**
     * A tap on the image focuses the particle under it; a tap on nothing drops the focus.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouch(@NonNull View root) {
        // Returning true for every event claims the gesture at ACTION_DOWN, which Android needs
        // before it will send the later ACTION_UP here.
        root.setOnTouchListener((v, event) -> {
            if (presenter == null) {
                return false;
            }
            // Selection happens when the finger lifts, at the view-relative point cut to whole
            // pixels; for example, (120.7, 45.2) becomes (120, 45).
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                MosaicMenuType type = presenter.select(new Point((int) event.getX(), (int) event.getY()));
                // A RESET result from select means no particle lies under that point.
                if (type == MosaicMenuType.RESET) {
                    presenter.notifyFocusPointNotFound();
                }
            }
            return true;
        });
    }

    private void onMenuSelected(@NonNull MosaicMenuType menuType) {
        if (presenter == null || binding == null) {
            return;
        }
        switch (menuType) {
            // Reset clears every filter in the presenter, hides all three layer views, clears the
            // highlight in both lists and hides the seek bar. The list itself stays as it was.
            case RESET:
                presenter.removeAllPartialFilters();
                hideMosaicView();
                hideImageLayerView();
                hideFaceDetectionLayerView();
                removeStyleItemSelection();
                removeFaceDetectionItemSelection();
                setSeekBarVisible(false);
                break;
            case RECT:
            case CIRCLE:
                // Shape mosaics need no list, so it is hidden before the presenter adds the
                // particle.
                binding.mosaicRecyclerview.setVisibility(View.GONE);
                presenter.addParticles(menuType);
                break;
            case STYLE:
                showStyleList();
                break;
            case FACE_DETECTION:
                // The face list appears only through the callback, once preloading is done.
                presenter.preloadFaceInfo(this::showFaceDetectionList);
                break;
        }
    }

    private void showStyleList() {
        if (binding == null) {
            return;
        }
        // A fresh adapter on each show, so a highlight from an earlier showing is not carried
        // over.
        styleListAdapter = new MosaicStyleListAdapter(requireContext(), presenter.getStyleItems(), this::onStyleItemSelected);
        binding.mosaicRecyclerview.setAdapter(styleListAdapter);
        binding.mosaicRecyclerview.setVisibility(View.VISIBLE);
    }

    private void onStyleItemSelected(@NonNull ImageStyleItem styleItem) {
        presenter.addStickers(MosaicMenuType.STYLE, styleItem);
    }

    private void showFaceDetectionList() {
        // The preload callback can run after the fragment has left its activity. isAdded keeps
        // requireContext from throwing in that case.
        if (binding == null || !isAdded()) {
            return;
        }
        faceDetectionListAdapter = new MosaicFaceDetectionListAdapter(requireContext(), presenter.getFaceDetectionItems(), this::onFaceDetectionItemSelected);
        binding.mosaicRecyclerview.setAdapter(faceDetectionListAdapter);
        binding.mosaicRecyclerview.setVisibility(View.VISIBLE);
    }

    private void onFaceDetectionItemSelected(@NonNull FaceDetectionItem item) {
        presenter.applyParticleWithPreloadedFaceInfo(item);
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed and the sticker image removed from its layer before the
        // layer views and binding are dropped.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        if (imageLayerView != null) {
            imageLayerView.removeImage();
        }
        mosaicLayerView = null;
        imageLayerView = null;
        faceDetectionLayerView = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected int getExtraBottomHeight() {
        // The measured height is 0 before the first layout pass and after the view is destroyed.
        return binding == null ? 0 : binding.submenuMosaic.getMeasuredHeight();
    }

    @Override
    public void onPreviewPageChanged(String filterName, int filterIndex) {
        // Runs the same two setup steps as onActivityCreated for the new preview page.
        if (presenter != null) {
            presenter.initializeView();
            presenter.updateLayerViewCropRect();
        }
    }

    @Override
    public void setMosaicViewCropRect(Rect orderedRect) {
        // Layer views that don't exist yet are skipped and get a crop rect only on a later call.
        if (binding != null) {
            binding.borderView.setInsideRect(orderedRect);
        }
        if (mosaicLayerView != null) {
            mosaicLayerView.setCropRect(orderedRect);
        }
        if (imageLayerView != null) {
            imageLayerView.setCropRect(orderedRect);
        }
        if (faceDetectionLayerView != null) {
            faceDetectionLayerView.setCropRect(orderedRect);
        }
    }

    /**
     * Puts the layer over the particle: the rect is its box on screen, the rotation the particle's,
     * and the extra rotation that of the image's quarter turns.
     */
    private void placeLayerView(@NonNull LayerView layerView, Rect rect, float rotation, float extraRotation) {
        // Added once, at index 0 so it draws beneath the root's other children. If the fragment
        // has no view, the layer is positioned but not attached.
        if (layerView.getParent() == null && getView() != null) {
            ((ViewGroup) getView()).addView(layerView, 0);
        }
        // Region and rotations are set before the view becomes visible, so it appears already in
        // place.
        layerView.setContainerAbsRegion(rect);
        layerView.setRotation(rotation);
        layerView.setAdvancedRotation(extraRotation);
        layerView.setVisibility(View.VISIBLE);
    }

    @NonNull
    private LayerView getMosaicLayerView() {
        if (mosaicLayerView == null) {
            mosaicLayerView = new LayerView(requireContext());
            // The layer view handles its own touches.
            mosaicLayerView.setOnTouchListener(mosaicLayerView);
            // Close and drag callbacks act on whichever mosaic the presenter has focused.
            mosaicLayerView.setOnCloseListener(() -> presenter.removeFocusedMosaic());
            mosaicLayerView.setOnTouchToResizeAndMoveListener((l, t, r, b, rotation) ->
                    presenter.resizeAndMoveFocusedPartialFilter(l, t, r, b, rotation));
        }
        return mosaicLayerView;
    }

    @NonNull
    private ImageLayerView getImageLayerView() {
        if (imageLayerView == null) {
            imageLayerView = new ImageLayerView(requireContext());
            // Close removes the focused style sticker, and drags resize, move and rotate it
            // through the presenter.
            imageLayerView.setOnCloseListener(() -> presenter.removeFocusedImage());
            imageLayerView.setOnTouchToResizeAndMoveListener((l, t, r, b, rotation) ->
                    presenter.resizeAndMoveFocusedImageStickerFilter(l, t, r, b, rotation));
        }
        return imageLayerView;
    }

    @NonNull
    private LayerView getFaceDetectionLayerView() {
        if (faceDetectionLayerView == null) {
            faceDetectionLayerView = new LayerView(requireContext());
            faceDetectionLayerView.setOnTouchListener(faceDetectionLayerView);
            // Edits on the face layer go to the focused blur filter.
            faceDetectionLayerView.setOnCloseListener(() -> presenter.removeFocusedFaceDetectionItem());
            faceDetectionLayerView.setOnTouchToResizeAndMoveListener((l, t, r, b, rotation) ->
                    presenter.resizeAndMoveFocusedBlurFilter(l, t, r, b, rotation));
        }
        return faceDetectionLayerView;
    }

    @Override
    public void showMosaicLayerView(Rect cropRect, float cropRectWRatio, float cropRectHRatio, MosaicMenuType menuType) {
        LayerView layerView = getMosaicLayerView();
        // One layer view serves both shapes; only its circle outline is switched on or off.
        layerView.setCircleVisible(menuType == MosaicMenuType.CIRCLE);
        placeLayerView(layerView, cropRect, cropRectWRatio, cropRectHRatio);
    }

    @Override
    public void showImageLayerView(Rect cropRect, float cropRectWRatio, float cropRectHRatio, MosaicMenuType menuType) {
        placeLayerView(getImageLayerView(), cropRect, cropRectWRatio, cropRectHRatio);
    }

    @Override
    public void showFaceDetectionLayerView(Rect cropRect, float cropRectWRatio, float cropRectHRatio, MosaicMenuType menuType) {
        placeLayerView(getFaceDetectionLayerView(), cropRect, cropRectWRatio, cropRectHRatio);
    }

    @Override
    public void hideMosaicView() {
        if (mosaicLayerView != null) {
            mosaicLayerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideFaceDetectionLayerView() {
        if (faceDetectionLayerView != null) {
            faceDetectionLayerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideImageLayerView() {
        if (imageLayerView != null) {
            imageLayerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeStyleItemSelection() {
        if (styleListAdapter != null) {
            styleListAdapter.clearLastSelection();
            // notifyDataSetChanged redraws every row so the cleared highlight disappears.
            styleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeFaceDetectionItemSelection() {
        if (faceDetectionListAdapter != null) {
            faceDetectionListAdapter.clearLastSelection();
            faceDetectionListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSeekBarVisible(boolean visible) {
        if (binding != null) {
            binding.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setResetButtonEnabled(boolean enabled) {
        if (menubar != null) {
            // The button is looked up by its menu type, and a missing button is ignored.
            View reset = menubar.findViewByMenuType(MosaicMenuType.RESET);
            if (reset != null) {
                reset.setEnabled(enabled);
            }
        }
    }

    @Override
    public void setSeekBarProgress(int progress) {
        if (binding != null) {
            binding.progress.setProgress(progress);
        }
    }

    @Override
    public void showToast(int messageResId) {
        // There is no context once the fragment is detached, so the toast is skipped then.
        if (getContext() != null) {
            Toast.makeText(getContext(), messageResId, Toast.LENGTH_SHORT).show();
        }
    }
}
