/*
 * Builds a JSON request that lists every stored account id with its token, adds the device id, and
 * asks the repository for the status of each id.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.core.ext.toRequestBody
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidIdStatusData
import org.json.JSONArray
import org.json.JSONObject

class GetIdStatusData(
    private val loginRepository: LoginRepository
) {
    suspend operator fun invoke(deviceId: String): NidIdStatusData {
        val accounts = NidAccountManager.getAccountList()
        // With a null or empty account list, no request is made and an empty status list is
        // returned.
        if (!accounts.isNullOrEmpty()) {
            val idList = JSONArray()
            accounts.forEach {
                idList.put(JSONObject().apply {
                    put("id", it)
                    put("token", NidAccountManager.getToken(it))
                })
            }
            val parameters = JSONObject()
            parameters.put("idList", idList)
            // The resulting body has the shape {"idList":[{"id":…,"token":…}, …],"device_id":…}.
            parameters.put("device_id", deviceId)
            val params = parameters.toRequestBody()
            return loginRepository.getIdStatusData(params)!!
        }

        return NidIdStatusData(idStatusList = listOf())
    }
}
