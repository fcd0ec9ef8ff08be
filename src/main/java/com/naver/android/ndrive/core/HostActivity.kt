package com.naver.android.ndrive.core

import com.naver.android.ndrive.ui.core.NDriveBaseActivity

/**
 * 화면을 fragment 로 나누어 담는 Activity 의 base.
 * fragment 들은 자기 activity 를 HostActivity 로 받아 dialog, notice 를 띄운다.
 */
abstract class HostActivity : NDriveBaseActivity()
