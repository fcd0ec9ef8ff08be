/*
 * Parses dot-separated numeric version strings and orders them group by group, treating missing
 * groups as zero, so equals and hashCode agree with compareTo.
 */
package co.vellezo.offerwall.data

class Version(private val version: String) : Comparable<Version> {

    init {
        // Rejects empty, signed or lettered groups, such as "1..2" or "1.a", before any parsing
        // happens.
        require(version.matches("[0-9]+(\\.[0-9]+)*".toRegex())) { "Invalid version format" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null) {
            return false
        }

        if (javaClass != other.javaClass) {
            return false
        }

        return compareTo(other as Version) == 0
    }

    override fun hashCode(): Int {
        // Trailing zero groups are ignored so that versions equal by comparison hash alike.
        return version.split(".").map { Integer.parseInt(it) }.dropLastWhile { it == 0 }.hashCode()
    }

    override fun compareTo(other: Version): Int {

        val ver1 = this.version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val ver2 = other.version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val maxLen = Math.max(ver1.size, ver2.size)

        for (i in 0 until maxLen) {
            val num1 = if (i < ver1.size) Integer.parseInt(ver1[i]) else 0
            val num2 = if (i < ver2.size) Integer.parseInt(ver2[i]) else 0

            if (num1 < num2) {
                return -1
            } else if (num1 > num2) {
                return 1
            }
        }
        return 0
    }
}
