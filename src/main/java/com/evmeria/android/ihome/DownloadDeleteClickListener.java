package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.util.SparseArray;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

/**
 * Asks for confirmation before deleting a download row. The URL and the row come from the tags set
 * in getView.
 */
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
    String url = (String)view.getTag();
    SparseArray item = (SparseArray)view.getTag(2131361797);
    // Without a row tag no dialog is shown.
    if (item != null)
    {
      JsonMap appInfo = (JsonMap)item.get(1);
      new AlertDialog.Builder(this.adapter.context).setMessage(MyApplication.getStringById(2131230903) + appInfo.getString("app_name_label") + MyApplication.getStringById(2131230904)).setNegativeButton(MyApplication.getStringById(2131230860), new DownloadDeleteCancelListener(this)).setPositiveButton(MyApplication.getStringById(2131230861), new DownloadDeleteConfirmListener(this, item, url)).show();
    }
  }
}
