package com.naver.android.ndrive.data.home;

import android.content.Context;

import com.naver.android.ndrive.data.model.datahome.list.DataHomeItem;

import java.util.ArrayList;

/**
 * The data homes the user has joined, in the order of the last home list read; one list a
 * process, which the menu, the upload screens and the first screen setting all read by position.
 */
public class CheckedHomeList extends ArrayList<DataHomeItem> {
    private static CheckedHomeList instance;

    private CheckedHomeList() {
    }

    public static synchronized CheckedHomeList getInstance(Context context) {
        if (instance == null) {
            instance = new CheckedHomeList();
        }
        return instance;
    }
}
