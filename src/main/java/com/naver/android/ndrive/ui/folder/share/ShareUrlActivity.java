/*
 * Screen that creates, shows, changes and removes a shareable short URL for one folder or file,
 * then hands that URL to other apps. onCreate binds the views, reads the item from the launching
 * intent and then lays any saved state over it. onBaseWorkDone picks the flow: folders need a 4 to
 * 8 character password before requestShareUrl runs, or load an existing share through
 * requestUrlShareProperty, while files go straight to requestCreateLink or requestShortUrl. Server
 * responses fill the shared fields shortUrl, expireDate and shareNo. showShortUrl, the share
 * buttons, the delete button and changePassword read those fields, and they are written to the
 * saved-state bundle so a recreated screen can show the URL without another request.
 */
package com.naver.android.ndrive.ui.folder.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.common.ErrorImageType;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import lib.core.android.common.network.http.callback.ApiCallback;
import lib.core.android.common.util.text.lang.base.StringUtils;
import lib.core.android.app.api.model.DeleteResult;
import lib.core.android.app.api.model.UserInfo;
import lib.core.android.app.api.model.VideoItem;
import lib.core.android.app.api.model.share.AlbumDetailPresenter;
import lib.core.android.app.api.model.share.UrlShareProperty;
import lib.core.android.app.api.request.UserApi;
import lib.core.android.app.api.request.share.ShareApi;
import lib.core.android.app.result.check.ApiResultUtils;
import lib.core.android.app.sharing.ShareAppSender;
import lib.core.android.app.stats.EventLogger;
import lib.core.android.app.stats.ScreenType;
import lib.core.android.app.product.ProductManager;
import lib.core.android.app.image.cache.ThumbnailCache;
import lib.core.android.app.utils.FileSizeUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;

public class ShareUrlActivity extends NDriveBaseActivity implements View.OnClickListener {

    private static final String TAG = ShareUrlActivity.class.getSimpleName();
    private static final ScreenType SCREEN_TYPE = ScreenType.ALL_FILE_SHARE_URL;
    /**
     * Only 4 to 8 ASCII letters or digits, with nothing else allowed: "ab12" and "Pass1234" match,
     * but "abc" is too short and "ab_12" has an underscore, so both are rejected.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^[a-zA-Z0-9]{4,8}$");

    private ImageView thumbnailView;
    private TextView fileNameView;
    private View passwordLayout;
    private EditText passwordEdit;
    private ImageView passwordClearButton;
    private TextView passwordCompleteButton;

    private View urlInfoLayout;
    private TextView deleteUrlView;
    private TextView urlCopyDescription;
    private TextView urlDescription;
    private TextView urlCopyrightDescription;
    private TextView urlExpireDate;
    private View appsLayout;
    private ImageView smsApp;
    private ImageView mailApp;
    private ImageView otherApp;
    private ImageView lineApp;
    private ImageView bandApp;
    private ImageView kakaoApp;

    /**
     * isFolder chooses the folder flow, which uses a password and shareNo-based calls, or the file
     * flow, which uses resourceNo-based calls and hides the password form. isUrlShared says
     * whether a URL already exists, so it is fetched rather than created.
     */
    private boolean isFolder = false;
    private boolean isUrlShared = false;
    private String path;
    private long resourceNo;
    private String ownerId;
    private long ownerIdx;
    private int ownerIdc;
    /**
     * shareNo starts from the intent extra. A successful requestShareUrl overwrites it, so a later
     * changePassword or clearSharing targets the share just created.
     */
    private long shareNo;

    // filelink fields
    private String shortUrl;
    /**
     * Both fields stay unset until a server response or saved state fills them. A non-empty
     * shortUrl makes submitPassword change the password instead of creating a share, and makes
     * onBaseWorkDone skip every request.
     */
    private String expireDate;

    /**
     * Fallback of 50 used only as the number shown in the free-user limit dialog. It is replaced
     * by the server value when the user-info call in checkUserInfoAndShare succeeds.
     */
    private int maxShareUrlCount = 50;

