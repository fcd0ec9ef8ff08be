package com.navercorp.smarteditor.gallerypicker.ui.view

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import kotlinx.coroutines.launch

/**
 * 클러스터를 선택하는 클래스입니다.
 *
 * @property model GalleryPickerViewModel의 인스턴스입니다.
 * @property menuExpanded 메뉴가 확장된 상태를 저장하는 Boolean MutableState 변수입니다.
 * @property onAction 수행할 작업을 정의하는 함수입니다.
 * @property view 클러스터 선택 처리에 전달되는 View입니다.
 */
internal class ClusterSelectHandler(
    private val model: GalleryPickerViewModel,
    private val menuExpanded: MutableState<Boolean>,
    private val onAction: (GalleryPickerAction) -> Unit,
    private val view: View
) : (Cluster) -> Unit {

    /**
     * 메뉴를 닫고 선택한 클러스터를 처리합니다.
     *
     * @param cluster 선택한 클러스터 정보
     */
    override fun invoke(cluster: Cluster) {
        // The menu is closed before the selection work starts, so it closes right away even though
        // the selection itself runs later in a coroutine.
        menuExpanded.setMenuExpanded(false)
        // 클러스터 선택 처리는 viewModelScope에서 진행한다.
        model.viewModelScope.launch {
            // Launched in viewModelScope, so the work is cancelled when the view model is cleared,
            // not when this view goes away.
            view.clusterSelection(onAction, cluster)
        }
    }
}
