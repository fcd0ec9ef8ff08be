/*
 * Runnable that calls CommonConnection.cancel and logs the cancel in developer builds. Any
 * exception is printed rather than thrown out of the thread.
 */
package com.navercorp.nid.legacy.progress;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.api.CommonConnection;

public final class ProgressCancelRunnable implements Runnable
{
	@Override
	public final void run()
	{
		try
		{
			if (LoginDefine.DEVELOPER_VERSION)
			{
				NidLog.d("NidProgressDialog", "showProgressDlg() -- canceled");
			}
			CommonConnection.cancel();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
