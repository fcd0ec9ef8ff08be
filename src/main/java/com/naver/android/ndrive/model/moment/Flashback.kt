package com.naver.android.ndrive.model.moment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 클라우드 주요일별 사진 가져오기 응답
 */
@Parcelize
data class Flashback(
    var ownerIdx: Long = 0, /*사용자 user_idx*/
    var fileCount: Long = 0, /*파일 갯수*/
    var dateKey: String? = null, /*날짜*/
    var coverFileIdx: Long = 0, /*커버 파일 번호*/
    var coverRgbCode: String? = null, /*rgb code*/
    var nocache: String? = null,
    var coverFileType: String? = null, /*커버 파일 종류*/
    var fileType: Array<String>? = null, /*타입목록*/
	var filesList: ArrayList<FlashbackItem>? = null,
    var collageList: ArrayList<FlashbackItem>? = null,
) : Parcelable
