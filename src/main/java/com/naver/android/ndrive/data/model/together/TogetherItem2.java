package com.naver.android.ndrive.data.model.together;

import com.naver.android.ndrive.ui.widget.collageview.CollageItem;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;

import java.util.Random;

/**
 * One file of a group's contents: a photo, a video (fileType "V") or an audio file (fileType "A"),
 * with its path, running time in seconds, comment count and thumbnail address.
 */
public class TogetherItem2 extends CollageItem {
    private static final String[] AUDIO_COLORS = {"#64da8f", "#8bdccd", "#a18ac6", "#ea8a97", "#e08176", "#f2db51"};

    private String fileType;
    private String href;
    private int duration;
    private int commentCount;
    private String thumbnailUrl;

    // Picked once, so a redrawn cell keeps its colour.
    private transient String randomColorForAudio;

    @Override
    public boolean isVideo() {
        return "V".equals(fileType);
    }

    @Override
    public boolean isAudio() {
        return "A".equals(fileType);
    }

    @Override
    public String getRunningTime() {
        return DateTimeUtilsKt.toDurationTimeString(duration * 1000L);
    }

    public String getHref() {
        return href;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getRandomColorForAudio() {
        if (randomColorForAudio == null) {
            randomColorForAudio = AUDIO_COLORS[new Random().nextInt(AUDIO_COLORS.length)];
        }
        return randomColorForAudio;
    }
}
