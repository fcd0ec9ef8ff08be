package com.naver.android.ndrive.ui.music.player;

import android.content.Context;
import android.net.Uri;

import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.data.model.music.MusicPropStat;
import com.naver.android.ndrive.prefs.SettingsPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

/**
 * <pre>
 * MP3 파일의 재생목록을 관리한다.
 * 
 * </pre>
 */
public class MusicPlayListManager {

    private static final String TAG = MusicPlayListManager.class.getSimpleName();

    /**
     * Singleton holding the application context so the play list outlives activities.
     */
    private static MusicPlayListManager instance;

    public static final int REPEAT_TYPE_NONE = 0;

    public static final int REPEAT_TYPE_ONE = 1;

    public static final int REPEAT_TYPE_TOTAL = 2;

    /**
     * hasNext() treats this value like any unknown type and reports false.
     */
    public static final int REPEAT_TYPE_RANDOM = 3;

    private Context context;

    private final ArrayList<MusicData> musicPlayList;

    /**
     * Kept within 0..size-1 lazily: getCurrent clamps it, while next() with REPEAT_TYPE_ONE reads
     * it unchecked.
     */
    private int playIndex = 0;

    private int repeatType = REPEAT_TYPE_NONE;

    private boolean isDownloadMusic = false;

    // 재생 중 여부
    private boolean isPlaying = false;

    private MusicPlayListManager(Context context) {
        this.context = context;
        this.musicPlayList = new ArrayList<MusicData>();
        // 저장된 설정 불러오기
        this.repeatType = SettingsPreferences.getInstance(context).getMusicPlayerRepeat();
    }

