package com.nhn.nni;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpMessage;

/**
 * NPush 서비스에서 사용되는 유틸리티 클래스입니다.
 * 각종 유틸리티 기능을 제공합니다.
 * 
 */
public class NNIServiceUtility {

	/**
	 * InputStream을 String으로 변환합니다.
	 * 
	 * @param InputStream is
	 * @return String
	 */
	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			Logger.e(e);
			return "";
		} 
		return sb.toString();
	}
	
	

	
	/**
	 * Layout을 View 형태로 inflate 합니다.<br>
	 * R.layout item 을 cellview 형태로 변환 시 사용합니다.
	 * 
	 * @param Context c
	 * @param int rid
	 * @return View
	 */
	public static View createView(Context c, int rid) {
		return ((LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(rid, null, false);
	}
	
	/**
	 * MD5 Hash 값을 추출합니다.
	 * 
	 * @param String path
	 * @return String
	 */
	public static String getFileHashMd5(String path) {
		InputStream inputStream = null;
		StringBuilder sb = new StringBuilder();

		try {
			inputStream = new FileInputStream(path);
			MessageDigest digest = MessageDigest.getInstance("MD5");

			int read = 0;
			byte[] bytesBuffer = new byte[1024];

			while ((read = inputStream.read(bytesBuffer)) > 0) {
				digest.update(bytesBuffer, 0, read);
			}

			byte[] messageDigest = digest.digest();

			for (int i = 0; i < messageDigest.length; i++) {
				String hex = Integer.toHexString(0xFF & messageDigest[i]);

				if (hex.length() == 1) {
					sb.append("0");
				}

				sb.append(hex);
			}
		} catch (Exception e) {
			Logger.e(e);
			return "";

		} finally {
			try {
				if(inputStream != null)
					inputStream.close();

			} catch (IOException e) {
				Logger.e(e);
			}
		}
		return sb.toString();
	}

	
	/**
	 * 해당 경로에 파일이 존재하는지 확인합니다.
	 * 
	 * @param String path
	 * @return boolean
	 */
	public static boolean isFileExist(String path) {
		
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		
		File f = new File(path);
		if (f.exists()) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * HttpMessage의 헤더를 출력합니다.
	 * 
	 * @param HttpMessage httpMessage
	 */
	public static void logHttpClient(HttpMessage httpMessage) {
		HeaderIterator hi = httpMessage.headerIterator();
		while (hi.hasNext()) {
			Header header = hi.nextHeader();
			Logger.d("Utility", String.format("logHttpClient header(%s, %s)", header.getName(), header.getValue()));
		}
	}
	
	
	/**
	 * 해당 InputStream을 파일에 씁니다.
	 * 
	 * @param InputStream is
	 * @param String path
	 * @return boolean
	 */
	public static boolean saveInputStreamToPath(InputStream is, String path) {
		
		if (is == null) {
			return false;
		}
		
		File file = new File(path);
		OutputStream output = null;
		long len = 0;
		
		try {
			
			for (int i = 0; i < 5; i++) {
				if (file.exists() == false) {
					file.createNewFile();
				} else {
					break;
				}
			}
			
			output = new FileOutputStream(file, false);
			
			byte[] buffer = new byte[1024];
			
			while (true) {
				int read = is.read(buffer);
				
				if (read < 0) {
					break;
				}
				
				len += read;
				output.write(buffer, 0, read);
			}
			
		} catch (Exception ex) {
			
			Logger.e(ex);
			
			return false;
			
		} finally {
			
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					Logger.e(e);
				}
			}
		}
		
		return (len > 0);
	}
	
	
	/**
	 * Url로 부터 파일 이름을 추출합니다.
	 * 
	 * @param String url
	 * @return String
	 */
	public static String trimFileNameFromUrl(String url) {
		
		if (TextUtils.isEmpty(url) ==false) {
			
			String[] token = url.split("\\/");
			return token[token.length - 1];
		}
		
		return "";
	}
}
