/*
 * Response handler for a report upload: deletes the uploaded file only when the response data's
 * retcode is the string "0", otherwise keeping it.
 */
package com.evmeria.android.ihome;

import java.io.File;

final class ReportUploadCallback extends ApiCallback {
    final ReportUploader owner;
    final File file;

    ReportUploadCallback(ReportUploader uploader, File file) {
        this.owner = uploader;
        this.file = file;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        if ("0".equals(response.getData().getString("retcode")))
            this.file.delete();
    }
}
