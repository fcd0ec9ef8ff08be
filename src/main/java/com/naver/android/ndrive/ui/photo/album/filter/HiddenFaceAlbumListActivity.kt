/*
 * Shows the hidden-face album list in a container and reports the "PeopleHide" screen to Nds each
 * time the activity resumes.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.os.Bundle
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.HiddenFaceAlbumListActivityBinding
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

class HiddenFaceAlbumListActivity : NDriveBaseActivity() {
    private lateinit var binding: HiddenFaceAlbumListActivityBinding

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HiddenFaceAlbumListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation the FragmentManager restores the existing fragment, so adding one only on
        // first creation avoids a duplicate. commitNow attaches it synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, HiddenFaceAlbumListFragment.newInstance())
                .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, not only on first open.
        Nds.site("PeopleHide")
    }
}
