/*
 * Describes one menu entry: its view id, label, icon and color resources, enum type, and selection
 * and divider behavior.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu;

public interface NormalMenu<T extends Enum> {
    int getId();
    int getNameId();
    int getImgResId();
    int getTextColorId();
    T getMenuType();
    boolean isViewSelectionSupport();
    boolean hasDividerOnRight();
}
