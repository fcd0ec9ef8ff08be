/*
 * The member list stays null until the first successful load, so isItemsNull can tell that apart
 * from a group with no members, and count and item lookups treat null as empty. A load replaces
 * the list with the one in the answer, so any check state set before is gone. The check state
 * lives on the member objects, and setCheckPosition keeps at most one member checked. A successful
 * put-out removes the member at the given position, clears every check, and asks the view to
 * redraw and retitle.
 */
package com.naver.android.ndrive.ui.together.group;

import android.content.Context;
import android.view.View;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.together.TogetherMemberList;
import com.naver.android.ndrive.data.together.TogetherApis;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import java.util.List;

/**
 * Loads a group's members and puts one out of the group; keeps which member's put-out button is
 * open (its check state).
 */
public class GroupMembersPresenter {
    private final GroupMembersView view;
    private final TogetherApis api;

    /**
     * Holds the list object that getMemberList returned; requestBanMember removes from it in
     * place.
     */
    private List<TogetherMemberList.TogetherMember> items;

    public GroupMembersPresenter(Context context, GroupMembersView view) {
        this.view = view;
        this.api = TogetherDataManager.getInstance(context).getApi();
    }

    public boolean isItemsNull() {
        return items == null;
    }

    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    public TogetherMemberList.TogetherMember getItem(int position) {
        return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    /**
     * Only the member at position is checked.
     */
    public void setCheckPosition(int position) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Every member is written, so a position of -1 or past the end leaves none checked,
            // which is how removeCheckedState works.
            items.get(i).setCheckState(i == position);
        }
    }

    public void removeCheckedState() {
        setCheckPosition(-1);
    }

    public void showMemberOutLayout(View anchor, int position) {
        view.showMemberOutView(anchor, position);
    }

    public void getGroupMemberList(int groupId, String sort, String order) {
        view.showProgressView();
        api.getMemberList(groupId, sort, order).enqueue(new ApiCallback<TogetherMemberList>() {
            @Override
            public void onSuccess(TogetherMemberList response) {
                view.hideProgressView();
                // A rejected answer leaves the earlier list, if there is one, as it was.
                if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, TogetherMemberList.class)) {
                    view.showErrorDialogView(ErrorDialogHelper.ServerType.NPHOTO, response.getResultCode(), response.getResultMessage());
                    return;
                }
                items = response.getMemberList();
                view.setNotifyDataSetChanged();
                view.setTitle();
            }

            @Override
            public void onFail(int code, String message) {
                view.hideProgressView();
                view.showErrorDialogView(ErrorDialogHelper.ServerType.NPHOTO, code, message);
            }
        });
    }

    /**
     * Once the server put the member out, the member leaves the list.
     */
    public void requestBanMember(int groupId, long userIdx, final int position) {
        view.showProgressView();
        api.banMember(groupId, userIdx).enqueue(new ApiCallback<BaseNPhotoResult>() {
            @Override
            public void onSuccess(BaseNPhotoResult response) {
                view.hideProgressView();
                if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                    view.showErrorDialogView(ErrorDialogHelper.ServerType.NPHOTO, response.getResultCode(), response.getResultMessage());
                    return;
                }
                // An out-of-range position, or a list not loaded yet, removes nothing, but the
                // check state, list and title still refresh.
                if (items != null && position >= 0 && position < items.size()) {
                    items.remove(position);
                }
                // Clearing the check stops the open put-out button of the removed row from
                // carrying over to the row that moves into its position.
                removeCheckedState();
                view.setNotifyDataSetChanged();
                view.setTitle();
            }

            @Override
            public void onFail(int code, String message) {
                view.hideProgressView();
                view.showErrorDialogView(ErrorDialogHelper.ServerType.NPHOTO, code, message);
            }
        });
    }
}
