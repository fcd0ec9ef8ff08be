/*
 * Shows the users of one shared folder and lets the folder's master re-invite, change the write
 * permission of, or remove a user. Each row binds its item to three click listeners, each of which
 * calls a request method. That method only acts when isMaster is true: it shows progress, builds a
 * parameter map for ShareFolderBO, and handles the reply in an HttpListener. Every callback path,
 * whether success, server error, network error or cancel, hides progress, and only a successful
 * reply changes the adapter's data. That data is either one item's ownership or the removal of the
 * item from items, followed by a redraw.
 */
package com.naver.android.ndrive.ui.folder.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.bo.folder.ShareFolderBO;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.folder.ChangeUserOwnership;
import com.naver.android.ndrive.data.model.folder.ShareUserListItem;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShareUserListAdapter extends BaseAdapter {
    private static final String TAG = ShareUserListAdapter.class.getSimpleName();
    private final NDriveBaseActivity activity;
    /**
     * Sent as "shareno" with permission changes and removals, identifying the shared folder on the
     * server.
     */
    private final long shareNo;
    /**
     * Decides both which action icons a row shows and whether the request methods do anything at
     * all.
     */
    private final boolean isMaster;
    private List<ShareUserListItem> items;

    public ShareUserListAdapter(NDriveBaseActivity activity, long shareNo, boolean isMaster) {
        this.activity = activity;
        this.shareNo = shareNo;
        this.isMaster = isMaster;
    }

    public void setItems(List<ShareUserListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(items);
    }

    @Override
    public ShareUserListItem getItem(int position) {
        return position >= getCount() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // One layout serves every row, so a recycled view only needs its fields and
            // visibilities reset, which both branches below do.
            convertView = LayoutInflater.from(activity).inflate(R.layout.share_folder_info_user_list_item, parent, false);
        }

        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        TextView addressView = (TextView) convertView.findViewById(R.id.address);
        ImageView reinviteView = (ImageView) convertView.findViewById(R.id.reinvite);
        ImageView editableView = (ImageView) convertView.findViewById(R.id.editable);
        ImageView unshareView = (ImageView) convertView.findViewById(R.id.unshare);

        final ShareUserListItem item = getItem(position);
        if (item == null) {
            nameView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            reinviteView.setVisibility(View.GONE);
            editableView.setVisibility(View.GONE);
            unshareView.setVisibility(View.GONE);
        } else {
            // Listeners are set again on each bind so a recycled row acts on its current item and
            // not on the item it last showed.
            reinviteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestReinviteUser(item);
                    AceHelper.nClick(activity.getClass().getSimpleName(), "sfm", "unshare", null);
                }
            });

            editableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestChangeUserWritePermission(item);
                    AceHelper.nClick(activity.getClass().getSimpleName(), "sfm", "write", null);
                }
            });

            unshareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestRemoveUser(item);
                    AceHelper.nClick(activity.getClass().getSimpleName(), "sfm", "del", null);
                }
            });

            addressView.setText(item.getAddress());
            addressView.setVisibility(View.VISIBLE);

            nameView.setText(item.getName());
            nameView.setVisibility(View.VISIBLE);

            // The icon shows the current permission: a read-only user gets the "nonmodify" icon.
            // The permission icon is shown to every user, but a tap does nothing unless isMaster.
            if (ItemProperties.Ownership.canRead(item.getOwnership())) {
                editableView.setImageResource(R.drawable.icon_nonmodify);
            } else {
                editableView.setImageResource(R.drawable.icon_modify);
            }
            editableView.setVisibility(View.VISIBLE);

            if (isMaster) {
                // The master sees a re-invite button only for users whose invitation has not been
                // accepted, and can always remove a user.
                if (ItemProperties.ShareStatus.isAccept(item.getShareStatus())) {
                    reinviteView.setVisibility(View.GONE);
                } else {
                    reinviteView.setVisibility(View.VISIBLE);
                }
                unshareView.setVisibility(View.VISIBLE);
            } else {
                reinviteView.setVisibility(View.GONE);
                unshareView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * The re-invite request sends only the invite key, and on success changes no data, only
     * showing a toast.
     */
    protected void requestReinviteUser(final ShareUserListItem item) {
        if (isMaster) {
            activity.showProgress();

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("invitekey", item.getInviteKey());
            ShareFolderBO.requestUpdateShareInvitation(activity, params, new HttpListener() {
                @Override
                public void onSuccess(Object response) {
                    activity.hideProgress();

                    if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, BaseNDriveResult.class)) {
                        activity.showShortToast(activity.getString(R.string.dialog_message_folder_reinvited_completed));
                    } else {
                        activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, response);
                    }
                }

                @Override
                public void onError(int errorType, InputStream errorStream) {
                    activity.hideProgress();
                    activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, errorType);
                }

                @Override
                public void onCancel() {
                    activity.hideProgress();
                }
            }, true);
        }
    }

    protected void requestChangeUserWritePermission(final ShareUserListItem item) {
        if (isMaster) {
            activity.showProgress();

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("shareno", shareNo);
            params.put("userEmail", item.getUserEmail());
            params.put("phoneNo", item.getPhoneNo());
            // Asks for the opposite of the current permission: a user for whom canRead is true is
            // sent "W", any other user "R"; the same rule is repeated inside userinfolist.
            params.put("ownership", ItemProperties.Ownership.canRead(item.getOwnership()) ? "W" : "R");
            params.put("userinfolist", makeUserInfoList(item, true));
            ShareFolderBO.requestChangeUserOwnership(activity, params, new HttpListener() {
                @Override
                public void onSuccess(Object response) {
                    activity.hideProgress();

                    if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, ChangeUserOwnership.class)) {
                        // The row takes the ownership the server returns rather than the one
                        // requested, then redraws so the icon follows it.
                        item.setOwnership(((ChangeUserOwnership) response).getOwnership());
                        notifyDataSetChanged();
                    } else {
                        activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, response);
                    }
                }

                @Override
                public void onError(int errorType, InputStream errorStream) {
                    activity.hideProgress();
                    activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, errorType);
                }

                @Override
                public void onCancel() {
                    activity.hideProgress();
                }
            }, true);
        }
    }

    protected void requestRemoveUser(final ShareUserListItem item) {
        if (isMaster) {
            activity.showProgress();

            HashMap<String, Object> params = new HashMap<String, Object>();
            // Removal sends both the invite key and the user's email, phone number and folder
            // number, plus the userinfolist entry without an ownership field.
            params.put("invitekey", item.getInviteKey());
            params.put("shareno", shareNo);
            params.put("userEmail", item.getUserEmail());
            params.put("phoneNo", item.getPhoneNo());
            params.put("userinfolist", makeUserInfoList(item, false));
            ShareFolderBO.requestDeleteShareUser(activity, params, new HttpListener() {
                @Override
                public void onSuccess(Object response) {
                    activity.hideProgress();

                    if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, BaseNDriveResult.class)) {
                        // Removes the same object the row was bound to, so only that entry leaves
                        // the list, even if another entry holds equal data.
                        items.remove(item);
                        notifyDataSetChanged();
                    } else {
                        activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, response);
                    }
                }

                @Override
                public void onError(int errorType, InputStream errorStream) {
                    activity.hideProgress();
                    activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, errorType);
                }

                @Override
                public void onCancel() {
                    activity.hideProgress();
                }
            }, true);
        }
    }

    /**
     * Builds a JSON array holding one object for the given user and returns it as a string. For
     * example, a user with email "a@b" who can only read, with toggleWritePermission set, gives
     * [{"userEmail":"a@b","ownership":"W"}], plus a userId field under the NCS or NW
     * configuration.
     */
    private String makeUserInfoList(ShareUserListItem item, boolean toggleWritePermission) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        try {

            if (NDriveConfig.isNCS() || NDriveConfig.isNW()) {
                jsonObject.put("userId", item.getUserId());
            }

            String email = item.getUserEmail();
            // Email wins over phone number: the phone number is sent only when the email is null
            // or empty.
            if (StringUtils.isNotEmpty(email))
                jsonObject.put("userEmail", email);
            else
                jsonObject.put("phoneNo", item.getPhoneNo());

            if (toggleWritePermission == true) {
                jsonObject.put("ownership", ItemProperties.Ownership.canRead(item.getOwnership()) ? "W" : "R");
            }
            jsonArray.put(jsonObject);

        } catch (Exception e) {
            // A JSON failure is only logged, and the array is still returned, so the request goes
            // out with whatever was added before the failure, possibly "[]".
            NLog.e(TAG, e, e.toString());
        }
        return jsonArray.toString();
    }

}
