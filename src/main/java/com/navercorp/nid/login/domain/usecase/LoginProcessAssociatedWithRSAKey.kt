/*
 * Installs an RSA key that came with a login response into RSAKeyManager when all three parts are
 * present and long enough. Otherwise the key is ignored.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.crypto.RSAKeyManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.domain.repository.LoginRepository
import com.navercorp.nid.login.domain.vo.NidRSAKey

class LoginProcessAssociatedWithRSAKey(
    private val loginRepository: LoginRepository
) {
    operator fun invoke(nidRSAKey: NidRSAKey?) {
        NidLog.d(TAG, "invoke()")

        if (nidRSAKey != null) {
            val n = nidRSAKey.n
            val e = nidRSAKey.e
            val key = nidRSAKey.key
            if (n != null && e != null && key != null && isValidNidRSAKey(key, e, n)) {
                val rsaKeyManager = RSAKeyManager(NidAppContext.ctx)
                rsaKeyManager.setRSAKey(key, e, n)
            }
        }
    }

    /**
     * Each of key, e and n must be longer than four characters. For example, a three-character key
     * is rejected and nothing is stored.
     */
    private fun isValidNidRSAKey(key: String, e: String, n: String): Boolean {
        return key.length > 4 && e.length > 4 && n.length > 4
    }

    companion object {
        private const val TAG = "LoginProcessAssociatedWithRSAKey"
    }
}
