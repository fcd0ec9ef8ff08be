/*
 * Persists a fixed set of keyed values in a private SharedPreferences file, through typed getters
 * and setters in a companion object that share one lock. initialize must run first: getters fall
 * back to null or the caller's default while preferences is unset, but setters dereference it with
 * !!. A map is stored as one JSON string under its field and rebuilt on read. Writes use apply, so
 * they reach disk asynchronously.
 */
package co.vellezo.offerwall

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject

internal class PreferenceManager {

    companion object {

        /**
         * Each constant's value is the key string under which that field is stored.
         */
        internal enum class Field(val value: String) {
            SERVER_TIME_GAP("server_time_gap"),
            AD_LIST_EXPIRED_AT("ad_list_expired_at"),
            TOOL_TIP_EXPIRED_AT("tool_tip_expired_at"),
            USER_ID("user_id"),
            GENDER("gender"),
            BIRTH_YEAR("birth_year"),
            TOTAL_VALID_REWARDS("total_valid_rewards");
        }

        val PREFS_FILENAME = "co.vellezo.prefs"

        /**
         * Volatile so a value assigned in initialize is seen by other threads; it stays null until
         * initialize gets a non-null context.
         */
        @Volatile
        private var preferences: SharedPreferences? = null

        @JvmStatic
        @Synchronized
        fun initialize(context: Context?) {
            // A null context sets preferences back to null, so later getters return defaults
            // again.
            preferences = context?.getSharedPreferences(
                PREFS_FILENAME,
                Context.MODE_PRIVATE
            )
        }

        @Synchronized
         fun getString(field: Field): String? {
            preferences?.let {
                return it.getString(field.value, null)
            }
            return null
        }

        @Synchronized
         fun getLong(field: Field, defaultValue: Long): Long {
            preferences?.let {
                return it.getLong(field.value, defaultValue)
            }
            return defaultValue
        }

        @Synchronized
         fun getInt(field: Field, defaultValue: Int): Int {
            preferences?.let {
                return it.getInt(field.value, defaultValue)
            }
            return defaultValue
        }

        @Synchronized
         fun setString(field: Field, value: String?) {
            // Throws NullPointerException if initialize has not set preferences; the other setters
            // share this precondition.
            val editor = preferences!!.edit()
            editor.putString(field.value, value)
            editor.apply()
        }

        @Synchronized
         fun setLong(field: Field, value: Long) {
            val editor = preferences!!.edit()
            editor.putLong(field.value, value)
            editor.apply()
        }

        @Synchronized
         fun setInt(field: Field, value: Int) {
            val editor = preferences!!.edit()
            editor.putInt(field.value, value)
            editor.apply()
        }

        @Synchronized
         fun getHashMap(field: Field): HashMap<String, Any> {
            // Always a fresh map, left empty when preferences is unset, the key is missing, the
            // stored value is not a string (ClassCastException) or is not valid JSON; values keep
            // the types JSONObject.get returns, so a stored {"a":1} gives "a" to 1 as an Int.
            val map = HashMap<String, Any>()
            preferences?.let {
                try {
                    val json = it.getString(field.value, null)
                    json?.let { json->
                        try {
                            JSONObject(json)?.let { obj ->
                                obj.keys().forEach { key ->
                                    map.put(key, obj.get(key))
                                }

                            }
                        } catch (ignored: JSONException) {
                        }
                    }
                } catch (e: ClassCastException) {
                    // ignored
                }
            }
            return map
        }

        @Synchronized
        @Throws(JSONException::class)
        fun setHashMap(field: Field, hashMap: HashMap<String, Any>) {
            val editor = preferences!!.edit()
            val json = JSONObject()
            // JSONObject.put can throw JSONException, for example on a NaN or infinite number,
            // which is why the method declares it.
            hashMap.keys.forEach { key ->
                json.put(key, hashMap[key])
            }

            // Putting null removes the key, so an empty map reads back through getHashMap as an
            // empty map.
            if (hashMap.isNotEmpty()) {
                editor.putString(field.value, json.toString())
            } else {
                editor.putString(field.value, null)
            }
            editor.apply()
        }

        /**
         * Clears every field at once; does nothing while preferences is unset.
         */
        fun reset() {
            preferences?.edit()?.clear()?.apply()
        }
    }

}
