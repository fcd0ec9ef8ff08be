/*
 * Lets the user browse drive folders, check files and return the selection to the caller as an
 * activity result. The `Type` read from the launching intent picks how `onCreate` initialises
 * `AttachViewModel`, which title and complete-button text appear, which checks a file click must
 * pass, and which result builder runs on completion. `AttachViewModel` owns folder navigation, the
 * active fetcher and the checked state. The activity observes its LiveData to drive the adapters,
 * the refresh spinner and the empty or error views, and finishes once `resultIntent` emits. When
 * the view model reports `needToDownload`, a second list of shared-link folders from
 * `LinkSharedViewModel` is shown, and opening one of them goes through the link-property lookup,
 * an optional password and an access-count call before the folder is entered.
 */
package com.naver.android.ndrive.ui.scheme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter

import com.naver.android.ndrive.core.databinding.AttachActivityBinding
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.OnDialogButtonClickListener
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.LinkPasswordDialog
import com.naver.android.ndrive.ui.folder.frags.LinkListAdapter
import com.naver.android.ndrive.ui.folder.frags.LinkSharedViewModel
import com.naver.android.ndrive.ui.scheme.model.AttachSchemeParams
import com.naver.android.ndrive.ui.widget.decoration.HorizontalSpaceItemDecoration
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

class AttachActivity : NDriveBaseActivity() {

    /**
     * Each mode carries a folder-selectable flag and a sort key; SCHEME and VAULT share the same
     * sort key, while MENTION has its own.
     */
    enum class Type(val folderSelectable: Boolean, val sortKey: String) {
        SCHEME(false, KEY_SCHEME_VAULT),
        MENTION(true, KEY_MENTION),
        VAULT(true, KEY_SCHEME_VAULT)
    }

    /**
     * Inflated in `onCreate` and added into the base toolbar layout's root, not set as the content
     * view itself.
     */
    private lateinit var binding: AttachActivityBinding
    private lateinit var actionbarController: ActionbarController
    private val attachViewModel: AttachViewModel by viewModels()
    private val linkSharedViewModel: LinkSharedViewModel by viewModels()
    /**
     * Both adapters are assigned inside the mode branch of `onCreate`, which must happen before
     * `initViews` subscribes to their events.
     */
    private lateinit var sortAdapter: AttachSortAdapter
    private lateinit var itemAdapter: AttachItemAdapter
    /**
     * Created on first access, which happens in `setupLinkList` or in `onFetchComplete`; creating
     * it also registers its click observer against this activity.
     */
    private val folderLinkListAdapter by lazy { createLinkListAdapter() }
    /**
     * Mirrors the last value passed to `updateCheckedCount`; `onViewGalleryClicked` reads it to
     * decide whether to ask for confirmation first.
     */
    private var checkedCount: Int = 0

