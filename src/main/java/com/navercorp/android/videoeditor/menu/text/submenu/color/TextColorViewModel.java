/*
 * Backs the text color submenu. Three seek-bar intensities for text, background and outline are
 * kept as observable integers. Each one is written only through its own FromSeekBar setter and
 * read through a read-only view. Confirm and cancel each log a click code through
 * VideoEditorNClicks before firing a one-shot event, so the log is sent even when nobody observes
 * the event.
 */
package com.navercorp.android.videoeditor.menu.text.submenu.color;

import com.navercorp.android.videoeditor.menu.MenuBaseViewModel;
import com.navercorp.android.videoeditor.utils.LiveData2;
import com.navercorp.android.videoeditor.utils.MutableLiveData2;
import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent;
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class TextColorViewModel extends MenuBaseViewModel {

    /**
     * Starts at 100, the same as the background intensity.
     */
    @NotNull
    private final MutableLiveData2<Integer> _seekBarTextColorIntensity = new MutableLiveData2<>(100);
    @NotNull
    private final LiveData2<Integer> seekBarTextColorIntensity = _seekBarTextColorIntensity;

    @NotNull
    private final MutableLiveData2<Integer> _seekBarBgColorIntensity = new MutableLiveData2<>(100);
    @NotNull
    private final LiveData2<Integer> seekBarBgColorIntensity = _seekBarBgColorIntensity;

    /**
     * Starts at 5, unlike the 100 used for the text and background intensities.
     */
    @NotNull
    private final MutableLiveData2<Integer> _seekBarOutlineColorIntensity = new MutableLiveData2<>(5);
    @NotNull
    private final LiveData2<Integer> seekBarOutlineColorIntensity = _seekBarOutlineColorIntensity;

    @NotNull
    private final SingleLiveEvent<Unit> clickConfirm = new SingleLiveEvent<>();

    @NotNull
    private final SingleLiveEvent<Unit> clickCancel = new SingleLiveEvent<>();

    /**
     * Overrides the base cancel so that cancelling the menu both logs the cancel code and notifies
     * the view, logging first.
     */
    @Override
    public void cancel() {
        VideoEditorNClicks.CODE_TMCL_CANCEL.send();
        clickCancel.call();
    }

    @NotNull
    public final SingleLiveEvent<Unit> getClickCancel() {
        return clickCancel;
    }

    @NotNull
    public final SingleLiveEvent<Unit> getClickConfirm() {
        return clickConfirm;
    }

    @NotNull
    public final LiveData2<Integer> getSeekBarBgColorIntensity() {
        return seekBarBgColorIntensity;
    }

    @NotNull
    public final LiveData2<Integer> getSeekBarOutlineColorIntensity() {
        return seekBarOutlineColorIntensity;
    }

    @NotNull
    public final LiveData2<Integer> getSeekBarTextColorIntensity() {
        return seekBarTextColorIntensity;
    }

    public final void onClickConfirm() {
        VideoEditorNClicks.CODE_TMCL_CONFIRM.send();
        clickConfirm.call();
    }

    /**
     * Stores the value as given with no clamping; any range limit comes from the seek bar that
     * supplies it.
     */
    public final void setBgColorIntensityFromSeekBar(int intensity) {
        this._seekBarBgColorIntensity.setValue(intensity);
    }

    public final void setOutlineColorIntensityFromSeekBar(int intensity) {
        this._seekBarOutlineColorIntensity.setValue(intensity);
    }

    public final void setTextColorIntensityFromSeekBar(int intensity) {
        this._seekBarTextColorIntensity.setValue(intensity);
    }
}
