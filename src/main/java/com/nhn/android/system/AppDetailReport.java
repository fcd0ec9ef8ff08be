/*
 * Builds a device and app diagnostics report for a support mode and packages it with log files for
 * mailing. checkLogKeyFile switches the mode on when a key file exists in one of three
 * external-storage folders; it creates the log folders and reads server and email settings through
 * loadConfig. reportLog then builds the text with createReport, writes it into LOG_PATH with
 * copied app files, zips that folder and opens a mail composer addressed to mEmail when a Google
 * account exists. finish turns the mode off and deletes the key files and the whole log tree. The
 * static fields hold state shared by all these calls.
 */
package com.nhn.android.system;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

@SuppressLint("NewApi")
public class AppDetailReport
{
	/**
	 * Set to true by loadConfig as soon as a key file is found, and cleared by finish.
	 */
	public static boolean mIsReportMode = false;
	/**
	 * Filled from the key file's "email" line; reportLog uses it as the recipient.
	 */
	public static String mEmail = "";
	/**
	 * Filled from the key file's "server" line.
	 */
	public static String mServer = ""; 
	
	/**
	 * Both paths are resolved once, when the class loads. LOG_PATH sits inside DEFAULT_PATH, so
	 * deleting DEFAULT_PATH in finish also removes the logs and the zip.
	 */
	public static File DEFAULT_PATH = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/napp_cs/");
	public static File LOG_PATH = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/napp_cs/log/");
	
	/**
	 * Extra values supplied by the caller; createReport reads only the "WebUA" entry.
	 */
	public static Map<String, String> mAppInfo = new HashMap<String, String>();
	public static AppDetailReport mInstance = null;
	
	/**
	 * Created lazily on the first call, while reportLog builds its own instance instead.
	 */
	public static AppDetailReport getInstance()
	{
		if(mInstance == null)
			mInstance = new AppDetailReport();		
		return mInstance;
	}
	
	/**
	 * Returns true when starting an "su" process succeeds; exec throws if there is no such binary.
	 * Its streams are closed and the process is destroyed at once, so no command is written to it.
	 */
	boolean isKernelRooting()
	{
		boolean bRet = false; 
        try 
        { 
             Process p = Runtime.getRuntime().exec("su"); 
             bRet = true; 
             try
             {
                  p.getOutputStream().close();
                  p.getInputStream().close();
                  p.getErrorStream().close();
             }
             finally
             {
                  p.destroy();
             }
        } 
        catch (Exception e) 
        {                
        } 		
		
		return bRet;
	}	
	
	/**
	 * Writes one "item : value" line ending in CRLF; a null value leaves nothing after the colon.
	 */
	private void addLine(StringBuilder sb, String item, Object value)
	{
		sb.append(item);
		sb.append(" : ");
		if(value != null) 
			sb.append(value);
		sb.append("\r\n");	
	}
	
	/**
	 * Boolean overload that prints "true" or "false".
	 */
	private void addLine(StringBuilder sb, String item, boolean value)
	{
		sb.append(item);
		sb.append(" : ");
		sb.append(value);
		sb.append("\r\n");	
	}
	
