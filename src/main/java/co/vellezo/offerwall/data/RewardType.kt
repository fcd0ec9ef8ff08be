/*
 * Describes a reward type by id, name, priority and unit, and converts it to and from a JSON
 * object string using the FIELD_ constants as keys.
 */
package co.vellezo.offerwall.data

import org.json.JSONObject

data class RewardType(
        var id: Int,
        var name: String,
        var priority: Int,
        var unit: String
) {

    fun toJsonString(): String {
        // Keys and values are quoted and escaped by JSONObject.
        return JSONObject().put(FIELD_ID, id).put(FIELD_NAME, name).put(FIELD_PRIORITY, priority).put(FIELD_UNIT, unit).toString()
    }

    companion object {
        fun fromJson(jsonStr: String): RewardType? {
            val jObj = JSONObject(jsonStr)
            // Returns null unless all four keys are present; a malformed string or a value of the
            // wrong type still makes JSONObject throw.
            if (jObj.has(FIELD_ID) && jObj.has(FIELD_NAME) && jObj.has(FIELD_PRIORITY) && jObj.has(FIELD_UNIT)) {
                return RewardType(
                        jObj.getInt(FIELD_ID),
                        jObj.getString(FIELD_NAME),
                        jObj.getInt(FIELD_PRIORITY),
                        jObj.getString(FIELD_UNIT)
                )
            }
            return null
        }

        const val FIELD_ID = "id"
        const val FIELD_NAME = "name"
        const val FIELD_PRIORITY = "priority"
        const val FIELD_UNIT = "unit"
    }
}
