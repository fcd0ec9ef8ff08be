/*
 * Sends tagged log messages to a Nelo repository from a background coroutine scope, and some entry
 * points also write them to the local log. The text entry points join tag and message as
 * "tag::message" and pass it to logInfo or logError, while the map variant passes a copied map to
 * logInfoWithMap. Error overloads turn a Throwable into a plain Exception, then into a
 * NeloException, before it reaches the repository. Each call returns at once, and the repository
 * work runs later on the shared scope.
 */
package com.navercorp.nid.nelo

import androidx.annotation.Keep
import com.navercorp.nid.NidCoreFeatureModule
import com.navercorp.nid.log.NidLog
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
object NidNelo {

    const val TAG = "NidNelo"

    private val repository = NidCoreFeatureModule.provideNeloRepository()
    private val coroutineExceptionHandler = NeloExceptionHandler(CoroutineExceptionHandler.Key)
    /**
     * The IO dispatcher keeps repository calls off the caller's thread, and the scope is never
     * cancelled here.
     */
    private val scope = CoroutineScope(Dispatchers.IO + coroutineExceptionHandler)

    fun debug(
        tag: String,
        message: String,
    ) {
        NidLog.d(tag, message)
        // For tag "Login" and message "ok", the stored text is "Login::ok".
        val logData = "$tag::$message"
        scope.launch {
            repository.logInfo(logData)
        }
    }

    fun info(
        tag: String,
        message: String,
    ) {
        NidLog.i(tag, message)
        val logData = "$tag::$message"
        scope.launch {
            repository.logInfo(logData)
        }
    }

    @Deprecated(
        "Use info(tag: String, message: String) instead",
        ReplaceWith(
            "info(tag = tag, message = message,)",
            "com.navercorp.nid.nelo.NidNelo.info",
        ),
    )
    fun log(
        tag: String,
        message: String,
    ) = info(tag, message)

    @Deprecated(
        "Use info(tag: String, message: String) instead",
        ReplaceWith(
            "info(tag = tag, message = message,)",
            "com.navercorp.nid.nelo.NidNelo.info",
        ),
    )
    /**
     * An empty tag gives stored text that begins with "::".
     */
    fun log(
        message: String,
    ) = info("", message)

    fun info(
        message: String,
        field: HashMap<String, Any>,
    ) {
        scope.launch {
            // The copy is made inside the coroutine, so it holds the map's contents when the task
            // runs, not when info was called.
            repository.logInfoWithMap(message, HashMap<String, Any?>(field))
        }
    }

    @Deprecated(
        "Use info(message: String, field: HashMap<String, Any>) instead",
        ReplaceWith(
            "info(message = message, field = field,)",
            "com.navercorp.nid.nelo.NidNelo.info",
        ),
    )
    fun log(
        message: String,
        field: HashMap<String, Any>,
    ) {
        info(message, field)
    }

    fun error(tag: String, message: String, exception: Exception) {
        // The local log line uses this object's TAG, and the caller's tag appears only in the
        // stored text.
        NidLog.e(TAG, message)
        val logData = "$tag::$message"
        scope.launch {
            repository.logError(logData, NeloException(exception))
        }
    }

    fun error(tag: String, message: String, throwable: Throwable) {
        NidLog.e(TAG, message)
        val logData = "$tag::$message"
        scope.launch {
            // Rebuilds the throwable as a plain Exception with the same message, cause and stack
            // frames, because NeloException accepts only Exception.
            val exception = Exception(throwable.message, throwable.cause).apply {
                stackTrace = throwable.stackTrace
            }
            repository.logError(logData, NeloException(exception))
        }
    }

    fun error(message: String, throwable: Throwable) {
        // Does the same conversion as the tagged overload, but on the caller's thread and with no
        // local log line.
        error(
            message,
            Exception(throwable.message, throwable.cause).apply {
                stackTrace = throwable.stackTrace
            }
        )
    }

    fun error(message: String, exception: Exception) {
        error(message, NeloException(exception))
    }

    /**
     * Both untagged error overloads end here, and the message reaches logError exactly as given,
     * with no tag prefix.
     */
    fun error(message: String, exception: NeloException) {
        scope.launch {
            repository.logError(message, exception)
        }
    }

}
