package co.vellezo.offerwall.integration.points.data.source

import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.integration.points.api.PointsLogicApi
import co.vellezo.offerwall.integration.points.data.User
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.io.IOException
import retrofit2.HttpException

class UserRepository : UserDataSource {
    /**
     * These values are compared with the code field of a parsed error body, not with the HTTP
     * status.
     */
    val USER_NOT_FOUND = 204
    val USER_ALREADY_EXIST = 203
    /**
     * Nothing in this class reads or writes this field.
     */
    var cachedUser: User? = null

    /**
     * Retrieves privacy policy.
     *
     * @param callback Callback listener to handle response result.
     */
    override fun getPrivacyPolicy(callback: UserDataSource.LoadPolicyCallback) {
        val privacyPolicy = PointsLogicApi.getPrivacyPolicy()
        // Unlike the other methods, this error path passes the throwable on to the callback.
        privacyPolicy.subscribe({ policyResult -> callback.onPolicyLoaded(policyResult.policy) }
        ) { throwable -> callback.onDataNotAvailable(throwable!!) }
    }

    /**
     * Retrieves the registered user.
     *
     * @param uid ID of the user.
     */
    override fun getUser(uid: String, callback: UserDataSource.LoadUserCallback) {
        val user = PointsLogicApi.getUser(uid)
        user.subscribe({ userInfo -> callback.onUserInfoLoaded(userInfo.user) }) { throwable ->
            if (throwable is HttpException) {
                // Integer division folds the status into its class, so any 400-499 response maps
                // to 4 and reaches the error-body check.
                val httpCode = throwable.code() / 100
                when (httpCode) {
                    4 -> {
                        val response = throwable.response()
                        try {
                            val gson = GsonBuilder().create()
                            val vellezoError: VellezoError? = gson.fromJson(response?.errorBody()?.string(), VellezoError::class.java)
                            // Either code 1 or USER_NOT_FOUND (204) in a parsed 4xx body counts as
                            // a missing user. A null or empty body makes fromJson return null,
                            // which falls through to onDataNotAvailable.
                            if (vellezoError != null && (vellezoError.code == 1 || vellezoError.code == USER_NOT_FOUND)) {
                                callback.onUserNotFound()
                                // Returning here skips the generic onDataNotAvailable, so the
                                // callback fires exactly once per failure.
                                return@subscribe
                            }
                        } catch (ignored: JsonParseException) {
                            // malformed error body is reported as unavailable data below
                        } catch (ignored: IOException) {
                            // unreadable error body is reported as unavailable data below
                        }
                    }
                }
            }
            // Every other failure ends here: non-HTTP errors, non-4xx statuses, unrecognised error
            // codes and unreadable bodies.
            callback.onDataNotAvailable()
        }
    }

    override fun loadPointsHistoryList(uid: String, callback: UserDataSource.LoadPointsHistoryListCallback) {
        TODO("not implemented")
    }

    override fun loadPurchaseList(uid: String, callback: UserDataSource.LoadPurchaseListCallback) {
        TODO("not implemented")
    }

    /**
     * Registers a new user.
     * On success the created user is passed to the callback.
     *
     * @param uid ID of the user.
     *
     */
    override fun registUser(uid: String, callback: UserDataSource.CreateUserCallback) {
        val user = PointsLogicApi.registUser(uid)
        user.subscribe({ userInfo -> callback.onUserCreated(userInfo.user) }) { throwable ->
            if (throwable is HttpException) {
                val httpCode = throwable.code() / 100
                when (httpCode) {
                    4 -> {
                        val response = throwable.response()
                        try {
                            val gson = GsonBuilder().create()
                            val vellezoError: VellezoError? = gson.fromJson(response?.errorBody()?.string(), VellezoError::class.java)
                            // Either code 2 or USER_ALREADY_EXIST (203) marks a duplicate
                            // registration. Any other 4xx body is reported as unavailable data.
                            if (vellezoError != null && (vellezoError.code == 2 || vellezoError.code == USER_ALREADY_EXIST)) {
                                callback.onUserAlreadyExist()
                                return@subscribe
                            }
                        } catch (ignored: JsonParseException) {
                            // malformed error body is reported as unavailable data below
                        } catch (ignored: IOException) {
                            // unreadable error body is reported as unavailable data below
                        }
                    }
                }
            }
            callback.onDataNotAvailable()
        }
    }

    /**
     * Update user's wish product info.
     *
     * @param uid ID of the user.
     * @param wishProduct A ID of wish product.
     */
    override fun updateWishProduct(uid: String, wishProduct: Int, callback: UserDataSource.UpdateWishProductCallback) {
        val user = PointsLogicApi.updateUser(uid, wishProduct)
        // Every failure here, whatever its status or body, is reported as unavailable data.
        user.subscribe({ userInfo -> callback.onWishProductUpdated(userInfo.user) }
        ) { callback.onDataNotAvailable() }
    }
}
