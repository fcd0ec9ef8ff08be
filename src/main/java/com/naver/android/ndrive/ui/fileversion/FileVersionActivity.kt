/*
 * Hosts the file version screen as a Compose activity, where onCreate wraps FileVersionScreen in
 * the app theme and a full-size surface. Callers build the launch intent with newIntent, which
 * stores the resource key and a vault flag as extras.
 */
package com.naver.android.ndrive.ui.fileversion

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier

import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.ui.fileversion.presenter.ui.FileVersionScreen

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FileVersionActivity : Hilt_FileVersionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    FileVersionScreen()
                }
            }
        }
    }

    companion object {
        const val EXTRA_RESOURCE_KEY = "EXTRA_RESOURCE_KEY"
        /**
         * The key goes under a literal equal to EXTRA_RESOURCE_KEY, so reading by the constant
         * finds it; vault is false unless the caller passes it.
         */
        fun newIntent(context: Context, resourceKey: String, vault: Boolean = false): Intent {
            return Intent(context, FileVersionActivity::class.java)
                .putExtra("EXTRA_RESOURCE_KEY", resourceKey)
                .putExtra("EXTRA_VAULT", vault)
        }
    }
}
