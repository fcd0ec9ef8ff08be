/*
 * Measures how long a screen takes to finish loading its data and reports each measurement as an
 * HTTP GET beacon. Callers set the current page, then bracket each fetch with will/did calls keyed
 * by an int or a URL hash; a map tracks outstanding keys, and when it empties the end time is
 * stamped and a beacon is scheduled after a quiet period. The beacon turns elapsed time, page and
 * previous page into query parameters and queues them. The queue is sent one entry at a time
 * through a background task that removes the head when it finishes. Timers run through a Handler
 * bound to the thread that first calls getInstance.
 */
package com.naver.android.stats.splog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.naver.android.base.utils.NaverUtils;
import com.naver.android.stats.lcs.LCSPrefs;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SPLogManager {
	private static final boolean DEBUG = false;
    private static final String LOG_TAG = "SPLogManager";
	public static final String HOST_ALPHA = "alpha-sp.logs.example";
	public static final String HOST_REAL = "sp.logs.example";
	
	
	private static final String SP_LOG_VERSION = "t1";					// SP Log 버전
    /**
     * Each later completion cancels the pending addBeacon and posts it again, so the quiet period
     * restarts from the latest completion.
     */
    private static final int LOADED_PAGE_TIMEOUT    = 500;				// 로드이벤트가 끝난 뒤 500ms 동안 새 로드가 없으면 페이지 로드 완료로 본다
    /**
     * If no tracking call stops the timer within this time after setCurPage, startTimeoutHandler
     * discards the page and nothing is reported.
     */
    private static final int START_PAGE_TIMEOUT 	= 2000;				// load event가 페이지로드 전에 하나도 호출되지 않은 상태에서 2초 동안은 무시한다
    
	private volatile static SPLogManager instance = null;
	
	private String mHost;
	private String mPageUrl;
	private String mUserAgent = null;		// app user agent
	private String mCookie = null;			// 쿠키 정보의 경우 NNB 정보만 있으면 된다.
	
	private long mTimeStampStart = 0;		// 페이지 시작 시간 (시작시 현재 시간, ms단위)
	private long mTimeStampEnd = 0;			// 페이지 끝난시간
	private String mPrevPage = null;
	private String mCurPage = null;
	private SPLogTask mLogTask = null;
    /**
     * Queued query strings; index 0 is the one being sent and is removed only in onPostExecute.
     */
    private final ArrayList<String> mSPLogs = new ArrayList<String>();
    
    private boolean mSPLogDisabled = true;	// SP Log 리포트 유무(true이면 로그에 리포트 안보낸다, init 호출시 false);
    
    /**
     * Maps a load key to its outstanding count; add only ever inserts 1, so adding the same key
     * twice keeps one entry that a single did call clears.
     */
    private final HashMap<Integer, Integer> mPageData = new HashMap<Integer, Integer>();
    private static final int PAGE_DATA_MAX_COUNT = 50;
    
    private final Handler mHandler = new Handler();;
	private final Runnable addBeacon = new Runnable() {
        public void run() {
            requestStats();
        }
    };
    private final Runnable sendBeacon = new Runnable() {
        public void run() {
            logBeacon();
        }
    };
    private final Runnable startTimeoutHandler = new Runnable() {
    	public void run() {
    		if (mStartTimer) {
    			mStartTimer = false;
    			clearPageData();
    		}
    	}
    };
    
    /**
     * True from startStartupTimer until the timeout fires or the first tracking call reaches
     * checkPageStarted.
     */
    private boolean mStartTimer; // 스타트 타임 동작여부 

    private SPLogManager() {

	}

	/**
	 * The Handler field is built in the constructor, so the thread that first calls this must have
	 * a Looper.
	 */
	public static SPLogManager getInstance() {
        if(instance == null) {
        	instance = new SPLogManager();
    	}
        return instance;
    }
	
	/**
	 * Until this runs, mSPLogDisabled stays true, setCurPage returns early, isPageStarted stays
	 * false and every will/did call does nothing.
	 */
	public void init(Context context, String host, String pageUrl, String appName) {
		mHost = host;
		mPageUrl = pageUrl;
		setUserAgent(NaverUtils.getNAppsUserAgent(context, appName));
        setBCookie(LCSPrefs.getInstance(context).getBCookie());
        mSPLogDisabled = false;
	}
	
	public void setSPLogDisabled(boolean disabled) {
		mSPLogDisabled = disabled;
	}
    
    public void setUserAgent(String userAgent) {
    	mUserAgent = userAgent;
    }
    
    /**
     * Example: "abc" becomes "NNB=abc;", while a value already containing "NNB=" is kept whole;
     * null throws.
     */
    public void setBCookie(String bcookie) {
    	checkNotNull(bcookie);
    	if (bcookie.contains("NNB=")) {
    		mCookie = new String(bcookie);
    	} else {
    		mCookie = new StringBuilder("NNB=").append(bcookie).append(";").toString();
    	}
    }

	
	/**
	 * The simple class name is later prefixed with mPageUrl and sent as the referrer r.
	 */
	public void setPrevPage(Class<?> prevPage) {
		if (mSPLogDisabled) {
			return;
		}
		checkNotNull(prevPage);
		mPrevPage = prevPage.getSimpleName();
	}
	
	
	public void setCurPage(Class<?> curPage) {
		if (mSPLogDisabled) {
			return;
		}
		checkNotNull(curPage);
		// A page restarts when none is running, when no tracking call has arrived yet, or when a
		// different class arrives; the same page after loading began keeps its start time.
		if (!isPageStarted() || mStartTimer || !mCurPage.equals(curPage.getSimpleName())) {
			clearPageData();
			mTimeStampStart = Calendar.getInstance().getTime().getTime();
			mCurPage = curPage.getSimpleName();
			startStartupTimer();
		}
	}
	
	/**
	 * Dropping all keys here lets a following didLoadData find the map empty and stamp the end.
	 */
	public void willLoadData() {
		if (checkPageStarted()) {
			mPageData.clear();
		}
	}
	
	public void didLoadData() {
		if (checkPageStarted()) {
			didLoadPageData();
		}
	}
	
	/**
	 * The int overloads ignore 0; the String overloads key by hashCode, so URLs with equal hashes
	 * share one entry.
	 */
	public void willLoadDataWith (int hash){
		if (hash == 0) return;
		if (checkPageStarted()) {
			addLoadingDataWithKey(hash);
		}
	}
	
	public void willLoadDataWith(String url) {
		checkNotNull(url);
		if (checkPageStarted()) {
			int key = url.hashCode();
			addLoadingDataWithKey(key);
		}
	}
	
	public void didLoadDataWith(int hash) {
		if (hash == 0) return;
		if (checkPageStarted()) {
			removeLoadingDataWithKey(hash);
		}
	}
	
	public void didLoadDataWith(String url) {
		checkNotNull(url);
		if (checkPageStarted()) {
			int key = url.hashCode();
			removeLoadingDataWithKey(key);
		}
	}
	
	/**
	 * Cancelling removes the key without calling didLoadPageData, so cancelling the last
	 * outstanding load stamps no end time.
	 */
	public void willCancelDataWith(int key) {
		if (key == 0) return;
		if (checkPageStarted()) {
			cancelLoadingDataWithKey(key);
		}
	}
	
	public void willCancelDataWith(String url) {
		checkNotNull(url);
		if (checkPageStarted()) {
			int key = url.hashCode();
			cancelLoadingDataWithKey(key);
		}
	}
	
	public void willCancelAllData() {
		if (checkPageStarted()) {
			mPageData.clear();
		}
	}
	
	private void addLoadingDataWithKey (int hash) {
		// The map is cleared once it holds more than 50 keys, i.e. on the add that would make a
		// 52nd.
		if (mPageData.size() > PAGE_DATA_MAX_COUNT)  {
			mPageData.clear();
		}
		Integer aKey = new Integer (hash);
		Integer aValue = null;
		if (mPageData.size() > 0) {
			aValue = mPageData.get(aKey);
		}
		if (aValue == null) {
			int newCount = 1;
			aValue = new Integer (newCount);
			mPageData.put(aKey, aValue);
		}
	}
	private void removeLoadingDataWithKey (int hash) {
		Integer aKey = new Integer (hash);
		Integer aValue = mPageData.get(aKey);
		if (aValue != null) {
			int value = aValue.intValue();
			// Counts above 1 are decremented; at 1 the key is removed and didLoadPageData acts
			// only if the map is now empty.
			if (value > 1) {
				int newCount = value - 1;
				aValue = new Integer (newCount);
				mPageData.put(aKey, aValue);
			}
			else {
				mPageData.remove(aKey);
				didLoadPageData();
			}
		}
	}
	
	private void cancelLoadingDataWithKey (int hash) {
		Integer aKey = new Integer (hash);
		Integer aValue = mPageData.get(aKey);
		if (aValue != null) {
			mPageData.remove(aKey);
		}
	}
	
	public void checkNotNull(Object obj) {
		if (obj == null) {
			throw new NullPointerException();
		}
	}
	
	/**
	 * Besides the test, the first tracking call cancels the start timeout, so the page survives
	 * past 2000 ms.
	 */
	private boolean checkPageStarted() {
		boolean isStarted = false;
		
		if (!isPageStarted()) {
		} else {
			stopStartTimer();
			isStarted = true;
		}
		return isStarted;
	}
	
	
	private String getURLStringWithParams(String params) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(mHost).append("/sp?v=").append(SP_LOG_VERSION).append("&").append(params);
		return sb.toString();
	}

	private void requestWithParams(String params) {
		String url = getURLStringWithParams(params);
		checkNotNull(mUserAgent);
		// A non-null mLogTask marks a request in flight; logBeacon checks it so only one request
		// runs at a time.
		mLogTask = new SPLogTask();
		mLogTask.execute(url);
	}
	
	private void logBeacon() {
		if (mLogTask == null && mSPLogs.size() > 0) {
			String params = mSPLogs.get(0);
			requestWithParams(params);
		}
	}
	private void requestStats() {
		// Needs a finished measurement; start 1000 and end 2200 give t=1200.
		if (mTimeStampStart > 0 && mTimeStampEnd > 0 && mCurPage != null) {
			String strParams = null;
			int timeUsed = (int)(mTimeStampEnd - mTimeStampStart);
			String absUrl = mCurPage;
			if (absUrl != null) {
				absUrl = getURLStringForPage(absUrl);
			}
			// A null page encodes to an empty string, so with no previous page the beacon carries
			// an empty r.
			absUrl = getEncodedUrl(absUrl);
			String absUrlRefer = mPrevPage;
			if (absUrlRefer != null) {
				absUrlRefer = getURLStringForPage(absUrlRefer);
			}
			absUrlRefer = getEncodedUrl(absUrlRefer);
			strParams = getStringForParams(timeUsed, absUrl, absUrlRefer);
			mSPLogs.add(strParams);
			logBeacon();
			// Resetting after queuing means a later addBeacon finds start 0 and does nothing until
			// a new page starts.
			clearPageData();
		}
	}
	private String getEncodedUrl(String url) {
		String encodedUrl = "";
		if (url == null) {
			encodedUrl = "";
		} else {
			try {
				encodedUrl = URLEncoder.encode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return encodedUrl;
	}
	private String getURLStringForPage(String name) {
		// The page name is appended directly, with no separator added.
		return mPageUrl + name;
	}

	private String getStringForParams(int t, String u, String r) {
		StringBuilder sb = new StringBuilder();
		sb.append("t=").append(t).append("&u=").append(u).append("&r=").append(r);
		return sb.toString();
	}
	
	
	private void didLoadPageData () {
		/* 페이지 로딩 시작 후 일정시간500ms(LOADED_PAGE_TIMEOUT) 새로운 가져오기가 없으면 페이지 로딩 완료로 보고
    		호출될 때마다 체크돼고(중복 방지를 위해서 timer이용)... 이때 끝타임이찍힌다 */
		if (mPageData.size() == 0 && isPageStarted()) {
			// Each time the map empties, the end stamp moves forward and the pending beacon is
			// rescheduled.
			mTimeStampEnd = Calendar.getInstance().getTime().getTime();
			mHandler.removeCallbacks(addBeacon);
			mHandler.postDelayed(addBeacon, LOADED_PAGE_TIMEOUT);
		}
	}
    
	private boolean isPageStarted() {
    	boolean ret = false;
    	if (mTimeStampStart > 0 && mCurPage != null) {
    		ret = true;
    	}
    	return ret;
    }
	/**
	 * mPrevPage is left as it is; only the current measurement and its timer are reset.
	 */
	private void clearPageData () {
		stopStartTimer();
		mCurPage = null;
		mTimeStampStart = 0;
		mTimeStampEnd = 0;
		mPageData.clear();
    }
    
	private void startStartupTimer () {
		// Removing any pending timeout before posting keeps at most one scheduled.
		stopStartTimer();
		mStartTimer = true;
		mHandler.postDelayed(startTimeoutHandler, START_PAGE_TIMEOUT);
	}
	
	private void stopStartTimer () {
		if(mStartTimer) {
			mStartTimer = false;
			mHandler.removeCallbacks(startTimeoutHandler);
		}
	}
	
	/**
	 * doInBackground runs off the main thread; onPostExecute runs on the main thread, where the
	 * queue is updated.
	 */
	private class SPLogTask extends AsyncTask<String, Integer, Long> {
		private static final int CONNECTION_TIMEOUT = 4000;
	    private static final int SOCKET_TIMEOUT = 4000;
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(String... urls) {
	        // 1 means success and -1 failure, but onPostExecute ignores it, so a failed beacon is
	        // dropped, not retried.
	        long ret = 1;
	        DefaultHttpClient httpClient = null;
	        
	        try {
	        	String url = urls[0];
	
		        HttpParams httpParameters = new BasicHttpParams();
		        HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT);
		        HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);
		        
		        httpClient = new DefaultHttpClient(httpParameters);
		
		        
		        HttpRequestBase httpGet = null;
		        httpGet = new HttpGet(url);
		        httpGet.setHeader("User-Agent", mUserAgent);
		        if (mCookie != null) {
		        	httpGet.setHeader("Cookie", mCookie);
		        }
		        
		        HttpResponse response = httpClient.execute(httpGet);
		        int responseCode = response.getStatusLine().getStatusCode();
		        // Both 200 and 500 count as success; any other status is logged and marks failure.
		        if (responseCode != HttpStatus.SC_OK && responseCode != HttpStatus.SC_INTERNAL_SERVER_ERROR) {
	                Log.e(LOG_TAG, String.format("http error : %d", responseCode));
	                ret = -1;
		        }
	        } catch (ClientProtocolException exc) {
	            Log.e(LOG_TAG, "ClientProtocolException: " + exc.getMessage());
	            ret = -1;
	        } catch (IOException e) {
	            Log.e(LOG_TAG, "IOException: " + e.getMessage());
	            ret = -1;
	        } finally {
	            if (httpClient != null) {
	                // Each request builds its own client, so its connections are shut down here
	                // whether it succeeded or threw.
	                httpClient.getConnectionManager().shutdown();
	            }
	        }
			return ret;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Long result) {
			// Clearing mLogTask first lets logBeacon start the next entry, which is posted through
			// the Handler after the head is removed.
			mLogTask = null;
			if (mSPLogs.size() > 0) {
				mSPLogs.remove(0);
				if (mSPLogs.size() > 0) {
					mHandler.postDelayed(sendBeacon, 0);
				}
			}
		}
	}
}
