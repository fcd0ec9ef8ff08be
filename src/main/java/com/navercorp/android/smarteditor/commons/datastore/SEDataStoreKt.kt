/*
 * Declares one preferences DataStore named seDataStore as a Context extension that is visible only
 * inside this module.
 */
@file:JvmName("SEDataStoreKt")

package com.navercorp.android.smarteditor.commons.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.navercorp.android.smarteditor.commons.SEDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal val Context.seDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "seDataStore",
    scope = CoroutineScope(SEDispatchers.IO + SupervisorJob()),
)
