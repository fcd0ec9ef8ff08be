package com.naver.android.ndrive.sync.domain.entity

/**
 * 하루(year, month, day)별 그룹핑 통계정보를 나타냄
 *
 * @property id 그룹아이디
 * @property photoDate timestamp(ms)
 * @property fileCount 그룹의 하위 미디어 수
*/
data class PhotoDateGroupEntity(
    val id: Long,
    val photoDate: Long,
    val fileCount: Int?,
)
