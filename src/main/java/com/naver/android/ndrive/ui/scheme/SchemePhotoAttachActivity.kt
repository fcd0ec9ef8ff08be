/*
 * Lets the user pick photos or videos from their own list and hands the picks back to the calling
 * app as the activity result. onCreate sets up the action bar, the view-model observers and the
 * done button, then shows the pick fragment. The fragment reports selection changes through the
 * PhotoFragmentInjector callbacks, which update the title and the done button. Pressing done
 * checks the selection against the view model's count and size limits, then asks the view model to
 * build the result in one of four ways. The view model's resultIntent then finishes the activity
 * with either OK or cancel.
 */
package com.naver.android.ndrive.ui.scheme

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.naver.android.ndrive.core.databinding.SchemePhotoAttachActivityBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment
import com.naver.android.ndrive.ui.photo.my.MyPhotoVideoPickFragment
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SchemePhotoAttachActivity : Hilt_SchemePhotoAttachActivity(), PhotoBaseFragment.PhotoFragmentInjector {

    lateinit var binding: SchemePhotoAttachActivityBinding

    private val viewModel: SchemePhotoAttachViewModel by viewModels()

    /**
     * Lazy, so the toolbar is looked up on first use, inside initActionbar, after setContentView
     * has run in onCreate.
     */
    private val actionbarController: ActionbarController by lazy {
        ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
    }

    private val userPreferences: UserPreferences by lazy {
        UserPreferences.getInstance(this)
    }

    /**
     * Created once and reused: showPhotoFragment attaches this instance, and submitSelection reads
     * the checked items from the same instance.
     */
    private val photoFragment: MyPhotoVideoPickFragment by lazy {
        MyPhotoVideoPickFragment.newInstance(this)
    }

    /**
     * Computed once from the view model's media flags and reused when the selection drops back to
     * zero; with neither flag set it falls back to the mixed photo-and-video title.
     */
    private val titleText: String by lazy {
        val containsPhoto = viewModel.containsPhoto()
        val containsVideo = viewModel.containsVideo()
        when {
            containsPhoto && containsVideo -> getString(R.string.photo_moment_edit_title_2depth)
            containsPhoto -> getString(R.string.photo_gnb_edit_title)
            containsVideo -> getString(R.string.video_gnb_edit_title)
            else -> getString(R.string.photo_moment_edit_title_2depth)
        }
    }

    /**
     * Last count reported by onSelectedCountChanged; the view-type button uses it to decide
     * whether to ask for confirmation before discarding.
     */
    private var selectedCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SchemePhotoAttachActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The action bar and observers are set up before the fragment transaction is committed.
        initActionbar()
        initViewModel()
        initViews()

        showPhotoFragment()
    }

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    private fun initActionbar() {
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
            onBackPressed()
        }
        actionbarController.setTitle(titleText, null)

        // The view-type button exists only when the caller passes this extra as true; pressing it
        // finishes with result code 2, after a confirmation dialog if anything is checked.
        val isSelectableViewType = intent.getBooleanExtra("support_view_type_change", false)
        if (isSelectableViewType) {
            actionbarController.addMenuButton(ActionbarMenuType.VIEW_FOLDER) {
                if (selectedCount > 0) {
                    CommonAlertDialogFragment.Builder()
                        .setMessage(getString(R.string.dialog_message_list_change))
                        .setPositiveButton(getString(R.string.confirm)) { _, _ -> finishWithDiscard() }
                        .setNegativeButton(getString(R.string.cancel))
                        .show(supportFragmentManager)
                } else {
                    finishWithDiscard()
                }
            }
            showViewTypeTooltip()
        }
    }

    private fun initViewModel() {
        // The intent action is copied into the view model before any result is built.
        viewModel.action = intent.action
        viewModel.showProgress.observe(this) {
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        }
        // A null result finishes with RESULT_CANCELED; any intent is returned with RESULT_OK.
        viewModel.resultIntent.observe(this) {
            if (it == null) {
                finishWithCancel()
            } else {
                finishWithResult(it)
            }
        }
    }

    private fun initViews() {
        binding.done.setOnClickListener {
            submitSelection()
        }
    }

    /**
     * Because onBackPressed is overridden without calling super, back finishes the activity rather
     * than popping this transaction.
     */
    private fun showPhotoFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.photo_add_view, photoFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Checks run in order and the first failure stops: no item fetcher does nothing, too many
     * items or too large a total shows a dialog. Then the first matching builder wins:
     * DN_THUMBNAIL host, then download, then API token when no login is required, else EXIF. With
     * maxFileCount 10, eleven checked items show the dialog with "10", while exactly ten pass
     * because the comparison is strict.
     */
    private fun submitSelection() {
        val itemFetcher = photoFragment.itemFetcher ?: return
        if (viewModel.maxFileCount < itemFetcher.checkedItems.size()) {
            showDialog(DialogType.SchemeAttachExceedMaxCount, viewModel.maxFileCount.toString())
            return
        }

        val maxTotalFileSize = viewModel.maxTotalFileSize
        // Sums fileSize over every checked item as a Long; an empty selection gives 0, which never
        // exceeds the limit.
        val totalSize = itemFetcher.checkedItems.let {
            var size: Long = 0
            for (i in 0 until it.size()) {
                it.keyAt(i)
                size += it.valueAt(i).fileSize
            }
            size
        }
        if (maxTotalFileSize < totalSize) {
            showDialog(DialogType.SchemeAttachExceedMaxTotalSize, SpaceUtils.getReadableFileSize(viewModel.maxTotalFileSize.toDouble()))
            return
        }

        val schemeData = viewModel.host
        if (SchemeHost.DN_THUMBNAIL.check(schemeData)) {
            viewModel.makeResultWithAuthKey(this, itemFetcher)
            return
        }

        if (viewModel.needToDownload()) {
            viewModel.makeResultAfterDownload(this, itemFetcher, intent.action)
            return
        }

        if (!viewModel.requireLogin()) {
            viewModel.makeResultWithApiAuthToken(this, itemFetcher)
            return
        }

        viewModel.makeResultWithExif(itemFetcher)
    }

    override fun onCheckAll(isCheckAll: Boolean) {}

    /**
     * Example: 3 selected enables done and shows the count title with "3" as the extra; 0 disables
     * done, restores titleText and clears the extra.
     */
    override fun onSelectedCountChanged(selectedCount: Int, totalCount: Int) {
        this.selectedCount = selectedCount
        binding.done.isEnabled = selectedCount > 0

        if (selectedCount <= 0) {
            actionbarController.setTitle(titleText, null)
            actionbarController.setTitleExtra("")
        } else {
            actionbarController.setTitle(getString(R.string.folder_gnb_edit_title_with_count), null)
            actionbarController.setTitleExtra(selectedCount.toString())
        }
    }

    // list type: 1 = photo and video, 6 = photo only, 5 = video only
    override fun getPhotoListType(): Int {
        // Mirrors the titleText choice, so the list type and the title always agree for the same
        // flags.
        val containsPhoto = viewModel.containsPhoto()
        val containsVideo = viewModel.containsVideo()
        return when {
            containsPhoto && containsVideo -> 1
            containsPhoto -> 6
            containsVideo -> 5
            else -> 1
        }
    }

    override fun detailAlbum(item: Album?) {}

    private fun finishWithCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun finishWithResult(intent: Intent) {
        Timber.d("Result Intent=%s", intent)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Uses result code 2, which differs from RESULT_OK and RESULT_CANCELED so the caller can tell
     * it apart from both.
     */
    private fun finishWithDiscard() {
        setResult(2)
        finish()
    }

    private fun showViewTypeTooltip() {
        // The preference is cleared right after showing, so the tooltip appears at most once until
        // the preference is set again.
        if (userPreferences.shouldShowAttachViewTypeTooltip().not()) {
            return
        }
        actionbarController.showTooltipOnMenuButton(
            ActionbarMenuType.VIEW_FOLDER,
            R.string.tooltip_list_change,
            -1,
            R.dimen.default_tooltip_arrow_height
        )
        userPreferences.setShowAttachViewTypeTooltip(false)
    }

    /**
     * Always returns RESULT_CANCELED, the same as the close button in the action bar.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
