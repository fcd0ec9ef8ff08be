/*
 * Checks whether an app is installed, and at what version, by scanning the PackageManager's
 * installed-package list. isMininumVersion relies on getMappingPackage, which fetches and walks
 * the whole list on each call, so a missing package gives false rather than an error.
 */
package com.navercorp.smarteditor.gallerypicker.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 패키지 매니저를 이용 하기 위한 클래스
 */
public class GalleryPickerPackageMangerWrapper {
    private static final String TAG = "PowrWritePackageManger";

    public static final String PACKAGE_LINE_CAMERA = "jp.naver.linecamera.android";
    public static final String LINE_CAMERA_CAPTURE_ACTION = "jp.naver.linecamera.android.IMAGE_CAPTURE";

    public static PackageInfo getMappingPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);

        // The name match ignores case, and the first matching entry is returned; null means no
        // installed package matched.
        for (PackageInfo packInfo : packs) {
            if (StringUtils.equalsIgnoreCase(packInfo.packageName, packageName)) {
                return packInfo;
            }
        }
        return null;
    }

    /**
     * packageName 으로 설치된 버전이 valid라인으로 설정된 버전 이상인지 체크한다.
     *
     * @param context
     * @param currentPackageName
     * @param comparedValue
     */
    public static boolean isMininumVersion(Context context, String currentPackageName, int comparedValue) {
        PackageInfo ndrivePack = getMappingPackage(context, currentPackageName);
        if (ndrivePack == null) {
            return false;
        }

        // An equal version passes: a minimum of 83 against an installed versionCode of 83 returns
        // true.
        return comparedValue <= ndrivePack.versionCode;
    }
}
