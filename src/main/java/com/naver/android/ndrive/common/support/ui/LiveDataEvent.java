package com.naver.android.ndrive.common.support.ui;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
@StabilityInferred(parameters = 0)
public class LiveDataEvent<T>  {

    private T content;
    private boolean handled;

    public LiveDataEvent(T content) {
        this.content = content;
    }

    @Nullable
    public final T getContentIfNotHandled() {
        if (this.handled) {
            return null;
        } else {
            this.handled = true;
            return this.content;
        }
    }

    public final boolean getHasBeenHandled() {
        return this.handled;
    }

    /**
     * Returns the content whether or not it has been handled, without marking it.
     */
    public final T peekContent() {
        return content;
    }
}
