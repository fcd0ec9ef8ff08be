/*
 * Shows the signed-in user's alarm messages from the NDrive server as a paged list, lets the user
 * delete one alarm or all of them, and opens a target screen for a tapped alarm based on its
 * category id. Loading starts in onBaseWorkDone, which fetches the first page with a progress
 * indicator. Later pages come from the list's load-more hook, which sends back the nextKey kept
 * from the previous response. messageList is the one list shared by the adapter and every network
 * callback, so each change to it is followed by a notify call or a switch to the empty view. A tap
 * marks the alarm read, reads query parameters from the alarm URL, and either starts an activity
 * directly or first fetches share or album details, then opens the target or shows an error or
 * disconnect dialog.
 */
package com.naver.android.ndrive.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import base.framework.app.api.http.client.callback.ShareApiCallback;
import base.framework.app.common.config.AppInfo;
import base.framework.app.common.config.result.ApiResultChecker;
import base.framework.app.common.network.request.ndrive.NdriveRequester;
import base.framework.app.common.network.request.share.ShareRequester;
import base.framework.app.common.analytics.AnalyticsAction;
import base.framework.app.common.analytics.AnalyticsScreen;
import base.framework.app.common.analytics.AnalyticsTarget;
import base.framework.app.common.analytics.AnalyticsTracker;
import base.framework.app.common.preference.AlarmCountStore;
import base.framework.app.common.preference.UserPreferences;
import base.framework.app.common.util.FileSizeUtils;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.PushConfigRequester;
import com.naver.android.ndrive.api.PushConfigService;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.ApiError;
import com.naver.android.ndrive.data.model.ShareResult;
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.data.model.alarm.AlarmListResponse;
import com.naver.android.ndrive.data.model.alarm.AlarmListResult;
import com.naver.android.ndrive.data.model.alarm.AlarmActionResponse;
import com.naver.android.ndrive.data.model.alarm.AlarmMessage;
import com.naver.android.ndrive.data.model.alarm.AlbumShareInfo;
import com.naver.android.ndrive.data.model.share.ShareProperty;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.folder.MyFolderActivity;
import com.naver.android.ndrive.ui.folder.SharedFolderActivity;
import com.naver.android.ndrive.ui.folder.share.FolderSharedInfoActivity;
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity;
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity;
import com.naver.android.ndrive.ui.scheme.model.TogetherSchemeParams;
import com.naver.android.ndrive.ui.together.TogetherListActivity;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.LoadMoreListView;
import com.nhn.android.minibrowser.MiniWebBrowser;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import logging.core.Logger;

public class AlarmActivity extends NDriveBaseActivity {

    /**
     * Screen tag used by every AnalyticsTracker call in this class: the screen view in onResume
     * and the close, delete and delete-all events.
     */
    private static final AnalyticsScreen analyticsSite = AnalyticsScreen.ALARM;

    /**
     * Single-method hook that fetchShareProperty calls only when the share-property request
     * succeeds; the lambdas passed to it build and start the FolderSharedInfoActivity intent, and
     * error paths never reach it.
     */
    public interface ResultCallback {
        void onSuccess(Object result);
    }

    private LoadMoreListView listView;
    private AlarmListAdapter alarmAdapter;
    /**
     * Backing list handed to AlarmListAdapter in initViews; because the adapter holds this same
     * instance, it is cleared, trimmed and appended in place rather than replaced, and item-click
     * and delete positions index straight into it.
     */
    private ArrayList<AlarmMessage> messageList;
    private EmptyView emptyView;
    /**
     * Sent as pageSize on every list request, whether it is the first page or a later one.
     */
    private static final int PAGE_SIZE = 20;
    private static final String PAGING_MODE_NEXT = "next";
    /**
     * Paging cursor taken from the last successful list response; it is null until the first page
     * arrives, and loadNextPage sends nothing while it is null or empty.
     */
    private String nextKey = null;

