/*
 * Shows a confirmation dialog for an upload item, filled with the item's file name, the
 * modification time and size from its errorDuplicated fields, and a thumbnail. The host passes the
 * dialog type through newInstance arguments, and it must call setItem before the dialog is
 * created. Button presses and cancellation go to the activity only when it implements the callback
 * interface. For shared items a share token is fetched first and the thumbnail loads only after
 * that succeeds; other items load it at once. The checkbox visibility is set before creation, and
 * its checked state is read back through isAllChecked.
 */
package com.naver.android.ndrive.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.base.widget.RetainableDialogFragment
import com.naver.android.ndrive.R
import com.naver.android.ndrive.api.ApiClient
import com.naver.android.ndrive.api.CacheKeySignature
import com.naver.android.ndrive.common.support.ApiResult
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.constants.FileCategory
import com.naver.android.ndrive.ui.dialog.DialogCallbacks as DialogListener
import com.naver.android.ndrive.data.model.ResourceInfo
import com.naver.android.ndrive.ui.common.FileIconList as FileIconType
import com.naver.android.ndrive.ui.common.ResourceUrlBuilder
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout
import com.naver.android.ndrive.ui.widget.Utils as ViewUtils
import com.naver.android.ndrive.utils.DateFormatter
import com.naver.android.ndrive.utils.DriveDateParser
import com.naver.android.ndrive.utils.SpaceUtils as FileSizeFormatter

import transfer.TransferItem

import server.ServerType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import org.apache.commons.io.FilenameUtils

import timber.log.Timber

@StabilityInferred(parameters = 0)
class UploadOverwriteConfirmDialog : RetainableDialogFragment() {
    private lateinit var type: DialogType
    /**
     * This is lateinit and is read throughout onCreateDialog, so setItem must run before the
     * dialog is created or access throws.
     */
    internal lateinit var item: TransferItem
    private var allCheck: CheckableLinearLayout? = null
    private var thumbnailView: ImageView? = null
    /**
     * This runs in its own CoroutineScope, which is not tied to the fragment lifecycle, so
     * onDestroyView cancels it by hand.
     */
    private var shareTokenJob: Job? = null
    /**
     * This holds the value passed to setAllCheckVisibility until onCreateDialog finds the checkbox
     * view and applies it.
     */
    private var allCheckVisibility: Int = View.GONE

    /**
     * This runs on back press or an outside touch only when the dialog is cancelable, and it
     * reports the cancel with the same type used for button clicks.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? DialogListener)?.onDialogCancel(type)
    }

    /**
     * Cancelling the token job and clearing thumbnailView stops a late token response from loading
     * into a released view, because setThumbnail does nothing when thumbnailView is null.
     */
    override fun onDestroyView() {
        shareTokenJob?.cancel()
        shareTokenJob = null
        thumbnailView = null
        super.onDestroyView()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast fails if the argument is missing, so the dialog is meant to be built through
        // newInstance.
        type = arguments?.getSerializable(KEY_DIALOG_TYPE) as DialogType
        val layoutInflater = activity?.layoutInflater

        val view =
            layoutInflater?.inflate(R.layout.dialog_batch_overwrite_confirm, null)

        val dialog =
            MaterialAlertDialogBuilder(requireContext()).apply {
                setView(view)
                // A title or message of 0 or below means none is shown, since valid resource ids
                // are positive.
                if (type.title > 0) {
                    setTitle(type.title)
                }
                if (type.message > 0 && view != null) {
                    view.findViewById<TextView>(R.id.description)?.setText(type.message)
                }

                // This must be assigned before either setThumbnail call, because setThumbnail
                // returns early when the view is null.
                thumbnailView = view?.findViewById(R.id.thumbnail)
                if (item.isShared) {
                    // A shared resource needs an auth token in its thumbnail URL. If the request
                    // fails, nothing is loaded and the layout's default image stays.
                    shareTokenJob = CoroutineScope(Dispatchers.Main).launch {
                        val response = safeApiCall(Dispatchers.IO, ServerType.API_SERVER) {
                            ApiClient.client.getShareToken(item.errorDuplicatedResourceKey ?: "")
                        }
                        when (response) {
                            is ApiResult.Success -> {
                                // The token is stored on the item so that the ResourceInfo built
                                // in setThumbnail includes it.
                                item.authToken = response.result.result.authToken
                                setThumbnail()
                            }

                            else -> {}
                        }
                    }
                } else {
                    setThumbnail()
                }

                if (view != null) {
                    view.findViewById<TextView>(R.id.title)?.setText(item.fileName)
                }

                if (view != null) {
                    val detail = buildString {
                        // The detail reads as date, then " · ", then readable size. A null content
                        // length is formatted as size 0.0.
                        append(DateFormatter.toDateTimeString(DriveDateParser.parseDriveString(item.errorDuplicatedLastModified)))
                        append(" · ")
                        append(
                            FileSizeFormatter.getReadableFileSize(
                                item.errorDuplicatedContentLength?.toDouble() ?: 0.0
                            )
                        )
                    }
                    view.findViewById<TextView>(R.id.detail)?.setText(detail)
                }

                allCheck = view?.findViewById(R.id.checkbox)
                allCheck?.run {
                    // The stored visibility is applied only here, so calling setAllCheckVisibility
                    // after creation does not change a dialog already built.
                    visibility = allCheckVisibility
                    setOnClickListener {
                        toggle()
                    }
                }
                // Each button reports its own label resource id, so the activity tells the choices
                // apart by comparing against type.positiveBtn, type.negativeBtn or
                // R.string.cancel.
                setPositiveButton(type.positiveBtn) { _, _ ->
                    (activity as? DialogListener)?.onDialogClick(type, type.positiveBtn)
                }
                setNegativeButton(type.negativeBtn) { _, _ ->
                    (activity as? DialogListener)?.onDialogClick(type, type.negativeBtn)
                }
                setNeutralButton(R.string.cancel) { _, _ ->
                    (activity as? DialogListener)?.onDialogClick(type, R.string.cancel)
                }

                if (type.isCancelable) {
                    setCancelable(true)
                } else {
                    setCancelable(false)
                    // Consume the back key so a non-cancelable dialog stays open
                    setOnKeyListener { dialog, keyCode, event -> event.keyCode == KeyEvent.KEYCODE_BACK }
                }
            }.create().also {
                // An outside touch follows the same cancelable flag as the back key.
                it.setCanceledOnTouchOutside(type.isCancelable)
            }

        return dialog
    }

