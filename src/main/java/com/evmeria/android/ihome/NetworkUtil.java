/*
 * Static helpers for I/O and device state: reading a stream to a string, checking network and
 * external storage, and saving a bitmap to a file. readStream and saveBitmap report failure
 * through their return value instead of throwing.
 */
package com.evmeria.android.ihome;

import android.graphics.Bitmap;
import android.os.Environment;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class NetworkUtil {

    /**
     * Reads the whole stream as UTF-8 text, line breaks kept as they are; null if reading fails.
     */
    public static String readStream(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            // The bytes are decoded once at the end, so a multibyte character split across two
            // reads still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        return ConnectivityUtil.isNetworkAvailable(MyApplication.getInstance());
    }

    public static boolean isStorageAvailable() {
        // Read-only mounted storage reports a different state, so this is true only for writable
        // media.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Writes the bitmap to path as PNG; true if the file was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // Missing folders are created first. The result of mkdirs is not checked, so a failure
        // surfaces as the IOException below.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return saved;
        } catch (IOException e) {
            return false;
        }
    }
}
