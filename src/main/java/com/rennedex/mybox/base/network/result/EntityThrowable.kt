/*
 * Throwable that carries a code of any type with its message and cause.
 */
package com.rennedex.mybox.base.network.result

class EntityThrowable(
    val code: Any,
    override val message: String,
    override val cause: Throwable? = null
) : Throwable(message, cause) {
    /**
     * The cause is left out of this text.
     */
    override fun toString(): String =
        "EntityThrowable(code=$code, message=$message)"

    companion object {
        /**
         * All five constants are distinct negative integers.
         */
        const val INITIAL = -2
        const val KNOWN = -1
        const val TIMEOUT = -3
        const val IO = -4
        const val CANCEL = -5
    }
}
