/*
 * Holds UI state for the text layer. Two observable flags, layer visibility and focus mode, both
 * start false; outside code can only read them, and only this class writes them. Plain fields hold
 * the text segment being edited, the selected segment, and the edit-mode and color-mode flags.
 * Observers follow the two flags through LiveData2, while the plain fields are read on demand and
 * notify no one when they change.
 */
package com.navercorp.android.videoeditor.menu.text;

import androidx.lifecycle.ViewModel;

import com.navercorp.android.videoeditor.model.Segment;
import com.navercorp.android.videoeditor.model.TextSegment;
import com.navercorp.android.videoeditor.model.VideoSegmentKt;
import com.navercorp.android.videoeditor.utils.LiveData2;
import com.navercorp.android.videoeditor.utils.MutableLiveData2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextLayerLayoutViewModel extends ViewModel {

    @NotNull
    private final MutableLiveData2<Boolean> _showTextLayer = new MutableLiveData2<>(false);

    @NotNull
    private final LiveData2<Boolean> showTextLayer = _showTextLayer;

    @NotNull
    private final MutableLiveData2<Boolean> _focusMode = new MutableLiveData2<>(false);
    @NotNull
    private final LiveData2<Boolean> focusMode = _focusMode;

    @Nullable
    private TextSegment segment;

    private boolean textEditMode;

    private boolean textColorMode;

    /**
     * Starts as the shared empty segment from VideoSegmentKt rather than null, though
     * setSelectedSegment may later store null.
     */
    @Nullable
    private Segment selectedSegment = VideoSegmentKt.getEMPTY_SEGMENT();

    @NotNull
    public final LiveData2<Boolean> getFocusMode() {
        return focusMode;
    }

    @Nullable
    public final TextSegment getSegment() {
        return segment;
    }

    @Nullable
    public final Segment getSelectedSegment() {
        return selectedSegment;
    }

    @NotNull
    public final LiveData2<Boolean> getShowTextLayer() {
        return showTextLayer;
    }

    public final boolean getTextColorMode() {
        return textColorMode;
    }

    public final boolean getTextEditMode() {
        return textEditMode;
    }

    public final void setFocusMode(boolean focusMode) {
        _focusMode.setValue(focusMode);
    }

    /**
     * Plain assignment with no notification, so views that need the new segment must read
     * getSegment again.
     */
    public final void setSegment(@Nullable TextSegment textSegment) {
        this.segment = textSegment;
    }

    public final void setSelectedSegment(@Nullable Segment segment) {
        this.selectedSegment = segment;
    }

    public final void setTextColorMode(boolean textColorMode) {
        this.textColorMode = textColorMode;
    }

    public final void setTextEditMode(boolean textEditMode) {
        this.textEditMode = textEditMode;
    }

    public final void setTextVisibility(boolean visible) {
        _showTextLayer.setValue(visible);
    }
}
