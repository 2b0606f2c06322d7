/*
 * Sends a report file to the API: its lines are read as UTF-8, joined after a fixed header and
 * posted as the "report" parameter of an "aps.report" request. The request's callback deletes the
 * file once the server answers with retcode "0".
 */
package com.evmeria.android.ihome;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public final class ReportUploader
  implements FileUploader {
  private String header;

  public ReportUploader(String header) {
    this.header = header;
  }

  @Override
  public boolean upload(File file) {
    boolean z = false;
    // A missing path or a directory returns false and sends nothing.
    if (file.exists() && file.isFile()) {
      HashMap<String, String> hash = new HashMap<String, String>();
      StringBuffer buffer = new StringBuffer(this.header);
      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        while (true) {
          String line = reader.readLine();
          if (line == null)
            break;
          buffer.append(line);
          // Every line gets "\n" appended, so "\r\n" endings become "\n" and the text always ends
          // in a newline.
          buffer.append("\n");
        }
        reader.close();
        hash.put("report", buffer.toString());
      } catch (FileNotFoundException e) {
        return z;
      } catch (IOException e) {
        return z;
      } catch (OutOfMemoryError e) {
        // A file too big to read into memory is deleted, so later calls find it missing.
        file.delete();
        System.gc();
        return z;
      } catch (Exception e) {
        return z;
      }
      MyApplication.getInstance().getApiClient().request("aps.report", hash, new ReportUploadCallback(this, file));
      // True means the request was issued, not that the server accepted the report.
      z = true;
    }
    return z;
  }
}
