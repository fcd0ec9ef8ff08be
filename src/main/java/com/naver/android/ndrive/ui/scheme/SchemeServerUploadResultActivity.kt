package com.naver.android.ndrive.ui.scheme

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.ndrive.core.databinding.SchemeServerUploadResultActivityBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.model.scheme.UploadSchemeFileInfo
import com.naver.android.ndrive.ui.core.BaseActivity
import com.nhn.android.ndrive.R

/**
 * Uploads the files that an app handed over by scheme to the chosen folder and shows each file's
 * state; a failed file can be tried again. SchemeUploadActivity starts it with the folder
 * (extraResourceKey, fetch_path, item_type) and the files (upload_file_list).
 */
class SchemeServerUploadResultActivity : BaseActivity() {

    private lateinit var binding: SchemeServerUploadResultActivityBinding
    private lateinit var viewModel: SchemeServerUploadResultViewModel
    private lateinit var adapter: SchemeServerUploadResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SchemeServerUploadResultActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[SchemeServerUploadResultViewModel::class.java]
        adapter = SchemeServerUploadResultAdapter(this, showDetail = true, compactMode = false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        adapter.onRetryEvent.observe(this) { viewModel.requestUploadFiles(this, it) }
        viewModel.folderIcon.observe(this) { binding.folderIconImage.setImageResource(it) }
        viewModel.folderName.observe(this) { binding.folderNameText.text = it }
        viewModel.fileList.observe(this) { adapter.setItems(it) }
        viewModel.result.observe(this) {
            binding.statusText.setText(if (viewModel.isUploadComplete()) R.string.scheme_upload_complete else R.string.scheme_uploading)
        }

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val items = intent.getSerializableExtra(EXTRA_FILE_LIST) as? ArrayList<UploadSchemeFileInfo> ?: ArrayList()
        @Suppress("DEPRECATION")
        val itemType = intent.getSerializableExtra(EXTRA_ITEM_TYPE) as? ItemType ?: ItemType.MY_ONLY_FOLDER
        viewModel.initData(intent.getStringExtra(EXTRA_RESOURCE_KEY), intent.getStringExtra(EXTRA_FETCH_PATH), itemType, items)
        binding.statusText.setText(R.string.scheme_uploading)
        // A re-created screen keeps its view model and with it the uploads already started.
        if (savedInstanceState == null) {
            viewModel.requestUploadFiles(this)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The caller hands this result on unchanged: OK once every file is uploaded.
        setResult(if (viewModel.isUploadComplete()) RESULT_OK else RESULT_CANCELED)
        super.onBackPressed()
    }

    private companion object {
        const val EXTRA_RESOURCE_KEY = "extraResourceKey"
        const val EXTRA_FETCH_PATH = "fetch_path"
        const val EXTRA_ITEM_TYPE = "item_type"
        const val EXTRA_FILE_LIST = "upload_file_list"
    }
}
