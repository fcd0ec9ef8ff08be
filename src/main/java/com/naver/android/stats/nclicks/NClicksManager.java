/*
 * Reports a single click code to a click-counting host with a fire-and-forget HTTP GET on a
 * background AsyncTask. init() must receive a non-null context before request() does anything.
 * Each request sends the app URL as Referer and reuses the NNB cookie that LCSManager stored in
 * LCSPrefs, so clicks share that cookie once one exists. Non-200 responses and exceptions are only
 * logged, never retried or returned.
 */
package com.naver.android.stats.nclicks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.NaverUtils;
import com.naver.android.stats.lcs.LCSPrefs;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.util.Arrays;

public class NClicksManager {

	private static final String TAG = NClicksManager.class.getSimpleName();

	private static final int TIMEOUT = 5000;

	public static final String HOST_REAL = "cc.naver.com";
	public static final String HOST_ALPHA = "alpha-cc.naver.com";

	private static NClicksManager instance = null;

	private boolean isInitialized = false;
	private Context context;
	private String host;
	private String appUrl;
	private String appName;
	private String ncsCode;

	private NClicksManager() {
	}

	/**
	 * Same double-checked lazy creation as LCSManager: the inner test stops two threads from each
	 * creating an instance.
	 */
	public static NClicksManager getInstance() {
		if (instance == null) {
			synchronized (NClicksManager.class) {
				if (instance == null) instance = new NClicksManager();
			}
		}
		return instance;
	}

	/**
	 * Only drops the shared reference; the next getInstance() returns an instance that needs
	 * init() again.
	 */
	public static void destroy() {
		instance = null;
	}

	public void init(Context context, String host, String ncsCode, String appUrl, String appName) {
		if (context != null) {
			this.context = context;
			this.host = host;
			this.ncsCode = ncsCode;
			this.appUrl = appUrl;
			this.appName = appName;
			isInitialized = true;
		}
	}

	/**
	 * clickCode is captured by the task and sent in the a parameter; nothing is returned to the
	 * caller.
	 */
	public void request(final String clickCode) {
		if (isInitialized) {
			AsyncTask<Void, Void, Void> requestTask =
							new AsyncTask<Void, Void, Void>() {
								@Override
								protected Void doInBackground(Void... params) {
									if (isInitialized) {
										// create url
										final String nclicksUrl = getNClicksUrl(clickCode);

										// create request
										HttpGet request = new HttpGet(nclicksUrl);
										request.setHeader("User-Agent", NaverUtils.getUserAgent(context, appName));
										request.setHeader("Referer", appUrl);
										// LCSManager stores only the part before the first ';',
										// such as 'NNB=ABC', so it serves as the whole Cookie
										// header; with no stored value no Cookie header is set.
										final String bCookie = LCSPrefs.getInstance(context).getBCookie();
										if (StringUtils.isNotEmpty(bCookie)) {
												request.setHeader("Cookie", bCookie);
										}
										NLog.d(TAG, "request() %s", nclicksUrl);
										NLog.d(TAG, "request() %s", Arrays.toString(request.getAllHeaders()));

										HttpClient client = createClient();
										try {
											// execute and receive result
											HttpResponse response = client.execute(request);

											// log failure
											StatusLine statusLine = response.getStatusLine();
											if (statusLine != null && statusLine.getStatusCode() != 200) {
												NLog.w(TAG, "request(%s) FAILED. (%s)", clickCode, statusLine.getStatusCode());
											}
										} catch (Exception e) {
											NLog.w(TAG, e, "request()");
										} finally {
											client.getConnectionManager().shutdown();
										}
									}
									return null;
								}
							};
			requestTask.execute();
		}
	}

	/**
	 * Plain HTTP, unlike the LCS URL. With ncsCode X and clickCode btn the path is /cc and the
	 * query is ncs=X&a=btn&m=0&u=about:blank, each value percent-encoded by the builder.
	 */
	protected String getNClicksUrl(String clickCode) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		builder.authority(host);
		builder.appendPath("cc");
		// 발급된 cmCode(ncs_code)
		builder.appendQueryParameter("ncs", ncsCode);
		// 위치 값(클릭 코드)
		builder.appendQueryParameter("a", clickCode);
		// 통합 앱 구분값
		builder.appendQueryParameter("m", "0");
		// referer 값(g frame 사용은 해당 안됨)
		builder.appendQueryParameter("u", "about:blank");
		return builder.build().toString();
	}

	/**
	 * http client with params - timeout
	 */
	private HttpClient createClient() {
		// Same five-second connect and read timeouts as LCSManager; each request creates its own
		// client and shuts it down afterwards.
		HttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		return client;
	}
}
