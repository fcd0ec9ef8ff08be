/*
 * Host contract: show or hide the main tab, toggle the drawer menu and report a non-null
 * NewBadgeType.
 */
package com.naver.android.ndrive.ui;

import com.naver.android.ndrive.ui.actionbar.NewBadgeType;

import org.jetbrains.annotations.NotNull;

public interface MainTabInterface {
    void setVisibleMainTab(boolean isForceAction);
    void toggleDrawerMenu();

    @NotNull
    NewBadgeType isNewBadge();
}
