package co.vellezo.offerwall

/**
 * Called once the host app has signed the user in after requestLogin.
 */
interface LoginListener {
    fun success()
}
