package com.naver.android.ndrive.ui.photo.viewer

import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.common.support.ui.SingleLiveEvent
import com.naver.android.ndrive.data.model.photo.AlbumItem
import kotlinx.coroutines.flow.MutableSharedFlow

class ViewerClickViewModel : ViewModel() {

    val updateTitle = SingleLiveEvent<Pair<Long, AlbumItem?>>() // 제목 변경 이벤트
    val updateFavorite = SingleLiveEvent<Pair<Long, AlbumItem?>>() // 즐겨 찾기 이벤트
    val updateCover = SingleLiveEvent<Pair<Long, AlbumItem?>>() // 앨범 표지 설정 이벤트
    val removeCoverCache = SingleLiveEvent<Long>() // pk 에 대한 표지 캐쉬를 삭제
    val videoPlay = SingleLiveEvent<Unit>() // 영상 재생 이벤트
    val openFile = SingleLiveEvent<Void>() // 앱에서 파일 열기
    val openOtherApp = SingleLiveEvent<Void>() // 다른 앱 선택해서 열기

    val updateCheckedItem = MutableSharedFlow<Unit>()
}
