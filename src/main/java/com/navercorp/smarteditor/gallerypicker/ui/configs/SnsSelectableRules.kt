package com.navercorp.smarteditor.gallerypicker.ui.configs

import com.navercorp.android.smarteditor.commons.model.SEExtension

/**
 * [rules] 설정 (SNS)
 *
 * @property maxSelectableCount 최대 선택할 수 있는 미디어 항목 수
 */
data class SnsSelectableRules(
    override val currentSelectCount: Int,
    override val maxSelectableCount: Int,
    val supportedImageExtensions: Set<SEExtension>
) : SelectableRules
