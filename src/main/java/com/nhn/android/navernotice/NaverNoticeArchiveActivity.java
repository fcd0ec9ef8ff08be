package com.nhn.android.navernotice;

/**
 * The notice archive in the library's own layouts and colours.
 */
public class NaverNoticeArchiveActivity extends NoticeActivity {
}
