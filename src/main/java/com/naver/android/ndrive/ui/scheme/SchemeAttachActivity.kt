/*
 * Shows a file picker for an attach request carried in the launching intent. It reads
 * AttachSchemeParams from the extras and hands them to both SchemeAttachViewModel and
 * SchemeAttachAdapter. Adapter click events go to the view model, which validates and toggles
 * items. The view model's LiveData drives the refresh spinner, folder header, empty view and
 * progress, and in the end supplies the result intent that closes the activity. setupObservers
 * runs only after the params are parsed, because it uses the adapter built from them.
 */
package com.naver.android.ndrive.ui.scheme

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import lib.shared.android.core.util.FileSizeUtils
import lib.shared.android.core.util.ToastUtils
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity
import com.naver.android.ndrive.core.databinding.SchemeAttachBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType as ActionBarButton
import com.naver.android.ndrive.ui.actionbar.ActionbarController as ActionBarController
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType as ActionBarTitleType
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.SortFilePopupWindow as SortTypeDialog
import com.naver.android.ndrive.ui.scheme.SchemeHost as HostCheckType
import com.naver.android.ndrive.ui.scheme.model.AttachSchemeParams
import com.nhn.android.ndrive.R
import logging.common.Logger
import org.apache.commons.lang3.StringUtils

class SchemeAttachActivity : BaseActivity() {

    private lateinit var viewModel: SchemeAttachViewModel
    private lateinit var binding: SchemeAttachBinding
    private lateinit var adapter: SchemeAttachAdapter
    private lateinit var actionBarController: ActionBarController


    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is obtained before super.onCreate, so it already exists if the base class
        // calls overridden callbacks such as onBaseWorkDone during its own onCreate.
        viewModel = ViewModelProvider(this).get(SchemeAttachViewModel::class.java)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setupActionBar(toolbar)
        // The scheme layout is added into the base layout's root, below the toolbar set up above.
        val vg: ViewGroup = findViewById(R.id.base_root_layout)
        binding = SchemeAttachBinding.inflate(layoutInflater)
        vg.addView(binding.root)

        if (intent == null) {
            finish()
            return
        }

        // A missing extra shows a toast and finishes without calling setResult, so the caller sees
        // the default cancelled result.
        if (!intent.hasExtra("attach_scheme_params")) {
            ToastUtils.showToast(this, R.string.dialog_message_scheme_parameter, 0)
            finish()
            return
        }

