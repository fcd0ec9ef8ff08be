/*
 * Supplies a few UI strings, each looked up by name in the host app's string resources at runtime,
 * with built-in Korean or English text as fallback. getLocalizedString reflects over the app's
 * R$string class to find the id, and any failure returns the Korean text on Korean devices and the
 * English text otherwise.
 */
package com.nhn.android.login.data;

import android.content.Context;

import com.navercorp.nid.legacy.util.DeviceUtil;

import java.lang.reflect.Field;

/**
 * NLoginGlobal에서 사용하고 있는 string 리소스 문자열
 */
public enum NLoginGlobalString
{
	NETWORK_STATE_NOT_AVAILABLE("nloginresource_network_state_not_available", "Network is not available. Please check your network connection and try again.", "네트워크에 접속할 수 없습니다. 네트워크 연결상태를 확인해 주세요."),
	OTN_NEED_SESSION("nloginresource_otn_need_session", "Please, sign-in to see One-time number.", "일회용 로그인 번호를 이용하시려면 로그인이 필요합니다."),
	CANCEL("nloginglobal_common_cancel", "Cancel", "취소"),
	RETRY("nloginresource_common_retry", "Retry", "재시도"),
	CONFIRM("nloginglobal_common_ok", "OK", "확인"),
	;
	
	private String resourceName;
	private String koreanText;
	private String englishText;
	
	/**
	 * Arguments are resource name, English, then Korean, so each constant must list its English
	 * text before its Korean text.
	 */
	private NLoginGlobalString(String _resourceName, String _englishText, String _koreanText)
    {
		resourceName = _resourceName;
		koreanText = _koreanText;
		englishText = _englishText;
	}
	
	/**
	 * com.nhn.android.login.R.string에 해당 이름으로 리소스 스트링이 존재하면 해당 문자열을
	 * 리소스가 없으면 시스템 언어에 맞는 문자열을 반환한다.
	 */
	public final String getLocalizedString(Context context)
	{
		try
		{
			String packageName = context.getPackageName();
			// If no field matches, the id stays 0, getString throws, and the catch returns the
			// fallback.
			Integer resourceId = 0;
			final Class<?> c = Class.forName(packageName+".R$string");
			final Field[] fields = c.getDeclaredFields();
			for(final Field f : fields)
			{
				f.setAccessible(true);
				if (f.getName().equals(resourceName))
				{
					resourceId = (Integer) f.get(c);
				}
			}

			return context.getResources().getString(resourceId);
		}
		catch(Exception e)
		{
			try {
				// If the language check itself throws, the English text is returned.
				if (DeviceUtil.isKorean(context)) return koreanText;
			} catch (Exception e1) {
			}
			return englishText;
		}
	}
}
