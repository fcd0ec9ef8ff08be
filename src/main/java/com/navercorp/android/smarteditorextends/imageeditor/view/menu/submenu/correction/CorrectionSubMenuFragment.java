/*
 * Acts as the view for a CorrectionSubMenuPresenter, which is built in onActivityCreated from the
 * host's main presenter. Clicks, intensity-bar moves and touches over the image go to that
 * presenter. The presenter calls back the View methods here to switch layouts and bars, mark
 * selected buttons, show applied-filter dots and enable the reset button. The binding exists only
 * between onCreateView and onDestroyView, and the View methods check it, so callbacks outside that
 * span do nothing. The two touch controllers are created together with the presenter and released
 * together with the view.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.databinding.SubmenuCorrectionFragmentBinding;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseFragment;

/**
 * The correction sub menu: buttons for the auto corrections, the intensity corrections and the
 * vignettes, an intensity bar (centred for the corrections that go both ways), and the touch
 * handling over the image that moves (one finger) and scales (two fingers) a vignette.
 */
public class CorrectionSubMenuFragment extends SubMenuBaseFragment implements CorrectionSubMenuContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once they
     * are gone.
     */
    @Nullable
    private SubmenuCorrectionFragmentBinding binding;
    /**
     * Stays null when onActivityCreated returns early. The listeners that use it unchecked are
     * only attached after it has been assigned.
     */
    private CorrectionSubMenuContract.Presenter presenter;
    /**
     * Gets the events with a single pointer.
     */
    @Nullable
    private CorrectionTouchController singleTouchController;
    /**
     * Gets the events with two or more pointers.
     */
    @Nullable
    private CorrectionTouchController multiTouchController;

    /**
     * Null before onActivityCreated, and also when the host provides no main presenter.
     */
    public CorrectionSubMenuContract.Presenter getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SubmenuCorrectionFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.se_ie_menu_correction);
        // The presenter does not exist yet, so the starting state is set here: no bar, and the
        // correction buttons rather than the vignette types. presenter.initializeView may change
        // it later.
        hideIntensityBar();
        showSelectCorrectionView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a main presenter there is nothing to correct: no presenter, no listeners.
        if (getMainPresenter() == null || binding == null) {
            return;
        }
        // The presenter is created before the listeners are attached, because every listener calls
        // it.
        presenter = new CorrectionSubMenuPresenter(this, getMainPresenter());
        singleTouchController = new CorrectionSingleTouchController(this);
        multiTouchController = new CorrectionMultiTouchController(this);
        setupButtons(binding);
        // Both bars get the same listener; showIntensityBar keeps at most one of them visible.
        setupIntensityBar(binding.centerIntensityBar);
        setupIntensityBar(binding.textIntensityBar);
        setupTouch(binding.getRoot());
        // Runs last, once all buttons and bars are wired, so any state the presenter pushes to the
        // view lands on widgets that are ready.
        presenter.initializeView();
        presenter.setAllAppliedFilterDot();
    }

    private void setupButtons(@NonNull SubmenuCorrectionFragmentBinding b) {
        b.vAuto.setOnClickListener(v -> presenter.onFilterSelected(FilterType.CORRECTION_AUTO_FILTER));
        b.vAutoWhiteBalance.setOnClickListener(v -> presenter.onFilterSelected(FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER));
        b.vBrightness.setOnClickListener(v -> presenter.onFilterSelected(FilterType.BRIGHTNESS_FILTER));
        b.vContrast.setOnClickListener(v -> presenter.onFilterSelected(FilterType.CONTRAST_FILTER));
        b.vSaturation.setOnClickListener(v -> presenter.onFilterSelected(FilterType.SATURATION_FILTER));
        b.vSharpness.setOnClickListener(v -> presenter.onFilterSelected(FilterType.SHARPNESS_FILTER));
        b.vColorTemperature.setOnClickListener(v -> presenter.onFilterSelected(FilterType.COLOR_TEMPERATURE_FILTER));
        // The blur button picks a vignette type rather than a filter. Its radial and linear
        // layouts then choose VIGNETTING_BLUR_FILTER and TILT_SHIFT_BLUR_FILTER.
        b.vBlur.setOnClickListener(v -> presenter.onVignetteTypeSelected(CorrectionSubMenuContract.VignetteType.BLUR));
        b.vColorVignetting.setOnClickListener(v -> presenter.onFilterSelected(FilterType.VIGNETTING_COLOR_FILTER));
        b.correctionVignetteRadialTypeLayout.setOnClickListener(v -> presenter.onFilterSelected(FilterType.VIGNETTING_BLUR_FILTER));
        b.correctionVignetteLinearTypeLayout.setOnClickListener(v -> presenter.onFilterSelected(FilterType.TILT_SHIFT_BLUR_FILTER));
        b.vReset.setOnClickListener(v -> {
            // The filters are cleared first, so the dots refreshed next show the cleared state.
            presenter.clearFilters();
            presenter.setAllAppliedFilterDot();
        });
    }

    private void setupIntensityBar(@NonNull TextThumbSeekBar bar) {
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's moves reach the presenter; showIntensityBar's own setProgress
                // does not feed back.
                if (fromUser) {
                    // Uses the bar's display value. On the centred bar, with max 200 and progress
                    // 70, this is 70 - 100 = -30; on the text bar, progress 70 stays 70. The
                    // presenter is told the latest value before it applies the change.
                    int value = bar.getProgressDisplayValue();
                    presenter.updateLatestIntensity(value);
                    presenter.onIntensityChanged(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Shows the value above the thumb once the drag begins.
                bar.setTextVisible(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // These refresh once, when the drag ends, rather than on every progress step.
                presenter.updateResetButton();
                presenter.setAllAppliedFilterDot();
                presenter.maybeFadeoutWhiteBlur();
            }
        });
    }

    /**
     * Touches on the free area of this menu (over the image) go to the vignette: one finger moves
     * it, two fingers scale it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouch(@NonNull View root) {
        root.setOnTouchListener((v, event) -> {
            // Returning false leaves the touch unconsumed. A view that does not take ACTION_DOWN
            // gets none of that gesture's later events.
            if (presenter == null || !presenter.isVignetteTypeFilterApplied()) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Runs once per gesture, on the first finger down.
                presenter.maybeApplyBlurImmediately();
            }
            // At ACTION_POINTER_UP the lifting finger still counts, so that event goes to the
            // multi-touch controller. The next one-finger move goes to the single-touch
            // controller.
            if (event.getPointerCount() > 1) {
                if (multiTouchController != null) {
                    multiTouchController.handleTouch(event);
                }
            } else if (singleTouchController != null) {
                singleTouchController.handleTouch(event);
            }
            // Consuming the event keeps the rest of the gesture coming to this listener.
            return true;
        });
    }

    @Override
    public void onDestroyView() {
        // Each controller is released and dropped before the binding is cleared and super runs.
        if (singleTouchController != null) {
            singleTouchController.release();
            singleTouchController = null;
        }
        if (multiTouchController != null) {
            multiTouchController.release();
            multiTouchController = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected int getExtraBottomHeight() {
        return 0;
    }

    @Override
    public void onPreviewPageChanged(String filterName, int filterIndex) {
        // The page's name and index are not used; the dots and the reset button are simply
        // recomputed. The null check covers calls made before onActivityCreated.
        if (presenter != null) {
            presenter.setAllAppliedFilterDot();
            presenter.setResetButton();
        }
    }

    /**
     * The corrections that can lower as well as raise the image's value use the centred bar.
     */
    private static boolean isBothWays(@NonNull FilterType type) {
        return type == FilterType.BRIGHTNESS_FILTER
                || type == FilterType.CONTRAST_FILTER
                || type == FilterType.SATURATION_FILTER
                || type == FilterType.COLOR_TEMPERATURE_FILTER;
    }

    @Override
    public void showIntensityBar(@NonNull FilterType type, int value) {
        if (binding == null) {
            return;
        }
        // E.g. BRIGHTNESS_FILTER with value -20 sets the centred bar, whose default max is 200, to
        // progress 80. SHARPNESS_FILTER with 40 sets the text bar to progress 40. The other bar is
        // hidden.
        if (isBothWays(type)) {
            binding.textIntensityBar.setVisibility(View.GONE);
            binding.centerIntensityBar.setVisibility(View.VISIBLE);
            binding.centerIntensityBar.setCenteredProgress(value);
        } else {
            binding.centerIntensityBar.setVisibility(View.GONE);
            binding.textIntensityBar.setVisibility(View.VISIBLE);
            binding.textIntensityBar.setProgress(value);
        }
    }

    @Override
    public void hideIntensityBar() {
        if (binding == null) {
            return;
        }
        binding.centerIntensityBar.setVisibility(View.GONE);
        binding.textIntensityBar.setVisibility(View.GONE);
    }

    @Override
    public void showSelectCorrectionView() {
        if (binding == null) {
            return;
        }
        // The correction buttons and the vignette types take turns: only one layout is shown at a
        // time.
        binding.selectVignetteTypeLayout.setVisibility(View.GONE);
        binding.selectCorrectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSelectVignetteTypeView(@NonNull CorrectionSubMenuContract.VignetteType type) {
        if (binding == null) {
            return;
        }
        binding.selectCorrectionLayout.setVisibility(View.GONE);
        binding.selectVignetteTypeLayout.setVisibility(View.VISIBLE);
        setVignetteTypeSelection(type);
    }

    @Override
    public void setVignetteSubTypeSelection(@Nullable CorrectionSubMenuContract.VignetteSubType vignetteSubType) {
        if (binding == null) {
            return;
        }
        // Both layouts are set from one value, so null deselects both.
        binding.correctionVignetteRadialTypeLayout.setSelected(vignetteSubType == CorrectionSubMenuContract.VignetteSubType.RADIAL);
        binding.correctionVignetteLinearTypeLayout.setSelected(vignetteSubType == CorrectionSubMenuContract.VignetteSubType.LINEAR);
    }

    @Override
    public void clearVignetteButtonSelection() {
        setVignetteTypeSelection(null);
        setVignetteSubTypeSelection(null);
    }

    @Override
    public void setCorrectionButtonSelection(@Nullable FilterType type) {
        if (binding == null) {
            return;
        }
        // A button is selected only when its type matches. Null, or a type outside these five,
        // deselects all five.
        binding.vBrightness.setSelected(type == FilterType.BRIGHTNESS_FILTER);
        binding.vContrast.setSelected(type == FilterType.CONTRAST_FILTER);
        binding.vSaturation.setSelected(type == FilterType.SATURATION_FILTER);
        binding.vSharpness.setSelected(type == FilterType.SHARPNESS_FILTER);
        binding.vColorTemperature.setSelected(type == FilterType.COLOR_TEMPERATURE_FILTER);
    }

    @Override
    public void setAutoFilterSelection(@Nullable FilterType type) {
        if (binding == null) {
            return;
        }
        // Null deselects both auto buttons.
        binding.vAuto.setSelected(type == FilterType.CORRECTION_AUTO_FILTER);
        binding.vAutoWhiteBalance.setSelected(type == FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER);
    }

    @Override
    public void setAutoFilterSelection(boolean isOn, @NonNull FilterType type) {
        if (binding == null) {
            return;
        }
        // The two auto corrections exclude each other: turning one on turns the other off.
        if (type == FilterType.CORRECTION_AUTO_FILTER) {
            binding.vAuto.setSelected(isOn);
            // Turning one off leaves the other button as it was. E.g. (false,
            // CORRECTION_AUTO_FILTER) deselects auto, leaves AWB unchanged and hides the auto dot.
            if (isOn) {
                binding.vAutoWhiteBalance.setSelected(false);
            }
        } else if (type == FilterType.CORRECTION_AUTO_WHITE_BALANCE_FILTER) {
            binding.vAutoWhiteBalance.setSelected(isOn);
            if (isOn) {
                binding.vAuto.setSelected(false);
            }
        }
        // The dot follows isOn even for a type that matches neither auto button.
        setAppliedFilterDotVisibility(type, isOn);
    }

    @Override
    public void setVignetteTypeSelection(@Nullable CorrectionSubMenuContract.VignetteType type) {
        if (binding == null) {
            return;
        }
        binding.vBlur.setSelected(type == CorrectionSubMenuContract.VignetteType.BLUR);
        binding.vColorVignetting.setSelected(type == CorrectionSubMenuContract.VignetteType.COLOR);
    }

    @Nullable
    private View dotOf(@NonNull FilterType type) {
        if (binding == null) {
            return null;
        }
        // The radial and linear vignettes share the blur dot. Any type of another menu, such as
        // CROP_FILTER, gives null and is ignored by setAppliedFilterDotVisibility.
        switch (type) {
            case CORRECTION_AUTO_FILTER:
                return binding.correctionAutoAppliedFilterDot;
            case CORRECTION_AUTO_WHITE_BALANCE_FILTER:
                return binding.correctionAwbAppliedFilterDot;
            case BRIGHTNESS_FILTER:
                return binding.correctionBrightnessAppliedFilterDot;
            case CONTRAST_FILTER:
                return binding.correctionContrastAppliedFilterDot;
            case SATURATION_FILTER:
                return binding.correctionSaturationAppliedFilterDot;
            case SHARPNESS_FILTER:
                return binding.correctionSharpnessAppliedFilterDot;
            case COLOR_TEMPERATURE_FILTER:
                return binding.correctionColorTemperatureAppliedFilterDot;
            case VIGNETTING_BLUR_FILTER:
            case TILT_SHIFT_BLUR_FILTER:
                return binding.correctionBlurAppliedFilterDot;
            case VIGNETTING_COLOR_FILTER:
                return binding.correctionVignettingAppliedFilterDot;
            default:
                return null;
        }
    }

    @Override
    public void setAppliedFilterDotVisibility(@NonNull FilterType type, boolean visible) {
        View dot = dotOf(type);
        if (dot != null) {
            // INVISIBLE rather than GONE, so a hidden dot keeps its space and the buttons do not
            // shift.
            dot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void clearAllButtonSelection() {
        // Deselects every button, then lets the presenter decide the dots instead of hiding them
        // all.
        setAutoFilterSelection(null);
        setCorrectionButtonSelection(null);
        clearVignetteButtonSelection();
        if (presenter != null) {
            presenter.setAllAppliedFilterDot();
        }
    }

    @Override
    public void setResetButtonEnabled(boolean enabled) {
        if (binding == null) {
            return;
        }
        binding.vReset.setEnabled(enabled);
    }
}
