/*
 * Shows active downloads, one row each, with the app JSON at key 1 and a DownloadTask at key 2.
 * setItems replaces the list and removeItem shrinks it. Each change reports the new size through
 * onAllDone or onCountChanged, which forward to the callback given at construction. getView stores
 * the row, its position and its holder as tags on the row view and on the size text. The delete
 * and toggle listeners and DownloadViewHolder read those tags back later.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmeria.android.ihome.core.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class DownloadAdapter
  extends BaseAdapter
  implements ItemCallback
{
  /**
   * One instance serves every row's size text, which acts as the delete control.
   */
  private View.OnClickListener deleteClickListener = new DownloadDeleteClickListener(this);
  /**
   * May be null, in which case the count callbacks are dropped.
   */
  private ItemCallback listener;
  /**
   * Null until setItems is called. getCount reports 0 meanwhile.
   */
  private ArrayList<SparseArray<Object>> list;
  private LayoutInflater inflater;
  Context context;
  private DownloadToggleClickListener toggleClickListener = new DownloadToggleClickListener(this);

  public DownloadAdapter(Context context, ItemCallback callback)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.listener = callback;
    new ArrayList<SparseArray<Object>>();
  }

  @Override
  public final void onAllDone()
  {
    if (this.listener != null)
      this.listener.onAllDone();
  }

  @Override
  public final void onCountChanged(int count)
  {
    if (this.listener != null)
      this.listener.onCountChanged(count);
  }

  /**
   * A null argument is ignored and the current list kept. The list is adopted as passed, so the
   * caller shares it. An empty list signals onAllDone, and three rows signal onCountChanged(3).
   */
  public final void setItems(ArrayList<SparseArray<Object>> items)
  {
    if (items != null)
    {
      this.list = items;
      if (this.list.size() == 0)
        onAllDone();
      else
        onCountChanged(this.list.size());
      notifyDataSetChanged();
    }
  }

  /**
   * Matches with ArrayList.remove(Object). A null item or one not in the list returns false and
   * fires no callback. Expects setItems to have been called first.
   */
  public final boolean removeItem(Object item)
  {
    boolean removed = false;
    if ((item != null) && (this.list.remove(item)))
    {
      if (this.list.size() == 0)
        onAllDone();
      else
        onCountChanged(this.list.size());
      notifyDataSetChanged();
      removed = true;
    }
    return removed;
  }

  @Override
  public final int getCount()
  {
    return this.list == null ? 0 : this.list.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.list.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (view == null)
      view = this.inflater.inflate(R.layout.item_download, null);
    SparseArray<Object> item = this.list.get(position);
    JsonMap appInfo = (JsonMap)item.get(1);
    DownloadTask task = (DownloadTask)item.get(2);
    // A new holder is built on every bind and replaces the one tagged on a recycled view.
    DownloadViewHolder holder = new DownloadViewHolder(this, view);
    if (task.isPaused())
      holder.statusText.setText(R.string.download_status_paused);
    else
      holder.statusText.setText(R.string.download_status_running);
    // The bar takes the task's stored progress whenever it differs from it.
    if (holder.progressBar.getProgress() != task.getProgress())
      holder.progressBar.setProgress(task.getProgress());
    String downloadUrl = appInfo.getString("app_download_url");
    // The plain tag on the row is derived from the download URL. The size text below instead gets
    // the raw URL, which DownloadDeleteClickListener reads as a String.
    view.setTag(DownloadUtils.tagFor(downloadUrl));
    view.setTag(R.id.tag_download_position, Integer.valueOf(position));
    view.setTag(R.id.tag_download_item, item);
    view.setTag(R.id.tag_download_holder, holder);
    holder.icon.setTag(appInfo);
    String iconUrl = appInfo.getString("app_icon_url");
    if (!StringUtils.isEmpty(iconUrl))
      ImageLoader.getInstance().displayImage(iconUrl, holder.icon, MyApplication.getInstance().getDefaultImageOptions());
    holder.title.setText(appInfo.getString("app_name_label"));
    holder.sizeText.setTag(downloadUrl);
    holder.sizeText.setTag(R.id.tag_download_position, Integer.valueOf(position));
    holder.sizeText.setTag(R.id.tag_download_item, item);
    holder.sizeText.setTag(R.id.tag_download_holder, holder);
    // Tapping the size text starts deletion, while tapping anywhere else on the row toggles pause.
    holder.sizeText.setOnClickListener(this.deleteClickListener);
    view.setOnClickListener(this.toggleClickListener);
    return view;
  }
}