    /**
     * 인스턴스를 리턴한다.
     * 
     * @return 인스턴스
     */
    public static MusicPlayListManager getInstance(Context context) {
        // The null check is outside the lock, so two threads can each create an instance; the
        // context argument is ignored once one exists.
        if (instance == null) {
            if (context == null) {
                throw new IllegalArgumentException();
            }

            synchronized (MusicPlayListManager.class) {
                instance = new MusicPlayListManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * 플레이 목록을 추가한다.
     *
     * @param data
     *            MP3 파일
     */
    public void addItem(final MusicData data) {
        musicPlayList.add(data);
    }

    /**
     * 플레이 목록을 추가한다.
     */
    public void addItems(final ArrayList<MusicData> items) {
        this.musicPlayList.addAll(items);
    }

    /**
     * 플레이 목록을 모두 제거한다.
     */
    public void clearItems() {
        playIndex = 0;
        musicPlayList.clear();
    }

    /**
     * 현재 플레이 인덱스의 MusicData를 리턴한다.
     */
    public MusicData getCurrent() {
        if (musicPlayList.isEmpty()) {
            return null;
        }

        // After removals shrink the list, the index is clamped to the last item rather than reset.
        if (musicPlayList.size() <= playIndex) {
            playIndex = musicPlayList.size() - 1;
        }

        return musicPlayList.get(playIndex);
    }

    /**
     * 플레이가 실행된 이전 MP3 파일을 리턴한다.
     * 
     * @return 이전 MP3 파일
     */
    public MusicData previous() {
        if (musicPlayList.isEmpty()) {
            return null;
        }

        // Wraps from the first item to the last, for example index 0 in a list of 5 becomes 4.
        if (playIndex > 0) {
            playIndex--;
        } else {
            // 가장 첫번째 곡이면 마지막곡으로 index 설정
            playIndex = musicPlayList.size() - 1;
        }

        return musicPlayList.get(playIndex);
    }

    /**
     * 플레이가 실행된 다음 MP3 파일을 리턴한다.
     *
     * @return 다음 MP3 파일
     */
    public MusicData next(boolean isUserTouch) {
        if (musicPlayList.isEmpty()) {
            return null;
        }

        MusicData data;

        // NOTE 사용자의 직접 재생 조작이 있으면 자동 반복 설정을 무시해야한다.
        if (!isUserTouch && repeatType == REPEAT_TYPE_ONE) {
            data = musicPlayList.get(playIndex);
        } else {
            if (musicPlayList.size() == playIndex + 1) {
                playIndex = 0;
            } else {
                playIndex++;
            }
            data = musicPlayList.get(playIndex);
        }
        return data;
    }

    /**
     * 다음곡 여부를 확인한다.
     */
    public boolean hasNext() {
        // Only REPEAT_TYPE_NONE stops at the last item; ONE and TOTAL always continue.
        boolean hasNext = true;

        switch (repeatType) {
            case REPEAT_TYPE_NONE:
                if (musicPlayList.size() == playIndex + 1) {
                    hasNext = false;
                }
                break;
            case REPEAT_TYPE_ONE:
                break;
            case REPEAT_TYPE_TOTAL:
                break;
            default:
                hasNext = false;
                break;
        }
        return hasNext;
    }

    /**
     * 반복 모드를 리턴한다.
     * 
     * @return 반복 모드
     */
    public int getRepeatType() {
        return repeatType;
    }

    /**
     * 반복 모드를 설정한다.
     *
     * @param type
     *            반복 모드
     */
    public void setRepeatType(int type) {
        // Persisted immediately so the constructor restores it next time.
        repeatType = type;

        // 설정저장
        SettingsPreferences.getInstance(context).setMusicPlayerRepeat(repeatType);
    }

    /**
     * 플레이 목록의 총 갯수를 리턴한다.
     * 
     * @return 플레이 목록의 총 갯수
     */
    public int getItemCount() {
        return musicPlayList.size();
    }

    /**
     * 현재 플레이 중인 위치를 반환한다.
     * 
     * @return index 현재 플레이 중인 index
     */
    public int getPlayIndex() {
        return playIndex;
    }

    /**
     * 특정 인덱스의 플레이 목록을 제거한다.
     */
    public void removeItem(final int index) {
        // A negative index is not guarded and reaches ArrayList.remove, which throws.
        if (musicPlayList.size() > index) {
            // Decrementing when the removed item is at or before the current one keeps playIndex
            // on the same song; removing the current song moves it to the previous one, but index
            // 0 stays 0.
            if (playIndex >= index && playIndex > 0) {
                playIndex--;
            }
            musicPlayList.remove(index);
        }
    }

    /**
     * 해당 MP3 파일을 플레이 목록에서 제거한다.
     * 
     * @param musicPropStat
     *            MP3 파일
     */
    public void removeItem(final MusicPropStat musicPropStat) {
        Iterator<MusicData> it = musicPlayList.iterator();
        int index = 0;
        while (it.hasNext()) {
            MusicData data = it.next();
            // Only the first match is removed, since the loop breaks afterward.
            if (data.getResourceNo() == musicPropStat.getResourceNo()) {
                if (playIndex >= index && playIndex > 0) {
                    playIndex--;
                }
                it.remove();
                break;
            }
            index++;
        }
    }

    public void removeItem(final MediaData data) {
        Iterator<MusicData> it = musicPlayList.iterator();
        int index = 0;
        while (it.hasNext()) {
            MusicData musicData = it.next();
            Uri uri = Uri.parse(musicData.getMusicUri());
            // Matches on the path of the stored URI against the media file path;
            // StringUtils.equals treats two nulls as equal.
            if (StringUtils.equals(uri.getPath(), data.getData())) {
                if (playIndex >= index && playIndex > 0) {
                    playIndex--;
                }
                it.remove();
                break;
            }
            index++;
        }
    }

    /**
     * 해당 MP3 파일의 플레이 목록 포함여부를 확인한다.
     * 
     * @param musicPropStat
     *            MP3 파일
     * @return 포함 여부
     */
    public boolean containMusicList(final MusicPropStat musicPropStat) {
        for (MusicData musicData : musicPlayList) {
            if (musicData.getResourceNo() == musicPropStat.getResourceNo()) {
                return true;
            }
        }
        return false;
    }

    public boolean containMusicList(final MediaData data) {
        for (MusicData musicData : musicPlayList) {
            Uri uri = Uri.parse(musicData.getMusicUri());
            if (StringUtils.equals(uri.getPath(), data.getData())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 해당 MP3 파일의 재생 여부를 리턴한다.
     * 
     * @param musicPropStat
     *            MP3 파일
     * @return 재생여부
     */
    public boolean isPlayMusic(final MusicPropStat musicPropStat) {
        MusicData data = getCurrent();
        return (data != null && data.getResourceNo() == musicPropStat.getResourceNo());
    }

    public boolean isPlayMusic(final MediaData data) {

        MusicData musicData = getCurrent();
        if (musicData != null) {
            Uri uri = Uri.parse(musicData.getMusicUri());
            if (StringUtils.equals(uri.getPath(), data.getData())) {
                return true;
            }
        }
        return false;
    }

    public boolean getIsDownloadMusic() {
        return isDownloadMusic;
    }

    public void setIsDownloadMusic(boolean isDownloadMusic) {
        this.isDownloadMusic = isDownloadMusic;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
