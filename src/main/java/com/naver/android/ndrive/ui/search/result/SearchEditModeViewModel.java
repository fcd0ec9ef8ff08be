/*
 * Holds shared search edit-mode state: one LiveData for whether edit mode is on and one for the
 * checked-item count. clearCheckedCount resets the count to zero through setValue, which LiveData
 * requires on the main thread.
 */
package com.naver.android.ndrive.ui.search.result;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class SearchEditModeViewModel extends ViewModel {
    public static final int $stable = 8;

    @NotNull
    private final MutableLiveData<Boolean> onEditMode = new MutableLiveData<>();

    @NotNull
    private final MutableLiveData<Integer> onChangeCheckedCount = new MutableLiveData<>();

    public final void clearCheckedCount() {
        this.onChangeCheckedCount.setValue(0);
    }

    @NotNull
    public final MutableLiveData<Integer> getOnChangeCheckedCount() {
        return this.onChangeCheckedCount;
    }

    @NotNull
    public final MutableLiveData<Boolean> getOnEditMode() {
        return this.onEditMode;
    }
}
