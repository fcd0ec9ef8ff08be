/*
 * Shows a confirmation dialog when a copy or move runs into an item that is protected or already
 * exists at the destination. It loads a thumbnail of the existing item and passes the user's
 * choice back to the hosting activity. The companion's showIfNeeded takes the first protected
 * item, or else the first duplicated one. It builds the dialog type and summary text, sets the
 * name, info, duplicateData and check visibility on a new instance, then shows it. onCreateDialog
 * reads the type from the arguments and relies on fileName and duplicateData being set first. For
 * a shared item it fetches an auth token into duplicateData before setThumbnail builds the
 * thumbnail URL.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.naver.android.base.widget.RetainableDialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.SimpleThumbnailData
import com.naver.android.ndrive.model.share.GetShareAuthToken
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.folder.frags.DuplicateData
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toDateTimeString
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.io.FilenameUtils
import timber.log.Timber

class OverwriteConfirmDialog : RetainableDialogFragment() {
    /**
     * Set to the "apply to all" layout in onCreateDialog; until then it is null and isAllChecked
     * reports false.
     */
    private var allCheck: CheckableLinearLayout? = null
    /**
     * Must be set through setName before onCreateDialog or setThumbnail reads it, otherwise the
     * lateinit access throws; its extension also picks the fallback icon.
     */
    private lateinit var fileName: String
    /**
     * Assigned by showOverwriteConfirmDialog; onCreateDialog reads it for non-folder types, and
     * the share-token branch writes authToken into it.
     */
    internal lateinit var duplicateData: DuplicateData
    /**
     * Summary text shown under the name, such as date and size; left null, the info text view is
     * blank.
     */
    private var originalFileInfo: String? = null
    private lateinit var dialogType: DialogType
    private var thumbnailView: ImageView? = null
    /**
     * Held until onCreateDialog applies it to the layout, so calling setAllCheckVisibility after
     * creation does not change the visible view.
     */
    private var allCheckVisibility = View.GONE

    val isAllChecked: Boolean
        get() = if (allCheck != null) allCheck!!.isChecked else false

    /**
     * Sends a cancel to the activity along with the dialog type; nothing is sent if the activity
     * does not implement DialogCallbacks.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (activity is DialogCallbacks) {
            (activity as DialogCallbacks).onDialogCancel(dialogType)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read back from the arguments that newInstance stored, so the type survives fragment
        // re-creation.
        dialogType = arguments?.getSerializable(KEY_DIALOG_TYPE) as DialogType
        val dialogView = activity?.layoutInflater?.inflate(R.layout.overwrite_confirm_dialog, null)
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext()).setView(dialogView)

        // A title or message id of zero or less means none is set and the layout's own text stays.
        if (dialogType.title > 0) {
            dialogBuilder.setTitle(dialogType.title)
        }
        if (dialogType.message > 0)
            dialogView?.findViewById<TextView>(R.id.overwrite_message)?.setText(dialogType.message)

        thumbnailView = dialogView?.findViewById(R.id.overwrite_thumbnail)
        // Folder types show a fixed folder icon and never request a network thumbnail.
        if (dialogType == DialogType.CopyOverwriteDuplicatedFolder ||
            dialogType == DialogType.MoveOverwriteDuplicatedFolder
        ) {
            thumbnailView?.setImageResource(R.drawable.mobile_thumbnail_folder)
            thumbnailView?.visibility = View.VISIBLE
        } else if ((duplicateData.shareNo ?: 0L) != 0L && duplicateData.ownerId != null) {
            // A shared item needs an auth token before its thumbnail can be loaded
            lifecycleScope.launch {
                // The share token is requested on the IO dispatcher inside lifecycleScope, so the
                // request ends with the fragment's lifecycle.
                val resultWrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) { com.naver.android.ndrive.api.ApiShareApis.client.getShareToken(duplicateData.resourceKey) }
                when (resultWrapper) {
                    is ResultWrapper.Success -> {
                        // The token is stored on duplicateData so that setThumbnail passes it into
                        // SimpleThumbnailData; any non-success result hides the thumbnail instead.
                        val authResult = (resultWrapper.result as GetShareAuthToken).result
                        duplicateData.authToken = authResult.authToken
                        setThumbnail()
                    }
                    else -> {
                        thumbnailView?.visibility = View.GONE
                    }
                }
            }
        } else {
            setThumbnail()
        }
        dialogView?.findViewById<TextView>(R.id.overwrite_file_name)?.text = fileName
        dialogView?.findViewById<TextView>(R.id.overwrite_file_info)?.text = originalFileInfo

        // The layout is kept in allCheck so isAllChecked can read the state the user toggled
        // before pressing a button.
        val layout = dialogView?.findViewById<CheckableLinearLayout>(R.id.overwrite_all_apply_check)
        layout?.setOnClickListener { v -> toggleAllCheck(layout, v) }
        layout?.visibility = allCheckVisibility
        allCheck = layout

        // Each button reports its own string resource id, so the callback tells positive from
        // negative by comparing with dialogType.positiveBtn or negativeBtn.
        if (dialogType.positiveBtn > 0) {
            dialogBuilder.setPositiveButton(dialogType.positiveBtn) { dialog, which -> onPositiveClick(this@OverwriteConfirmDialog, dialog, which) }
        }

        if (dialogType.negativeBtn > 0) {
            dialogBuilder.setNegativeButton(dialogType.negativeBtn) { dialog, which -> onNegativeClick(this@OverwriteConfirmDialog, dialog, which) }
        }

        if (dialogType.isCancelable) {
            dialogBuilder.setCancelable(true)
        } else {
            // With cancel turned off, the key listener below also swallows the back key so the
            // dialog can only close through a button.
            dialogBuilder.setCancelable(false)
            dialogBuilder.setOnKeyListener { dialog, keyCode, event -> isBackKeyEvent(dialog, keyCode, event) }
        }

        val dialog = dialogBuilder.create()
        // Outside-touch dismissal follows the same cancelable flag as the back key.
        dialog.setCanceledOnTouchOutside(dialogType.isCancelable)
        return dialog
    }

    fun setAllCheckVisibility(visibility: Int) {
        this.allCheckVisibility = visibility
    }

    /**
     * Before the dialog exists only the field is stored; once shown, the visible name is updated
     * too.
     */
    fun setName(name: String) {
        fileName = name
        view?.findViewById<TextView>(R.id.overwrite_file_name)?.text = name
    }

    fun setOrgFileInfo(info: String) {
        originalFileInfo = info
    }

    /**
     * Does nothing if the view has not been created yet. It builds a 200-pixel cropped thumbnail
     * URL from duplicateData, using fileName as the href and 0 for missing numbers, and loads it
     * with Glide.
     */
    fun setThumbnail() {
        val thumbnailView = this@OverwriteConfirmDialog.thumbnailView
        if (thumbnailView == null) {
            return
        }

        val extension = FilenameUtils.getExtension(fileName)
        val uri = ThumbnailUrl.build(
            SimpleThumbnailData(
                resourceKey = duplicateData.resourceKey,
                href = duplicateData.href ?: fileName,
                resourceNo = duplicateData.resourceNo ?: 0L,
                fileSize = duplicateData.contentLength,
                isShared = (duplicateData.shareNo ?: 0L) != 0L,
                shareNo = duplicateData.shareNo ?: 0L,
                ownerId = duplicateData.ownerId,
                ownerIdx = duplicateData.ownerIdx ?: 0L,
                ownerIdc = duplicateData.ownerIdc ?: 0,
                authToken = duplicateData.authToken,
                isVault = duplicateData.isVault
            ), ThumbnailType.TYPE_CROP_200
        )

        // A non-vault image or video falls back to a generic album placeholder on error; anything
        // else gets an icon chosen by its extension.
        val fileIconResId: Int = if (!duplicateData.isVault && FileType.from(extension).isImageOrVideo()) {
            R.drawable.album_empty
        } else {
            FileIconList.valueOf(extension)
        }

        // The signature is keyed on the URI string for caching. A view with zero width or height,
        // not yet measured, passes -1 to override instead.
        Glide.with(thumbnailView)
            .load(uri)
            .signature(NdriveSignature(activity, uri.toString()))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(Utils.dpToPx(context, 4F))))
            .error(ContextCompat.getDrawable(thumbnailView.context, fileIconResId))
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide go on and show the error drawable after logging.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    Timber.d(e, "Load thumbnail failed. Activity=%s, URI=%s", this@OverwriteConfirmDialog.activity?.javaClass?.simpleName, uri)
                    return false
                }

                // Sets the drawable directly and returns true, so Glide does not place the
                // resource into the target itself.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    thumbnailView.setImageDrawable(resource)
                    return true
                }
            })
            .override(
                if (thumbnailView.width != 0) thumbnailView.width else -1,
                if (thumbnailView.height != 0) thumbnailView.height else -1
            )
            .priority(Priority.LOW)
            .into(thumbnailView)
    }

    private fun toggleAllCheck(view: CheckableLinearLayout, v: View) {
        view.toggle()
    }

    /**
     * Sends the positive button's resource id together with the dialog type.
     */
    private fun onPositiveClick(dialog: OverwriteConfirmDialog, di: DialogInterface, i: Int) {
        if (dialog.activity is DialogCallbacks) {
            (dialog.activity as DialogCallbacks).onDialogClick(dialogType, dialogType.positiveBtn)
        }
    }

    private fun onNegativeClick(dialog: OverwriteConfirmDialog, di: DialogInterface, i: Int) {
        if (dialog.activity is DialogCallbacks) {
            (dialog.activity as DialogCallbacks).onDialogClick(dialogType, dialogType.negativeBtn)
        }
    }

    // Consumes the back key so a non-cancelable dialog stays open
    private fun isBackKeyEvent(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // True for both the down and up events of the back key, consuming it; any other key is
        // passed on.
        return event.keyCode == KeyEvent.KEYCODE_BACK
    }

    companion object {
        /**
         * Used as the fragment manager tag when the dialog is shown.
         */
        @JvmField
        val TAG: String = OverwriteConfirmDialog::class.java.simpleName
        private const val KEY_DIALOG_TYPE = "dialog_type"

        @JvmStatic
        fun newInstance(type: DialogType): OverwriteConfirmDialog {
            val dialog = OverwriteConfirmDialog()
            val args = Bundle()
            args.putSerializable(KEY_DIALOG_TYPE, type)
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun showIfNeeded(activity: FragmentActivity?, protectedItems: List<PropStat>, duplicatedItems: List<PropStat>, isMoveAction: Boolean): OverwriteConfirmDialog? {
            return when {
                CollectionUtils.isNotEmpty(protectedItems) -> createProtectedDialog(activity, protectedItems, isMoveAction)
                CollectionUtils.isNotEmpty(duplicatedItems) -> createDuplicatedDialog(activity, duplicatedItems, isMoveAction)
                else -> null
            }
        }

        /**
         * Sets the fields before the dialog is shown so that onCreateDialog finds them. With a
         * null activity the dialog is built but never shown.
         */
        private fun showOverwriteConfirmDialog(activity: FragmentActivity?, dialogType: DialogType, fileName: String, fileSize: String, duplicateData: DuplicateData, isMulti: Boolean): OverwriteConfirmDialog {
            return newInstance(dialogType).apply {
                setName(fileName)
                setOrgFileInfo(fileSize)
                this.duplicateData = duplicateData
                setAllCheckVisibility(if (isMulti) View.VISIBLE else View.GONE)
            }.also { dialog ->
                activity?.lifecycleScope?.launch {
                    dialog.show(activity.supportFragmentManager, TAG)
                }
            }
        }

        private fun createDuplicatedDialog(activity: FragmentActivity?, duplicatedItems: List<PropStat>, isMoveAction: Boolean): OverwriteConfirmDialog? {
            // Only the first item is described; more than one item turns on the apply-to-all
            // check.
            val propStat = duplicatedItems[0]
            val duplicateData = propStat.duplicateData ?: return null
            val dialogType = if (propStat.isFile) {
                if (isMoveAction) DialogType.MoveOverwriteDuplicatedFile else DialogType.CopyOverwriteDuplicatedFile
            } else {
                if (isMoveAction) DialogType.MoveOverwriteDuplicatedFolder else DialogType.CopyOverwriteDuplicatedFolder
            }

            val fileName = propStat.name
            // A file reads as its date, then " · ", then its readable size; a folder shows only
            // the date.
            val fileSize = DateTimeUtils.parseDriveString(duplicateData.lastModifiedDate).toDateTimeString() +
                    if (propStat.isFile) " · " + SpaceUtils.getReadableFileSize(duplicateData.contentLength.toDouble()) else ""
            // fileName!! throws if the PropStat has no name.
            return showOverwriteConfirmDialog(activity, dialogType, fileName!!, fileSize, duplicateData, duplicatedItems.size > 1)
        }

        private fun createProtectedDialog(activity: FragmentActivity?, protectedItems: List<PropStat>, isMoveAction: Boolean): OverwriteConfirmDialog? {
            val propStat = protectedItems[0]
            val duplicateData = propStat.duplicateData ?: return null
            val dialogType = if (isMoveAction) DialogType.MoveOverwriteProtected else DialogType.CopyOverwriteProtected

            val fileName = propStat.name
            // Unlike the duplicate case, the size is appended even when the item is not a file.
            val fileSize = DateTimeUtils.parseDriveString(duplicateData.lastModifiedDate).toDateTimeString() + " · " + SpaceUtils.getReadableFileSize(duplicateData.contentLength.toDouble())
            return showOverwriteConfirmDialog(activity, dialogType, fileName!!, fileSize, duplicateData, protectedItems.size > 1)
        }
    }
}
