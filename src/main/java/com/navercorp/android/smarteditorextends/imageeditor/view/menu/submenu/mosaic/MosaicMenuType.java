/*
 * Lists the mosaic sub-menu entries. Each constant ties a view id, a name string and an icon to
 * two flags, and the NormalMenu getters return them, with getMenuType returning the constant
 * itself.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.NormalMenu;

public enum MosaicMenuType implements NormalMenu<MosaicMenuType> {
    /**
     * The arguments are the view id, name, icon, divider-on-right and view-selection support. Only
     * RESET has a divider, and only STYLE and FACE_DETECTION support view selection.
     */
    RESET(R.id.submenu_reset, R.string.se_ie_submenu_defualt_reset, R.drawable.menu_reset, true, false),
    RECT(R.id.m_rect, R.string.se_ie_mosaic_rect, R.drawable.menu_mosaic_rectangle, false, false),
    CIRCLE(R.id.m_circle, R.string.se_ie_mosaic_circle, R.drawable.menu_mosaic_circle, false, false),
    STYLE(R.id.m_style, R.string.se_ie_mosaic_style, R.drawable.menu_mosaic_style, false, true),
    FACE_DETECTION(R.id.m_face_detection, R.string.se_ie_mosaic_face_detection, R.drawable.menu_mosaic_auto_recognition, false, true);

    private int viewId;
    private int nameId;
    private int imgResId;
    private boolean dividerOnRight;
    /**
     * isViewSelectionSupport returns this flag.
     */
    private boolean isSelectionSupport;

    MosaicMenuType(int viewId, int nameId, int imgResId, boolean dividerOnRight, boolean isSelectionSupport) {
        this.viewId = viewId;
        this.nameId = nameId;
        this.imgResId = imgResId;
        this.dividerOnRight = dividerOnRight;
        this.isSelectionSupport = isSelectionSupport;
    }

    @Override
    public int getId() {
        return viewId;
    }

    @Override
    public int getImgResId() {
        return imgResId;
    }

    @Override
    public int getNameId() {
        return nameId;
    }

    @Override
    public int getTextColorId() {
        // RESET alone gets the color meant for items that can be disabled, which matches the reset
        // button the view can enable or disable; every other entry uses the normal text color.
        if (this == RESET) {
            return R.color.menu_disableable_item_color;
        }
        return R.color.menu_item_text_color;
    }

    @Override
    public boolean hasDividerOnRight() {
        return dividerOnRight;
    }

    @Override
    public boolean isViewSelectionSupport() {
        return isSelectionSupport;
    }

    @Override
    public MosaicMenuType getMenuType() {
        return this;
    }
}