    /**
     * Registered on the action bar in initActionBar; views with any other id fall through both
     * branches and do nothing.
     */
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.actionbar_close_button) {
                AnalyticsTracker.event(analyticsSite, AnalyticsTarget.NOR, AnalyticsAction.CLOSE);
                onBackPressed();
            } else if (view.getId() == R.id.actionbar_confirm_all_text) {
                deleteAllAlarms();
            }
        }
    };

    /**
     * Clears the local list and shows the empty view only when the server result passes
     * ApiResultChecker; on cancel or error the list stays as it was and no message is shown.
     */
    private void deleteAllAlarms() {
        NdriveRequester.requestAlarmDeleteAll(this, new ShareApiCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(Object result) {
                if (ApiResultChecker.isSuccess(ServerType.NDRIVE, result, AlarmActionResponse.class)) {
                    messageList.clear();
                    showEmptyView();
                    AnalyticsTracker.event(analyticsSite, AnalyticsTarget.NOR, AnalyticsAction.DELALL);
                }
            }

            @Override
            public void onError(int resultCode, String resultMessage) {

            }
        });
    }

    /**
     * The tapped position is used directly as an index into messageList, and the read mark is sent
     * before routing, so it goes out even for categories that open nothing.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            AlarmMessage message = messageList.get(i);
            int catId = message.getCatId();
            markAlarmAsRead(message.getServiceId(), message.getCatId(), message.getMessageTimeKey());

            // routes the alarm by its category id; unlisted categories do nothing
            switch (catId) {
                case 3:
                    openShareFolderUrl(message.getUrl());
                    break;
                case 1:
                case 2:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 20:
                case 21:
                case 22:
                case 23:
                    openShareUrl(message.getUrl());
                    break;
                // These categories open the storage upgrade page without looking at the alarm URL.
                case 24:
                case 25:
                case 26:
                case 29:
                case 30:
                case 31:
                    FileSizeUtils.openUpgradeSpaceUrl(AlarmActivity.this);
                    break;
                // Shows the disconnect dialog at once, with no request to the server.
                case 101:
                    showShareDisconnectDialog();
                    break;
                case 102:
                    joinTogetherGroup(message.getMurl());
                    break;
                case 103:
                    openAlbumShareUrl(message.getUrl());
                    break;
                case 104:
                case 105:
                    openAlbumShareLink(message.getUrl());
                    break;
                // These categories open murl rather than url in the in-app browser, and only when
                // murl is non-null.
                case 32:
                case 33:
                case 34:
                case 35:
                case 106:
                case 107:
                    if (message.getMurl() != null) {
                        openInBrowser(message.getMurl());
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the read mark for one message, identified by service id, category id and message time
     * key, and ignores the outcome: all three callbacks are empty, so failures are silent and the
     * local list is not changed.
     */
    private void markAlarmAsRead(String serviceId, int catId, String messageTimeKey) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("serviceId", serviceId);
        params.put("catId", catId);
        params.put("messageTimeKey", messageTimeKey);

        NdriveRequester.requestAlarmReadSingle(this, params, new ShareApiCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(int resultCode, String resultMessage) {

            }
        });
    }

    /**
     * The progress indicator stays up until one of the three callbacks arrives. On success the
     * element at the captured position is removed. For example, deleting position 1 of three items
     * leaves two and refreshes the list, while deleting the only item switches to the empty view.
     */
    private void deleteAlarm(final int position, String serviceId, int catId, String messageTimeKey) {
        showProgress();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("serviceId", serviceId);
        params.put("catId", catId);
        params.put("messageTimeKey", messageTimeKey);

        NdriveRequester.requestAlarmDeleteSingle(this, params, new ShareApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
            }

            @Override
            public void onSuccess(Object result) {
                hideProgress();
                if (ApiResultChecker.isSuccess(ServerType.NDRIVE, result, AlarmActionResponse.class)) {
                    messageList.remove(position);
                    if (messageList.size() == 0) {
                        showEmptyView();
                    } else {
                        showListView();
                        alarmAdapter.notifyDataSetChanged();
                    }

                    AnalyticsTracker.event(analyticsSite, AnalyticsTarget.NOR, AnalyticsAction.DELETE);
                }
            }

            @Override
            public void onError(int resultCode, String resultMessage) {
                hideProgress();
            }
        });
    }

    /**
     * Requests the share property for one owner, share number and sub path, and opens
     * SharedFolderActivity when the result passes the check. A failed result is retried once from
     * the root "/" with isRetry set to true, so there are at most two requests. For example,
     * subPath "/a/b" fails, then "/" is tried, and a second failure shows a dialog. A null subPath
     * also differs from "/", so it is retried too.
     */
    private void openSharedResource(final String ownerId, final String ownerIdx, final long shareNo,
                                    final String subPath, final boolean isRetry) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ownerid", ownerId);
        params.put("owneridx", ownerIdx);
        params.put("shareno", shareNo);
        params.put("subpath", subPath);

        ShareRequester.requestShareGetProperty(AlarmActivity.this, params, new ShareApiCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Object result) {
                if (ApiResultChecker.isSuccess(ServerType.NDRIVE, result, ShareProperty.class)) {
                    ShareProperty shareProperty = (ShareProperty) result;
                    openSharedFolder(shareProperty, ownerId, ownerIdx, shareNo);
                } else {
                    // retry once from the share root before reporting the error
                    if (!isRetry && !"/".equals(subPath)) {
                        openSharedResource(ownerId, ownerIdx, shareNo, "/", true);
                    } else {
                        // After the retry, a dialog appears only when the result is a
                        // ShareProperty; any other result, null included, ends without feedback.
                        if (result != null && result instanceof ShareProperty) {
                            ShareResult response = (ShareProperty) result;
                            int resultCode = response.getResultCode();
                            // 206: the share is no longer valid
                            if (resultCode != 206) {
                                AlarmActivity.this.showErrorDialog(ServerType.NDRIVE, resultCode, response.getResultMessage());
                            } else {
                                showShareDisconnectDialog();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int resultCode, String resultMessage) {
                // Transport errors go straight to the error dialog and are not retried.
                AlarmActivity.this.showErrorDialog(ServerType.NDRIVE, resultCode, resultMessage);
            }
        });
    }

    /**
     * Same share-property request as openSharedResource, but with no retry: the successful result
     * is handed to the caller's callback, and failures show the error or disconnect dialog.
     * Callers pass "" to ask about the share root, or the URL's path parameter.
     */
    private void fetchShareProperty(final String ownerId, final String ownerIdx, final long shareNo, String subPath, final ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ownerid", ownerId);
        params.put("owneridx", ownerIdx);
        params.put("shareno", shareNo);
        params.put("subpath", subPath);

        ShareRequester.requestShareGetProperty(AlarmActivity.this, params, new ShareApiCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Object result) {
                if (ApiResultChecker.isSuccess(ServerType.NDRIVE, result, ShareProperty.class)) {
                    callback.onSuccess(result);
                } else {
                    if (result != null && result instanceof ShareProperty) {
                        ShareResult response = (ShareProperty) result;
                        int resultCode = response.getResultCode();
                        // 206: the share is no longer valid
                        if (resultCode != 206) {
                            showErrorDialog(ServerType.NDRIVE, resultCode, response.getResultMessage());
                        } else {
                            showShareDisconnectDialog();
                        }
                    }
                }
            }

            @Override
            public void onError(int resultCode, String resultMessage) {
                showErrorDialog(ServerType.NDRIVE, resultCode, resultMessage);
            }
        });
    }

    /**
     * Shows the list and the confirm-all button and hides the empty view; showEmptyView below does
     * the reverse, so these two states never overlap.
     */
    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        actionBarController.setVisibilityConfirmAll(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Hiding the confirm-all button here means delete-all cannot be tapped while the list is
     * empty.
     */
    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        actionBarController.setVisibilityConfirmAll(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing for an empty URL or for cmd=acceptShareFolder. Otherwise it reads the user id,
     * user idx and share number and opens the shared-folder info screen once the property is
     * fetched. NumberUtils.toLong gives 0 for a missing or non-numeric shareno, and putShareExtras
     * then leaves share_no out.
     */
    private void openShareFolderUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        if ("acceptShareFolder".equals(uri.getQueryParameter(UriParams.CMD))) {
            return;
        } else {
            final String userId = uri.getQueryParameter(UriParams.USER_ID);
            final String userIdx = uri.getQueryParameter(UriParams.USER_IDX);
            final long shareno = NumberUtils.toLong(uri.getQueryParameter(UriParams.SHARE_NO));

            fetchShareProperty(userId, userIdx, shareno, "", (ResultCallback) result -> {
                Intent intent = new Intent(AlarmActivity.this, FolderSharedInfoActivity.class);
                ShareProperty shareProperty = (ShareProperty) result;
                intent = putShareExtras(intent, shareProperty, userId, userIdx, shareno);
                startActivity(intent);
            });
        }
    }

    /**
     * Opens TourAlbumActivity when the catalog type ends with "tour" in any letter case;
     * endsWithIgnoreCase returns false for null, so a null catalog type opens UserAlbumActivity.
     */
    private void openAlbum(AlbumShareInfo albumShareInfo) {
        Album album = toAlbum(albumShareInfo);
        if (StringUtils.endsWithIgnoreCase(album.getCatalogType(), "tour")) {
            TourAlbumActivity.startActivity(this, album);
        } else {
            UserAlbumActivity.startActivity(this, album);
        }
    }

    /**
     * Sends the albumId query parameter, which is null if the parameter is missing, to the album
     * share info request. A result that is not an AlbumShareInfo is ignored, one that fails
     * isAlbumInvalid shows the disconnect dialog, and any other opens the album.
     */
    private void openAlbumShareUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        final String albumId = uri.getQueryParameter("albumId");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("albumId", albumId);

        NdriveRequester.requestAlbumShareInfo(this, params, new ShareApiCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Object result) {
                if (result instanceof AlbumShareInfo) {
                    AlbumShareInfo albumShareInfo = (AlbumShareInfo) result;

                    if (albumShareInfo != null) {
                        if (isAlbumInvalid(albumShareInfo)) {
                            AlarmActivity.this.showShareDisconnectDialog();
                        } else {
                            openAlbum(albumShareInfo);
                        }
                    }
                }
            }

            @Override
            public void onError(int resultCode, String resultMessage) {
                AlarmActivity.this.showErrorDialog(ServerType.NDRIVE, resultCode, resultMessage);
            }
        });
    }

    /**
     * Runs the same album request and handling as openAlbumShareUrl; the item-click switch reaches
     * it for categories 104 and 105.
     */
    private void openAlbumShareLink(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        final String albumId = uri.getQueryParameter("albumId");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("albumId", albumId);

        NdriveRequester.requestAlbumShareInfo(this, params, new ShareApiCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Object result) {
                if (result instanceof AlbumShareInfo) {
                    AlbumShareInfo albumShareInfo = (AlbumShareInfo) result;

                    if (albumShareInfo != null) {
                        if (isAlbumInvalid(albumShareInfo)) {
                            AlarmActivity.this.showShareDisconnectDialog();
                        } else {
                            openAlbum(albumShareInfo);
                        }
                    }
                }
            }

            @Override
            public void onError(int resultCode, String resultMessage) {
                AlarmActivity.this.showErrorDialog(ServerType.NDRIVE, resultCode, resultMessage);
            }
        });
    }

    /**
     * Opens the URL in MiniWebBrowser, passing it as the intent data and passing the app name
     * under the "appID" extra.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent(this, MiniWebBrowser.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("appID", AppInfo.getAppName());
        startActivity(intent);
    }

    /**
     * When the owner is the current user, or ownerid is absent, this uses the userid, useridx and
     * share root ""; otherwise it uses the owner's id, idx and the URL's path. Both branches end
     * in FolderSharedInfoActivity with extras from putShareExtras.
     */
    private void handleShareUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);

        final String ownerId = uri.getQueryParameter(UriParams.OWNER_ID);

        final String userId, userIdx, ownerIdx;
        final long shareno;

        if (isOwnerUser(ownerId)) {
            userId = uri.getQueryParameter(UriParams.USER_ID);
            userIdx = uri.getQueryParameter(UriParams.USER_IDX);
            shareno = NumberUtils.toLong(uri.getQueryParameter(UriParams.SHARE_NO));

            fetchShareProperty(userId, userIdx, shareno, "", (ResultCallback) result -> {
                Intent intent = new Intent(AlarmActivity.this, FolderSharedInfoActivity.class);
                ShareProperty shareProperty = (ShareProperty) result;
                intent = putShareExtras(intent, shareProperty, userId, userIdx, shareno);
                startActivity(intent);
            });
        } else {
            ownerIdx = uri.getQueryParameter(UriParams.OWNER_IDX);
            shareno = NumberUtils.toLong(uri.getQueryParameter(UriParams.SHARE_NO));

            fetchShareProperty(ownerId, ownerIdx, shareno, uri.getQueryParameter(UriParams.PATH), (ResultCallback) result -> {
                Intent intent = new Intent(AlarmActivity.this, FolderSharedInfoActivity.class);
                ShareProperty shareProperty = (ShareProperty) result;
                intent = putShareExtras(intent, shareProperty, ownerId, ownerIdx, shareno);
                startActivity(intent);
            });
        }
    }

    /**
     * Parses the group parameters from the URL and sends a participate request. On success it
     * starts SplashActivity with TogetherListActivity named as the next activity, plus the cover
     * URL, group name and group id. This activity finishes on either outcome, and a failure shows
     * no message.
     */
    private void joinTogetherGroup(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        TogetherSchemeParams params = TogetherSchemeParams.Companion.parse(uri);

        PushConfigRequester requester = new PushConfigRequester(this, PushConfigService.class);
        Intent intent = new Intent(this, SplashActivity.class);

        // NEW_TASK with CLEAR_TOP: if SplashActivity is already running in the task, the
        // activities above it are closed instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("add_next_activity", TogetherListActivity.class.getName());

        intent.putExtra("coverUrl", params.getCoverURL());
        intent.putExtra("groupName", params.getGroupTitle());
        intent.putExtra("groupId", params.getGroupId());

        // The intent is built before the request so that the success callback can capture it.
        requester.sendParticipateGroup(params.getKey(), params.getGroupId(), params.getFrom())
                .enqueue(new ApiCallback<ApiError>() {
                    @Override
                    public void onSuccess(ApiError apiError) {
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFail(int status, String message) {
                        finish();
                    }
                });
    }

    /**
     * Alarms owned by the current user, or with no ownerid, open the user's own folder from the
     * URL's path. Other owners go through openSharedResource with the URL's sub path and one retry
     * allowed.
     */
    private void openShareUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);

        final String ownerId = uri.getQueryParameter(UriParams.OWNER_ID);
        if (isOwnerUser(ownerId)) {
            openMyFolder(uri);
        } else {
            final String ownerIdx = uri.getQueryParameter(UriParams.OWNER_IDX);
            final long shareno = NumberUtils.toLong(uri.getQueryParameter(UriParams.SHARE_NO));
            final String subPath = uri.getQueryParameter(UriParams.PATH);
            final boolean isRetry = false;

            openSharedResource(ownerId, ownerIdx, shareno, subPath, isRetry);
        }
    }

    /**
     * share_name is the href without a leading slash, so "/Photos" becomes "Photos". share_no is
     * added only when positive, and owner_idx is parsed to a long, which is 0 when not numeric.
     */
    private void openSharedFolder(ShareProperty shareProperty, String ownerId, String ownerIdx, long shareno) {
        Intent intent = new Intent(this, SharedFolderActivity.class);
        intent.putExtra("path", shareProperty.getSubpath());
        if (shareno > 0) {
            intent.putExtra("share_no", shareno);
        }

        intent.putExtra("share_name", StringUtils.removeStart(shareProperty.getHref(), "/"));
        intent.putExtra("owner", false);
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("owner_idx", NumberUtils.toLong(ownerIdx));
        intent.putExtra("owner_idc", shareProperty.getOwnerIdcNum());
        startActivity(intent);
    }

    /**
     * buildFolderIntent returns null when the URL has neither a resourcekey nor a path; in that
     * case the storage upgrade page opens instead of a folder.
     */
    private void openMyFolder(Uri uri) {
        Intent intent = new Intent(this, MyFolderActivity.class);
        intent = buildFolderIntent(intent, uri, true);
        if (intent != null) {
            startActivity(intent);
        } else {
            FileSizeUtils.openUpgradeSpaceUrl(AlarmActivity.this);
        }
    }

    /**
     * Explicit intent for this screen with no extras; the list loads itself once base work is
     * done.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AlarmActivity.class);
        return intent;
    }

    /**
     * Copies only the album id and name from the share info into a new Album.
     */
    private Album toAlbum(AlbumShareInfo albumShareInfo) {
        Album album = new Album();
        album.setAlbumId(albumShareInfo.getAlbumId());
        album.setAlbumName(albumShareInfo.getAlbumName());
        return album;
    }

    /**
     * The null key and mode make this first request replace the whole list. The stored new-alarm
     * count is reset to 0 as soon as the request is sent, without waiting for the response.
     */
    @Override
    public void onBaseWorkDone() {
        Logger.d("onBaseWorkDone");
        getAlarmList(null, null, true);
        AlarmCountStore.getInstance(getApplicationContext()).setNewAlarmCount(0);
    }

    /**
     * No list request is made here, so messageList stays empty and neither view is switched.
     */
    @Override
    public void onBaseWorkFailed() {

    }

    /**
     * initMessageList must run before initViews, which hands the list to the adapter. Loading does
     * not start here but in onBaseWorkDone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity);

        initMessageList();
        initActionBar();
        initViews();
    }

    /**
     * Reports the screen view each time the activity comes to the foreground, not only on first
     * creation.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.site(analyticsSite);
    }

    /**
     * A non-empty resourcekey takes priority: only extraResourceKey is added and the intent
     * returns at once. Without it, path is required, or null is returned. For example,
     * "?path=/docs&shareno=5" with isMyFolder true gives path "/docs", share_no 5, owner true and
     * the stored user's id and idx. When shareno is missing or non-positive, share_no is 0.
     */
    private Intent buildFolderIntent(Intent intent, Uri uri, boolean isMyFolder) {
        String resourceKey = uri.getQueryParameter("resourcekey");
        if (StringUtils.isNotEmpty(resourceKey)) {
            intent.putExtra("extraResourceKey", resourceKey);
            return intent;
        }

        String path = uri.getQueryParameter(UriParams.PATH);
        if (path == null) {
            return null;
        }

        intent.putExtra("path", path);

        long shareNo = NumberUtils.toLong(uri.getQueryParameter(UriParams.SHARE_NO));
        if (shareNo > 0) {
            intent.putExtra("share_no", shareNo);
        } else {
            intent.putExtra("share_no", 0);
        }

        if (isMyFolder) {
            intent.putExtra("owner", true);
            intent.putExtra("owner_id", UserPreferences.getInstance(this).getUserId());
            intent.putExtra("owner_idx", UserPreferences.getInstance(this).getUserIdx());
        } else {
            String ownerId = uri.getQueryParameter(UriParams.OWNER_ID);
            intent.putExtra("owner", false);
            intent.putExtra("owner_id", ownerId);
            intent.putExtra("owner_idx", NumberUtils.toLong(uri.getQueryParameter(UriParams.OWNER_IDX)));
            intent.putExtra("owner_idc", NumberUtils.toInt(uri.getQueryParameter(UriParams.OWNER_IDX)));
        }

        return intent;
    }

    /**
     * Fills the intent in place and returns it: root_path is the href, path is the sub path or ""
     * when empty, and share_name is the href without its leading "/". Ownership is checked again
     * with isOwnerUser, so the user's own shares take the stored user id and idx, and other shares
     * take the passed ids and the property's owner idc.
     */
    private Intent putShareExtras(Intent intent, ShareProperty shareProperty, String ownerId, String ownerIdx,
                                  long shareno) {
        boolean isMyShare = isOwnerUser(ownerId);
        intent.putExtra("root_path", shareProperty.getHref());

        if (StringUtils.isNotEmpty(shareProperty.getSubpath())) {
            intent.putExtra("path", shareProperty.getSubpath());
        } else {
            intent.putExtra("path", "");
        }

        intent.putExtra("share_name", StringUtils.removeStart(shareProperty.getHref(), "/"));
        if (shareno > 0) {
            intent.putExtra("share_no", shareno);
        }

        if (isMyShare) {
            intent.putExtra("owner", true);
            intent.putExtra("owner_id", UserPreferences.getInstance(this).getUserId());
            intent.putExtra("owner_idx", UserPreferences.getInstance(this).getUserIdx());
        } else {
            intent.putExtra("owner", false);
            intent.putExtra("owner_id", ownerId);
            intent.putExtra("owner_idx", NumberUtils.toLong(ownerIdx));
            intent.putExtra("owner_idc", shareProperty.getOwnerIdcNum());
        }
        return intent;
    }

    /**
     * The custom layout holds the close button and the confirm-all text, whose ids
     * actionBarClickListener handles.
     */
    private void initActionBar() {
        actionBarController.initialize(this, actionBarClickListener);
        actionBarController.setCustomView(R.layout.actionbar_normal_with_close_title_confirmall_layout);
        actionBarController.setTitleText(getResources().getString(R.string.alarm_title));
    }

    private void initMessageList() {
        messageList = new ArrayList<AlarmMessage>();
    }

    /**
     * The empty view is looked up by an id from the login module's R class. The load-more callback
     * goes to loadNextPage, which does nothing until a nextKey exists.
     */
    private void initViews() {
        emptyView = findViewById(com.nhn.android.login.R.id.emptyView);
        listView = findViewById(R.id.alarm_listview);
        alarmAdapter = new AlarmListAdapter(this, messageList);
        alarmAdapter.setOnAlarmDeleteClickListener(alarmDeleteListener);
        listView.setAdapter(alarmAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setLoadMoreLayout(this, R.layout.loading_more_layout);
        listView.setOnLoadMoreListener(() -> loadNextPage());
    }

    /**
     * An album counts as invalid when its owner id or name is null or empty, its id is 0, or its
     * owner idx is -1; the negated isNotEmpty calls are the same as isEmpty.
     */
    private boolean isAlbumInvalid(AlbumShareInfo albumShareInfo) {
        return !StringUtils.isNotEmpty(albumShareInfo.getOwnerId()) ||
                       !StringUtils.isNotEmpty(albumShareInfo.getAlbumName()) ||
                       albumShareInfo.getAlbumId() == 0 ||
                       albumShareInfo.getOwnerIdx() == -1;
    }

    /**
     * Shows the NonvalidatedAlarm dialog with no arguments; the share and album paths use it when
     * the target is no longer available.
     */
    public void showShareDisconnectDialog() {
        showDialog(DialogType.NonvalidatedAlarm, new String[0]);
    }

    /**
     * Returns true for a null or empty uid as well as for a match with the stored user id, so an
     * alarm URL without ownerid is treated as the user's own.
     */
    private boolean isOwnerUser(String uid) {
        String userId = UserPreferences.getInstance(this).getUserId();
        return StringUtils.isEmpty(uid) || uid.equals(userId);
    }

    /**
     * Requests the next page only while nextKey is non-empty, and without a progress indicator, so
     * the list's footer is the only sign of loading.
     */
    private void loadNextPage() {
        if (StringUtils.isNotEmpty(nextKey)) {
            getAlarmList(nextKey, PAGING_MODE_NEXT, false);
            Logger.d("OnLoadMoreListener");
        }
    }

    /**
     * pageSize is always sent, and messageTimeKey and pagingMode are sent only when both are
     * non-empty. For example, nextKey "k1" gives {pageSize: 20, messageTimeKey: "k1", pagingMode:
     * "next"}, and a null key gives {pageSize: 20}.
     */
    public void getAlarmList(String messageTimeKey, String pagingMode, boolean isNeedProgress) {
        if (isNeedProgress) {
            showProgress();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageSize", PAGE_SIZE);

        if (StringUtils.isNotEmpty(messageTimeKey) && StringUtils.isNotEmpty(pagingMode)) {
            params.put("messageTimeKey", messageTimeKey);
            params.put("pagingMode", pagingMode);
        }

        NdriveRequester.requestAlarmList(this, params, new ShareApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
            }

            @Override
            public void onSuccess(Object result) {
                hideProgress();
                if (ApiResultChecker.isSuccess(ServerType.NDRIVE, result, AlarmListResponse.class)) {

                    AlarmListResult resultValue = ((AlarmListResponse) result).getResultvalue();
                    // Overwritten on every successful response, even when the page is empty, so a
                    // missing key from the server stops further paging.
                    nextKey = resultValue.getNextKey();

                    if (resultValue.getMessageList() != null && resultValue.getMessageList().size() > 0) {
                        showListView();

                        // a request without paging parameters reloads the list from the start
                        if (StringUtils.isEmpty(messageTimeKey) || StringUtils.isEmpty(pagingMode)) {
                            messageList.clear();
                        }
                        messageList.addAll(resultValue.getMessageList());
                        alarmAdapter.notifyDataSetChanged();

                        // Only the exact string "true" shows the load-more footer; any other
                        // value, null included, hides it.
                        if ("true".equals(resultValue.getNext())) {
                            listView.showLoadMoreLayout();
                        } else {
                            listView.hideLoadMoreLayout();
                        }

                        listView.loadCompleted();
                    } else {
                        // An empty page keeps the items already shown; the empty view appears only
                        // when nothing has been loaded.
                        if (messageList.isEmpty()) {
                            showEmptyView();
                        }
                    }
                }
            }

            @Override
            public void onError(int resultCode, String resultMessage) {
                // Errors show no dialog; loadCompleted is still called so the list can request
                // more later.
                hideProgress();
                listView.loadCompleted();
            }
        });
    }

    /**
     * Receives the delete taps from the adapter's rows and passes them to deleteAlarm unchanged.
     */
    private final AlarmDeleteListener alarmDeleteListener = new AlarmDeleteListener() {
        @Override
        public void onAlarmDeleteClick(final int position, String serviceId, int catId, String messageTimeKey) {
            deleteAlarm(position, serviceId, catId, messageTimeKey);
        }
    };

    /**
     * Implemented by alarmDeleteListener and set on AlarmListAdapter in initViews, so the adapter
     * can report which row's delete control was tapped.
     */
    public interface AlarmDeleteListener {
        void onAlarmDeleteClick(final int position, String serviceId, int catId, String messageTimeKey);
    }

    /**
     * Query parameter names read from alarm URLs by the share and folder handlers above.
     */
    public class UriParams {
        public static final String OWNER_ID = "ownerid";
        public static final String OWNER_IDX = "owneridx";
        public static final String USER_ID = "userid";
        public static final String USER_IDX = "useridx";
        public static final String SHARE_NO = "shareno";
        public static final String PATH = "path";
        public static final String CMD = "cmd";
        public static final String ALBUM_ID = "albumId";
    }

}
