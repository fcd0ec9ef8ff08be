/*
 * Reads title, artist, album and lyrics from an MP3 file's ID3 tags as a Worker and reports them
 * to a single listener. performWork checks the extension and prefers ID3v2 frames over ID3v1
 * fields. It fills an empty artist or album with placeholder strings. Each ID3v2 reader decodes
 * its frame bytes through textCharset, which trusts a UTF-8 encoding byte and otherwise sniffs a
 * BOM or tries EUC-KR. Results and failures go through notifyComplete or notifyFailure. Both drop
 * the callback once the work is canceled or while no listener is set, so setListener must be
 * called before the work reaches them.
 */
package com.naver.android.ndrive.ui.music.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v2Frame;
import com.mpatric.mp3agic.ID3v2FrameSet;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;
import com.naver.android.ndrive.api.worker.Worker;
import com.nhn.android.ndrive.R;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * 음악의 정보를 읽기 위한 워커
 */
public class Id3Worker extends Worker {
    private static final String TAG3 = "Id3Worker";
    /**
     * Indexed by the TEXT_ENCODING_* values, so entry n must stay the charset of encoding n.
     * detectCharset relies on this to turn an index into a charset name.
     */
    private static final String[] CHARSET_NAMES = new String[] { "ISO-8859-1", "UTF-16LE", "UTF-16BE", "UTF-8", "EUC-KR" };

    private final Context context;

    public static final String CHARSET_ISO_8859_1 = "ISO-8859-1";
    public static final String CHARSET_UTF_16 = "UTF-16LE";
    public static final String CHARSET_UTF_16BE = "UTF-16BE";
    public static final String CHARSET_UTF_8 = "UTF-8";
    public static final String CHARSET_EUC_KR = "EUC-KR";
    /**
     * Indices into CHARSET_NAMES. Values 0 to 3 also match the ID3v2 text-encoding byte, which
     * textCharset and lyricsOffset compare against; 4 exists only for the EUC-KR guess.
     */
    public static final int TEXT_ENCODING_ISO_8859_1 = 0;
    public static final int TEXT_ENCODING_UTF_16 = 1;
    public static final int TEXT_ENCODING_UTF_16BE = 2;
    public static final int TEXT_ENCODING_UTF_8 = 3;
    public static final int TEXT_ENCODING_EUC_KR = 4;

    private final String filePath;
    /**
     * Sole receiver of results; while it is null, notifications are silently dropped.
     */
    private OnId3WorkerListener listener2;

    public interface OnId3WorkerListener {
        void onComplete(String lyrics, String title, String artist, String album);
        void onFailure();
    }

    public Id3Worker(Context context, String filePath) {
        // Gives Worker a Handler bound to the main looper; Runnables posted to such a handler run
        // on the UI thread.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    protected void performWork() {
        // Only the extension is checked; a non-.mp3 path fails without the file being opened.
        if(!isMp3File()) {
            notifyFailure();
            return;
        }

        try {
            // Mp3File parses the file here; a missing file, bad frame data or an unknown tag
            // version lands in the catches below.
            Mp3File mp3file = new Mp3File(filePath);
            // ID3v2 wins when both tags exist, and only this branch reads lyrics.
            if (mp3file.hasId3v2Tag()) {
                ID3v2 id3v2Tag = mp3file.getId3v2Tag();
                Map<String, ID3v2FrameSet> frameSets = id3v2Tag.getFrameSets();

                String lyrics = readLyrics(frameSets);
                String title = readTitle(frameSets);
                String artist = readArtist(frameSets);
                String album = readAlbum(frameSets);

                // An empty title becomes "", and an empty artist or album becomes a localized
                // placeholder; lyrics may stay null.
                notifyComplete(lyrics, StringUtils.isEmpty(title) ? "" : title,
                        StringUtils.isEmpty(artist) ? context.getString(R.string.music_no_info_artist) : artist,
                        StringUtils.isEmpty(album) ? context.getString(R.string.music_no_info_album) : album);

            } else if (mp3file.hasId3v1Tag()) {
                // The ID3v1 branch never reads lyrics, so they are null on this path.
                String lyrics = null;

                ID3v1 id3v1Tag = mp3file.getId3v1Tag();
                String title = id3v1Tag.getTitle();
                String artist = id3v1Tag.getArtist();
                String album = id3v1Tag.getAlbum();

                notifyComplete(lyrics, StringUtils.isEmpty(title) ? "" : title,
                        StringUtils.isEmpty(artist) ? context.getString(R.string.music_no_info_artist) : artist,
                        StringUtils.isEmpty(album) ? context.getString(R.string.music_no_info_album) : album);

            } else {
                // A tagless MP3 still completes rather than failing, with an empty title and
                // placeholder artist and album.
                notifyComplete(null, "", context.getString(R.string.music_no_info_artist), context.getString(R.string.music_no_info_album));
            }
        } catch (UnsupportedTagException e) {
            // 지원되지 않는 태그
            Timber.d(e, e.toString());
            notifyFailure();
        } catch (InvalidDataException e) {
            // 엉뚱한 ID3 데이터
            Timber.d(e, e.toString());
            notifyFailure();
        } catch (IOException e) {
            // 파일을 찾을 수 없음
            Timber.d(e, e.toString());
            notifyFailure();
        }
    }

