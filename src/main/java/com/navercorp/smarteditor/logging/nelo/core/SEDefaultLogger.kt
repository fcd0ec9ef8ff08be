package com.navercorp.smarteditor.logging.nelo.core

/**
 * The editor's own log sink, which also carries the attributes and the user id sent with each log.
 */
interface SEDefaultLogger : SELogger {
    fun setAttribute(attribute: Map<String, String>)

    fun setUserId(userId: String)
}
