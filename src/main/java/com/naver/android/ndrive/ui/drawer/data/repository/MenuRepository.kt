package com.naver.android.ndrive.ui.drawer.data.repository

import android.content.Context
import com.naver.android.ndrive.ui.drawer.data.model.MenuCategoryItem
import com.naver.android.ndrive.ui.drawer.data.source.MenuCategoryItemBundleType
import com.naver.android.ndrive.ui.drawer.data.source.MenuCategoryItemType

/**
 * Order of getCategories output follows enum declaration order, minus entries bundled as HIDE.
 */
object MenuRepository {
    /**
     * 사이드 메뉴에 표시되는 아이템 목록을 가져옵니다.
     *
     * @param context 컨텍스트
     * @return 메뉴 아이템 목록
     */
    fun getCategories(context: Context): List<MenuCategoryItem> {
        // 숨김 처리된 메뉴가 아닌 경우만 표시 된다.
        return MenuCategoryItemType.entries
            .filter { it.bundleType != MenuCategoryItemBundleType.HIDE }
            .map { it.createDrawerCategory(context) }
    }
}
