/*
 * write stores one line of text in the file given at construction, creating parent directories
 * first. send hands the file to the FileUploader when both exist.
 */
package com.evmeria.android.ihome;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * A text log file that can be handed to an uploader.
 */
public final class CrashReporter {
    private final boolean append;
    private final File file;
    private final FileUploader uploader;

    /**
     * @param append true adds each text to the end of the file, false replaces the file's content
     */
    public CrashReporter(boolean append, String filePath, FileUploader uploader) {
        this.append = append;
        this.file = new File(filePath);
        this.uploader = uploader;
    }

    /**
     * Synchronized, so writes from different threads on this instance do not interleave.
     */
    public final synchronized void write(String text) {
        file.getParentFile().mkdirs();
        try {
            // The stream is opened per call and closed after the line is written. With append
            // false, each write leaves only its own line. An IOException is printed and dropped,
            // so write never throws it.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(text);
            writer.write("\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void send() {
        if (uploader != null && file.exists()) {
            uploader.upload(file);
        }
    }
}
