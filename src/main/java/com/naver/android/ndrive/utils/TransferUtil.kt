/*
 * Picks how many threads the transfer pool uses, based on the stored uploadCount setting.
 */
package com.naver.android.ndrive.utils

import android.content.Context
import com.naver.android.ndrive.prefs.SettingsPreferences

class TransferUtil {
    companion object{
        private const val defaultThreadPoolSize = 2
        fun getThreadPoolSize(context: Context) : Int{
            // Only the exact value 601 selects one thread; every other value, zero included, gets
            // the default of 2.
            return if (SettingsPreferences.getInstance(context).uploadCount == 601){
                1
            } else{
                defaultThreadPoolSize
            }
        }
    }
}
