package com.naver.android.ndrive.ui.photo.my

import android.content.Intent
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcherKt
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.mapToList

/**
 * 사진 보관함 목록에서 선택된 항목들을 이동하는 액션
 *
 * @property fetcher 선택된 항목들을 관리하는 fetcher
 * @property fragment 이동 작업을 수행할 fragment (activity 및 file task viewmodel 접근)
 * @property intent 이동 옵션을 담은 intent
 */
internal class MoveSelectedPhotosAction(
    private val fetcher: MyPhotoItemFetcher,
    private val fragment: MyPhotoContainerFragment,
    private val intent: Intent
) {
    /**
     * 선택된 항목들을 이동하는 함수
     *
     * 선택된 항목이 1개인 경우 누락된 정보를 보완한 후 이동을 진행합니다.
     */
    suspend operator fun invoke() {
        // Missing info is filled in only for a single selection, before conversion, so the
        // PropStat built below carries it.
        if (fetcher.checkedItems.size() == 1) {
            (fetcher as? MyPhotoItemFetcherKt)?.putMissingInfo()
        }
        // The list is built before the activity check, so a detached fragment still pays for the
        // conversion and then moves nothing.
        val propStats = fetcher.checkedItems.mapToList { it.convertToPropStat() }
        val activity = fragment.activity ?: return

        // The cast throws if the hosting activity is not a BaseActivity.
        fragment.fileTaskViewModel.doMove(activity as BaseActivity, null, propStats, false, intent)
    }

    private fun MyPhoto.convertToPropStat(): PropStat {
        return ModelConverter.toPropStat(this)
    }
}
