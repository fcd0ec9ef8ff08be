package standin;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Stands in for the device's media framework reading a local video's track: the host's {@code MediaExtractor} and
 * {@code MediaMetadataRetriever} (Robolectric's) parse no file and know only the tracks registered with them. Given a
 * file's path, these read its video track from the file's MP4 boxes ({@link StorageStandIn#videoSize}: the sample
 * entry's MIME type, the frame size, the length) and register it with the host's before it answers. Registered in
 * {@code robolectric.properties}.
 */
public class ClipTrackStandIn {
    /** The video track's format, from the file's boxes; null where the file holds no video track of a known type. */
    static MediaFormat format(String path) {
        int[] found = path == null ? null : StorageStandIn.videoSize(new File(path));
        String mime = found == null ? null : mime(found[4]);
        if (mime == null) return null;
        MediaFormat format = MediaFormat.createVideoFormat(mime, found[0], found[1]);
        format.setLong(MediaFormat.KEY_DURATION, found[3] * 1000L);
        return format;
    }

    private static String mime(int entry) {
        switch (entry) {
            case 0x61766331: case 0x61766333: return MediaFormat.MIMETYPE_VIDEO_AVC; // avc1, avc3
            case 0x68766331: case 0x68657631: return MediaFormat.MIMETYPE_VIDEO_HEVC; // hvc1, hev1
            case 0x6d703476: return MediaFormat.MIMETYPE_VIDEO_MPEG4; // mp4v
            default: return null;
        }
    }

    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            super.setDataSource(path);
            MediaFormat format = getTrackCount() == 0 ? format(path) : null;
            if (format == null) return;
            addTrack(DataSource.toDataSource(path), format, new byte[0]);
            super.setDataSource(path);
        }
    }

    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            MediaFormat format = format(path);
            if (format != null) {
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(format.getInteger(MediaFormat.KEY_WIDTH)));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(format.getInteger(MediaFormat.KEY_HEIGHT)));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(format.getLong(MediaFormat.KEY_DURATION) / 1000));
            }
            super.setDataSource(path);
        }
    }
}
