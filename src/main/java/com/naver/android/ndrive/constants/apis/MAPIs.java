package com.naver.android.ndrive.constants.apis;

/**
 * The MAPI group that UrlConstants implements. Its paths are the keys that
 * UrlConstants.addMAPIs() maps to full URLs; callers pass those paths to UrlConstants.getUrl.
 */
public interface MAPIs {
}
