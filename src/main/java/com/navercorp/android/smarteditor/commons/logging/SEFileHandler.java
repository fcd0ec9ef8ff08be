/*
 * A java.util.logging FileHandler whose formatter writes each record as a single line: a time
 * stamp, a separator, then the record's raw message. Because the formatter reads getMessage
 * directly, parameters are not substituted, and levels, logger names and attached exceptions never
 * reach the file. The file pattern comes from the caller.
 */
package com.navercorp.android.smarteditor.commons.logging;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SEFileHandler extends FileHandler {
    public SEFileHandler(@NotNull String pattern) throws IOException {
        // Rotates across 10 files of up to 10 MB each
        super(pattern, 10485760, 10);
        setFormatter(new Formatter() {
            @NotNull
            private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.KOREA);
            @NotNull
            private final Date date = new Date();

            @Override
            @NotNull
            public String format(@Nullable LogRecord record) {
                // The stamp is the time the record is formatted, not the event time stored in the
                // record.
                date.setTime(System.currentTimeMillis());
                // A null record is written with the text "null" as its message.
                return dateFormat.format(date) + " | " + (record != null ? record.getMessage() : null) + "\n";
            }

            @NotNull
            public final Date getDate() {
                return date;
            }

            @NotNull
            public final SimpleDateFormat getDateFormat() {
                return dateFormat;
            }
        });
    }
}
