/*
 * Uploads a locally edited office document back to the drive server for an external editor, then
 * returns updated file metadata to the calling activity. onAttach reads the file path and save
 * mode from the host intent and refuses paths inside the app's own data directory. It then either
 * launches SchemeUploadActivity for save-as or runs a background save driven by the
 * "additionalinfo" bundle. The background save chains asynchronous calls: version check,
 * check-upload, upload, a second version lookup, a property lookup, then
 * setAdditionalInfoAndFinish, each started from the previous success callback. A newer server
 * version or a name conflict diverts to a dialog offering overwrite or a new name, and failures
 * and cancels are reported through officeListener when it is set.
 */
package com.naver.android.ndrive.ui.scheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.listener.ProgressHttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.bo.FileActionBO;
import com.naver.android.ndrive.data.bo.scheme.VersionBO;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.Property;
import com.naver.android.ndrive.data.model.scheme.GetVersionList;
import com.naver.android.ndrive.data.model.scheme.UploadSchemeParams;
import com.naver.android.ndrive.data.model.transfer.CheckUpload;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.transfer.helper.TransferHelper;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.stats.ace.AceHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class SchemeOfficeSaveFragment extends SchemeOfficeBaseFragment {
    /**
     * Used as the log tag and as the first argument of every AceHelper.nClick call in the
     * overwrite dialog.
     */
    protected static final String TAG = SchemeOfficeSaveFragment.class.getSimpleName();

    /**
     * Sent as the "overwrite" request value: "T" replaces the existing server file, "F" uploads
     * under the name held in uploadFilename.
     */
    private static final String OVERWRITE_TRUE = "T";
    private static final String OVERWRITE_FALSE = "F";

    /**
     * 다른이름으로 저장 여부
     */
    private boolean isSaveAs;

    /**
     * 업로드 할 로컬 파일 절대 경로
     */
    private String localAbsolutePath;

    /**
     * 업로드 할 서버에서의 파일 이름
     */
    private String uploadFilename;

    /**
     * 서버에 최신버전으로 저장
     */
    private Bundle additionalInfo;

    /**
     * Version key read by the after-save version lookup; setAdditionalInfoAndFinish writes it back
     * as "versionkey". It stays 0 if that lookup returns result code 11.
     */
    private int versionKey;

    /**
     * Resource number from the final property lookup. It keeps its previous value (0 initially)
     * when the response has no PropStat.
     */
    private long resourceNo;

    public SchemeOfficeSaveFragment() {
    }

    /**
     * Takes no arguments because every input is read from the host activity's intent in onAttach.
     */
    public static SchemeOfficeSaveFragment newInstance() {
        SchemeOfficeSaveFragment fragment = new SchemeOfficeSaveFragment();
        return fragment;
    }

    /**
     * All work starts here, so the host intent must already carry "filepath", "issaveas" and, for
     * a normal save, "additionalinfo". The private-directory check runs before any branch, so a
     * rejected path never reaches the network.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        String issaveas = activity.getIntent().getStringExtra("issaveas");
        // BooleanUtils.toBoolean yields true for strings such as "true", "yes" or "on" in any
        // case; a missing extra (null) means a normal save.
        isSaveAs = BooleanUtils.toBoolean(issaveas);

        localAbsolutePath = activity.getIntent().getStringExtra("filepath");
        // The server-side name starts as the local file's name, e.g. "/sdcard/docs/report.docx"
        // gives "report.docx". It is replaced only when the user picks "save as" in the overwrite
        // dialog.
        uploadFilename = FilenameUtils.getName(localAbsolutePath);

        if (isInsidePrivateDataDir(activity, localAbsolutePath)) {
            if (officeListener != null) {
                officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
            }
            return;
        }

        // Save-as hands the whole upload to SchemeUploadActivity and continues in
        // onActivityResult. A normal save needs the stored server location in additionalInfo.
        if (isSaveAs) {
            startSchemeUploadActivity();
        } else {
            additionalInfo = activity.getIntent().getBundleExtra("additionalinfo");

            if (additionalInfo == null && officeListener != null) {
                // RESULT_CANCELED is 0, so the host receives result code 10000 when the
                // additional-info bundle is missing.
                officeListener.setResultAndFinish(Activity.RESULT_CANCELED + 10000, null);
            } else {
                showProgress(true);
                executeBackgroundSave();
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. Example: with dataDir "/data/data/pkg", "/data/data/pkg/files/a.docx" matches, while
     * "/data/data/pkgX/a.docx" does not because the separator is appended before startsWith.
     */
    private static boolean isInsidePrivateDataDir(Activity activity, String path) {
        if (path == null) {
            return false;
        }
        try {
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as inside the private directory, so
            // onAttach cancels instead of uploading it.
            return true;
        }
    }

    /**
     * Packs the local file into UploadSchemeParams and starts the upload screen. Its result comes
     * back to onActivityResult under request code 2000, which is the only code handled there.
     */
    private void startSchemeUploadActivity() {
        UploadSchemeParams params = new UploadSchemeParams();
        params.setAuthType("1");
        params.setFileInfos(SchemeUtils.makeFileinfosForActionSend(localAbsolutePath));

        Intent intent = new Intent(getActivity(), SchemeUploadActivity.class);
        intent.setAction("com.nhn.android.ndrive.ACTION_SCHEME_OFFICE");
        intent.putExtra("upload_scheme_params", params);
        startActivityForResult(intent, 2000);
    }

    /**
     * Without a network the dialog is shown first, and the pre-save version check starts only when
     * its click listener fires. With a network the check starts at once.
     */
    private void executeBackgroundSave() {
        boolean isNetworkAvailable = SettingsUtils.isNetworkAvailable(getActivity());
        if (isNetworkAvailable) {
            requestGetVersion(true);
        } else {
            SettingsUtils.showMobileNetworkDialog((BaseActivity) getActivity(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestGetVersion(true);
                }
            });
        }
    }

    /**
     * Runs before an upload (isBeforeSave true) to detect a newer server copy, and after an upload
     * (false) to learn the new version key. Both cases send the same parameters: one row starting
     * at index 0, addressed by share fields or by "href". Only the listener differs.
     */
    private void requestGetVersion(final boolean isBeforeSave) {
        if (additionalInfo == null) {
            return;
        }

        // Pre-save path: decides whether the upload may overwrite directly or must ask the user
        // first.
        HttpListener beforeSaveHttpListener = new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                if (ApiHelper.isSuccess(ServerType.NDRIVE, response, GetVersionList.class)) {
                    GetVersionList version = (GetVersionList)response;
                    NLog.d(TAG, "version.getVersionKey() == " + version.getVersionKey());

                    // Example: server key 5 against local key 4 asks the user. Keys 4 and 4, or a
                    // server key lower than the local one, go straight to an overwriting
                    // check-upload. Bundle.getInt gives 0 when "versionkey" is absent, so any
                    // positive server key then triggers the dialog.
                    if (version.getVersionKey() > additionalInfo.getInt("versionkey")) {
                        // 서버 버전키가 클 경우
                        showOverwriteConfirmDialog();
                    } else {
                        // 로컬 버전키가 클 경우
                        requestCheckUpload(OVERWRITE_TRUE);
                    }
                } else {
                    int code = ApiHelper.getResultCode(ServerType.NDRIVE, response);
                    switch (code) {
                        case 11:
                            // version list가 없는 파일인 경우 체크업로드부터 시작한다
                            requestCheckUpload(OVERWRITE_TRUE);
                            break;
                        default:
                            if (officeListener != null) {
                                officeListener.onErrorDialog(code);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(int statusCode, InputStream response) {
                if (officeListener != null) {
                    officeListener.onErrorDialog(statusCode);
                }
            }

            @Override
            public void onCancel() {
                if (officeListener != null) {
                    officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
                }
            }
        };

        // Post-save path: records the server's version key, then fetches the file properties.
        // Result code 11 skips the recording but still continues.
        HttpListener afterSaveHttpListener = new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                if (ApiHelper.isSuccess(ServerType.NDRIVE, response, GetVersionList.class)) {
                    GetVersionList version = (GetVersionList)response;
                    NLog.d(TAG, "version.getVersionKey() == " + version.getVersionKey());
                    versionKey = version.getVersionKey();
                    requestGetProperty();
                } else {
                    int code = ApiHelper.getResultCode(ServerType.NDRIVE, response);
                    switch (code) {
                        case 11:
                            requestGetProperty();
                            break;
                        default:
                            if (officeListener != null) {
                                officeListener.onErrorDialog(code);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(int statusCode, InputStream response) {
                if (officeListener != null) {
                    officeListener.onErrorDialog(statusCode);
                }
            }

            @Override
            public void onCancel() {
                if (officeListener != null) {
                    officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("startnum", 0);
        params.put("pagingrow", 1);
        // For shared files the version lookup is addressed by owner and share fields plus the full
        // "subpath"; personal files use "href" as "orgresource".
        if (isShare()) {
            params.put("ownerid", additionalInfo.getString("ownerid"));
            params.put("owneridx", additionalInfo.getLong("owneridx"));
            params.put("owneridcnum", additionalInfo.getLong("owneridcnum"));
            params.put("shareno", additionalInfo.getLong("shareno"));
            params.put("subpath", additionalInfo.getString("subpath"));
            if (isBeforeSave) {
                VersionBO.requestGetShareVersionList((BaseActivity) getActivity(), params, beforeSaveHttpListener);
            } else {
                VersionBO.requestGetShareVersionList((BaseActivity) getActivity(), params, afterSaveHttpListener);
            }
        } else {
            params.put("orgresource", additionalInfo.getString("href"));
            if (isBeforeSave) {
                VersionBO.requestGetVersionList((BaseActivity) getActivity(), params, beforeSaveHttpListener);
            } else {
                VersionBO.requestGetVersionList((BaseActivity) getActivity(), params, afterSaveHttpListener);
            }
        }
    }

    /**
     * Pre-flight check before the actual upload; on success it calls requestDoUpload with the same
     * overwrite flag. A local file deleted in the meantime cancels the whole save with
     * RESULT_CANCELED.
     */
    private void requestCheckUpload(final String overwrite) {
        final File file = new File(localAbsolutePath);
        if (!file.exists()) {
            if (officeListener != null) {
                officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
            }
            return;
        }

        HttpListener httpListener = new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                if (ApiHelper.isSuccess(ServerType.NDRIVE, response, CheckUpload.class)) {
                    requestDoUpload(overwrite);
                } else {
                    hideProgress();

                    int code = ApiHelper.getResultCode(ServerType.NDRIVE, response);
                    switch (code) {
                        // Result codes 9 and 7 are both treated as a conflict and reopen the
                        // overwrite dialog, letting the user retry with overwrite or a different
                        // name.
                        case 9: // 파일이름이 존재하는 경우
                        case 7: // 저장할 파일 이름이 256자가 넘는 경우
                            showOverwriteConfirmDialog();
                            break;
                        default:
                            if (officeListener != null) {
                                officeListener.onErrorDialog(code);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(int statusCode, InputStream response) {
                hideProgress();

                if (officeListener != null) {
                    officeListener.onErrorDialog(statusCode);
                }
            }

            @Override
            public void onCancel() {
                hideProgress();

                if (officeListener != null) {
                    officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uploadsize", file.length());
        // The file's modification time is sent in the server's date format; requestDoUpload sends
        // the same value.
        params.put("getlastmodified", DateConverter.getNDriveDateTime(file.lastModified()));
        params.put("overwrite", overwrite); //  T:덮어쓰기, F:업로드
        // The target keeps the original folder but takes the current uploadFilename. Example:
        // subpath "/team/doc/report.docx" with uploadFilename "report2.docx" gives
        // "/team/doc/report2.docx". The personal branch builds the same path with
        // FilenameUtils.concat on "href".
        if (isShare()) {
            String subpath = FilenameUtils.getFullPath(additionalInfo.getString("subpath"));
            params.put("ownerid", additionalInfo.getString("ownerid"));
            params.put("owneridx", additionalInfo.getLong("owneridx"));
            params.put("owneridcnum", additionalInfo.getLong("owneridcnum"));
            params.put("shareno", additionalInfo.getLong("shareno"));
            params.put("subpath", subpath + uploadFilename);

            FileActionBO.requestShareCheckUpload((BaseActivity) getActivity(), params, httpListener);
        } else {
            String serverPath = FilenameUtils.getFullPath(additionalInfo.getString("href"));
            String orgResource = FilenameUtils.concat(serverPath, uploadFilename);
            params.put("dstresource", orgResource);

            FileActionBO.requestCheckUpload((BaseActivity) getActivity(), params, httpListener);
        }
    }

    /**
     * Uploads the whole file in one non-resumable request ("resume" "F") with the user's
     * manual-upload options merged in. Success starts the after-save version lookup, and the
     * progress indicator stays up until the chain finishes.
     */
    private void requestDoUpload(final String overwrite) {
        ProgressHttpListener progressHttpListener = new ProgressHttpListener() {
            @Override
            public void onProgress(long total, long current, long percent) { }

            @Override
            public void onSuccess(Object response) {
                if (ApiHelper.isSuccess(ServerType.NDRIVE, response, BaseNDriveResult.class)) {
                    requestGetVersion(false);
                } else {
                    hideProgress();
                    int code = ApiHelper.getResultCode(ServerType.NDRIVE, response);
                    if (officeListener != null) {
                        officeListener.onErrorDialog(code);
                    }
                }
            }

            @Override
            public void onError(int statusCode, InputStream response) {
                hideProgress();
                if (officeListener != null) {
                    officeListener.onErrorDialog(statusCode);
                }
            }

            @Override
            public void onCancel() {
                hideProgress();
                if (officeListener != null) {
                    officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
                }
            }
        };

        File file = new File(localAbsolutePath);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("overwrite", overwrite); //  T:덮어쓰기, F:업로드
        params.put("getlastmodified", DateConverter.getNDriveDateTime(file.lastModified()));
        params.put("resume", "F");
        params.put("filesize", file.length());
        // putAll runs after the fixed entries, so any key returned by getManualUploadOptionParams
        // with the same name replaces them.
        params.putAll(TransferHelper.getManualUploadOptionParams(getActivity()));

        if (isShare()) {
            String subpath = FilenameUtils.getFullPath(additionalInfo.getString("subpath"));
            params.put("ownerid", additionalInfo.getString("ownerid"));
            params.put("owneridx", additionalInfo.getLong("owneridx"));
            params.put("owneridcnum", additionalInfo.getLong("owneridcnum"));
            params.put("shareno", additionalInfo.getLong("shareno"));
            params.put("subpath", subpath + uploadFilename);

            FileActionBO.requestShareDoUpload((BaseActivity) getActivity(), file, params, progressHttpListener);
        } else {
            String serverPath = FilenameUtils.getFullPath(additionalInfo.getString("href"));
            String orgResource = FilenameUtils.concat(serverPath, uploadFilename);
            params.put("dstresource", orgResource);

            FileActionBO.requestDoUpload((BaseActivity) getActivity(), file, params, progressHttpListener);
        }
    }

    /**
     * Last server call of the chain. It looks the file up under its possibly renamed name to get
     * its resource number, then finishes with RESULT_OK.
     */
    private void requestGetProperty() {
        HttpListener httpListener = new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                if (ApiHelper.isSuccess(ServerType.NDRIVE, response, Property.class)) {
                    Property property = (Property) response;
                    PropStat propStat = property.getPropStat();
                    // A response without PropStat still finishes successfully, with resourceNo
                    // unchanged.
                    if (propStat != null) {
                        resourceNo = propStat.getResourceNo();
                    }
                    setAdditionalInfoAndFinish();
                } else {
                    hideProgress();
                    int code = ApiHelper.getResultCode(ServerType.NDRIVE, response);
                    if (officeListener != null) {
                        officeListener.onErrorDialog(code);
                    }
                }
            }

            @Override
            public void onError(int statusCode, InputStream response) {
                hideProgress();
                if (officeListener != null) {
                    officeListener.onErrorDialog(statusCode);
                }
            }

            @Override
            public void onCancel() {
                hideProgress();
                if (officeListener != null) {
                    officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<String, Object>();
        if (isShare()) {
            String subpath = FilenameUtils.getFullPath(additionalInfo.getString("subpath"));
            params.put("ownerid", additionalInfo.getString("ownerid"));
            params.put("owneridx", additionalInfo.getLong("owneridx"));
            params.put("owneridcnum", additionalInfo.getLong("owneridcnum"));
            params.put("shareno", additionalInfo.getLong("shareno"));
            params.put("subpath", subpath + uploadFilename);

            FileActionBO.requestShareGetProperty((BaseActivity) getActivity(), params, httpListener);
        } else {
            String serverPath = FilenameUtils.getFullPath(additionalInfo.getString("href"));
            String orgResource = FilenameUtils.concat(serverPath, uploadFilename);
            params.put("orgresource", orgResource);

            FileActionBO.requestGetProperty((BaseActivity) getActivity(), params, httpListener);
        }
    }

    /**
     * A file counts as shared only when "shareno" is positive and its owner is not the signed-in
     * user. A file in one's own share folder is therefore handled as a personal file. This needs
     * additionalInfo to be non-null; a missing "ownerid" counts as not shared.
     */
    private boolean isShare() {
        UserPreferences preferences = UserPreferences.getInstance(getActivity());
        String userid = preferences.getUserId();
        String ownerid = additionalInfo.getString("ownerid");
        boolean isshare = (additionalInfo.getLong("shareno", 0) > 0) && ownerid != null && !ownerid.equals(userid);
        return isshare;
    }

    /**
     * Writes the new version key and resource number into the same bundle that holds the server
     * location, under the "versionkey" key that the pre-save check reads. It then returns the
     * bundle to the host as "additionalinfo" with RESULT_OK.
     */
    private void setAdditionalInfoAndFinish() {
        additionalInfo.putInt("versionkey", versionKey);
        additionalInfo.putLong("resourceno", resourceNo);
        NLog.d(TAG, "additionalInfo == " + additionalInfo);

        Intent intent = new Intent();
        intent.putExtra("additionalinfo", additionalInfo);
        hideProgress();
        if (officeListener != null) {
            officeListener.setResultAndFinish(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Offers three choices: overwrite the server file with the current name, upload under a name
     * typed by the user, or cancel. Cancel only logs a click and leaves the save unfinished. The
     * edit box starts with the base name, without its extension.
     */
    private void showOverwriteConfirmDialog() {
        String filename = FilenameUtils.getBaseName(localAbsolutePath);
        final String extension = FilenameUtils.getExtension(localAbsolutePath);

        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(filename);
        input.setSelection(filename.length());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_single_overwrite_confirm);
        builder.setView(input);
        builder.setMessage(R.string.dialog_message_single_overwrite_confirm_duplicated);
        builder.setPositiveButton(R.string.dialog_button_single_overwrite_confirm_possitive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AceHelper.nClick(TAG, "its", "overlay", null);
                requestCheckUpload(OVERWRITE_TRUE);
            }
        });

        builder.setNeutralButton(R.string.dialog_button_single_overwrite_confirm_neutral, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AceHelper.nClick(TAG, "its", "saveas", null);
                // The typed base name gets the original extension back, e.g. "report2" with
                // extension "docx" becomes "report2.docx". This name is then used for
                // check-upload, upload and the property lookup.
                uploadFilename = input.getText().toString() + "." + extension;
                requestCheckUpload(OVERWRITE_FALSE);
            }
        });

        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AceHelper.nClick(TAG, "its", "saveascancel", null);
            }
        });

        final AlertDialog dialog = builder.create();

        // disable 'another name' button
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                Button anotherButton = alertDialog.getButton(-3);
                anotherButton.setEnabled(false);
            }
        });

        // 해당 글자 수정 이벤트를 리스너한다.
        input.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Button buttonToEnable = dialog.getButton(-1);
                Button anotherButton = dialog.getButton(-3);
                if( StringUtils.equals(s.toString(), filename) ){
                    buttonToEnable.setEnabled(true);
                    anotherButton.setEnabled(false);
                } else{
                    buttonToEnable.setEnabled(false);
                    anotherButton.setEnabled(true);
                }

                if (StringUtils.isEmpty(s.toString())){
                    anotherButton.setEnabled(false);
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.show();
    }

    /**
     * Request code 2000 comes from startSchemeUploadActivity. RESULT_OK with data builds a fresh
     * additionalInfo from the result extras and goes straight to the after-save version lookup,
     * skipping check-upload and upload. Any other result code, or OK with no data, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2000:
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (officeListener != null) {
                        officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
                    }
                } else if (resultCode == Activity.RESULT_OK && data != null) {
                    additionalInfo = new Bundle();
                    additionalInfo.putString("ownerid", data.getStringExtra("ownerid"));
                    // The owner index fields arrive as strings. NumberUtils.toLong turns a missing
                    // or non-numeric value into 0 instead of throwing.
                    additionalInfo.putLong("owneridx", NumberUtils.toLong(data.getStringExtra("owneridx")));
                    additionalInfo.putLong("owneridcnum", NumberUtils.toLong(data.getStringExtra("owneridcnum")));
                    additionalInfo.putLong("shareno", data.getLongExtra("shareno", 0));
                    additionalInfo.putString("subpath", data.getStringExtra("subpath"));
                    additionalInfo.putString("href", data.getStringExtra("href"));

                    requestGetVersion(false);
                }
                break;
            // Any request code other than 2000 cancels the session.
            default:
                if (officeListener != null) {
                    officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
                }
                break;
        }
    }
}
