package com.naver.android.ndrive.ui.dialog;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations are expected to show a CommonDialog of the given type with these message args.
 */
public interface DialogHandler {
    /**
     * {@link CommonDialog}와 연결되어 있음
     *
     * @see CommonDialog
     */
    void showDialog(@NotNull DialogType dialogType, @NotNull String... messageArgs);
}
