/*
 * ClipMenuViewModel turns clip menu clicks into operations on the shared VideoEditorViewModel,
 * which initViewModel must supply before the first click. Each click first sends a log code chosen
 * by the selected segment's type and the clicked menu. It then runs the matching operation and
 * registers the menu through addBottomMenu. Copy and delete are bracketed by requestCaptureScroll
 * events, which the fragment observes to save the timeline scroll before the change and restore it
 * afterwards.
 */
package com.navercorp.android.videoeditor.menu.clipmenu

import androidx.lifecycle.ViewModel
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.BottomMenu
import com.navercorp.android.videoeditor.model.ClipSegment
import com.navercorp.android.videoeditor.model.ImageSegment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

/**
 * 클립 메뉴에서 각각의 버튼을 클릭할 때 동작을 제어하는 ViewModel
 */
class ClipMenuViewModel : ViewModel() {
    /**
     * This is set only by initViewModel; reading it earlier throws.
     */
    private lateinit var globalViewModel: VideoEditorViewModel

    /**
     * 클립 복사, 삭제 시 true로 타임라인 스크롤 위치 저장을 요청하고,
     * 메뉴 처리 후 false로 복원을 요청한 뒤 null로 초기화함
     */
    val requestCaptureScroll = SingleLiveEvent<Boolean>()

    private fun signalCaptureScroll() {
        requestCaptureScroll.value = true
    }

    private fun resetCaptureScroll() {
        // A restore is emitted only after a capture was signalled, so menus other than copy and
        // delete emit nothing here.
        if (requestCaptureScroll.value == null) return
        // False asks observers to restore the scroll, and the following null clears the value so a
        // later plain click does not restore again.
        requestCaptureScroll.value = false
        requestCaptureScroll.value = null
    }

    /**
     * 현재 선택된 세그먼트의 종류에 따라서 로그 코드를 다르게 전송함
     */
    private fun logMenuClick(menu: BottomMenu) {
        // If nothing is selected, or the segment is of another type, neither branch matches and no
        // code is sent.
        val segment: Segment? = globalViewModel.selectedSegment.value
        when (segment) {
            is ClipSegment -> {
                // Menus not listed here, such as any non-clip menu, send no code.
                when (menu) {
                    BottomMenu.CLIP_DIVISION -> {
                        VideoEditorNClicks.CODE_VM_DIVIDE.send()
                    }
                    BottomMenu.CLIP_COPY -> {
                        VideoEditorNClicks.CODE_VM_COPY.send()
                    }
                    BottomMenu.CLIP_DELETE -> {
                        VideoEditorNClicks.CODE_VM_DELETE.send()
                    }
                    BottomMenu.CLIP_FILTER -> {
                        VideoEditorNClicks.CODE_VM_FILTER.send()
                    }
                    BottomMenu.CLIP_ADJUST -> {
                        VideoEditorNClicks.CODE_VM_ADJUST.send()
                    }
                    BottomMenu.CLIP_TRANSFORM -> {
                        VideoEditorNClicks.CODE_VM_TRANSFORM.send()
                    }
                    BottomMenu.CLIP_SPEED -> {
                        VideoEditorNClicks.CODE_VM_SPEED.send()
                    }
                    BottomMenu.CLIP_VOLUME -> {
                        VideoEditorNClicks.CODE_VM_VOLUME.send()
                    }
                    else -> {}
                }
            }
            is ImageSegment -> {
                // Image segments have no speed or volume codes, so those menus fall through to the
                // empty branch.
                when (menu) {
                    BottomMenu.CLIP_DIVISION -> {
                        VideoEditorNClicks.CODE_IM_DIVIDE.send()
                    }
                    BottomMenu.CLIP_COPY -> {
                        VideoEditorNClicks.CODE_IM_COPY.send()
                    }
                    BottomMenu.CLIP_DELETE -> {
                        VideoEditorNClicks.CODE_IM_DELETE.send()
                    }
                    BottomMenu.CLIP_FILTER -> {
                        VideoEditorNClicks.CODE_IM_FILTER.send()
                    }
                    BottomMenu.CLIP_ADJUST -> {
                        VideoEditorNClicks.CODE_IM_ADJUST.send()
                    }
                    BottomMenu.CLIP_TRANSFORM -> {
                        VideoEditorNClicks.CODE_IM_TRANSFORM.send()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * global viewmodel 변수를 초기화
     *
     * @param globalViewModel
     */
    fun initViewModel(globalViewModel: VideoEditorViewModel) {
        this.globalViewModel = globalViewModel
    }

    /**
     * 비디오 클립 / 이미지 클립 세그먼트가 선택되었을 때 각각의
     * 메뉴를 추가하고 선택된 상태로 만드는 메소드
     *
     * @param clickedMenu
     */
    fun onClickMenuItem(clickedMenu: BottomMenu) {
        // Logging runs before the operation, so the code sent matches the segment that was
        // selected at click time rather than the result of a divide or delete.
        logMenuClick(clickedMenu)

        when (clickedMenu) {
            BottomMenu.CLIP_DIVISION -> {
                globalViewModel.divideSegment()
            }
            BottomMenu.CLIP_COPY -> {
                // The scroll is captured before the copy changes the timeline, so it can be
                // restored once the menu is handled.
                signalCaptureScroll()
                globalViewModel.copySelectedSegment()
            }
            BottomMenu.CLIP_DELETE -> {
                signalCaptureScroll()
                // For delete, the menu is registered before the segment is removed. The early
                // return keeps the shared addBottomMenu call below from running a second time.
                globalViewModel.addBottomMenu(clickedMenu)
                // The reset is chained with also, so the restore request is emitted only after
                // removeSelectedSegment returns.
                return globalViewModel.removeSelectedSegment().also { resetCaptureScroll() }
            }
            else -> {}
        }
        // Division, copy and every other menu reach this point, registering the menu and then
        // restoring the scroll if a capture was signalled.
        globalViewModel.addBottomMenu(clickedMenu)
        resetCaptureScroll()
    }
}
