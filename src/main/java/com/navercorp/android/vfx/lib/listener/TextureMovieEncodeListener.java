package com.navercorp.android.vfx.lib.listener;

import java.io.File;

/**
 * Told when a recording has been stopped: the movie file, or null when it failed.
 */
public interface TextureMovieEncodeListener {
    void onEncodingFinished(File movieFile);
}
