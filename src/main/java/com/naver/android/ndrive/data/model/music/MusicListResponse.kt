package com.naver.android.ndrive.data.model.music

import com.naver.android.ndrive.model.DriveApiResponse

/**
 * 나의 음악 리스트
 */
data class MusicListResponse(
    override val code: String?,
    override val message: String?,
    val result: List<MusicItem>
    ) : DriveApiResponse {

    /**
     * Every constructor field is non-null, so a payload missing one of them fails to parse or
     * leaves null in a non-null field.
     */
    data class MusicItem(
        val resourceKey: String,      //리소스고유키
        val resourcePath: String, //리소스 파일 경로
        val resourceNo: Long,    //리소스 식별자
        val title: String,         //노래 제목
        val artist: String,        //가수명
        val album: String,         //앨범명
        val genre: String,         //메타데이터상 장르
        val releaseDate: String,//발매연도
        val isProtected: Boolean,    //보호된 음원 여부
        val resourceSize: Long,  //음원의 파일 사이즈(Byte)
        val isThumbnail: Boolean,    //커버 이미지(썸네일) 존재 여부
        val isUploaded: Boolean,     //음원 업로드 여부
        val playTime: Long,      //재생 타임
        val updateDate: String,   //수정일시
        val createDate: String,   //생성일
        val copyright: String,    //유료스토어 상품코드 (저작권)
        val trackId: String,
        val isUrlLink: Boolean,       //urlLink 존재 여부
        val virus: String,         //바이러스 검사 값
        val parentKey: String,   //폴더 구분 값
    ) {

        /**아이템 개수를 저장**/
        var itemCnt = 0

        /**
         * Increments by one with no upper check, so repeated calls keep counting. itemCnt is
         * declared in the class body, not the constructor, so equals, hashCode, copy and toString
         * ignore it and a copy starts again at zero.
         */
        fun addItemCnt() {
            itemCnt++
        }
    }
}
