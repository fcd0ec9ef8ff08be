/*
 * Fetches license key bytes on its own thread and exposes the result through a status code and a
 * getter. run marks the fetch BUSY, gets the bytes either from a process-wide extension listener
 * or over HTTP(S), then sets SUCCESS or FAILED depending on whether bytes came back. Callers poll
 * GetStatus and read GetKey once it reports SUCCESS.
 */
package com.telvinex.AppUI;

import android.util.Log;

import com.nhn.android.drm.GetKeyExtListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class NaverLicenseRetriever extends Thread  {
	private static final long CLOSED = 0;
	private static final long INIT = 1;
	private static final long SUCCESS = 2;
	private static final long FAILED = 3;
	private static final long BUSY = 4;
	/**
	 * Static, so a listener set here applies to every retriever in the process.
	 */
	private static GetKeyExtListener mGetKeyExtListener;
	/**
	 * Stays INIT until the thread runs; run writes the final value after the fetch, replacing any
	 * status written during it.
	 */
	private long status = INIT;
	byte[] keydata = null;
	
	String keyurl = "";
	
    public NaverLicenseRetriever(String keyurl){
        this.keyurl = keyurl;
    }

    public static void setGetKeyExtListener(GetKeyExtListener getKeyExtListener){
    	mGetKeyExtListener = getKeyExtListener;
    }
    
    
    @Override
	public void run() {
		status = BUSY;
		keydata = GetHTTPData(keyurl);
		if(keydata == null)
			status = FAILED;
		else	
			status = SUCCESS;
		
	}
    
    public long GetStatus()
    {
    	return status;
    }
    
    public byte[] GetKey()
    {
    	// Returns null in every state except SUCCESS, including while the fetch is still BUSY.
    	if(status != SUCCESS)
    		return null;
    	return keydata;
    }
    
	// Installs a TLS socket factory that uses the platform's default certificate validation.
 	private static void initDefaultSslContext() {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private byte[] GetHTTPData(String keyurl){
		byte[] retData =null;
		if(mGetKeyExtListener != null) //exte 가능시 license key extention listener 호출
			retData = mGetKeyExtListener.getKeyString(keyurl);
		else
			retData = GetHttpDataInternal(keyurl);
		
		return retData;
	}


	private byte[] GetHttpDataInternal(String keyurl) {
		Log.d("NaverLicenseRetriever", "GetHttpDataInternal()");
		
		byte[] buffer = null;
		 
		URL url;
		try {
			url = new URL(keyurl);
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
			status = FAILED;
			return null;
		}
		
		HttpURLConnection conn = null;
		try {	
	    	// For HTTPS URLs the default TLS socket factory is reinstalled process-wide before the
	    	// connection is opened.
	    	if (url.getProtocol().toLowerCase().equals("https")) {
	    	    initDefaultSslContext();
	    	    conn = (HttpsURLConnection) url.openConnection();
	     	} else {
	    	     conn = (HttpURLConnection) url.openConnection();
	     	}
	    	
			conn.setRequestMethod("GET");
			conn.connect();

	    	InputStream inputStream = conn.getInputStream();
	    	
 	    	ByteArrayOutputStream output = new ByteArrayOutputStream();
	    	
	    	// The whole body is read into memory in 1024-byte chunks; buffer is then reused to
	    	// hold the full result.
	    	buffer = new byte[1024];
	    	int bytesRead = 0;
	    	
	    	try {
	    		while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
	    			output.write(buffer, 0, bytesRead);
	    		    
	    		}
	    		status = SUCCESS;
	    		buffer = output.toByteArray();
	    		return buffer;
	    	} catch (IOException e) {
	    		status = FAILED;
	    	} finally {
	    		inputStream.close();
	    	}
		} catch (IOException e) {
			e.printStackTrace();
        	status = FAILED;
		} finally {
			// Runs on every path, including the successful return; a response code of 400 or more
			// marks the status FAILED before the connection is closed.
			if(conn != null) {
				try {
					int responseCode = conn.getResponseCode();
					if (responseCode >= 400) {
						if(responseCode < 500) 
							status = FAILED;
						else 
							status = FAILED;
					}
				} catch (IOException e) {
				}
				conn.disconnect();
			}
		}
		// Reached after any I/O failure; run then records FAILED because no bytes came back.
		return null;
		
	}

	public void Stop() {
	}

}
