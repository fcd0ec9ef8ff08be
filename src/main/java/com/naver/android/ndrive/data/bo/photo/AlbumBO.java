/*
 * Builds signed POST requests for the photo-album service. They list the user's albums and their
 * images, read an album's sharing settings, exclude images and delete an album. They also count,
 * list and accept albums shared by other users. Each method creates a worker with the NPhoto
 * headers, fills in params and builds the URL through MACManager.getEncryptUrl. It then attaches
 * the listener and an XML processor for the matching result model, executes the worker when an
 * activity is given, and returns it. The first three methods put the default params beneath the
 * caller's; the other five send only the caller's map.
 */
package com.naver.android.ndrive.data.bo.photo;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.PhotoAlbumImageResult;
import com.naver.android.ndrive.data.model.photo.PhotoAlbumResult;
import com.naver.android.ndrive.data.model.photo.PhotoAlbumShareCount;
import com.naver.android.ndrive.data.model.photo.PhotoAlbumShareMemberResult;
import com.naver.android.ndrive.data.model.photo.PhotoDeleteImageResult;
import com.naver.android.ndrive.data.model.photo.PhotoExcludeImageResult;
import com.naver.api.security.client.MACManager;

import java.util.HashMap;

public class AlbumBO {
    /**
     * Log tag used when building an encrypted URL fails.
     */
    private static final String TAG = AlbumBO.class.getSimpleName();

    /**
     * 나의 앨범 - 목록 조회 API
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestMyAlbumList(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        // These two puts write into the caller's own map, so the caller still sees sort and order
        // afterwards, and any values it passed for those keys are replaced. For example, a map
        // holding order "A" is sent with order "D". A null map throws NullPointerException here,
        // before any worker is made.
        params.put("sort", "C");
        params.put("order", "D");

        // The NPhoto headers are set on every worker in this class, whichever params are sent.
        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        worker.addParams(params);
        // Every request in this class is sent as POST. The .ndrive requests in the music and video
        // builders never set a method and keep the worker's default.
        worker.setMethod(HttpWorker.HttpMethods.POST);

        //url
        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/myAlbum_getMyAlbumList.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(PhotoAlbumResult.class));

        // A null activity leaves the configured worker unexecuted; it is still returned to the
        // caller.
        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 나의 앨범 - 앨범 별, 사진 목록 조회
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestAlbumImageList(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        worker.addParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        //url
        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/myAlbum_getAlbumImageList.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(listener);
        // An album's image list is parsed into PhotoAlbumImageResult, not into the
        // PhotoAlbumResult used for album lists.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(PhotoAlbumImageResult.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 앨범 별 - 공유 관리하기 설정정보 조회
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestAlbumSharingProperty(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        worker.addParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        //url
        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/shareMangerInfo_getAlbumSharingProperty.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(listener);
        // Sharing settings come back as PhotoAlbumShareMemberResult, a model separate from both
        // list results.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(PhotoAlbumShareMemberResult.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * Exclude API
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestMyAlbumExcludeImage(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        // Only the caller's map is sent. Unlike the three methods above, no default params are
        // merged in, and a null map reaches setParams unchecked.
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/myAlbum_excludeImage.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(PhotoExcludeImageResult.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 앨범 별 - 삭제 요청
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestDeleteAlbum(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/delete_deleteAlbum.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(listener);
        // Deleting an album reuses PhotoDeleteImageResult, the same model PhotoBO uses for
        // deleting single images.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(PhotoDeleteImageResult.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 다른 사용자가 추가한 앨범과 내가 추가한 것 카운트
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestShareFromAlbumListCount(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            // This URL is the only one in the class under /mobileapps/ rather than
            // /ndrivemobileapps/.
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/mobileapps/nphoto/shareAlbum_getUpdatedAndWaitingAlbumCount.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(listener);
        // The count of shared albums is parsed into its own PhotoAlbumShareCount model, separate
        // from the list below.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(PhotoAlbumShareCount.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 다른 사용자가 추가한 앨범 목록
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestShareFromAlbumList(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/shareAlbum_getSharedAlbumList.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(listener);
        // Albums shared by other users are parsed into PhotoAlbumResult, the same model as the
        // user's own album list, so one listener type can read both.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(PhotoAlbumResult.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 사진첩 공유앨범 요청 수락
     */
    public static HttpWorker requestAcceptShareAlbum(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/shareUserReq_accept.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(listener);
        // BaseNPhotoResult is used here. This is the only method in the class that takes the base
        // result model instead of a specific one.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(BaseNPhotoResult.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;
    }
}
