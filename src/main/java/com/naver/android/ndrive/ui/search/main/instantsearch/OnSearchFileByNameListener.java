/*
 * Callbacks for picking a search keyword and for clearing focus while hiding the keyboard.
 */
package com.naver.android.ndrive.ui.search.main.instantsearch;

import org.jetbrains.annotations.NotNull;

public interface OnSearchFileByNameListener {
    void onClickSearchKeyword(@NotNull String searchKeyword);

    void clearFocusAndHideKeyboard();
}
