/*
 * Moves focus to the EditText by calling requestFocus; @Keep preserves the function.
 */
package com.navercorp.nid.login.ext

import android.widget.EditText

import androidx.annotation.Keep

@Keep
fun EditText.requestFocusTextView() {
    this.requestFocus()
}
