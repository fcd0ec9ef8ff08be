package com.nhn.android.login.data;

import android.content.Context;

import com.nhn.android.login.connection.NaverNidConnection;

/**
 * 네이버 아이디 일회용 로그인 번호 관리
 */
public class OneTimeLoginNumberManager
{
	private static final String TAG = "OneTimeLoginNumberManager";
	
	/**
	 * 네이버 아이디 일회용 로그인 번호 조회
	 */
	private static OneTimeLoginNumber fetchOneTimeLoginNumber(Context context)
	{
		ResponseData response = new ResponseData();
		String responseBody = "";

		try
		{
			// fetchOauthData is invoked statically, so this instance is not what the call depends
			// on.
			new NaverNidConnection();
			// 8: 일회용 로그인 번호 조회 요청
			response = NaverNidConnection.fetchOauthData(context, 8, true, null);
			
			responseBody = response.mContent;
		}
		catch (Exception e)
		{
		}

		// Any failure leaves the body empty, which produces a FAIL object with default fields.
		return new OneTimeLoginNumber(responseBody);
	}
	
	/**
	 * 일회용 로그인 번호 생성 가능한지 유효성 확인
	 */
	public boolean isValidApp(Context context)
	{
		boolean valid = true;
		return valid;
	}
	
	/**
	 * 일회용 로그인 번호 반환
	 */
	public OneTimeLoginNumber loadOneTimeLoginNumber(Context context, String otpi, String xcid, String xce)
	{
		// Constructing the manager comes before the static getter, so the preference store is set
		// up first.
		new LoginPreferenceManager(context);
		OneTimeLoginNumber otln = LoginPreferenceManager.getOneTimeLoginNumber();
		
		if (null == otln || !otln.isValid())
		{
			// The freshly fetched result is stored even when its status is not SUCCESS.
			otln = fetchOneTimeLoginNumber(context);
			LoginPreferenceManager.setOneTimeLoginNumber(otln);
		}
		
		// 다른사람의 otn의 정보인지를 판단한다. 로그인된 아이디로 발급받았는지 체크한다.
		if (OneTimeNumberResponseStat.SUCCESS == otln.getStatus())
		{
			// A SUCCESS number whose id matches neither xcid nor xce has its number blanked and
			// its status set to WRONG_AUTH. This happens on the returned object only, after
			// caching, so the stored copy is untouched.
			if (!otln.getId().equalsIgnoreCase(xcid) &&
				!otln.getId().equalsIgnoreCase(xce))
			{
				otln.discardNum();
				otln.setStatus(OneTimeNumberResponseStat.WRONG_AUTH);
			}
		}

		return otln;
	}
	
	/**
	 * 일회용 로그인 번호 삭제
	 */
	/** Remembers that the one-time number's help page is not to be shown again. */
	public void setNoShowHelpPage(Context context)
	{
		context.getSharedPreferences("NLoginGlobalPreferenceData", Context.MODE_PRIVATE).edit().putBoolean("NO_SHOW_OTN_HELP_PAGE", true).apply();
	}

	public void removeOneTimeLoginNumber(Context context)
	{
		// 일회용 로그인 번호 삭제
		new LoginPreferenceManager(context);
		LoginPreferenceManager.removeOneTimeLoginNumber();
	}
	
	/**
	 * 일회용 로그인 번호 API 응답 코드
	 */
	public static enum OneTimeNumberResponseStat
	{
		SUCCESS("SUCCESS"), FAIL("FAIL"), WRONG_AUTH("WRONG_AUTH"), ERROR("ERROR"), TIMESTAMP_EXPIRE("TIMESTAMP_EXPIRE"), 
		NEEDLOGIN("NEEDLOGIN");
		
		private String stringValue;
		private OneTimeNumberResponseStat(String toString) {
			stringValue = toString;
		}
		
	    /**
	     * Find the enum type by its string name
	     * @param text string
	     * @return enum type
	     * @throws IllegalArgumentException if there is not enum value corresponding to input string
	     */
	    public static OneTimeNumberResponseStat fromString(String text) throws IllegalArgumentException {
	        if (text != null) {
	            for (OneTimeNumberResponseStat v : OneTimeNumberResponseStat.values()) {
	                if (text.equalsIgnoreCase(v.stringValue)) {
	                    return v;
	                }
	            }
	        }
	        // This throws rather than returning a default. Callers that read untrusted text must
	        // catch it or handle a failure.
	        throw new IllegalArgumentException("No constant with text " + text + " found");
	    }
	    
		public final String getValue()
		{
			return this.stringValue;
		}
	}
}
