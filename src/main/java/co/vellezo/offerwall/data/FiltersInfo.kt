package co.vellezo.offerwall.data

import co.vellezo.offerwall.Gender

/**
 * Who an ad is shown to: a gender (its text form, see Gender) and a range of birth years. A field
 * left out does not limit.
 */
class FiltersInfo {
    var gender: String? = null
    var minBirthYear: Int? = null
    var maxBirthYear: Int? = null

    fun matches(gender: Gender, birthYear: Int): Boolean {
        if (!this.gender.isNullOrBlank() && this.gender != gender.value) {
            return false
        }
        if (minBirthYear?.let { birthYear < it } == true) {
            return false
        }
        return maxBirthYear?.let { birthYear <= it } ?: true
    }
}