	/**
	 * Sections are added in a fixed order. The time-setting, network and start-time sections catch
	 * their own exceptions, so a failure there drops only those lines and the rest of the report
	 * is still built.
	 */
	@SuppressLint("NewApi")
	public String createReport(Context cx)
	{
		StringBuilder sb = new StringBuilder();		
		
		// Carrier
		{
			NetworkInfo.CarrierInfo carrierInfo = NetworkInfo.getCarrierInfo(cx);
			addLine(sb, "Carrier", carrierInfo.carrierName);
			addLine(sb, "Roaming", carrierInfo.isRoaming);
		}
		
		// Airplain mode		
		addLine(sb, "AirPlanMode", NetworkInfo.isAirplainMode(cx));
		
		// Rooting 
		addLine(sb, "Rooting ", isKernelRooting() == true? "YES": "NO");
		
		// OS (Model; Android OS ver; Phone Manufactory - OEM)
		String sOS = String.format("%s; %s; %s - %s", Build.MODEL, Build.VERSION.CODENAME , Build.VERSION.RELEASE, Build.MANUFACTURER);
		// sOS joins model, version codename, release and manufacturer, in that order.
		addLine(sb, "OS", sOS);
		
		// LCS Device Key
        String sDeviceID = com.navercorp.nid.legacy.util.DeviceUtil.getUniqueDeviceId(cx);
        addLine(sb, "LCS DeviceID", sDeviceID);
        // Launcher Info
		String sLauncher = LauncherInfo.getCurrenrHomeScreenLauncher(cx);
		addLine(sb, "Launcher", sLauncher);
		
		// Locale Info		
		addLine(sb, "Locale", Locale.getDefault());
		
		// AutoDateTime, AutoTimeZone 
		if(Build.VERSION.SDK_INT >= 17)
		{
			// API 17 and above read Settings.Global, older versions Settings.System. A stored 1
			// means automatic, and a missing setting throws, which skips both lines.
			try
			{
				int autoTimeZone = Settings.Global.getInt(cx.getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
				int autoTime = Settings.Global.getInt(cx.getContentResolver(), Settings.Global.AUTO_TIME);
											
				// AutoTimeZone 
				addLine(sb, "AutoTimeZone", autoTimeZone == 1? "YES" : "NO");
				addLine(sb, "AutoTime", autoTime == 1? "YES" : "NO");
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				int autoTimeZone = Settings.System.getInt(cx.getContentResolver(), Settings.System.AUTO_TIME_ZONE);
				int autoTime = Settings.System.getInt(cx.getContentResolver(), Settings.System.AUTO_TIME);
								
				addLine(sb, "AutoTimeZone", autoTimeZone == 1? "YES" : "NO");
				addLine(sb, "AutoTime", autoTime == 1? "YES" : "NO");
			}
			catch (Settings.SettingNotFoundException e) 
			{				
				e.printStackTrace();
			}	
		}
		
		// Network Connection Type
		try
		{
			// Only the "WIFI" result adds details, namely the access point and the DHCP addresses;
			// "MOBILE" adds nothing.
			String network = NetworkInfo.getConnectedNetwork(cx);
			addLine(sb, "LinkType", network);
			
			// Detail Info for Wifi or Mobile
			if(network.equals("WIFI"))
			{
				String ap = NetworkInfo.getWifiAPName(cx);
				addLine(sb, "WIFI AP", ap);
				
				DhcpInfo dhicp = NetworkInfo.getDhcpInfo(cx);
				if(dhicp != null)
				{
					// formatIpAddress turns the int address that DhcpInfo holds into dotted-quad
					// text.
					addLine(sb, "IP Address", Formatter.formatIpAddress(dhicp.ipAddress));
					addLine(sb, "Gateway", Formatter.formatIpAddress(dhicp.gateway));
					addLine(sb, "Netmask", Formatter.formatIpAddress(dhicp.netmask));
					addLine(sb, "DNS1", Formatter.formatIpAddress(dhicp.dns1));
					
					addLine(sb, "Lease Time", dhicp.leaseDuration);
				}				
			}
			else if(network.equals("MOBILE"))
			{
				
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
			
		// Display Information
		DisplayMetrics dm = cx.getResources().getDisplayMetrics();
		// Example output: "1080 x 1920 [density= 3.000000,densityDpi= 480]".
		String sDisplay = String.format("%d x %d [density= %f,densityDpi= %d]", dm.widthPixels, dm.heightPixels, dm.density, dm.densityDpi);
		addLine(sb, "Display", sDisplay);
		
		// Memory
		String sMem = String.format("(%d/%d)/%d", StorageInfo.getBusyMemory(), StorageInfo.getFreeMemory(), StorageInfo.getTotalMemory());
		addLine(sb, "Memory(Free/Busy)/Tot", sMem);
		
		// Internal Storage
		addLine(sb, "Internal Storage", StorageInfo.getFree(cx, Environment.getRootDirectory()) +"/" + StorageInfo.getTotal(cx, Environment.getRootDirectory()) );
		
		// Data Storage
		addLine(sb, "Data Storage", StorageInfo.getFree(cx, Environment.getDataDirectory()) +"/" + StorageInfo.getTotal(cx, Environment.getDataDirectory()) );
		// The SD card line appears only when StorageInfo reports storage; its byte counts go
		// through formatFileSize, unlike the two lines above, which use StorageInfo's own text.
		if(StorageInfo.hasStorage(false) == true)
		{
			addLine(sb, "SDCard", Formatter.formatFileSize(cx, StorageInfo.getSDCardFree()) +"/" + Formatter.formatFileSize(cx, StorageInfo.getSDCardTot()) );
		}
		
		// Web UserAgent
		String sUA = mAppInfo.get("WebUA");
		// Added only if a caller stored the WebView user agent in mAppInfo beforehand.
		if(sUA != null) 
		{
			addLine(sb, "Webview UA", sUA);
		}
	
		SharedPreferences prefs = cx.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
		try
		{
			// A missing timestamp defaults to 0 and is printed as the epoch in local time, not
			// omitted.
			long startTime = prefs.getLong("prefProcessStartTime", 0);
			addLine(sb, "App Process STime", sdf.format(new Date(startTime)));
		
			long mainTimer = prefs.getLong("keyActiveAppStartTime", 0);
			addLine(sb, "Main STime", sdf.format(new Date(mainTimer)));
		}
		catch (Exception e) 
		{
		}
		
		// Mobile Rx/Tx
		addLine(sb, "Mobile Rx", String.format("%d/%d", TrafficStats.getMobileRxBytes(), TrafficStats.getTotalRxBytes()));
		// Each pair is mobile bytes over all-interface bytes since boot; TrafficStats gives -1
		// where a counter is unsupported.
		addLine(sb, "Mobile Tx", String.format("%d/%d", TrafficStats.getMobileTxBytes(), TrafficStats.getTotalTxBytes()));
		
		// Cookie Info
		{
			CookieManager cm = CookieManager.getInstance();
			String sCookies = cm.getCookie("naver.com");	
			if(sCookies != null)
			{
				// names only: the values hold the sign-in session
				addLine(sb, "Naver Cookie", sCookies.replaceAll("=[^;]*", ""));
			}
		}
		
		// StrictMode
		{		
			StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
			// Reports enabled whenever the current policy object is not the LAX constant itself.
			boolean bEnable = (vmPolicy != StrictMode.VmPolicy.LAX);
			addLine(sb, "StrictMode VmPolicy", bEnable);
			
			StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
			bEnable = (threadPolicy != StrictMode.ThreadPolicy.LAX);
			addLine(sb, "StrcitMode ThreadPolicy", bEnable);
		}
		return sb.toString();
	}
	
	/**
	 * 부가적으로 생성되는 파일을 Directory copy 할것 있으면 사용
	 * @param cx
	 */
	public static void copyFiles(Context cx)
	{	
		// 디비 
		try {
			// Copies the database folder of a fixed package path into LOG_PATH, so it ends up in
			// the zip.
			FileUtils.copyDir(new File("/data/data/com.nhn.android.search/databases"), LOG_PATH);
		} catch (IOException e) {
			e.printStackTrace();
		}			
		
		// External files directory
		try {
			FileUtils.copyDir(cx.getExternalFilesDir(null), LOG_PATH);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void reportLog(Context cx)
	{		
		// The order matters: the report text and the copied files must be in LOG_PATH before it is
		// zipped, and the mail needs the zip path.
		AppDetailReport report = new AppDetailReport();
		String result = report.createReport(cx);
		
		// The zip lives in DEFAULT_PATH, outside LOG_PATH, so zipping LOG_PATH never includes the
		// archive itself.
		File zipFile = new File(DEFAULT_PATH, "naverapp.cslog");
		String zipPath = null;
		
		// write to report.txt
		{									
    		try
    		{
    			// Overwrites any earlier report.txt. If LOG_PATH does not exist, the exception is
    			// caught and the report is only sent as the mail body.
    			FileOutputStream out = new FileOutputStream(new File(LOG_PATH, "report.txt"));
    			try
    			{
    				out.write(result.getBytes("UTF-8"));
    			}
    			finally
    			{
    				out.close();
    			}
    		}
    		catch (Exception e) {
    			e.printStackTrace();
    		
    		}
		}						
		
		// copy the app's external files
		{
			String sSrc = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Android/data/" +cx.getPackageName() + "/files/";
			try {
				FileUtils.copyDir(new File(sSrc) , LOG_PATH);
			} catch (IOException ee) {
				ee.printStackTrace();
			}
		}
				    		
		// zip compression
		try
		{
			FileUtils.zipDirectory(LOG_PATH, zipFile);
			// zipPath stays null when zipping fails, and the mail then goes out without an
			// attachment.
			zipPath = zipFile.getAbsolutePath();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
				
		try
		{
			// check google account
			AccountManager am = AccountManager.get(cx);		
			Account[] accounts = am.getAccountsByType("com.google");
					
			// Mail is composed only when at least one Google account exists; any failure here is
			// ignored silently.
			if(accounts.length > 0) 
				sendEMail(cx, mEmail, result, zipPath);
		}
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Targets one compose activity by class name. If it is not installed, startActivity throws and
	 * the method returns false.
	 */
	public static boolean sendEMail(Context cx, String toEmail, String bodyText, String filePathName)
	{
		boolean isOk = true;
		try
		{				
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			
			intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");			
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmail});
			intent.putExtra(Intent.EXTRA_SUBJECT, "NaverApp CS");		
			intent.putExtra(Intent.EXTRA_TEXT, bodyText);
			if(filePathName != null) 
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePathName)));
			
			// intent start			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
			// The NEW_TASK flag set above is needed when cx is not an Activity.
			cx.startActivity(intent);

		}
		catch (Exception e) 
		{
			isOk = false;				
		}
		
		return isOk;
	}
	
	public static boolean post(Context cx, String serverPath, String zipFile)
	{
		return false;
	}
	
	/**
	 * The first of the three folders that holds the key file decides the result. Folders are
	 * created only when DEFAULT_PATH is missing, parent before child, because mkdir does not
	 * create parents.
	 */
	public static boolean checkLogKeyFile()
	{
		String sRoot = Environment.getExternalStorageDirectory().getAbsolutePath(); 		
		String[] arrStoragePath = {sRoot + "/", sRoot + "/Download/", sRoot + "/Naver/"};
		
		String sFileName = "naverapp.cskey";
		for(String sPathName : arrStoragePath)
		{			
			File pathNamFile = new File(sPathName, sFileName);			
			if(pathNamFile.exists() == true)
			{
				if(DEFAULT_PATH.exists() == false)
				{
					// Make logging directory
					File file = null;
					
					file = DEFAULT_PATH;					
					file.mkdir();
					
					file = LOG_PATH;
					file.mkdir();
					
					// Make External File Path, for CS
					String sCaptureFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.nhn.android.search/files/";
					file = new File(sCaptureFilePath);
					if(file.exists() == false)
					{
						file.mkdir();
					}							
				}				
				
				return loadConfig(pathNamFile);
			}
		}
		
		return false;
	}
	
	/**
	 * The mode is set before reading, so an unreadable file still returns true. Each line is
	 * "server X" or "email X", and the first space-separated token picks the field. A blank line
	 * makes nextToken throw, which stops the read with the values gathered so far.
	 */
	static boolean loadConfig(File keyFile)
	{
		try
		{
			mIsReportMode = true;
			DataInputStream is = new DataInputStream(new FileInputStream(keyFile));
			try
			{
			String line = is.readLine();
			while(line != null)
			{		
				StringTokenizer st = new StringTokenizer(line); 
				
				String data = st.nextToken(" "); 
				if(data.equalsIgnoreCase("server"))
				{
					mServer = st.nextToken().trim(); 
				}
				else if(data.equalsIgnoreCase("email"))
				{
					mEmail = st.nextToken().trim(); 
				}
				line = is.readLine();
			}
			}
			finally
			{
				is.close();
			}
		}
		catch (Exception e) 
		{
			
		}
		
		return mIsReportMode;
	}
	
	public static boolean captureScreenToFile(View rootView)
	{
		return FileUtils.captureToFile(rootView, 100);
	}
	
	/**
	 * Unlike checkLogKeyFile, this removes the key file from all three folders, not only the first
	 * one found.
	 */
	public static void deleteKeyFile()
	{
		String sRoot = Environment.getExternalStorageDirectory().getAbsolutePath(); 		
		String[] arrStoragePath = {sRoot + "/", sRoot + "/Download/", sRoot + "/Naver/"};
		
		String sFileName = "naverapp.cskey";
		for(String sPathName : arrStoragePath)
		{			
			File pathNamFile = new File(sPathName, sFileName);			
			if(pathNamFile.exists() == true)
			{
				pathNamFile.delete();				
			}
		}
	}
	
	
	/**
	 * After this, checkLogKeyFile returns false until a new key file is placed, and the report
	 * folder with its zip is deleted.
	 */
	public static void finish(Context cx)
	{
		Toast.makeText(cx, "C/S Mode finished ...", Toast.LENGTH_LONG).show();
		
		mIsReportMode = false;
		deleteKeyFile();
		try {
			FileUtils.delete(DEFAULT_PATH);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
