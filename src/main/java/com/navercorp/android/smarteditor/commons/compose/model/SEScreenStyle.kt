/*
 * Empty, open base style that subclasses can extend; instances compare by identity.
 */
package com.navercorp.android.smarteditor.commons.compose.model

open class SEScreenStyle : SEStyle {
    companion object {
        val default = SEScreenStyle()
    }
}
