/*
 * Adds a list of AutoContact entries in resultvalue to the base result fields; setResultvalue
 * replaces the whole list rather than merging into it.
 */
package com.naver.android.ndrive.data.model.contact;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import java.util.ArrayList;

public class FindAutoContact extends BaseNDriveResult {
    private ArrayList<AutoContact> resultvalue;

    public ArrayList<AutoContact> getResultvalue() {
        return resultvalue;
    }

    public void setResultvalue(ArrayList<AutoContact> resultvalue) {
        this.resultvalue = resultvalue;
    }
}
