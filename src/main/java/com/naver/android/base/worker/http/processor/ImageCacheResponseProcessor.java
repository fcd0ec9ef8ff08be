/*
 * Hands a response body to an ImageCache under its URL and returns 1, or returns 0 without reading
 * when no cache was given.
 */
package com.naver.android.base.worker.http.processor;

import com.naver.android.base.image.ImageCache;
import com.naver.android.base.log.NLog;

import java.io.InputStream;

public class ImageCacheResponseProcessor implements ResponseProcessor<Integer> {
	private static final String TAG = ImageCacheResponseProcessor.class.getSimpleName();
	private ImageCache cache;
	/**
	 * Set by cancel and passed to addFileToCache as its first argument.
	 */
	private Boolean isCanceled = false;
	private String imageUrl;
	
	public ImageCacheResponseProcessor(ImageCache cache, String url) {
		this.cache = cache;
		this.imageUrl = url;
	}
	
	@Override
	public Integer processResponse(InputStream response) throws Exception {
		if (cache == null) {
			return 0;
		}
		long lastTimeCache = System.currentTimeMillis();
		cache.addFileToCache(isCanceled, imageUrl, response);
		NLog.d(TAG, "Cache File Time == " + (System.currentTimeMillis() - lastTimeCache));
		// The result is 1 whatever the size of the body.
		return 1;
	}
	
	@Override
	public void cancel() {
		isCanceled = true;
	}
}
