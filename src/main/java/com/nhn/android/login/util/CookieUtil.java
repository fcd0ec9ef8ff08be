package com.nhn.android.login.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.data.ResponseData;
import com.nhn.android.login.logger.Logger;
import com.nhn.android.login.proguard.HttpRequester;
import com.nhn.android.login.proguard.RequestListener2;

import shared.common.app.device.agent.UserAgentUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class CookieUtil {
    public static final String COOKIE_DOMAIN_ME2DAY = "me2day.net";
    public static final String COOKIE_DOMAIN_NID = "https://nid.naver.com";

    /**
     * to_XWalk selects the reflection wrapper; false writes straight to the platform
     * CookieManager.
     */
    private static void setCookies(String url, List<String> cookieList, boolean to_XWalk) {
        if (LoginDefine.DEVELOPER_VERSION) {
            Logger.debug("CookieUtil", "setCookie url: " + url);
        }

        if (to_XWalk) {
            CookieManager aCookieManager = CookieManager.getInstance();

            for (String cookie : cookieList) {
                aCookieManager.setCookie(url, cookie);
                if (LoginDefine.DEVELOPER_VERSION) {
                    Logger.debug("CookieUtil", "setCookie: " + cookie);
                }
            }

            // flush() is only available from Lollipop on; older versions sync instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                aCookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }

        } else {
            android.webkit.CookieManager aCookieManager = android.webkit.CookieManager.getInstance();

            for (String cookie : cookieList) {
                aCookieManager.setCookie(url, cookie);
                if (LoginDefine.DEVELOPER_VERSION) {
                    Logger.debug("CookieUtil", "setCookie: " + cookie);
                }
            }

            // flush() is only available from Lollipop on; older versions sync instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                aCookieManager.flush();
            } else {
                android.webkit.CookieSyncManager.getInstance().sync();
            }
        }
    }

	public static void copyNidCookiesFromNativeToXwalk() {
        if (CookieManager.getEngineType() == 0)
            return;
        String cookieStr = android.webkit.CookieManager.getInstance().getCookie(COOKIE_DOMAIN_NID);
        if (cookieStr == null)
            return;
        // Splits "a=1; b=2" into ["a=1", "b=2"]; each pair is written back as its own cookie
        // without attributes.
        List<String> cookies = Arrays.asList(cookieStr.split(";\\s*"));
        setCookies(COOKIE_DOMAIN_NID, cookies, true);
	}

	/**
	 * Reads through the wrapper, whose delegate decides which store is the source, then writes to
	 * the platform store.
	 */
	public static void copyNidCookiesFromXwalkToNative() {
        if (CookieManager.getEngineType() == 0)
            return;
        String cookieStr = CookieManager.getInstance().getCookie(COOKIE_DOMAIN_NID);
        List<String> cookies = Arrays.asList(cookieStr.split(";\\s*"));
        setCookies(COOKIE_DOMAIN_NID, cookies, false);
	}

	public static void deleteBCookie() {
        CookieManager aCookieManager = CookieManager.getInstance();
        Logger.info("CookieUtil", "NNB deleted!");

        // A past expiry makes the store drop NNB.
        aCookieManager.setCookie(COOKIE_DOMAIN_NID, "NNB='';expires=Mon, 1 Oct 1999 00:00:00 UTC;");
        // flush() is only available from Lollipop on; older versions sync instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            aCookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
	}

	public static String findCookieValue(String cookieString, String searchKey) {
        if (cookieString != null && cookieString.length() > 0) {
            String[] cookieArry = cookieString.split(";\\s*");
            for (int i = 0; i < cookieArry.length; i++) {
                // Only the first "=" separates key and value, so a value that itself contains "="
                // is returned whole.
                String[] keyValue = cookieArry[i].split("=", 2);
                if (searchKey.equals(keyValue[0])) {
                    if (keyValue.length >= 2) {
                        return keyValue[1];
                    } else {
                        // A key present without "=" yields "", distinguishing it from an absent
                        // key (null).
                        return "";
                    }
                }
            }
        }
        return null;
	}

	public static String getAllNidCookie() {
	    CookieManager aCookieManager = CookieManager.getInstance();
        aCookieManager.removeExpiredCookie();

        return aCookieManager.getCookie(COOKIE_DOMAIN_NID);
	}

	public static String getCookieExpire(String cookieStr) {
        String expStr = null;
        if (cookieStr != null && cookieStr.length() > 0) {
            int expTime = cookieStr.indexOf("expires=");
            if (expTime == -1) {
                expTime = cookieStr.indexOf("Expires=");
            }
            if (expTime >= 0) {
                int endTime = cookieStr.indexOf(';', expTime);
                if (endTime < 0) endTime = cookieStr.length();
                // A match at index 0 is skipped, so "expires=..." at the very start returns "".
                // With no later ';', the date runs to the end of the string.
                if (expTime > 0) {
                    // Both spellings have the same length, so this skips either "expires=" or
                    // "Expires=".
                    expTime += "expires=".length();
                    expStr = cookieStr.substring(expTime, endTime);
                }
            }
        }
        if (expStr == null)
            expStr = "";
        return expStr;
	}


    public static List<String> getCookieFromHeaderMap(Map<String, List<String>> headers) {
        List< String > cookieList = new ArrayList<String>();
        Set< String > keys = headers.keySet();
        for( String key : keys ) {

            // Header names are compared case-insensitively; other headers are ignored.
            if (!"Set-Cookie".equalsIgnoreCase(key)) {
                continue;
            }

            List< String > values = headers.get( key );
            for( String value : values ) {

                // Each value is forced to end with ';' so it can be concatenated or passed as-is.
                if (! value.endsWith(";")) {
                    value += ";";
                }
                cookieList.add( value );

                if (LoginDefine.DEVELOPER_VERSION) {
                    Logger.info("CookieUtil", "cookie:" + value );
                }
            }
        }
        return cookieList;
    }

    public static Date getDateFromCookieExpire(String expireDateString) {
        Date date = null;

        // Expected form is e.g. "Wed, 02-Jun-1999 00:00:00 GMT"; other formats log and return
        // null. A null argument throws.
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        
        try {
            if (expireDateString.length() > 0) {
                 date = sdf.parse(expireDateString);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String getNidCookie(boolean onlyNNB) {
        CookieManager aCookieManager = CookieManager.getInstance();
        aCookieManager.removeExpiredCookie();

        String cookieStr = aCookieManager.getCookie(COOKIE_DOMAIN_NID);
        StringBuilder cooki = new StringBuilder();
        if (cookieStr != null && cookieStr.length() > 0) {
            String[] cookieArry = cookieStr.split(";\\s*");
            for (int i = 0; i < cookieArry.length; i++) {
                String unit = null;
                // Prefix match, so any cookie starting with NID or nid is kept (NID_AUT, NID_SES,
                // nid_inf, ...).
                if (cookieArry[i].startsWith("NID") || cookieArry[i].startsWith("nid")) {
                    unit = cookieArry[i];
                } else if (onlyNNB && (cookieArry[i].startsWith("NNB") || cookieArry[i].startsWith("NB"))) {
                    unit = cookieArry[i];
                } else {
                    continue;
                }
                cooki.append(unit).append(";");
            }
        }
        return cooki.toString();
    }

    public static String getSAuto() {
        String nidCookie = getAllNidCookie();
        if (nidCookie != null && nidCookie.length() > 0) {
            String[] cookieArry = nidCookie.split(";\\s*");
            for (int i = 0; i < cookieArry.length; i++) {
                if (cookieArry[i].startsWith("NID_SAUTO")) {
                    String[] cookies = cookieArry[i].split("=", 2);
                    // Only the first "=" separates key and value, so a value with "=" is returned whole.
                    if (cookies.length == 2) {
                        String value = cookies[1];
                        return value;
                    }
                }
            }
        }
        return null;
	}

	public static boolean hasAnyNidCookie() {
        String cookieStr = CookieUtil.getNidCookie(false);
        // Either session or auth cookie counts here, while isExistLoginCookie needs both.
        return !TextUtils.isEmpty(cookieStr) && (cookieStr.contains("NID_AUT") || cookieStr.contains("NID_SES"));
    }

	public static boolean isExistBCookie() {
	    CookieManager aCookieManager = CookieManager.getInstance();
        if (aCookieManager != null) {
            String Cookie_String = aCookieManager.getCookie(COOKIE_DOMAIN_NID);
            if (Cookie_String != null && Cookie_String.contains("NNB=")) {
                if (LoginDefine.DEVELOPER_VERSION) {
                    Logger.info("CookieUtil", "exist B-cookie :" + Cookie_String);
                }
                return true;
            }
        } else {
            Logger.info("CookieUtil", "CookieManager ==> null");
        }
        return false;
	}

    public static boolean isExistLoginCookie() {
        CookieManager aCookieManager = CookieManager.getInstance();
        if (aCookieManager != null) {
            String Cookie_String = aCookieManager.getCookie(COOKIE_DOMAIN_NID);
            if (Cookie_String != null && Cookie_String.contains("NID_SES=") && Cookie_String.contains("NID_AUT=")) {
                if (LoginDefine.DEVELOPER_VERSION) {
                    Logger.info("CookieUtil", "exist login-cookie :" + Cookie_String);
                }
                return  true;
            } else {
                if (LoginDefine.DEVELOPER_VERSION) {
                    Logger.info("CookieUtil", "not exist login-cookie!");
                }
            }
        } else {
            Logger.error("CookieUtil", "CookieManager is null");
        }
        return false;
    }

    /**
	 * 쿠키에서 expires 보고 토큰 만료여부(유효 체크)
	 * @param cookie
	 */
	public static boolean isTokenExpired(String cookie) {
        Date expireDate = cookie == null ? null : getDateFromCookieExpire(cookie);
		// Returns true (expired) for null, for an empty or unparsable cookie, and when the date
		// has passed.
		return cookie == null || expireDate == null || new Date().after(expireDate);
	}

    public static void removeNaverLoginCookie() {
        List<String> logoutNidCookie = new ArrayList<String>();
        logoutNidCookie.add("isadult" + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;");
        logoutNidCookie.add("nid_inf" + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;");
        logoutNidCookie.add("NID_ID" + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;");
        logoutNidCookie.add("NID_AUT" + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;");
        logoutNidCookie.add("NID_SES" + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;");
        logoutNidCookie.add("NIPD" + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;");
        logoutNidCookie.add("NVMM" + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;");
        logoutNidCookie.add("NID_MATCH_M" + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;");

        // Every current NID-prefixed cookie is expired by name, so new cookie names are covered
        // too.
        String exCookie = getNidCookie(false);

        String[] spli = exCookie.split(";");

        String logoutCookie = null;

        List< String > logoutCookieList = new ArrayList<String>();
        for( int i=0; i<spli.length; i++) {
            String[] split2 = spli[i].split("=");
            // The auto-login cookie survives logout.
            if( "NID_SAUTO".equalsIgnoreCase( split2[ 0 ] ) )
                continue;
            if (split2[0].length() > 0) {
                logoutCookie = split2[0] + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;path=/;domain=.naver.com;";
                logoutCookieList.add(logoutCookie);

                if (LoginDefine.DEVELOPER_VERSION) {
                    Logger.info("CookieUtil", "logoutCookie" + logoutCookie);
                }
            }
        }
        // With no NID cookie found, the fixed list is expired as a fallback.
        if (logoutCookieList.size() < 1) {
            setCookie("https://naver.com", logoutNidCookie);
        } else {
            setCookie("https://naver.com", logoutCookieList);
        }
    }

    public static void setBCookie(Context cntx, String nnbCookie, boolean useResult) {
        final String nnbLogUrl = "https://lcs.naver.com/m?u=%s&EOU";

        // LoginDefine.CLIENT_NAME is a format string that takes the NNB value.
        String needEncodeClientValue = String.format(LoginDefine.CLIENT_NAME, nnbCookie);
        String encodedEucKrNnbCookie;

        try {
            encodedEucKrNnbCookie = URLEncoder.encode(needEncodeClientValue, "EUC_KR");
        } catch (UnsupportedEncodingException e) {
            Logger.error("CookieUtil", needEncodeClientValue + " isn't able to be converted by URLEncoder()");
            // On encoding failure the raw value is sent unencoded.
            encodedEucKrNnbCookie = needEncodeClientValue;
        }

        StringBuffer buffer = new StringBuffer(String.format(nnbLogUrl, encodedEucKrNnbCookie));
        ResponseData nnbCookieRes = new ResponseData();
        if (useResult) {
            // useResult chooses a blocking request whose response is kept; otherwise a
            // fire-and-forget request with no listener and the logged response stays empty.
            nnbCookieRes = HttpRequester.request(cntx, buffer.toString(), getAllNidCookie(), UserAgentUtil.getUserAgentForNNB(cntx), true);
        } else {
            HttpRequester.requestWithListener(cntx, buffer.toString(), getAllNidCookie(), UserAgentUtil.getUserAgentForNNB(cntx), (RequestListener2) null, true);
        }

        if (LoginDefine.DEVELOPER_VERSION) {
            Logger.info("CookieUtil", "setBCookie() nnb request :" + buffer.toString());
            Logger.info("CookieUtil", "setBCookie() celient name :" + needEncodeClientValue );
            Logger.info("CookieUtil", "setBCookie() res :" + nnbCookieRes );
        }
    }

    public static void setCookie(String url, List<String> cookieList) {
        setCookies(url, cookieList, true);
    }

    public static void setSAuto(String sAuto) {
        Date aDate = new Date();
        // 30 days: 86,400,000 ms × 30 = 2,592,000,000 ms ahead.
        aDate.setTime(aDate.getTime() + 86400000L * 30L); // 86400000L = 24 * 60 * 60 * 1000
        // "MMM" gives the month name, e.g. "Mon, 05-Jun-2023 ...", like the pattern
        // getDateFromCookieExpire parses.
        SimpleDateFormat sd = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);
        sd.setTimeZone(TimeZone.getTimeZone("GMT"));
        String expires = sd.format(aDate);
        String symResult = "+";
        // Everything from the last '+' of the date on is dropped; a '+' in the value is kept.
        int endIndex = expires.lastIndexOf(symResult);
        if (endIndex < 0)
            endIndex = expires.length();
        String autoLogin = "NID_SAUTO=" + sAuto + "; expires=" + expires.substring(0, endIndex) + "; path=/; domain=.nid.naver.com;";

        List<String> cookieArry = new ArrayList<String>();
        cookieArry.add(autoLogin);
        if (LoginDefine.DEVELOPER_VERSION) {
            Logger.debug("CookieUtil", "set SAUTO-cookie : " + autoLogin);
        }
        setCookie(CookieUtil.COOKIE_DOMAIN_NID, cookieArry);
    }

}
