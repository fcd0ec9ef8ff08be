/*
 * Drives the file-version screen through Orbit MVI state. On creation it loads the current file's
 * info, then a paged list of that file's past versions with the current file as the first row, and
 * stores both in FileVersionState. Every row carries closures built here; when the UI invokes them
 * they post a preview or download side effect, change the header thumbnail, or open a restore
 * dialog. Confirming that dialog hides it, restores the chosen version, reports the outcome as a
 * side effect or toast, and reloads the list. Every load, restore and download URL reads the
 * resource key and vault flag taken from saved state.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.fileversion.domain.entity.isFileVersionSupportDocument
import com.naver.android.ndrive.ui.fileversion.domain.usecase.GetFileInfoUseCase
import com.naver.android.ndrive.ui.fileversion.domain.usecase.GetFileVersionUseCase
import com.naver.android.ndrive.ui.fileversion.domain.usecase.RestoreFileVersionUseCase
import com.naver.android.ndrive.ui.fileversion.presenter.model.DownloadInfo
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionSideEffect
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionState
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionState.FileInfo
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionState.FileRestoreDialog
import com.naver.android.ndrive.ui.fileversion.presenter.model.FileVersionState.FileVersion
import com.naver.android.ndrive.ui.fileversion.presenter.model.PreviewInfo
import com.rennedex.mybox.base.common.util.orThrow
import com.rennedex.mybox.base.common.util.toExt
import com.rennedex.mybox.base.network.result.EntityThrowable
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity
import com.nhn.android.ndrive.R

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.map

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

/**
 * Holds no mutable state of its own apart from the two saved-state values; everything the UI
 * renders lives in the Orbit container and changes only through reduce.
 */
