/*
 * Holds the editor screen's navigation argument, a frame freeze duration that defaults to 200. It
 * converts the value to and from a Bundle or a SavedStateHandle under the "frameFreezeDuration"
 * key. When reading, an absent key falls back to 200.
 */
package com.navercorp.smarteditor.gifeditor.editor

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class EditorFragmentArgs(
  val frameFreezeDuration: Int = 200
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("frameFreezeDuration", this.frameFreezeDuration)
        return result
    }

    /**
     * Creates a new handle that holds only this argument.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("frameFreezeDuration", this.frameFreezeDuration)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditorFragmentArgs {
            bundle.classLoader = EditorFragmentArgs::class.java.classLoader
            val __frameFreezeDuration : Int
            // An absent key yields the default of 200, and a present key is read with getInt.
            if (bundle.containsKey("frameFreezeDuration")) {
                __frameFreezeDuration = bundle.getInt("frameFreezeDuration")
            } else {
                __frameFreezeDuration = 200
            }
            return EditorFragmentArgs(__frameFreezeDuration)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditorFragmentArgs {
            val __frameFreezeDuration : Int?
            if (savedStateHandle.contains("frameFreezeDuration")) {
                __frameFreezeDuration = savedStateHandle["frameFreezeDuration"]
                // The handle stores boxed values, so the key can be present but null. That case
                // throws instead of falling back to the default.
                if (__frameFreezeDuration == null) {
                    throw IllegalArgumentException("Argument \"frameFreezeDuration\" of type integer does not support null values")
                }
            } else {
                __frameFreezeDuration = 200
            }
            return EditorFragmentArgs(__frameFreezeDuration)
        }
    }
}
