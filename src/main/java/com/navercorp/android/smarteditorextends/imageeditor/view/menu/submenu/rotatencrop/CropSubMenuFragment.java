/*
 * Shows the crop-and-rotate submenu: a reset button, a rotate button and a horizontally scrolling
 * row of aspect-ratio buttons. Views are looked up in onViewCreated. onActivityCreated then wires
 * the click listeners, creates and subscribes the presenter and syncs the initial state, so it
 * depends on the lookups already being done. Each click goes to the presenter and sends an NClicks
 * event. The presenter calls back setCropButtonSelected and setResetButtonEnabled to update the
 * selection, scroll position and reset state. When the main presenter has a crop limitation, only
 * the ratio buttons in its allowed list stay visible.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.rotatencrop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewKt;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.utils.NClicks;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseFragment;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class CropSubMenuFragment extends SubMenuBaseFragment implements CropRotateSubmenuContract.View {
    /**
     * Set in onActivityCreated; stays null when no main presenter is available, which
     * onDestroyView checks for.
     */
    private CropRotateSubmenuContract.Presenter presenter;
    private ViewGroup resetButton;
    private View rotateButton;
    private View originalRatioButton;
    private View freeRatioButton;
    private View ratio16x9Button;
    private View ratio3x2Button;
    private View ratio4x3Button;
    private View ratio5x4Button;
    private View ratio1x1Button;
    private View ratio4x5Button;
    private View ratio3x4Button;
    private View ratio2x3Button;
    private View ratio9x16Button;
    private HorizontalScrollView ratioScrollView;

    /**
     * Without a crop limitation, every button keeps the visibility it has in the layout. With one,
     * each button is shown only if its ratio is in the allowed list; a null list counts as empty
     * and hides them all.
     */
    private void updateRatioVisibility() {
        if (!getMainPresenter().hasCropLimitation()) {
            return;
        }

        List<CropRatio> imageRatioLimits = Objects.requireNonNullElse(getMainPresenter().getImageRatioLimits(), Collections.emptyList());

        ViewKt.setVisible(originalRatioButton, imageRatioLimits.contains(CropRatio.ORIGINAL));
        ViewKt.setVisible(freeRatioButton, imageRatioLimits.contains(CropRatio.FREE));
        ViewKt.setVisible(ratio16x9Button, imageRatioLimits.contains(CropRatio.RATIO_16_9));
        ViewKt.setVisible(ratio3x2Button, imageRatioLimits.contains(CropRatio.RATIO_3_2));
        ViewKt.setVisible(ratio4x3Button, imageRatioLimits.contains(CropRatio.RATIO_4_3));
        ViewKt.setVisible(ratio5x4Button, imageRatioLimits.contains(CropRatio.RATIO_5_4));
        ViewKt.setVisible(ratio1x1Button, imageRatioLimits.contains(CropRatio.RATIO_1_1));
        ViewKt.setVisible(ratio4x5Button, imageRatioLimits.contains(CropRatio.RATIO_4_5));
        ViewKt.setVisible(ratio3x4Button, imageRatioLimits.contains(CropRatio.RATIO_3_4));
        ViewKt.setVisible(ratio2x3Button, imageRatioLimits.contains(CropRatio.RATIO_2_3));
        ViewKt.setVisible(ratio9x16Button, imageRatioLimits.contains(CropRatio.RATIO_9_16));


        // Forcing the ratio is posted to the view's message queue, so it runs after the current
        // main-thread work instead of inside onActivityCreated.
        requireView().post(this::requestCheckForceToRatio);
    }

    /**
     * Uses the crop container's measured height, so the value means something only after the view
     * has been measured.
     */
    @Override
    protected int getExtraBottomHeight() {
        return requireView().findViewById(R.id.crop_container).getMeasuredHeight();
    }

    /**
     * When the canvas bounds start changing, the main presenter starts caching the filtered image;
     * the end callback does nothing.
     */
    @Override
    public RotateCropView.OnCanvasBoundChangedListener makeCanvasChangedListener(final MainPresenter mainPresenter) {
        return new RotateCropView.OnCanvasBoundChangedListener() {
            @Override
            public void onCanvasBoundChangedStart() {
                mainPresenter.startFilteredImageCache();
            }

            @Override
            public void onCanvasBoundChangedEnd() {
                // Do nothing...
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View rootView) {
        // The root consumes every touch, so touches on empty parts of the submenu never reach the
        // views behind it.
        rootView.setOnTouchListener((view, motionEvent) -> true); // 터치 이벤트 막기


        resetButton = rootView.findViewById(R.id.v_reset);

        rotateButton = rootView.findViewById(R.id.v_rotate);
        originalRatioButton = rootView.findViewById(R.id.v_original_ratio);
        freeRatioButton = rootView.findViewById(R.id.v_free_ratio);
        ratio16x9Button = rootView.findViewById(R.id.v_16_9_ratio);
        ratio3x2Button = rootView.findViewById(R.id.v_3_2_ratio);
        ratio4x3Button = rootView.findViewById(R.id.v_4_3_ratio);
        ratio5x4Button = rootView.findViewById(R.id.v_5_4_ratio);
        ratio1x1Button = rootView.findViewById(R.id.v_1_1_ratio);
        ratio4x5Button = rootView.findViewById(R.id.v_4_5_ratio);
        ratio3x4Button = rootView.findViewById(R.id.v_3_4_ratio);
        ratio2x3Button = rootView.findViewById(R.id.v_2_3_ratio);
        ratio9x16Button = rootView.findViewById(R.id.v_9_16_ratio);
        ratioScrollView = rootView.findViewById(R.id.scrollView);
        ratioScrollView.setSmoothScrollingEnabled(true);
    }

    private void requestCheckForceToRatio() {
        presenter.checkForceToRatio();
    }

    /**
     * Each ratio handler selects one fixed CropRatio through the presenter, which updates the
     * button selection, and then sends its own NClicks code. The handlers below follow the same
     * pattern.
     */
    private void onRatio1x1Click(View view) {
        presenter.setCropRatio(CropRatio.RATIO_1_1);
        NClicks.broadcastNclicks(getContext(), "3cr.1to1");
    }

    private void onRatio4x5Click(View view) {
        presenter.setCropRatio(CropRatio.RATIO_4_5);
        NClicks.broadcastNclicks(getContext(), "3cr.4to5");
    }

    private void onRatio3x4Click(View view) {
        presenter.setCropRatio(CropRatio.RATIO_3_4);
        NClicks.broadcastNclicks(getContext(), "3cr.3to4");
    }

    private void onRatio2x3Click(View view) {
        presenter.setCropRatio(CropRatio.RATIO_2_3);
        NClicks.broadcastNclicks(getContext(), "3cr.2to3");
    }

    private void onRatio9x16Click(View view) {
        presenter.setCropRatio(CropRatio.RATIO_9_16);
        NClicks.broadcastNclicks(getContext(), "3cr.9to16");
    }

    /**
     * Reset and rotate go through the presenter, which also refreshes the selection and the reset
     * state.
     */
    private void onResetClick(View view) {
        presenter.resetTranslation();
        NClicks.broadcastNclicks(getContext(), "3cr.reset");
    }

    private void onRotateClick(View view) {
        presenter.rotateRightDegree();
        NClicks.broadcastNclicks(getContext(), "3cr.rotate90");
    }

    private void onOriginalRatioClick(View view) {
        presenter.setCropRatio(CropRatio.ORIGINAL);
        NClicks.broadcastNclicks(getContext(), "3cr.original");
    }

    private void onFreeRatioClick(View view) {
        presenter.setCropRatio(CropRatio.FREE);
        NClicks.broadcastNclicks(getContext(), "3cr.free");
    }

    private void onRatio16x9Click(View view) {
        presenter.setCropRatio(CropRatio.RATIO_16_9);
        NClicks.broadcastNclicks(getContext(), "3cr.16to9");
    }

    private void onRatio3x2Click(View view) {
        presenter.setCropRatio(CropRatio.RATIO_3_2);
        NClicks.broadcastNclicks(getContext(), "3cr.3to2");
    }

    private void onRatio4x3Click(View view) {
        presenter.setCropRatio(CropRatio.RATIO_4_3);
        NClicks.broadcastNclicks(getContext(), "3cr.4to3");
    }

    private void onRatio5x4Click(View view) {
        presenter.setCropRatio(CropRatio.RATIO_5_4);
        NClicks.broadcastNclicks(getContext(), "3cr.5to4");
    }

    /**
     * Centers targetX by scrolling to targetX minus half the view width. Example: with width 1080
     * and targetX 900, it scrolls to 360, putting 900 in the middle. A negative result near the
     * start is clamped to 0 by the scroll view.
     */
    private void scrollRatioTo(int targetX) {
        int left = targetX - ratioScrollView.getWidth() / 2;
        ratioScrollView.smoothScrollTo(left, 0);
    }

    private void scrollToSelectedRatio(CropRatio cropRatio) {
        scrollToRatio(cropRatio);
    }

    /**
     * Runs from onActivityCreated, after bindViews has filled every button field.
     */
    private void bindClickListeners() {
        resetButton.setOnClickListener(this::onResetClick);
        rotateButton.setOnClickListener(this::onRotateClick);

        originalRatioButton.setOnClickListener(this::onOriginalRatioClick);
        freeRatioButton.setOnClickListener(this::onFreeRatioClick);
        ratio16x9Button.setOnClickListener(this::onRatio16x9Click);
        ratio3x2Button.setOnClickListener(this::onRatio3x2Click);
        ratio4x3Button.setOnClickListener(this::onRatio4x3Click);
        ratio5x4Button.setOnClickListener(this::onRatio5x4Click);
        ratio1x1Button.setOnClickListener(this::onRatio1x1Click);
        ratio4x5Button.setOnClickListener(this::onRatio4x5Click);
        ratio3x4Button.setOnClickListener(this::onRatio3x4Click);
        ratio2x3Button.setOnClickListener(this::onRatio2x3Click);
        ratio9x16Button.setOnClickListener(this::onRatio9x16Click);
    }

    /**
     * Takes the button's center, or its left edge for ORIGINAL, in its parent's coordinates.
     * Example: a 16:9 button at left 300 with width 120 gives x = 360. The scroll itself is posted
     * to the scroll view's queue rather than run at once.
     */
    private void scrollToRatio(CropRatio cropRatio) {
        int x = 0;

        switch (cropRatio) {
            case ORIGINAL:
                x = originalRatioButton.getLeft();
                break;
            case FREE:
                x = freeRatioButton.getLeft() + freeRatioButton.getWidth() / 2;
                break;
            case RATIO_16_9:
                x = ratio16x9Button.getLeft() + ratio16x9Button.getWidth() / 2;
                break;
            case RATIO_3_2:
                x = ratio3x2Button.getLeft() + ratio3x2Button.getWidth() / 2;
                break;
            case RATIO_4_3:
                x = ratio4x3Button.getLeft() + ratio4x3Button.getWidth() / 2;
                break;
            case RATIO_5_4:
                x = ratio5x4Button.getLeft() + ratio5x4Button.getWidth() / 2;
                break;
            case RATIO_1_1:
                x = ratio1x1Button.getLeft() + ratio1x1Button.getWidth() / 2;
                break;
            case RATIO_4_5:
                x = ratio4x5Button.getLeft() + ratio4x5Button.getWidth() / 2;
                break;
            case RATIO_3_4:
                x = ratio3x4Button.getLeft() + ratio3x4Button.getWidth() / 2;
                break;
            case RATIO_2_3:
                x = ratio2x3Button.getLeft() + ratio2x3Button.getWidth() / 2;
                break;
            case RATIO_9_16:
                x = ratio9x16Button.getLeft() + ratio9x16Button.getWidth() / 2;
                break;
        }

        int finalX = x;
        ratioScrollView.post(() -> scrollRatioTo(finalX));
    }

    /**
     * Selects the button whose ratio equals the argument and clears all the others. It then posts
     * a scroll, and scrollToRatio posts once more before the scroll happens.
     */
    @Override
    public void setCropButtonSelected(CropRatio cropRatio) {
        originalRatioButton.setSelected(CropRatio.ORIGINAL == cropRatio);
        freeRatioButton.setSelected(CropRatio.FREE == cropRatio);
        ratio16x9Button.setSelected(CropRatio.RATIO_16_9 == cropRatio);
        ratio3x2Button.setSelected(CropRatio.RATIO_3_2 == cropRatio);
        ratio4x3Button.setSelected(CropRatio.RATIO_4_3 == cropRatio);
        ratio5x4Button.setSelected(CropRatio.RATIO_5_4 == cropRatio);
        ratio1x1Button.setSelected(CropRatio.RATIO_1_1 == cropRatio);
        ratio4x5Button.setSelected(CropRatio.RATIO_4_5 == cropRatio);
        ratio3x4Button.setSelected(CropRatio.RATIO_3_4 == cropRatio);
        ratio2x3Button.setSelected(CropRatio.RATIO_2_3 == cropRatio);
        ratio9x16Button.setSelected(CropRatio.RATIO_9_16 == cropRatio);

        ratioScrollView.post(() -> scrollToSelectedRatio(cropRatio));
    }

    /**
     * The container's children are enabled or disabled together with it, so their own enabled
     * state matches the container's.
     */
    @Override
    public void setResetButtonEnabled(boolean enabled) {
        resetButton.setEnabled(enabled);

        for (int i = 0, size = resetButton.getChildCount(); i < size; i++) {
            resetButton.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Without a main presenter nothing is wired and the presenter stays null. checkTransFactors
     * runs before updateRatioVisibility, so the initial selection and reset state are set before
     * the posted forced-ratio check.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getMainPresenter() == null) {
            return;
        }

        bindClickListeners();

        presenter = new CropRotateSubMenuPresenter(this, getMainPresenter());
        presenter.subscribe();
        presenter.checkTransFactors();
        updateRatioVisibility();
    }

    /**
     * After the base apply, vignette filters cleared while this submenu was open are reapplied to
     * match the final crop and rotation.
     */
    @Override
    public void onApply() {
        super.onApply();
        presenter.maybeApplyTempCachedFilters();
    }

    /**
     * Back does the same reapplying after the base handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        presenter.maybeApplyTempCachedFilters();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.submenu_crop_fragment, container, false);
    }

    /**
     * Ends the presenter's stream subscriptions. The null check covers the case where
     * onActivityCreated returned early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onPreviewPageChanged(String pageName, int position) {
        // Do nothing...
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.se_ie_menu_crop_rotate);
        bindViews(view);
    }
}
