/*
 * Turns an ordered list of NormalMenu entries into a horizontal Menubar of NormalMenuView items,
 * with a DividerView after each entry that asks for one. Every item's click handler reports to the
 * single listener given to createNormalMenubar. Margins are copied into layout params only while
 * building, so changing them affects only bars built afterwards. An empty list yields an empty
 * bar.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import java.util.Arrays;
import java.util.List;

public class NormalMenubarFactory {
    private Context context;
    private int marginBetweenMenuAndDivider;
    private int marginBetweenMenu;

    public NormalMenubarFactory(Context context) {
        this.context = context;
        // getDimension returns pixels as a float, and the cast drops the fraction, so 10.5 becomes
        // 10.
        this.marginBetweenMenuAndDivider = (int) context.getResources().getDimension(R.dimen.submenu_margin_between_menu_divider);
        this.marginBetweenMenu = (int) this.context.getResources().getDimension(R.dimen.submenu_margin_between_menu);
    }

    public NormalMenubarFactory(Context context, int marginBetweenMenu, int marginBetweenMenuAndDivider) {
        this.context = context;
        this.marginBetweenMenu = marginBetweenMenu;
        this.marginBetweenMenuAndDivider = marginBetweenMenuAndDivider;
    }

    /**
     * The menu and its divider both get marginBetweenMenuAndDivider on the right, so a margin of 8
     * leaves 8px on each side of the divider.
     */
    private void addMenuWithDivider(LinearLayout menubar, View v) {
        menubar.addView(v, createMenuDividerLayoutParams());
        menubar.addView(createDivider(), createDividerLayoutParams());
    }

    private void addMenu(LinearLayout menubar, View v) {
        menubar.addView(v, createMenuLayoutParams());
    }

    private Menubar createMenubar(){
        Menubar menubar = new Menubar(context);
        menubar.setOrientation(LinearLayout.HORIZONTAL);
        menubar.setGravity(Gravity.CENTER);
        return menubar;
    }

    private View createDivider(){
        return new DividerView(context);
    }

    private LinearLayout.LayoutParams createDividerLayoutParams(){
        // Starts from the menu-divider params to inherit the same right margin, then replaces
        // WRAP_CONTENT with fixed divider dimensions.
        LinearLayout.LayoutParams param = createMenuDividerLayoutParams();
        param.width = (int) context.getResources().getDimension(R.dimen.submenu_divider_width);
        param.height = (int) context.getResources().getDimension(R.dimen.submenu_divider_height);

        return param;
    }

    private LinearLayout.LayoutParams createMenuLayoutParams(){
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        param.setMargins(0, 0, marginBetweenMenu, 0);

        return param;
    }

    private LinearLayout.LayoutParams createMenuDividerLayoutParams(){
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        param.setMargins(0, 0, marginBetweenMenuAndDivider, 0);

        return param;
    }

    private NormalMenuView createNormalMenuView(@NonNull NormalMenu normalMenu, OnMenuSelectListener onMenuSelectListener){
        NormalMenuView menuView = new NormalMenuView(context);
        menuView.setId(normalMenu.getId());
        menuView.setName(normalMenu.getNameId());
        menuView.setImage(normalMenu.getImgResId());
        menuView.setNameColor(normalMenu.getTextColorId());
        menuView.setOnClickListener(v -> {
            // The parent is the bar the item sits in. Every other child is deselected, dividers
            // included, even when the clicked entry has no selection support, so clicking such an
            // entry clears a selected sibling.
            ViewGroup parent = (ViewGroup)menuView.getParent();
            int childCount = parent.getChildCount();
            for(int i = 0; i < childCount; i++){
                View child = parent.getChildAt(i);
                if(child != menuView){
                    child.setSelected(false);
                }
            }
            // Clicking a selected item again deselects it and reports false. Entries without
            // selection support are never marked selected and always report true.
            if(normalMenu.isViewSelectionSupport()) {
                menuView.setSelected(!menuView.isSelected());
                onMenuSelectListener.onMenuSelected(normalMenu.getMenuType(), menuView.isSelected());
            }
            else {
                onMenuSelectListener.onMenuSelected(normalMenu.getMenuType(), true);
            }
        });

        return menuView;
    }

    public <T extends Enum> Menubar createNormalMenubar(NormalMenu[] normalMenuArray, OnMenuSelectListener<T> onMenuSelectListener) {
        return createNormalMenubar(Arrays.asList(normalMenuArray), onMenuSelectListener);
    }

    public <T extends Enum> Menubar createNormalMenubar(List<NormalMenu> normalMenuList, OnMenuSelectListener<T> onMenuSelectListener) {
        return buildMenubar(normalMenuList, onMenuSelectListener);
    }

    /**
     * Example for [A with divider, B, C]: A gets the menu-divider params, then a divider follows;
     * B gets marginBetweenMenu; C is last and gets no margin. A last entry with a divider still
     * gets a trailing divider.
     */
    private Menubar buildMenubar(List<NormalMenu> normalMenus, OnMenuSelectListener onMenuSelectListener){
        Menubar menubar = createMenubar();
        final int size = normalMenus.size();
        for(int i = 0; i < size; i++) {
            NormalMenu menu = normalMenus.get(i);
            View v = createNormalMenuView(menu, onMenuSelectListener);
            if (menu.hasDividerOnRight()) {
                addMenuWithDivider(menubar, v);
            } else {
                if(i < size-1){
                    addMenu(menubar, v);
                }
                else{
                    // Plain addView gives the bar's default params with no margin, so nothing
                    // trails the final item.
                    menubar.addView(v);
                }
            }
        }
        return menubar;
    }

    public void setMarginBetweenMenu(int marginBetweenMenu) {
        this.marginBetweenMenu = marginBetweenMenu;
    }

    public void setMarginBetweenMenuAndDivider(int marginBetweenMenuAndDivider) {
        this.marginBetweenMenuAndDivider = marginBetweenMenuAndDivider;
    }

    /**
     * menuType is the entry's getMenuType(); isSelected follows the rule in the click handler
     * above.
     */
    public interface OnMenuSelectListener<T extends Enum> {
        void onMenuSelected(T menuType, boolean isSelected);
    }
}
