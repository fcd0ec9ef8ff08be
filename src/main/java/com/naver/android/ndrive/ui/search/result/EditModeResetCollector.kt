package com.naver.android.ndrive.ui.search.result

import kotlinx.coroutines.flow.FlowCollector

/**
 * ShareBottomSheetDialogFragment의 refreshEvent 컬렉션.
 * 이벤트 수신 시 편집 모드 해제.
 */
internal class EditModeResetCollector(
    private val activity: PhotoSearchResultActivity
) : FlowCollector<Unit> {
    /**
     * Each emission carries no data, so every refresh event turns edit mode off, even if it is
     * already off.
     */
    override suspend fun emit(value: Unit) {
        activity.viewModel.editMode.value = false
    }
}
