package com.evmeria.android.ihome;

import java.io.File;

/**
 * Contract for sending one local file somewhere, where true reports success.
 */
public interface FileUploader {
    boolean upload(File file);
}
