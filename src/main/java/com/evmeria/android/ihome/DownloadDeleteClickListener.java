/*
 * Asks for confirmation before a download row is deleted, using the tags DownloadAdapter set on
 * the row's size text.
 */
package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.util.SparseArray;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

final class DownloadDeleteClickListener
  implements View.OnClickListener
{
  final DownloadAdapter adapter;

  DownloadDeleteClickListener(DownloadAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    // The plain tag is the raw download URL. Without a row under tag_download_item the click does
    // nothing.
    String url = (String)view.getTag();
    SparseArray item = (SparseArray)view.getTag(R.id.tag_download_item);
    if (item != null)
    {
      JsonMap appInfo = (JsonMap)item.get(1);
      // The message is the prefix, the app name and the suffix joined. Only OK passes the row and
      // URL on to DownloadDeleteConfirmListener.
      new AlertDialog.Builder(this.adapter.context).setMessage(MyApplication.getStringById(R.string.delete_download_prefix) + appInfo.getString("app_name_label") + MyApplication.getStringById(R.string.delete_download_suffix)).setNegativeButton(MyApplication.getStringById(R.string.cancel), new DownloadDeleteCancelListener(this)).setPositiveButton(MyApplication.getStringById(R.string.ok), new DownloadDeleteConfirmListener(this, item, url)).show();
    }
  }
}
