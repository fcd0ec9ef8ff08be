package com.navercorp.smarteditor.gifeditor.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingFragmentBinding

/**
 * The GIF editor's first screen: a loading view shown while the editor decides where to start
 * (camera, video part or editor, with the given images being loaded); SEGifEditorViewModel sends
 * the way on from here.
 */
class LoadingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SeGifLoadingFragmentBinding.inflate(inflater, container, false).root
}
