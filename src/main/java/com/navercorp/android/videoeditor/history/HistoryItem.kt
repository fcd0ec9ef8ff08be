/*
 * Immutable snapshot pairing one composition with its default transition for history entries.
 */
package com.navercorp.android.videoeditor.history

import com.navercorp.android.videoeditor.model.Composition
import com.navercorp.android.videoeditor.model.Transition

data class HistoryItem(val composition: Composition, val defaultTransition: Transition)
