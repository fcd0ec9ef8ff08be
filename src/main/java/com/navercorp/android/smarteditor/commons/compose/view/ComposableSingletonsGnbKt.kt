/*
 * Holds three prebuilt composable lambdas, each drawing a GnbButton with a fixed string resource
 * and an empty click handler; the first two are identical.
 */
package com.navercorp.android.smarteditor.commons.compose.view

import androidx.compose.runtime.Composable

import com.navercorp.android.smarteditor.commons.R

object ComposableSingletonsGnbKt {
  internal val lambda_1: @Composable () -> Unit = @Composable {
    GnbButton(R.string.se_btn_gnb_complete) {}
  }

  internal val lambda_2: @Composable () -> Unit = @Composable {
    GnbButton(R.string.se_btn_gnb_complete) {}
  }

  internal val lambda_3: @Composable () -> Unit = @Composable {
    GnbButton(R.string.se_common_ok) {}
  }
}
