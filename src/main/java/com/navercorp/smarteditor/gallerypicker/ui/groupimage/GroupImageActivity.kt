/*
 * Hosts the group image screen: it reads its parameter from the launching intent, builds a view
 * model from it and renders that view model's state through Compose. Image editor and gallery
 * picker launchers are registered in onCreate only when their result contracts are configured.
 * View-model events are collected while the activity is started; they either open the picker, open
 * the editor, or finish with an optional result intent. Editor results are written back into a
 * position-sorted map of cells, after a media scan for files saved outside the app's pictures
 * directory, and the whole grid is replaced once every cell is filled.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage

import android.content.Intent
import android.graphics.Point
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.android.smarteditor.commons.R as commonR
import com.navercorp.android.smarteditor.commons.base.SEAppCompatActivity
import com.navercorp.android.smarteditor.commons.extfunc.toast
import com.navercorp.android.smarteditor.commons.model.ImageSource
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.configs.GalleryPickerInitializer
import com.navercorp.smarteditor.gallerypicker.ui.configs.GroupImageGalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.ImageEditorResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.GroupImageResultContract
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageAction
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageEvent
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.GroupImageContent
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.GroupImageView
import com.navercorp.smarteditor.gallerypicker.ui.launchWithStoragePermission
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerTheme
import com.navercorp.smarteditor.gallerypicker.ui.utils.ContentResolverUtils
import com.navercorp.smarteditor.gallerypicker.ui.utils.ImageUtils.getImageSizeFromUri
import com.navercorp.smarteditor.logging.nlog.sendScreenViewLog
import java.io.File
import java.util.SortedMap
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class GroupImageActivity : SEAppCompatActivity() {
    /**
     * Read lazily on first use, which is view-model creation or composition; a missing extra
     * throws IllegalArgumentException and stops the activity.
     */
    private val param: GroupImageResultContract.Param by lazy {
        IntentCompat.getParcelableExtra(
            intent,
            "extra_param_group_image",
            GroupImageResultContract.Param::class.java
        ) ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * The factory passes the intent parameter to the view model's constructor.
     */
    private val viewModel: GroupImageViewModel by viewModels {
        viewModelFactory {
            initializer {
                GroupImageViewModel(param)
            }
        }
    }

    private val configs by lazy { GalleryPickerInitializer.INSTANCE.getINSTANCE() }


    /**
     * Stays null when the editor contract is not configured, so editor events then do nothing.
     */
    private var editImageLauncher: ActivityResultLauncher<Bundle>? = null
    private var changeImageLauncher: ActivityResultLauncher<GalleryPickerResultContract.Param>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // registerForActivityResult must run before the activity reaches STARTED, which is why
        // both launchers are registered here and not when an event arrives.
        configs.imageEditorResultContract?.let { resultContract ->
            editImageLauncher = registerForActivityResult(resultContract, ::handleEditImageResult)
        }
        configs.groupImageGalleryPickerResultContract?.let { resultContract ->
            changeImageLauncher = registerForActivityResult(resultContract, ::handleChangeImageResult)
        }

        setContent {
            // remember keeps the same lambda across recompositions instead of building a new one
            // each time.
            val onAction: (GroupImageAction) -> Unit = remember {
                { action -> viewModel.onAction(action) }
            }
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()

            GalleryPickerTheme(locale = param.configKey) {
                GroupImageContent(state = uiState, onAction = onAction)
            }
        }

        observeEvents()
    }

    override fun onResume() {
        super.onResume()
        sendScreenViewLog(SCREEN_NAME)
    }

    /**
     * flowWithLifecycle pauses collection below STARTED, so events are handled only while the
     * activity is visible.
     */
    private fun observeEvents() = lifecycleScope.launch {
        viewModel.events
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collectLatest { event ->
                when (event) {
                    is GroupImageEvent.OnChangeImage -> launchChangeImage()
                    is GroupImageEvent.OnStartImageEditor -> startImageEditor()
                    is GroupImageEvent.OnClose -> finishWithResult(event.result)
                }
            }
    }

    private fun finishWithResult(result: Intent?) {
        // With no result intent the activity finishes without calling setResult, so the caller
        // gets the default cancelled result.
        if (result == null) {
            finish()
            return
        }
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Null when the current layout has no view with this id; callers then skip the cell update or
     * fall back to focus 0.
     */
    internal val groupImageView: GroupImageView?
        get() = findViewById(R.id.group_image)

    /**
     * Rebuilds every cell from the edited paths; cells whose internalResource is false keep their
     * positions in localItems from the start.
     */
    private fun handleEditImageResult(result: List<String>?) {
        if (result == null) {
            return
        }
        val groupImageItems: List<GroupImageCellItem> = viewModel.items
        val itemsContainingLocal = groupImageItems.any { !it.internalResource }
        // When such cells exist, an edited index is shifted by the count of non-internal cells up
        // to index plus one. For items [internal, local, internal], result 0 gives 0 + 0 = 0 and
        // result 1 gives 1 + 1 = 2.
        val indexMap: (Int) -> Int = if (itemsContainingLocal) {
            { index -> index + groupImageItems.subList(0, index + 1).count { !it.internalResource } }
        } else {
            { index -> index }
        }
        val localItems = sortedMapOf<Int, GroupImageCellItem>().apply {
            groupImageItems.forEachIndexed { index, item ->
                if (!item.internalResource) {
                    put(index, item)
                }
            }
        }

        result.forEachIndexed { index, path ->
            val itemIndex: Int = indexMap(index)
            // Files outside the app's external pictures directory are scanned first so that a
            // content Uri exists before the cell is built.
            if (File(path).parentFile != getExternalFilesDir(Environment.DIRECTORY_PICTURES)) {
                // 외부에서 저장된 파일인 경우
                MediaScannerConnection.scanFile(
                    this, arrayOf(path), null
                ) { _: String?, uri: Uri? ->
                    onMediaScanned(this, localItems, itemIndex, groupImageItems, uri)
                }
            } else {
                localItems[itemIndex] = groupImageItems[itemIndex]
                // The grid is replaced only once the map holds an entry for every item; sorted
                // keys keep the original order.
                if (localItems.size == groupImageItems.size) {
                    groupImageView?.replaceAllCell(localItems.values.toMutableList())
                }
            }
        }
    }

    private fun handleChangeImageResult(result: GalleryPickerResultContract.Result?) {
        // Only Storage results are handled, and of those only the first media item; null and other
        // result types leave the grid unchanged.
        when (result) {
            null -> return

            is GalleryPickerResultContract.Result.Storage -> {
                result.medias.firstOrNull()?.let { media ->
                    if (media.width > 0 && media.height > 0) {
                        when (media.orientation) {
                            // For 90 or 270 degrees width and height are swapped. For example,
                            // 4000x3000 at 90 becomes Point(3000, 4000), so the cell keeps the
                            // displayed aspect ratio.
                            0, 180 -> {
                                groupImageView?.replaceFocusedCell(
                                    GroupImageCellItem(
                                        source = ImageSource.Local(media.path!!),
                                        point = Point(media.width, media.height),
                                    )
                                )
                            }

                            else -> {
                                groupImageView?.replaceFocusedCell(
                                    GroupImageCellItem(
                                        source = ImageSource.Local(media.path!!),
                                        point = Point(media.height, media.width),
                                    )
                                )
                            }
                        }

                    } else {
                        toast(commonR.string.gp_popup_message_malformed_image)
                    }
                }
            }
            else -> {
                return
            }
        }
    }

    private fun launchChangeImage() {
        // Collects the local file paths already on the grid so that the picker can mark them
        // together with the paths passed in by the caller.
        val attachedMediaPaths = viewModel.items
            .mapNotNull { item -> (item.source as? ImageSource.Local)?.value }
            .toSet()
        val mergedMediaPaths = param.attachedMediaPaths + attachedMediaPaths
        val resultContract: GroupImageGalleryPickerResultContract? = configs.groupImageGalleryPickerResultContract
        // The merged paths are set on the shared contract object before makeParam builds the
        // picker parameter from it.
        resultContract
            ?.apply { this.attachedMediaPaths = mergedMediaPaths }
            ?.makeParam(param.configKey, param.supportedImageExtensions)
            ?.let { galleryPickerParam ->
                changeImageLauncher?.launchWithStoragePermission(
                    context = this@GroupImageActivity,
                    includeImage = param.locationAccepted,
                    param = galleryPickerParam
                )
            }
    }

    private fun startImageEditor() {
        // Without an editor contract the event is ignored and no loading indicator is shown.
        val resultContract: ImageEditorResultContract = configs.imageEditorResultContract ?: return

        viewModel.onAction(GroupImageAction.Loading(value = true))


        this.lifecycleScope.launch {
            val items = viewModel.items
            val focusedIndex = this@GroupImageActivity.groupImageView?.getFocusedCellPosition() ?: 0

            // The focused cell must have internalResource set; otherwise loading is cleared and a
            // toast explains why the editor will not open.
            val requestToStartEditFailed = !items[focusedIndex].internalResource
            if (requestToStartEditFailed) {
                viewModel.onAction(GroupImageAction.Loading(value = false))
                this@GroupImageActivity.toast(commonR.string.gp_popup_message_not_edit_not_cellular_store)
                return@launch
            }

            // Only internalResource cells are sent; cells whose getPaths returns null are left out
            // of the path list.
            val localItems = items.filter { it.internalResource }
            val paths = ArrayList<String>().also { list ->
                localItems.forEach { item ->
                    item.getPaths(this@GroupImageActivity)?.let(list::add)
                }
            }

            viewModel.onAction(GroupImageAction.Loading(value = false))

            // The start index is the focused item's position among the internalResource cells,
            // found by indexOf (the first equal item).
            val param = resultContract.makeParam(paths, localItems.indexOf(items[focusedIndex]))
            editImageLauncher?.launch(param)
        }
    }

    companion object {
        private const val SCREEN_NAME = "group_image"

        /**
         * Called from the media scanner's callback, so the map update is moved into
         * lifecycleScope, which runs on the main thread.
         */
        private fun onMediaScanned(
            activity: GroupImageActivity,
            localItems: SortedMap<Int, GroupImageCellItem>,
            itemIndex: Int,
            syncedItems: List<GroupImageCellItem>,
            uri: Uri?,
        ) {
            // A failed scan leaves this index unfilled, so the size check never matches and the
            // grid is not replaced.
            if (uri == null) {
                return
            }
            activity.lifecycleScope.launch {
                val media = ContentResolverUtils.createImageMediaFromUri(activity, uri) ?: return@launch
                // The cell's size comes from the decoded image at the scanned Uri, not from the
                // media record.
                val size = getImageSizeFromUri(activity, media.uri)
                localItems[itemIndex] =
                    GroupImageCellItem(source = ImageSource.Local(media.path!!), point = size)
                if (localItems.size == syncedItems.size) {
                    activity.groupImageView?.replaceAllCell(localItems.values.toMutableList())
                }
            }
        }
    }
}
