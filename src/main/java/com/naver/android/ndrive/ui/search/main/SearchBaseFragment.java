/*
 * Abstract base for search fragments. It holds one MutableLiveData of Boolean per fragment, which
 * is used to signal focus changes of the search box, and is read and posted through its getter.
 */
package com.naver.android.ndrive.ui.search.main;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;

import com.naver.android.ndrive.ui.core.NDriveBaseFragment;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public abstract class SearchBaseFragment extends NDriveBaseFragment {
    public static final int $stable = 8;

    @NotNull
    private final MutableLiveData<Boolean> changeFocusSearchBox = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Boolean> getChangeFocusSearchBox() {
        return this.changeFocusSearchBox;
    }
}
