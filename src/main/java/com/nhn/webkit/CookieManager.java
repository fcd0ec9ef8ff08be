/*
 * Wraps a cookie manager class whose name is picked from a two-entry table by the engine type
 * code, and forwards every call to it through reflection. getInstance creates the wrapper once but
 * fetches the underlying manager again on each call. Until a fetch succeeds, mCookieManager stays
 * null and invoke returns null without calling anything, so boolean queries read false and
 * getCookie returns null. All state is static and shared by every wrapper, and reflection errors
 * are printed and swallowed.
 */
package com.nhn.webkit;

import java.lang.reflect.Method;

public class CookieManager {
	static String CLS_NAME[] = {"android.webkit.CookieManager", "labs.naver.higgs.CookieManager"};
	/**
	 * Resolved once at class initialization; a type code outside 0..1 fails the class load.
	 */
	static String mClass = CLS_NAME[WebEngine.mEngineType.getTypeCode()];
	static Object mCookieManager = null;
	static CookieManager mInstance = null;
	
	public boolean isValid() {
		if(mCookieManager == null)
			return false;
		return true;
	}
	
	protected CookieManager() {
	}
	
	public synchronized boolean acceptCookie() {
		// A null result, for example before getInstance has found the engine's manager, is
		// reported as false.
		return Boolean.TRUE.equals(invoke("acceptCookie"));
	}
	
	public static boolean allowFileSchemeCookies() {
		return Boolean.TRUE.equals(invoke("allowFileSchemeCookies"));
	}
	
	public String getCookie(String url) {
		if ( ! url.startsWith("http://") && ! url.startsWith("https://"))
			url = "http://" + url;
		return (String) invoke("getCookie", url);
	}
	
	public void removeAllCookie() {
		invoke("removeAllCookie");
	}
	
	public void removeExpiredCookie() {
		invoke("removeExpiredCookie");
	}
	
	public void removeSessionCookie() {
		invoke("removeSessionCookie");
	}
	
	public synchronized void setAcceptCookie(boolean accept) {
		invoke("setAcceptCookie", accept);
	}
	
	public static void setAcceptFileSchemeCookies(boolean allow) {
		invoke("setAcceptFileSchemeCookies", allow);
	}
	
	public void setCookie(String url, String value) {
		if ( ! url.startsWith("http://") && ! url.startsWith("https://"))
			url = "http://" + url;
		invoke("setCookie", url, value);
	}
	
	public static CookieManager getInstance() {
		if(mInstance == null) 
			mInstance = new CookieManager();
		
		// look up the engine's cookie manager by reflection
		try
		{
			Class<?> cls = Class.forName(mClass);
			// A null parameter array selects the no-argument overload. Because the method is
			// static, the receiver passed to invoke is ignored.
			Method method = cls.getDeclaredMethod("getInstance", (Class<?>[])null);
			mCookieManager = method.invoke(cls, (Object[])null);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return mInstance;
	}
	
	// Calls the named method on the engine's cookie manager, typing parameters by the arguments' runtime classes, with Boolean taken as boolean
	static Object invoke(String methodName, Object...objects) {
		Object retObj = null;
		
		if(mCookieManager != null) {
			try {
				Class<?>[] paramTypes = null;
				// Varargs with no arguments arrive as an empty array, which again selects a
				// no-argument method.
				if(objects != null) {
					paramTypes = new Class<?>[objects.length];
					for(int i=0; i<objects.length; i++) {
						// A null argument throws here; the exception is caught and the call
						// returns null.
						Class<?> cls = objects[i].getClass();
						String objClassName = cls.getName();
						paramTypes[i] = Class.forName(objClassName);
						// Mapping Boolean to boolean lets setAcceptCookie(boolean) match, and
						// Method.invoke unboxes the argument.
						if(paramTypes[i] == Boolean.class)
							paramTypes[i] = boolean.class;
					}
				}
				
				Class<?> cls = Class.forName(mClass);
				// getDeclaredMethod finds only methods declared on that class itself, not
				// inherited ones.
				Method method = cls.getDeclaredMethod(methodName, paramTypes);
				retObj = method.invoke(mCookieManager, objects);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return retObj;
	}
}
