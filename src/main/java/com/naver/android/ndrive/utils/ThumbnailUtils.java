/*
 * Builds thumbnail image URLs as strings, either on a thumbnail domain keyed by the resource
 * number or on download endpoints resolved through UrlConstants. The getThumbnailUrl overloads
 * choose a builder from two facts: whether a share token is present, and whether
 * NDriveConfig.isNaver() is true. Each builder assembles a base URL and an ordered list of query
 * pairs, then hands both to buildUriWithParams. The NDrive builders read the current user's id and
 * index from UserPreferences on every call, so those values must be stored before URLs are built.
 * Shared variants add owner and share parameters, and two of them fall back to the unshared URL
 * for the caller's own files.
 */
package com.naver.android.ndrive.utils;

import android.content.Context;
import android.net.Uri;

import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.prefs.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ThumbnailUtils {

    /**
     * A non-empty token under the Naver config yields the share thumbnail URL; a non-empty token
     * under any other config throws IllegalArgumentException, because this overload has no owner
     * or share values to build an NDrive share URL. Without a token, the Naver config uses type
     * and size, while NDrive ignores type and uses only resourceNo and size.
     */
    public static String getThumbnailUrl(Context context, long resourceNo, String type, String token, long size) {

        // Naver 썸네일
        if(StringUtils.isNotEmpty(token)) {

            if(NDriveConfig.isNaver()) {
                return getPhotoShareThumbnailUri(type, resourceNo, token, size);
            }
            else {
                throw new IllegalArgumentException("Use next method getThumbnailUrl(Context context, Object resourceNo, String type, String token, String ownerId, long ownerIdx, long ownerIdcNum, long shareNo).");
            }

        }

        // Naver 썸네일
        else if (NDriveConfig.isNaver()) {
            return getPhotoThumbnailUri(type, resourceNo, size);
        }

        // NDrive 썸네일
        else {
            
            return getNdriveThumbnailUri(context, resourceNo, size);
            
        }
    }

    /**
     * Same branching as the shorter overload, except that a token under a non-Naver config goes to
     * the shared NDrive builder instead of throwing. On that path the token only selects the
     * branch and is not sent in the URL.
     */
    public static String getThumbnailUrl(Context context, long resourceNo, String type, String token, String ownerId, long ownerIdx, long ownerIdcNum, long shareNo, long size) {

        if(StringUtils.isNotEmpty(token)) {

            if(NDriveConfig.isNaver()) {
                return getPhotoShareThumbnailUri(type, resourceNo, token, size);
            }
            else {
                return getNdriveThumbnailUri(context, ownerId, ownerIdx, ownerIdcNum, shareNo, resourceNo, size);
            }

        }

        // Naver 썸네일
        else if (NDriveConfig.isNaver()) {
            return getPhotoThumbnailUri(type, resourceNo, size);
        }

        // NDrive 썸네일
        else {
            return getNdriveThumbnailUri(context, resourceNo, size);
        }
    }


    // Naver
    public static String getPhotoThumbnailUri(String type, Object resourceNo, long size) {
        // resourceNo is an Object, so its string form becomes the path segment; for example
        // resourceNo 123 gives the thumbnail domain followed by "/123".
        String functionURI = UrlConstants.getThumbnailDomain() + "/" + resourceNo;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("size", Long.toString(size)));

        // Pairs are appended in list order, so the query reads type first, then size, for example
        // "?type=...&size=200".
        return buildUriWithParams(functionURI, params).toString();
    }

    // Share (Naver)
    public static String getPhotoShareThumbnailUri(String type, Object resourceNo, String token, long size) {
        String functionURI = UrlConstants.getThumbnailDomain() + "/" + resourceNo;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("type", type));
        // The share token goes out as "t", between type and size.
        params.add(new BasicNameValuePair("t", token));
        params.add(new BasicNameValuePair("size", Long.toString(size)));

        return buildUriWithParams(functionURI, params).toString();
    }

    // NDrive
    public static String getNdriveThumbnailUri(Context context, long resourceNo, long size) {
        // Relative path of the stored thumbnail; for example resourceNo 42 gives
        // ".thumbnail/42_thumbnail.jpg". It is sent, with a leading slash, as the orgresource
        // query value rather than as part of the URL path.
        String functionURI = ".thumbnail/" + resourceNo + "_thumbnail.jpg";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // auth is always sent as "0"; the user is identified by the svctype, userid and useridx
        // values that follow.
        params.add(new BasicNameValuePair("auth", "0"));
        params.add(new BasicNameValuePair("svctype", NDriveConstants.getServiceType(context)));
        params.add(new BasicNameValuePair("userid", UserPreferences.getInstance(context).getUserId()));
        params.add(new BasicNameValuePair("useridx", Long.toString(UserPreferences.getInstance(context).getUserIdx())));
        params.add(new BasicNameValuePair("orgresource", "/" + functionURI));
        params.add(new BasicNameValuePair("size", Long.toString(size)));
        // Uri.Builder percent-encodes every value, so the slashes in orgresource are escaped
        // inside the query.
        return buildUriWithParams(UrlConstants.getUrl("/DoDownload.ndrive"), params).toString();
    }

    public static String getNdriveBigThumbnailUri(Context context, long resourceNo, long size) {
        // Identical to getNdriveThumbnailUri except for the file name suffix "_thumbnail01.jpg".
        String functionURI = ".thumbnail/" + resourceNo + "_thumbnail01.jpg";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("auth", "0"));
        params.add(new BasicNameValuePair("svctype", NDriveConstants.getServiceType(context)));
        params.add(new BasicNameValuePair("userid", UserPreferences.getInstance(context).getUserId()));
        params.add(new BasicNameValuePair("useridx", Long.toString(UserPreferences.getInstance(context).getUserIdx())));
        params.add(new BasicNameValuePair("orgresource", "/" + functionURI));
        params.add(new BasicNameValuePair("size", Long.toString(size)));
        return buildUriWithParams(UrlConstants.getUrl("/DoDownload.ndrive"), params).toString();
    }

    // NDrive Shared
    public static String getNdriveThumbnailUri(Context context, String ownerId, long ownerIdx, long ownerIdcNum, long shareNo, long resourceNo,
            long size) {
        String functionURI = ".thumbnail/" + resourceNo + "_thumbnail.jpg";
        // ownerIdx 0, or an owner equal to the current user, means the file is the caller's own,
        // so the unshared download URL is used.
        if (ownerIdx == 0 || ownerIdx == UserPreferences.getInstance(context).getUserIdx()) {
            return getNdriveThumbnailUri(context, resourceNo, size);
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("auth", "0"));
        params.add(new BasicNameValuePair("svctype", NDriveConstants.getServiceType(context)));
        params.add(new BasicNameValuePair("userid", UserPreferences.getInstance(context).getUserId()));
        params.add(new BasicNameValuePair("useridx", Long.toString(UserPreferences.getInstance(context).getUserIdx())));
        // ownerId goes through String.valueOf, so a null ownerId is sent as the text "null".
        params.add(new BasicNameValuePair("ownerid", String.valueOf(ownerId)));
        params.add(new BasicNameValuePair("owneridx", String.valueOf(ownerIdx)));
        params.add(new BasicNameValuePair("owneridcnum", String.valueOf(ownerIdcNum)));
        params.add(new BasicNameValuePair("shareno", String.valueOf(shareNo)));
        // The share endpoint takes the thumbnail path as subpath, where the unshared endpoint uses
        // orgresource.
        params.add(new BasicNameValuePair("subpath", "/" + functionURI));
        params.add(new BasicNameValuePair("size", Long.toString(size)));
        // Both the caller's identity and the owner's identity are sent, followed by the share
        // number, so the request names whose share is being read.
        return buildUriWithParams(UrlConstants.getUrl("/Share/GetFileDown.ndrive"), params).toString();
    }

    /**
     * Builds the share download URL for the "_thumbnail01.jpg" file with the same parameter set
     * and order as the shared getNdriveThumbnailUri; this variant has no owner check and always
     * targets the share endpoint.
     */
    public static String getNdriveBigThumbnailUri(Context context, String ownerId, long ownerIdx, long ownerIdcNum, long shareNo, long resourceNo,
            long size) {
        String functionURI = ".thumbnail/" + resourceNo + "_thumbnail01.jpg";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("auth", "0"));
        params.add(new BasicNameValuePair("svctype", NDriveConstants.getServiceType(context)));
        params.add(new BasicNameValuePair("userid", UserPreferences.getInstance(context).getUserId()));
        params.add(new BasicNameValuePair("useridx", Long.toString(UserPreferences.getInstance(context).getUserIdx())));
        params.add(new BasicNameValuePair("ownerid", String.valueOf(ownerId)));
        params.add(new BasicNameValuePair("owneridx", String.valueOf(ownerIdx)));
        params.add(new BasicNameValuePair("owneridcnum", String.valueOf(ownerIdcNum)));
        params.add(new BasicNameValuePair("shareno", String.valueOf(shareNo)));
        params.add(new BasicNameValuePair("subpath", "/" + functionURI));
        params.add(new BasicNameValuePair("size", Long.toString(size)));
        return buildUriWithParams(UrlConstants.getUrl("/Share/GetFileDown.ndrive"), params).toString();
    }

    // NDrive Document용 Thumbnail 확장자 차이 (jpg -> png)
    public static String getNdriveThumbnailUriForDoc(Context context, long resourceNo, long size) {
        // Documents keep their thumbnail as "_thumbnail.png", so resourceNo 42 gives
        // ".thumbnail/42_thumbnail.png".
        String functionURI = ".thumbnail/" + resourceNo + "_thumbnail.png";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("auth", "0"));
        params.add(new BasicNameValuePair("svctype", NDriveConstants.getServiceType(context)));
        params.add(new BasicNameValuePair("userid", UserPreferences.getInstance(context).getUserId()));
        params.add(new BasicNameValuePair("useridx", Long.toString(UserPreferences.getInstance(context).getUserIdx())));
        params.add(new BasicNameValuePair("orgresource", "/" + functionURI));
        params.add(new BasicNameValuePair("size", Long.toString(size)));
        return buildUriWithParams(UrlConstants.getUrl("/DoDownload.ndrive"), params).toString();
    }

    public static String getNdriveThumbnailUriForDoc(Context context, String ownerId, long ownerIdx, long ownerIdcNum, long shareNo, long resourceNo, long size) {
        String functionURI = ".thumbnail/" + resourceNo + "_thumbnail.png";
        // Same owner test as the shared jpg builder: owner index 0 or the current user's index
        // falls back to the unshared png URL.
        if (ownerIdx == 0 || ownerIdx == UserPreferences.getInstance(context).getUserIdx()) {
            return getNdriveThumbnailUriForDoc(context, resourceNo, size);
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("auth", "0"));
        params.add(new BasicNameValuePair("svctype", NDriveConstants.getServiceType(context)));
        params.add(new BasicNameValuePair("userid", UserPreferences.getInstance(context).getUserId()));
        params.add(new BasicNameValuePair("useridx", Long.toString(UserPreferences.getInstance(context).getUserIdx())));
        params.add(new BasicNameValuePair("ownerid", String.valueOf(ownerId)));
        params.add(new BasicNameValuePair("owneridx", String.valueOf(ownerIdx)));
        params.add(new BasicNameValuePair("owneridcnum", String.valueOf(ownerIdcNum)));
        params.add(new BasicNameValuePair("shareno", String.valueOf(shareNo)));
        params.add(new BasicNameValuePair("subpath", "/" + functionURI));
        params.add(new BasicNameValuePair("size", Long.toString(size)));
        return buildUriWithParams(UrlConstants.getUrl("/Share/GetFileDown.ndrive"), params).toString();
    }

    /**
     * Parses url and appends the pairs to any query the URL already carries, in list order. Pairs
     * that are null or have a null name are skipped, and the rest are percent-encoded by
     * Uri.Builder.
     */
    public static Uri buildUriWithParams(String url, List<NameValuePair> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (NameValuePair param : params) {
            if(param != null && param.getName() != null)
                builder.appendQueryParameter(param.getName(), param.getValue());
        }
        return builder.build();
    }


}
