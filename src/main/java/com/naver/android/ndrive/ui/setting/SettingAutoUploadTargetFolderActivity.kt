/*
 * Shows the folders delivered by FolderListLoader in a multiple-choice list and keeps the
 * adapter's per-folder selection in step with the list's check marks. onCreate sets up the list
 * and its click handler, then starts one asynchronous load. When the load completes, the adapter
 * is built and each row's check mark is copied from it. After that, each tap toggles the row in
 * the list first, and onFolderItemChecked either passes the new state to the adapter or undoes the
 * uncheck of the last selected folder.
 */
package com.naver.android.ndrive.ui.setting

import loader.FolderListLoader
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.loader.content.Loader
import com.naver.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.nds.NdsScreen
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType as ActionBarButtonType
import com.naver.android.ndrive.ui.actionbar.ActionbarController as ToolbarActionBar
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.setting.adapter.SettingAutoUploadTargetFolderAdapter
import model.FolderItem
import databinding.SettingAutoUploadTargetFolderBinding

class SettingAutoUploadTargetFolderActivity : BaseActivity() {

    private lateinit var binding: SettingAutoUploadTargetFolderBinding
    /**
     * Assigned only in the load callback; the list has no rows to click until then.
     */
    private lateinit var folderAdapter: SettingAutoUploadTargetFolderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingAutoUploadTargetFolderBinding.inflate(layoutInflater)
        setContentViewWithToolbar(binding.root)

        initToolbar()
        initViews()
        initData()
    }

    override fun onResume() {
        super.onResume()
        NdsLogger.site(NdsScreen.VIEW_SETTING_AUTO_UPLOAD_TARGET_FOLDER)
    }

    private fun initToolbar() {
        val actionBar = ToolbarActionBar(this, findViewById<Toolbar>(R.id.setting_toolbar))
        actionBar.setTitle(getString(R.string.activity_title_auto_upload_setting), null)
        actionBar.setLeftButton(ActionBarButtonType.BACK) {
            onBackPressed()
        }
    }

    private fun initViews() {
        binding.settingFolderList.choiceMode = ListView.CHOICE_MODE_MULTIPLE

        initClickListener()
    }

    private fun initClickListener() {
        binding.settingFolderList.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onFolderItemChecked(position)
            }
    }

    private fun initData() {
        showProgress()
        val loader = FolderListLoader(this)
        // The listener unregisters itself on its first delivery, so only one load result is ever
        // handled.
        loader.registerListener(0,
            object : Loader.OnLoadCompleteListener<List<FolderItem>> {
                override fun onLoadComplete(loader: Loader<List<FolderItem>>, data: List<FolderItem>?) {
                    hideProgress()
                    loader.unregisterListener(this)

                    folderAdapter = SettingAutoUploadTargetFolderAdapter(this@SettingAutoUploadTargetFolderActivity, data)
                    binding.settingFolderList.adapter = folderAdapter

                    // 데이터 셋팅 후에 체크상태를 업데이트 한다.
                    val count = folderAdapter.count
                    // The list's check state is kept apart from the adapter, so each row is set
                    // explicitly from the adapter's stored value.
                    for (i in 0 until count) {
                        binding.settingFolderList.setItemChecked(i, folderAdapter.isChecked(i))
                    }
                }
            })
        loader.forceLoad()
    }

    private fun onFolderItemChecked(position: Int) {
        // In multiple-choice mode the list has already toggled the row before this listener runs,
        // so a count below 1 means the last checked folder was just unchecked; it is checked again
        // and the adapter is left unchanged.
        if (binding.settingFolderList.checkedItemCount < 1) {
            binding.settingFolderList.setItemChecked(position, true)
            showDialog(DialogType.MinOneOverAlert)
        } else {
            folderAdapter.setCheck(position, binding.settingFolderList.isItemChecked(position))
        }
    }

}
