/*
 * Shows media buckets as a multiple-choice list and keeps the adapter's selection in step with
 * what the user checks. onCreate sets the choice mode and click listener, then initData runs a
 * MediaBucketListLoader behind a progress indicator. The one-shot load callback builds the adapter
 * and copies its checked states onto the list. Taps are forwarded to the adapter unless they would
 * leave no folder checked.
 */
package com.naver.android.ndrive.ui.setting.autoupload.target

import android.os.Bundle
import android.widget.AbsListView
import androidx.appcompat.widget.Toolbar
import androidx.loader.content.Loader
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.SettingPhonePictureTargetFolderActivityBinding
import com.naver.android.ndrive.data.loader.MediaBucketListLoader
import com.naver.android.ndrive.data.model.setting.MediaBucketData
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.setting.adapter.SettingAutoUploadTargetFolderAdapter
import com.nhn.android.ndrive.R

/**
 * view class of 설정 > 자동 업로드 설정 > 업로드 대상 폴더
 */
class SettingAutoUploadTargetFolderActivity : NDriveBaseActivity() {

    /**
     * Created only when the loader delivers; until then the list has no rows to click.
     */
    private lateinit var adapter: SettingAutoUploadTargetFolderAdapter

    private lateinit var binding: SettingPhonePictureTargetFolderActivityBinding

    /**
     * toolbar 기본 설정
     */
    private fun setupToolbar() {
        ActionbarController(this, findViewById<Toolbar>(R.id.toolbar)).run {
            setTitle(getString(R.string.settings_auto_upload_target_title), null)
            setLeftButton(ActionbarMenuType.BACK) { onBackPressed() }
        }
    }

    private fun onFolderItemClicked(position: Int) {
        // In multiple choice mode the list flips the tapped row before this listener runs. A count
        // of 0 therefore means the tap cleared the last checked row, so it is rechecked and the
        // adapter is left unchanged.
        if (binding.settingFolderList.checkedItemCount < 1) {
            binding.settingFolderList.setItemChecked(position, true)
            showDialog(DialogType.MinOneOverAlert)
            return
        }

        adapter.setCheck(position, binding.settingFolderList.isItemChecked(position))
    }

    private fun initClickListener() {
        binding.settingFolderList.setOnItemClickListener { _, _, position, _ ->
            onFolderItemClicked(position)
        }
    }

    private fun initData() {
        showProgress()
        val loader = MediaBucketListLoader(this)
        // The loader is not managed by a LoaderManager, so forceLoad below starts it directly.
        loader.registerListener(0,
                object : Loader.OnLoadCompleteListener<List<MediaBucketData>> {
                    override fun onLoadComplete(
                        loader: Loader<List<MediaBucketData>>,
                        data: List<MediaBucketData>?
                    ) {
                        hideProgress()
                        // Unregistering inside the callback means only the first delivery is
                        // handled; data may be null and goes to the adapter as is.
                        loader.unregisterListener(this)
                        adapter =
                                SettingAutoUploadTargetFolderAdapter(this@SettingAutoUploadTargetFolderActivity, data)
                                .also {
                                    binding.settingFolderList.adapter = it

                                    // The list keeps its own checked state, so each row's state
                                    // from the adapter is copied onto it.
                                    repeat(it.count) { position ->
                                        binding.settingFolderList.setItemChecked(
                                            position,
                                            it.isChecked(position)
                                        )
                                    }
                                }
                    }
                })
        loader.forceLoad()
    }

    private fun initViews() {
        // Must be set before initData's setItemChecked calls, which ListView ignores when no
        // choice mode is set.
        binding.settingFolderList.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE
        initClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingPhonePictureTargetFolderActivityBinding.inflate(layoutInflater)
        setContentViewWithToolbar(binding.root)
        setupToolbar()
        initViews()
        initData()
    }

    override fun onResume() {
        super.onResume()
        Nds.site("ViewSettingAutoUploadTargetFolder")
    }
}
