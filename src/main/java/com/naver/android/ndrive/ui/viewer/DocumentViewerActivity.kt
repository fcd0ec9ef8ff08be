/*
 * Hosts DocumentViewerFragment for a single resource key. start packs the key, a
 * DocumentViewerConfig and DocumentFileVersionParams into intent extras under fixed string keys,
 * and onCreate reads them back under the same keys. A missing or empty key finishes the activity
 * at once. Otherwise config and params fall back to defaults when absent, and the fragment is
 * added only on first creation.
 */
package com.naver.android.ndrive.ui.viewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nhn.android.ndrive.R
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import timber.log.Timber

@AndroidEntryPoint
internal class DocumentViewerActivity : Hilt_DocumentViewerActivity() {

    override fun isRestrictedToEnter() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.document_viewer_activity)
        setVisibleActionbar(false)

        // This key string must stay identical to the one written in start.
        val intentData = intent.getStringExtra("extraResourceKey")
        // Lazy values are read only when the fragment is built, so they are skipped when the key
        // check finishes the activity or the activity is recreated.
        val configData = lazy { resolveConfig(this) }
        val fileVersionParamsData = lazy { resolveFileVersionParams(this) }

        if (intentData.isNullOrEmpty()) {
            Timber.w("문서뷰어 실행 시 resourceKey is null or empty 상태로 호출을 했습니다. ", Exception())
            finish()
            return
        }

        // On recreation the fragment manager restores the existing fragment; adding a new one here
        // would discard its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    DocumentViewerFragment.newInstance(
                        resourceKey = intentData,
                        // intent에서 추출한 configData를 전달
                        documentViewerConfig = configData.value,
                        fileVersionParams = fileVersionParamsData.value
                    )
                )
                .commitNow()
        }
    }

    companion object {
        /**
         * Request code used only when the caller is an Activity, so its result callback can
         * recognise this viewer.
         */
        internal const val REQ_CODE = 9890

        /**
         * JvmOverloads lets Java callers leave out the trailing config and params, which then take
         * the all-default values.
         */
        @JvmOverloads
        @JvmStatic
        fun start(
            context: Context,
            resourceKey: String,
            documentViewerConfig: DocumentViewerConfig = DocumentViewerConfig(),
            fileVersionParams: DocumentFileVersionParams = DocumentFileVersionParams()
        ) {
            Intent(context, DocumentViewerActivity::class.java).apply {
                // With SINGLE_TOP, a viewer already on top is reused and onCreate does not run, so
                // the new extras are not read here.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("extraResourceKey", resourceKey)
                putExtra("extraDocumentViewerConfig", documentViewerConfig)
                putExtra("extraFileVersionParams", fileVersionParams)
            }.run {
                // Only an Activity context can receive a result, so other contexts use a plain
                // startActivity.
                if (context is Activity) {
                    context.startActivityForResult(this, REQ_CODE)
                } else {
                    context.startActivity(this)
                }
            }
        }

        /**
         * intent의 config 값을 읽고, 없으면 기본값을 반환
         */
        private fun resolveConfig(activity: DocumentViewerActivity): DocumentViewerConfig {
            // An absent extra yields null, replaced by a config whose flags are all false.
            val receivedConfig = activity.intent?.getParcelableExtra<DocumentViewerConfig>("extraDocumentViewerConfig")
            return receivedConfig ?: DocumentViewerConfig()
        }

        /**
         * intent의 파일 버전 파라미터를 읽고, 없으면 기본값을 반환
         */
        private fun resolveFileVersionParams(activity: DocumentViewerActivity): DocumentFileVersionParams {
            val receivedConfig = activity.intent?.getParcelableExtra<DocumentFileVersionParams>("extraFileVersionParams")
            return receivedConfig ?: DocumentFileVersionParams()
        }
    }
}
