package com.naver.android.ndrive.sync.data.source

import com.naver.android.ndrive.sync.data.model.SyncDiffApiModel
import com.naver.android.ndrive.sync.data.model.SyncFullApiModel
import com.naver.android.ndrive.sync.domain.entity.OrderType
import com.naver.android.ndrive.sync.domain.entity.SortType
import com.naver.android.ndrive.utils.UniqueKeyUtils
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for sync listing. The diff call takes the stored diff cursor as a path segment,
 * and cursor pages within that diff.
 */
interface SyncListRemoteSource {
    /**
     * diff 동기화
     * @param diffCursor 디프 동기화를 위한 커서
     * @param cursor 다음 페이지를 불러오기 위해 사용되는 커서
     */
    @GET("/api/v1/sync/diff/{timestamp}")
    suspend fun syncDiff(
        @Path("timestamp") diffCursor: String,
        @Query("cursor") cursor: String? = null,
    ): SyncDiffApiModel

    /**
     * full 동기화
     * @param cursor 이전 동기화에 대한 마지막 cursor 값. 처음 동기화 시 null로 설정해야한다.
     * @param displayCount 한번에 조회할 아이템의 수
     */
    @GET("/api/v1/sync/full")
    suspend fun syncFull(
        @Query("cursor") cursor: String? = null,
        @Query("sortType") sortType: SortType? = null,
        @Query("orderType") orderType: OrderType? = null,
        @Query("displayCount") displayCount: Int = 2000,
        @Query("deviceId") deviceId: String = UniqueKeyUtils.getDeviceUniqueKey(),
    ): SyncFullApiModel
}
