package com.naver.android.ndrive.ui.photo;

import com.naver.android.ndrive.common.support.ui.video.ListItemVideoViewController;

/**
 * 이미지 및 비디오 미리보기 재생 지원을 위한 interface for RecyclerView
 */
public interface PhotoPreviewVideoViewHolder {

    /**
     * Video를 재생 중인지 유무에 따라 true/false 값 return
     *
     * @return 재생 중이면 true, 아니면 false
     */
    boolean isPlaying();

    /**
     * Reports whether the item is a video, separate from whether it is playing now.
     */
    boolean isVideo();

    /**
     * video view 재생을 중지
     */
    void stopVideoForRecyclerView();

    /**
     * video view를 업데이트
     */
    boolean updateVideoView(int canPlay, ListItemVideoViewController.VideoStateInfoListener videoStateInfoListener);
}
