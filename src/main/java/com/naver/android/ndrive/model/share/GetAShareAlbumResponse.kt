package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.data.model.BaseNPhotoResult
import java.io.Serializable

/**
 * 1건 공유앨범 조회 응답
 */
data class GetAShareAlbumResponse(
        val resultvalue : ShareAlbum,

) : BaseNPhotoResult() {

    /**
     * Serializable so an album can be passed whole between components. Counts and owner fields are
     * nullable and may be absent, unlike createDate, expireDate and coverFileIdx, which are
     * non-null and must be present when the response is parsed. Use fileCount only after a null
     * check.
     */
    data class ShareAlbum(
            val shareKey : String?,         // 공유된 앨범의 key값
            val title : String?,            // 앨범명
            val createDate : Long,          // 생성일시
            val expireDate : Long,         // 만료일시
            val expireDuration: Int,        // 폐기기간
            val maxAccessCount: Int,        // 최대 허용접속자수
            val currentAccessCount: Int,    // 현재 접속자수
            val downloadAllowed: Boolean,   // 다운로드 허용여부
            val url: String?,
            val coverFileIdx: Long,         // 커버적용된 미디어의 fileidx
            val ownerIdx: Int?,
            val fileCount: Int?,            // 파일 카운트
            val imageCount: Int?,           // 이미지 카운트
            val videoCount: Int?,           // 비디오 카운트
            val ownerId: String?,           // 소유자 아이디
            val ownerNickname: String?,     // 소유자 닉네임
            val albumId: Long?,
            val password: String?
    ): Serializable
}
