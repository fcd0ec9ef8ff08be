/*
 * Immutable holder of a config key, an optional cookie, and the service id and version.
 */
package com.navercorp.smarteditor.logging.nlog.model

internal data class NLogConfig(
  val configKey: String,
  val cookie: String?,
  val serviceId: String,
  val serviceVersion: String,
)
