/*
 * Each menu item starts another app through one of two result launchers. What comes back goes to
 * UploadBottomSheetViewModel for upload: picked content as its single uri and clip data, and a
 * photo as the path of the file the camera wrote. That path is chosen before the camera starts,
 * kept in the view model and saved in the instance state, so the capture result finds it even
 * after the fragment is rebuilt. The view model also holds the upload folder set from the
 * arguments in onCreate and the auto upload switch, and its completion signal dismisses the sheet.
 */
package com.naver.android.ndrive.ui.transfer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.android.ndrive.core.databinding.FragmentUploadBottomSheetBinding
import timber.log.Timber
import java.io.File

/**
 * The upload sheet: take a photo, or pick photos and videos, music or any file, and upload them to
 * the folder that the arguments name (the user's own root without them).
 */
class UploadBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val viewModel: UploadBottomSheetViewModel by viewModels()

    private var binding: FragmentUploadBottomSheetBinding? = null

    /**
     * Both launchers are property initializers because the AndroidX result API needs them
     * registered before the fragment is created.
     */
    private val pickContent =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPicked(it) }

    private val captureImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val path = viewModel.captureOutputPath
            // The camera writes to the file given as EXTRA_OUTPUT and returns no data of its own.
            if (result.resultCode == android.app.Activity.RESULT_OK && path != null) {
                // The path is the one set in launchImageCapture, or the one restored in onCreate
                // when the fragment was rebuilt while the camera was open.
                viewModel.uploadFile(context, path)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty Bundle is passed as null, the same as no arguments at all.
        viewModel.initShareInfo(context, arguments?.takeIf { !it.isEmpty })
        // A view model does not outlive the process, so a path saved before the process was killed
        // comes back from here.
        savedInstanceState?.getString(KEY_CAPTURE_OUTPUT_PATH)?.let { viewModel.captureOutputPath = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentUploadBottomSheetBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.menuContainer.itemCamera.setOnClickListener { launchImageCapture() }
        binding.menuContainer.itemPhoto.setOnClickListener {
            launchPicker("*/*", arrayOf("image/*", "video/*"))
        }
        binding.menuContainer.itemMusic.setOnClickListener { launchPicker("audio/*", null) }
        binding.menuContainer.itemFile.setOnClickListener { launchPicker("*/*", null) }
        binding.uploadList.setOnClickListener {
            startActivity(Intent().setClassName(requireContext(), TRANSFER_SCREEN))
            dismiss()
        }
        binding.autoUpdateSettingCheckBox.isChecked = viewModel.isAutoUpload(context)
        binding.autoUpdateSettingCheckBox.setOnCheckedChangeListener { _, isChecked ->
            // The sheet only turns auto upload off; turning it on goes through its settings.
            if (!isChecked) {
                viewModel.setOffAutoUpload(context)
            }
        }
        // dismissAllowingStateLoss still closes the sheet if the signal lands after the state was
        // saved.
        viewModel.uploadWorkerCompleted.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.captureOutputPath?.let { outState.putString(KEY_CAPTURE_OUTPUT_PATH, it) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun launchPicker(type: String, mimeTypes: Array<String>?) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType(type)
            mimeTypes?.let { putExtra(Intent.EXTRA_MIME_TYPES, it) }
            // When several items are chosen the picker answers with clip data, and when one is
            // chosen with the intent's data; onPicked passes both.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        try {
            pickContent.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }

    private fun launchImageCapture() {
        val context = context ?: return
        // getExternalFilesDir returns null when shared storage is not available, and the app's
        // internal files folder is used instead.
        val folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        val file = File(folder, "IMG_${System.currentTimeMillis()}.jpg")
        // Stored before launching because the camera's answer carries no path.
        viewModel.captureOutputPath = file.absolutePath
        // The authority must name a FileProvider declared for this package whose paths cover the
        // folder, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        // The camera app can write to that uri only through the write grant flag.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            captureImage.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }

    private fun onPicked(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != android.app.Activity.RESULT_OK || data == null) {
            return
        }
        viewModel.uploadFile(context, data.data, data.clipData)
    }

    companion object {
        private const val TAG = "UploadBottomSheetDialogFragment"
        private const val KEY_CAPTURE_OUTPUT_PATH = "capture_output_path"
        private const val TRANSFER_SCREEN = "com.naver.android.ndrive.ui.transfer.TransferMainActivity"

        /**
         * Shows the sheet; the arguments name the upload folder (extraResourceKey, fetch_path,
         * share_no, owner_id ... as the folder screens put them).
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, arguments: Bundle?) {
            // Showing after the state is saved would throw, and when a sheet is already under TAG
            // a second tap does nothing.
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }
            UploadBottomSheetDialogFragment().apply {
                this.arguments = arguments
            }.show(fragmentManager, TAG)
        }
    }
}
