/*
 * Plays music as a started service: each start intent is queued to a private HandlerThread, where
 * handleIntent turns its action into a play, skip, seek, pause, stop or report step on one
 * MediaPlayer. Tracks come from the MusicPlayListManager singleton, and prepareAndPlay builds a
 * fresh player for each one from a local file, a cached copy, an HTTP stream with login headers
 * or, after a stream error, a full download. State goes to screens as LocalBroadcastManager
 * intents, with progress sent once a second by a timer, and the foreground notification is
 * refreshed on each change. MediaPlayer callbacks, the timer thread, the headset receiver and
 * audio focus changes share the same fields, so player access is guarded by the service's monitor
 * and the prepared flag.
 */
package com.naver.android.ndrive.ui.music.player;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lib.mobile.common.base.util.ActivityUtils;
import lib.mobile.common.base.util.UserAgentHelper;
import lib.mobile.common.base.worker.WorkerExecutor;
import lib.mobile.common.base.worker.request.RequestWorker;
import lib.mobile.common.base.worker.request.listener.ShareApiCallback;
import lib.mobile.common.base.worker.request.retry.RetryPolicy;
import lib.mobile.common.base.worker.request.response.FileResponseProcessor;
import lib.mobile.common.app.config.AppInfo;
import lib.mobile.common.app.config.UrlUtils;
import lib.mobile.common.app.config.result.ApiResultChecker;
import lib.mobile.common.app.network.api.music.MusicInfoRequester;
import lib.mobile.common.app.util.FileUtils;
import lib.mobile.common.app.util.NetworkHelper;
import lib.mobile.common.app.util.ToastUtils;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.PushConfigRequester;
import com.naver.android.ndrive.api.PushConfigService;
import com.naver.android.ndrive.data.model.together.TogetherMusicResponse;
import com.naver.android.ndrive.data.model.music.NDriveMusicInfo;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import g.a.b_2;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * MediaPlayer를 이용한 Music 재생용 서비스
 */
