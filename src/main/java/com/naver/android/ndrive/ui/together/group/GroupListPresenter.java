/*
 * The list first holds the groups TogetherDataManager already has, so the screen has data before
 * the reload answers. The constructor then starts the reload at once, and the reload calls back on
 * the view. A successful answer replaces the whole list. Either failure path keeps the groups held
 * before and reports through an error dialog and onBaseWorkFailed.
 */
package com.naver.android.ndrive.ui.together.group;

import android.content.Context;

import com.naver.android.ndrive.data.model.together.GroupListResponse;
import com.naver.android.ndrive.data.model.together.TogetherGroup;
import com.naver.android.ndrive.data.together.GroupListCallback;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The groups a photo batch can go to (GroupListForSharingActivity): starts from the groups
 * TogetherDataManager already holds, reloads the first page and tells the view when it is done.
 */
public class GroupListPresenter {
    private final GroupCreateView2 view;
    private final TogetherDataManager dataManager;
    private final List<TogetherGroup> items = new ArrayList<>();

    public GroupListPresenter(Context context, GroupCreateView2 view) {
        this.view = view;
        this.dataManager = TogetherDataManager.getInstance(context);
        items.addAll(dataManager.getGroupList());
        // This runs during construction, so the view must already be able to show progress when
        // the presenter is made.
        requestGroupList();
    }

    public int getCount() {
        return items.size();
    }

    public TogetherGroup getItem(int position) {
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    public void setCompleteBtnActivate(boolean mode) {
        view.completeBtnActivate(mode);
    }

    private void requestGroupList() {
        view.showProgressView();
        dataManager.requestGetGroupList(0, new GroupListCallback() {
            @Override
            public void APIHelperIsSuccessFail() {
                view.hideProgressView();
                // Both failure paths pass the same fixed values, -1 and HTTP_OK, so the dialog
                // shows the same thing for either.
                view.showErrorDialogView(ErrorDialogHelper.ServerType.NPHOTO, -1, HttpURLConnection.HTTP_OK);
                view.onBaseWorkFailed();
            }

            @Override
            public void onFail() {
                view.hideProgressView();
                view.showErrorDialogView(ErrorDialogHelper.ServerType.NPHOTO, -1, HttpURLConnection.HTTP_OK);
                view.onBaseWorkFailed();
            }

            @Override
            public void onSuccess(GroupListResponse response) {
                view.hideProgressView();
                items.clear();
                // A null group list in the answer leaves the list cleared; the cached groups are
                // not kept.
                if (response.getGroupList() != null) {
                    items.addAll(response.getGroupList());
                }
                view.onBaseWorkDone();
            }
        });
    }
}
