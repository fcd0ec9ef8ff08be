/*
 * Wraps a cookie sync manager class picked by the engine type code, in the same way as the cookie
 * wrapper. createInstance must run first: it builds a new wrapper and asks the engine's class to
 * create its manager from the given Context. getInstance only returns what createInstance stored,
 * which is null before the first call. Each remaining method forwards by name through invoke,
 * which does nothing and returns null while the manager is missing.
 */
package com.nhn.webkit;

import android.content.Context;

import java.lang.reflect.Method;

public class CookieSyncManager {
	static String CLS_NAME[] = {"android.webkit.CookieSyncManager", "labs.naver.higgs.CookieSyncManager"};
	static String mClass = CLS_NAME[WebEngine.mEngineType.getTypeCode()];
	static Object mCookieSyncManager = null;
	static CookieSyncManager mInstance = null;
	
	public static synchronized CookieSyncManager createInstance(Context context) {
		
		// Each call replaces the wrapper. If reflection fails, the previously created manager, if
		// any, is kept.
		mInstance = new CookieSyncManager();
		
		// create the engine's cookie sync manager by reflection
		try
		{
			Class<?> cls = Class.forName(mClass);
			Method method = cls.getDeclaredMethod("createInstance", Context.class);
			// This is a static method, so the receiver argument is ignored.
			mCookieSyncManager = method.invoke(cls, context);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return mInstance;
	}
	
	public static synchronized CookieSyncManager getInstance() {
		return mInstance;
	}
	
	public boolean isValid() {
		if(mCookieSyncManager == null)
			return false;
		return true;
	}
	
	public void resetSync() {
		invoke("resetSync");
	}
	
	public void run() {
		invoke("run");
	}
	
	public void startSync() {
		invoke("startSync");
	}
	
	public void stopSync() {
		invoke("stopSync");
	}
	
	public void sync() {
		invoke("sync");
	}
	
	// Calls the named method on the engine's cookie sync manager, typing parameters by the arguments' runtime classes
	static Object invoke(String methodName, Object...objects) {
		
		Object retObj = null;
		
		if(mCookieSyncManager != null) {
			try {
				Class<?>[] paramTypes = null;
				if(objects != null) {
					paramTypes = new Class<?>[objects.length];
					for(int i=0; i<objects.length; i++) {
						Class<?> cls = objects[i].getClass();
						String objClassName = cls.getName();
						// No Boolean-to-boolean mapping is done here. Every caller shown passes no
						// arguments, so paramTypes is empty.
						paramTypes[i] = Class.forName(objClassName);
					}
				}
				
				Class<?> cls = Class.forName(mClass);
				Method method = cls.getDeclaredMethod(methodName, paramTypes);
				retObj = method.invoke(mCookieSyncManager, objects);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return retObj;
	}
}
