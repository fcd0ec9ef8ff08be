package com.nhn.android.system;

/**
 * Receives the orientation sensor's changes from OrientationManager.
 */
public interface OrientationListener {

	void onOrientationChanged(float azimuth, float pitch, float roll);

	void onTopUp();

	void onBottomUp();

	void onLeftUp();

	void onRightUp();
}
