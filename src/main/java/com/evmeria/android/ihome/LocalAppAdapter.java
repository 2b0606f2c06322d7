/*
 * Lists APK rows. setItems replaces all rows and removeItem drops one, and each change reports the
 * new size through onAllDone or onCountChanged. getView puts the same position, row and holder
 * tags on the row view and on both its action and detail texts. LocalAppClickListener can then act
 * on the row whichever text was tapped.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for local APK rows. Key 1 holds the value passed on deletion, key 2 the file path and
 * key 3 the AppItem. Count changes are passed on to the callback.
 */
public final class LocalAppAdapter extends BaseAdapter
  implements ItemCallback
{
  Activity activity;
  private View.OnClickListener clickListener = new LocalAppClickListener(this);
  private ItemCallback listener;
  private LayoutInflater inflater;
  /**
   * Starts empty rather than null, so getCount is 0 before setItems.
   */
  private ArrayList<SparseArray<Object>> list;

  public LocalAppAdapter(Activity activity, ItemCallback callback)
  {
    this.activity = activity;
    this.listener = callback;
    this.inflater = LayoutInflater.from(activity);
    this.list = new ArrayList<SparseArray<Object>>();
  }

  /**
   * Stores position, row and holder under three separate keys so one view carries all three.
   */
  private static void setItemTags(View view, int position, SparseArray<Object> item, LocalAppViewHolder holder)
  {
    view.setTag(R.id.tag_local_position, Integer.valueOf(position));
    view.setTag(R.id.tag_local_item, item);
    view.setTag(R.id.tag_local_holder, holder);
  }

  private SparseArray<Object> getItemAt(int position)
  {
    return this.list.get(position);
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
   * A null argument is ignored. Otherwise the list is adopted as passed and the new size is
   * reported.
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
   * Also keeps AppConfig.localApkCount in step, but only when a row was actually removed. With
   * four rows, removing one sets it to 3 and calls onCountChanged(3).
   */
  public final boolean removeItem(Object item)
  {
    boolean removed = false;
    if ((item != null) && (this.list != null) && (this.list.remove(item)))
    {
      AppConfig.localApkCount = this.list.size();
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
    return getItemAt(position);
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
      view = this.inflater.inflate(R.layout.item_local_app, null);
    LocalAppViewHolder holder = new LocalAppViewHolder(this, view);
    SparseArray<Object> item = getItemAt(position);
    String path = (String)item.get(2);
    AppItem appInfo = (AppItem)item.get(3);
    // The plain tag on the row is the package name, while the keyed tags carry the row data.
    view.setTag(appInfo.packageName);
    setItemTags(view, position, item, holder);
    holder.titleText.setText(appInfo.label.toString().trim());
    TextView sizeView = holder.sizeText;
    File file = new File(path);
    // Shows the file size in megabytes with two decimals, for example 3,670,016 bytes gives
    // "3.50MB". A missing file shows an empty text. String.format uses the default locale, so the
    // decimal mark can differ.
    sizeView.setText(!file.exists() ? "" : String.format("%.2f", new Object[] { Float.valueOf((float)file.length() / 1024.0F / 1024.0F) }) + "MB");
    holder.iconView.setImageDrawable(appInfo.icon);
    setItemTags(holder.actionText, position, item, holder);
    holder.actionText.setOnClickListener(this.clickListener);
    setItemTags(holder.detailText, position, item, holder);
    holder.detailText.setOnClickListener(this.clickListener);
    return view;
  }
}
