/*
 * Tab items return a non-null getNdsScreen string and refresh their new badge.
 */
package com.naver.android.ndrive.ui;

import org.jetbrains.annotations.NotNull;

public interface MainTabItemInterface {
    @NotNull
    String getNdsScreen();

    void updateNewBadge();
}
