/*
 * Applies the outcome of renaming one target through RenameFileActionHelper. On success, the
 * target's href is replaced from the server's PropStat, or for cleanup models its file name. On
 * error, the attempted name is stored on the segment and an error dialog is shown. On completion,
 * progress is hidden, updateInfo is emitted and the activity result asks for a refresh.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.RenameFileActionHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.launch

class RenameCallback(
    private val target: Any,
    private val segment: TaskSegment,
    private val newName: String,
    private val helper: RenameFileActionHelper,
) : BaseFileActionHelper.OnActionCallback<PropStat> {

    override fun onSuccess(result: PropStat) {
        // The first matching type wins; targets of any other type are left unchanged.
        when (target) {
            is PropStat -> target.href = result.href
            is MyPhoto -> target.href = result.href
            is AlbumItem -> target.href = result.href
            is CloudPhotoSearch.Info -> target.href = result.href
            is CleanupBaseModelInterface -> target.setFileName(result.name)
        }
    }

    override fun onError(result: PropStat, errorCode: Int, errorMessage: String?) {
        segment.errorOccurredName = newName
        segment.hideProgress()
        // Shared-root results report errors under API_SERVER, and all others under CMS.
        if (helper.isSharedRoot(result)) {
            segment.activity.showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, errorCode, errorMessage)
        } else {
            segment.activity.showErrorDialog(ErrorDialogHelper.ServerType.CMS, errorCode, errorMessage)
        }
    }

    override fun onComplete(resultSize: Int, errorSize: Int) {
        // Because emit suspends, the completion steps run in the activity's lifecycle scope.
        segment.activity.lifecycleScope.launch {
            segment.hideProgress()
            segment.updateInfo.emit(Unit)
            segment.activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
        }
    }
}
