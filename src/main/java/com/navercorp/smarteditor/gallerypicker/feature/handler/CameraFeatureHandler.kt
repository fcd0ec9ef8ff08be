package com.navercorp.smarteditor.gallerypicker.feature.handler

/**
 * 카메라를 실행하는 Handler
 *
 */
open class CameraFeatureHandler : BaseFeatureHandler()
