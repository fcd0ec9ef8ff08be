package com.naver.android.ndrive.constants.apis;

/**
 * The CMS API group that UrlConstants implements. Its paths are the keys that
 * UrlConstants.addCMSAPIs() maps to full URLs; callers pass those paths to UrlConstants.getUrl.
 */
public interface CMSAPIs {
}
