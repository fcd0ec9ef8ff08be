package com.navercorp.android.vfx.lib.Utils;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files (shader sources) from the assets.
 */
public class TextFileReader {
    private TextFileReader() {
    }

    /**
     * @return the file's text with its line breaks kept, or null when it can't be read
     */
    public static String readTextFileFromAsset(AssetManager assetManager, String fileName) {
        try (InputStream in = assetManager.open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e("Vfx", "Failed to read asset " + fileName, e);
            return null;
        }
    }
}
