package com.navercorp.android.smarteditorextends.imageeditor;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;

import java.util.List;

/**
 * ImageEditor View contract <br/>
 * View 가 GUI 또는 prompt 를 할 떄 모든 interaction 을 정의한다.
 *
 */
public interface MainView extends BaseView<MainPresenter> {

    /**
     * SubMenu 를 엽니다.
     *
     * @param menu 어떤 Menu 를 열 것인가
     */
    void showSubMenu(@NonNull MainMenu menu);

    /**
     * Filter, Crop, Correction 과 각종 Sign Menus 를 닫습니다.
     */
    void closeSubMenu();

    /**
     * ImageEditor 의 appbar 와 submenu transition animation 을 실행합니다.
     */
    void toggleAppbarAndSubMenu();

    /**
     * 지정한 페이지번호를 보입니다.
     *
     * @param pageNumber 페이지 번호
     */
    void setImagePageNumber(int pageNumber);

    /**
     * 모든 이미지적용 활성화 여부를 설정합니다.
     *
     * @param enabled 활성화 flag
     */
    void setApplyToAllEnabled(boolean enabled);

    /**
     * ImageEditor 결과를 호출자에게 전송하고 ImageEditor를 종료합니다.
     *
     * @param imagePaths 편집한 이미지 파일 경로 리스트
     */
    void completeImageEditing(List<String> imagePaths);

    /**
     * ImageEditor 를 종료합니다.
     *
     */
    void finishImageEditorByCancel();

    /**
     * 취소 확인 다이얼로그를 표시합니다.
     */
    void showCancelDialog();

    /**
     * 저장 진행 다이얼로그를 생성합니다.
     *
     * @param totalCount 전체 이미지 수
     */
    void showSaveProgress(int totalCount);

    /**
     * 저장 진행 다이얼로그를 업데이트합니다.
     *
     * @param currentSaveCount 이미지 저장 갯수
     */
    void updateSaveProgress(int currentSaveCount);

    /**
     * 저장 진행 다이얼로그를 제거합니다.
     */
    void removeSaveProgress();
}
