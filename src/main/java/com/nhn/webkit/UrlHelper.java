package com.nhn.webkit;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Pattern;

public class UrlHelper 
{
	public static final String NAVER_LOGIN_REQUIRED_SERVICE_PARAM = "logintype";
	public static final String NAVER_LOGIN_REQUIRED_SERVICE_VALUE = "applogin";
	/**
	 * NAVER_URL의 주소를 가진 서비스 목록에서 applogin extra를 가지고 있지 않아도 로그인을 요청하는 서비스 URL 목록. 
	 * URL 파싱에 실패한 경우 전체 URL 비교에 사용한다.
	 */  
	public static final String[] LOGIN_REQUIRED_NAVER_SERVICE_LIST =
	{										
		"http://m.mail.naver.com/"	 , 
		"http://m.calendar.naver.com/main.nhn" ,
		"http://m.commcast.naver.com/" ,		
		"http://m.commcast.naver.com/",
		"http://m.kin.naver.com/mobile/mykin/messageList.nhn",
		"http://m.ndrive.naver.com/",
		"http://m.nphoto.naver.com/",
		"http://m.contact.naver.com/",
		"http://m.note.naver.com/"
	};
	/**
	 * NAVER_URL의 주소를 가진 서비스 목록에서 applogin extra를 가지고 있지 않아도 로그인을 요청하는 서비스 호스트+path 목록.
	 * Host가 아닌 Host+Path의 조합인 이유는 동일한 Host를 가지지만 다른 Path를 가지는 서비스가 섞여 있기 때문. 
	 * 언어 및 POST 방식으로 요청한 경우 등에 대한 규칙은 고려하지 않음.
	 */                                                                                    
	public static final String[] LOGIN_REQUIRED_NAVER_SERVICE_HOSTPATH_LIST = {
		"m.mail.naver.com",
		"m.mail.naver.com/write/index.nhn",
		"m.calendar.naver.com/main.nhn",
		"m.calendar.naver.com",
		"m.kin.naver.com/mobile/mykin/messageList.nhn",
		"m.kin.naver.com/mobile/qna/question.nhn",
		"m.ndrive.naver.com",
		"m.nphoto.naver.com",
		"m.contact.naver.com",
		"moneybook.naver.com/m",
		"m.myshelf.naver.com",
		"m.memo.naver.com",
		"m.memo.naver.com/plugin/view.nhn",
		"m.memo.naver.com/mobile/memo.nhn",
		"m.note.naver.com",
		"m.me.naver.com/mobile/main.nhn",
		"nid.naver.com/mobile/user/help/myInfo.nhn",
		"m.bookmark.naver.com/mobile/index.nhn",
		"m.me.naver.com/mobile/main.nhn?vTabCode=V0001"
	};
	
	// phone message pattern
	public static final String MESSAGE_URL_PATTERN = "(sms|mms):.*";
	// phone tel pattern
	public static final String TEL_URL_PATTERN = "tel:.*";

	public static final String NAVER_LOGIN_URL_PATTERN = "https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?";
	public static final String NAVER_LOGOUT_URL_PATTERN = "https?://([^/]*\\.)?nid.naver.com/nidlogin.logout(\\?.*)?";
	public static final String NAVER_URL_PATTERN = "https?://[^/]*\\.naver.com(/.*)?"; // Strict하게 검사하지 않음.
	
	public static final String NAVER_MOBILE_ME_ALERT_URL = "http://m.me.naver.com/mobile/main.nhn?vMode=n";
	public static final String NAVER_MOBILE_ME_MAIL_URL = "http://m.me.naver.com/mobile/main.nhn?vMode=p";
	public static final String NAVER_MOBILE_ME_SUBSCRIBE_URL = "http://m.me.naver.com/mobile/main.nhn?vMode=f";
	public static final String NAVER_MOBILE_ME_WRITE_URL = "http://m.me.naver.com/mobile/communicator.nhn?p__g=i__n";

	
	// market pattern
	public static final String MARKET_HTTP_DEATILS_STARTS_WITH = "http://market.android.com/details?";
	public static final String MARKET_HTTP_SEARCH_STARTS_WITH = "http://market.android.com/search?";
	
