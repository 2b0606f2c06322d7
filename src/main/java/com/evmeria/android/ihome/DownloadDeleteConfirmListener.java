/*
 * Carries out a confirmed download deletion. The row is first removed from the adapter. Only if
 * that succeeds are the task cleared from both download managers, its temporary file deleted and
 * its record dropped.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.util.SparseArray;

import java.io.File;

final class DownloadDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final DownloadDeleteClickListener clickListener;
  final SparseArray item;
  final String url;

  DownloadDeleteConfirmListener(DownloadDeleteClickListener clickListener, SparseArray item, String url)
  {
    this.clickListener = clickListener;
    this.item = item;
    this.url = url;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // If the row is already gone, for example after the download completed, nothing further is
    // done.
    if (this.clickListener.adapter.removeItem(this.item))
    {
      // Cleanup keyed by the URL is skipped when the URL is empty. The task-based cleanup below
      // still runs.
      if (!StringUtils.isEmpty(this.url))
      {
        DownloadManager2.getInstance().deleteTask(this.url);
        EventType.onDownloadDeleted(this.url);
      }
      DownloadTask task = (DownloadTask)this.item.get(2);
      if (task != null)
      {
        // dir and fileName are joined with no separator added, so dir has to end with one.
        File tempFile = new File(task.dir + task.fileName + ".tmp");
        if ((tempFile.exists()) || (!tempFile.isDirectory()))
          tempFile.delete();
        DownloadManager.getInstance().removeTask(task.url);
        String recordKey = DownloadManager.getInstance().getRecordKey(task.url);
        DownloadManager.getInstance().deleteRecord(recordKey);
        DownloadUtils.remove(task.url);
      }
    }
  }
}
