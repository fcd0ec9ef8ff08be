package com.navercorp.android.videoeditor.menu.text.submenu.color

import androidx.annotation.ColorRes

/**
 * 텍스트 색상을 설정할 때 필요한 데이터
 */
data class TextColorItem(@ColorRes val colorResId: Int) : ColorItem()
