package com.naver.android.ndrive.model.quota

import com.naver.android.ndrive.model.DriveApiResponse

/**
 * code and message come from DriveApiResponse; result may be null, so read the quota values only
 * after checking it.
 */
data class GetQuotaResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?
) : DriveApiResponse {
    /**
     * @param totalQuota    사용자 할당 용량
     * @param usedQuota     사용자 전체 사용 용량
     * @param unusedQuota   사용자 전체 잔여 용량
     * @param fileMaxSize   업로드 가능한 단일파일 최대 용량
     * @param fileQuota     일반폴더 + 휴지통공간과 버전관리공간을 제외한 인덱스 데이터 용량
     * @param versionQuota  버전관리폴더 용량
     * @param indexQuota    인덱스 데이터 용량
     * @param familyUsedQuota   가족전체사용량
     * @param waste #휴지통공간 용량값 - size : 휴지통공간 용량 - cycle : 휴지통공간 경과일수
     */
    data class Result(
        val totalQuota: Long,
        val usedQuota: Long,
        val unusedQuota: Long,
        val fileMaxSize: Long,
        val fileQuota: Long?,
        val versionQuota: Long?,
        val indexQuota: Long?,
        val myUsedQuota: Long?,
        val dataHomeUsedQuota: Long?,
        val familyShareQuota: Long?,
        val familyUsedQuota: Long?,
        val familyUnusedQuota: Long?,
        val waste: Waste?
    )

    /**
     * cycle is the number of days elapsed for the trash space, and size is its used capacity.
     */
    data class Waste(
        val cycle: Int,
        val size: Long
    )
}