    /**
     * Replaced from the intent extra in `onCreate`; every later branch on mode reads this field.
     */
    var type = Type.SCHEME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)

        // Without an intent none of the mode-specific extras can be read, so the activity closes
        // at once.
        if (intent == null) {
            finish()
            return
        }

        // The base layout supplies the toolbar, and the attach screen's own views are added under
        // its root container.
        val baseRootLayout = findViewById<ViewGroup>(R.id.base_root_layout)!!
        binding = AttachActivityBinding.inflate(layoutInflater)
        baseRootLayout.addView(binding.root)
        // A missing extra falls back to SCHEME; an extra of any other serializable type would fail
        // the cast.
        type = (intent.getSerializableExtra(EXTRA_MODE_TYPE) ?: Type.SCHEME) as Type

        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        // `setupActionbar` reads `type`, so it must run after `type` has been assigned above.
        setSupportActionBar(toolbar)
        setupActionbar(toolbar)

        if (type == Type.MENTION) {
            binding.parentFolderIcon.setImageResource(R.drawable.mobile_thumbnail_sharefolder)
        }

        // Each branch seeds the view model first, because the adapters are built from the view
        // model's sort type and permitted file types.
        when (type) {
            Type.VAULT -> {
                val fetchSortType = attachViewModel.fetchSortType

                sortAdapter = AttachSortAdapter(this, fetchSortType)
                itemAdapter = AttachItemAdapter(this, type, attachViewModel.getPermissionFileType(), attachViewModel.getPermissionFileExtension())

                initViews()
            }
            Type.SCHEME -> {
                // SCHEME mode cannot work without its parameters, so a missing extra shows a toast
                // and closes the activity.
                if (!intent.hasExtra("attach_scheme_params")) {
                    ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
                    finish()
                    return
                }

                val attachSchemeParams = intent.getParcelableExtra<AttachSchemeParams>("attach_scheme_params")
                // An extra that is present but cannot be read as `AttachSchemeParams` closes the
                // activity without a toast.
                if (attachSchemeParams == null) {
                    finish()
                } else {
                    attachViewModel.initData(attachSchemeParams)

                    val fetchSortType = attachViewModel.fetchSortType

                    sortAdapter = AttachSortAdapter(this, fetchSortType)
                    itemAdapter = AttachItemAdapter(this, type, attachViewModel.getPermissionFileType(), attachViewModel.getPermissionFileExtension())

                    initViews()
                }
            }
            else -> {
                // Reached for MENTION; absent strings become empty and an absent exclusion list
                // becomes empty, so the view model always receives non-null values.
                val resourceKey = intent.getStringExtra(EXTRA_RESOURCE_KEY) ?: ""
                val resourcePath = intent.getStringExtra(EXTRA_RESOURCE_PATH) ?: ""
                val rootPath = intent.getStringExtra(EXTRA_ROOT_PATH) ?: ""
                val exceptList = intent.getStringArrayListExtra(EXTRA_EXCEPT_FILE_LIST) ?: emptyList()

                attachViewModel.initData(resourceKey, resourcePath, rootPath, exceptList)

                // Only this mode subscribes to the mention limit error, which opens the count-over
                // dialog.
                attachViewModel.mentionCountError.observe(this) { showMentionCountOver() }

                val fetchSortType = attachViewModel.fetchSortType

                sortAdapter = AttachSortAdapter(this, fetchSortType)
                // The exclusion list also goes to the item adapter, so MENTION is the only mode
                // whose adapter receives it.
                itemAdapter = AttachItemAdapter(this, type, attachViewModel.getPermissionFileType(), attachViewModel.getPermissionFileExtension(), exceptList)

                initViews()
            }
        }

        // Both calls return immediately unless the view model needs to download, so the
        // shared-link list exists only in that case.
        setupLinkList()
        loadFolderLinks()
    }

    private fun setupLinkList() {
        if (!attachViewModel.needToDownload()) {
            return
        }

        val linkListViews = binding.linkListViews

        // Assigning the adapter here creates the lazy `folderLinkListAdapter` and its click
        // observer.
        linkListViews.folderLinkRecyclerView.adapter = folderLinkListAdapter

        val divider = HorizontalSpaceItemDecoration(this, 15, 8, 15)
        linkListViews.folderLinkRecyclerView.addItemDecoration(divider)

        // The "more" control leaves the current folder for the link root.
        linkListViews.moreView.setOnClickListener { onMoreClicked() }
    }

    private fun onMoreClicked() {
        attachViewModel.goToLinkRootFolder()
        // Moving to another folder starts with nothing checked, so the count is reset to 0.
        updateCheckedCount(0)
    }

    private fun createLinkListAdapter(): LinkListAdapter {
        val adapter = LinkListAdapter()
        // A clicked link item is converted to a `PropStat`; items with blocked download only show
        // a toast, with separate messages for folders and files, and never open.
        adapter.onItemClick.observe(this) {
            val itemPropStat = ModelConverter.toPropStat(it)
            if (itemPropStat.blockedDownload) {
                if (itemPropStat.isFolder()) {
                    ToastUtils.toast(R.string.shared_url_download_error_toast, Toast.LENGTH_SHORT)
                } else {
                    ToastUtils.toast(R.string.shared_url_download_error_toast_file, Toast.LENGTH_SHORT)
                }

                return@observe
            }

            openSharedLink(itemPropStat)
        }
        return adapter
    }

    private fun loadFolderLinks() {
        if (!attachViewModel.needToDownload()) {
            return
        }

        // Observers are attached before the folder request below is issued. Error code 4201
        // becomes a short toast, and every other error becomes a server error dialog.
        linkSharedViewModel.onRequestError.observe(this) {
            if (it.errorCode == 4201) { // 만료된 링크로 이동 시도
                showShortToast(R.string.shared_link_expire_toast)
            } else {
                showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
            }
        }

        // After a folder link is removed, the whole link list is requested again.
        linkSharedViewModel.removeFolderLink.observe(this) {
            reloadLinkFolders()
        }

        // Each emission replaces the adapter's items wholesale and redraws the full list.
        linkSharedViewModel.folderLinks.observe(this) {
            folderLinkListAdapter.items = ModelConverter.toPropStats(it)
            folderLinkListAdapter.notifyDataSetChanged()
        }

        linkSharedViewModel.getLinkShareFolders()
    }

    private fun openSharedLink(itemPropStat: PropStat) {
        // Resolves the link's file and link properties, then enters the folder along one of three
        // paths. A null file response is only logged, and nothing opens.
        linkSharedViewModel.getFileAndLinkProperty(itemPropStat.resourceKey, itemPropStat.urlSharedKey) { linkProperty, fileResponse ->
            if (fileResponse == null) {
                Timber.w("fileResponse == null")
                return@getFileAndLinkProperty
            }

            // The item's href is replaced with the server's resource path before the folder is
            // entered.
            itemPropStat.href = fileResponse.result.resourcePath

            // A member-shared result copies the share fields onto the item, using 0 or
            // empty-string defaults when `memberShare` is null, and enters directly without
            // touching the access count.
            if (fileResponse.result.hasMemberShare()) {
                val memberShare = fileResponse.result.memberShare
                itemPropStat.shareNo = memberShare?.shareNo ?: 0L
                itemPropStat.ownerName = memberShare?.ownerName ?: ""
                itemPropStat.ownerId = memberShare?.ownerId ?: ""
                itemPropStat.ownership = memberShare?.ownership ?: ""

                attachViewModel.enterFolder(itemPropStat, binding.recyclerView)
            } else {
                // A null link property counts as having no password; otherwise the typed password
                // is passed on to `decreaseAccessCount` before the folder is entered.
                if (linkProperty?.hasPassword == true) {
                    requestLinkPassword(itemPropStat.urlSharedKey) { inputPasswd ->
                        linkSharedViewModel.decreaseAccessCount(fileResponse.result.resourceKey ?: "", inputPasswd) {
                            attachViewModel.enterFolder(itemPropStat, binding.recyclerView)
                        }
                    }
                } else {
                    linkSharedViewModel.decreaseAccessCount(fileResponse.result.resourceKey ?: "", null) {
                        attachViewModel.enterFolder(itemPropStat, binding.recyclerView)
                    }
                }
            }
        }
    }

    private fun requestLinkPassword(urlSharedKey: String, callback: (String) -> Unit) {
        // The dialog stays open across wrong attempts, and only a successful check calls
        // `callback` and dismisses it; cancelling dismisses it without calling `callback`, so the
        // folder is never entered.
        val passwordDialog = LinkPasswordDialog.createDialog(
            getString(R.string.settings_passcode_input),
            getString(R.string.shared_link_password_popup_description)
        )

        passwordDialog.onOkClickListener = OnDialogButtonClickListener { inputPassword, _ ->
            linkSharedViewModel.checkTryCountAndPassword(urlSharedKey, inputPassword, {
                callback(inputPassword)

                passwordDialog.dismiss()
            }, { error ->
                var errorText = ""

                // The error value is shown as a try count out of 10. For example, 3 yields the
                // wrong-password text followed by " (3/10)", while exactly 10 switches to the
                // blocked message.
                if (error == 10) {
                    errorText = getString(R.string.error_link_password_blocked)
                } else {
                    errorText = getString(R.string.error_password_wrong) + " (" + error + "/10)"
                }

                passwordDialog.setErrorMessage(errorText)
            })
        }

        passwordDialog.onCancelClickListner = OnDialogButtonClickListener { _, _ ->
            passwordDialog.dismiss()
        }

        passwordDialog.show(supportFragmentManager, null)
    }

    override fun onBackPressed() {
        // `moveToParent` returns true when it navigated up; only then is the checked count
        // cleared. At the top level, the default back behaviour closes the activity.
        if (!attachViewModel.moveToParent(binding.recyclerView)) {
            super.onBackPressed()
        } else {
            updateCheckedCount(0)
        }
    }


    override fun onBaseWorkDone() {
        // Reloads the current folder once background work from the base activity reports success.
        attachViewModel.refresh()
    }

    override fun onBaseWorkFailed() {
    }

    private fun setupActionbar(toolbar: Toolbar) {
        actionbarController = ActionbarController(this, toolbar)
        // The left close button finishes with RESULT_CANCELED, and the extra title slot later
        // shows the checked count.
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE, this::onCloseClicked)
        actionbarController.setTitleType(ActionbarTitleType.TITLE_EXTRA)

        when (type) {
            Type.VAULT -> {
                actionbarController.setTitle(getString(R.string.move_frommyfiles))
            }
            Type.SCHEME -> {
                actionbarController.setTitle(getString(R.string.scheme_attach_title), null)

                // The gallery switch button appears only in SCHEME mode, and only when the caller
                // sets `support_view_type_change` to true.
                if (intent.getBooleanExtra("support_view_type_change", false)) {
                    actionbarController.addMenuButton(ActionbarMenuType.VIEW_GALLERY, this::onViewGalleryClicked)
                }
            }
            else -> {
                actionbarController.setTitle(getString(R.string.photo_gnb_edit_title_with_count), null)
            }
        }

        setStatusBarColor(resources.getColor(R.color.actionbar_background_default, theme))
    }

    private fun onCloseClicked(view: View) {
        finishWithCancel()
    }

    private fun onViewGalleryClicked(view: View) {
        // With items checked, a confirmation dialog runs before finishing with RESULT_FIRST_USER;
        // with none checked, it finishes immediately.
        if (checkedCount > 0) {
            CommonAlertDialogFragment.Builder()
                .setMessage(getString(R.string.dialog_message_list_change))
                .setPositiveButton(getString(R.string.confirm), this::onMessageConfirmed)
                .setNegativeButton(getString(R.string.cancel))
                .show(supportFragmentManager)
        } else {
            finishWithDone()
        }
    }

    private fun onMessageConfirmed(id: String, isChecked: Boolean?) {
        finishWithDone()
    }

    private fun reloadLinkFolders() {
        linkSharedViewModel.getLinkShareFolders()
    }

    private fun initViews() {
        val refreshLayout = binding.refreshLayout
        // Pull-to-refresh reloads both the folder contents and the shared-link folders.
        refreshLayout.setOnRefreshListener(this::onRefreshRequested)
        refreshLayout.isEnabled = true

        // These subscriptions tie the view model's loading state and parent folder name and icon
        // to the header views.
        attachViewModel.isLoading.observe(this, this::setRefreshing)
        attachViewModel.folderName.observe(this, this::updateParentFolderName)
        attachViewModel.folderIcon.observe(this, this::updateParentFolderIcon)

        binding.parentFolderLayout.setOnClickListener(this::onParentFolderClicked)

        // The adapters' events flow back here, and the view model's fetch results flow into the
        // adapters and the empty or error views.
        sortAdapter.onSortTypeChange.observe(this, this::onSortTypeChanged)
        itemAdapter.onFolderClickEvent.observe(this, this::onFolderClicked)
        itemAdapter.onCheckedClickEvent.observe(this, this::onItemChecked)
        itemAdapter.onFileClickEvent.observe(this, this::onFileClicked)
        attachViewModel.fetchCount.observe(this, this::onFetchCountChanged)
        attachViewModel.folderFetcher.observe(this, this::applyFetcher)
        attachViewModel.fetchComplete.observe(this, this::onFetchComplete)
        attachViewModel.fetchError.observe(this, this::onFetchError)

        val recyclerView = binding.recyclerView
        // ISOLATED_STABLE_IDS lets ConcatAdapter keep the sort header's ids and the item ids from
        // colliding; the sort header is listed first, above the items.
        val concatAdapterConfig = ConcatAdapter.Config.Builder().setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS).build()
        recyclerView.adapter = ConcatAdapter(concatAdapterConfig, sortAdapter, itemAdapter)

        // The button label depends only on the mode; in MENTION mode, `updateCheckedCount` later
        // overwrites it.
        val completeButtonText = when (type) {
            Type.VAULT -> {
                getString(R.string.action_move_items)
            }
            Type.MENTION -> {
                getString(R.string.folder_share_comment_mention02)
            }
            else -> {
                getString(R.string.scheme_complete)
            }
        }

        binding.completeButton.text = completeButtonText
        binding.completeButton.setOnClickListener(this::onCompleteClicked)
        attachViewModel.showProgress.observe(this, this::onProgressChanged)
        // A result intent from the view model ends the activity: null cancels and non-null returns
        // RESULT_OK.
        attachViewModel.resultIntent.observe(this, this::onResultIntent)
    }

    private fun setRefreshing(isRefreshing: Boolean) {
        binding.refreshLayout.isRefreshing = isRefreshing
    }

    private fun updateParentFolderName(text: String?) {
        // An empty or null name is displayed as the root folder label.
        if (StringUtils.isEmpty(text)) {
            binding.parentFolderName.text = getString(R.string.root_folder)
        } else {
            binding.parentFolderName.text = text
        }

        // The parent arrow is hidden at the root path; elsewhere it is hidden only when the name
        // is empty.
        if (attachViewModel.isRootPath()) {
            binding.parentFolderImage.visibility = View.GONE
        } else {
            binding.parentFolderImage.visibility = if (StringUtils.isEmpty(text)) View.GONE else View.VISIBLE
        }
    }

    private fun updateParentFolderIcon(iconResId: Int?) {
        // A null icon id would throw here, so the view model must always post a resource id.
        binding.parentFolderIcon.setImageResource(iconResId!!)
    }

    private fun onParentFolderClicked(v: View) {
        attachViewModel.moveToParent(binding.recyclerView)
    }

    private fun onSortTypeChanged(sortType: FetchConstants.SortType) {
        attachViewModel.setSortType(sortType)
    }

    private fun onFolderClicked(item: PropStat) {
        // In the shared-link root, folders need the link-resolution flow; elsewhere they are
        // entered directly. Either way, the selection count restarts at 0.
        if (attachViewModel.itemType == ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER) {
            openSharedLink(item)
        } else {
            attachViewModel.enterFolder(item, binding.recyclerView)
        }

        updateCheckedCount(0)
    }

    private fun onItemChecked(value: Pair<Int, *>) {
        val position = value.first

        // The view model holds the checked state. The Unit payload lets the adapter rebind that
        // row partially, and the count is re-read from the view model, not tracked locally.
        attachViewModel.toggleChecked(position)
        itemAdapter.notifyItemChanged(position, Unit)

        updateCheckedCount(attachViewModel.getCheckedItemCount())
    }

    private fun onFileClicked(value: Pair<Int, *>) {
        // The second element of the pair is assumed to be a `PropStat`; any other type fails the
        // cast.
        val position = value.first
        val item = value.second as PropStat

        when (type) {
            Type.VAULT -> {
                // In VAULT mode, link-shared or shared items cannot be checked and only show a
                // toast.
                if (item.isLinkShared || item.isSharing) {
                    ToastUtils.toast(R.string.toast_cannotmove_tolockedfolder, Toast.LENGTH_SHORT)
                } else {
                    attachViewModel.toggleChecked(position)
                    itemAdapter.notifyItemChanged(position, Unit)

                    updateCheckedCount(attachViewModel.getCheckedItemCount())
                }
            }
            Type.SCHEME -> {
                // SCHEME checks run in order: file type and extension, then file size, then name
                // length. The first check that fails shows its toast and leaves the item
                // unchecked.
                if (!attachViewModel.isAvailableFileType(item) || !attachViewModel.isAvailableFileExtension(item)) {
                    ToastUtils.toast(R.string.dialog_message_not_supported_document_type, Toast.LENGTH_SHORT)
                    return
                }

                if (attachViewModel.exceedMaxFileSize(item)) {
                    ToastUtils.toast(getString(R.string.item_exceed_max_file_size, SpaceUtils.getReadableFileSize(attachViewModel.getMaxFileSize().toDouble())), Toast.LENGTH_SHORT)
                    return
                }

                if (attachViewModel.exceedMaxFileNameLength(item)) {
                    ToastUtils.toast(R.string.notification_fail_not_allowed_name, Toast.LENGTH_SHORT)
                    return
                }

                attachViewModel.toggleChecked(position)
                itemAdapter.notifyItemChanged(position, Unit)

                updateCheckedCount(attachViewModel.getCheckedItemCount())
            }
            else -> {
                attachViewModel.toggleChecked(position)
                itemAdapter.notifyItemChanged(position, Unit)

                updateCheckedCount(attachViewModel.getCheckedItemCount())
            }
        }
    }

    private fun onFetchCountChanged(count: Int) {
        // Negative counts are ignored and leave the empty view as it is; 0 shows it and any
        // positive count hides it.
        if (count < 0) {
            return
        }

        if (count > 0) {
            hideEmptyView()
        } else {
            showEmptyView()
        }
    }

    private fun hideEmptyView() {
        binding.emptyView.isVisible = false
    }

    private fun applyFetcher(fetcher: PropStatBaseItemFetcher<PropStat>?) {
        // Both adapters read the same fetcher, and the checked count is restored from the
        // fetcher's own state instead of being reset.
        if (fetcher == null) {
            return
        }

        sortAdapter.fetcher = fetcher
        itemAdapter.setFetcher(fetcher)
        updateCheckedCount(fetcher.checkedCount)
    }

    private fun onFetchComplete(unit: Unit) {
        // Link-list visibility is updated only when link items exist. They are shown only while
        // downloading is needed and the current listing is the shared root folder; with no link
        // items, visibility stays as it was.
        val hasLinkItems = folderLinkListAdapter.itemCount > 0

        if (hasLinkItems) {
            binding.linkListViews.root.isVisible = (attachViewModel.needToDownload() && attachViewModel.itemType == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER)
        }

        itemAdapter.notifyDataSetChanged()
    }

    private fun onFetchError(error: Int?) {
        // A null error would throw. The toast always appears, while the full error view replaces
        // the list only when the item adapter has no rows.
        showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, error!!)

        if (itemAdapter.itemCount <= 0) {
            showErrorView(error)
        }
    }

    private fun showErrorView(error: Int) {
        binding.emptyView.apply {
            setError(error)
            // The error view's button runs the same reload as a pull-to-refresh of the folder
            // contents, but without reloading the link folders.
            setOnButtonClickListener(this@AttachActivity::onErrorRetry)
            isVisible = true
        }
    }

    private fun onErrorRetry(view: View) {
        attachViewModel.refresh()
    }

    private fun onRefreshRequested() {
        attachViewModel.refresh()
        // This reloads the link folders even when the link list was never set up.
        linkSharedViewModel.getLinkShareFolders()
    }

    private fun updateCheckedCount(count: Int) {
        // A count of 0 clears the title extra and disables the button; for example, 3 shows "3"
        // and enables it.
        checkedCount = count
        if (count == 0) {
            actionbarController.setTitleExtra(null)
            binding.completeButton.isEnabled = false
        } else {
            actionbarController.setTitleExtra(count.toString())
            binding.completeButton.isEnabled = true
        }

        if (type == Type.MENTION) {
            // In MENTION mode, counts above 1 use the label formatted with the count, for example
            // 2; counts of 0 or 1 use the unformatted label.
            if (count > 1)
                binding.completeButton.text = getString(R.string.folder_share_comment_mention01, count.toString())
            else
                binding.completeButton.text = getString(R.string.folder_share_comment_mention02)
        }

        // The sort header is rebound on every change of the count.
        sortAdapter.notifyDataSetChanged()
    }

    private fun onCompleteClicked(view: View) {
        completeSelection()
    }

    private fun completeSelection() {
        // VAULT and MENTION hand off directly to their result builders, while SCHEME runs limit
        // checks and then picks one builder.
        when (type) {
            Type.VAULT -> {
                attachViewModel.makeResultInVaultType()
            }
            Type.SCHEME -> {
                // Exceeding the file count or the total size shows a dialog with the limit and
                // stops the completion.
                if (attachViewModel.exceedMaxFileCount()) {
                    showDialog(DialogType.SchemeAttachExceedMaxCount, attachViewModel.getMaxFileCount().toString())
                    return
                }

                if (attachViewModel.exceedMaxSize()) {
                    showDialog(DialogType.SchemeAttachExceedMaxTotalSize, SpaceUtils.getReadableFileSize(attachViewModel.getMaxTotalFileSize().toDouble()))
                    return
                }

                // The first matching condition picks the builder: a thumbnail host uses an auth
                // key, `needToDownload` downloads with the intent's action, and `requireLogin`
                // attaches EXIF; otherwise an API auth token is used.
                if (SchemeHost.DN_THUMBNAIL.check(attachViewModel.getHost())) {
                    attachViewModel.makeResultWithAuthKey(this)
                    return
                }

                if (attachViewModel.needToDownload()) {
                    attachViewModel.makeResultAfterDownload(this, intent.action)
                    return
                }

                if (attachViewModel.requireLogin()) {
                    attachViewModel.makeResultWithExif()
                    return
                }

                attachViewModel.makeResultWithApiAuthToken(this)
            }
            else -> {
                attachViewModel.makeResultInMentionType()
            }
        }
    }

    private fun onProgressChanged(visible: Boolean) {
        if (visible) {
            showProgress()
        } else {
            // Hiding progress also stops the pull-to-refresh spinner, which may still be running
            // from a refresh.
            binding.refreshLayout.isRefreshing = false
            hideProgress()
        }
    }

    private fun onResultIntent(data: Intent?) {
        if (data == null) {
            finishWithCancel()
        } else {
            finishWithResult(data)
        }
    }

    private fun showEmptyView() {
        with(binding.emptyView) {
            resetViews()
            setDrawable(R.drawable.no_files)
            // The empty message depends on the listing: shared root folders get their own text.
            if (attachViewModel.itemType == ItemFetchManager.ItemType.SHARED_ROOT_FOLDER) {
                setText(R.string.noSharedFolder)
            } else {
                setText(R.string.folder_no_file_title)
            }

            visibility = View.VISIBLE
        }
    }

    private fun showMentionCountOver() {
        DialogHelper.showDialog(this, DialogType.COMMENT_MENTION_COUNT_OVER)
    }

    private fun finishWithCancel() {
        // RESULT_CANCELED is returned here without any data intent.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishWithResult(data: Intent) {
        Timber.d("Result Intent=%s", data)
        // The caller receives RESULT_OK together with the intent the view model built.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    // RESULT_FIRST_USER tells the caller to switch the view type
    private fun finishWithDone() {
        setResult(Activity.RESULT_FIRST_USER)
        finish()
    }

    companion object {
        const val EXTRA_MODE_TYPE = "extra_mode_type"
        /**
         * These extra names are shared with callers, and `onCreate` reads the mode, resource and
         * exclusion extras back under the same keys.
         */
        const val EXTRA_RESULT_FILE_LIST = "extra_result_file_list"
        const val EXTRA_RESOURCE_KEY = "extra_resource_key"
        const val EXTRA_RESOURCE_PATH = "extra_resource_path"
        const val EXTRA_ROOT_PATH = "extra_root_path"
        const val EXTRA_EXCEPT_FILE_LIST = "extra_except_file_list"
        private const val KEY_SCHEME_VAULT = "scheme_vault"
        private const val KEY_MENTION = "mention"

        fun launchMentionType(
            resultLauncher: ActivityResultLauncher<Intent>,
            context: Context,
            resourceKey: String,
            resourcePath: String,
            rootPath: String,
            exceptFileList: ArrayList<String>?
        ) {
            // Fills exactly the extras that the MENTION branch of `onCreate` reads; a null
            // exclusion list arrives there as an empty list.
            val intent = Intent(context, AttachActivity::class.java)
            intent.putExtra(EXTRA_MODE_TYPE, Type.MENTION)
            intent.putExtra(EXTRA_RESOURCE_KEY, resourceKey)
            intent.putExtra(EXTRA_ROOT_PATH, rootPath)
            intent.putExtra(EXTRA_RESOURCE_PATH, resourcePath)
            intent.putStringArrayListExtra(EXTRA_EXCEPT_FILE_LIST, exceptFileList)
            resultLauncher.launch(intent)
        }
    }
}
