/*
 * Contract for adapters that take a replacement list of TextColorItem entries through setItem.
 */
package com.navercorp.android.videoeditor.utils;

import com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BaseListAdapter {
    void setItem(@NotNull List<TextColorItem> items);
}
