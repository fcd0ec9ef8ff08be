/*
 * Timber debug tree that drops messages below a minimum priority and builds each tag from the
 * calling class, method and line number, joined to a configurable prefix; subclasses inherit both
 * rules.
 */
package com.navercorp.android.videoeditor.common.log

import java.util.regex.Matcher
import java.util.regex.Pattern
import timber.log.Timber

open class BaseDebugTree(
    private val minLevel: Int,
    private val tagPrefix: String = "",
) : Timber.DebugTree() {
    private val anonymousClassPattern: Pattern =
        Pattern.compile("(\\$\\d+)+$")

    /**
     * Only the priority is checked; the tag plays no part in the filter.
     */
    override fun isLoggable(
        tag: String?,
        priority: Int,
    ): Boolean =
        priority >= minLevel

    override fun createStackElementTag(element: StackTraceElement): String? {
        var tag: String = element.className
        val m: Matcher = anonymousClassPattern.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        tag = tag.substring(tag.lastIndexOf('.') + 1)

        tag = "$tagPrefix-$tag" + ".${element.methodName}" + "(${element.lineNumber})"

        return tag
    }
}
