/*
 * Shows the current search folder (name and icon) and the chosen file-type and date filters, and
 * turns taps on its two areas into LiveData signals. The setters only write text or images into
 * the inflated views and keep no state of their own.
 */
package com.naver.android.ndrive.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.core.databinding.SearchFileFilterViewBinding

/**
 * The bar under the file search box: the folder searched in (tapping it posts onSearchFolderName)
 * and the file and date filters (tapping them posts onFileFilter).
 */
class SearchFileFilterBar : FrameLayout {

    /**
     * Assigned in init, which every constructor calls, so the setters always find it set; the
     * inflated layout is attached to this bar.
     */
    private lateinit var binding: SearchFileFilterViewBinding

    val onSearchFolderName = MutableLiveData<Unit>()
    val onFileFilter = MutableLiveData<Unit>()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        binding = SearchFileFilterViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Taps are dropped while the bar is disabled. Each tap posts Unit, so observers react to
        // the event itself, not to a value.
        binding.folderLayout.setOnClickListener { if (isEnabled) onSearchFolderName.value = Unit }
        binding.fileFilterLayout.setOnClickListener { if (isEnabled) onFileFilter.value = Unit }
    }

    fun setFolderName(name: String) {
        binding.searchFolderName.text = name
    }

    fun setFolderIcon(@DrawableRes resId: Int) {
        binding.folderIcon.setImageResource(resId)
    }

    /**
     * Both labels are replaced together, so a caller changing one must also pass the current value
     * of the other.
     */
    fun setFileFilter(fileTypeName: String, dateTypeName: String) {
        binding.fileType.text = fileTypeName
        binding.dateType.text = dateTypeName
    }
}
