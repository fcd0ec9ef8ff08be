/*
 * Carries a resultvalue list of User objects. Both accessors hand over that same list reference,
 * which stays null until set or parsed.
 */
package com.naver.android.ndrive.data.model.folder.group;

import com.kakao.User;
import com.naver.android.ndrive.data.model.BaseNDriveResult;

import java.util.ArrayList;

public class GetUser extends BaseNDriveResult {
    private ArrayList<User> resultvalue;

    public ArrayList<User> getResultvalue() {
        return resultvalue;
    }

    public void setResultvalue(ArrayList<User> resultvalue) {
        this.resultvalue = resultvalue;
    }
}
