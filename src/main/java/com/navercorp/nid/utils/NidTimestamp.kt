/*
 * Clock helpers: current() and string() give Unix time in whole seconds, truncated by integer
 * division, while now() gives milliseconds.
 */
package com.navercorp.nid.utils

import androidx.annotation.Keep

@Keep
internal class NidTimestamp {
    @Keep
    companion object {

        fun current(): Long {
            return System.currentTimeMillis() / 1000
        }

        fun now(): Long {
            return System.currentTimeMillis()
        }

        fun string(): String {
            return current().toString()
        }

    }
}
