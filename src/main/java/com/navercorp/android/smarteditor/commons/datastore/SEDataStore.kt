/*
 * Gives subclasses the shared preferences DataStore through a protected getter.
 */
package com.navercorp.android.smarteditor.commons.datastore

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

@StabilityInferred(parameters = 0)
open class SEDataStore(context: Context) {
    /**
     * The delegate yields one store per process, so every instance shares the same underlying
     * store.
     */
    private val seDataStore = context.seDataStore

    protected fun getSeDataStore(): DataStore<Preferences> = seDataStore

    companion object {
        const val SE_KEY_PREFIX = "se_data_store"
    }
}
