/*
 * Exposes its resultvalue list of ShareUserListItem entries through getMemberList; with no setter,
 * only code that writes the field directly fills it.
 */
package com.naver.android.ndrive.data.model.contact;

import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.folder.ShareUserListItem;

import java.util.ArrayList;

public class GetWorksMemberList extends BaseNDriveResult {

    private ArrayList<ShareUserListItem> resultvalue;

    public ArrayList<ShareUserListItem> getMemberList() {
        return resultvalue;
    }
}
