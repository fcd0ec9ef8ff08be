/*
 * Launches SnsIntegrationActivity for an ExternalPicker and returns its raw result code, which
 * callers compare against RESULT_OK, RESULT_CANCELED, RESULT_FAIL or RESULT_GROUP_ID.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker

class SnsIntegrationResultContract : ActivityResultContract<ExternalPicker, Int>() {

    override fun createIntent(context: Context, input: ExternalPicker): Intent {
        return Intent(context, SnsIntegrationActivity::class.java).apply {
            putExtra(EXTRA_PARAM_INTEGRATION_SNS_TYPE, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        // The result intent is ignored, because only the code carries the outcome.
        return resultCode
    }

    companion object {
        const val EXTRA_PARAM_INTEGRATION_SNS_TYPE = "extra_param_integration_sns_type"

        /**
         * Custom codes set by SnsIntegrationActivity; they must stay distinct from RESULT_OK and
         * RESULT_CANCELED.
         */
        val RESULT_GROUP_ID = 1336119746

        val RESULT_FAIL: Int = 67255592
    }
}
