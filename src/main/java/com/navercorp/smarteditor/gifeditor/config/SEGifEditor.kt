package com.navercorp.smarteditor.gifeditor.config

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

import com.navercorp.smarteditor.gifeditor.SEGifEditorActivity

import java.util.ArrayList

/**
 *  GIF 에디터 실행에 사용되는 기능들
 * */
@Keep
class SEGifEditor {

    /**
     * GIF에디터 Activity를 실행할 Intent
     * */
    private fun getIntent(context: Context): Intent {
        return Intent(context, SEGifEditorActivity::class.java)
    }

    /**
     * onActivityResult로 결과를 받을 경우 requestCode 등록 (0보다 큰 값만 등록)
     */
    private var requestCode : Int = 0
    /**
     * Values of zero or below are ignored and keep the previous code, so once a positive code is
     * set it cannot be cleared back to plain startActivity through this method.
     */
    fun forResult(requestCode: Int): SEGifEditor {
        if(requestCode > 0 ){
            this.requestCode = requestCode
        }
        return this
    }

    /**
     * 현재 Activity에서 GIF에디터를 호출
     */
    fun openGifCamera(activity: Activity) {
        getIntent(activity).let {
            // Only a positive requestCode routes the result to onActivityResult; the default of
            // zero launches without expecting a result.
            if(requestCode > 0) {
                activity.startActivityForResult(it, requestCode)
            } else {
                activity.startActivity(it)
            }
        }
    }

    /**
     * 현재 프래그먼트에서 GIF에디터를 호출
     */
    fun openGifCamera(fragment: Fragment) {
        // requireContext throws IllegalStateException if the fragment is not attached, so call
        // this only while the fragment is added.
        getIntent(fragment.requireContext()).let {
            if(requestCode > 0) {
                // Launching through the fragment delivers the result to the fragment's
                // onActivityResult rather than the host activity's.
                fragment.startActivityForResult(it, requestCode)
            } else {
                fragment.startActivity(it)
            }
        }
    }

    /**
     * 현재 Activity에서, 전달된 [videoPath] 를 통해 GIF에디터를 호출
     * @param  videoPath edit후 GIF 생성에 사용할 기준 mp4 파일의 절대 경로 생성
     */
    fun openGifEditorWith(activity: Activity, videoPath: String) {
        getIntent(activity).let {
            // The extra key must match the one the editor activity reads; renaming it on one side
            // alone drops the video path silently.
            it.putExtra("com.navercorp.smarteditor.gifeditor.videopath", videoPath)
            if(requestCode > 0) {
                activity.startActivityForResult(it, requestCode)
            } else {
                activity.startActivity(it)
            }
        }
    }

    /**
     * 현재 프래그먼트에서, 전달된 [videoPath] 를 통해 GIF에디터를 호출
     * @param  videoPath edit후 GIF 생성에 사용할 기준 mp4 파일의 절대 경로 생성
     */
    fun openGifEditorWith(fragment: Fragment, videoPath: String) {
        getIntent(fragment.requireContext()).let {
            it.putExtra("com.navercorp.smarteditor.gifeditor.videopath", videoPath)
            if(requestCode > 0) {
                fragment.startActivityForResult(it, requestCode)
            } else {
                fragment.startActivity(it)
            }
        }
    }


    /**
     * 현재 Activity에서, 전달된 [imagePaths] 를 통해 GIF에디터를 호출
     * @param  imagePaths GIF 생성에 사용할 파일의 절대 경로 생성
     */
    fun openGifEditorWith(activity: Activity, imagePaths: ArrayList<String>) {
        getIntent(activity).let {
            // The list is stored as a String ArrayList extra, so an empty list is still sent and
            // the editor receives zero paths.
            it.putExtra("com.navercorp.smarteditor.gifeditor.imagepaths", imagePaths)

            if(requestCode > 0) {
                activity.startActivityForResult(it, requestCode)
            } else {
                activity.startActivity(it)
            }
        }
    }

    /**
     * 현재 프래그먼트에서, 전달된 [imagePaths] 를 통해 GIF에디터를 호출
     * @param  imagePaths GIF 생성에 사용할 파일의 절대 경로 생성
     */
    fun openGifEditorWith(fragment: Fragment, imagePaths: ArrayList<String>) {
        getIntent(fragment.requireContext()).let {
            it.putExtra("com.navercorp.smarteditor.gifeditor.imagepaths", imagePaths)

            if(requestCode > 0) {
                fragment.startActivityForResult(it, requestCode)
            } else {
                fragment.startActivity(it)
            }
        }
    }


}
