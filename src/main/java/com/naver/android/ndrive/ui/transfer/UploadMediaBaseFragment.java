package com.naver.android.ndrive.ui.transfer;

import com.naver.android.ndrive.data.model.DeviceMediaData;

import java.util.ArrayList;

/**
 * Contract a hosting screen uses to drive select-all on media fragments, read the checked items
 * and pass the target folder.
 */
public interface UploadMediaBaseFragment {
    String getNdsScreen();
    int getItemCount(); // 미디어 전체 건수
    void onAllItemChecked(boolean isAllChecked);
    ArrayList<DeviceMediaData> getCheckedItem(); // 사용자가 선택한 미디어 아이템 정보를 반환
    void updateFolder(long id, String path); // 사용자가 업로드할 폴더 정보가 갱신
    interface OnUploadMediaListener {
        void onSelectedCountChanged(int count, int totalSize); // 선택된 아이템의 건수, 용량 값이 변경 시 알려준다.
        void onLoadComplete();
    }

}
