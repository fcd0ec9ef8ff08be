/*
 * Gender with its wire string; unmatched strings, compared case-sensitively, become UNKNOWN.
 */
package co.vellezo.offerwall

enum class Gender(val value: String) {
  UNKNOWN("other"),
  MALE("man"),
  FEMALE("woman");

  companion object {
    fun fromValue(value: String): Gender {
      return values().find { it.value == value } ?: UNKNOWN
    }
  }
}
