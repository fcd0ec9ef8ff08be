/*
 * Handles clicks on the memo text in the viewer's bottom sheet info segment. A click logs an
 * analytics event, then opens a memo input dialog prefilled with the clicked view's text; on
 * confirm it resolves a numeric file id from the segment's current item and runs a
 * MemoBatchUpdater for that single id. Progress is shown before the lookup and hidden either on
 * the early return or in the updater's completion callback.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.view.View
import android.widget.TextView
import com.naver.android.base.BaseActivity
import com.naver.android.core.action.BatchAction
import com.naver.android.core.action.MemoBatchUpdater
import com.naver.android.core.analytics.AnalyticsAction
import com.naver.android.core.analytics.AnalyticsScreen
import com.naver.android.core.analytics.AnalyticsTarget
import com.naver.android.core.analytics.AnalyticsTracker
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.cleanup.CleanupItem
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.search.SearchModels
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.MemoInputDialog
import g.a.b_2

/**
 * 메모(문서설명) 수정 클릭시 이벤트 처리
 */
internal class MemoEditClickListener(
    private val memoView: TextView,
    private val segment: BottomSheetInfoSegment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Falls back to the PHOTO target when the segment has no current category.
        AnalyticsTracker.event(
            AnalyticsScreen.VIEWER_DETAIL,
            segment.currentCategory ?: AnalyticsTarget.PHOTO,
            AnalyticsAction.MEMO
        )
        // The clicked view must be a non-null TextView; the cast throws otherwise.
        MemoInputDialog.showInputMemoAlert(segment.activity, (view as TextView).text.toString(),
                object : MemoInputDialog.MemoInputCallback {
                    override fun onComplete(memoText: String) {
                        (segment.activity as BaseActivity).showProgress()

                        // Branch order matters: BasePhotoItem? also matches a null item, so a null
                        // item yields a null id via item?.fileIdx; search results, cleanup items
                        // and PropStat use resourceNo, and any other type gives null.
                        val fileId = when (val item = segment.currentItem) {
                            is BasePhotoItem? -> item?.fileIdx
                            is SearchModels.SearchResult? -> item?.resourceNo
                            is CleanupItem -> item.resourceNo
                            is PropStat -> item.resourceNo
                            else -> null
                        }
                        // Without an id there is nothing to update, so the progress shown above
                        // must be hidden here before returning.
                        if (fileId == null) {
                            memoView.let { b_2.d("initViews: if (fileId == null)") }
                            (segment.activity as BaseActivity).hideProgress()
                            return
                        }

                        val updater = MemoBatchUpdater(segment.activity as BaseActivity)
                        updater.setTargetMemo(memoText)
                        updater.setOnActionCallback(object : BatchAction.BatchActionCallback<Long> {
                            override fun onSuccess(item: Long?) {
                                b_2.d("onSuccess() called with: item = $item")
                                // Writes the new memo into the segment binding's memo view, only
                                // after the update reports success.
                                segment.binding.memo.text = memoText
                            }

                            override fun onError(item: Long?, errorCode: Int, errorMessage: String?) {
                                // The server's error code and message are shown as given; progress
                                // is not hidden here.
                                DialogHelper.showErrorDialog(segment.activity as BaseActivity, ErrorDialogHelper.ServerType.NDRIVE, errorCode, errorMessage)
                                b_2.d("onError() called with: item = $item, errorCode = $errorCode, errorMessage = $errorMessage")
                            }

                            // Progress is hidden only in this callback, not in onSuccess or
                            // onError.
                            override fun onComplete(successCount: Int, errorCount: Int) {
                                (segment.activity as BaseActivity).hideProgress()
                                b_2.d("onComplete() called with: successCount = $successCount, errorCount = $errorCount")
                            }
                        })
                        // The resolved id is converted to Long to match the updater's Long item
                        // type.
                        updater.performAction(fileId.toLong())
                    }
                })
    }

}
