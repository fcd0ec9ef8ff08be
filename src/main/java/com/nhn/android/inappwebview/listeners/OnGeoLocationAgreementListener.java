package com.nhn.android.inappwebview.listeners;

public interface OnGeoLocationAgreementListener {

	/**
	 * The page at origin asks for the location. A true return means the listener asks the user and
	 * answers later through WebChromeClient.invokeGeoCallBack.
	 */
	public boolean onRequestLocationAgreement(String origin);
}
