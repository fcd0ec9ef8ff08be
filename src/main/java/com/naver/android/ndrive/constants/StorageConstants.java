/*
 * Holds one string key constant, "init_dir"; nothing else is defined.
 */
package com.naver.android.ndrive.constants;

public class StorageConstants {

    public final static String EXTRA_KEY_INIT_DIR = "init_dir";
}
