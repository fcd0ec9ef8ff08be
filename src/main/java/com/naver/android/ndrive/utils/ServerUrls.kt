package com.naver.android.ndrive.utils

/**
 * The older name of [DriveUrls], which the screens of that generation still import.
 */
typealias ServerUrls = DriveUrls