    /**
     * This builds the thumbnail URL from the item, replacing null fields with empty strings or 0,
     * and loads it with Glide at low priority.
     */
    private fun setThumbnail() {
        thumbnailView?.let { imageView ->
            val extension = FilenameUtils.getExtension(item.fileName)

            val uri = ResourceUrlBuilder.build(
                ResourceInfo(
                    resourceKey = item.errorDuplicatedResourceKey ?: "",
                    fullPath = item.fullPath ?: "",
                    resourceId = item.errorDuplicatedResourceNo ?: 0L,
                    size = item.size ?: 0L,
                    authToken = item.authToken,
                    shared = item.isShared,
                    shareNo = item.shareNo ?: 0L,
                    ownerId = item.ownerId,
                    ownerIdx = item.ownerIdx ?: 0L,
                    ownerIdcNum = item.ownerIdcNum ?: 0,
                    vault = item.isVault,
                ),
                thumbnailType = ThumbnailType.TYPE_CROP_200,
            )

            // This is the drawable shown on load error: the generic image icon for image or video
            // extensions, otherwise the icon looked up by extension.
            val fileIconType =
                if (FileCategory.from(extension).isImageOrVideo())
                    R.drawable.ic_common_image
                else
                    FileIconType.valueOf(extension)

            Glide.with(imageView)
                .load(uri)
                .signature(CacheKeySignature(activity, uri.toString()))
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            ViewUtils.dpToPx(
                                context, 4f
                            )
                        )
                    )
                )
                .error(
                    ContextCompat.getDrawable(
                        imageView.context, fileIconType
                    )
                )
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide go on to show the error drawable after the
                    // failure is logged.
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                    ): Boolean {
                        val activityName = activity
                        Timber.d(e, "Load thumbnail failed. Activity=%s, URI=%s", activityName?.javaClass?.simpleName, uri)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        // The listener sets the drawable itself and returns true, which tells
                        // Glide the result has already been handled.
                        imageView.setImageDrawable(resource)
                        return true
                    }
                })
                .override(
                    if (imageView.width == 0) {
                        -1
                    } else {
                        // Each dimension falls back to -1 when the view reports 0, as happens
                        // before layout; otherwise the measured size limits the request.
                        imageView.width
                    },
                    if (imageView.height == 0) {
                        -1
                    } else {
                        imageView.height
                    })
                .priority(Priority.LOW)
                .into(imageView)
        }
    }

    /**
     * Call this before the dialog is shown, for example with View.VISIBLE to show the checkbox.
     */
    fun setAllCheckVisibility(visibility: Int) {
        this.allCheckVisibility = visibility
    }

    /**
     * Returns false when the checkbox view was never found or the view has not been created.
     */
    fun isAllChecked(): Boolean {
        return allCheck?.isChecked ?: false
    }

    /**
     * Required before onCreateDialog, because the item is not stored in arguments.
     */
    fun setItem(item: TransferItem) {
        this.item = item
    }

    companion object {
        @JvmField
        val TAG = UploadOverwriteConfirmDialog::class.java.simpleName

        private const val KEY_DIALOG_TYPE = "dialog_type"

        /**
         * The type is saved in the fragment arguments, where onCreateDialog reads it back.
         */
        @JvmStatic
        fun newInstance(type: DialogType): UploadOverwriteConfirmDialog {
            return UploadOverwriteConfirmDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_DIALOG_TYPE, type)
                }
            }
        }
    }
}
