/*
 * Builds the parameters and headers that requests share and reads result codes and messages from
 * the several server response types. Responses are matched by instanceof against their base
 * classes; the ServerType overloads accept one class per server and return -1 or null when the
 * object doesn't match. isSuccess and checkSuccess first require a non-null instance of the given
 * class, then compare the code with zero: the first reports false, the second throws
 * ServerErrorException. isAuthFailed groups the codes treated as authentication failures.
 */
package com.naver.android.ndrive.constants.apis;

import android.content.Context;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.data.model.BaseCloudApiResult;
import com.naver.android.ndrive.data.model.BaseMAPIResponse;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.model.DriveApiResponse;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApiHelper {
    public static final String VALUE_CONTENT_TYPE = "application/x-www-form-urlencoded";

    public static final String VALUE_API_AGENT = "NDrive_PhotoAlbum 2.2";
    public static final String NAME_CONTENT_TYPE = "Content-Type";
    public static final String NAME_API_AGENT = "API-Agent";

    /**
     * The parameters that every request of the HttpWorker APIs carries: the service type and the
     * signed-in user, as the download URLs send them.
     */
    public static List<NameValuePair> getDefaultParams(Context context) {
        // A new list is built on each call, so callers can append their own parameters; the user
        // id and idx are read from UserPreferences at call time.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("svctype", NDriveConstants.getServiceType()));
        params.add(new BasicNameValuePair("userid", UserPreferences.getInstance(context).getUserId()));
        params.add(new BasicNameValuePair("useridx", String.valueOf(UserPreferences.getInstance(context).getUserIdx())));
        return params;
    }

    /**
     * The headers of the photo API requests: a form body and the photo album's agent.
     */
    public static HashMap<String, String> getNPhotoHeaders() {
        // A new map is built on each call, so adding headers to it leaves other requests
        // untouched.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(NAME_CONTENT_TYPE, VALUE_CONTENT_TYPE);
        headers.put(NAME_API_AGENT, VALUE_API_AGENT);
        return headers;
    }

    /**
     * Checks the MAPI, NDrive, NPhoto and cloud API bases in that order and the first match wins;
     * null or any other type gives -1, the same value as ApiResultCode.UNKNOWN.
     */
    public static int getResultCode(Object result) {
        if (result instanceof BaseMAPIResponse) {
            return ((BaseMAPIResponse) result).getResultCode();
        } else if (result instanceof BaseNDriveResult) {
            return ((BaseNDriveResult) result).getResultCode();
        } else if (result instanceof BaseNPhotoResult) {
            return ((BaseNPhotoResult) result).getResultCode();
        } else if (result instanceof BaseCloudApiResult) {
            return ((BaseCloudApiResult)result).getResultCode();
        } else {
            return -1;
        }
    }

    @Nullable
    public static String getResultMessage(Object result) {
        if (result instanceof BaseNDriveResult) {
            return ((BaseNDriveResult) result).getResultMessage();
        } else if (result instanceof BaseNPhotoResult) {
            return ((BaseNPhotoResult) result).getResultMessage();
        } else {
            return null;
        }
    }

    /**
     * A message comes back only when the object is of the class its server type names; MAPI, CMS,
     * API_SERVER and CLOUD_API types always give null, unlike the code lookup below.
     */
    public static String getResultMessage(ErrorDialogHelper.ServerType type, Object result) {
        if (result != null) {
            switch (type) {
            case NDRIVE:
                if (result instanceof BaseNDriveResult) {
                    return ((BaseNDriveResult) result).getResultMessage();
                }
                break;
            case NPHOTO:
                if (result instanceof BaseNPhotoResult) {
                    return ((BaseNPhotoResult) result).getResultMessage();
                }
                break;
            default:
                break;
            }
        }
        return null;
    }

    /**
     * Here the server type decides which class is accepted, so an NDrive result passed with NPHOTO
     * gives -1 even though the one-argument overload would read its code. CMS shares API_SERVER's
     * branch and reads the code through getCodeInt.
     */
    public static int getResultCode(ErrorDialogHelper.ServerType type, Object result) {
        if (result != null) {
            switch (type) {
                case NDRIVE:
                    if (result instanceof BaseNDriveResult) {
                        return ((BaseNDriveResult) result).getResultCode();
                    }
                    break;
                case NPHOTO:
                    if (result instanceof BaseNPhotoResult) {
                        return ((BaseNPhotoResult) result).getResultCode();
                    }
                    break;
                case MAPI:
                    if (result instanceof BaseMAPIResponse) {
                        return ((BaseMAPIResponse) result).getResultCode();
                    }
                    break;
                case CMS: // API SERVER 결과
                case API_SERVER:
                    if (result instanceof DriveApiResponse) {
                        return ((DriveApiResponse)result).getCodeInt();
                    }
                    break;
                case CLOUD_API:
                    if (result instanceof BaseCloudApiResult) {
                        return ((BaseCloudApiResult) result).getResultCode();
                    }
                    break;
                default:
                    break;
            }
        }
        return -1;
    }

    /**
     * clazz must be non-null, since isInstance is called on it. A mismatched class or a non-zero
     * code counts as failure, e.g. a BaseNDriveResult holding 2008 checked as NDRIVE gives false.
     */
    public static boolean isSuccess(ErrorDialogHelper.ServerType type, Object result, Class<?> clazz) {
        if (result == null) {
            return false;
        }
        if (!clazz.isInstance(result)) {
            return false;
        }

        int resultCode = getResultCode(type, result);

        return resultCode == 0;
    }

    /**
     * Throws instead of returning false; null or a wrongly typed result raises code -1 with an
     * empty message.
     */
    public static void checkSuccess(ErrorDialogHelper.ServerType type, Object result, Class<?> clazz) {
        if (result == null) {
            throw new ServerErrorException(-1, "");
        }
        if (!clazz.isInstance(result)) {
            throw new ServerErrorException(-1, "");
        }
        int resultCode = getResultCode(type, result);
        // The message comes from the one-argument overload, so it is null unless the result is an
        // NDrive or NPhoto result, even when the code is non-zero.
        String resultMessage = getResultMessage(result);
        if (resultCode != ApiResultCode.SUCCESS) {
            throw new ServerErrorException(resultCode, resultMessage);
        }
    }

    /**
     * 인증 실패에 해당하는 응답코드인지 확인한다.
     */
    public static boolean isAuthFailed(int resultCode) {
        // Matches NDrive's 2008, 2001 and 2002 plus the photo login code; any other code,
        // including 0 and -1, gives false.
        if (resultCode == NPhotoApiResultCode.PHOTO_USER_NOT_LOGGED_IN || resultCode == NDriveApiResultCode.AUTHENTICATION_ERROR
                || resultCode == NDriveApiResultCode.FILE_STORAGE_ERROR || resultCode == NDriveApiResultCode.INVALID_COOKIE) {
            return true;
        }
        return false;
    }
}
