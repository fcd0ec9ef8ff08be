/*
 * Holds three LiveData values for a place album's edit screen: whether edit mode is on, the
 * checked item count, and a check-all flag. Views observe and set them through the getters.
 * clearCheckedCount uses setValue, so it must be called on the main thread.
 */
package com.naver.android.ndrive.ui.photo.album.place;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PlaceEditModeViewModel extends ViewModel {

    @NotNull
    private final MutableLiveData<Boolean> onEditMode = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<Integer> onChangeCheckedCount = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<Boolean> onCheckAll = new MutableLiveData<>();

    public final void clearCheckedCount() {
        onChangeCheckedCount.setValue(0);
    }

    @NotNull
    public final MutableLiveData<Integer> getOnChangeCheckedCount() {
        return onChangeCheckedCount;
    }

    @NotNull
    public final MutableLiveData<Boolean> getOnCheckAll() {
        return onCheckAll;
    }

    @NotNull
    public final MutableLiveData<Boolean> getOnEditMode() {
        return onEditMode;
    }
}
