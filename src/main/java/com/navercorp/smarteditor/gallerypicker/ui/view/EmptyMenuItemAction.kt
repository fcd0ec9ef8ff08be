package com.navercorp.smarteditor.gallerypicker.ui.view

// 아무 동작도 하지 않는 메뉴 항목 클릭 동작.
internal object EmptyMenuItemAction: () -> Unit {
    /**
     * A no-op action for menu items that need a click handler but have nothing to do.
     */
    override fun invoke() {
    }
}
