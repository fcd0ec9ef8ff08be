package com.naver.android.ndrive.data.together;

import android.content.Context;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.together.GroupListResponse;
import com.naver.android.ndrive.data.model.together.TogetherGroup;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.rennedex.mybox.base.network.di.PhotoRetrofitModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the user's groups ("together") as the group list request returned them, and gives each
 * group's screens its colour (the group's skin).
 */
public class TogetherDataManager {
    /**
     * Skin types 1 to 7, in order; the same colours as the groups' floating buttons.
     */
    private static final int[] SKIN_COLORS = {
            0xFF69E2D6, 0xFFC4F388, 0xFFFFB35D, 0xFFFEEB5C, 0xFFB094FF, 0xFF4197FF, 0xFFB9A18F
    };

    private static TogetherDataManager instance;

    private final Context context;
    private final TogetherApis api;
    private final SparseArray<TogetherGroup> groups = new SparseArray<>();

    private TogetherDataManager(Context context) {
        this.context = context.getApplicationContext();
        this.api = PhotoRetrofitModule.INSTANCE.retrofitUAH().create(TogetherApis.class);
    }

    public static synchronized TogetherDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new TogetherDataManager(context);
        }
        return instance;
    }

    public TogetherApis getApi() {
        return api;
    }

    /**
     * Null until a group list holding the group has been loaded.
     */
    public TogetherGroup getItemByGroupId(int groupId) {
        return groups.get(groupId);
    }

    /**
     * The groups held, by group id.
     */
    public List<TogetherGroup> getGroupList() {
        List<TogetherGroup> list = new ArrayList<>(groups.size());
        for (int i = 0; i < groups.size(); i++) {
            list.add(groups.valueAt(i));
        }
        return list;
    }

    /**
     * The group's skin colour; the plain action bar colour for an unknown group or skin.
     */
    public int getActionBarColor(int groupId) {
        TogetherGroup group = getItemByGroupId(groupId);
        int skin = (group == null) ? 0 : group.getSkinType();
        if (skin >= 1 && skin <= SKIN_COLORS.length) {
            return SKIN_COLORS[skin - 1];
        }
        return ContextCompat.getColor(context, R.color.actionbar_bg);
    }

    /**
     * Every group but the given one has its update count cleared.
     */
    public void setBadgeUpdateExceptGroupId(int groupId) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.keyAt(i) != groupId) {
                groups.valueAt(i).setUpdateCount(0);
            }
        }
    }

    /**
     * Loads the groups from startNum on; a first page (startNum 0) replaces the groups held.
     */
    public void requestGetGroupList(final int startNum, final GroupListCallback callback) {
        api.getGroupList(startNum).enqueue(new ApiCallback<GroupListResponse>() {
            @Override
            public void onSuccess(GroupListResponse response) {
                if (!ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, GroupListResponse.class)) {
                    if (callback != null) {
                        callback.APIHelperIsSuccessFail();
                    }
                    return;
                }
                if (startNum == 0) {
                    groups.clear();
                }
                List<TogetherGroup> list = response.getGroupList();
                if (list != null) {
                    for (TogetherGroup group : list) {
                        groups.put(group.getGroupId(), group);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
