/*
 * Declares the callbacks a host receives: return to normal mode, app bar display, title text,
 * checked-item count and empty-view toggle.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder;

import org.jetbrains.annotations.NotNull;

public interface PhotoFolderFragmentListener {
    void changeNormalMode();

    void showAppbarLayout();

    void updateTitle(@NotNull String folderCount);

    void onCheckedItem(int checkCount);

    void showEmptyView(boolean show);
}
