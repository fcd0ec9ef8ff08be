package com.nhn.nni;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * 다른 앱에서 어떤 NPush 서비스를 사용하기로 했는지 확인하는 클래스입니다.
 * 
 */
public class NNIVersionChecker {

	/**
	 * NPush 서비스 정보(패키지 이름, 우선 순위)를 PackageManager로 부터 획득합니다.
	 * 
	 * @param PackageManager pm
	 * @return ResolveInfo
	 */
	private static ResolveInfo getNPushServiceInfo(PackageManager pm) {
		return getNPushServiceInfo(pm, null);
	}

	
	/**
	 * NPush 서비스의 우선 순위를 반환합니다.
	 * 
	 * @param Context context
	 * @return int
	 */
	public static int getNPushServicePriority(Context context) {
		ResolveInfo info = getNPushServiceInfo(context.getPackageManager(), context.getPackageName());
		return info.priority;
	}
	
	
	/**
	 * 본 NPush 서비스가 최신 서비스인지 확인합니다.<br> 
	 * 최신 서비스는 우선순위가 높은 서비스를 의미합니다.<br> 
	 * 선호되는 서비스의 우선순위가 본 서비스보다 높으면 false를 반환합니다.
	 * 
	 * @param Context context
	 * @return boolean
	 */
	public static boolean isLatestService(Context context) {
		
		PackageManager pm = context.getPackageManager();
		ResolveInfo preferred = getNPushServiceInfo(pm);
		ResolveInfo self = getNPushServiceInfo(pm, context.getPackageName());
		if (preferred != null && self != null && preferred.priority > self.priority) {
			Logger.d("NPushVersionChecker isLatest : preferred=" + preferred.serviceInfo.name
					+ ", priority=" + preferred.priority);
			Logger.d("NPushVersionChecker isLatest : self=" + self.serviceInfo.name
					+ ", priority=" + self.priority);
			return false;
		}
		return true;
	}

	
	/**
	 * PackageManager로 부터 NPush 서비스인지 여부와 우선 순위를 반환합니다.
	 * 
	 * @param PackageManager pm
	 * @param String packageName
	 * @return ResolveInfo
	 */
	private static ResolveInfo getNPushServiceInfo (PackageManager pm, String packageName) {
		Intent intent = new Intent(NNIIntent.ACTION_REGISTER);
		if (packageName != null) {
			intent.setPackage(packageName);
		}
		
		return pm.resolveService(intent, 0);
	}
}
