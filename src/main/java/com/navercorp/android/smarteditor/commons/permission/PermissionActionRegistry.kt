/*
 * Collects actions waiting on a set of permissions and hands them back when that set is resolved.
 * Registering adds the action, plus the default action if requested, to the set for those
 * permissions, and a destroyed lifecycle drops just its own action. Removing takes the whole set
 * out of the map.
 */
package com.navercorp.android.smarteditor.commons.permission

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.smarteditor.commons.SEDispatchers
import kotlinx.coroutines.withContext

/**
 * dispatcher 로 단일 스레드를 사용한다. suspend 함수를 main immediate dispatcher 를 사용하여 action 등록 요청 및 실행이 중간에 다른 동작들에 의해 빼앗기지 않도록
 * 원자적으로 수행되도록 보장한다.
 */
internal class PermissionActionRegistry {
    /**
     * The sets come from mutableSetOf, so they keep insertion order, and adding a duplicate action
     * does not move it.
     */
    private val actions = mutableMapOf<Key, MutableSet<PermissionAction>>()

    suspend fun registerActionForPermissions(
        lifecycle: Lifecycle?,
        includeDefault: Boolean,
        permissions: Set<String>,
        action: PermissionAction,
    ) = withContext(SEDispatchers.Main.immediate) {
        val key = Key(permissions)
        val actionSet = actions.getOrPut(key) { mutableSetOf() }
        actionSet += action
        if (includeDefault) {
            actionSet += PermissionAction.defaultAction
        }

        // The observer holds the set object itself, so a destroy after removal changes only the
        // detached set; the default action is never removed here.
        lifecycle?.addObserver(OnLifecycleDestroy(actionSet, action))
    }

    suspend fun removeActionForPermissions(permissions: Set<String>): List<PermissionAction> {
        return withContext(SEDispatchers.Main.immediate) {
            // Registering A with default and then B gives the set [A, default, B], which is
            // returned as [B, default, A]; an unknown key gives an empty list.
            actions.remove(Key(permissions))?.toList()?.asReversed().orEmpty()
        }
    }

    private class OnLifecycleDestroy(
        private val actionSet: MutableSet<PermissionAction>,
        private val action: PermissionAction,
    ) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            actionSet -= action
        }
    }

    private data class Key(val permissions: List<String>) {
        /**
         * Sorting makes {CAMERA, AUDIO} and {AUDIO, CAMERA} equal keys, while data class equality
         * compares the lists.
         */
        constructor(permissions: Set<String>) : this(permissions.sorted())
    }
}
