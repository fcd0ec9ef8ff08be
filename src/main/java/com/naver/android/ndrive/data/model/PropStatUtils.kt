package com.naver.android.ndrive.data.model

import android.content.Context
import android.util.SparseArray
import kotlin.jvm.JvmStatic

object PropStatUtils {

    /**
     * 내 파일 목록에 공유한 파일이 하나라도 있는지 확인한다.
     *
     * @param context
     * @param items 파일 목록
     *
     * @return 공유한 파일이 하나라도 있을 때 true
     */
    @JvmStatic
    fun hasShared(context: Context, items: SparseArray<PropStat>): Boolean {
        // Stops at the first shared item; an empty list returns false.
        for (i in 0 until items.size()) {
            if (items.valueAt(i).isShared(context)) {
                return true
            }
        }
        return false
    }

    /**
     * 내 파일 목록에 내가 저장한 파일이 하나라도 있는지 확인한다.
     *
     * @param context
     * @param items 파일 목록
     *
     * @return 내가 저장한 파일이 하나라도 있을 때 true
     */
    @JvmStatic
    fun hasMine(context: Context, items: SparseArray<PropStat>): Boolean {
        for (i in 0 until items.size()) {
            // Any item not shared counts as mine, so one such item is enough.
            if (!items.valueAt(i).isShared(context)) {
                return true
            }
        }
        return false
    }

    /**
     * 내 파일 목록에 모두 내가 저장한 파일인지 확인한다.
     * 모두 내가 저장한 파일일 때만 true를 반환한다.
     *
     * @param context
     * @param items 파일 목록
     *
     * @return 모두 내가 저장한 파일일 때 true
     */
    @JvmStatic
    fun isAllMine(context: Context, items: SparseArray<PropStat>): Boolean {
        // An empty list counts as all mine, since it has no shared item.
        return !hasShared(context, items)
    }

    /**
     * 내 파일 목록에 모두 공유한 파일인지 확인한다.
     * 모두 공유한 파일일 때만 true를 반환한다.
     *
     * @param context
     * @param items 파일 목록
     *
     * @return 모두 공유한 파일일 때 true
     */
    @JvmStatic
    fun isAllShared(context: Context, items: SparseArray<PropStat>): Boolean {
        // An empty list also counts as all shared, so this and isAllMine can both be true at once.
        return !hasMine(context, items)
    }
}
