/*
 * Holds one group content's comments for the comment screen and drives that screen through
 * TogetherCommentView. Each request shows the progress view, calls the group API asynchronously,
 * and hides the progress view when the answer comes. An error result or a failed call shows an
 * error dialog and leaves the held list as it was. A successful write or delete marks the list as
 * modified and can reload the first page, so the held list always comes from the server.
 */
package com.naver.android.ndrive.ui.together;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.together.TogetherComment;
import com.naver.android.ndrive.data.model.together.TogetherCommentListResponse;
import com.naver.android.ndrive.data.together.TogetherApis;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a group content's comments page by page (the server answers newest first; the list holds
 * them oldest first, as the screen shows them), writes and deletes comments.
 */
public class TogetherCommentPresenter {
    /**
     * Each request asks the server for this many comments.
     */
    private static final int PAGING_COUNT = 20;

    private final Context context;
    private final TogetherCommentView view;
    private final int groupId;
    private final long contentId;
    private final TogetherApis api;

    /**
     * Positions used by getItem, isMyItem and deleteItem index into this list, with the oldest
     * comment at position 0.
     */
    private final List<TogetherComment> items = new ArrayList<>();
    /**
     * Taken from each successful page, so it can be larger than getCount until every page is
     * loaded.
     */
    private int totalCommentCount;
    /**
     * Set after any successful write or delete and never cleared here, so it stays true for the
     * presenter's lifetime.
     */
    private boolean modifyCommentList;

    public TogetherCommentPresenter(Context context, TogetherCommentView view, int groupId, long contentId) {
        this.context = context;
        this.view = view;
        this.groupId = groupId;
        this.contentId = contentId;
        this.api = TogetherDataManager.getInstance(context).getApi();
    }

    public int getGroupId() {
        return groupId;
    }

    public int getCount() {
        return items.size();
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    public boolean isModifyCommentList() {
        return modifyCommentList;
    }

    /**
     * A position outside the list gives null, which the callers below treat as nothing to do.
     */
    public TogetherComment getItem(int position) {
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    public boolean isMyItem(int position) {
        TogetherComment comment = getItem(position);
        return comment != null && UserPreferences.getInstance(context).isMe(comment.getUserIdx());
    }

    public void requestProfileImage(int position, ImageView imageView) {
        TogetherComment comment = getItem(position);
        if (comment == null) {
            return;
        }
        String url = comment.getUserProfileImageUrl();
        // An empty URL loads null, so only the placeholder is shown; otherwise the smallest face
        // thumbnail is cropped to a circle.
        Glide.with(context)
                .load(StringUtils.isEmpty(url) ? null : ThumbnailType.FACE_TYPE_SMALLEST.append(url))
                .transform(new GlideTransforms.CircleCropTransformation(Glide.get(context).getBitmapPool()))
                .placeholder(R.drawable.autoshare_memberinfo_01)
                .into(imageView);
    }

    /**
     * The first page, replacing what is held; the list then scrolls to the newest comment.
     */
    public void requestCommentList() {
        requestComments(0, true);
    }

    /**
     * The next older page, put above the comments held.
     */
    public void requestLoadMore() {
        // The offset is the number of comments held, so holding 20 asks for comments 20 to 39.
        requestComments(items.size(), false);
    }

    private void requestComments(final int startNum, final boolean first) {
        view.showProgressView();
        api.getCommentList(groupId, contentId, startNum, PAGING_COUNT).enqueue(new ApiCallback<TogetherCommentListResponse>() {
            @Override
            public void onSuccess(TogetherCommentListResponse response) {
                view.hideProgressView();
                if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, TogetherCommentListResponse.class)) {
                    view.showErrorDialog(response.getResultCode(), response.getResultMessage());
                    return;
                }
                if (first) {
                    // The list is cleared only after the first page has arrived, so a failed
                    // reload keeps the old comments.
                    items.clear();
                }
                totalCommentCount = response.getTotalCount();
                List<TogetherComment> page = response.getCommentList();
                if (page != null) {
                    // Inserting each comment at the front reverses the page: with D and E held and
                    // a page of C, B, A, the list becomes A, B, C, D, E.
                    for (TogetherComment comment : page) {
                        items.add(0, comment);
                    }
                }
                view.notifyListView();
                // After a full reload the newest comment, at the end, is shown; after loading
                // more, the top of the list is shown, where the older ones were added.
                if (first) {
                    view.scrollLast();
                } else {
                    view.scrollFirst();
                }
            }

            @Override
            public void onFail(int code, String message) {
                view.hideProgressView();
                view.showErrorDialog(code, message);
            }
        });
    }

    /**
     * Sends the comment; on success the list is loaded again (scrollLast shows the new one).
     */
    public void requestWriteComment(String comment, boolean reload) {
        view.showProgressView();
        // When reload is false, a successful write only sets the modified flag and the list isn't
        // fetched again.
        api.writeComment(groupId, contentId, comment).enqueue(new ModifyCallback(reload));
    }

    public void deleteItem(int position) {
        TogetherComment comment = getItem(position);
        if (comment == null) {
            return;
        }
        view.showProgressView();
        // A delete always reloads, since positions after the deleted comment would otherwise be
        // out of date.
        api.deleteComment(groupId, contentId, comment.getCommentId()).enqueue(new ModifyCallback(true));
    }

    /**
     * Shared by write and delete, which both answer with a plain result and both only need success
     * or an error.
     */
    private class ModifyCallback extends ApiCallback<BaseNPhotoResult> {
        private final boolean reload;

        ModifyCallback(boolean reload) {
            this.reload = reload;
        }

        @Override
        public void onSuccess(BaseNPhotoResult response) {
            view.hideProgressView();
            if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                view.showErrorDialog(response.getResultCode(), response.getResultMessage());
                return;
            }
            modifyCommentList = true;
            if (reload) {
                requestCommentList();
            }
        }

        @Override
        public void onFail(int code, String message) {
            view.hideProgressView();
            view.showErrorDialog(code, message);
        }
    }
}
