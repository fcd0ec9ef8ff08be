package com.nhn.webkit;

/**
 * The web engine in use: the platform's WebView (type code 0) or the Naver engine (type code 1).
 */
public class WebEngine {

	public enum WEBVIEW_TYPE {
		ANDROID_WEBVIEW(0),
		NAVER_WEBVIEW(1);

		private final int typeCode;

		WEBVIEW_TYPE(int typeCode) {
			this.typeCode = typeCode;
		}

		public int getTypeCode() {
			return typeCode;
		}
	}

	public static WEBVIEW_TYPE mEngineType = WEBVIEW_TYPE.ANDROID_WEBVIEW;

	/**
	 * Read by reflection from the login library's cookie manager.
	 */
	public static int getEngineType() {
		return mEngineType.getTypeCode();
	}

	/**
	 * The Naver engine keeps its own cookie store, which is the one in use while it is the engine.
	 */
	public static boolean isXWalkCookieActive() {
		return mEngineType == WEBVIEW_TYPE.NAVER_WEBVIEW;
	}
}
