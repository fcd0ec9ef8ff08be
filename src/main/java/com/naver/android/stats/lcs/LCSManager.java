/*
 * Sends a visit ping over HTTPS whenever the app comes to the foreground, and reports how long the
 * previous visit lasted. init() must get a non-null context before request() does anything.
 * request() builds the URL from stored times and a hashed device id, sends it on an AsyncTask,
 * keeps the first NNB cookie returned, and restarts the visit clock. enterBackground() stamps the
 * end time that the next request reports, and extra cookies such as the login session ride on
 * every request.
 */
package com.naver.android.stats.lcs;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.NaverUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class LCSManager {

	private static final String TAG = LCSManager.class.getSimpleName();
	/**
	 * Used for both the connect and the socket read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 5000;
	public static final String HOST_REAL = "lcs.naver.com";
	public static final String HOST_ALPHA = "alpha-lcs.naver.com";

	private static LCSManager instance = null;

	/**
	 * Stays false until init() gets a non-null context; while false, request() and the
	 * time-stamping helpers do nothing.
	 */
	private boolean isInitialized = false;
	private Context context;
	private LCSPrefs prefs;
	/**
	 * Cookie name to value, joined after the NNB value on every request; only touched inside
	 * synchronized methods.
	 */
	private HashMap<String, String> extraCookies = new HashMap<String, String>();
	private String host;
	private String appUrl;
	private String appName;

	private LCSManager() {}

	/**
	 * The outer null test skips the lock once an instance exists; the inner test stops two racing
	 * threads from each creating one.
	 */
	public static LCSManager getInstance() {
		if (instance == null) {
			synchronized (LCSManager.class) {
				if (instance == null) instance = new LCSManager();
			}
		}
		return instance;
	}

	/**
	 * Only drops the shared reference; the next getInstance() returns a fresh instance that needs
	 * init() again.
	 */
	public static void destroy() {
		instance = null;
	}

	/**
	 * A null context leaves every earlier setting unchanged.
	 */
	public void init(Context ctxt, String lcsHost, String appUrl, String appName) {
		if (ctxt != null) {
			prefs = LCSPrefs.getInstance(ctxt);
			context = ctxt;
			host = lcsHost;
			this.appUrl = appUrl;
			this.appName = appName;
			isInitialized = true;
		}
	}

	public void request() {
		if (isInitialized) {
			AsyncTask<Void, Void, Void> requestTask = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					if (isInitialized) {
						// create url
						String lcsUrl = getLCSUrl();

						// create request
						HttpGet request = new HttpGet(lcsUrl);
						request.setHeader("User-Agent", NaverUtils.getNAppsUserAgent(context, appName));
						request.setHeader("Cookie", getCookie());
						NLog.d(TAG, "request() %s", lcsUrl);

						HttpClient client = createClient();
						try {
							// execute and receive result
							HttpResponse response = client.execute(request);

							// success
							StatusLine statusLine = response.getStatusLine();
							// NNB is taken only from a 200 response and only while none is stored,
							// so the first value received is kept.
							if (statusLine != null && statusLine.getStatusCode() == 200) {
								// keep the NNB cookie if none is stored yet
								String nnb = prefs.getBCookie();
								if (StringUtils.isEmpty(nnb)) {
									nnb = getNNB(response.getHeaders("Set-Cookie"));
									if (StringUtils.isNotEmpty(nnb)) {
										prefs.putBCookie(nnb);
									}
								}
							}

							// the moment the request api is called == "user enter application"
							saveStartTime();
							// Runs for any status code but is skipped if execute throws; clearing
							// the end time stops the duration just sent from being reported again
							// unless enterBackground() stamps a new end.
							resetEndTime();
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
	 * Make URI for LCS!
	 */
	private String getLCSUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.authority(host);
		builder.appendPath("m");	// mobile
		builder.appendQueryParameter("u", appUrl);

		long duration = getDuration();
		// Zero means no complete start and end pair, so du is left out.
		if (duration > 0) {
			builder.appendQueryParameter("du", Long.toString(duration));
		}
		String ni = getUniqueDeviceId(context);
		if (StringUtils.isNotEmpty(ni)) {
			builder.appendQueryParameter("ni", ni);
		}
		return builder.build().toString() + "&EOU";
	}

	/**
	 * Whole seconds between the stored stamps, truncated: start 10000 ms and end 75500 ms give 65.
	 * A zero stamp, or an end before the start, gives 0.
	 */
	private long getDuration() {
		long duration = 0;
		long startTime = prefs.getStartTime();
		long endTime = prefs.getEndTime();
		if (startTime != 0 && endTime != 0 && startTime <= endTime) {
			duration = (endTime - startTime) / 1000; // to second
		}
		return duration;
	}

	/**
	 * Prefers the telephony device id, falls back to the secure Android id minus two listed
	 * values, and returns the MD5 hash as lowercase hex, or null if no id is found.
	 * BigInteger.toString drops leading zeros, so the hex can be under 32 characters.
	 */
	private String getUniqueDeviceId(Context context) {
		// imei
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (deviceId == null) {
			// secure id
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// ignore known invalid ids
			if ("000000000000000".equals(deviceId) ||
					"9774d56d682e549c".equals(deviceId)) {
				deviceId = null;
			}
		}

		if (deviceId != null) {
			// md5
			try {
				MessageDigest m = MessageDigest.getInstance("MD5");
				m.update(deviceId.getBytes(), 0, deviceId.length());

				BigInteger i = new BigInteger(1, m.digest());
				deviceId = i.toString(16);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return deviceId;
	}

	/**
	 * get session key and extra perversive cookie
	 */
	private synchronized String getCookie() {
		// A stored 'NNB=ABC; path=/' plus extra NID_SES=xyz gives 'NNB=ABC;NID_SES=xyz'; with no
		// NNB the extras start without a leading ';', and with nothing the value is empty.
		StringBuilder builder = new StringBuilder();
		String nnb = prefs.getBCookie();
		if (StringUtils.isNotEmpty(nnb)) {
			builder.append(StringUtils.substringBefore(nnb, ";"));
		}
		if (extraCookies != null && extraCookies.size() > 0) {
			Set<String> keys = extraCookies.keySet();
			for (String key : keys) {
				if (builder.length() > 0) {
					builder.append(";");
				}
				builder.append(key);
				builder.append("=");
				builder.append(extraCookies.get(key));
			}
		}
		return builder.toString();
	}

	/**
	 * get perversive cookie value among response header
	 */
	private String getNNB(Header[] headers) {
		// The first Set-Cookie value starting with 'NNB=' is kept up to its first ';'; no match
		// returns null.
		String nnb = null;
		if (headers != null && headers.length > 0) {
			for (int i=0, len=headers.length; i<len; i++) {
				Header header = headers[i];
				String cookie = header.getValue();
				if (StringUtils.indexOf(cookie, "NNB=") == 0) {
					nnb = StringUtils.substringBefore(cookie, ";");
					break;
				}
			}
		}
		return nnb;
	}

	/**
	 * http client with params - timeout
	 */
	private HttpClient createClient() {
		HttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		return client;
	}

	/**
	 * save user enter application time
	 */
	private void saveStartTime() {
		if (isInitialized && prefs != null) {
			prefs.putStartTime(System.currentTimeMillis());
		}
	}

	/**
	 * save user exit application time
	 */
	private void saveEndTime() {
		if (isInitialized && prefs != null) {
			prefs.putEndTime(System.currentTimeMillis());
		}
	}

	/**
	 * reset end time
	 */
	private void resetEndTime() {
		if (isInitialized && prefs != null) {
			// Zero is the value getDuration() reads as no end yet.
			prefs.putEndTime(0);
		}
	}

	public void enterForeground() {
		request();
	}
	
	public void enterBackground() {
		saveEndTime();
	}
	
	/**
	 * add(overwrite) extra cookie
	 */
	public synchronized void addExtraCookie(String key, String value) {
		// An empty key is ignored; an empty value removes the key, and an existing key is
		// overwritten.
		if (StringUtils.isEmpty(key)) return;
		if (StringUtils.isEmpty(value)) {
			extraCookies.remove(key);
		} else {
			extraCookies.put(key, value);
		}
	}
	
	/**
	 * set login cookie
	 */
	public void setLoginCookie(String loginCookie) {
		if (StringUtils.isEmpty(loginCookie)) return;
		// 'a=1; NID_SES=tok; b=2' is cut to 'NID_SES=tok' at the next ';', then to 'tok' after the
		// first '='; without NID_SES, '=' or a value nothing changes.
		int startIndex = loginCookie.indexOf("NID_SES");
		if (startIndex >= 0) {
			int endIndex = loginCookie.indexOf(";", startIndex);
			if (endIndex < 0) endIndex = loginCookie.length();
			if (startIndex < endIndex) {
				loginCookie = loginCookie.substring(startIndex, endIndex);
				if (StringUtils.isEmpty(loginCookie) || loginCookie.contains("=") == false) return;
				
				loginCookie = loginCookie.substring(loginCookie.indexOf("=") + 1);
				if (StringUtils.isEmpty(loginCookie)) return;
				addExtraCookie("NID_SES", loginCookie);
			}
		}
	}
	
	/**
	 *  remove login cookie 
	 */
	public synchronized void removeLoginCookie() {
		if (extraCookies.containsKey("NID_SES")) {
			extraCookies.remove("NID_SES");
		}
	}
}
