/*
 * Declares the contact lookup endpoint and holds a shared client built from
 * ContactRetrofitModule.retrofitUS(), along with the default fields to request.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.contact.MainContact
import com.rennedex.mybox.base.network.di.ContactRetrofitModule
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ContactApis {

    @GET("/mobile/mainContact.naver")
    fun getMainContact(
        @Query("target") target: Array<String>,
        @Query("start") start: Int,
        @Query("display") display: Int
    ): Call<MainContact>

    companion object {

        @JvmStatic
        val client : ContactApis = ContactRetrofitModule.retrofitUS().create(
            ContactApis::class.java)

        // Passed as target, the array becomes one repeated query parameter per entry, e.g.
        // target=NAME&target=EMAIL&target=CELLPHONE.
        @JvmStatic
        val defaultTargets = arrayOf("NAME", "EMAIL", "CELLPHONE")

    }
}
