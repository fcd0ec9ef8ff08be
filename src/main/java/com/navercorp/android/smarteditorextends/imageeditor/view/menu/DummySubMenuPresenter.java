/*
 * Registers itself as the view's sub-menu presenter in its constructor and ignores rollback and
 * caching calls, so creating it is all a view needs.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseContract;

/**
 * 서브 메뉴가 없는 경우에 대응하기 위해
 */
public class DummySubMenuPresenter implements SubMenuBaseContract.Presenter {
    public DummySubMenuPresenter(SubMenuBaseContract.View view){
        view.setSubMenuPresenter(this);
    }

    @Override
    public void rollbackFilter() {

    }

    @Override
    public void cacheCurrentFilterValue() {

    }
}
