package com.naver.android.ndrive.constants.apis;

/**
 * The EMS API group that UrlConstants implements. Its paths are the keys that
 * UrlConstants.addEMSAPIs() maps to full URLs; callers pass those paths to UrlConstants.getUrl.
 */
public interface EMSAPIs {
}
