package com.navercorp.smarteditor.gallerypicker.ui.configs

import com.navercorp.android.smarteditor.commons.model.SEExtension

/**
 * [rules] 설정 (SNS)
 *
 * @property maxSelectableCount 최대 선택할 수 있는 미디어 항목 수
 */
data class SnsSelectableRules(
    @get:JvmName("currentSelectCountValue") val currentSelectCount: Int,
    @get:JvmName("maxSelectableCountValue") val maxSelectableCount: Int,
    val supportedImageExtensions: Set<SEExtension>
) : SelectableRules {
    override fun getCurrentSelectCount(): Int = currentSelectCount

    override fun getMaxSelectableCount(): Int = maxSelectableCount
}
