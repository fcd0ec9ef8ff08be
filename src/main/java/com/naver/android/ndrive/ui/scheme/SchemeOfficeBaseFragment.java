/*
 * Base class for the office scheme fragments. When attached, it casts the host activity to
 * OnSchemeOfficeListener so subclasses can report an error code or a final result. A host that
 * doesn't implement the interface leaves officeListener null, and the cast failure is only logged.
 */
package com.naver.android.ndrive.ui.scheme;

import android.app.Activity;
import android.content.Intent;

import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.core.NDriveBaseFragment;

public class SchemeOfficeBaseFragment extends NDriveBaseFragment {
	
	private static final String TAG = SchemeOfficeBaseFragment.class.getSimpleName();
	
    protected OnSchemeOfficeListener officeListener;
    public interface OnSchemeOfficeListener {
        public void onErrorDialog(int errorCode);
    	public void setResultAndFinish(int resultCode, Intent data);
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

        try {
            officeListener = (OnSchemeOfficeListener)activity;
        } catch (ClassCastException e) {
			NLog.e(TAG, e, e.toString());
        }
	}
}
