/*
 * Acts as a DRM license manager that loads a native library and hands key fetching to retriever
 * threads. RegisterKey starts a NaverLicenseRetriever for a key URL and returns it as an opaque
 * handle; DestroyKey, GetStatus and GetKey cast that handle back and query it. Init and Uninit
 * bracket the native side, and Uninit passes the stored native context.
 */
package com.telvinex.AppUI;

import android.util.Log;

import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;

import java.util.HashMap;
import java.util.LinkedList;

public class NaverLicenseManager implements VOOSMPDrmLicenseManager
{
	private long nativeContext = 0L;

	static 
	{
		// Runs once when the class loads; if the library cannot be found, UnsatisfiedLinkError is
		// thrown before any method can be used.
		System.loadLibrary("voDRM_NAVER_AES128_OSMP");
	}
	
	public void Init()
	{
		Log.i("NaverLicenseManager", "Init");
		nativeInit();
	}
	
	public void Uninit()
	{
		Log.i("NaverLicenseManager", "Uninit");
		nativeUninit(nativeContext);
	}

	@Override
	public long getContext()
	{
		return nativeContext;
	}
	
	private Object RegisterKey(String keyurl)
	{
		Log.i("NaverLicenseManager", "RegisterKey: " + keyurl);
		NaverLicenseRetriever retriever = new NaverLicenseRetriever(keyurl);
    	retriever.start();
    	return retriever;
	}
	
	private void DestroyKey(Object keyhandle)
	{
		((NaverLicenseRetriever)keyhandle).Stop();
	}
	
	private long GetStatus(Object keyhandle)
	{
		Log.i("NaverLicenseManager", "GetStatus");
		long status = ((NaverLicenseRetriever)keyhandle).GetStatus();
		Log.i("NaverLicenseManager", "-GetStatus" + status);
		return status;
	}
	
	private byte[] GetKey(Object keyhandle)
	{
		Log.i("NaverLicenseManager", "GetKey");		
		return ((NaverLicenseRetriever)keyhandle).GetKey();
	}
	
	private native void nativeInit();
	private native void nativeUninit(long nContext);
	@Override
	public void addPreference(HashMap map) {
	}
	@Override
	public LinkedList<HashMap> getPreference() {
		return null;
	}
	@Override
	public String getVenderID() {
		return "NAVER_DRM";
	}
	
}
