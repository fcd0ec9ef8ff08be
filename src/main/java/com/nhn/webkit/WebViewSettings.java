/*
 * Builds the in-app user-agent token from an app name, the fixed service code 290 and the
 * installed package's versionName. When the package lookup fails, the stack trace is printed and
 * an empty string is returned.
 */
package com.nhn.webkit;

import android.content.Context;
import android.content.pm.PackageManager;

public class WebViewSettings {
	static public String APPNAME = "search";
    public static final int BROWSER_SERVICE_CODE = 290;



    /**
     * Returns the inapp form built with APPNAME, ending in "(inapp; search; 290; 1.2.0)" for
     * version 1.2.0; it stores nothing.
     */
    static public String setNaverUserAgentKey(Context ct) {
		String naverUserAgentKey = "";
		try {
			naverUserAgentKey = String.format("NAVER(inapp; %s; %d; %s)", APPNAME, BROWSER_SERVICE_CODE,
				ct.getPackageManager().getPackageInfo(ct.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return naverUserAgentKey;
	}

    /**
	 * user-agent 빌더
	 * @param context
     * @param appName 앱 이름
     * @param compatMode 호환(higgs) 모드 여부
	 * @param engineVersion compatMode가 true 일때 엔진 버전. null이면 빈 문자열로 처리
     * @return user-agent string
     */
    public static String getNaverUserAgentKey(Context context, String appName, boolean compatMode, String engineVersion) {

        String naverUserAgentKey = "";
        try {
            // Compat mode uses the higgs tag and adds the engine version as a fifth field;
            // otherwise the result has the inapp form built with appName.
            if(compatMode){
                // A null engine version leaves the last field empty, as in "(higgs; app; 290;
                // 1.2.0; )".
                String tempEngineVersion = engineVersion==null?"":engineVersion;

                naverUserAgentKey = String.format("NAVER(higgs; %s; %d; %s; %s)", appName, BROWSER_SERVICE_CODE,
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
                        tempEngineVersion);
            }else{
                naverUserAgentKey = String.format("NAVER(inapp; %s; %d; %s)", appName, BROWSER_SERVICE_CODE,
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            }

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return naverUserAgentKey;
	}
}
