/*
 * Callback receiving the search keyword text each time it changes.
 */
package com.naver.android.ndrive.ui.search.main;

import org.jetbrains.annotations.NotNull;

public interface OnSearchKeywordTextChangedListener {
    void onSearchKeywordTextChanged(@NotNull String searchKeyword);
}
