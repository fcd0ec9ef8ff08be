/*
 * Pages through a user's photos from a social provider using GalleryPickerApi, REQUEST_COUNT items
 * per request, and turns each response into SnsItem lists for a LoaderCallback. startLoading sends
 * the provider, the count and the cursor from the last response on an IO thread, and the result
 * comes back on the main thread. handleResult or handleError then calls stopLoading before passing
 * on items or a status code. nextCursor and endReached carry state between calls: once the end is
 * reached startLoading does nothing until reset clears them. The activity is held weakly, and the
 * start and stop notices are skipped when it is gone or finishing.
 */
package com.navercorp.smarteditor.gallerypicker.sns;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.navercorp.android.smarteditor.commons.logging.SELog;
import com.navercorp.android.smarteditor.network.apis.GalleryPickerApi;
import com.navercorp.android.smarteditor.network.model.SocialPhotosResult;
import com.navercorp.smarteditor.gallerypicker.model.SnsItem;
import com.navercorp.smarteditor.gallerypicker.model.SnsThumbnail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import retrofit2.HttpException;

public class SnsImageListLoader {

    private static final String KEY_PROVIDER = "provider";
	private static final String KEY_COUNT = "count";
    private static final String KEY_NEXT = "next";

	/**
	 * Page size sent as the count, and the threshold below which a response counts as the last
	 * page.
	 */
	public static final int REQUEST_COUNT = 30;

	/**
	 * Weak so that a pending request does not keep a closed activity in memory.
	 */
	@NonNull private final WeakReference<GalleryPickerSnsActivity> snsActivityRef;
    @NonNull private final String providerName;
	@NonNull private final LoaderCallback callback;
    @NonNull private GalleryPickerApi galleryPickerApi;

    private Disposable disposable;
	/**
	 * Empty means the first page, in which case no next parameter is sent.
	 */
	private String nextCursor = "";
	private boolean endReached = false;

	public SnsImageListLoader(@NonNull GalleryPickerSnsActivity activity, @NonNull String providerName, @NonNull String apiVersion, @NonNull LoaderCallback callback) {
        this(activity, providerName, callback, new GalleryPickerApi(apiVersion));
    }

    public SnsImageListLoader(@NonNull GalleryPickerSnsActivity activity, @NonNull String providerName, @NonNull LoaderCallback callback, @NonNull GalleryPickerApi galleryPickerApi) {
        this.snsActivityRef = new WeakReference<>(activity);
		this.providerName = providerName;
		this.callback = callback;
		this.galleryPickerApi = galleryPickerApi;
	}

	/**
	 * Flattens the response so that each attached media of each photo becomes one SnsItem; a post
	 * with three media yields three items and a post with none yields nothing. Each item gets a
	 * thumbnail list that may be empty but is never null.
	 */
	private ArrayList<SnsItem> toSnsItems(ArrayList<SocialPhotosResult.Message.UserPhoto> photos) {

		ArrayList<SnsItem> snsItemList = new ArrayList<>();

		if (photos == null || photos.isEmpty()) {
			return snsItemList;
		}

		for (SocialPhotosResult.Message.UserPhoto photo : photos) {
			ArrayList<SocialPhotosResult.Message.UserPhoto.Photo.AttachedMedia> medias = photo.getPhoto().getAttachedMedias();

			if (medias != null && !medias.isEmpty()) {

				for (SocialPhotosResult.Message.UserPhoto.Photo.AttachedMedia media : medias) {
					String type = media.getType();
					String source = media.getSource();
					int width = media.getWidth();
					int height = media.getHeight();

					ArrayList<SocialPhotosResult.Message.UserPhoto.Photo.AttachedMedia.Thumbnail> thumbnails = media.getThumbnails();
					ArrayList<SnsThumbnail> snsThumbnailList = new ArrayList<>();

					if (thumbnails != null && !thumbnails.isEmpty()) {
						for (SocialPhotosResult.Message.UserPhoto.Photo.AttachedMedia.Thumbnail thumbnail : thumbnails) {
							snsThumbnailList.add(new SnsThumbnail(thumbnail.getSource(), thumbnail.getWidth(), thumbnail.getHeight()));
						}
					}

					snsItemList.add(new SnsItem(type, source, width, height, snsThumbnailList));
				}
			}
		}

		return snsItemList;
	}

	private boolean isActivityFinished() {
		final GalleryPickerSnsActivity activity = snsActivityRef.get();

		return activity == null || activity.isFinishing();
	}

	private void handleResult(SocialPhotosResult socialPhotosResult) throws Exception {
		// Stopping first lets the loading indicator end before items or an error are delivered.
		stopLoading();

		int statusCode = socialPhotosResult.getCode();
		// Only a body code of 200 counts as success; any other code goes to onError unchanged, and
		// the cursor and end flag stay as they were, so the same page is requested on the next
		// call.
		if (statusCode == 200) {
			callback.onLoadFinished(toSnsItems(socialPhotosResult.getMessage().getPhotos()));

			nextCursor = socialPhotosResult.getMessage().getNextCursor();

			// The end is reached on a short page or a missing cursor: 12 results is below 30 and
			// ends paging, while 30 results with a non-empty cursor continues.
			endReached = socialPhotosResult.getMessage().getSearchedData() < REQUEST_COUNT || StringUtils.isEmpty(nextCursor);
		} else {
			callback.onError(statusCode);
		}
	}

	/**
	 * An HTTP failure reports its status code and any other error, such as a network failure,
	 * reports -1; the error is logged after the callback.
	 */
	private void handleError(Throwable e) throws Exception {
		stopLoading();

		if(e instanceof HttpException) {
			HttpException httpException = (HttpException) e;
			callback.onError(httpException.code());
		} else {
			callback.onError(-1);
		}

		SELog.INSTANCE.e("SnsImageListLoader", e, true);
	}


	/**
	 * Disposing the in-flight request keeps a late response from adding items to a fresh list;
	 * that request's stopLoading then never runs.
	 */
	protected void reset() {
		endReached = false;
		nextCursor = "";
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}
	
    protected void startLoading() {
		if(endReached || isActivityFinished()) {
			return;
		}

		callback.onStartLoading();

		Map<String, String> params = new HashMap<>();
		params.put(KEY_PROVIDER, providerName);
		params.put(KEY_COUNT, String.valueOf(REQUEST_COUNT));

		if (!StringUtils.isEmpty(nextCursor)) {
			params.put(KEY_NEXT, nextCursor);
		}

		// Only the latest subscription is kept, so reset can dispose only the last request.
		disposable = galleryPickerApi.getSocialPhotos(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						(result) -> handleResult(result),
						(error) -> handleError(error));
    }

    /**
     * When the activity is gone or finishing, the callback is not called.
     */
    protected void stopLoading() {
		if(isActivityFinished()) {
			return;
		}

		callback.onStopLoading();
    }

    public interface LoaderCallback {
		void onLoadFinished(ArrayList<SnsItem> itemList);
    	void onStartLoading();
    	void onStopLoading();
    	void onError(int statusCode);
    }
}
