package com.navercorp.android.videosdklib.segmentcompositor

import java.nio.ShortBuffer

/**
 * 오디오 세그먼트들을 편집-렌더링해서 출력하는 컴포저.
 */
interface AudioCompositor : Compositor {
    fun getVolume(time: Long): Int // 해당 시간에 재생되어야 할 음량을 리턴한다.

    /**
     * Either fills the given buffer or lets the compositor choose; the result carries presentation
     * and playback times and the end-of-stream flag.
     */
    fun getRenderableBuffer(buffer: ShortBuffer? = null): AudioProcessorResult

    /**
     * Returns exactly bufferSize worth of rendered audio when available.
     */
    fun getRenderableBuffer(bufferSize: Int): AudioProcessorResult

    fun getInputBufferSize(): Int // 입력(Decode)을 위해 할당되어야 할 Buffer의 크기

    fun getRenderableBufferSize(): Int  // 렌더링 가능한 Buffer의 크기
}
