package com.navercorp.smarteditor.gallerypicker.feature.handler

/**
 * 각 기능별 Feature 의 시작을 담당하는 클래스 (Handler)
 *
 */
open class BaseFeatureHandler
