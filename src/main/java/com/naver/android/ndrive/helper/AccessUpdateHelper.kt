/*
 * Tells the server that a file was just accessed by sending the current time as its access date.
 * requestAccessUpdate is the entry point: if the PropStat already has a resource key it updates
 * straight away, otherwise it first looks the key up by path, share number and owner, then
 * updates. The update goes to the vault endpoint or the regular file endpoint depending on
 * isVault. Every request runs asynchronously through Retrofit enqueue, and no result is passed
 * back to the caller.
 */
package com.naver.android.ndrive.helper

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.file.UpdateFileResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccessUpdateHelper {
    companion object {
        private fun getDatePattern(): String {
            // ISO 8601 pattern with a colon offset, so the output is local time followed by an
            // offset such as +09:00, or Z at UTC.
            return "yyyy-MM-dd'T'HH:mm:ssXXX"
        }

        /**
         * Uses ASCII digits (Locale.US) and the default time zone, and makes a fresh formatter per
         * call because SimpleDateFormat is not thread-safe.
         */
        private fun formatCurrentTime(): String {
            val dateFormat = SimpleDateFormat(getDatePattern(), Locale.US)
            return dateFormat.format(Date(System.currentTimeMillis()))
        }

        private fun fetchResourceKeyAndUpdate(propStat: PropStat) {
            ApiFileApis.getClient().getResourceKeyByPath(propStat.href, propStat.shareNo, propStat.ownerId, false).enqueue(object : Callback<GetResourceKeyByPathResponse> {
                override fun onResponse(call: Call<GetResourceKeyByPathResponse>, response: Response<GetResourceKeyByPathResponse>) {
                    var resourceKey: String? = null
                    val getResourceKeyByPathResponse: GetResourceKeyByPathResponse? = response.body()
                    // A missing body leaves resourceKey null, and updateAccessFile treats that as
                    // nothing to send.
                    if (getResourceKeyByPathResponse != null) {
                        resourceKey = getResourceKeyByPathResponse.getResourceKey()
                    }
                    updateAccessFile(resourceKey, propStat.isVault())
                }

                override fun onFailure(call: Call<GetResourceKeyByPathResponse>, t: Throwable) {
                }
            })
        }

        private fun updateAccessFile(resourceKey: String?, isVault: Boolean) {
            // A null or empty key stops here, so no update request is made.
            if (resourceKey == null || resourceKey.isEmpty()) {
                return
            }

            val call: Call<UpdateFileResponse> = if (isVault) {
                ApiFileApis.getClient().updateVaultFile(resourceKey, accessDate = formatCurrentTime())
            } else {
                ApiFileApis.getClient().updateFile(resourceKey, null, null, formatCurrentTime())
            }

            call.enqueue(object : DriveApiCallback<UpdateFileResponse>() {
                override fun onFailure(code: Int, message: String?) {
                }

                override fun onResponse(response: UpdateFileResponse) {
                }
            })
        }

        @JvmStatic
        fun requestAccessUpdate(propStat: PropStat?) {
            if (propStat == null) {
                return
            }
            // A missing or empty key takes the lookup path, and the update then happens later
            // inside the lookup callback.
            if (propStat.getResourceKey() == null || propStat.getResourceKey().isEmpty()) {
                fetchResourceKeyAndUpdate(propStat)
            } else {
                updateAccessFile(propStat.resourceKey, propStat.isVault())
            }
        }
    }
}
