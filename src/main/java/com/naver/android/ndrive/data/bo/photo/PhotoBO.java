/*
 * Builds signed POST requests for the photo service. They fetch the total image count, the full
 * uploaded-image list and per-day image counts, delete images, clear albums the user added or
 * another user added, and download an image. Each method puts the NPhoto headers on a new worker
 * and passes the plain URL through MACManager.getEncryptUrl. It then registers an XML processor
 * for its result model and the listener, executes the worker if an activity is given, and returns
 * it. Unlike the first album requests, none of these merge in the default params, and the two
 * count methods without a params argument send headers only.
 */
package com.naver.android.ndrive.data.bo.photo;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.photo.ClearShareAlbum;
import com.naver.android.ndrive.data.model.photo.ImageDownload;
import com.naver.android.ndrive.data.model.photo.MyPhotoResult;
import com.naver.android.ndrive.data.model.photo.MyPhotoTotalCount;
import com.naver.android.ndrive.data.model.photo.PhotoDaysCountResult;
import com.naver.android.ndrive.data.model.photo.PhotoDeleteImageResult;
import com.naver.api.security.client.MACManager;

import java.util.HashMap;

public class PhotoBO {
    /**
     * Log tag used when building an encrypted URL fails.
     */
    private static final String TAG = PhotoBO.class.getSimpleName();

    /**
     * 사진 전체 개수 조회
     *
     * @param baseActivity
     * @param listener
     * @return
     */
    public static HttpWorker requestGetTotalImageCount(BaseActivity baseActivity, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        // No params of any kind are set on this request, neither the caller's nor the defaults.
        // Only the NPhoto headers and the POST method go with it.
        worker.setMethod(HttpWorker.HttpMethods.POST);

        // If URL encryption throws, the exception is logged and the method goes on without setting
        // a URL. The worker is still executed when an activity exists, and returned.
        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/image_getTotalImageCount.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        // Here the processor is set before the listener, the opposite of the clear-album methods.
        // In both orders, both are in place before executeWorker runs.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(MyPhotoTotalCount.class));
        worker.addListener(listener);

        // A null activity means the worker is built and returned but not executed.
        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;
    }

    /**
     * 나의 사진 리스트 조회
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestGetAllUploadImageList(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        // The caller's map is sent as it is, with no default params added.
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            // This path is under /mobileapps/, while every other request in this class uses
            // /ndrivemobileapps/.
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/mobileapps/nphoto/image_getAllUploadImageList.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }
        
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(MyPhotoResult.class));
        worker.addListener(listener);

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 날짜별 사진 개수 조회
     */
    public static HttpWorker requestDateTreeNavigationAllDays(BaseActivity baseActivity, HttpListener listener) {
        // Like the total count, this request carries no params at all. The per-day counts come
        // back in PhotoDaysCountResult.
        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/dateTreeNavigation_getAllDays.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(PhotoDaysCountResult.class));
        worker.addListener(listener);

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 사진 삭제
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestDeleteImage(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        // Deletion sends only the caller's map under the NPhoto headers. A null map is passed to
        // setParams unchecked.
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/delete_deleteImage.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }
        
        // PhotoDeleteImageResult is also the model used by AlbumBO.requestDeleteAlbum.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(PhotoDeleteImageResult.class));
        worker.addListener(listener);

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 내가 추가한 앨범 삭제
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestClearSharingAlbum(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            // This request clears an album the user added. The method below clears one another
            // user added, through a separate URL under shareUserReq.
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/share_clearSharingAlbum.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(ClearShareAlbum.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 다른 사용자가 추가한 앨범 삭제
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestClearSharedAlbum(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/shareUserReq_clearSharedAlbum.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(listener);
        // Clearing an album the user added and clearing one another user added use different URLs,
        // but both parse into ClearShareAlbum.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(ClearShareAlbum.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }

    /**
     * 이미지 다운로드
     *
     * @param baseActivity
     * @param params
     * @param listener
     * @return
     */
    public static HttpWorker requestImageDownload(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/image_imageDownload.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        // The download response goes through the same XML processor as the other requests, here
        // into ImageDownload.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(ImageDownload.class));
        worker.addListener(listener);

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;

    }
}
