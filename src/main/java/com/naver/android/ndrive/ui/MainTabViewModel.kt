package com.naver.android.ndrive.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.prefs.UserPreferences

/**
 * 메인 탭 화면과 그 탭 프래그먼트들이 공유하는 상태.
 * 사진/공유 파일 탭 안에서 고른 페이지는 프로세스가 다시 만들어져도 유지된다.
 */
class MainTabViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * True when the main tabs were recreated from a saved state, so the tab fragments bring back
     * their last page instead of the one the launch intent asks for.
     */
    var restartState: Boolean = false

    /** 사진 탭의 필터(전체/사진/동영상 …) 페이지 */
    var photoTypeId: Int
        get() = savedStateHandle[KEY_PHOTO_TYPE_ID] ?: 0
        set(value) {
            savedStateHandle[KEY_PHOTO_TYPE_ID] = value
        }

    /** 사진 탭의 종류(사진/앨범/인물 …) 페이지 */
    val photoKindId: Int
        get() = savedStateHandle[KEY_PHOTO_KIND_ID] ?: 0

    fun setPhotoKindId(id: Int) {
        savedStateHandle[KEY_PHOTO_KIND_ID] = id
    }

    fun getShareFileTabId(): Int = savedStateHandle[KEY_SHARE_FILE_TAB_ID] ?: 0

    fun setShareFileTabId(id: Int) {
        savedStateHandle[KEY_SHARE_FILE_TAB_ID] = id
    }

    private val _fileTabName = MutableLiveData<String?>()

    /** 파일 탭에서 모아보기로 연 폴더의 이름; 탭 제목에 쓰인다. */
    val fileTabName: LiveData<String?> get() = _fileTabName

    fun setFileTabName(name: String?) {
        _fileTabName.value = name
    }

    /**
     * The search tooltip is offered until the user has opened search from it once.
     */
    fun needShowSearchTooltip(): Boolean = UserPreferences.getInstance(NaverNDriveApplication.context).shouldShowThemeToolTip()

    companion object {
        private const val KEY_PHOTO_TYPE_ID = "photo_type_id"
        private const val KEY_PHOTO_KIND_ID = "photo_kind_id"
        private const val KEY_SHARE_FILE_TAB_ID = "share_file_tab_id"
    }
}
