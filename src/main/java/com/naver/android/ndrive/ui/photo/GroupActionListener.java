package com.naver.android.ndrive.ui.photo;

import java.util.ArrayList;

/**
 * Callbacks for the check and upload buttons of a date group header.
 */
public interface GroupActionListener {

    void onGroupCheckButtonClick();

    void onGroupUploadButtonClick(ArrayList<Integer> positions);
}
