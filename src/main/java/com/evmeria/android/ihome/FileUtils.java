/*
 * Writes a byte array to a path in one go. It makes the parent directories first and logs IO
 * errors instead of throwing them.
 */
package com.evmeria.android.ihome;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    /**
     * Replaces the file's content with data, creating missing parent dirs. A failure is only
     * logged.
     */
    public static void writeBytes(String path, byte[] data) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A path with no parent, such as a bare file name, skips directory creation.
        if (parent != null && !parent.exists()) {
            // If mkdirs fails, opening the stream below throws FileNotFoundException, which is
            // caught and logged like any other IOException.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream without append truncates an existing file, so the old content is
            // replaced rather than extended.
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // out stays null when the open failed, so there is nothing to close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
