/*
 * Constants for the sign menu buttons, each one pairing a view id, a name string and an icon
 * drawable with two layout flags, all exposed through NormalMenu. ALL_PICTURES and SELECT_PICTURE
 * use submenu icons, while IMAGE and TEXT use menu icons.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu.NormalMenu;

/**
 * 서명(글상자/스티커) 메뉴 버튼에서 사용하는 상수 정의
 */
public enum SignMenuType implements NormalMenu<SignMenuType>{

    /**
     * Only TEXT draws a divider on its right, and no entry supports view selection.
     */
    IMAGE(R.id.s_image, R.string.se_ie_sign_image, R.drawable.menu_sign_image, false, false),
    TEXT(R.id.s_text, R.string.se_ie_sign_text, R.drawable.menu_sign_text, true, false),
    ALL_PICTURES(R.id.s_all_pictures, R.string.se_ie_sign_all_pictures, R.drawable.submenu_sign_all_pictures, false, false),
    SELECT_PICTURE(R.id.s_select_picture, R.string.se_ie_sign_select_picture, R.drawable.submenu_sign_select_pictures, false, false);

    private int menuId;
    private int nameId;
    private int imgResId;
    private boolean dividerOnRight;
    private boolean isSelectionSupport;

    SignMenuType(int menuId, int nameId, int imgResId, boolean dividerOnRight, boolean isSelectionSupport) {
        this.menuId = menuId;
        this.nameId = nameId;
        this.imgResId = imgResId;
        this.dividerOnRight = dividerOnRight;
        this.isSelectionSupport = isSelectionSupport;
    }

    /**
     * Returns the constant itself, which fills NormalMenu's self-typed parameter.
     */
    @Override
    public SignMenuType getMenuType() {
        return this;
    }

    @Override
    public int getId() {
        return menuId;
    }

    @Override
    public int getImgResId() {
        return imgResId;
    }

    @Override
    public int getNameId() {
        return nameId;
    }

    /**
     * Every entry uses the same text color resource.
     */
    @Override
    public int getTextColorId() {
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
}
