/*
 * Maps each login error to a string-resource name plus built-in English, Korean, simplified
 * Chinese and traditional Chinese texts. getValue looks up the resource by name through reflection
 * on the app's generated R$string class and reads it from the Context's resources. If any step
 * throws, it returns one of the built-in texts, chosen by the device locale.
 */
package com.navercorp.nid.login.api.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.navercorp.nid.legacy.util.DeviceUtil;

import java.lang.reflect.Field;

@Keep
public enum LoginErrorCode {
	COMMON_ERROR_NONE("nloginresource_connection_error_error_none", "Error occurred.", 
			"에러가 발생하였습니다.","有了错误。","有了錯誤。"),
	COMMON_SIGNIN_USER_CANCEL_ERROR("nloginresource_connection_error_user_cancel", "Sign-in canceled.", 
			"로그인이 취소되었습니다.","登录已被取消。","登入已被取消。"),
	COMMON_SIGNIN_SESSION_ERROR("nloginresource_connection_error_session_error", "Temporary error has occurred. " +
			"Please try again [duplicated sign-in request]", 
			"일시적인 오류입니다. 잠시 후 다시 시도해 주세요. [로그인 중복 요청]","暂时性错误，请稍后再试。" +
			"[登录要求重复]","暫時性錯誤，請稍後再試。[登入要求重複]"),
	COMMON_SIGNIN_CONNECTION_FAIL("nloginresource_connection_error_connection_fail", "Temporary error has occurred. " +
			"Please try again [connection delayed]", 
			"일시적인 오류입니다. 잠시 후 다시 시도해 주세요. [접속 지연]","暂时性错误，请稍后再试。" +
			"[连接迟延]","暫時性錯誤，請稍後再試。[連接遲延]"),
	COMMON_SIGNIN_CONNECTION_TIMEOUT("nloginresource_connection_error_connection_timeout", "Temporary error has occurred. " +
			"Please try again [response timeout]", 
			"일시적인 오류입니다. 잠시 후 다시 시도해 주세요. [응답 시간 초과]","暂时性错误，请稍后再试。" +
			"[反应结果超出]","暫時性錯誤，請稍後再試。[反應結果超出]"),
	COMMON_NO_PEER_CERTIFICATE_ERROR("nloginresource_connection_error_no_peer_certificate", 
			"Can't log in. Please check the system.", 
			"로그인할 수 없습니다. 시간 설정 등 시스템을 점검해 주세요.", "无法登录 。请将使用中的设备调整到当前时间段或如该设备已ROOT，请还原系统。", 
			"無法登錄 。請將使用中的設備調整到當前時間段或如該設備已ROOT，請還原系統。"),
	COMMON_SIGNIN_XML_PARSING_ERROR("nloginresource_connection_error_xml_parsing", "Temporary error has occurred. " +
			"Please try again [response error]", 
			"일시적인 오류입니다. 잠시 후 다시 시도해 주세요. [응답 결과 오류]","暂时性错误，请稍后再试。" +
			"[反应结果错误]","暫時性錯誤，請稍後再試。[反應結果錯誤]"),
	COMMON_SIGNIN_EXCEPTIONAL_ERROR("nloginresource_connection_error_exceptional", "Unexpected error has occurred. " +
			"Please try again", 
			"알 수 없는 오류가 발생했습니다. 잠시 후 다시 시도해 주세요.","出现了无法识别的错误，请稍后再试" ,
			"出現了無法識別的錯誤，請稍後再試。"),
	NORMAL_SIGNIN_INPUT_USERNAME("nloginresource_signin_error_input_username", "Enter your ID", 
			"아이디를 입력해 주세요.","请输入ID。","請輸入ID。"),
	NORMAL_SIGNIN_INPUT_PASSWORD("nloginresource_signin_error_input_password", "Enter your password.", 
			"비밀번호를 입력해 주세요.","请你输入密码。","請你輸入密碼。"),
	OTNVIEW_WRONG_AUTH("nloginresource_otn_error_wrong_auth", "Please sign-in again, Probably wrong certification used.", 
			"인증이 잘못되었습니다. 다시 로그인 해주세요.","验证有误，请再登录。","驗證有誤，請再登入。");
	
	// Name of the R.string resource; the messages below are the fallbacks when it cannot be resolved
	private String mResourceCode;
	private String mKoreanMessage;
	private String mEnglishMessage;	
	private String mChineseCNMesssage;
	private String mChineseTWMesssage;
	
	/**
	 * Parameters take English before Korean, although the fields list Korean first; every constant
	 * above passes its texts in this parameter order.
	 */
	LoginErrorCode(String aResourceCode, String aEnglishMessage, String aKoreanMessage,  String aChineseMesssageCN, String aChineseMesssageTW) {
		mResourceCode = aResourceCode;
		mKoreanMessage = aKoreanMessage;
		mEnglishMessage = aEnglishMessage;		
		mChineseCNMesssage = aChineseMesssageCN;
		mChineseTWMesssage = aChineseMesssageTW;
	}
	
	/**
	 * Returns the resource text whenever the lookup succeeds, and a built-in text only when it
	 * fails.
	 */
	public String getValue(Context aContext) {
		try {
			String packageName = aContext.getPackageName();
			Integer lResourceId = 0;
			
			Class<?> cls;
			// The class name is built from getPackageName(), so if the generated R class sits
			// under another package, forName throws and the locale fallback is used.
			cls = Class.forName(packageName + ".R$string");
		
			Field    lField = null;
		    Field[]  lFields = cls.getDeclaredFields();
		    
		    // All fields are scanned with no early exit. When none matches, lResourceId stays 0,
		    // getString(0) throws Resources.NotFoundException, and that also reaches the fallback.
		    for(int i=0;i<lFields.length;i++){
		        lField = lFields[i];
		        // R fields are static, so the argument passed to get is ignored; the value read is
		        // the int resource id, boxed to Integer.
		        lField.setAccessible(true);
		        if (lField.getName().equals(mResourceCode))
		        	lResourceId = (Integer)lField.get(cls);
		    }		    
		    return aContext.getResources().getString(lResourceId);
			
		} catch (Exception e) {
			// Codes must match exactly: "ko_KR" gives Korean, while "ko" or "zh_HK" gets English.
			String lLocaleCode = DeviceUtil.getLocale(aContext);			
			if (lLocaleCode.equals("ko_KR")) { // 한국
				return mKoreanMessage; 
			} else if (lLocaleCode.equals("zh_CN")) { // 중국 간체
				return mChineseCNMesssage;			
			} else if (lLocaleCode.equals("zh_TW")){ // 중국 번체
				return mChineseTWMesssage;				
			} else {
				return mEnglishMessage;	
			}
			
		}
    }
}
