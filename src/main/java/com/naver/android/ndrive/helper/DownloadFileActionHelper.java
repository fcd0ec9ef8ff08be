package com.naver.android.ndrive.helper;

import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.transfer.manager.DownloadManager;

public class DownloadFileActionHelper extends BaseFileActionHelper<PropStat> {

    private static final String TAG = DownloadFileActionHelper.class.getSimpleName();

    public DownloadFileActionHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * The file joins the transfer list (a row that is already there and not completed is reset instead of added
     * twice) and the download worker starts; the transfer screen shows its progress and failures.
     */
    @Override
    protected void performActionInternal(PropStat item) {
        DownloadManager.INSTANCE.start(activity, item, null);
        notifySuccess(item);
    }

}
