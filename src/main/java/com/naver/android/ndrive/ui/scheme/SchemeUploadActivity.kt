/*
 * Shows the files passed in by an incoming upload request, lets the user review them and choose a
 * destination folder, and then starts the upload. onCreate reads UploadSchemeParams into
 * SchemeUploadViewModel, and LiveData observers keep the folder header and file list in step with
 * it. The upload button either builds the folder hierarchy through MakeFolderViewModel, whose
 * recursive-completion event then calls startUpload, or uploads at once. The needsFolderCreation
 * flag decides which; it is cleared after a folder-picker result or when onBaseWorkDone resolves
 * the resource key. When a started transfer screen returns, its result is passed on as this
 * activity's result and the task is closed.
 */
package com.naver.android.ndrive.ui.scheme

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.core.databinding.SchemeUploadActivityBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.prefs.LifeCyclePreferences
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.transfer.model.TransferShareInfo
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.pick.FolderPickerActivity
import com.naver.android.ndrive.ui.pick.MakeFolderViewModel
import com.naver.android.ndrive.ui.scheme.model.UploadSchemeParams
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class SchemeUploadActivity : NDriveBaseActivity() {
    companion object {
        /**
         * Both request codes are handled in onActivityResult. A folder-picker result updates the
         * destination; any result under REQUEST_CODE_RESULT closes the activity.
         */
        private const val REQUEST_CODE_FOLDER_PICKER = 100
        private const val REQUEST_CODE_RESULT = 101
    }

    private lateinit var binding: SchemeUploadActivityBinding
    private lateinit var viewModel: SchemeUploadViewModel
    private lateinit var adapter: SchemeUploadAdapter
    private lateinit var actionbarController: ActionbarController

    private val makeFolderViewModel: MakeFolderViewModel by viewModels()

    /**
     * While this is true, pressing upload first creates the folder path on the server and uploads
     * only after onRecursiveCompleted fires.
     */
    private var needsFolderCreation = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the lateinit viewModel is already set if an overridden
        // callback that reads it, such as onBaseWorkDone, runs during base-class creation.
        viewModel= ViewModelProvider(this)[SchemeUploadViewModel::class.java]

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        setUpActionbar(toolbar)

        // The binding's root is added into the base toolbar layout's content container, so the
        // shared toolbar stays above it.
        val contentRoot = findViewById<ViewGroup>(R.id.base_root_layout)!!
        binding = SchemeUploadActivityBinding.inflate(layoutInflater)
        contentRoot.addView(binding.root)

        val params: UploadSchemeParams? = intent.getParcelableExtra("upload_scheme_params")
        // Without params the task is closed before observers and the adapter are set up, so
        // nothing else in this class may run.
        if (params == null) {
            finishAndRemoveTask()
            return
        }

        viewModel.initData(params)

        observeViewModel()
        initViews()
    }

    private fun observeViewModel(){
        makeFolderViewModel.showProgress.observe(this) {
            if (it) showProgress() else hideProgress()
        }

        // The pair carries an error code first and an optional resource key second. Codes outside
        // the listed ones leave folderResourceKey unchanged.
        makeFolderViewModel.onError.observe(this) {
            val error = it.first
            val resourceKey = it.second
            // For these error codes the returned resource key is still taken over
            when (error) {
                6, 8, 1008 -> resourceKey?.let{
                    viewModel.folderResourceKey = it
                }
            }
        }

        makeFolderViewModel.onSuccess.observe(this) {
            viewModel.folderResourceKey = it.first
        }

        // Only this event starts the upload. onSuccess merely records the key of a folder that was
        // created.
        makeFolderViewModel.onRecursiveCompleted.observe(this) {
            viewModel.folderResourceKey = it.first
            this.startUpload()
        }

    }

    private fun setUpActionbar(toolbar: Toolbar) {
        actionbarController = ActionbarController(this, toolbar).apply {
                // Closing goes through the confirmation dialog rather than finishing directly.
                setLeftButton(ActionbarMenuType.CLOSE) { showCancelDialog() }
                setTitleType(ActionbarTitleType.TITLE)
                setTitle(
                    getString(R.string.scheme_upload_title),
                    null
                )
            }
            setStatusBarColor(
                resources.getColor(
                    R.color.actionbar_background_default,
                    theme
                )
            )
    }

    private fun showCancelDialog(){
        // Confirming sets RESULT_CANCELED and removes the whole task. The negative button only
        // dismisses the dialog.
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.dialog_message_scheme_save_cancel)
            .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                setResult(RESULT_CANCELED)
                finishAndRemoveTask()
            }
            .setNegativeButton(R.string.dialog_button_cancel) { _, _ ->

            }
            .show()
    }

    private fun initViews(){
        viewModel.folderIcon.observe(this) {
            // A null icon id becomes resource 0, which clears the image.
            binding.uploadModeLayout.currentFolderIcon.setImageResource(it ?: 0)
        }
        viewModel.folderName.observe(this) {
            binding.uploadModeLayout.currentFolderText.text = it
        }

        viewModel.fileList.observe(this) {
            adapter.setItems(it)
            binding.uploadModeLayout.folderUploadButton.text = getString(R.string.upload,it.size.toString())
        }

        adapter = SchemeUploadAdapter()
        // Deleting the last remaining item opens the cancel dialog instead, so the list never
        // becomes empty through deletion. For example, with 3 items one delete leaves 2 and the
        // button label is recomputed to show 2.
        adapter.onDeleteClickEvent.observe(this){
            if(adapter.itemCount == 1) showCancelDialog()
            else{
                adapter.removeItem(it)
                binding.uploadModeLayout.folderUploadButton.text = getString(R.string.upload,adapter.itemCount.toString())
            }
        }

        binding.recyclerView.adapter = adapter

        // Announce the text views as buttons to accessibility services
        ViewCompat.setAccessibilityDelegate(
            binding.uploadModeLayout.changeFolder,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            }
        )
        binding.uploadModeLayout.changeFolder.setOnClickListener {
            openFolderPicker()
        }
        ViewCompat.setAccessibilityDelegate(
            binding.uploadModeLayout.folderUploadButton,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            }
        )
        binding.uploadModeLayout.folderUploadButton.setOnClickListener {
            if(needsFolderCreation){
                // Passes the current key and path so the view model can create any missing folders
                // along the path before the upload starts.
                makeFolderViewModel.makeFolderHierarchyRecursive(viewModel.folderResourceKey,viewModel.folderPath)
            }
            else{
                startUpload()
            }
        }
    }

    private fun openFolderPicker(){
        val intent = Intent(
            this,
            FolderPickerActivity::class.java
        )
        // Shared and vault folder types are mapped to the picker's folder-only variants. Every
        // other type is passed through unchanged.
        val fetchType = when (viewModel.itemType) {
            ItemType.SHARED_ROOT_FOLDER -> ItemType.SHARED_ROOT_FOLDER
            ItemType.SHARED_FOLDER -> ItemType.SHARED_ONLY_FOLDER
            ItemType.VAULT_FOLDER -> ItemType.VAULT_ONLY_FOLDER
            else -> viewModel.itemType
        }
        intent.putExtra(
            "item_type",
            fetchType
        )
        intent.putExtra("extraResourceKey", viewModel.folderResourceKey)
        // A fetch path is only sent for a non-root destination, so for the root the picker opens
        // with just the resource key.
        if (viewModel.folderResourceKey != "root") {
            intent.putExtra(
                "fetch_path",
                viewModel.folderPath
            )
        }

        startActivityForResult(intent, REQUEST_CODE_FOLDER_PICKER)
    }

    private fun startLocalFileUpload(){
        lifecycleScope.launch {
            // Reads the first emission of the DB-insert flow. An empty flow yields null, which
            // counts as not inserting.
            val isDbInserting = ManualUploadManager.getDbInserting().firstOrNull() == true
            // An ongoing DB insert blocks a new upload. The dialog's buttons are handled in
            // onDialogClick.
            if(isDbInserting){
                showDialog(DialogType.UploadFailForPrepare)
                return@launch
            }
            showProgress()
            val itemList = adapter.items
            // With no items nothing is handed to ManualUploadManager.
            if(!itemList.isNullOrEmpty()){
                val fileList = itemList.map {
                    val dataToUpload = DeviceMediaData()
                    dataToUpload.data = it.fileUri

                    val uri = it.originalUri?.let { originalUri -> Uri.parse(originalUri) }

                    if(uri?.scheme == "content" && uri.authority =="media"){
                        dataToUpload.mediaUri = it.originalUri
                    }
                    dataToUpload
                }

                ManualUploadManager.start(
                    this@SchemeUploadActivity,
                    ArrayList(fileList),
                    viewModel.folderPath,
                    viewModel.folderResourceKey,
                    TransferShareInfo(viewModel.subPath,viewModel.shareNo,
                        viewModel.ownerId,viewModel.ownerIdx,viewModel.ownerIdc,viewModel.shareName,viewModel.shareKey),
                    fromOtherApp = true
                ) {
                    // The transfer screen opened here reports back under REQUEST_CODE_RESULT,
                    // which ends this activity.
                    startActivityForResult(
                        TransferMainActivity.createIntent(this@SchemeUploadActivity),
                        REQUEST_CODE_RESULT
                    )
                }
            }
        }
    }

    private fun startServerUploadResult(){
        val intent = Intent(this, SchemeServerUploadResultActivity::class.java)
        intent.action = getIntent().action
        intent.putExtra("extraResourceKey",viewModel.folderResourceKey)
        // For shared destinations the share name is sent as the path instead of the folder path.
        if(viewModel.isShared){
            intent.putExtra("fetch_path",viewModel.shareName)
        }
        else{
            intent.putExtra("fetch_path",viewModel.folderPath)
        }
        intent.putExtra("item_type",viewModel.itemType)
        intent.putExtra("upload_file_list",adapter.items)
        startActivityForResult(intent, REQUEST_CODE_RESULT)
    }

    private fun startUpload(){
        // A non-empty host sends the upload to the server-upload result screen and skips the
        // network check below.
        if(!viewModel.host.isNullOrEmpty()){
            startServerUploadResult()
            return
        }
        if (SettingsUtils.isNetworkAvailable(applicationContext)) {
            startLocalFileUpload()
        } else {
            // When offline, the device network-status dialog is shown and its callback continues
            // with the local upload.
            SettingsUtils.showDeviceNetworkStatusDialog(this, false){
                startLocalFileUpload()
            }
        }
    }

    private fun updateView(){
        // The icon is derived from the item type and path rather than taken from the folderIcon
        // LiveData.
        val iconResId = ResourceUtils.getFolderIconResourceId(viewModel.itemType,viewModel.folderPath)
        binding.uploadModeLayout.currentFolderIcon.setImageResource(iconResId)
        binding.uploadModeLayout.currentFolderText.text = viewModel.resolveFolderName()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            REQUEST_CODE_FOLDER_PICKER->{
                if (resultCode == RESULT_OK && data != null) {
                    val itemType = data.getSerializableExtra("item_type") as ItemType
                    // Missing keys fall back to "root" and a missing path falls back to "/".
                    val parentResourceKey= data.getStringExtra("extraParentResourceKey") ?: "root"
                    val resourceKey = data.getStringExtra("extraResourceKey") ?: "root"
                    val fetchPath = data.getStringExtra("fetch_path")
                    viewModel.initData(itemType,parentResourceKey,resourceKey,fetchPath?:"/")


                    // Share fields absent from the picker result default to 0 or an empty string.
                    val shareNo = data.getLongExtra("share_no",0)
                    val ownerId = data.getStringExtra("owner_id") ?: ""
                    val ownerIdx = data.getLongExtra("owner_idx",0)
                    val ownerIdc = data.getIntExtra("owner_idc",0)
                    val shareName = data.getStringExtra("share_name") ?: ""
                    val shareKey = data.getStringExtra("share_key") ?: ""
                    viewModel.setShareInfo(fetchPath ?: "/",shareNo,ownerId,ownerIdx,ownerIdc,shareName)
                    viewModel.shareKey = shareKey


                    // A folder picked from the server already exists, so the upload no longer
                    // needs to create it.
                    binding.uploadModeLayout.folderUploadButton.isEnabled = true
                    needsFolderCreation = false
                }
            }
            REQUEST_CODE_RESULT->{
                // The transfer screen's result code, and its data when present, are forwarded to
                // the caller before the task is removed.
                if(data == null) setResult(resultCode)
                else setResult(resultCode,data)
                LifeCyclePreferences.setBackground(this,true)
                finishAndRemoveTask()
            }
        }
    }

    override fun onDialogClick(type: DialogType?, button: Int) {
        // Positive opens the transfer screen, whose result later closes this activity. Any other
        // button finishes at once. Other dialog types go to the base class.
        if(type == DialogType.UploadFailForPrepare){
            if(button == type.positiveBtn){
                startActivityForResult(TransferMainActivity.createIntent(this),REQUEST_CODE_RESULT)
            }
            else{
                finish()
            }
        }
        else {
            super.onDialogClick(type, button)
        }
    }

    override fun onBackPressed() {
        // Back presses ask for confirmation instead of leaving immediately.
        showCancelDialog()
    }

    override fun onBaseWorkDone() {
        // Once the resource key is resolved, the destination is treated as existing and the header
        // is refreshed from the view model.
        viewModel.getResourceKeyFrom{
            needsFolderCreation = false
            updateView()
        }
    }

    /**
     * Left empty, so after a failure needsFolderCreation stays true and the upload button will try
     * to create the folder hierarchy.
     */
    override fun onBaseWorkFailed() {

    }
}
