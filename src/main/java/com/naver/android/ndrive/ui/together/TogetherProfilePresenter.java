/*
 * The member's latest contents sit in a list that the profile dialog reads by index.
 * requestProfileImages fills it, and it is filled again whenever an opened screen answers
 * RESULT_OK. Every answer, success or failure, clears the list before notifyList, so no entries
 * from an earlier load stay, and a failed call leaves it empty. Index lookups give null out of
 * range, and the thumbnail and viewer calls then do nothing. The API uses the context passed in,
 * while the viewer starts from the view's own context.
 */
package com.naver.android.ndrive.ui.together;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.together.TogetherUserContentResponse;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a member's latest contents in a group for the profile dialog (up to four show) and opens
 * one in the image viewer.
 */
public class TogetherProfilePresenter {
    /**
     * Asked of the server as the page size and applied again to the answer, so the list holds at
     * most four entries even if more come back.
     */
    private static final int RECENT_COUNT = 4;

    public interface ViewCallback {
        Context getContext();

        void showProgressView();

        void hideProgressView();

        void notifyList();
    }

    private final Context context;
    private final ViewCallback view;
    private final int groupId;
    private final long userIdx;
    private final List<TogetherUserContentResponse.UserContent> items = new ArrayList<>();

    public TogetherProfilePresenter(Context context, ViewCallback view, int groupId, long userIdx) {
        this.context = context;
        this.view = view;
        this.groupId = groupId;
        this.userIdx = userIdx;
    }

    public int getItemCount() {
        return items.size();
    }

    public TogetherUserContentResponse.UserContent getItem(int index) {
        return (index >= 0 && index < items.size()) ? items.get(index) : null;
    }

    public String getThumbnailUrl(int index, ThumbnailType type) {
        TogetherUserContentResponse.UserContent item = getItem(index);
        // A missing item, or one without a thumbnail url, gives null; otherwise the url goes
        // through type.append, so its form depends on the type the caller asks for.
        return (item == null || item.getThumbnailUrl() == null) ? null : type.append(item.getThumbnailUrl());
    }

    public void startViewer(int index) {
        TogetherUserContentResponse.UserContent item = getItem(index);
        if (item != null && item.getThumbnailUrl() != null) {
            // The viewer always gets the TYPE_RESIZE_1280 form, whatever type the list used for
            // its thumbnail.
            ProfileImageViewerActivity.startActivity(view.getContext(), ThumbnailType.TYPE_RESIZE_1280.append(item.getThumbnailUrl()));
        }
    }

    /**
     * A screen opened from here that answers OK may have changed the contents: they load again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any screen that answers OK starts a reload.
        if (resultCode == Activity.RESULT_OK) {
            requestProfileImages();
        }
    }

    public void requestProfileImages() {
        view.showProgressView();
        TogetherDataManager.getInstance(context).getApi().getUserContentList(groupId, userIdx, 0, RECENT_COUNT)
                .enqueue(new ApiCallback<TogetherUserContentResponse>() {
                    @Override
                    public void onSuccess(TogetherUserContentResponse response) {
                        view.hideProgressView();
                        items.clear();
                        if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, TogetherUserContentResponse.class)
                                && response.getContentList() != null) {
                            List<TogetherUserContentResponse.UserContent> list = response.getContentList();
                            // Six entries give subList(0, 4); two entries give subList(0, 2).
                            items.addAll(list.subList(0, Math.min(RECENT_COUNT, list.size())));
                        }
                        view.notifyList();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        view.hideProgressView();
                        items.clear();
                        view.notifyList();
                    }
                });
    }
}
