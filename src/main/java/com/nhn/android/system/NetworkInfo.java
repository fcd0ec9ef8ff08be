package com.nhn.android.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 즉석에서 통신망 상태를 체크하여 요약된 정보를 제공한다. 
 *
 */
//TODO move to utils or stats  
//systools, netutils
public class NetworkInfo {

	//통신사명, 로밍여부, 데이터Enable 상태
	static class CarrierInfo {
		public String carrierName = null;
		public boolean isRoaming = false; 
		public int dataState = TelephonyManager.DATA_DISCONNECTED;
	}
	
	/**
	 * 통신사별 정보 제공. 1) 통신사명, 2) 모바일 데이터 사용가능여부  
	 * @param ctx Application Context 또는 Activity Context 넘겨야 함
	 * @return
	 */
	public static CarrierInfo getCarrierInfo(Context ctx) {
	
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		CarrierInfo ci = new CarrierInfo();
		ci.carrierName = tm.getNetworkOperatorName();
		ci.isRoaming = tm.isNetworkRoaming();
		// The data state is one of the TelephonyManager DATA_* constants; the default stays
		// DATA_DISCONNECTED only if this line is not reached.
		ci.dataState = tm.getDataState(); // connected,disconnected,connecting(to internet),suspended(from transferring hi-freq-data state)
		return ci;
	}
	
	/**
	 * 현재 네트워크 연결시 비행기모드 인지 체크
	 * @param ctx Application Context 또는 Activity Context 넘겨야 함
	 * @return
	 */
    public static boolean isAirplainMode(Context ctx) {

    	int result = android.provider.Settings.System.getInt(
    			ctx.getContentResolver(),
    			android.provider.Settings.System.AIRPLANE_MODE_ON, 0);
    	// Any stored value other than 1, including the default 0 when the setting is absent, reads
    	// as not in airplane mode.
    	return result == 1; 
    }
    //그외 blutooth상태, wifi상태 
    
	//WiFi AP SSID
    public static String getWifiAPName(Context ctx)	{
		String ssid = null; 

		WifiManager wm = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		if(wm != null) {
    		// Returns null when neither the manager nor the connection info is available.
    		android.net.wifi.WifiInfo sci = wm.getConnectionInfo();
    		if(sci != null)
    			ssid  = sci.getSSID(); 
		}
    	return ssid;
    }
    
  //ip && dns 얻어오기
    public static android.net.DhcpInfo getDhcpInfo(Context ctx) {

		WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		if(wm != null) {
			android.net.DhcpInfo  di = wm.getDhcpInfo();
    		if(di != null)
    			return di; 
		}
    	return null;
    }

    /**
     * 연결된 네트워크 타입을 구분할 수 있는 이름을 결과값으로 제공한다.
     * @return
     * @throws Exception
     */
    //TODO New Name
    public static String getConnectedNetwork(Context ctx) throws Exception {
  
        String result = null;
        
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE); 
        
        if(cm != null) {
        	
            // Checked in a fixed order: mobile first, then Wi-Fi, then Bluetooth, so if several
            // are connected only the first is reported.
            android.net.NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(ni != null && ni.isConnected()) {
                result = "MOBILE";
            } else {
            	ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);            	
                if(ni != null && ni.isConnected()) {
                    result = "WIFI";
                } else {
                	ni = cm.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);                	
                    if(ni != null && ni.isConnected()) {
                    	result = "BLUETOOTH";
                    } else {
                        // UNKNOWN means none of the three types is connected; NONE means no
                        // ConnectivityManager was available.
                        result = "UNKNOWN";
                    }
                }
            }
        } else {
            result = "NONE";
        }
        return result;
    }
}