    /**
     * Builds the text that every share button sends from the app name, the logged-in display id
     * and the current shortUrl. It is read at click time, so it always carries the latest URL.
     */
    private String getShareMessage(){
        return getString(R.string.send_file_url_message, getString(R.string.app_name), LoginManager.getInstance().getDisplayId(), shortUrl);
    }

    /**
     * Only the close button is handled here; clicks with any other id are ignored.
     */
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.actionbar_close_button) {
                finish();
            }
        }
    };

    private void initActionBar() {
        //initialize
        actionBarHelper.initialize(this, actionBarClickListener);
        actionBarHelper.setCustomView(R.layout.actionbar_normal_with_close_title_layout);
        actionBarHelper.setTitleText(R.string.send_url_title);
    }

    /**
     * Writes straight into views, so initViews must run before it. With no intent the screen
     * finishes and every field keeps its default.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Missing extras fall back to false, null or 0.
        isFolder = intent.getBooleanExtra("is_folder", false);
        isUrlShared = intent.getBooleanExtra("is_url_shared", false);
        path = intent.getStringExtra("path");
        resourceNo = intent.getLongExtra("resource_no", 0);
        shareNo = intent.getLongExtra("share_no", 0);
        ownerId = intent.getStringExtra("owner_id");
        ownerIdx = intent.getLongExtra("owner_idx", 0);
        ownerIdc = intent.getIntExtra("owner_idc", 0);

        if (isFolder) {
            // The trailing slash is stripped first so the last path segment is the folder name:
            // "/photos/trip/" becomes "/photos/trip" and then "trip". Without it, getName would
            // return an empty string.
            final String folderName = FilenameUtils.getName(StringUtils.removeEnd(path, "/"));
            fileNameView.setText(folderName);
            thumbnailView.setImageResource(R.drawable.img_folder);
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            urlCopyrightDescription.setVisibility(View.VISIBLE);
        } else {
            fileNameView.setText(FilenameUtils.getName(path));

            // The VideoItem only carries the item's identity fields so ThumbnailUriBuilder can
            // build the 400-pixel crop thumbnail URL.
            final VideoItem videoItem = new VideoItem();
            videoItem.setHref(path);
            videoItem.setResourceNo(resourceNo);
            videoItem.setShareNo(shareNo);
            videoItem.setOwnerId(ownerId);
            videoItem.setOwnerIdx(ownerIdx);
            videoItem.setOwnerIdc(ownerIdc);
            // The extension is lowercased before it picks the fallback image, so "PHOTO.JPG" and
            // "photo.jpg" both give "jpg".
            final String ext = StringUtils.lowerCase(FilenameUtils.getExtension(path));
            final String imageUrl = ThumbnailUriBuilder.build(this, videoItem, ThumbnailType.TYPE_CROP_400).toString();
            // Glide shows the loading placeholder first, then the thumbnail or, if loading fails,
            // the extension-based error image. The target is wrapped by ThumbnailCache.get.
            Glide.with(this).load(imageUrl)
                    .centerCrop()
                    .placeholder(R.drawable.img_loading_photo_thum)
                    .error(ErrorImageType.valueOf(ext))
                    .into(ThumbnailCache.get(thumbnailView));
            urlCopyrightDescription.setVisibility(View.GONE);
        }
    }

    /**
     * The delete button, copy hint and expiry text start hidden. They are shown once a URL is
     * known, through showShortUrl or onBaseWorkDone.
     */
    private void initViews() {
        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        fileNameView = (TextView) findViewById(R.id.filename);
        passwordLayout = findViewById(R.id.url_password_layout);
        passwordEdit = (EditText) findViewById(R.id.url_password);
        passwordClearButton = (ImageView) findViewById(R.id.url_password_clear_button);
        passwordClearButton.setOnClickListener(this);
        passwordCompleteButton = (TextView) findViewById(R.id.url_password_complete);
        passwordCompleteButton.setOnClickListener(this);

        // Shows the clear button only while the field has text: typing the first character shows
        // it, and emptying the field hides it again.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // not used
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // not used
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    passwordClearButton.setVisibility(View.VISIBLE);
                } else {
                    passwordClearButton.setVisibility(View.GONE);
                }
            }
        };
        passwordEdit.addTextChangedListener(textWatcher);
        // The complete button's activated state follows the field's focus, so it looks active only
        // while the password is being edited.
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordCompleteButton.setActivated(true);
                } else {
                    passwordCompleteButton.setActivated(false);
                }
            }
        });
        // The keyboard's Done action submits just like the complete button. Returning true
        // consumes Done; any other action falls through to default handling.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPassword();
                    return true;
                }
                return false;
            }
        });

        urlInfoLayout = findViewById(R.id.url_info_layout);
        deleteUrlView = (TextView) findViewById(R.id.delete_url);
        deleteUrlView.setVisibility(View.GONE);
        deleteUrlView.setOnClickListener(this);
        urlCopyDescription = (TextView) findViewById(R.id.url_copy_description);
        urlCopyDescription.setVisibility(View.GONE);
        urlDescription = (TextView) findViewById(R.id.url_description);
        urlCopyrightDescription = (TextView) findViewById(R.id.url_copyright_description);
        urlExpireDate = (TextView) findViewById(R.id.url_expire_date);
        urlExpireDate.setVisibility(View.GONE);
        appsLayout = findViewById(R.id.apps_layout);
        smsApp = (ImageView) findViewById(R.id.sms_app);
        smsApp.setOnClickListener(this);
        mailApp = (ImageView) findViewById(R.id.mail_app);
        mailApp.setOnClickListener(this);
        otherApp = (ImageView) findViewById(R.id.other_app);
        otherApp.setOnClickListener(this);
        lineApp = (ImageView) findViewById(R.id.line_app);
        lineApp.setOnClickListener(this);
        bandApp = (ImageView) findViewById(R.id.band_app);
        bandApp.setOnClickListener(this);
        kakaoApp = (ImageView) findViewById(R.id.kakao_app);
        kakaoApp.setOnClickListener(this);
    }

    /**
     * Fetches user info only to refresh maxShareUrlCount. On success it always moves on to
     * requestShareUrl, even when the result is not a valid UserInfo; in that case the previous
     * limit, 50 by default, stays. The progress indicator stays up between the two calls, and
     * requestShareUrl's callbacks hide it. Cancel here only hides progress and leaves the screen
     * open.
     */
    private void checkUserInfoAndShare(final String password) {
        showProgress();
        UserApi.requestGetUserInfo(this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                if (ApiResultUtils.isSuccess(ServerType.NDRIVE, o, UserInfo.class)) {
                    UserInfo userInfo = (UserInfo) o;
                    maxShareUrlCount = userInfo.getMaxShareUrlCount();
                }
                requestShareUrl(password);
            }

            @Override
            public void onCancel() {
                hideProgress();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                showErrorDialog(ServerType.NDRIVE, errorCode, message);
            }

        });
    }

    /**
     * Validation comes first: an invalid password only shows a toast and sends nothing to the
     * server.
     */
    private void submitPassword() {
        final String password = passwordEdit.getText().toString();
        if (!PASSWORD_PATTERN.matcher(password).matches()) {
            showShortToast(getString(R.string.dialog_message_folder_url_password_invalid));
            return;
        }
        passwordEdit.requestFocus(View.FOCUS_DOWN);

        // With no URL yet a new folder share is created with this password; with a URL already
        // shown, the existing share's password is changed.
        if (StringUtils.isEmpty(shortUrl)) {
            checkUserInfoAndShare(password);
        } else {
            changePassword(password);
        }
    }

    /**
     * Puts the URL on the system clipboard as labeled plain text, replacing whatever was there.
     */
    private void copyToClipboard(final String url) {
        final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clipData = ClipData.newPlainText("Ndrive Short URL", url);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Runs after every successful create or load, so even an existing URL is copied to the
     * clipboard. RESULT_OK tells the caller a URL now exists; a later delete overrides it with
     * RESULT_CANCELED.
     */
    private void showShortUrl(final String url) {
        copyToClipboard(url);

        deleteUrlView.setVisibility(View.VISIBLE);
        urlInfoLayout.setVisibility(View.VISIBLE);
        urlCopyDescription.setVisibility(View.VISIBLE);
        urlDescription.setText(url);
        urlCopyrightDescription.setVisibility(View.GONE);
        urlExpireDate.setText(getString(R.string.send_url_expire_date, expireDate));
        urlExpireDate.setVisibility(View.VISIBLE);
        appsLayout.setVisibility(View.VISIBLE);

        setResult(RESULT_OK);
    }

    private void requestShareUrl(final String password) {
        showProgress();
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The folder share is created from its path and the validated password; resourceNo and the
        // owner fields are not sent.
        params.put("passwd", password);
        params.put("path", path);
        ShareApi.requestShareUrl(this, params, new ApiCallback() {
            @Override
            public void onSuccess(final Object o) {
                hideProgress();
                if (ApiResultUtils.isSuccess(ServerType.NDRIVE, o, UrlShareProperty.class)) {
                    UrlShareProperty urlShareProperty = (UrlShareProperty) o;
                    shareNo = urlShareProperty.getShareNo();
                    shortUrl = urlShareProperty.getShortUrl();
                    expireDate = urlShareProperty.getExpireDate();
                    // If the response has no short URL, nothing is displayed and the password form
                    // stays as it was.
                    if (StringUtils.isNotEmpty(shortUrl)) {
                        showShortUrl(shortUrl);
                    }
                } else {
                    // A failed result with code 201 opens a limit dialog instead of the generic
                    // error. Free users see maxShareUrlCount in the text plus an upgrade button,
                    // which onDialogClick handles. Paid users get the plain limit dialog.
                    int resultCode = ApiResultUtils.getResultCode(o);
                    if (resultCode != 201) {
                        showErrorDialog(ServerType.NDRIVE, o);
                    } else {
                        if (!ProductManager.getProduct(ShareUrlActivity.this).isPaidUser()) {
                            showDialog(DialogType.ShareFolderLimitForFreeUser, Integer.toString(maxShareUrlCount));
                        } else {
                            showDialog(DialogType.ShareFolderLimit);
                        }
                    }
                }
            }

            // Cancelling the request closes the screen.
            @Override
            public void onCancel() {
                hideProgress();
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                showErrorDialog(ServerType.NDRIVE, errorCode, message);
            }
        }, true);
    }

    /**
     * Removes the folder's URL share, identified by shareNo with share type "U". On success it
     * sets RESULT_CANCELED and closes the screen, so the caller sees the URL is gone.
     */
    private void clearSharing() {
        showProgress();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("shareno", shareNo);
        params.put("shareType", "U");
        ShareApi.requestClearSharingFolder(this, params, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress();
                if (ApiResultUtils.isSuccess(ServerType.NDRIVE, o, DeleteResult.class)) {
                    showShortToast(getString(R.string.send_url_is_deleted));
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    showErrorDialog(ServerType.NDRIVE, o);
                }
            }

            @Override
            public void onCancel() {
                hideProgress();
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                showErrorDialog(ServerType.NDRIVE, errorCode, message);
            }
        }, true);
    }

    /**
     * Removes a file's link by resourceNo. Owner id and index are added only when ownerId is
     * non-empty, so an item with no owner id sends resourceno alone.
     */
    private void requestDeleteLink() {
        showProgress();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("resourceno", resourceNo);
        if (StringUtils.isNotEmpty(ownerId)) {
            params.put("ownerid", ownerId);
            params.put("owneridx", ownerIdx);
        }
        ShareApi.requestRemoveFileLink(this, params, new ApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                showErrorDialog(ServerType.NDRIVE, errorCode, message);
            }

            @Override
            public void onSuccess(Object o) {
                hideProgress();
                if (ApiResultUtils.isSuccess(ServerType.NDRIVE, o, DeleteResult.class)) {
                    showShortToast(getString(R.string.send_url_is_deleted));
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    showErrorDialog(ServerType.NDRIVE, o);
                }
            }
        }, true);
    }

    /**
     * Creates a new file link with the same parameters as requestDeleteLink. The response is read
     * as an AlbumDetailPresenter for the URL and expiry date, and shareNo is left untouched.
     */
    private void requestCreateLink() {
        showProgress();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("resourceno", resourceNo);
        if (StringUtils.isNotEmpty(ownerId)) {
            params.put("ownerid", ownerId);
            params.put("owneridx", ownerIdx);
        }
        ShareApi.requestCreateFileLink(this, params, new ApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                showErrorDialog(ServerType.NDRIVE, errorCode, message);
            }

            @Override
            public void onSuccess(Object o) {
                hideProgress();
                if (ApiResultUtils.isSuccess(ServerType.NDRIVE, o, AlbumDetailPresenter.class)) {
                    AlbumDetailPresenter albumDetailPresenter = (AlbumDetailPresenter) o;
                    shortUrl = albumDetailPresenter.getShortUrl();
                    expireDate = albumDetailPresenter.getExpireDate();
                    if (StringUtils.isNotEmpty(shortUrl)) {
                        showShortUrl(shortUrl);
                    }
                } else {
                    showErrorDialog(ServerType.NDRIVE, o);
                }
            }
        }, true);
    }

    /**
     * Same parameters and response handling as requestCreateLink, but it fetches the link that
     * already exists for a file opened with isUrlShared set.
     */
    private void requestShortUrl() {
        showProgress();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("resourceno", resourceNo);
        if (StringUtils.isNotEmpty(ownerId)) {
            params.put("ownerid", ownerId);
            params.put("owneridx", ownerIdx);
        }
        ShareApi.requestGetFileShortUrl(this, params, new ApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                showErrorDialog(ServerType.NDRIVE, errorCode, message);
            }

            @Override
            public void onSuccess(Object o) {
                hideProgress();
                if (ApiResultUtils.isSuccess(ServerType.NDRIVE, o, AlbumDetailPresenter.class)) {
                    AlbumDetailPresenter albumDetailPresenter = (AlbumDetailPresenter) o;
                    shortUrl = albumDetailPresenter.getShortUrl();
                    expireDate = albumDetailPresenter.getExpireDate();
                    if (StringUtils.isNotEmpty(shortUrl)) {
                        showShortUrl(shortUrl);
                    }
                } else {
                    showErrorDialog(ServerType.NDRIVE, o);
                }
            }
        }, true);
    }

    /**
     * Loads an existing folder share by shareNo. Besides the URL and expiry, it puts the share's
     * current password into the field so it can be edited and resubmitted through changePassword.
     */
    private void requestUrlShareProperty() {
        showProgress();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("shareno", shareNo);
        ShareApi.requestGetUrlShareProperty(this, params, new ApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                showErrorDialog(ServerType.NDRIVE, errorCode, message);
            }

            @Override
            public void onSuccess(Object o) {
                hideProgress();
                if (ApiResultUtils.isSuccess(ServerType.NDRIVE, o, UrlShareProperty.class)) {
                    UrlShareProperty urlShareProperty = (UrlShareProperty) o;
                    shortUrl = urlShareProperty.getShortUrl();
                    expireDate = urlShareProperty.getExpireDate();
                    // setText fires the TextWatcher, so the clear button shows whenever the loaded
                    // password is non-empty. The cursor is then moved to the end of the text.
                    passwordEdit.setText(urlShareProperty.getPassword());
                    passwordEdit.setSelection(passwordEdit.length());
                    // Moving focus off the field fires its focus listener, which deactivates the
                    // complete button until the user edits again.
                    passwordEdit.clearFocus();
                    passwordCompleteButton.requestFocus();
                    if (StringUtils.isNotEmpty(shortUrl)) {
                        showShortUrl(shortUrl);
                    }
                } else {
                    showErrorDialog(ServerType.NDRIVE, o);
                }
            }
        }, true);
    }

    /**
     * Order matters: the layout must exist before views are bound, views before readIntent writes
     * to them, and restoreState runs last so saved values override intent extras after recreation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_url_activity);
        initViews();
        readIntent();
        initActionBar();
        restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a screen visit on every resume, including the return from a share app.
        EventLogger.site(SCREEN_TYPE);
    }

    /**
     * Decides what to show once the base work is done. A known shortUrl is redrawn without any
     * request. A folder shows the password form and either loads its existing share or waits for
     * input with focus in the field. A file either fetches its existing link or creates one. For
     * example, a file with isUrlShared false goes straight to requestCreateLink.
     */
    @Override
    public void onBaseWorkDone() {
        hideProgress();
        // Taken after recreation with a restored URL. The URL is redisplayed without a network
        // call and without copying it to the clipboard again.
        if (StringUtils.isNotEmpty(shortUrl)) {
            deleteUrlView.setVisibility(View.VISIBLE);
            urlCopyDescription.setVisibility(View.VISIBLE);
            urlDescription.setText(shortUrl);
            urlExpireDate.setText(getString(R.string.send_url_expire_date, expireDate));
            urlExpireDate.setVisibility(View.VISIBLE);
        } else {
            if (isFolder) {
                passwordLayout.setVisibility(View.VISIBLE);
                if (isUrlShared) {
                    urlInfoLayout.setVisibility(View.VISIBLE);
                    appsLayout.setVisibility(View.VISIBLE);
                    requestUrlShareProperty();
                } else {
                    urlInfoLayout.setVisibility(View.GONE);
                    appsLayout.setVisibility(View.GONE);
                    passwordEdit.requestFocus();
                    passwordEdit.requestFocusFromTouch();
                }
            } else {
                passwordLayout.setVisibility(View.GONE);
                if (isUrlShared) {
                    requestShortUrl();
                } else {
                    requestCreateLink();
                }
            }
        }
    }

    /**
     * If the base work fails, only the cannot-use-service dialog is shown and no share request is
     * made.
     */
    @Override
    public void onBaseWorkFailed() {
        showDialog(DialogType.CantUseService);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys match the intent extra names, so restoreState reads the same names readIntent
        // does. The URL and expiry date are stored under the filelink keys.
        outState.putBoolean("is_folder", isFolder);
        outState.putBoolean("is_url_shared", isUrlShared);
        outState.putString("path", path);
        outState.putLong("resource_no", resourceNo);
        outState.putLong("share_no", shareNo);
        outState.putString("owner_id", ownerId);
        outState.putLong("owner_idx", ownerIdx);
        outState.putInt("owner_idc", ownerIdc);
        outState.putString("filelink_url", shortUrl);
        outState.putString("filelink_expire_date", expireDate);
    }

    /**
     * Does nothing on a first launch, when the bundle is null. The containsKey checks keep intent
     * values for any key that is absent, but a null saved with putString still counts as present
     * and restores null.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        isFolder = savedInstanceState.getBoolean("is_folder", false);
        isUrlShared = savedInstanceState.getBoolean("is_url_shared", false);
        if (savedInstanceState.containsKey("path")) {
            path = savedInstanceState.getString("path");
        }
        if (savedInstanceState.containsKey("resource_no")) {
            resourceNo = savedInstanceState.getLong("resource_no");
        }
        if (savedInstanceState.containsKey("share_no")) {
            shareNo = savedInstanceState.getLong("share_no");
        }
        if (savedInstanceState.containsKey("owner_id")) {
            ownerId = savedInstanceState.getString("owner_id");
        }
        if (savedInstanceState.containsKey("owner_idx")) {
            ownerIdx = savedInstanceState.getLong("owner_idx", 0);
        }
        if (savedInstanceState.containsKey("owner_idc")) {
            ownerIdc = savedInstanceState.getInt("owner_idc", 0);
        }
        if (savedInstanceState.containsKey("filelink_url")) {
            shortUrl = savedInstanceState.getString("filelink_url");
        }
        if (savedInstanceState.containsKey("filelink_expire_date")) {
            expireDate = savedInstanceState.getString("filelink_expire_date");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // restoreState already ran in onCreate with this same bundle, so this pass writes the same
        // values again.
        restoreState(savedInstanceState);
    }

    /**
     * The delete button routes by isFolder: folders clear the URL share, files remove their link.
     * Every share button sends the getShareMessage text to its app. Each view has one id, so at
     * most one branch across both if-chains runs per click.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.delete_url) {
            if (isFolder) {
                clearSharing();
            } else {
                requestDeleteLink();
            }
        } else if (id == R.id.url_password_clear_button) {
            // Empties the field; the TextWatcher then hides the clear button.
            passwordEdit.setText(null);
        } else if (id == R.id.url_password_complete) {
            submitPassword();
        } else if (view.getId() == R.id.sms_app) {
            ShareAppSender.sendUrlToMessageApp(this, getShareMessage());
        } else if (id == R.id.mail_app) {
            ShareAppSender.sendUrlToMailApp(this, getShareMessage());
        } else if (view.getId() == R.id.line_app) {
            ShareAppSender.sendUrlToLineApp(this, getShareMessage());
        } else if (view.getId() == R.id.other_app) {
            ShareAppSender.sendUrlToOtherApp(this, getShareMessage());
        }

        if (view.getId() == R.id.band_app) {
            ShareAppSender.sendUrlToBandApp(this, getShareMessage());
        } else if (view.getId() == R.id.kakao_app) {
            ShareAppSender.sendUrlToKakaoApp(this, getShareMessage());
        }
    }

    /**
     * The success callback checks the result code and shows the "changed" toast only for a
     * successful result; any other result shows an error dialog.
     */
    private void changePassword(final String password) {
        showProgress();
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // Uses the current shareNo, from the intent or from requestShareUrl. The URL and expiry
        // date are not reloaded.
        params.put("shareno", shareNo);
        params.put("newPasswd", password);
        ShareApi.requestChangePassword(this, params, new ApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
                // Cancelling closes the screen, as the other requests do.
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                showErrorDialog(ServerType.NDRIVE, errorCode, message);
            }

            @Override
            public void onSuccess(Object o) {
                hideProgress();
                if (ApiResultUtils.isSuccess(ServerType.NDRIVE, o, Object.class)) {
                    showShortToast(getString(R.string.dialog_message_folder_url_password_changed));
                } else {
                    showErrorDialog(ServerType.NDRIVE, o);
                }
            }
        }, true);
    }

    /**
     * On the free-user limit dialog, only the upgrade button opens the upgrade page; its other
     * buttons do nothing more here. UnknownError closes the screen, and every other dialog goes to
     * the base handling.
     */
    @Override
    public void onDialogClick(DialogType dialogType, int resId) {
        switch (dialogType) {
            case ShareFolderLimitForFreeUser:
                if (resId == R.string.dialog_button_upgrade) {
                    FileSizeUtils.openUpgradeSpaceUrl(this);
                }
                break;
            case UnknownError:
                finish();
                break;
            default:
                super.onDialogClick(dialogType, resId);
                break;
        }
    }

    /**
     * Dismissing an UnknownError dialog also closes the screen, the same as clicking it. Other
     * dialogs go to the base handling.
     */
    @Override
    public void onDialogCancel(DialogType dialogType) {
        switch (dialogType) {
            case UnknownError:
                finish();
                break;
            default:
                super.onDialogCancel(dialogType);
                break;
        }
    }
}
