/*
 * Tapping a download row flips its task between paused and running and tells the download manager
 * to match.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;
import android.view.View;

final class DownloadToggleClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;

  DownloadToggleClickListener(DownloadAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    SparseArray item = (SparseArray)view.getTag(R.id.tag_download_item);
    if (item != null)
    {
      DownloadTask task = (DownloadTask)item.get(2);
      JsonMap appInfo = (JsonMap)item.get(1);
      // The flag is set and the list refreshed before the manager call, so the status text changes
      // at once. Resuming adds the task to DownloadManager2 again, and pausing stops it by the
      // app's download URL. The row must hold a DownloadTask at key 2.
      if (task.isPaused())
      {
        task.setPaused(false);
        this.adapter.notifyDataSetChanged();
        DownloadManager2.getInstance().addTask(task);
      }
      else
      {
        task.setPaused(true);
        this.adapter.notifyDataSetChanged();
        DownloadManager2.getInstance().stopTask(appInfo.getString("app_download_url"));
      }
    }
  }
}