	/**
	 * 텍스트 url이 실제 클릭이 가능한 url인지 체크한다. 이 함수를 통과하더라도 호스트 부분에 특이한 문자가 포함된 경우가 있어 사용시 주의를 요함.
	 */
	public static boolean isWeb(String lowerUrl) {
	    Pattern strictPattern1 = Pattern.compile(WebURLPattern.PATTERN_STRING);
		// inline, data, about, content, javascript 스킴도 인정한다.
	    Pattern strictPattern2 = Pattern.compile(WebURLPattern.COLON_PATTERN_STRING);
	    // Either the web pattern or one of the inline, data, about, content or javascript schemes
	    // makes the text count as a link; the patterns are compiled again on every call.
	    if(strictPattern1.matcher(lowerUrl).matches() || strictPattern2.matcher(lowerUrl).matches())
	    	return true;
	    return false;
	}
	
	/**
	 * 텍스트 url이 실제 클릭이 가능한 strict한 url인지 체크한다.
	 */
	public static boolean isWebStrict(String lowerUrl) {
		String domain = null;
		Uri uri = Uri.parse(lowerUrl);
		if (uri == null || TextUtils.isEmpty(uri.getHost())) {	// 호스트를 얻지 못하면 http:// 를 붙여 다시 파싱한다.
			uri = Uri.parse("http://" + lowerUrl);
			if(uri != null) {
				domain = uri.getHost();
				if(TextUtils.isEmpty(domain)) 
					return false;
			}
		}
		else 
			domain = uri.getHost();
		
		// 호스트 부분에 대략적으로 한글 포함 + *.* 패턴이면 주소로 인식.
		Pattern HOST_WITH_HANGUL = Pattern.compile(WebURLPattern.HOST_WITH_HANGUL_OR_IP);
		// The host must contain at least one dot followed by a non-empty label of Hangul
		// syllables, digits, ASCII letters or '-'.
		return HOST_WITH_HANGUL.matcher(domain).matches();
	}

	
	public static boolean isMarketWeb(String lowerUrl) {
		// These are plain prefix checks, so https or other market hosts are not recognized.
		if (lowerUrl.startsWith(MARKET_HTTP_DEATILS_STARTS_WITH) ||
				lowerUrl.startsWith(MARKET_HTTP_SEARCH_STARTS_WITH)) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isPhoneRelatedUrl(String url) {
		// sms:, mms: and tel: all count as phone URLs; the match is case-sensitive on the scheme.
		return isPhoneMessage(url) || Pattern.matches(TEL_URL_PATTERN, url);
	}
	
	public static boolean isPhoneMessage(String url) {
		return Pattern.matches(MESSAGE_URL_PATTERN, url);
	}
	
	/**
	 * 현재 접근한 페이지가 N아이디 로그인 페이지인지 체크한다.
	 * @return
	 */
	public static boolean isNaverLogin(String url) {
		// The host may be nid.naver.com or any subdomain of it, over http or https, with an
		// optional query.
		return Pattern.matches(NAVER_LOGIN_URL_PATTERN, url);
	}
	/**
	 * N아이디 로그인 페이지의 타겟 페이지 정보로 얻는다. 그외의 페이지에서는 null을 리턴한다.
	 * @return 타겟 페이지의 URL; 없으면 null
	 */
	public static String getNaverLoginTargetPage(String url) {
		return findParameterValue(url, "url");
	}

	/**
	 * N아이디 로그인 페이지의 타겟 페이지 정보2 (returl 파라미터) 를 얻는다.
	 * @return 타겟 페이지의 URL; 없으면 null
	 */
	public static String getNaverLoginTargetPage2(String url) {
		return findParameterValue(url, "returl");
	}
	
	public static boolean isNaverLogout(String url) {
		return Pattern.matches(NAVER_LOGOUT_URL_PATTERN, url);
	}
	
	public static boolean isNaverCodeUrl(String url) {
		// Only this exact lowercase scheme prefix is accepted.
		return url.startsWith("naverapp://");
	}
	
	/**
	 * 지도 코드
	 * @param url
	 * @return
	 */
	public static boolean isNaverCodeMap(String url){
		return url.startsWith("naverapp://viewMap?");
	}
	
	public static boolean isNaverCodeAddContact(String url) {
		return url.startsWith("naverapp://addContact");
	}
	
	/**
	 * 로그인이 필요한 N 서비스인지 아닌지를 체크한다.
	 * logintype=applogin extra가 붙은 요청이거나, 로그인을 요청하는 서비스 목록에 있는 경우 로그인이 필요한 것으로 본다.
	 * @return
	 */
	public static boolean isLoginRequiredNaverService(String url) {
		// Only http or https URLs whose host ends in ".naver.com" are considered; everything else
		// returns false without looking at parameters.
		if (Pattern.matches(NAVER_URL_PATTERN, url)) {
			boolean loginTypeCheck = false;
			// 1. logintype=applogin extra를 가진 요청
			String value = findParameterValue(url, NAVER_LOGIN_REQUIRED_SERVICE_PARAM);
			// The value is compared after decoding and is case-sensitive, so "logintype=AppLogin"
			// does not count.
			if (value != null)
				loginTypeCheck = value.equals(NAVER_LOGIN_REQUIRED_SERVICE_VALUE);
			
			// 2. logintype=applogin을 가지고 있지 않아도 로그인을 요청하는 서비스
			if (loginTypeCheck)
				return true;
			try
			{
				URL tmpUrl = new URL(url);
				String host = tmpUrl.getHost();
				String path = tmpUrl.getPath(); 
				if (!TextUtils.isEmpty(path) && path.length() > 1)
					host += path;
				// The comparison is exact and case-sensitive on host+path only; the query is
				// dropped, so the list entry carrying "?vTabCode=V0001" can never match here.
				for (String u : LOGIN_REQUIRED_NAVER_SERVICE_HOSTPATH_LIST) {
					if (u.equals(host))
						return true;
				}
			} catch (MalformedURLException e) {
				// The full-URL list is only used when java.net.URL rejects the string, and it must
				// then equal an entry exactly, trailing slash and scheme included.
				for (String u : LOGIN_REQUIRED_NAVER_SERVICE_LIST) {
					if (u.equals(url))
						return true;
				}
			}
		}

		return false;
	}	

	 public static boolean isKorean(String s) 
     {
         boolean isKor = false;

         // This returns true on the first Hangul syllable or jamo character; an empty string gives
         // false.
         for(int i=0; i<s.length(); i++)
         {            
             char c = s.charAt(i);
       
             Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
             
             if (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(unicodeBlock)
                     || Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(unicodeBlock)
                  || Character.UnicodeBlock.HANGUL_JAMO.equals(unicodeBlock)) {
                 isKor = true;
                 break;
             }            
         }

         return isKor;
     }

	/**
	 * url의 쿼리에서 parameterName에 해당하는 값을 디코딩하여 얻는다.
	 * @return 파라미터 값; 없으면 null
	 */
	public static String findParameterValue(String url, String parameterName) {
		String value = null;
		int questionPos = url.indexOf('?');
		if (questionPos >= 0) {
			// The search starts after the '?', so a name that appears only in the path is not
			// matched. A match counts only right after '?' or '&', so "url=" does not match inside
			// "returl=", and the first occurrence wins.
			int start = url.indexOf(parameterName + "=", questionPos + 1);
			while (start > 0 && url.charAt(start - 1) != '?' && url.charAt(start - 1) != '&')
				start = url.indexOf(parameterName + "=", start + 1);
			// This runs before the start check; when start is -1 the search begins at index 0, but
			// the result is only used once start >= 0.
			int end = url.indexOf('&', start);
			if (start >= 0) {
				if (end >= 0)
					value = url.substring(start + parameterName.length() + 1, end);
				else
					value = url.substring(start + parameterName.length() + 1);
				// The value is decoded as form data, so '+' becomes a space and %XX escapes are
				// expanded.
				value = URLDecoder.decode(value);
			}
		}
		return value;
	}

	class WebURLPattern {
		
	    /**
	     * 웹 페이지 URL 인식용 정규식 조각들.
	     */
		private static final String URL_AUTHORITY = "([0-9a-zA-Z+!*(),;?&=\\$_.-]+(\\:[0-9a-zA-Z+!*(),;?&=\\$_.-]+)?@)?";
		private static final String SCHEME = "((https?|ftp)\\:\\/\\/)?";
		private static final String AUTHORITY = "([0-9a-zA-Z-]+(:[0-9a-zA-Z-]*)?@)?";
		private static final String PATH = "(\\/([0-9a-zA-Z+\\$_-]\\.?)+)*\\/?";
		private static final String GET_QUERY = "(\\?[0-9a-zA-Z+&\\$_.-][0-9a-zA-Z;:@&%=+\\/\\$_.-]*)?";
		private static final String PORT = "(\\:[0-9]{2,5})?";
		/**
		 * The host may end with optional digits, with an optional ':' before the
		 * digits.
		 */
		private static final String HOST = "[0-9a-zA-Z-]+(\\.[0-9a-zA-Z-]+)*:?[0-9]*";
		private static final String ANCHOR = "(#[0-9a-zA-Z_.-][0-9a-zA-Z+\\$_.-]*)?";
	    public static final String STRICT_URL_PATTERN = SCHEME + URL_AUTHORITY + WebURLPattern.HOST_WITH_HANGUL_OR_IP + PORT + PATH + GET_QUERY + ANCHOR;
	    
		private static final String PROTOCOL = "(https?):\\/\\/";
		private static final String KNOWN_DOMAIN = "(biz|com|info|name|net|org|pro|aero|asia|cat|coop|edu|gov|int|jobs|mil|mobi|museum|tel|travel|ero|gov|post|geo|cym|arpa|ac|ad|ae|af|ag|ai|al|am|an|ao|aq|ar|as|at|au|aw|ax|az|ba|bb|bd|be|bf|bg|bh|bi|bj|bm|bn|bo|br|bs|bt|bw|by|bz|ca|cc|cd|cf|cg|ch|ci|ck|cl|cm|cn|co|cr|cu|cv|cx|cy|cz|de|dj|dk|dm|do|dz|ec|ee|eg|er|es|et|eu|fi|fj|fk|fm|fo|fr|ga|gd|ge|gf|gg|gh|gi|gl|gm|gn|gp|gq|gr|gs|gt|gu|gwgy|hk|hm|hn|hr|ht|hu|id|ie|il|im|in|io|iq|ir|is|it|je|jm|jo|jp|ke|kg|kh|ki|km|kn|kr|kw|ky|kz|la|lb|lc|li|lk|lr|ls|lt|lu|lv|ly|ma|mc|me|md|mg|mh|mk|ml|mm|mn|mo|mp|mq|mr|ms|mt|mu|mv|mw|mx|mt|mz|na|nc|ne|nf|ng|ni|nl|no|np|nr|nu|nz|om|mpa|pe|pf|pg|p|pk|pl|pn|pr|ps|pt|pw|py|qa|re|ro|rs|ru|rw|sa|sb|sc|sd|se|sg|sh|sk|sl|sm|sn|sr|st|sv|sy|sz|tc|td|tf|tg|th|tj|tk|tl|tm|tn|to|tr|tt|tv|tw|tz|ua|ug|uk|us|uy|uz|va|vc|ve|vg|vi|vn|wf|ws|ye|za|zm|zw)";
	    static final String PATTERN_STRING = "(" + PROTOCOL + AUTHORITY + HOST + WebURLPattern.PATH_QUERY + ")|" // '|'는 동일 레벨의 다른 케이스를 의미한다.
	    		+ "(((www|WWW)\\.)" + HOST + WebURLPattern.PATH_QUERY + ")|"
	    		+ "(([0-9a-zA-Z-]+\\.)+" + KNOWN_DOMAIN + WebURLPattern.PATH_QUERY + ")"; // 마지막 패턴은 AUTHORITY 없이 알려진 도메인으로 끝나는 경우.
	    
	    static final String COLON_PATTERN_STRING = "(inline|data|about|content|javascript):.*";
	    
	    // 공백 및 개행 문자가 나오기 전까지를 경로/쿼리로 본다.
	    private static final String PATH_QUERY = "((/|\\?)[^ \n\r]*)*";
	    // 한글을 포함할 수 있는 호스트 패턴
		private static final String HOST_WITH_HANGUL_OR_IP = "([\uAC00-\uD7A30-9a-zA-Z-.]*)\\.([\uAC00-\uD7A30-9a-zA-Z-]+)";
		
}
}
