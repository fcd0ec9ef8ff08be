package com.navercorp.smarteditor.gallerypicker.ui.groupimage.preview

import androidx.lifecycle.ViewModel

/**
 * View model of the group image preview (se_gp_activity_group_image_preview): the type that its
 * binding's viewModel variable holds.
 */
class GroupImagePreviewViewModel : ViewModel()
