package com.naver.android.ndrive.ui.notification

import android.os.Bundle
import com.naver.android.ndrive.core.databinding.NotificationListActivityBinding
import com.naver.android.ndrive.ui.core.NDriveBaseActivity

/**
 * The notification list screen: it hosts NotificationListFragment, which brings its own toolbar.
 */
class NotificationListActivity : NDriveBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = NotificationListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After a re-creation the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, NotificationListFragment.newInstance())
                .commit()
        }
    }
}
