/*
 * Turns the text editor's bold, align, close and confirm clicks into one-shot events for the view
 * to observe. Each onClick method fires its matching event with no payload. The view model keeps
 * no text state itself; the observers decide what each click does.
 */
package com.navercorp.android.videoeditor.menu.text.edit;

import androidx.lifecycle.ViewModel;

import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class TextEditViewModel extends ViewModel {

    @NotNull
    private final SingleLiveEvent<Unit> setTextBold = new SingleLiveEvent<>();

    @NotNull
    private final SingleLiveEvent<Unit> changeAlignment = new SingleLiveEvent<>();

    @NotNull
    private final SingleLiveEvent<Unit> clickConfirm = new SingleLiveEvent<>();

    @NotNull
    private final SingleLiveEvent<Unit> clickClose = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Unit> getChangeAlignment() {
        return changeAlignment;
    }

    @NotNull
    public final SingleLiveEvent<Unit> getClickClose() {
        return clickClose;
    }

    @NotNull
    public final SingleLiveEvent<Unit> getClickConfirm() {
        return clickConfirm;
    }

    @NotNull
    public final SingleLiveEvent<Unit> getSetTextBold() {
        return setTextBold;
    }

    public final void onClickAlign() {
        changeAlignment.call();
    }

    public final void onClickBold() {
        setTextBold.call();
    }

    public final void onClickClose() {
        clickClose.call();
    }

    public final void onClickConfirm() {
        clickConfirm.call();
    }
}