public class MusicPlayService extends Service implements MediaPlayer.OnPreparedListener,
    MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
    AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = MusicPlayService.class.getSimpleName();

    /**
     * Prefix for every action and extra name below, so each name is unique to this app; note that
     * SERVICE_SEEK_TO and EXTRA_SEEK_TO build the same string, one used as an action and one as an
     * extra key.
     */
    private static final String PACKAGE_PREFIX = "com.nhn.android.ndrive" + ".";

    /** Action to start playing at the given time */
    public static final String SERVICE_PLAY_START = PACKAGE_PREFIX + "PLAY_START";

    /** An integer extra indicating the position to start playing from */
    public static final String EXTRA_SEEK_TO = PACKAGE_PREFIX + "SEEK_TO";

    /** Action to play next music */
    public static final String SERVICE_PLAY_NEXT = PACKAGE_PREFIX + "PLAY_NEXT";

    /** Action to play previous music */
    public static final String SERVICE_PLAY_PREVIOUS = PACKAGE_PREFIX + "PLAY_PREVIOUS";

    /** Action to pause the currently playing song */
    public static final String SERVICE_PAUSE_MUSIC = PACKAGE_PREFIX + "PAUSE_MUSIC";

    /** Action to play current song */
    public static final String SERVICE_PLAY_MUSIC = PACKAGE_PREFIX + "PLAY_MUSIC";

    /** Action to seek to current song */
    public static final String SERVICE_SEEK_TO = PACKAGE_PREFIX + "SEEK_TO";

    /** Action to stop the currently playing song */
    public static final String SERVICE_STOP_MUSIC = PACKAGE_PREFIX + "STOP_MUSIC";

    /** Action to cancel the currently playing song */
    public static final String SERVICE_CANCEL_MUSIC = PACKAGE_PREFIX + "CANCEL_MUSIC";

    /** Action to get music state */
    public static final String SERVICE_GET_MUSIC_INFO = PACKAGE_PREFIX + "GET_MUSIC_INFO";

    /** Action to stop this service */
    public static final String SERVICE_STOP = PACKAGE_PREFIX + "STOP";

    /** Action to update notification */
    public static final String SERVICE_UPDATE_NOTIFICATION = PACKAGE_PREFIX + "UPDATE_NOTIFICATION";


    /** Broadcast Action when the music state has changed */
    public static final String ACTION_CHANGE_MUSIC_STATE = PACKAGE_PREFIX + "ACTION_CHANGE_MUSIC_STATE";

    /** Broadcast Action for music info */
    public static final String ACTION_GET_MUSIC_INFO = PACKAGE_PREFIX + "ACTION_GET_MUSIC_INFO";

    /** Broadcast Action when the track has finished */
    public static final String ACTION_COMPLETION = PACKAGE_PREFIX + "ACTION_COMPLETION";

    /** Broadcast Action when the player has been set up */
    public static final String ACTION_PREPARED = PACKAGE_PREFIX + "ACTION_PREPARED";

    /** Broadcast Action when the playing is paused */
    public static final String ACTION_PAUSE = PACKAGE_PREFIX + "ACTION_PAUSE";

    /** Broadcast Action when the player update notification */
    public static final String ACTION_UPDATE_MUSIC = PACKAGE_PREFIX + "ACTION_UPDATE_MUSIC";

    /** Broadcast Action to track the progress */
    public static final String ACTION_UPDATE_PROGRESS = PACKAGE_PREFIX + "ACTION_UPDATE_PROGRESS";

    /** Broadcast Action when the player has thrown an error */
    public static final String ACTION_ERROR = PACKAGE_PREFIX + "ACTION_ERROR";

    /** An integer indicating the current playback position */
    public static final String EXTRA_POSITION = PACKAGE_PREFIX + "POSITION";

    /** An boolean indicating whether it is currently playing */
    public static final String EXTRA_IS_PLAYING = PACKAGE_PREFIX + "IS_PLAYING";

    /** An boolean indicating whether it is a server file */
    public static final String EXTRA_IS_SERVER_FILE = PACKAGE_PREFIX
        + "IS_SERVER_FILE";

    /** An boolean indicating whether it is currently paused */
    public static final String EXTRA_IS_PAUSE = PACKAGE_PREFIX + "IS_PAUSE";

    /** An integer indicating the duration of the current media */
    public static final String EXTRA_DURATION = PACKAGE_PREFIX + "DURATION";

    /** An integer indicating the size of what has been downloaded */
    public static final String EXTRA_DOWNLOADED = PACKAGE_PREFIX + "DOWNLOADED";

    /** An integer indicating the error code upon receiving ACTION_ERROR */
    public static final String EXTRA_ERROR_CODE = PACKAGE_PREFIX + "ERROR_CODE";

    /** Start id of the request being handled, passed to stopSelfResult() */
    private int startId;
    
    /**
     * Looper of the worker HandlerThread; onDestroy quits it, which ends that thread and drops any
     * commands still queued.
     */
    private Looper looper;
    /**
     * Runs handleIntent on the worker thread, so commands are handled one at a time, in arrival
     * order.
     */
    private ServiceHandler serviceHandler;

    /**
     * Null before the first track and after releaseMediaPlayer; it is replaced for every track, so
     * callers check it or check prepared before touching it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Sends broadcastProgress every second while a track plays; null when no timer is running.
     */
    private Timer progressTimer;

    /**
     * True only between onPrepared and stopPlayback; methods that call getDuration,
     * getCurrentPosition, pause, stop or seekTo check it first, because those calls are not valid
     * on a player that is not prepared.
     */
    private boolean prepared = false;
    
    /**
     * Reported as EXTRA_IS_PAUSE by broadcastMusicInfo; set by pausePlayback and cleared when
     * playback starts or a new track is prepared.
     */
    private boolean paused = false;
    
    /**
     * Set by SERVICE_CANCEL_MUSIC and read by startPlayback, which then stops instead of playing.
     */
    private boolean cancelled = false;
    
    /**
     * True when the current track is not local by isLocalMusic; sent with ACTION_ERROR so the
     * screen can tell server files from local ones.
     */
    private boolean serverFile = false;
    
    /** Indicate how many percent of the current music is downloaded */
    private int bufferedPercent = 0;
    
    /** The position to start playing from */
    private int position;
    
    /** Count how many times onError is handled recursively */
    private int errorCount = 0;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    public static final int ERROR_CODE_NETWORK_UNAVAILABLE = 2132;

    /** Error code value when setting the data source throws an IOException */
    public static final int ERROR_CODE_IOEXCEPTION = 3213;
    
    /** Error code value when it fails to play */
    public static final int ERROR_CODE_PLAY_FAIL = Integer.MIN_VALUE;

    /**
     * Holds the current track's notification; every call that changes playback state ends in
     * updateForeground so the shown notification follows.
     */
    private MusicNotificationHelper notificationHelper;

    /**
     * Set only when a focus loss pauses a playing track, so an AUDIOFOCUS_GAIN resumes playback
     * the service paused itself and leaves a pause made by the user alone.
     */
    private boolean pausedByFocusLoss = false;

    /** {@link #SERVICE_PLAY_PREVIOUS} 시점을 기준으로 재생된 시간이 이 시간을 넘으면 곡의 맨앞으로 넘기고 그렇지 않으면 이전곡으로 이동 */
    public static final int PREVIOUS_BUTTON_CHECK_TIME = 3000;

    /**
     * Shared by playPrevious, which uses it as the restart threshold, and by onAudioFocusChange,
     * which rewinds by this many milliseconds when focus returns.
     */
    private static final int PREVIOUS_CHECK_MS = PREVIOUS_BUTTON_CHECK_TIME;


    /**
     * Returns null, so the service cannot be bound; clients drive it only with startService
     * intents such as those built by pauseMusic and stopMusic.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * Builds the notification helper, starts the worker thread that all commands run on, and
     * listens for wired and Bluetooth headset changes.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        notificationHelper = new MusicNotificationHelper(getApplicationContext());

        // Create the Handler object on a worker thread
        HandlerThread thread = new HandlerThread("MusicPlayService:WorkerThread");
        thread.start();
        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
        
        // 이어폰 모니터링을 위한 리시버
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver is called with the current
        // plug state as soon as it is registered.
        registerReceiver(headsetReceiver, filter);
    }

    /**
     * Tears down in this order: gives up audio focus, stops and releases the player, cancels the
     * progress timer, ends the worker thread, removes the foreground notification and unregisters
     * the headset receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        b_2.d("onDestroy");

        final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        final int result = am.abandonAudioFocus(this);
        b_2.d("AudioManager.abandonAudioFocus() result=%s", result);

        stopPlayback();
        cancelProgressTimer();
        releaseMediaPlayer();
        looper.quit();

        stopForeground(true);
        unregisterReceiver(headsetReceiver);
    }

    /**
     * Hands the intent over to the worker thread's {@link Handler}.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        b_2.d("onStartCommand() startId=%s", startId);

        // For each start request, send a message to start a job and deliver the
        // start ID so we know which request we're stopping when we finish the job
        final Message msg = serviceHandler.obtainMessage();
        // The start id travels with the message, so handleMessage can record which request is
        // being handled before handleIntent calls stopSelfResult with it.
        msg.arg1 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
        
        // START_NOT_STICKY keeps the system from restarting the service with a null intent after
        // it is killed; handleIntent also ignores null intents.
        return START_NOT_STICKY;
    }

    /**
     * Handler that receives messages from the thread
     */
    private final class ServiceHandler extends Handler {

        public ServiceHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // stopSelfResult(startId) stops the service only when this is the newest start id, so
            // a command that arrived later keeps it alive.
            startId = msg.arg1;

            handleIntent((Intent) msg.obj);
        }
    }

    protected void handleIntent(final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            b_2.d("Null intent received");
            return;
        }

        final String action = intent.getAction();
        b_2.d("Received action=%s", action);
        // Every command but SERVICE_PLAY_MUSIC clears the cancel flag, so SERVICE_CANCEL_MUSIC
        // blocks a startPlayback that runs before the next other command arrives.
        if (!action.equals(SERVICE_PLAY_MUSIC)) {
            cancelled = false;
        }

        if (action.equals(SERVICE_PLAY_START)) {
            // Stored in position, which onPrepared reads to decide whether to seek first, for
            // example 30000 seeks to 30 seconds, or to start at once.
            position = intent.getIntExtra(EXTRA_SEEK_TO, 0);
            playCurrent();
        } else if (action.equals(SERVICE_PLAY_NEXT)) {
            // Reset so onPrepared starts the next track from the beginning instead of seeking to
            // the old track's time.
            position = 0;
            playNext(true);
        } else if (action.equals(SERVICE_PLAY_PREVIOUS)) {
            playPrevious();
        } else if (action.equals(SERVICE_SEEK_TO)) {
            seekTo(intent.getIntExtra(EXTRA_SEEK_TO, 0));
        } else if (action.equals(SERVICE_STOP_MUSIC)) {
            // SERVICE_STOP_MUSIC always broadcasts completion and tries to stop the service, even
            // when nothing was playing.
            if (isPlaying()) {
                stopPlayback();
            }
            broadcastCompletion();
            stopSelfResult(startId);
        } else if (action.equals(SERVICE_PLAY_MUSIC)) {
            startPlayback();
        } else if (action.equals(SERVICE_PAUSE_MUSIC)) {
            pausePlayback();
        } else if (action.equals(SERVICE_GET_MUSIC_INFO)) {
            broadcastMusicInfo();
        } else if (action.equals(SERVICE_STOP)) {
            // SERVICE_STOP ends the service only while idle or paused; during playback the request
            // is ignored.
            if (!isPlaying()) {
                stopSelfResult(startId);
            }
        } else if (action.equals(SERVICE_UPDATE_NOTIFICATION)) {
            updateForeground();
        } else if (action.equals(SERVICE_CANCEL_MUSIC)) {
            cancelled = true;
        }
    }
    
    /**
     * Listeners
     */
    @Override
    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
        // Buffering updates from a stopped or unprepared player are ignored, so bufferedPercent
        // stays at the 0 set by prepareAndPlay until the new track is prepared.
        if (prepared) {
            bufferedPercent = percent;
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // stopPlayback clears prepared before stopping, so a completion reported during a stop or
        // track change is ignored here.
        if (prepared == false) {
            return;
        }
        
        // Cleared so the next track starts at zero and is not sought to the finished track's last
        // recorded position.
        position = 0;
        
        boolean hasNext = MusicPlayListManager.getInstance(getApplicationContext()).hasNext();
        
        b_2.d("hasNext == %s", hasNext);
        // With no next track the service shuts itself down: the player is released, screens get
        // ACTION_COMPLETION, and the service stops if no newer request is pending.
        if (hasNext) {
            playNext(false);
        } else {
            stopPlayback();
            cancelProgressTimer();
            releaseMediaPlayer();
            broadcastCompletion();
            stopSelfResult(startId);
        }
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        b_2.tag("Music").w("onError what == " + what + ", extra == " + extra);

        // reset returns the failed player to its idle state before a retry or the final stop.
        if (null != mediaPlayer) {
            mediaPlayer.reset();
        }

        // Retry count, traced: the first error calls playCurrent while errorCount is still 0, so
        // the track is streamed again; the second error calls it with errorCount 1, so
        // prepareAndPlay downloads the file instead; the third error shows the error and stops.
        // onPrepared sets the count back to 0.
        if (2 > errorCount) {
            playCurrent();
            errorCount++;
        } else {
            stopPlayback();
            cancelProgressTimer();
            showError(extra);
            stopSelfResult(startId);
        }

        return false;
    }

    @Override
    public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
        b_2.d("onInfo what == " + what + ", extra == " + extra);
        return false;
    }
    
    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepared is set under the monitor, and only while a player exists, so a callback that
        // arrives after releaseMediaPlayer cannot mark a released player ready.
        synchronized (this) {
            if (mediaPlayer != null) {
                prepared = true;
                broadcastPrepared();
            }
        }

        // A start position greater than zero seeks first, and onSeekComplete then starts playback;
        // otherwise playback starts here.
        if (position > 0) {
            b_2.d("Seeking to starting position == " + position);
            mp.seekTo(position);
        } else {
            startPlayback();
        }

        errorCount = 0;
    }

    @Override
    public void onSeekComplete(final MediaPlayer mp) {
        // Only the seek started by onPrepared leaves position above zero, so user seeks, which
        // clear position in seekTo, do not restart playback here.
        if (position > 0) {
            position = 0;
            startPlayback();
            broadcastProgress();
        }
    }

    /**
     * Playback control methods
     */

    public static void pauseMusic(Context context) {
        // A null context is ignored; otherwise the pause is queued as a SERVICE_PAUSE_MUSIC start
        // intent.
        if (context == null) return;

        Intent it = new Intent(context, MusicPlayService.class);
        it.setAction(SERVICE_PAUSE_MUSIC);
        context.startService(it);
    }

    private synchronized void pausePlayback() {
        // Does nothing before prepare; pausing also stops the progress timer, so position keeps
        // its last reported value while paused.
        if (prepared) {
            mediaPlayer.pause();
            cancelProgressTimer();
            
            pauseNotification();
            broadcastPause();
            paused = true;
        }
    }
    
    private synchronized void startPlayback() {
        // When the player is not ready or the track was cancelled, the service tries to stop
        // itself instead of playing.
        if (prepared == false || cancelled) {
            stopSelfResult(startId);
            return;
        }

        // Focus is requested on every start; playback goes ahead even if the request is refused,
        // and onAudioFocusChange handles later changes.
        final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        final int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        b_2.d("AudioManager.requestAudioFocus() result=%s", result);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            b_2.tag("Music").w("AudioManager.requestAudioFocus() return %d", result);
        }
        
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        
        startNotification();
        paused = false;
        // The timer fires at once and then every second, so screens get a position right after
        // playback starts.
        startProgressTimer();
        broadcastUpdateMusic();
    }

    /**
     * 음악 재생 중지 요청
     */
    public static void stopMusic(Context context) {
        if (context == null) return;

        Intent it = new Intent(context, MusicPlayService.class);
        it.setAction(SERVICE_STOP_MUSIC);
        context.startService(it);
    }
    
    private void playNext(final boolean containsAutoPlay) {
        MusicPlayListManager musicPlayList = MusicPlayListManager.getInstance(getApplicationContext());
        // The playlist chooses the next entry; when it returns null the current player is left as
        // it is.
        final MusicData data = musicPlayList.next(containsAutoPlay);
        
        if (data != null) {
            prepareAndPlay(data);
        }
    }
    
    private void playPrevious() {
        // position holds the last time stored by broadcastProgress, so 5000 ms into a track
        // SERVICE_PLAY_PREVIOUS restarts the track, while at 2000 ms it moves to the previous
        // entry.
        if (PREVIOUS_CHECK_MS < position) {
            seekTo(0);
        } else {
            position = 0;

            MusicPlayListManager musicPlayList = MusicPlayListManager.getInstance(getApplicationContext());
            final MusicData data = musicPlayList.previous();
        
            if (data != null) {
                prepareAndPlay(data);
            }
        }
    }
    
    private void playCurrent() {
        MusicPlayListManager musicPlayList = MusicPlayListManager.getInstance(getApplicationContext());
        // prepareAndPlay does not reset position, so a replay through this method, as onError and
        // the cache and download paths use, begins at whatever position was last stored.
        final MusicData data = musicPlayList.getMusicDataToPlay();
        if (data != null) {
            prepareAndPlay(data);
        }
    }
    
    @SuppressLint("NewApi")
    private void prepareAndPlay(final MusicData data) {
        b_2.d("prepareThenPlay listening to " + data.getMusicUri());
        
        /**
         * Reset media player
         */
        stopPlayback();
        // The old player is stopped and released and a fresh one created, so listeners and state
        // never carry over between tracks.
        cancelProgressTimer();
        
        releaseMediaPlayer();

        createMediaPlayer();
        // Cleared so the downloaded amount reported for the new track starts at zero.
        bufferedPercent = 0;
        
        try {
            String url = data.getMusicUri();

            synchronized (this) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                // A non-empty token is added as the "t" query parameter of the stream URL.
                if (!StringUtils.isEmpty(data.getToken())) {
                    builder.appendQueryParameter("t", data.getToken());
                }
                Uri uri = builder.build();

                String scheme = uri.getScheme();

                // whether the music comes from the server
                serverFile = !isLocalMusic(data);
                
                // Only http and https URLs need the network, the cache lookup and the login
                // headers; any other scheme, such as a file URI, goes straight to setDataSource.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    if (!NetworkHelper.isNetworkAvailable(getApplicationContext())) {
                        showError(ERROR_CODE_NETWORK_UNAVAILABLE);
                        stopSelfResult(startId);
                        return;
                    }
                    
                    b_2.d("errorCount == " + errorCount);
                    
                    // errorCount가 0일 때만 스트리밍 모드로 실행
                    if (0 != errorCount) {
                        // Any error since the last successful prepare switches from streaming to
                        // downloading the whole file before playing it.
                        downloadMusicThenPlay();
                        return;
                    }

                    
                    String subPath;
                    // Shared entries use their subpath and others their href as the basis of the
                    // cache file name.
                    if (data.isShared()) {
                        subPath = data.getSubpath();
                    } else {
                        subPath = data.getHref();
                    }
                    
                    String audioName = FilenameUtils.getName(subPath);
                    // The size goes between base name and extension, so "a/song.mp3" with size
                    // 1234 becomes "a/song1234.mp3", and a file with the same path but another
                    // size does not match.
                    String filePath = FilenameUtils.getPath(subPath) + FilenameUtils.getBaseName(audioName) + data.getSize() + "." + FilenameUtils.getExtension(audioName); 
                    
                    File cacheFile = FileUtils.getMusicFile(getApplicationContext(), filePath);
                    
                    if (null != cacheFile && cacheFile.exists()) {
                        // A cached copy replaces the entry's URI with a file URI, so the
                        // playCurrent call below prepares it through the non-http branch.
                        data.setMusicUri(Uri.fromFile(cacheFile).toString());
                        
                        playCurrent();
                        return;
                    }
                    
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The stream request carries the login cookie and app user agent, and entries
                    // with download parameters also send X-Callback-Type.
                    headers.put("Cookie", LoginManager.getInstance().getCookie());
                    headers.put("User-Agent", UserAgentHelper.getUserAgent(this, AppInfo.getAppName()));
                    if (data.hasDownloadParam()) {
                        headers.put("X-Callback-Type", "photo");
                    }
                    mediaPlayer.setDataSource(getApplicationContext(), uri, headers);
                } else {
                    mediaPlayer.setDataSource(getApplicationContext(), uri);
                }

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                mediaPlayer.setLooping(false);
                // Preparation runs asynchronously; playback continues in onPrepared, and a failure
                // comes back through onError.
                mediaPlayer.prepareAsync();
                
                // Runs only after a data source was set; the early returns above skip it because
                // the cache and download paths call prepareAndPlay again.
                updateMusicInfo(data);
                
                b_2.d("Waiting for prepare");
            }
        } catch (UnknownHostException e) {
            b_2.d(e, e.toString());
        } catch (ConnectException e) {
            b_2.d(e, e.toString());
        } catch (IOException e) {
            b_2.d(e, e.toString());
            
            showError(ERROR_CODE_IOEXCEPTION);
            
            stopSelfResult(startId);
        } catch (IllegalStateException e) {
            b_2.d(e, e.toString());
        }
        // Runs after every outcome above except the early returns, including the exceptions that
        // are only passed to b_2.
        paused = false;
    }

    private void updateMusicInfo(final MusicData data) {
        notifyMusicChanged(data);

        // Track details are looked up only when the entry has no title yet; the notification is
        // updated first with what is already known.
        if (StringUtils.isEmpty(data.getTitle())) {
            if (isLocalMusic(data)) {
                loadMetadataFromFile(data);
            } else {
                fetchMusicInfoFromServer(data);
            }
        }
    }

    /**
     * 음악 재생중 상태바 노티 업데이트
     */
    private void notifyMusicChanged(final MusicData data) {
        if (notificationHelper != null) {
            notificationHelper.setMusic(data);
        }
        updateForeground();
    }

    private void fetchMusicInfoFromServer(final MusicData data) {
        // 음악 정보 가져오기
        if (data.getMusicDownUrlType() == MusicData.DownloadType.PHOTO_TOGETHER) {
            // Entries of type PHOTO_TOGETHER get their title and artist from the push config API;
            // all others use the NDrive music info request.
            PushConfigRequester requester = new PushConfigRequester(MusicPlayService.this, PushConfigService.class);

            final long resourceNo = data.getResourceNo();
            final long ownerIdx = data.getOwnerIdx();
            // The lookup key joins resource number and owner index with a colon, for example 15
            // and 7 give "15:7".
            String key = String.format("%s:%s", resourceNo, ownerIdx);

            requester.getTogetherMusicInfo(data.getGroupId(), key).enqueue(new ApiCallback<TogetherMusicResponse>() {
                @Override
                public void onSuccess(TogetherMusicResponse resultModel) {
                    // Title and artist are copied only from a successful response, but the
                    // notification is refreshed either way; failures leave the entry as it was.
                    if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, resultModel, TogetherMusicResponse.class)) {
                        TogetherMusicResponse.TogetherMusicResult musicInfo = resultModel.getResultValue();
                        if (musicInfo != null) {
                            data.setTitle(musicInfo.getTitle());
                            data.setArtist(musicInfo.getArtist());
                        }
                    }

                    notifyMusicChanged(data);
                }

                @Override
                public void onFail(int code, String description) {
                    // ignore
                }
            });
        } else {
            ShareApiCallback apiCallback = new ShareApiCallback() {

                @Override
                public void onSuccess(Object resultModel) {
                    if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, resultModel,
                            NDriveMusicInfo.class)) {
                        NDriveMusicInfo ndriveMusic = (NDriveMusicInfo) resultModel;
                        data.setTitle(ndriveMusic.getTitle());
                        data.setArtist(ndriveMusic.getArtist());
                    }
                    notifyMusicChanged(data);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                }
            };
            HashMap<String, Object> parameter = new HashMap<String, Object>();
            parameter.put("resourceno", data.getResourceNo());

            // Shared entries add the owner and share fields and use the share request; others send
            // only the resource number.
            if (data.isShared()) {
                parameter.put("ownerid", data.getOwnerId());
                parameter.put("owneridx", data.getOwnerIdx());
                parameter.put("owneridcnum", data.getOwnerIdcNum());
                parameter.put("shareno", data.getShareNo());
                parameter.put("subpath", data.getSubpath());
                MusicInfoRequester.requestShareMusicInfo(null, parameter, apiCallback);
            } else {
                MusicInfoRequester.requestMusicInfo(null, parameter, apiCallback);
            }
        }
    }

    private void loadMetadataFromFile(final MusicData data) {
        // 음악 정보 가져오기
        Uri uri = Uri.parse(data.getMusicUri());
        // Reads tags from the local file path on a worker; both callbacks refresh the
        // notification.
        MusicInfoLoader task = new MusicInfoLoader(getApplicationContext(), uri.getPath());
        task.setListener(new MusicInfoLoader.MusicInfoCallback() {

            @Override
            public void onComplete(String duration, String categoty, String artist) {
                data.setArtist(artist);
                // The callback's second value is stored as the title and the third as the artist.
                data.setTitle(categoty);

                notifyMusicChanged(data);
            }

            @Override
            public void onFailure() {
                // If reading fails, the app's "no info" strings are shown for title and artist.
                data.setTitle(getString(R.string.music_no_info_album));
                data.setArtist(getString(R.string.music_no_info_artist));
                notifyMusicChanged(data);
            }
        });

        WorkerExecutor.getInstance().executeWorker(task);
    }

    private boolean isLocalMusic(final MusicData data) {
        // An entry is local only when it has no resource number and no href.
        return data.getResourceNo() == 0 && StringUtils.isEmpty(data.getHref());
    }

    private synchronized boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        
        // Also false while a player exists but is not prepared, so the headset and focus handlers
        // do nothing during preparation.
        return prepared && mediaPlayer.isPlaying();
    }
    
    private synchronized int currentPosition() {
        if (prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }
    
    private void pauseNotification() {
        if (notificationHelper != null) {
            notificationHelper.pause();
        }
        updateForeground();
    }
    
    private void startNotification() {
        if (notificationHelper != null) {
            notificationHelper.start();
        }
        updateForeground();
    }

    private void updateForeground() {
        if (notificationHelper != null) {
            // The helper's hash code is used as the notification id, so each call replaces the
            // same foreground notification instead of adding one.
            startForeground(notificationHelper.hashCode(), notificationHelper.get());
        }
    }

    /*
    유선 및 블루투스 헤드셋의 연결 상태 변경을 받는 receiver
     */
    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Wired headsets report "state" 0 for unplugged and 1 for plugged; other values,
            // including the -1 default, are ignored.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // Receiver 에서 이어폰의 연결 상태를 확인한다.
                final int state = intent.getIntExtra("state", -1);
                switch (state) {
                case 0:
                    b_2.d("Headset is unplugged");
                    pauseOnHeadsetUnplug();
                    break;
                case 1:
                    b_2.d("Headset is plugged");
                    headsetPlugged();
                    break;
                }
            } else if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                // Connecting and disconnecting states of a Bluetooth headset are ignored; only
                // fully connected and disconnected act.
                final int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                switch (state) {
                case BluetoothHeadset.STATE_CONNECTED:
                    b_2.d("Bluetooth Headset is plugged");
                    headsetPlugged();
                    break;
                case BluetoothHeadset.STATE_DISCONNECTED:
                    b_2.d("Bluetooth Headset is unplugged");
                    pauseOnHeadsetUnplug();
                }
            }
        }
    };

    /**
     * Headset이 연결되면 음악 상태 변경을 알림
     */
    private void headsetPlugged() {
        Intent it = new Intent(ACTION_CHANGE_MUSIC_STATE);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
    }

    /**
     * Pauses only a playing track, but screens get ACTION_CHANGE_MUSIC_STATE either way.
     */
    private void pauseOnHeadsetUnplug() {
        if (isPlaying()) {
            pausePlayback();
        }

        Intent it = new Intent(ACTION_CHANGE_MUSIC_STATE);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
    }

    private void broadcastCompletion() {
        Intent it = new Intent(ACTION_COMPLETION);
        it.putExtra(EXTRA_IS_PLAYING, isPlaying());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
    }

    private void broadcastPrepared() {
        Intent it = new Intent(ACTION_PREPARED);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
    }
    
    private void broadcastPause() {
        Intent it = new Intent(ACTION_PAUSE);
        it.putExtra(EXTRA_IS_PAUSE, true);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
    }

    private void broadcastUpdateMusic() {
        Intent it = new Intent(ACTION_UPDATE_MUSIC);
        it.putExtra(EXTRA_IS_PLAYING, isPlaying());
        if (prepared) {
            int duration = mediaPlayer.getDuration();
            it.putExtra(EXTRA_DURATION, mediaPlayer.getDuration());
            // Downloaded amount in milliseconds derived from the buffer percentage, for example 40
            // percent of 200000 ms gives 80000.
            it.putExtra(EXTRA_DOWNLOADED, (int) (bufferedPercent / 100. * duration));
        } else {
            it.putExtra(EXTRA_DURATION, 0);
            it.putExtra(EXTRA_DOWNLOADED, 0);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
    }

    private void broadcastChangeMusicState() {
        Intent it = new Intent(ACTION_CHANGE_MUSIC_STATE);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
    }

    private void broadcastMusicInfo() {

        Intent it = new Intent(ACTION_GET_MUSIC_INFO);
        it.putExtra(EXTRA_IS_PLAYING, isPlaying());
        // Reports the stored position field, updated each second by broadcastProgress, not a fresh
        // reading from the player.
        if (prepared) {
            int duration = mediaPlayer.getDuration();
            it.putExtra(EXTRA_DURATION, mediaPlayer.getDuration());
            it.putExtra(EXTRA_POSITION, position);
            it.putExtra(EXTRA_IS_PAUSE, paused);
            it.putExtra(EXTRA_DOWNLOADED, (int) (bufferedPercent / 100. * duration));
        } else {
            it.putExtra(EXTRA_DURATION, 0);
            it.putExtra(EXTRA_POSITION, 0);
            it.putExtra(EXTRA_IS_PAUSE, false);
            it.putExtra(EXTRA_DOWNLOADED, 0);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
    }
    
    /**
     * Synchronized because the progress timer calls it on its own thread while commands and
     * callbacks may change or release the player.
     */
    private synchronized void broadcastProgress() {
        if (mediaPlayer == null) {
            return;
        }
        
        Intent it = new Intent(ACTION_UPDATE_PROGRESS);
        it.putExtra(EXTRA_IS_PLAYING, isPlaying());
        it.putExtra(EXTRA_IS_PAUSE, false);
        if (prepared) {
            // Besides broadcasting, this keeps position at the current playback time, which
            // playPrevious and later replays read.
            position = mediaPlayer.getCurrentPosition();
            it.putExtra(EXTRA_POSITION, position);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
    }


    private void showError(final int errorCode) {
        // When the player screen is on top it gets ACTION_ERROR with the code and shows the error
        // itself; otherwise a toast is chosen by code, and unknown codes such as -1 get the
        // default message.
        if (StringUtils.equals(ActivityUtils.getTopActivityClassName(getApplicationContext()),
                MusicPlayerActivity.class.getName())) {
            Intent it = new Intent(ACTION_ERROR);
            it.putExtra(EXTRA_IS_PLAYING, isPlaying());
            it.putExtra(EXTRA_IS_SERVER_FILE, serverFile);
            it.putExtra(EXTRA_ERROR_CODE, errorCode);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(it);
        } else {
            if (errorCode == ERROR_CODE_NETWORK_UNAVAILABLE) {
                showToast(R.string.music_player_unavailable_network);
            } else if (errorCode == ERROR_CODE_IOEXCEPTION || errorCode == ERROR_CODE_PLAY_FAIL) {
                showToast(R.string.music_player_play_fail_error_message);
            } else {
                showToast(R.string.music_player_default_errror_message);
            }
        }
    }

    private void showToast(int msgId) {
        ToastUtils.showToastForNotUiThread(msgId, Toast.LENGTH_LONG);
    }
    
    private synchronized void stopPlayback() {
        if (prepared) {
            // prepared is cleared before stop, so completion, buffering and other prepared-only
            // paths ignore the stopped player.
            prepared = false;
            mediaPlayer.stop();
        }
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    private void downloadMusicThenPlay() {
        // The download uses the playlist's current entry, not the entry given to prepareAndPlay.
        final MusicData current = MusicPlayListManager.getInstance(getApplicationContext()).getCurrent();
        if (current == null) {
            // Without a current entry the error goes out with code -1 and the service tries to
            // stop.
            showError(-1);
            stopSelfResult(startId);
            return;
        }
        
        final HashMap<String, Object> params = new HashMap<String, Object>();
        
        RequestWorker worker = RequestWorker.createWorker();
        String path;
        // NDRIVE entries use the share download or the plain download endpoint by sharing state;
        // PHOTO_TOGETHER and all other types download from the entry's own URI.
        if (current.getMusicDownUrlType() == MusicData.DownloadType.NDRIVE) {
            
            if (current.isShared()) {
                path = current.getSubpath();
                params.put("subpath", current.getSubpath());
                params.put("shareno", current.getShareNo());
                params.put("ownerid", current.getOwnerId());
                params.put("owneridx", current.getOwnerIdx());
                params.put("owneridcnum", current.getOwnerIdcNum());
                worker.setUrl(UrlUtils.getUrl("/Share/GetFileDown.ndrive"));
            } else {
                path = current.getHref();
                params.put("orgresource", current.getHref());
                worker.setUrl(UrlUtils.getUrl("/DoDownload.ndrive"));
            }
        } else if (current.getMusicDownUrlType() == MusicData.DownloadType.PHOTO_TOGETHER) {
            if (current.isShared()) {
                path = current.getSubpath();
                if (!StringUtils.isEmpty(current.getToken())) {
                    params.put("t", current.getToken());
                }
            } else {
                path = current.getHref();
            }

            worker.setUrl(current.getMusicUri());

            if (current.hasDownloadParam()) {
                worker.addHeader("X-Callback-Type", "photo");
            }
        } else {
            path = current.getHref();
            worker.setUrl(current.getMusicUri());
        }
        
        
        // The download is saved under the subpath or href itself, without the size suffix used by
        // the cache lookup in prepareAndPlay.
        final File cacheFile = FileUtils.getMusicFile(getApplicationContext(), path);
        
        worker.setParams(ApiResultChecker.getDefaultParams(getApplicationContext()));
        
        worker.addParams(params);
        
        worker.setRetryPolicy(new RetryPolicy());
        
        // The response body is written into cacheFile, which onSuccess then hands to the player.
        worker.setResponseProcessor(new FileResponseProcessor(cacheFile));
        
        worker.addListener(new ShareApiCallback() {
            
            @Override
            public void onSuccess(Object resultModel) {
                // With the entry pointing at the downloaded file, playCurrent prepares it through
                // the non-http branch.
                current.setMusicUri(Uri.fromFile(cacheFile).toString());
                
                playCurrent();
            }
            
            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed download reports the worker's error code and tries to stop the service.
                showError(errorCode);
                stopSelfResult(startId);
            }
            
            @Override
            public void onCancel() {
                // no-op
            }
        });

        WorkerExecutor.getInstance().executeWorker(worker);
    }

    /**
     * Does nothing before prepare; clearing position keeps onSeekComplete from starting playback
     * after a user seek.
     */
    private synchronized void seekTo(final int newPosition) {
        if (prepared) {
            position = 0;
            mediaPlayer.seekTo(newPosition);
        }
    }

    /**
     * An audio focus is a right to play audio at any given time for an application.
     * However, when multiple applications play audio at the same time, they have to issue focus requests,
     * and the audio focus is granted to the requests one at a time.
     */
    @Override
    public void onAudioFocusChange(final int focusChange) {
        b_2.d("onAudioFocusChange() focusChange=%s", focusChange);

        // The AudioManager focus loss values, permanent, transient and duck-allowed, are all
        // negative, so every loss pauses a playing track and tells screens.
        if (focusChange <= 0) {
            if (isPlaying()) {
                pausedByFocusLoss = true;
                pausePlayback();
                broadcastProgress();
                broadcastChangeMusicState();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Resumes only a pause caused by focus loss, rewound by PREVIOUS_CHECK_MS, for example
            // 10000 ms goes back to 7000 and 2000 ms goes back to 0; seekTo clears position, so
            // startPlayback is called here and not by onSeekComplete.
            if (pausedByFocusLoss) {
                pausedByFocusLoss = false;
                // 일시 멈춤 상태에서 다시 넘어왔으므로 한번 3초 전 시간부터 시작하도록 한다
                seekTo(Math.max(0, currentPosition() - PREVIOUS_CHECK_MS));
                startPlayback();
            }
        }
    }

    /**
     * The service itself is every listener, so all player events come back to the callbacks above.
     */
    private void createMediaPlayer() {
        synchronized (this) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        }
    }

    private void startProgressTimer() {
        // Any running timer is cancelled first, so repeated starts never leave two timers sending
        // progress.
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                broadcastProgress();
            }
        }, 0, 1000);
    }
    
    /**
     * Listeners are removed before reset and release so a discarded player sends no more callbacks
     * into the service; the field is then nulled so later checks see that no player exists.
     */
    private void releaseMediaPlayer() {
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.setOnBufferingUpdateListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnSeekCompleteListener(null);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
