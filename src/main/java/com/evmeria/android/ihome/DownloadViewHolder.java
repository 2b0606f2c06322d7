/*
 * Holds one download row's views and receives that download's progress events. Each callback finds
 * its row through the root view's tag_download_item tag. The row must therefore be tagged, as
 * DownloadAdapter.getView does, before events arrive.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadViewHolder
  implements DownloadCallback
{
  final DownloadAdapter adapter;
  public View rootView;
  public TextView speedText;
  public TextView sizeText;
  public ProgressBar progressBar;
  public ImageView icon;
  public TextView title;
  public TextView statusText;

  public DownloadViewHolder(DownloadAdapter adapter, View view)
  {
    this.adapter = adapter;
    // A null view leaves every view field null.
    if (view != null)
    {
      this.rootView = view;
      this.icon = ((ImageView)view.findViewById(R.id.download_icon));
      this.title = ((TextView)view.findViewById(R.id.download_title));
      this.progressBar = ((ProgressBar)view.findViewById(R.id.download_progress));
      this.statusText = ((TextView)view.findViewById(R.id.download_status));
      this.speedText = ((TextView)view.findViewById(R.id.download_speed));
      this.sizeText = ((TextView)view.findViewById(R.id.download_size));
    }
  }

  @Override
  public final void onComplete(String url)
  {
    // A finished download removes its row, and the adapter then reports the new count.
    Object item = this.rootView.getTag(R.id.tag_download_item);
    this.adapter.removeItem(item);
  }

  @Override
  public final void onProgress(String url, long total, long downloaded, long speed)
  {
    SparseArray item = (SparseArray)this.rootView.getTag(R.id.tag_download_item);
    if (item != null)
    {
      DownloadTask task = (DownloadTask)item.get(2);
      // Updates are skipped while the task is paused and when total is 0, which also avoids
      // dividing by zero.
      if ((task != null) && (!task.isPaused()) && (total > 0L))
      {
        // Integer percent, for example 512 of 2048 bytes gives 25.
        this.progressBar.setProgress((int)(100L * downloaded / total));
        this.speedText.setText(String.valueOf(speed) + "kb/s");
        this.statusText.setText(this.progressBar.getProgress() + "%");
      }
    }
  }

  @Override
  public final void onFailed(String url, String message)
  {
    // A failure is shown with the same status text as a pause.
    this.statusText.setText(R.string.download_status_paused);
    this.speedText.setText(R.string.download_speed_paused);
  }

  @Override
  public final void onPaused(String url)
  {
    this.statusText.setText(R.string.download_status_paused);
  }

  @Override
  public final void onStarted(String url)
  {
    this.statusText.setText(R.string.download_status_running);
  }
}
