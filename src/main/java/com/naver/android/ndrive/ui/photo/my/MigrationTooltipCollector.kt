package com.naver.android.ndrive.ui.photo.my

import com.naver.android.ndrive.model.photo.MigrationResponse
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * 마이그레이션 프로세스 상태를 감시하여 성공 시 액션바 버튼에 툴팁을 표시하는 콜렉터
 *
 * 마이그레이션이 성공하면 검색 버튼에 툴팁을 표시합니다.
 *
 * @property fragment 액션바 컨트롤러에 접근하여 툴팁을 표시할 fragment
 */
internal class MigrationTooltipCollector(
    private val fragment: MyPhotoContainerFragment
) : FlowCollector<MigrationResponse.ProcessType> {
    /**
     * 마이그레이션 상태를 감지하고 성공 시 툴팁을 표시하는 함수
     *
     * @param value 마이그레이션 처리 타입
     */
    override suspend fun emit(value: MigrationResponse.ProcessType) {
        // Every other process type is ignored, so only a successful migration shows the tooltip.
        if (value == MigrationResponse.ProcessType.SUCCESS) {
            // Each lookup here can yield null, and then the tooltip is skipped without an error.
            fragment.actionbarController?.get()?.showTooltipOnMenuButton(ActionbarMenuType.SEARCH, R.string.after_migration_tooltip, R.dimen.text_size_12sp)
        }
    }
}