    @Override
    protected void onCancelWork() {

    }

    /**
     * Skips the header and content descriptor of the first USLT frame and decodes the rest, using
     * UTF-8 when the encoding byte says so, otherwise a guessed charset. Any error gives null
     * lyrics, not a failure.
     */
    private String readLyrics(Map<String, ID3v2FrameSet> frameSets) throws IOException {
        try {
            if (frameSets.containsKey("USLT")) {
                ID3v2FrameSet uslt = frameSets.get("USLT");
                Iterator<ID3v2Frame> usltIterator = uslt.getFrames().iterator();

                if (usltIterator.hasNext()) {
                    // 파일내 가사는 0x00에 의해 2부분으로 나뉨.
                    // <Text encoding>        $xx
                    // <Text language>        $xx xx xx
                    // <Content descriptor>   <text string according to encoding> $00 (00)
                    // <Lyrics/text>                <full text string according to encoding>
                    ID3v2Frame frame = usltIterator.next();
                    byte[] sourceData = frame.getData();
                    // Sized for the encoding byte plus the three language bytes at the start of
                    // the frame.
                    byte[] lang = new byte[4];
                    // Throws for frames shorter than 4 bytes; the catch below turns this into
                    // null.
                    int lyricsStart = lyricsOffset(sourceData);
                    // Example: data 00 'k' 'o' 'r' 00 'H' 'i' gives lyricsStart 5 and two lyric
                    // bytes, decoded to "Hi". With no terminator, lyricsStart is data.length, this
                    // array is empty and the lyrics become "".
                    byte[] contDescriptor = new byte[sourceData.length - lyricsStart];
                    System.arraycopy(sourceData, 0, lang, 0, 4);
                    System.arraycopy(sourceData, lyricsStart, contDescriptor, 0, contDescriptor.length);

                    // The result of this call is discarded, so only the text after the content
                    // descriptor is returned.
                    IOUtils.toString(lang, detectCharset(lang));
                    // textCharset reads the encoding byte of the whole frame but sniffs only the
                    // lyric bytes.
                    return IOUtils.toString(contDescriptor, textCharset(sourceData, contDescriptor));
                }
            }
        } catch (Exception e) {
            Timber.d(e, e.toString());
        }

        return null;
    }

    /**
     * Drops the leading encoding byte of the first TIT2 frame and uses UTF-8 when that byte says
     * so, otherwise guesses the charset from the remaining bytes; returns null if the frame is
     * missing or any error occurs.
     */
    private String readTitle(Map<String, ID3v2FrameSet> frameSets) throws IOException {
        String title = null;
        try {
            if (frameSets.containsKey("TIT2")) {
                ID3v2FrameSet tit2 = frameSets.get("TIT2");
                Iterator<ID3v2Frame> tit2Iterator = tit2.getFrames().iterator();

                if (tit2Iterator.hasNext()) {
                    ID3v2Frame frame = tit2Iterator.next();
                    byte[] sourceData = frame.getData();
                    // Example: data 03 'A' 'B' yields the bytes "AB" decoded as UTF-8. Empty frame
                    // data makes a negative array size, which the catch turns into a null title.
                    byte[] titleArray = new byte[sourceData.length - 1];
                    System.arraycopy(sourceData, 1, titleArray, 0, titleArray.length);

                    title = IOUtils.toString(titleArray, textCharset(sourceData, titleArray));
                    Timber.d("title == " + title);
                }
            }
        } catch (Exception e) {
            Timber.d(e, e.toString());
        }

        return title;
    }

    /**
     * Same steps as readTitle applied to the first TALB frame: drop the encoding byte, pick the
     * charset with textCharset, and return null when the frame is absent or any step throws.
     */
    private String readAlbum(Map<String, ID3v2FrameSet> frameSets) throws IOException {
        String album = null;
        try {
            if (frameSets.containsKey("TALB")) {
                ID3v2FrameSet talb = frameSets.get("TALB");
                Iterator<ID3v2Frame> talbIterator = talb.getFrames().iterator();

                if (talbIterator.hasNext()) {
                    ID3v2Frame frame = talbIterator.next();
                    byte[] sourceData = frame.getData();
                    byte[] albumArray = new byte[sourceData.length - 1];
                    System.arraycopy(sourceData, 1, albumArray, 0, albumArray.length);

                    album = IOUtils.toString(albumArray, textCharset(sourceData, albumArray));
                    Timber.d("album == " + album);
                }
            }
        } catch (Exception e) {
            Timber.d(e, e.toString());
        }

        return album;
    }

