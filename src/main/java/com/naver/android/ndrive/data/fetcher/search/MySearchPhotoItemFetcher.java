/*
 * Fetches a user's photo search results in two stages: a count request, then a page of up to 100
 * images starting at the requested index. Both requests use the search parameters held in
 * memParam, and fetchCount starts fetchList itself only after a successful response with a
 * positive total. Failed responses report an error through notifyFetchError and clear the fetch
 * history, while a cancel only clears it. The accessors read fields of the stored MyPhoto and fall
 * back to the base class when no item sits at the index.
 */
package com.naver.android.ndrive.data.fetcher.search;

import android.content.Context;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.bo.search.SearchBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.data.model.photo.PhotoError;
import com.naver.android.ndrive.data.model.search.PhotoImageListResult;
import com.naver.android.ndrive.data.model.search.PhotoSearchCount;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.ThumbnailUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MySearchPhotoItemFetcher extends BaseItemFetcher<MyPhoto> {

	private static final String TAG = MySearchPhotoItemFetcher.class.getSimpleName();

	/**
	 * Search parameters shared by the count and list requests; fetchList copies them rather than
	 * appending to this list.
	 */
	private ArrayList<NameValuePair> memParam;

	public MySearchPhotoItemFetcher(ArrayList<NameValuePair> param) {
		memParam = param;
	}

	/**
	 * Replaces the reference only, so the new parameters apply from the next request onward.
	 */
	public void setParams(ArrayList<NameValuePair> params) {
		memParam = params;
	}

	/**
	 * 이미지 검색 결과 count.
	 */
	@Override
	protected void fetchCount(final BaseActivity activity, final int startnum) {

		SearchBO.requestSearchCount(activity, memParam, new HttpListener() {
			@Override
			public void onSuccess(Object response) {
				if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, PhotoSearchCount.class)) {
					PhotoSearchCount photoCount = (PhotoSearchCount) response;
					int tCount = photoCount.getTotalCount();

					// The count is set even when zero, so listeners hear of an empty result; only a
					// positive total fetches the list.
					setItemCount(tCount);
					if (tCount > 0) {
						fetch(activity, startnum);
					}
				} else {
					// An unsuccessful count response reports the server's own code and message,
					// and no list fetch follows.
					notifyFetchError(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
					clearFetchHistory();

				}
			}

			@Override
			public void onError(int statusCode, InputStream responseBody) {
				notifyFetchError(statusCode, null);
				clearFetchHistory();
			}

			@Override
			public void onCancel() {
				clearFetchHistory();
			}
		});

	}

	/**
	 * 이미지 검색 결과 사진 목록.
	 */
	@Override
	protected void fetchList(final BaseActivity activity, final int startnum) {

		// param과 startIndex & displayCount를 적용
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		// Copying keeps repeated page fetches from piling extra startIndex and displayCount pairs
		// into memParam.
		param.addAll(memParam);
		param.add(new BasicNameValuePair("startIndex", "" + startnum));
		// The page size is fixed at 100, so startnum 200 sends startIndex=200 with
		// displayCount=100.
		param.add(new BasicNameValuePair("displayCount", "100"));
		SearchBO.requestSearchImageList(activity, param, new HttpListener() {
			@Override
			public void onSuccess(Object response) {
				// A null response becomes error code -1, without clearing the fetch history.
				PhotoImageListResult o = (PhotoImageListResult) response;
				if (o == null) {
					notifyFetchError(-1, null);
				} else {
					PhotoError error = o.getError();
					// A non-zero error code is reported as a fetch error.
					if (error == null || error.getErrorCode() == 0) {

						// A null image list still completes the fetch, with no items added.
						ArrayList<MyPhoto> list = o.getImageList();
						if (list != null) {
							// 이미지 목록 저장
							addFetchedItems(startnum, list);
						}

						notifyFetchComplete(activity);
					} else {
						notifyFetchError(error.getErrorCode(), error.getErrorMessage());
						clearFetchHistory();
					}
				}
			}

			@Override
			public void onError(int statusCode, InputStream responseBody) {
				notifyFetchError(statusCode, null);
				clearFetchHistory();
			}

			@Override
			public void onCancel() {
				clearFetchHistory();
			}
		});

	}

	@Override
	protected void addPhotoItem(int index, MyPhoto item) {
		// Every item is stored at its index with no filtering.
		photoItems.put(index, item);
	}

	@Override
	public String getHref(int index) {
		MyPhoto item = getItem(index);
		return item == null ? super.getHref(index) : item.getHref();
	}

	@Override
	public long getResourceNo(int index) {
		MyPhoto item = getItem(index);
		if (item == null)
			return super.getResourceNo(index);
		else {
			// A fileId such as "12345:abc" yields 12345 from the part before the colon; a
			// non-numeric prefix yields 0, and a fileId without a colon is parsed whole.
			if (StringUtils.isNotEmpty(item.getFileId())) {
				String resourceno = StringUtils.substringBefore(item.getFileId(), ":");
				return NumberUtils.toLong(resourceno);
			} else {
				// Without a fileId, the image id serves as the resource number.
				return item.getImageId();
			}
		}
	}

	@Override
	public String getThumbnailUrl(Context context, int index) {
		MyPhoto item = getItem(index);
		// Requests a "f400_400" thumbnail built from the image id and file size, or null when no
		// item exists.
		return item == null ? null : ThumbnailUtils.getThumbnailUrl(context, item.getImageId(), "f400_400", null, item.getFileSize());
	}

	@Override
	public String getOwnerIdx(int index) {
		MyPhoto item = getItem(index);
		// The owner is the part after the colon, so "12345:abc" gives "abc"; a fileId with no
		// colon gives an empty string.
		return item == null ? super.getOwnerIdx(index) : (StringUtils.isNotEmpty(item.getFileId()) ? StringUtils.substringAfter(item.getFileId(), ":") : super.getOwnerIdx(index));
	}

	@Override
	protected String getProtect(int index) {
		MyPhoto item = getItem(index);
		return item == null ? super.getProtect(index) : item.getProtectYN();
	}

	@Override
	protected String getFileLink(int index) {
		MyPhoto item = getItem(index);
		return item == null ?  super.getFileLink(index) : item.getFileLink();
	}
}
