/*
 * Hosts a Compose screen for auto-upload categorization backed by one
 * AutoUploadCategorizeViewModel. While the activity's lifecycleScope is alive, it also collects
 * push events and asks the same model to reload migration data when classification completes, so
 * the screen reflects the new result.
 */
package com.naver.android.ndrive.ui.setting.autoupload.autocategory

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.push.PushNotifier
import com.naver.android.ndrive.ui.setting.autoupload.autocategory.screen.SettingAutoCategoryScreen
import com.naver.android.ndrive.ui.setting.autoupload.viewmodel.AutoUploadCategorizeViewModel

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingAutoCategoryActivity : Hilt_SettingAutoCategoryActivity() {
    val autoUploadCategorizeViewModel: AutoUploadCategorizeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // This is the same instance the push handler calls, so both paths act on one
                // model.
                val viewModel = autoUploadCategorizeViewModel
                SettingAutoCategoryScreen(
                    model = viewModel,
                    onBack = { finish() }
                )
            }
        }

        // lifecycleScope keeps collecting until the activity is destroyed, even while it is
        // stopped.
        lifecycleScope.launch {
            PushNotifier.pushEvent.collect {
                // Null events and any other type are ignored.
                when (it?.type) {
                    "AutoUploadClassifyComplete" -> {
                        autoUploadCategorizeViewModel.getMigrate()
                    }
                }
            }
        }
    }
}
