/*
 * Holds the music player screen's state and actions for the item that MusicPlayItemManager reports
 * as current. Playback broadcasts are passed to updateMusicPlayState, which copies the play,
 * pause, duration, position and error extras into fields and LiveData, then writes isPlaying and
 * isPause back to MusicPlayItemManager. Download and delete start in viewModelScope and report to
 * the UI through MutableSharedFlow events; with no replay, an event emitted while nothing collects
 * is dropped. Both delete paths end by emitting onDeleteComplete and setting needRefresh.
 */
package com.naver.android.ndrive.ui.music.player

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.common.support.ui.music.MusicDataInfo
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.common.support.ui.storage.LocalFileDeleteManager
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteFileActionHelper
import com.naver.android.ndrive.prefs.MusicPreferences
import com.naver.android.ndrive.helper.DownloadFileActionHelper
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MusicPlayerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Resource numbers whose download was started by this ViewModel. A repeat request for one of
     * them shows the already-downloaded snackbar instead. The set lives only in memory, so it
     * starts empty for each new ViewModel.
     */
    private val downloadedSet = hashSetOf<Long>()

    /**
     * Set to true only after a local or server delete completes.
     */
    var needRefresh = false

    var isPlaying = false

    var isPause = false

    var needPreparePlaying = false
    var isServerFile = false
    var currentProgress = 0L
    var errorCode = 0

    var shareNo = 0L
    var ownerIdx = 0L
    var isRestartUI = false
    var itemType: ItemFetchManager.ItemType? = null
    var preSource: String? = null

    val musicLyrics = MutableLiveData<String?>()
    val musicLyricTitle = MutableLiveData<String>()
    val musicLyricArtist = MutableLiveData<String>()
    val musicTitle = MutableLiveData<String?>()
    val musicArtist = MutableLiveData<String?>()

    private val durationData = MutableLiveData<Long>()
    /**
     * Forwards a duration only when it differs from the current value. Progress broadcasts resend
     * the same duration, so 180000 followed by 180000 notifies observers once.
     */
    val distinctDuration = MediatorLiveData<Long>().apply {
        addSource(durationData) { newDuration ->
            updateIfChanged(this, newDuration)
        }
    }

    val showDeleteResultSnackbar = MutableSharedFlow<Triple<Boolean, Int, Int>>()
    val progress = MutableSharedFlow<Boolean>()
    val showShortToast = MutableSharedFlow<String>()
    val showErrorDialog = MutableSharedFlow<Pair<Int, String>>()
    val showAlreadyDownloadedSnackbar = MutableSharedFlow<Unit>()
    val onDeleteComplete = MutableSharedFlow<Unit>()
    val showSpaceShortageDialog = MutableSharedFlow<Unit>()
    val showSpaceShortageDialogFor2TBUser = MutableSharedFlow<Unit>()

    /**
     * The first value is always set, because the mediator starts with a null value and null never
     * equals a Long.
     */
    private fun updateIfChanged(data: MediatorLiveData<Long>, newValue: Long) {
        if (data.value != newValue) data.value = newValue
    }

    // 가사 보기 화면
    var showLyricView = MutableLiveData<Boolean>()

    // 기본 폴더 경로
    var savePath = ""

    var ownerId = ""

    enum class LyricSize(val sizeDp: Float, val iconResId: Int) {
        X1(16F, R.drawable.mobile_icon_24_text_x_1), X2(19F, R.drawable.mobile_icon_24_text_x_2), X3(
            24F,
            R.drawable.mobile_icon_24_text_x_3
        )
    }

    /**
     * Starts from the saved preference, and each assignment writes the new size back through
     * MusicPreferences.
     */
    var lyricSize: LyricSize = loadLyricSize()
        set(value) {
            field = value
            MusicPreferences.getInstance(getApplication()).setLyricsSize(value)
        }

    private fun loadLyricSize(): LyricSize {
        val saved = MusicPreferences.getInstance(getApplication()).getLyricsSize()
        // The stored value is matched against the enum names. A missing or unknown name falls back
        // to X1.
        return LyricSize.entries.find { it.name == saved } ?: LyricSize.X1
    }

    /**
     * Created on first use with lyrics requested, so getMusicDataInfo also delivers lyric text.
     */
    private val musicInfoHelper: MusicDataInfo by lazy {
        MusicDataInfo().apply {
            isRequestLyrics = true
        }
    }

    // ✅ 비즈니스 로직 함수들

    /**
     * 음악 다운로드
     */
    fun doDownload(activity: BaseActivity): Boolean {
        // Returns false when there is no current item or its download is blocked. A true result
        // only means the download coroutine was launched; that coroutine may still stop at the
        // duplicate check.
        val musicData = MusicPlayItemManager.currentItem ?: return false

        if (musicData.blockedDownload) {
            return false
        }

        viewModelScope.launch {
            executeDownload(activity, musicData)
        }

        return true
    }

    /**
     * 실제 다운로드 실행
     */
    private suspend fun executeDownload(
        activity: BaseActivity,
        musicData: MusicData,
    ) {
        val propStat = ModelConverter.toPropStat(musicData)

        // Duplicates are detected by resourceNo from the converted PropStat, not by the MusicData
        // instance.
        if (downloadedSet.contains(propStat.resourceNo)) {
            showAlreadyDownloadedSnackbar.emit(Unit)
            return
        }

        val downloadHelper = DownloadFileActionHelper(activity)
        downloadHelper.performAction(propStat)

        showShortToast.emit(ResourceUtils.getString(R.string.dialog_message_download))
        // The resource is recorded after performAction returns, so later taps on the same track
        // hit the check above.
        downloadedSet.add(propStat.resourceNo)
    }

    /**
     * 음악 삭제
     */
    fun doDelete(activity: BaseActivity) {
        val currentMusic = MusicPlayItemManager.currentItem ?: return

        viewModelScope.launch {
            // Local and server items take separate delete paths with different completion
            // reporting.
            if (isLocalFile(currentMusic)) {
                executeLocalDelete(activity, currentMusic)
            } else {
                executeServerDelete(activity, currentMusic)
            }
        }
    }

    /**
     * 로컬 파일 삭제
     */
    private fun executeLocalDelete(activity: BaseActivity, musicData: MusicData) {
        val deleteManager = LocalFileDeleteManager(getApplication())

        // The observer is bound to the activity's lifecycle. Each call creates a new manager and a
        // new observer, and each result notification runs the shared completion handler.
        deleteManager.resultCount.observe(activity) {
            localItemDeleteDone()
        }

        val mediaData = DeviceMediaData().apply {
            // Only the path part of the stored music URI is passed to the delete manager.
            data = Uri.parse(musicData.musicUri).path
        }

        deleteManager.deleteAllFile(mediaData)
    }

    /**
     * 서버 파일 삭제
     */
    private suspend fun executeServerDelete(
        activity: BaseActivity,
        musicData: MusicData,
    ) {
        // The progress indicator is shown before the request. Each of the three callbacks below
        // hides it again.
        progress.emit(true)

        val propStat = ModelConverter.toPropStat(musicData)
        val deleteHelper = DeleteFileActionHelper(activity)

        deleteHelper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<PropStat> {
            override fun onError(item: PropStat, code: Int, errorMessage: String) {
                viewModelScope.launch {
                    progress.emit(false)
                }
            }

            override fun onSuccess(item: PropStat) {
                viewModelScope.launch {
                    progress.emit(false)
                }
            }

            override fun onComplete(successCount: Int, failCount: Int) {
                viewModelScope.launch {
                    progress.emit(false)

                    // When the playlist holds a single item, a toast with the success count is
                    // shown. Otherwise a snackbar gets false (server), the success count and the
                    // fail count.
                    if (MusicPlayItemManager.playItemCount == 1) {
                        showShortToast.emit(ResourceUtils.getString(R.string.dialog_message_delete_complete, successCount))
                    } else {
                        showDeleteResultSnackbar.emit(Triple(false, successCount, failCount))
                    }

                    onDeleteComplete.emit(Unit)
                    needRefresh = true
                }
            }
        })

        deleteHelper.performAction(propStat)
    }

    /**
     * 오디오 재생 시간 포맷팅 (MM:SS)
     */
    fun getAudioDuration(duration: Long): String {
        if (duration <= 0) {
            return "--:--"
        }

        // Converts milliseconds to whole seconds and splits them into two-digit fields. For
        // example, 125000 becomes 125 s, so 2 min and 5 s gives "02:05". Minutes are not folded
        // into hours, so 3725000 gives "62:05".
        val durationSeconds = (duration.toInt()) / 1000
        val minutes = durationSeconds / 60
        val seconds = durationSeconds - minutes * 60

        val minStr = if (minutes >= 10) minutes.toString() + "" else "0$minutes"
        val secStr = if (seconds >= 10) seconds.toString() + "" else "0$seconds"

        return "$minStr:$secStr"
    }

    /**
     * 오디오 재생 시간 포맷팅 (00:MM:SS)
     */
    fun getAudioDurationDescription(duration: Long): String {
        if (duration <= 0) {
            return "--:--"
        }

        // Uses the same split with a fixed "00:" hour field: 125000 gives "00:02:05". Zero or
        // negative input returns the short "--:--" form, not three fields.
        val durationSeconds = (duration.toInt()) / 1000
        val minutes = durationSeconds / 60
        val seconds = durationSeconds - minutes * 60

        val minStr = if (minutes >= 10) minutes.toString() else "0$minutes"
        val secStr = if (seconds >= 10) seconds.toString() else "0$seconds"

        return "00:$minStr:$secStr"
    }

    /**
     * 현재 duration 값 조회
     */
    fun getDuration(): Long {
        // Returns 0 until a broadcast carrying a duration has arrived.
        return  durationData.value ?: 0
    }

    /**
     * 음악 정보 로드
     */
    fun getMusicDataInfo(context: Context, item: MusicData) {
        // Title and artist are written to both the player and lyric LiveData pairs, so each view
        // observes its own copy.
        musicInfoHelper.getMusicInfo(context, item, object : MusicDataInfo.ResultListener {
            override fun onComplete(lyric: String?, title: String, artist: String, album: String) {
                musicLyrics.value = lyric
                musicTitle.value = title
                musicLyricTitle.value = title
                musicArtist.value = artist
                musicLyricArtist.value = artist
            }
        })
    }

    /**
     * 현재 파일이 로컬 파일인지 확인
     */
    fun isLocalFile(musicData: MusicData? = null): Boolean {
        return MusicPlayItemManager.isLocalItem(musicData)
    }

    /**
     * 현재 아이템이 공유 미디어인지 확인
     */
    fun isSharedMedia(): Boolean {
        // Reads the item at index 0 of the play list, not the current item, and treats a missing
        // item as not shared.
        val currentItem = MusicPlayItemManager.getItem(0)
        return currentItem?.isShared ?: false
    }

    /**
     * 셔플 모드 상태 가져오기
     */
    fun isShuffleMode(): Boolean {
        return MusicPlayItemManager.isShuffleMode()
    }

    /**
     * 셔플 모드 설정
     */
    fun setShuffleMode(enable: Boolean) {
        MusicPlayItemManager.setShuffleMode(enable)
    }

    /**
     * 로컬 아이템 삭제 완료 처리
     */
    fun localItemDeleteDone() {
        viewModelScope.launch {
            // Local deletes always report one success and no failures, with true marking the local
            // path in the snackbar data.
            if (MusicPlayItemManager.playItemCount == 1) {
                showShortToast.emit(ResourceUtils.getString(R.string.dialog_message_delete_complete, 1))
            } else {
                showDeleteResultSnackbar.emit(Triple(true, 1, 0))
            }

            onDeleteComplete.emit(Unit)
            needRefresh = true
        }
    }

    //재생 스테이터스 처리
    fun updateMusicPlayState(intent: Intent) {
        // Actions not listed leave all fields unchanged, but the sync to MusicPlayItemManager
        // below still runs. A completion broadcast updates only isPlaying, so isPause keeps its
        // earlier value.
        when (intent.action) {
            "com.nhn.android.ndrive.ACTION_PAUSE" -> {
                isPlaying = intent.getBooleanExtra("com.nhn.android.ndrive.IS_PLAYING", false)
                isPause = intent.getBooleanExtra("com.nhn.android.ndrive.IS_PAUSE", false)
            }

            "com.nhn.android.ndrive.ACTION_COMPLETION" -> {
                isPlaying = intent.getBooleanExtra("com.nhn.android.ndrive.IS_PLAYING", false)
            }

            "com.nhn.android.ndrive.ACTION_PREPARED",
            "com.nhn.android.ndrive.ACTION_GET_MUSIC_INFO",
            "com.nhn.android.ndrive.ACTION_UPDATE_PROGRESS",
            "com.nhn.android.ndrive.ACTION_UPDATE_MUSIC" -> {
                isPlaying = intent.getBooleanExtra("com.nhn.android.ndrive.IS_PLAYING", false)
                isPause = intent.getBooleanExtra("com.nhn.android.ndrive.IS_PAUSE", false)

                // Each of these broadcasts resets the duration, and distinctDuration hides the
                // repeats from observers. A missing extra gives 0, which the formatters show as
                // "--:--".
                durationData.value = intent.getLongExtra("com.nhn.android.ndrive.DURATION", 0L)

                currentProgress = intent.getLongExtra("com.nhn.android.ndrive.POSITION", 0)
            }

            "com.nhn.android.ndrive.ACTION_ERROR" -> {
                isPlaying = intent.getBooleanExtra("com.nhn.android.ndrive.IS_PLAYING", false)
                isServerFile = intent.getBooleanExtra("com.nhn.android.ndrive.IS_SERVER_FILE", false)
                errorCode = intent.getIntExtra("com.nhn.android.ndrive.ERROR_CODE", 0)

                // Clearing the lyrics on error keeps stale text from the failed track off the
                // screen.
                musicLyrics.value = null
            }
        }

        // Music Play Service 동일한 상태
        MusicPlayItemManager.isPlaying = isPlaying
        MusicPlayItemManager.isPause = isPause
    }

    /**
     * Reads the folder context from the launching intent's extras. The returned name is
     * NFileUtils.getLastPath of fetch_path for MY_ONLY_FOLDER or any path other than "/".
     * Otherwise it is share_name, or empty when that extra is absent.
     */
    fun setFolderInfoAndGetName(context: Context?, data: Intent): String? {
        itemType = data.getSerializableExtra("item_type") as ItemFetchManager.ItemType
        savePath = data.getStringExtra("fetch_path") ?: ""
        shareNo = data.getLongExtra("share_no", 0L)
        ownerId = data.getStringExtra("owner_id") ?: ""
        ownerIdx = data.getLongExtra("owner_idx", 0L)

        var saveFolderName = data.getStringExtra("share_name") ?: ""

        if (itemType == ItemFetchManager.ItemType.MY_ONLY_FOLDER) {
            saveFolderName = NFileUtils.getLastPath(context, savePath)
        } else if ("/" != savePath) {
            saveFolderName = NFileUtils.getLastPath(context, savePath)
        }
        // The type is cleared only after the name is chosen, so the MY_ONLY_FOLDER check above
        // still sees the value from the intent. A zero share number or owner index leaves itemType
        // null.
        if (shareNo == 0L || ownerIdx == 0L) {
            itemType = null
        }
        return saveFolderName
    }
}