        // A null parcelable finishes silently; setupObservers, and so the lateinit adapter, is
        // only reached when the params parse.
        intent.getParcelableExtra<AttachSchemeParams>("attach_scheme_params")?.let {
            viewModel.initData(it)
            adapter = SchemeAttachAdapter(this, it)
            setupObservers()
        } ?: run {
            finish()
        }
    }

    private fun setupActionBar(toolbar: Toolbar) {
        actionBarController = ActionBarController(this, toolbar)
        // Close sets RESULT_CANCELED explicitly, matching a null result intent from the view
        // model.
        actionBarController.setLeftButton(ActionBarButton.CLOSE, View.OnClickListener { finishWithoutResult() })
        actionBarController.addMenuButton(ActionBarButton.SORT, View.OnClickListener { showSortDialog() })
        actionBarController.setTitleType(ActionBarTitleType.TITLE_EXTRA)
        actionBarController.setTitle(getString(R.string.scheme_attach_title), null)
        setStatusBarColor(resources.getColor(R.color.actionbar_background_default, theme))
    }

    private fun showSortDialog() {
        SortTypeDialog(this).run {
            // A new dialog and observer are made on each tap, tied to the activity's lifecycle;
            // the dialog opens on the view model's current sort type.
            selectedSortType.observe(this@SchemeAttachActivity, Observer { viewModel.setSortType(it) })
            show(viewModel.fetchSortType)
        }
    }

    private fun setupObservers() {
        binding.refreshLayout.run {
            setOnRefreshListener { viewModel.refresh() }
            isEnabled = true
        }

        viewModel.run {
            isLoading.observe(this@SchemeAttachActivity, Observer { binding.refreshLayout.isRefreshing = it })
            folderName.observe(this@SchemeAttachActivity, Observer {
                // An empty or null folder name means the root: the parent image is hidden and the
                // root label is shown instead.
                if (StringUtils.isEmpty(it)) {
                    binding.parentFolderImage.visibility = View.GONE
                    binding.parentFolderName.text = getString(R.string.root_folder)
                } else {
                    binding.parentFolderImage.visibility = View.VISIBLE
                    binding.parentFolderName.text = it
                }
            })
            folderIcon.observe(this@SchemeAttachActivity, Observer { binding.parentFolderIcon.setImageResource(it)})
        }

        binding.parentFolderLayout.setOnClickListener {
            viewModel.moveToParent(binding.recyclerView)
        }
        adapter.run {
            // Entering a folder resets the title count and complete button as if nothing were
            // checked.
            onFolderClickEvent.observe(this@SchemeAttachActivity, Observer {
                viewModel.enterFolder(it, binding.recyclerView)
                updateCompleteButton(0)
            })

            onFileClickEvent.observe(this@SchemeAttachActivity, Observer {
                val position = it.first()
                val item = it.second

                // The checks run in this order: type, then size, then name length. The first one
                // that fails shows its toast and leaves the item unchecked.
                if (!viewModel.isAvailableFileType(item)) {
                    ToastUtils.showToast(R.string.dialog_message_not_supported_document_type, 0)
                    return@Observer
                }

                if (viewModel.exceedMaxFileSize(item)) {
                    ToastUtils.showToast(getString(R.string.item_exceed_max_file_size, FileSizeUtils.getReadableFileSize(viewModel.maxFileSize)), 0)
                    return@Observer
                }

                if (viewModel.exceedMaxFileNameLength(item)) {
                    ToastUtils.showToast(R.string.notification_fail_not_allowed_name, 0)
                    return@Observer
                }

                // After the toggle, only that row is redrawn. The count then updates the header;
                // for example, 3 checked items set the title extra to "3" and activate the button.
                viewModel.toggleChecked(position)
                notifyItemChanged(position)
                updateCompleteButton(viewModel.checkedItemCount)
            })
        }

        // The empty view appears only when the fetch count is exactly 0.
        viewModel.fetchCount.observe(this, Observer { count ->
            binding.emptyView.visibility = if (count == 0) View.VISIBLE else View.GONE
        })

        // Each new fetcher replaces the adapter's data source.
        viewModel.folderFetcher.observe(this, Observer {
            adapter.setItemFetcher(it)
        })

        viewModel.fetchError.observe(this, Observer {
            showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, it, null)
        })

        binding.recyclerView.adapter = adapter

        binding.completeButton.setOnClickListener { onComplete() }

        viewModel.showProgress.observe(this, Observer {
            if (it) showProgress()
            else hideProgress()
        })

        // A null result intent cancels; any other intent is returned with RESULT_OK.
        viewModel.resultIntent.observe(this, Observer {
            if (it == null) finishWithoutResult()
            else finishWithResult(it)
        })
    }

    private fun finishWithoutResult() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishWithResult(resultIntent: Intent) {
        Logger.d("Result Intent=%s", resultIntent)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun updateCompleteButton(checkedItemCount: Int) {
        // A count of 0 clears the title extra and deactivates the button; any other count is shown
        // as text.
        if (checkedItemCount == 0) {
            actionBarController.setTitleExtra(null)
            binding.completeButton.isActivated = false
        } else {
            actionBarController.setTitleExtra(checkedItemCount.toString())
            binding.completeButton.isActivated = true
        }
    }

    private fun onComplete() {
        // The count limit is checked before the total-size limit, and each failure shows its own
        // dialog and stops.
        if (viewModel.exceedMaxFileCount()) {
            showDialog(DialogType.SchemeAttachExceedMaxCount, viewModel.maxFileCount.toString())
            return
        }

        if (viewModel.exceedMaxSize()) {
            showDialog(DialogType.SchemeAttachExceedMaxTotalSize, FileSizeUtils.getReadableFileSize(viewModel.maxTotalFileSize))
            return
        }

        when {
            // Branch order matters: a DN_THUMBNAIL host wins first, then the download case, then
            // the API-token case when no login is required, and otherwise EXIF. Each branch
            // finishes later through the resultIntent observer.
            HostCheckType.DN_THUMBNAIL.check(viewModel.host) -> {
                viewModel.makeResultWithAuthKey(this)
            }
            viewModel.needToDownload() -> {
                viewModel.makeResultAfterDownload(this, intent.action)
            }
            !viewModel.requireLogin() -> {
                viewModel.makeResultWithApiAuthToken(this)
            }
            else -> {
                viewModel.makeResultWithExif()
            }
        }
    }

    override fun onBaseWorkFailed() {
    }

    override fun onBaseWorkDone() {
        // The shared list is requested only once the base class reports its work done.
        viewModel.requestSharedList()
    }

    override fun onBackPressed() {
        // Back first climbs one folder level and resets the count; only when moveToParent returns
        // false does the default back behaviour run.
        if (viewModel.moveToParent(binding.recyclerView)) {
            updateCompleteButton(0)
        } else {
            super.onBackPressed()
        }
    }
}