@HiltViewModel
class FileVersionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getFileInfoUseCase: GetFileInfoUseCase,
    private val getFileVersionUseCase: GetFileVersionUseCase,
    private val restoreFileVersionUseCase: RestoreFileVersionUseCase,
) : ViewModel(), ContainerHost<FileVersionState, FileVersionSideEffect> {

    /**
     * Starts from a default FileVersionState, so the screen renders empty until the first load
     * succeeds.
     */
    override val container: Container<FileVersionState, FileVersionSideEffect> = container(FileVersionState())

    /**
     * The screen cannot work without a resource key, so the value goes through orThrow rather than
     * falling back to a default.
     */
    private var resourceKey = savedStateHandle.get<String>("EXTRA_RESOURCE_KEY").orThrow()
    /**
     * A missing or null vault extra is treated as a non-vault file.
     */
    private var isVault = savedStateHandle.get<Boolean?>("EXTRA_VAULT") ?: false

    /**
     * Loading starts here, so the state fills without any call from the UI.
     */
    init {
        loadFileVersions()
    }

    /**
     * Uses the screen's own resource key, not the restored version's key, so after a restore it
     * points at the file as it now stands.
     */
    private fun buildDownloadUrl(): String {
        return "https://fs.files.example/file/download.api?resourceKey=$resourceKey&resourceType=${FileVersionEntity.VersionResourceType.resource}"
    }

    /**
     * Requests versions only after the file info succeeds, because each row needs the info's
     * filename and live-motion flag. A restore calls this again, which replaces the stored paging
     * flow and header.
     */
    private fun loadFileVersions() {
        intent {
            getFileInfoUseCase(resourceKey, isVault)
                .onSuccess { fileInfo ->
                    // Each version row takes the current file's name and live-motion flag; the current file heads the list
                    val fileVersions = getFileVersionUseCase(resourceKey, isVault)
                        .cachedIn(viewModelScope)
                        .map { fileVersions ->
                            fileVersions
                                .map { fileVersion ->
                                    fileVersion.copy(
                                        filename = fileInfo.filename,
                                        isLiveMotion = fileInfo.isLiveMotion
                                    ).toFileVersion()
                                }
                                .insertHeaderItem(
                                    item = fileInfo.toFileVersion()
                                )
                        }

                    // Header info and paging flow are set in one reduce, so the UI never shows a
                    // list without its header.
                    reduce {
                        state.copy(
                            fileInfo = fileInfo.toFileInfo(),
                            fileVersionPagingData = fileVersions
                        )
                    }
                }.onFailure {
                    // The failure's message is posted as a toast; a null message shows the
                    // unknown-error text instead.
                    postSideEffect(FileVersionSideEffect.Toast(it.message ?: R.string.dialog_message_unknown_error))
                }
        }
    }

    /**
     * The closure captures the download info when the row is built; each tap runs its own intent.
     */
    private fun createDownloadAction(downloadInfo: DownloadInfo): () -> Unit {
        return {
            intent {
                postSideEffect(FileVersionSideEffect.OnDownload(downloadInfo))
            }
        }
    }

    /**
     * Shared by rows and the header; the preview info is fixed when the closure is made.
     */
    private fun createPreviewAction(previewInfo: PreviewInfo): () -> Unit {
        return {
            intent {
                postSideEffect(FileVersionSideEffect.OnPreview(previewInfo))
            }
        }
    }

    /**
     * Replaces the dialog with a fresh default instance, dropping the key, date and callbacks that
     * the show action set.
     */
    private fun dismissRestoreDialog() {
        intent {
            reduce {
                state.copy(
                    fileRestoreDialog = FileRestoreDialog()
                )
            }
        }
    }

    /**
     * Selecting a row changes only the header's thumbnail and preview target; the header filename
     * stays that of the current file.
     */
    private fun createSelectAction(previewSource: String, previewInfo: PreviewInfo): () -> Unit {
        return {
            intent {
                reduce {
                    state.copy(
                        fileInfo = state.fileInfo.copy(
                            thumbnailInfo = previewSource,
                            onPreview = createPreviewAction(previewInfo)
                        )
                    )
                }
            }
        }
    }

    /**
     * onConfirm hides the dialog before starting the restore, so a second tap on confirm cannot
     * reach the same dialog.
     */
    private fun createShowRestoreDialogAction(fileVersion: FileVersionEntity): () -> Unit {
        return {
            intent {
                reduce {
                    state.copy(
                        fileRestoreDialog = state.fileRestoreDialog.copy(
                            isShow = true,
                            onDismiss = ::dismissRestoreDialog,
                            resourceKey = fileVersion.resourceKey,
                            date =  fileVersion.date,
                            onConfirm = {
                                dismissRestoreDialog()
                                restoreFileVersion(fileVersion)
                            },
                        )
                    )
                }
            }
        }
    }

    /**
     * isLoading is raised before the use case and lowered after whichever branch runs, so it
     * clears on both success and failure.
     */
    private fun restoreFileVersion(fileVersion: FileVersionEntity) {
        intent {
            Nds.event("FileVersion", "nor", "restore")

            reduce {
                state.copy(
                    isLoading = true
                )
            }

            restoreFileVersionUseCase(fileVersion.resourceKey, isVault)
                .onSuccess {
                    postSideEffect(FileVersionSideEffect.RestoreSuccess(buildDownloadUrl()))
                    // The reload runs in its own intent, so isLoading may drop before the
                    // refreshed list arrives.
                    loadFileVersions()
                }
                .onFailure {
                    // Errors with a code get specific text; any other throwable falls back to its
                    // message.
                    when (it) {
                        is EntityThrowable -> {
                            // Codes 3306 and 3101 share the file-not-exist text, and 2006 shows
                            // the auto-classify text; any other code shows the server's message.
                            when (it.code) {
                                3306, 3101 -> postSideEffect(FileVersionSideEffect.Toast(R.string.dialog_message_file_not_exist))
                                2006 -> postSideEffect(FileVersionSideEffect.Toast(R.string.auto_classify_in_progress))
                                else -> postSideEffect(FileVersionSideEffect.Toast(it.message))
                            }
                        }

                        else -> postSideEffect(FileVersionSideEffect.Toast(it.message))
                    }
                }

            reduce {
                state.copy(
                    isLoading = false
                )
            }
        }
    }

    /**
     * The row id is the version's resource key; preview info is built twice, once for selection
     * and once for the preview button.
     */
    private fun FileVersionEntity.toFileVersion(): FileVersion {
        return FileVersion(
            id = resourceKey,
            nickname = nickname,
            date = date,
            onSelected = createSelectAction(
                previewSource = resolvePreviewSource(this),
                previewInfo = this.toPreviewInfo()
            ),
            onPreview = createPreviewAction(
                previewInfo = this.toPreviewInfo()
            ),
            onRestore = createShowRestoreDialogAction(this),
            onDownload = createDownloadAction(this.toDownloadInfo())
        )
    }

    /**
     * Builds the header, which starts out showing the current file's own thumbnail and preview.
     */
    private fun FileVersionEntity.toFileInfo(): FileInfo {
        return FileInfo(
            filename = this.filename,
            thumbnailInfo = resolvePreviewSource(this),
            onPreview = createPreviewAction(
                previewInfo = this.toPreviewInfo()
            )
        )
    }

    /**
     * What the header thumbnail shows: a document's extension picks its bundled icon, any other
     * file loads its thumbnail from the cloud.
     */
    private fun resolvePreviewSource(entity: FileVersionEntity): String {
        // The document check looks only at the filename, so the file's type is never consulted
        // here.
        return if (entity.filename.isFileVersionSupportDocument()) {
            entity.filename.toExt()
        } else {
            entity.toPreviewUrl()
        }
    }

    /**
     * Passes null as the second argument and derives the file type from the filename alone.
     */
    private fun FileVersionEntity.toPreviewUrl(): String =
        ThumbnailUrl.buildCloudUrl(resourceKey, null, FileType.from(filename), isLiveMotion).toString()

    private fun FileVersionEntity.toDownloadInfo(): DownloadInfo =
        DownloadInfo(resourceKey, filename, size, versionResourceType)

    /**
     * Embeds the download info so a preview can also offer the download.
     */
    private fun FileVersionEntity.toPreviewInfo(): PreviewInfo =
        PreviewInfo(toPreviewUrl(), filename, toDownloadInfo(), isLiveMotion)
}
