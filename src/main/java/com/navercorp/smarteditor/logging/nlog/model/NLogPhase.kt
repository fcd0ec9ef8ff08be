/*
 * Pairs each logging phase with its location tag and collector base URL.
 */
package com.navercorp.smarteditor.logging.nlog.model

enum class NLogPhase constructor(val location: String, val url: String) {
  Alpha("korea_test/korea", "https://stats-collector-stg.example/nlog/api/"),
  Real("korea_real/korea", "https://stats-collector.example/nlog/api/");

  companion object {
    /**
     * The when has only an else branch, so any string yields Real.
     */
    fun toNlogPhase(s: String): NLogPhase {
      return when (s) {
        else -> Real
      }
    }
  }
}