    /**
     * Same steps as readTitle applied to the first TPE1 frame. The result is null when no such
     * frame exists or its bytes can't be copied or decoded.
     */
    private String readArtist(Map<String, ID3v2FrameSet> frameSets) throws IOException {
        String artist = null;
        try {
            if (frameSets.containsKey("TPE1")) {
                ID3v2FrameSet tpe1 = frameSets.get("TPE1");
                Iterator<ID3v2Frame> tpe1Iterator = tpe1.getFrames().iterator();

                if (tpe1Iterator.hasNext()) {
                    ID3v2Frame frame = tpe1Iterator.next();
                    byte[] sourceData = frame.getData();
                    byte[] artistArray = new byte[sourceData.length - 1];
                    System.arraycopy(sourceData, 1, artistArray, 0, artistArray.length);

                    artist = IOUtils.toString(artistArray, textCharset(sourceData, artistArray));
                    Timber.d("artist == " + artist);
                }
            }
        } catch (Exception e) {
            Timber.d(e, e.toString());
        }

        return artist;
    }

    /**
     * Only encoding byte 3 (UTF-8) is taken from the frame as is. For any other value the charset
     * comes from the text itself via detectCharset, so UTF-16 text is recognized only by its BOM.
     * Example: a frame starting 01 FF FE yields UTF-16LE.
     */
    private String textCharset(byte[] sourceData, byte[] text) {
        return sourceData[0] == TEXT_ENCODING_UTF_8 ? CHARSET_UTF_8 : detectCharset(text);
    }

    /**
     * Finds where lyrics begin in a USLT frame. It skips the encoding byte and three language
     * bytes, then scans the content descriptor for its terminator and returns the index just after
     * it. The terminator is a single 00 for encodings 0 and 3, or an aligned 00 00 pair for the
     * two-byte encodings 1 and 2. Starting at 4 and stepping by 2 keeps wide scans on character
     * boundaries. Example: 01 'e' 'n' 'g' FF FE 00 00 returns 8.
     */
    private int lyricsOffset(byte[] data) {
        boolean wide = data[0] == 1 || data[0] == 2;
        int i = 4;
        while (i < data.length) {
            if (!wide && data[i] == 0) return i + 1;
            if (wide && i + 1 < data.length && data[i] == 0 && data[i + 1] == 0) return i + 2;
            i += wide ? 2 : 1;
        }
        return data.length;
    }

    /**
     * A null or empty path is false; otherwise the name must end in .mp3 in any letter case, so
     * "Song.MP3" passes and "song.mp4" does not.
     */
    private boolean isMp3File() {
        if(StringUtils.isEmpty(filePath)) {
            return false;
        } else if(filePath.toLowerCase().endsWith(".mp3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dropped when canceled or when no listener is set. Otherwise it is posted to the handler if
     * one exists, or called directly on the current thread.
     */
    private void notifyFailure() {
        if(isCanceled()) return;
        if(listener2 == null) return;

        if(handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // listener2 is read when this Runnable runs on the handler's thread, not when
                    // it was posted.
                    Id3Worker.this.listener2.onFailure();
                }
            });
        } else {
            listener2.onFailure();
        }
    }

    /**
     * Same gating and delivery as notifyFailure, carrying four strings. From performWork, title,
     * artist and album are always non-null; lyrics may be null.
     */
    private void notifyComplete(final String lyrics, final String title, final String artist, final String album) {
        if(isCanceled()) return;
        if(listener2 == null) return;

        if(handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Id3Worker.this.listener2.onComplete(lyrics, title, artist, album);
                }
            });
        } else {
            listener2.onComplete(lyrics, title, artist, album);
        }
    }

    public void setListener(OnId3WorkerListener listener) {
        this.listener2 = listener;
    }

    /**
     * Byte-order marks are checked first: FF FE gives UTF-16LE, FE FF gives UTF-16BE and EF BB BF
     * gives UTF-8. Anything else, including empty input, goes to the EUC-KR trial. The BOM bytes
     * stay in the array that is later decoded.
     */
    private String detectCharset(byte[] bytes) {
        int encoding = TEXT_ENCODING_ISO_8859_1;  //기본값 설정 한 것 아님.

        if (bytes.length >= 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFE) {
            // UTF-16LE, BOM 포함
            encoding = Id3Worker.TEXT_ENCODING_UTF_16;
        } else if (bytes.length >= 2 && bytes[0] == (byte) 0xFE && bytes[1] == (byte) 0xFF) {
            // UTF-16BE, BOM 포함
            encoding = Id3Worker.TEXT_ENCODING_UTF_16BE;
        } else if (bytes.length >= 3 && bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF) {
            // UTF-8, BOM 포함
            encoding = Id3Worker.TEXT_ENCODING_UTF_8;
        } else {
            encoding = detectEucKrEncoding(bytes);
        }

        return CHARSET_NAMES[encoding];
    }

    /**
     * A fresh decoder throws on malformed or unmappable input, so bytes count as EUC-KR only if
     * the whole array decodes; plain ASCII passes. Bytes that fail fall back to ISO-8859-1, which
     * maps every byte. The decoded text is discarded; only success matters.
     */
    private int detectEucKrEncoding(byte[] bytes) {
        try {
            Charset euckr = Charset.forName(CHARSET_EUC_KR);
            CharsetDecoder decoder = euckr.newDecoder();
            decoder.decode(ByteBuffer.wrap(bytes));

            return TEXT_ENCODING_EUC_KR;
        } catch (CharacterCodingException e) {
            return TEXT_ENCODING_ISO_8859_1;
        }
    }
}
