package com.navercorp.smarteditor.gallerypicker.loader.model

import java.util.Locale

// Formats a duration in milliseconds as mm:ss
val Long.toReadableTime: String
    get() {
        // Minutes are not wrapped into hours: 3,725,000 ms gives "62:05".
        val minutes = this/1000/60
        val seconds = (this/1000)%60
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
