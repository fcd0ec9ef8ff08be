/*
 * Has no members; its AggregatedRoot annotation records NaverNDriveApplication, marked with
 * HiltAndroidApp, as the Hilt root, with SingletonComponent as the root component built for it.
 */
package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

@AggregatedRoot(
    root = "com.naver.android.ndrive.NaverNDriveApplication",
    originatingRoot = "com.naver.android.ndrive.NaverNDriveApplication",
    originatingRootPackage = "com.naver.android.ndrive",
    originatingRootSimpleNames = "NaverNDriveApplication",
    rootPackage = "com.naver.android.ndrive",
    rootSimpleNames = "NaverNDriveApplication",
    rootAnnotation = HiltAndroidApp.class,
    rootComponentPackage = "dagger.hilt.components",
    rootComponentSimpleNames = "SingletonComponent"
)
public class _com_naver_android_ndrive_NaverNDriveApplication {
}
