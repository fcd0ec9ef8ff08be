/*
 * Hosts a Plus bottom sheet for a randomly chosen feature: on creation it sets the inflated layout
 * as content and immediately shows PlusBottomSheetDialogFragment on its own fragment manager.
 */
package com.naver.android.ndrive.ui.dialog.plus

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.naver.android.ndrive.core.databinding.PlusBottomSheetActivityBinding

class PlusBottomSheetActivity : AppCompatActivity() {

    private val binding by lazy {
        PlusBottomSheetActivityBinding.inflate(layoutInflater)
    }

    companion object {

        fun startActivity(context: Context?) {
            val intent = Intent(context, PlusBottomSheetActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        showRandomFeatureDialog()
    }

    private fun showRandomFeatureDialog() {
        // Each launch picks one PlusFeature value at random, so repeated launches can show
        // different features.
        PlusBottomSheetDialogFragment.show(
            supportFragmentManager,
            PlusFeature.values().random(),
            true
        )
    }
}
